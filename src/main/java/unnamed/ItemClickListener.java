package unnamed;

import android.view.View;
import android.view.ViewGroup;

public interface ItemClickListener {
    void onItemClick(ViewGroup parent, View view, int position);
}
