/*
 * Keeps everything it inherits and only swaps the title root's background for the app title
 * drawable.
 */
package unnamed;

import android.content.Context;

import com.tencent.tvphone.R;

public class AppTitleView extends CommonTitleView {
    public AppTitleView(Context context) {
        super(context);
        titleRoot.setBackgroundResource(R.drawable.shape_app_title_bg);
    }
}
