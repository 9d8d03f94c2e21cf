/*
 * Title bar that always shows the go-back icon, and shows the title text only when the given title
 * is non-empty; otherwise the title view keeps its inherited state.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.tencent.tvphone.R;

public class BackTitleBar extends AppTitleView {
    public BackTitleBar(Context context, String title) {
        super(context);
        backImage.setImageResource(R.mipmap.go_back);
        backImage.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
            titleText.setVisibility(View.VISIBLE);
        }
    }
}
