/*
 * Swings the view in about its horizontal axis, taking rotationX from -90 to 0 degrees over the
 * duration.
 */
package unnamed;

import android.view.View;

public class RotateXInAnimator extends BaseViewAnimator {

	@Override
	protected void buildAnimators(View view) {
		getAnimatorSet().playTogether(
				ObjectAnimatorWrapper.ofFloat(view, "rotationX",
						-90,
						0).setDuration(
						duration)

		);
	}
}
