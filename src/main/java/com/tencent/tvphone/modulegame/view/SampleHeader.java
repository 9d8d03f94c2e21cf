/*
 * A header view that inflates sample_header into itself and exposes the grid view found in it.
 */
package com.tencent.tvphone.modulegame.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.tencent.tvphone.R;

public class SampleHeader extends RelativeLayout {

    private GridView mGridView;

    public SampleHeader(Context context) {

        super(context);
        initView(context);

    }

    public SampleHeader(Context context, AttributeSet attrs) {

        super(context, attrs);
        initView(context);

    }

    public SampleHeader(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
        initView(context);

    }

    /**
     * Called from each constructor; the view with id game_app_re must be a GridView or the cast
     * throws, and if the id is absent the field stays null.
     */
    public void initView(Context context) {

        View view = inflate(context, R.layout.sample_header, this);
        mGridView = (GridView) view.findViewById(R.id.game_app_re);
    }

    /**
     * Returns whatever initView found, including null.
     */
    public GridView getmGridView() {
        return mGridView;
    }

}
