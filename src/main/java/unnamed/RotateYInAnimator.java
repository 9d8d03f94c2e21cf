/*
 * Swings the view in about its vertical axis, taking rotationY from -90 to 0 degrees over the
 * duration.
 */
package unnamed;

import android.view.View;

public class RotateYInAnimator extends BaseViewAnimator {

	@Override
	protected void buildAnimators(View view) {
		getAnimatorSet().playTogether(
				ObjectAnimatorWrapper.ofFloat(view, "rotationY",
						-90,
						0).setDuration(
						duration)

		);
	}
}
