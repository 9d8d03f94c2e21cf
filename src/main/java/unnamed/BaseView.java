/*
 * Base for screen wrappers that hold a Context and expose one root View built around a content
 * view.
 */
package unnamed;

import android.content.Context;
import android.view.View;

public abstract class BaseView {

    protected Context context;

    public BaseView(Context context) {
        this.context = context;
    }

    public abstract void setContentView(View view);

    public abstract View getView();
}
