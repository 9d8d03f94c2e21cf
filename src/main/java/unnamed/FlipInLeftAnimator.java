/*
 * Swings the view in from the left. rotationY goes from 90 to 0 and translationX from -300 px to 0
 * over the duration, while alpha fades in over 1.5 times that.
 */
package unnamed;

import android.view.View;

public class FlipInLeftAnimator extends BaseViewAnimator {

	@Override
	protected void buildAnimators(View view) {
		getAnimatorSet().playTogether(
				ObjectAnimatorWrapper.ofFloat(view, "rotationY",
						90,
						0).setDuration(
						duration),
				ObjectAnimatorWrapper.ofFloat(view, "translationX", -300, 0).setDuration(duration),
				ObjectAnimatorWrapper.ofFloat(view, "alpha",
						0,
						1).setDuration(
						duration * 3 / 2)

		);
	}
}
