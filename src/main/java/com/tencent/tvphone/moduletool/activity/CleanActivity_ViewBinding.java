/*
 * Butter Knife binder for CleanActivity. The constructor looks up each view by id in the given
 * source view, casts it to the declared type and assigns it straight to the matching field, and
 * unbind clears those fields again. Because the fields are written directly, every bound field in
 * CleanActivity must stay non-private, and renaming a field or id needs the same change here.
 * unbind may be called only once, because it drops the target reference at the end.
 */
package com.tencent.tvphone.moduletool.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.tvphone.R;
import com.tencent.tvphone.moduletool.view.ExamScanAniView;

public class CleanActivity_ViewBinding<T extends CleanActivity> implements Unbinder {
  /**
   * Activity being bound; it is null after unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Must run on the UI thread. Each lookup fails at once with a message naming the field if the id
   * is missing from the layout or the view has another type, so a layout change shows up here
   * rather than as a later null.
   */
  @UiThread
  public CleanActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Lookups are independent of each other, so their order has no effect; they simply follow the
    // field declarations.
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mMemRubbishIcon = Utils.findRequiredViewAsType(source, R.id.iv_mem_rubbish_icon, "field 'mMemRubbishIcon'", ImageView.class);
    target.mMemRubbishTitle = Utils.findRequiredViewAsType(source, R.id.tv_mem_rubbish_title, "field 'mMemRubbishTitle'", TextView.class);
    target.mMemRubbishSize = Utils.findRequiredViewAsType(source, R.id.tv_mem_rubbish_size, "field 'mMemRubbishSize'", TextView.class);
    target.mSysRubbishIcon = Utils.findRequiredViewAsType(source, R.id.iv_sys_rubbish_icon, "field 'mSysRubbishIcon'", ImageView.class);
    target.mSysRubbishTitle = Utils.findRequiredViewAsType(source, R.id.tv_sys_rubbish_title, "field 'mSysRubbishTitle'", TextView.class);
    target.mSysRubbishSize = Utils.findRequiredViewAsType(source, R.id.tv_sys_rubbish_size, "field 'mSysRubbishSize'", TextView.class);
    target.mCacheRubbishIcon = Utils.findRequiredViewAsType(source, R.id.iv_cache_rubbish_icon, "field 'mCacheRubbishIcon'", ImageView.class);
    target.mCacheRubbishTitle = Utils.findRequiredViewAsType(source, R.id.tv_cache_rubbish_title, "field 'mCacheRubbishTitle'", TextView.class);
    target.mCacheRubbishSize = Utils.findRequiredViewAsType(source, R.id.tv_cache_rubbish_size, "field 'mCacheRubbishSize'", TextView.class);
    target.mApkRubbishIcon = Utils.findRequiredViewAsType(source, R.id.iv_apk_rubbish_icon, "field 'mApkRubbishIcon'", ImageView.class);
    target.mApkRubbishTitle = Utils.findRequiredViewAsType(source, R.id.tv_apk_rubbish_title, "field 'mApkRubbishTitle'", TextView.class);
    target.mApkRubbishSize = Utils.findRequiredViewAsType(source, R.id.tv_apk_rubbish_size, "field 'mApkRubbishSize'", TextView.class);
    target.mHeaderLayout = Utils.findRequiredViewAsType(source, R.id.rl_clean_page_header, "field 'mHeaderLayout'", RelativeLayout.class);
    target.mScanAniView = Utils.findRequiredViewAsType(source, R.id.scan_anim, "field 'mScanAniView'", ExamScanAniView.class);
    target.mScanBg = Utils.findRequiredViewAsType(source, R.id.iv_scan_bg, "field 'mScanBg'", ImageView.class);
    target.mScanFinish = Utils.findRequiredViewAsType(source, R.id.iv_scan_finish, "field 'mScanFinish'", ImageView.class);
    target.mSummary = Utils.findRequiredViewAsType(source, R.id.tv_scaning, "field 'mSummary'", TextView.class);
    target.mCleanSize = Utils.findRequiredViewAsType(source, R.id.tv_clean_size, "field 'mCleanSize'", TextView.class);
    target.mCleanSize2 = Utils.findRequiredViewAsType(source, R.id.tv_clean_size_size, "field 'mCleanSize2'", TextView.class);
    target.mUnconnectedLayout = Utils.findRequiredViewAsType(source, R.id.rl_unconnected, "field 'mUnconnectedLayout'", RelativeLayout.class);
    target.mCleanLayout = Utils.findRequiredViewAsType(source, R.id.ll_clean_layout, "field 'mCleanLayout'", LinearLayout.class);
    target.mScaningHeader = Utils.findRequiredViewAsType(source, R.id.rl_scanning_header, "field 'mScaningHeader'", RelativeLayout.class);
    target.mScanFinishedHeader = Utils.findRequiredViewAsType(source, R.id.rl_scan_finished_header, "field 'mScanFinishedHeader'", RelativeLayout.class);
    target.header_panel = Utils.findRequiredViewAsType(source, R.id.header_panel, "field 'header_panel'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.go_back = Utils.findRequiredViewAsType(source, R.id.go_back, "field 'go_back'", ImageView.class);
    target.go_back1 = Utils.findRequiredViewAsType(source, R.id.go_back1, "field 'go_back1'", ImageView.class);
    target.go_back_layout = Utils.findRequiredViewAsType(source, R.id.go_back_layout, "field 'go_back_layout'", LinearLayout.class);
    target.go_back_layout1 = Utils.findRequiredViewAsType(source, R.id.go_back_layout1, "field 'go_back_layout1'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws here instead of silently nulling fields of a target that was already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mProgressBar = null;
    target.mMemRubbishIcon = null;
    target.mMemRubbishTitle = null;
    target.mMemRubbishSize = null;
    target.mSysRubbishIcon = null;
    target.mSysRubbishTitle = null;
    target.mSysRubbishSize = null;
    target.mCacheRubbishIcon = null;
    target.mCacheRubbishTitle = null;
    target.mCacheRubbishSize = null;
    target.mApkRubbishIcon = null;
    target.mApkRubbishTitle = null;
    target.mApkRubbishSize = null;
    target.mHeaderLayout = null;
    target.mScanAniView = null;
    target.mScanBg = null;
    target.mScanFinish = null;
    target.mSummary = null;
    target.mCleanSize = null;
    target.mCleanSize2 = null;
    target.mUnconnectedLayout = null;
    target.mCleanLayout = null;
    target.mScaningHeader = null;
    target.mScanFinishedHeader = null;
    target.header_panel = null;
    target.title = null;
    target.go_back = null;
    target.go_back1 = null;
    target.go_back_layout = null;
    target.go_back_layout1 = null;

    // Dropping the target both releases the activity and makes any later unbind hit the check
    // above.
    this.target = null;
  }
}
