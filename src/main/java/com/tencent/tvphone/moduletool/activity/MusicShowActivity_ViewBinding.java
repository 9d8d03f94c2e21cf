/*
 * Connects the activity's annotated view fields to views in the inflated layout, and later
 * releases them, in the generated form used by the ButterKnife library. The constructor looks each
 * view up by id in source and stores it in the matching package-visible field of target. unbind
 * clears the same fields and the stored target. The activity can use these fields only after
 * binding, and they are null after unbind.
 */
package com.tencent.tvphone.moduletool.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.tvphone.R;
import com.tencent.tvphone.common.view.HexagonLoadingView;

/**
 * The type parameter lets one binding serve MusicShowActivity and its subclasses.
 */
public class MusicShowActivity_ViewBinding<T extends MusicShowActivity> implements Unbinder {
    protected T target;

    @UiThread
    public MusicShowActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup is required: if the id is missing from source or the view has another type,
        // the library raises an error whose message includes the quoted field description.
        target.mListView = Utils.findRequiredViewAsType(source, R.id.screen_show_music_list, "field 'mListView'", ListView.class);
        target.mMusicPlay = Utils.findRequiredViewAsType(source, R.id.music_play, "field 'mMusicPlay'", ImageView.class);
        target.mMusicNext = Utils.findRequiredViewAsType(source, R.id.music_next, "field 'mMusicNext'", ImageView.class);
        target.mVoicePlus = Utils.findRequiredViewAsType(source, R.id.music_voice_plus, "field 'mVoicePlus'", ImageView.class);
        target.mVoiceIcon = Utils.findRequiredViewAsType(source, R.id.music_voice_icon, "field 'mVoiceIcon'", ImageView.class);
        target.mVoiceminus = Utils.findRequiredViewAsType(source, R.id.music_voice_minus, "field 'mVoiceminus'", ImageView.class);
        target.mMusicTitle = Utils.findRequiredViewAsType(source, R.id.music_info_name, "field 'mMusicTitle'", TextView.class);
        target.mMusicSinger = Utils.findRequiredViewAsType(source, R.id.music_info_singer, "field 'mMusicSinger'", TextView.class);
        target.mMusicProgress = Utils.findRequiredViewAsType(source, R.id.music_progress, "field 'mMusicProgress'", SeekBar.class);
        target.mCurDuration = Utils.findRequiredViewAsType(source, R.id.music_cur_progress, "field 'mCurDuration'", TextView.class);
        target.msumDuration = Utils.findRequiredViewAsType(source, R.id.music_sum_duration, "field 'msumDuration'", TextView.class);
        target.mShadowView = Utils.findRequiredViewAsType(source, R.id.img_shadow, "field 'mShadowView'", ImageView.class);
        target.mNoMusicPanel = Utils.findRequiredViewAsType(source, R.id.no_music_panel, "field 'mNoMusicPanel'", RelativeLayout.class);
        target.mControlPanel = Utils.findRequiredViewAsType(source, R.id.music_bottom_contorl_panel, "field 'mControlPanel'", RelativeLayout.class);
        target.tip = Utils.findRequiredViewAsType(source, R.id.liaght_tip, "field 'tip'", TextView.class);
        // mView is a plain View field, so it needs no cast and uses the untyped lookup.
        target.mView = Utils.findRequiredView(source, R.id.music_view_bottom, "field 'mView'");
        target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'mLoadingView'", HexagonLoadingView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call finds target already null and throws, so each binding can be unbound only
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mListView = null;
        target.mMusicPlay = null;
        target.mMusicNext = null;
        target.mVoicePlus = null;
        target.mVoiceIcon = null;
        target.mVoiceminus = null;
        target.mMusicTitle = null;
        target.mMusicSinger = null;
        target.mMusicProgress = null;
        target.mCurDuration = null;
        target.msumDuration = null;
        target.mShadowView = null;
        target.mNoMusicPanel = null;
        target.mControlPanel = null;
        target.tip = null;
        target.mView = null;
        target.mLoadingView = null;

        // Clearing target marks the binding as released, which the check above relies on, and
        // drops this object's reference to the activity.
        this.target = null;
    }
}
