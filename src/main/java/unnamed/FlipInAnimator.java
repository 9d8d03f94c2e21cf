/*
 * Flips the view in about its vertical axis. rotationY falls from 90 to 0 while both scales grow
 * from 0 to 1, each over the duration.
 */
package unnamed;

import android.view.View;

public class FlipInAnimator extends BaseViewAnimator {

	@Override
	protected void buildAnimators(View view) {
		// With the default 700 ms, alpha runs for 700 * 3 / 2 = 1050 ms, so it finishes after the
		// flip.
		getAnimatorSet().playTogether(
				ObjectAnimatorWrapper.ofFloat(view, "rotationY",
						90,
						88,
						88,
						45,
						0).setDuration(
						duration),
				ObjectAnimatorWrapper.ofFloat(view, "alpha",
						0,
						0.4f,
						0.8f,
						1).setDuration(
						duration * 3 / 2),
				ObjectAnimatorWrapper.ofFloat(view, "scaleX",
						0,
						0.5f,
						0.9f,
						0.9f,
						1).setDuration(
						duration),
				ObjectAnimatorWrapper.ofFloat(view, "scaleY",
						0,
						0.5f,
						0.9f,
						0.9f,
						1).setDuration(
						duration)

		);
	}
}
