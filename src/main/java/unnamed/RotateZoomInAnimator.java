/*
 * Spins the view three full turns, from 1080 degrees to 0 through 720 and 360, while scaling from
 * 0.1 to 1 over the duration. Alpha fades in over 1.5 times that, 1050 ms by default.
 */
package unnamed;

import android.view.View;

public class RotateZoomInAnimator extends BaseViewAnimator {

	@Override
	protected void buildAnimators(View view) {
		getAnimatorSet().playTogether(
				ObjectAnimatorWrapper.ofFloat(view, "rotation",
						1080,
						720,
						360,
						0).setDuration(
						duration),
				ObjectAnimatorWrapper.ofFloat(view, "alpha",
						0,
						1).setDuration(
						duration * 3 / 2),
				ObjectAnimatorWrapper.ofFloat(view, "scaleX",
						0.1f,
						0.5f,
						1).setDuration(
						duration),
				ObjectAnimatorWrapper.ofFloat(view, "scaleY",
						0.1f,
						0.5f,
						1).setDuration(
						duration)

		);
	}
}
