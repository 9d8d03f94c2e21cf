/*
 * Builds a title-bar layout from a template and places the caller's content view into its
 * container frame. The constructor inflates the template without a parent and looks up the title
 * widgets, exposing them as public fields for callers to configure. getView returns the whole
 * template. Taps on the back image go to a listener set through setBackClickListener or, without
 * one, finish the hosting Activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * title group 采用 布局来管理分割线或者阴影
 */
public abstract class CommonTitleView extends BaseView implements View.OnClickListener {

    protected LinearLayout titleLayout;
    protected FrameLayout container;

    public RelativeLayout titleRoot;
    public TextView backText;
    public ImageView backImage;
    public TextView leftText;
    public ImageView leftImage;
    public TextView titleText;
    public ImageView rightImage;
    public TextView rightText;
    public ImageView shadowImage;

    /**
     * Holds the same Context as the inherited context field; onClick checks it for an Activity.
     */
    private Context context2;
    private View.OnClickListener clickListener;

    public CommonTitleView(Context context) {
        super(context);
        this.context2 = context;
        // Inflated with a null parent and attachToRoot false, so the template stays detached until
        // a caller adds getView() to a window.
        titleLayout = (LinearLayout) ViewUtils.inflate2(context2, R.layout.fw_layout_common_title_template, null, false);
        titleRoot = (RelativeLayout) titleLayout.findViewById(R.id.fw_rl_title);
        container = (FrameLayout) titleLayout.findViewById(R.id.fw_container);
        leftImage = (ImageView) titleLayout.findViewById(R.id.fw_img_left);
        backImage = (ImageView) titleLayout.findViewById(R.id.fw_img_back);
        backText = (TextView) titleLayout.findViewById(R.id.fw_img_back_text);
        leftText = (TextView) titleLayout.findViewById(R.id.fw_text_left);
        titleText = (TextView) titleLayout.findViewById(R.id.fw_text_title);
        rightImage = (ImageView) titleLayout.findViewById(R.id.fw_img_right);
        rightText = (TextView) titleLayout.findViewById(R.id.fw_text_right);
        shadowImage = (ImageView) titleLayout.findViewById(R.id.fw_img_shadow);
        // Only the back image is wired to onClick here; the other widgets need listeners from
        // callers.
        backImage.setOnClickListener(this);
    }

    /**
     * title view with container for content view
     *
     * @return View
     */
    @Override
    public View getView() {
        return titleLayout;
    }

    /**
     * @param view the content view for title
     */
    @Override
    public void setContentView(View view) {
        // -1 is MATCH_PARENT, so the content fills the container in both directions; each call
        // adds another child rather than replacing the previous one.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-1, -1);
        container.addView(view, lp);
    }

    public void setBackClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fw_img_back) {
            // A custom listener replaces the default finish; with no listener and a context that
            // is not an Activity, the tap does nothing.
            if (clickListener != null)
                clickListener.onClick(v);
            else if(context2 instanceof  Activity)
                ((Activity) context2).finish();
        }
    }

}
