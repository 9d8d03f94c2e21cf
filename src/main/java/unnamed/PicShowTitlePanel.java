/*
 * Builds a title panel from an inflated template and keeps references to its bar, back controls,
 * title text and folder button so callers can configure them directly. The template root is handed
 * out through getView, and views passed to setContentView go into the template's container.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.tvphone.R;

public class PicShowTitlePanel  extends BaseView implements View.OnClickListener {

    protected LinearLayout titleLayout;

    public RelativeLayout titleBar;

    public RelativeLayout titleRoot;

    protected FrameLayout container;

    public ImageView backButton;

    public TextView backText;

    public ImageView folderButton;

    public TextView titleText;

    private Context panelContext;

    public PicShowTitlePanel(Context context) {
        super(context);
        panelContext = context;
        // Inflated with no parent, so the template stays detached until a caller adds the view
        // returned by getView.
        titleLayout = (LinearLayout) LayoutInflater.from(panelContext)
                    .inflate(R.layout.pic_show_title_template, null);
        titleBar = (RelativeLayout) titleLayout.findViewById(R.id.fw_rl_title);
        container = (FrameLayout) titleLayout.findViewById(R.id.fw_container);
        titleBar.setBackgroundResource(R.drawable.shape_app_title_bg);

        backButton = (ImageView) titleLayout.findViewById(R.id.fw_img_back);
        backButton.setImageResource(R.mipmap.go_back);
        backText = (TextView) titleLayout.findViewById(R.id.fw_img_back_text);
        titleRoot = (RelativeLayout) titleLayout.findViewById(R.id.rl_title);
        titleText = (TextView)titleLayout.findViewById(R.id.fw_text_title);
        folderButton = (ImageView)titleLayout.findViewById(R.id.iv_change_pic_folder);
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public View getView() {
        return titleLayout;
    }

    @Override
    public void setContentView(View view) {
            // The container is a FrameLayout, so addView converts these RelativeLayout params to
            // its own type and keeps both MATCH_PARENT sizes; each call adds another child rather
            // than replacing the previous one.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT
                    , RelativeLayout.LayoutParams.MATCH_PARENT);
            container.addView(view, params);
    }
}
