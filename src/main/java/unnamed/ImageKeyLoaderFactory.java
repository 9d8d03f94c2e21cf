package unnamed;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;

/**
 * Reads an ImageKey's URL through the registered GlideUrl loader, cached under the ImageKey. A key
 * without a URL has no loader, so its load fails and shows the error drawable.
 */
public class ImageKeyLoaderFactory implements ModelLoaderFactory<ImageKey, InputStream> {

    @NonNull
    @Override
    public ModelLoader<ImageKey, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
        final ModelLoader<GlideUrl, InputStream> urlLoader = multiFactory.build(GlideUrl.class, InputStream.class);
        return new ModelLoader<ImageKey, InputStream>() {
            @Override
            public LoadData<InputStream> buildLoadData(@NonNull ImageKey key, int width, int height,
                                                       @NonNull Options options) {
                LoadData<InputStream> data = urlLoader.buildLoadData(new GlideUrl(key.getUrl()), width, height, options);
                return data == null ? null : new LoadData<>(key, data.fetcher);
            }

            @Override
            public boolean handles(@NonNull ImageKey key) {
                return !TextUtils.isEmpty(key.getUrl());
            }
        };
    }

    @Override
    public void teardown() {
    }
}
