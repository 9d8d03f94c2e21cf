/*
 * Static front end over Glide that turns a URL, file path or drawable id plus ImageOptions into a
 * load request. Entry methods fill in default options, wrap URLs in an ImageKey that also carries
 * the options' key tag, and pick a request manager scoped to an activity, a fragment or the
 * application context. doLoad applies the RequestOptions built by toRequestOptions, keeps a
 * progress listener registered in GlideCache while an ImageKey load runs, and sends the result to
 * an ImageView or a wrapped ImageTarget. init must run first, because context-less loads,
 * fallbacks and dp conversion all use appContext.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

public class ImageLoader {
    /**
     * Null until init; used by loadUrl, loadFile and loadResource, by the null-owner fallbacks,
     * and by dpToPx for blur and corner sizes.
     */
    protected static Context appContext;

    public static void init(Context context) {
        appContext = context;
    }

    /**
     * With a non-null activity the request is bound to that activity's lifecycle; null options
     * become defaultOptions, which caches transformed resources on disk.
     */
    public static void loadWithActivity(Activity activity, String url, ImageView imageView,
        ImageOptions options) {
        if (options == null) {
            options = ImageLoader.defaultOptions().build();
        }
        Object model = new ImageKey(url, options.getKeyTag());
        ImageLoader.loadForActivity(activity, model, imageView, null, options);
    }

    public static void loadWithFragment(Fragment fragment, String url, ImageView imageView,
        ImageOptions options) {
        if (options == null) {
            options = ImageLoader.defaultOptions().build();
        }
        Object model = new ImageKey(url, options.getKeyTag());
        ImageLoader.loadForFragment(fragment, model, imageView, null, options);
    }

    /**
     * Passes a null ImageView so doLoad delivers the image through the target instead.
     */
    public static void loadWithTarget(Activity activity, String url,
        ImageTarget target, ImageOptions options) {
        if (options == null) {
            options = ImageLoader.defaultOptions().build();
        }
        Object model = new ImageKey(url, options.getKeyTag());
        ImageLoader.loadForActivity(activity, model, null, target, options);
    }

    /**
     * Uses the application context, so the request is not tied to any screen's lifecycle.
     */
    public static void loadUrl(String url, ImageView imageView,
        ImageOptions options) {
        if (options == null) {
            options = ImageLoader.defaultOptions().build();
        }
        Object model = new ImageKey(url, options.getKeyTag());
        loadObject(appContext, model, imageView, null, options);
    }

    public static void loadFile(String filePath, ImageView imageView,
        ImageOptions options) {
        if (options == null) {
            options = ImageLoader.smallDefaultOptions().build();
        }
        loadObject(appContext, "file://" + filePath, imageView, null, options);
    }

    /**
     * Loads via an android.resource URI built from the app package and the id; null options
     * default to no disk caching.
     */
    public static void loadResource(@DrawableRes int resId, ImageView imageView,
        ImageOptions options) {
        if (options == null) {
            options = ImageLoader.smallDefaultOptions().build();
        }
        loadObject(appContext, resourceUri(appContext, resId), imageView, null, options);
    }

    /**
     * The three builders start from defaultOptions and differ only in the shape step applied on
     * top.
     */
    public static ImageOptions.Builder builder() {
        return ImageLoader.defaultOptions().plain();
    }

    public static ImageOptions.Builder roundedBuilder(float rounding) {
        return ImageLoader.defaultOptions().cornerRadius(rounding);
    }

    public static ImageOptions.Builder circleBuilder() {
        return ImageLoader.defaultOptions().circle();
    }

    /**
     * Disk cache mode 4 maps to DiskCacheStrategy.RESOURCE in toRequestOptions; the placeholder
     * and error drawable are the same shape.
     */
    public static ImageOptions.Builder defaultOptions() {
        return new ImageOptions.Builder()
                .placeholder(com.tencent.tvphone.R.drawable.shape_image_place_holder)
                .error(com.tencent.tvphone.R.drawable.shape_image_place_holder).diskCacheMode(4);
    }

    /**
     * Disk cache mode 2 maps to DiskCacheStrategy.NONE, so local files and resources loaded with
     * these defaults are not written to the disk cache.
     */
    public static ImageOptions.Builder smallDefaultOptions() {
        return new ImageOptions.Builder()
                .placeholder(com.tencent.tvphone.R.drawable.shape_image_place_holder)
                .error(com.tencent.tvphone.R.drawable.shape_image_place_holder).diskCacheMode(2);
    }

    private static void loadObject(Context context, Object model,
                                   ImageView imageView, ImageTarget target,
                                   ImageOptions options) {
        ImageRequestManager requestManager = ImageManagers.with(context);
        doLoad(requestManager, model, imageView, target, options);
    }

    /**
     * Falls back to the application context when the activity is null, so the load still runs but
     * without activity lifecycle binding.
     */
    private static void loadForActivity(Activity activity, Object model,
                                        ImageView imageView, ImageTarget target,
                                        ImageOptions options) {
        ImageRequestManager requestManager = (activity != null) ?
                ImageManagers.with(activity) : ImageManagers.with(appContext);
        doLoad(requestManager, model, imageView, target, options);
    }

    private static void loadForFragment(Fragment fragment, Object model,
                                        ImageView imageView, ImageTarget target,
                                        ImageOptions options) {
        ImageRequestManager requestManager = (fragment != null) ?
                ImageManagers.with(fragment) : ImageManagers.with(appContext);
        doLoad(requestManager, model, imageView, target, options);
    }

    /**
     * Builds the request, adds progress tracking when asked, then starts it; if both imageView and
     * target are null, into is never called and nothing loads.
     */
    private static void doLoad(ImageRequestManager requestManager, Object model,
                               ImageView imageView, ImageTarget target,
                               ImageOptions options) {
        ImageRequest<Drawable> builder = requestManager.load(model);
        builder.apply(toRequestOptions(options));

        if (options.getProgressListener() != null) {
            if (model instanceof ImageKey) {
                // The listener is stored under model.toString(), the same key both callbacks below
                // use to remove it, so it lives exactly as long as this request.
                GlideCache.getInstance().addListener(model.toString(), options.getProgressListener());
            }
            builder.listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                 Target<Drawable> target, boolean isFirstResource) {
                    LogUtil.logDebug("onLoadFailed::" + e);
                    if (model instanceof ImageKey) {
                        GlideCache.getInstance().removeListener(model.toString());
                    }
                    // Returning false lets Glide go on with its normal handling, showing the error
                    // drawable on failure and the image on success.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model,
                                 Target<Drawable> target, DataSource dataSource,
                                 boolean isFirstResource) {
                    LogUtil.logDebug("onResourceReady::" + model.toString());
                    if (model instanceof ImageKey) {
                        GlideCache.getInstance().removeListener(model.toString());
                    }
                    return false;
                }
            });
        }

        // An ImageView takes precedence when both an ImageView and a target are given.
        if (imageView != null) {
            builder.into(imageView);
        } else if(target != null){
            builder.into(new TargetWrapper(target));
        }
    }

    /**
     * Converts ImageOptions to Glide RequestOptions; a null options argument gives empty
     * RequestOptions.
     */
    private static RequestOptions toRequestOptions(ImageOptions options) {
        RequestOptions option = new RequestOptions();
        if (options != null) {
            // A value of 0 or less means no placeholder, leaving Glide's default.
            if (options.getPlaceholder() > 0) {
                option.placeholder(options.getPlaceholder());
            }
            if (options.getErrorPlaceholder() > 0) {
                option.error(options.getErrorPlaceholder());
            }
            // The array is sized by countDrawables, so every case that fills a slot below must
            // also be counted there; otherwise the array is too small or null.
            Transformation[] realTrans = null;
            int count = countDrawables(options);
            if (count > 0) {
                realTrans = new Transformation[count];
            }
            int index = 0;
            if (options.isBlur()) {
                // Blur always goes first, so blur plus type 1 yields [blur, rounded]; a radius of
                // 10 dp at density 2 becomes 20 px.
                realTrans[index++] = new BlurTransformation(
                        (int) dpToPx(appContext, (float) options.getBlurRadius()));
            }
            // Type 1 rounds corners, 2 rounds with a border of the given width and colour, 3 crops
            // to a circle; any other value adds no shape step.
            switch (options.getTransformType()) {
                case 1:
                    realTrans[index++] = new RoundedTransform(
                            appContext, (int) dpToPx(appContext, options.getCornerRadius()));
                    break;
                case 2:
                    realTrans[index++] = new BorderedRoundedTransform(
                            appContext, dpToPx(appContext, (float) options.getBorderWidth()),
                            options.getBorderColor());
                    break;
                case 3:
                    realTrans[index++] = new CircleCrop();
                    break;
            }
            // Stays null when neither blur nor a shape is set, so no transform is applied.
            if (realTrans != null) {
                option.transform(realTrans);
            }

            // Modes 1 to 5 map to ALL, NONE, DATA, RESOURCE and AUTOMATIC; any other value keeps
            // Glide's default strategy.
            switch (options.getDiskCacheMode()) {
                case 1:
                    option.diskCacheStrategy(DiskCacheStrategy.ALL);
                    break;
                case 2:
                    option.diskCacheStrategy(DiskCacheStrategy.NONE);
                    break;
                case 3:
                    option.diskCacheStrategy(DiskCacheStrategy.DATA);
                    break;
                case 4:
                    option.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                    break;
                case 5:
                    option.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
                    break;

            }
            option.skipMemoryCache(options.isSkipMemoryCache());
            //覆盖图片大小
            if (options.getOverrideWidth() > 0 && options.getOverrideHeight() > 0) {
                // Applied only when both sides are positive, so a single non-zero side is ignored.
                option.override(options.getOverrideWidth(), options.getOverrideHeight());
            }
        }
        return option;
    }


    /**
     * Yields 0 to 2: one for blur plus one for transform types 1 to 3.
     */
    private static int  countDrawables(ImageOptions options){
        int count = 0;
        if (options.isBlur()){
            count++;
        }
        switch (options.getTransformType()) {
            case 1:
                count++;
                break;
            case 2:
                count++;
                break;
            case 3:
                count++;
                break;
        }
        return count;
    }

    private static Uri resourceUri(Context context, int resId) {
        return context == null ? null :
                Uri.parse("android.resource://" + context.getPackageName() + "/" + resId);
    }

    /**
     * Multiplies by the display density, e.g. 8 dp at density 3 is 24 px; context must be
     * non-null.
     */
    private static float dpToPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }
}
