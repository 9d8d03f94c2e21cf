/*
 * Slides the view down from 300 px above into place over the duration, while alpha fades in over
 * 1.5 times that.
 */
package unnamed;

import android.view.View;

public class SlideInTopAnimator extends BaseViewAnimator {

	@Override
	protected void buildAnimators(View view) {

		getAnimatorSet().playTogether(
				ObjectAnimatorWrapper.ofFloat(view, "translationY", -300, 0).setDuration(duration),
				ObjectAnimatorWrapper.ofFloat(view, "alpha", 0, 1).setDuration(duration * 3 / 2)
		);
	}

}
