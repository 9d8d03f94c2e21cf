/*
 * Shakes the view sideways by moving translationX through the listed values in order over the
 * duration, ending back at 0.
 */
package unnamed;

import android.view.View;

public class ShakeAnimator extends BaseViewAnimator {

	@Override
	protected void buildAnimators(View view) {
		getAnimatorSet().playTogether(
				ObjectAnimatorWrapper.ofFloat(view, "translationX",
						0,
						0.1f,
						-25,
						0.26f,
						25,
						0.42f,
						-25,
						0.58f,
						25,
						0.74f,
						-25,
						0.90f,
						1,
						0
				).setDuration(
						duration)

		);
	}
}
