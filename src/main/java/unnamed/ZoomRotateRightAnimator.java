package unnamed;

import android.view.View;

/**
 * Zooms the view from double size to normal while rotating from 25 degrees to 0 and sliding 80 px
 * leftward into place, all over the duration. Alpha fades in over 1.5 times that.
 */
public class ZoomRotateRightAnimator extends BaseViewAnimator {
	@Override
	protected void buildAnimators(View view) {
		getAnimatorSet().playTogether(
				ObjectAnimatorWrapper.ofFloat(view, "scaleX",
						2,
						1.5f,
						1).setDuration(
						duration),
				ObjectAnimatorWrapper.ofFloat(view, "scaleY",
						2,
						1.5f,
						1).setDuration(
						duration),
				ObjectAnimatorWrapper.ofFloat(view, "rotation",
						25,
						0).setDuration(
						duration),
				ObjectAnimatorWrapper.ofFloat(view, "translationX",
						80,
						0).setDuration(
						duration),
				ObjectAnimatorWrapper.ofFloat(view, "alpha", 0,
						1).setDuration(
						duration * 3 / 2)

		);
	}
}
