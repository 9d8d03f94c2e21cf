/*
 * Keeps a root view alongside a SparseArray of views keyed by int.
 */
package unnamed;

import android.util.SparseArray;
import android.view.View;

public final class ViewHolder {
    private SparseArray<View> views = new SparseArray<>();
    private View rootView;
    public ViewHolder(View rootView){
        this.rootView = rootView;
    }
}
