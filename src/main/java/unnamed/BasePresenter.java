package unnamed;

import android.content.Context;

/**
 * Base of the screen presenters. The three teardown names call down the chain destroy, release,
 * onDestroy, so a subclass may override any one of them and each caller reaches it.
 */
public class BasePresenter {

    protected Context context;

    public BasePresenter(Context context) {
        this.context = context;
    }

    public void destroy() {
        release();
    }

    public void release() {
        onDestroy();
    }

    public void onDestroy() {
    }
}
