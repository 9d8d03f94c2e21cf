/*
 * Binds the views of a CCTVProjectionActivity layout to fields on the activity, ButterKnife style.
 * The constructor looks up each view by id under source and stores it on target, and unbind()
 * releases them. Utils.findRequiredView and findRequiredViewAsType throw if a required id is
 * missing or the view has another type, so the binding fails fast rather than leaving a null
 * field. The constructor must run before any of these fields are read, and unbind() may run only
 * once.
 */
package com.tencent.tvphone.moduleremotemedia.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.tvphone.R;

public class CCTVProjectionActivity_ViewBinding<T extends CCTVProjectionActivity> implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind() sets it to null, and that null marks the binding
   * as cleared.
   */
  protected T target;

  @UiThread
  public CCTVProjectionActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.channelListView = Utils.findRequiredViewAsType(source, R.id.cctv_channels, "field 'channelListView'", ListView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web, "field 'mWebView'", WebView.class);
    target.control_bar_state1 = Utils.findRequiredViewAsType(source, R.id.float_tool_bar_type_cctv, "field 'control_bar_state1'", RelativeLayout.class);
    target.close_projection = Utils.findRequiredViewAsType(source, R.id.btn_close_web_video_show_4, "field 'close_projection'", Button.class);
    target.to_state2 = Utils.findRequiredViewAsType(source, R.id.btn_disappear_video_control_pad_4, "field 'to_state2'", ImageView.class);
    target.state_text_state1 = Utils.findRequiredViewAsType(source, R.id.tv_web_video_play_state_4, "field 'state_text_state1'", TextView.class);
    target.video_title_state1 = Utils.findRequiredViewAsType(source, R.id.tv_web_video_title_type_big_4, "field 'video_title_state1'", TextView.class);
    target.volume_up = Utils.findRequiredViewAsType(source, R.id.iv_volume_up_4, "field 'volume_up'", ImageView.class);
    target.volume_down = Utils.findRequiredViewAsType(source, R.id.iv_volume_down_4, "field 'volume_down'", ImageView.class);
    target.control_bar_state2 = Utils.findRequiredViewAsType(source, R.id.float_tool_bar_type_cctv_fold, "field 'control_bar_state2'", RelativeLayout.class);
    target.bar_title = Utils.findRequiredViewAsType(source, R.id.bar_title, "field 'bar_title'", TextView.class);
    target.bar_play_state = Utils.findRequiredViewAsType(source, R.id.bar_play_state, "field 'bar_play_state'", TextView.class);
    target.bar_more_btn = Utils.findRequiredViewAsType(source, R.id.bar_more_btn, "field 'bar_more_btn'", RelativeLayout.class);
    target.shadow = Utils.findRequiredViewAsType(source, R.id.shadow, "field 'shadow'", ImageView.class);
    // Only bottom_shadow is bound as a plain View, so its layout element may be any View subclass.
    target.bottom_shadow = Utils.findRequiredView(source, R.id.bottom_shadow, "field 'bottom_shadow'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() call finds target already null and throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.channelListView = null;
    target.mWebView = null;
    target.control_bar_state1 = null;
    target.close_projection = null;
    target.to_state2 = null;
    target.state_text_state1 = null;
    target.video_title_state1 = null;
    target.volume_up = null;
    target.volume_down = null;
    target.control_bar_state2 = null;
    target.bar_title = null;
    target.bar_play_state = null;
    target.bar_more_btn = null;
    target.shadow = null;
    target.bottom_shadow = null;

    // Dropped last, after every view field is cleared, so the activity and its views are no longer
    // reachable through this binding.
    this.target = null;
  }
}
