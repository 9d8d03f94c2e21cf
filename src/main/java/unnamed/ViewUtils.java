package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ViewUtils {
    /**
     * The LayoutInflater from the context is used.
     * @param root optional view to be the parent of the generated hierarchy.
     * @param attachToRoot whether the inflated hierarchy should be attached to the
     *        root parameter? If false, root is only used to create the
     *        correct subclass of LayoutParams for the root view in the XML.
     */
    public static View inflate2(Context context, int layoutId, ViewGroup root, boolean attachToRoot)
    {
        // When attachToRoot is false the inflated view itself is returned. When true, root is
        // returned instead, with the inflated hierarchy added to it.
        return LayoutInflater.from(context).inflate(layoutId, root, attachToRoot);
    }
}
