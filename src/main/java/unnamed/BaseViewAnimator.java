/*
 * Base class for one-shot view animations. start centres the pivot, has the subclass fill the
 * shared animator set, then starts that set. Subclass timings come from duration, which defaults
 * to 700 ms.
 */
package unnamed;

import android.view.View;

public abstract class BaseViewAnimator {
	private AnimatorSetWrapper animatorSet;
	protected long duration = 700;
	
	public BaseViewAnimator() {
		animatorSet = new AnimatorSetWrapper();
	}
	
	public void start(View target){
		setPivotToCenter(target);
		buildAnimators(target);
		animatorSet.start();
	}
	
	protected abstract void buildAnimators(View target);
	
	/**
	 * Uses measured size, so before the first measure both dimensions are 0 and the pivot lands at
	 * the top-left corner.
	 */
	public void setPivotToCenter(View target) {
		ViewPivotHelper.setPivotX(target, target.getMeasuredWidth() / 2.0f);
		ViewPivotHelper.setPivotY(target, target.getMeasuredHeight() / 2.0f);
	}

	public AnimatorSetWrapper getAnimatorSet() {
		return animatorSet;
	}

	/**
	 * Read by buildAnimators inside start, so it must be set before start to take effect.
	 */
	public void setDuration(long duration) {
		this.duration = duration;
	}
}
