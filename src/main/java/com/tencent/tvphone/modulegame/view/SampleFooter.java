/*
 * A footer view that inflates sample_footer into itself and starts its hexagon loading animation
 * at once. It holds an error panel, image and tip text that callers can fetch or replace through
 * the accessors. The animation stops when a caller asks through stopLoading or when the view
 * leaves the window.
 */
package com.tencent.tvphone.modulegame.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.tvphone.R;
import com.tencent.tvphone.common.view.HexagonLoadingView;

public class SampleFooter extends RelativeLayout {

    /**
     * Set by initView and replaceable through setLoadingView; both stop paths act on whichever
     * instance is held at the time.
     */
    private HexagonLoadingView loadingView;
    private RelativeLayout errorPanel;
    private ImageView errorImage;
    private TextView errorTips;

    public HexagonLoadingView getLoadingView() {
        return loadingView;
    }

    public void setLoadingView(HexagonLoadingView loadingView) {
        this.loadingView = loadingView;
    }

    public RelativeLayout getErrorPanel() {
        return errorPanel;
    }

    public void setErrorPanel(RelativeLayout errorPanel) {
        this.errorPanel = errorPanel;
    }

    public ImageView getErrorImage() {
        return errorImage;
    }

    public void setErrorImage(ImageView errorImage) {
        this.errorImage = errorImage;
    }

    public TextView getErrorTips() {
        return errorTips;
    }

    public void setErrorTips(TextView errorTips) {
        this.errorTips = errorTips;
    }

    public SampleFooter(Context context) {
        super(context);
        initView(context);
    }

    public SampleFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SampleFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Runs from every constructor, so each footer starts animating as soon as it is built. The
     * error views are only looked up here, and their visibility is left as the layout defines it.
     */
    public void initView(Context context) {

        View view = inflate(context, R.layout.sample_footer, this);

        loadingView = (HexagonLoadingView) view.findViewById(R.id.game_video_loading);
        loadingView.setLoadingViewByType(1);
        loadingView.setVisibility(VISIBLE);
        loadingView.startLoading();

        errorPanel = (RelativeLayout) view.findViewById(R.id.error_panel);
        errorImage = (ImageView) view.findViewById(R.id.error_img);
        errorTips = (TextView) view.findViewById(R.id.error_tips);

    }

    /**
     * Stops without checking isLoading, unlike the detach path, and does nothing if no loading
     * view is held.
     */
    public void stopLoading() {
        if (loadingView != null) {
            loadingView.stopLoading();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // 释放loading view(HexagonLoadingView)资源
        if (loadingView != null && loadingView.isLoading()) {
            loadingView.stopLoading();
        }
        super.onDetachedFromWindow();
    }
}
