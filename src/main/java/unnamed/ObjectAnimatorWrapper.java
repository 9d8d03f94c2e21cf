package unnamed;

import android.animation.Animator;
import android.animation.ObjectAnimator;

/**
 * An ObjectAnimator whose setDuration returns the wrapper, so it can be built in one expression.
 */
public class ObjectAnimatorWrapper {
    private final ObjectAnimator animator;

    private ObjectAnimatorWrapper(ObjectAnimator animator) {
        this.animator = animator;
    }

    public static ObjectAnimatorWrapper ofFloat(Object target, String propertyName, float... values) {
        return new ObjectAnimatorWrapper(ObjectAnimator.ofFloat(target, propertyName, values));
    }

    public ObjectAnimatorWrapper setDuration(long duration) {
        animator.setDuration(duration);
        return this;
    }

    public void setStartDelay(long startDelay) {
        animator.setStartDelay(startDelay);
    }

    Animator getAnimator() {
        return animator;
    }
}
