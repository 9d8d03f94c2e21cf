/*
 * Plays a fixed 300 ms bounce-in that ignores the duration field. Alpha rises from 0.2 to 1 in 90
 * ms while both scales grow from 0.7 to 1.05 by 135 ms.
 */
package unnamed;

import android.view.View;

public class BounceAnimator extends BaseViewAnimator {

	@Override
	protected void buildAnimators(View view) {
		ObjectAnimatorWrapper scaleY1 = ObjectAnimatorWrapper.ofFloat(view, "scaleX",
				1.05f,
				0.95f);
		// This pair starts when the grow ends at 135 ms and runs until 240 ms, pulling both scales
		// from 1.05 to 0.95. The next pair then settles at 1 by 240 + 60 = 300 ms.
		scaleY1.setStartDelay(135);
		scaleY1.setDuration(105);

		ObjectAnimatorWrapper scaleY2 = ObjectAnimatorWrapper.ofFloat(view, "scaleY",
				1.05f,
				0.95f);
		scaleY2.setStartDelay(135);
		scaleY2.setDuration(105);

		ObjectAnimatorWrapper scaleY3 = ObjectAnimatorWrapper.ofFloat(view, "scaleX",
				0.95f,
				1);
		scaleY3.setStartDelay(240);
		scaleY3.setDuration(60);

		ObjectAnimatorWrapper scaleY4 = ObjectAnimatorWrapper.ofFloat(view, "scaleY",
				0.95f,
				1);
		scaleY4.setStartDelay(240);
		scaleY4.setDuration(60);

		getAnimatorSet().playTogether(
				ObjectAnimatorWrapper.ofFloat(view, "alpha",
						0.2f,
						1).setDuration(
						90),
				ObjectAnimatorWrapper.ofFloat(view, "scaleX",
						0.7f,
						1.05f).setDuration(
						135),
				ObjectAnimatorWrapper.ofFloat(view, "scaleY",
						0.7f,
						1.05f).setDuration(
						135),
				scaleY1,
				scaleY2,
				scaleY3,
				scaleY4
		);
	}
}
