/*
 * Fades the view's alpha from 0 to 1 over the duration field, 700 ms by default.
 */
package unnamed;

import android.view.View;

public class FadeInAnimator extends BaseViewAnimator {

	@Override
	protected void buildAnimators(View view) {
		getAnimatorSet().playTogether(
				ObjectAnimatorWrapper.ofFloat(view, "alpha",
						0,
						1).setDuration(
						duration)

		);
	}
}
