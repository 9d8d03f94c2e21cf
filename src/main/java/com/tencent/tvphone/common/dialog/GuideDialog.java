/*
 * Shows a three-page walkthrough in a dialog that can't be cancelled. A ViewPager holds three
 * image pages built by createGuideViews, a page indicator follows it, and a page-change listener
 * rewrites the button label, title and description for each page. The next button moves one page
 * forward, and on the last page it calls the OnGuideListener and dismisses the dialog. The close
 * button does the same from any page, and the content fades in over 150 ms each time the dialog is
 * shown.
 */
package com.tencent.tvphone.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.rd.PageIndicatorView;
import com.tencent.tvphone.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AnimatorType;
import unnamed.BaseViewAnimator;

/**
 * 新手指导
 */

public class GuideDialog extends Dialog implements View.OnClickListener {
    private View contentView;
    private ViewPager viewPager;
    private PageIndicatorView pageIndicator;
    private Button nextButton;
    private TextView titleText;
    private TextView descText;
    /**
     * Optional; both exit paths check it for null before calling onFinish.
     */
    private OnGuideListener listener;

    public GuideDialog(@NonNull Context context) {
        this(context, R.style.DialogNormal);
    }

    public GuideDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                // Index 2 is the last of the three pages built in createGuideViews, so changing
                // the page count means updating this check and the modulo below.
                if (viewPager.getCurrentItem() == 2) {
                    if (listener != null) {
                        listener.onFinish();
                    }
                    dismiss();
                } else {
                    // Reached only on page 0 or 1, so the next index is 1 or 2 and the pager
                    // scrolls there with animation.
                    viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % 3, true);
                }
                break;
            case R.id.close:
                if (listener != null) {
                    listener.onFinish();
                }
                dismiss();
                break;
        }
    }

    private void initView(Context context) {
        contentView = View.inflate(context, R.layout.dialog_guide, null);
        setContentView(contentView);
        // Blocks the back key and outside taps, so the dialog closes only through the next or
        // close button, and each of those calls onFinish.
        setCancelable(false);
        nextButton = (Button) findViewById(R.id.btn_next);
        titleText = (TextView) findViewById(R.id.text1);
        descText = (TextView) findViewById(R.id.text2);
        nextButton.setOnClickListener(this);
        findViewById(R.id.close).setOnClickListener(this);
        //ViewPager指导页
        GuideAdapter adapter = new GuideAdapter();
        adapter.setViews(createGuideViews());
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int positon, float positonOffset, int positonOffsetPixels) {

            }

            @Override
            public void onPageSelected(int positon) {
                // Page 0 shows the title in black and the description in grey; pages 1 and 2 swap
                // those colors, and only page 2 changes the button label to the finishing text.
                if (positon == 0) {
                    nextButton.setText("继续");
                    titleText.setTextColor(getContext().getResources().getColor(R.color.c_black));
                    descText.setTextColor(getContext().getResources().getColor(R.color.c_7D7D7D));
                    titleText.setText("视频投电视，简单两步");
                    descText.setText("请确认电视上已安装示例电视助手");

                } else if (positon == 1) {
                    nextButton.setText("继续");
                    titleText.setTextColor(getContext().getResources().getColor(R.color.c_7D7D7D));
                    descText.setTextColor(getContext().getResources().getColor(R.color.c_black));
                    titleText.setText("第一步");
                    descText.setText("进入喜爱的视频网站，并选择视频");
                } else {
                    nextButton.setText("完成");
                    titleText.setTextColor(getContext().getResources().getColor(R.color.c_7D7D7D));
                    descText.setTextColor(getContext().getResources().getColor(R.color.c_black));
                    titleText.setText("第二步");
                    descText.setText("点击视频播放按钮就可投屏播放");
                }
            }

            @Override
            public void onPageScrollStateChanged(int position) {

            }
        });
        viewPager.setAdapter(adapter);
        pageIndicator = (PageIndicatorView) findViewById(R.id.pageIndicatorView);
        pageIndicator.setViewPager(viewPager);
        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                BaseViewAnimator fadeanimator = AnimatorType.Fadein.getAnimator();
                fadeanimator.setDuration(150L);
                fadeanimator.start(contentView);
            }
        });

    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public GuideDialog setListener(OnGuideListener l) {
        listener = l;
        return this;
    }


    private List<View> createGuideViews() {
        List<View> views = new ArrayList<>();
        views.add(createGuideView(R.mipmap.ic_guide_1));
        views.add(createGuideView(R.mipmap.ic_guide_2));
        views.add(createGuideView(R.mipmap.ic_guide_3));
        return views;
    }

    private View createGuideView(int resId) {
        View v = new View(getContext());
        v.setBackgroundResource(resId);
        return v;
    }

    /**
     * Serves a fixed list of prebuilt views. Each view is added to the container when its page is
     * created and removed when the page is destroyed, and the view itself is the page key, which
     * isViewFromObject checks by identity.
     */
    class GuideAdapter extends PagerAdapter {
        private List<View> views = new ArrayList<>();

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View child = views.get(position);
            container.addView(child);
            return child;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the ViewPager treat every page as changed after
            // notifyDataSetChanged, so a new list from setViews replaces pages already on screen.
            return POSITION_NONE;
        }

        /**
         * Replaces the list with the given views; null or an empty list leaves the adapter with no
         * pages.
         */
        void setViews(@Nullable List<View> newViews) {
            views.clear();
            if (newViews != null && !newViews.isEmpty()) {
                views.addAll(newViews);
            }
            notifyDataSetChanged();
        }
    }

    public interface OnGuideListener {
        void onFinish();
    }
}
