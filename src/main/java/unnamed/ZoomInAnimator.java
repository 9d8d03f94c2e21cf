/*
 * Shrinks the view from twice its size to normal, through 1.5, around the centred pivot over the
 * duration, while alpha fades in over 1.5 times that.
 */
package unnamed;

import android.view.View;

public class ZoomInAnimator extends BaseViewAnimator {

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
				ObjectAnimatorWrapper.ofFloat(view, "alpha",
						0,
						1).setDuration(
						duration * 3 / 2)

		);
	}
}
