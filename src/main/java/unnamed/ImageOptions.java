package unnamed;

/**
 * How ImageLoader shows one image: placeholder and error drawables, one transformation (0 none,
 * 1 rounded corners, 2 circle with a border, 3 circle), disk cache mode (1 to 5, see ImageLoader)
 * and an optional progress listener. Built with ImageOptions.Builder.
 */
public class ImageOptions {
    private int placeholder;
    private int errorPlaceholder;
    private int transformType;
    private float cornerRadius;
    private int borderWidth;
    private int borderColor;
    private int diskCacheMode;
    private ProgressListener progressListener;
    private String keyTag;
    private boolean blur;
    private int blurRadius;
    private boolean skipMemoryCache;
    private int overrideWidth;
    private int overrideHeight;
    private int animationType;
    private boolean showProgress;
    private int priority;

    public int getPlaceholder() {
        return placeholder;
    }

    public int getErrorPlaceholder() {
        return errorPlaceholder;
    }

    public int getTransformType() {
        return transformType;
    }

    public float getCornerRadius() {
        return cornerRadius;
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    public int getBorderColor() {
        return borderColor;
    }

    public int getDiskCacheMode() {
        return diskCacheMode;
    }

    public ProgressListener getProgressListener() {
        return progressListener;
    }

    public String getKeyTag() {
        return keyTag;
    }

    public boolean isBlur() {
        return blur;
    }

    public int getBlurRadius() {
        return blurRadius;
    }

    public boolean isSkipMemoryCache() {
        return skipMemoryCache;
    }

    public int getOverrideWidth() {
        return overrideWidth;
    }

    public int getOverrideHeight() {
        return overrideHeight;
    }

    public static class Builder {
        private final ImageOptions options = new ImageOptions();

        public Builder placeholder(int resId) {
            options.placeholder = resId;
            return this;
        }

        public Builder error(int resId) {
            options.errorPlaceholder = resId;
            return this;
        }

        public Builder diskCacheMode(int mode) {
            options.diskCacheMode = mode;
            return this;
        }

        /**
         * No transformation.
         */
        public Builder plain() {
            options.transformType = 0;
            return this;
        }

        /**
         * Rounded corners of the given radius in dp.
         */
        public Builder cornerRadius(float radius) {
            options.transformType = 1;
            options.cornerRadius = radius;
            return this;
        }

        /**
         * A circle with a border of the given width in dp and colour.
         */
        public Builder border(int width, int color) {
            options.transformType = 2;
            options.borderWidth = width;
            options.borderColor = color;
            return this;
        }

        public Builder circle() {
            options.transformType = 3;
            return this;
        }

        public Builder animate() {
            return this;
        }

        public Builder animationType(int type) {
            options.animationType = type;
            return this;
        }

        public Builder showProgress(boolean show) {
            options.showProgress = show;
            return this;
        }

        public Builder priority(int priority) {
            options.priority = priority;
            return this;
        }

        public Builder progressListener(ProgressListener listener) {
            options.progressListener = listener;
            return this;
        }

        public ImageOptions build() {
            return options;
        }
    }
}
