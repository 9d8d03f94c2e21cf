/*
 * Binds MainActivity's views and click handlers from a layout root in the form ButterKnife uses.
 * The constructor finds each required view by id, stores it in the activity's fields, and routes
 * clicks on eight views to target.onClick through debouncing listeners. Each clickable view is
 * also kept here so unbind can remove its listener. unbind then clears the activity's fields and
 * the target, and a second call throws IllegalStateException.
 */
package com.tencent.tvphone.modulemain.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.tencent.tvphone.R;

/**
 * Non-null from construction until unbind; unbind uses null to detect a second call.
 */
public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
    protected T target;

    /**
     * These view fields exist only so unbind can detach the click listeners it attached.
     */
    private View headImgView;
    private View menuView;
    private View feedbackView;
    private View historyView;
    private View collectView;
    private View shareView;
    private View settingView;
    private View lotteryView;

    @UiThread
    public MainActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Each lookup fails with an exception naming the quoted field if the id is absent or has
        // the wrong type, so a layout missing any of these views fails at bind time.
        target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerlayout, "field 'mDrawerLayout'", DrawerLayout.class);
        target.mSlidingTabLayout = Utils.findRequiredViewAsType(source, R.id.slidingtablayout, "field 'mSlidingTabLayout'", SlidingTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
        target.mNickNameText = Utils.findRequiredViewAsType(source, R.id.text_nickname, "field 'mNickNameText'", TextView.class);
        // The portrait is both a field and a click target: it is looked up once, cast into
        // mHeadImg, and given the shared click handler.
        view = Utils.findRequiredView(source, R.id.img_portrait, "field 'mHeadImg' and method 'onClick'");
        target.mHeadImg = Utils.castView(view, R.id.img_portrait, "field 'mHeadImg'", ImageView.class);
        headImgView = view;
        // The debouncing listener drops extra taps that arrive before the previous click has
        // finished, so a quick double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.mRemindLayout = Utils.findRequiredViewAsType(source, R.id.layout_menu_remind, "field 'mRemindLayout'", FrameLayout.class);
        target.mRemindImg = Utils.findRequiredViewAsType(source, R.id.img_setting_remind, "field 'mRemindImg'", ImageView.class);
        // From here on, views are bound only for clicks; the activity has no fields for them.
        view = Utils.findRequiredView(source, R.id.img_menu, "method 'onClick'");
        menuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_feedback, "method 'onClick'");
        feedbackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_history, "method 'onClick'");
        historyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_collect, "method 'onClick'");
        collectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_share, "method 'onClick'");
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_setting, "method 'onClick'");
        settingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.lottery_entry, "method 'onClick'");
        lotteryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // A local copy is checked, so a second unbind throws before anything is touched.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing these fields stops the activity from holding the views after unbinding.
        target.mDrawerLayout = null;
        target.mSlidingTabLayout = null;
        target.mViewPager = null;
        target.mNickNameText = null;
        target.mHeadImg = null;
        target.mRemindLayout = null;
        target.mRemindImg = null;

        // Removing the listeners breaks the view-to-activity references the click lambdas created.
        headImgView.setOnClickListener(null);
        headImgView = null;
        menuView.setOnClickListener(null);
        menuView = null;
        feedbackView.setOnClickListener(null);
        feedbackView = null;
        historyView.setOnClickListener(null);
        historyView = null;
        collectView.setOnClickListener(null);
        collectView = null;
        shareView.setOnClickListener(null);
        shareView = null;
        settingView.setOnClickListener(null);
        settingView = null;
        lotteryView.setOnClickListener(null);
        lotteryView = null;

        // Marks this binding as cleared for the check at the top of unbind.
        this.target = null;
    }
}
