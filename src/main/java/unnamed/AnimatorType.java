package unnamed;

/**
 * Named view animations. getAnimator returns a new animator on every call, because an animator
 * collects the animations it builds in its own set.
 */
public enum AnimatorType {
    Fadein {
        @Override
        public BaseViewAnimator getAnimator() {
            return new FadeInAnimator();
        }
    };

    public abstract BaseViewAnimator getAnimator();
}
