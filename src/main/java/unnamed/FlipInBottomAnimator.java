/*
 * Tips the view up into place. rotationX goes from 90 to 0 and translationY from 300 px to 0 over
 * the duration, while alpha fades in over 1.5 times that.
 */
package unnamed;

import android.view.View;

public class FlipInBottomAnimator extends BaseViewAnimator {

	@Override
	protected void buildAnimators(View view) {
		getAnimatorSet().playTogether(
				ObjectAnimatorWrapper.ofFloat(view, "rotationX",
						90,
						0).setDuration(
						duration),
				ObjectAnimatorWrapper.ofFloat(view, "translationY", 300, 0).setDuration(duration),
				ObjectAnimatorWrapper.ofFloat(view, "alpha",
						0,
						1).setDuration(
						duration * 3 / 2)
		);
	}
}
