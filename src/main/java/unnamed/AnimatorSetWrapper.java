package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;

/**
 * An AnimatorSet that takes ObjectAnimatorWrappers.
 */
public class AnimatorSetWrapper {
    private final AnimatorSet animatorSet = new AnimatorSet();

    public void playTogether(ObjectAnimatorWrapper... items) {
        Animator[] animators = new Animator[items.length];
        for (int i = 0; i < items.length; i++) {
            animators[i] = items[i].getAnimator();
        }
        animatorSet.playTogether(animators);
    }

    public void start() {
        animatorSet.start();
    }
}
