/*
 * BaseView with no extra chrome: getView returns whatever setContentView stored, or null before
 * that.
 */
package unnamed;

import android.content.Context;
import android.view.View;

public class ContentView extends BaseView {

    protected View view;

    public ContentView(Context context) {
        super(context);
    }

    @Override
    public void setContentView(View view) {
        this.view = view;
    }

    @Override
    public View getView() {
        return view;
    }
}
