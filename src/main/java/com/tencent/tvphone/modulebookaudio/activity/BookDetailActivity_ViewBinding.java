/*
 * Butter Knife binding for BookDetailActivity: the constructor looks up each annotated view in
 * source, casts it and assigns it to the activity's field, and Utils fails if a required id is
 * missing or has the wrong type. The play and chapter areas forward clicks to onClick, and the
 * error layout forwards them to onReRefresh, each through a DebouncingOnClickListener that drops
 * rapid repeat clicks. The three clickable views are kept here so that unbind can detach their
 * listeners; unbind then nulls all sixteen fields and the target, and a second call throws.
 */
package com.tencent.tvphone.modulebookaudio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.tvphone.R;
import com.tencent.tvphone.common.RatioImageView;
import com.tencent.tvphone.common.view.HexagonLoadingView;

public class BookDetailActivity_ViewBinding<T extends BookDetailActivity> implements Unbinder {

    /**
     * The activity being bound; unbind sets it to null, which is how a repeated unbind is
     * detected.
     */
    protected T target;

    /**
     * These three views are held only so that unbind can remove the listeners set on them.
     */
    private View playLayoutView;
    private View errorLayoutView;
    private View chapterLayoutView;

    /**
     * Runs on the UI thread after the layout is inflated into source; the description strings name
     * the field or method in any missing-view error.
     */
    @UiThread public BookDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loadingview, "field 'mLoadingView'",
            HexagonLoadingView.class);
        target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", ViewGroup.class);
        target.mCoverImg = Utils.findRequiredViewAsType(source, R.id.mig_cover, "field 'mCoverImg'", RatioImageView.class);
        target.mBookNameText = Utils.findRequiredViewAsType(source, R.id.text_book_name, "field 'mBookNameText'", TextView.class);
        target.mAuthorText = Utils.findRequiredViewAsType(source, R.id.text_author, "field 'mAuthorText'", TextView.class);
        target.mCategoryText = Utils.findRequiredViewAsType(source, R.id.text_category, "field 'mCategoryText'", TextView.class);
        // layout_play is bound both to a field and to onClick, so it is fetched once with
        // findRequiredView and then cast, and that one lookup serves both.
        View view = Utils.findRequiredView(source, R.id.layout_play, "field 'mPlayLayout' and method 'onClick'");
        target.mPlayLayout = Utils.castView(view, R.id.layout_play, "field 'mPlayLayout'", ViewGroup.class);
        playLayoutView = view;
        // The view is passed through so that onClick can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.mPlayImg = Utils.findRequiredViewAsType(source, R.id.img_play, "field 'mPlayImg'", ImageView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mProgressBar'", ProgressBar.class);
        target.mText1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'mText1'", TextView.class);
        target.mText2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'mText2'", TextView.class);
        target.mIntroduceText = Utils.findRequiredViewAsType(source, R.id.text_introduce, "field 'mIntroduceText'", TextView.class);
        target.mChaptersText = Utils.findRequiredViewAsType(source, R.id.text_chapters, "field 'mChaptersText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_net_error, "field 'mErrorLayout' and method 'onReRefresh'");
        target.mErrorLayout = Utils.castView(view, R.id.layout_net_error, "field 'mErrorLayout'", ViewGroup.class);
        errorLayoutView = view;
        // The error layout calls onReRefresh without the view; whether a tap reaches it depends on
        // the setClickable calls in the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onReRefresh();
            }
        });
        target.mError1Text = Utils.findRequiredViewAsType(source, R.id.text_error_1, "field 'mError1Text'", TextView.class);
        target.mError2Text = Utils.findRequiredViewAsType(source, R.id.text_error_2, "field 'mError2Text'", TextView.class);
        // layout_chapter has no field, only a listener, so it is looked up without a cast and
        // shares onClick with the play area.
        view = Utils.findRequiredView(source, R.id.layout_chapter, "method 'onClick'");
        chapterLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    /**
     * Reverses the constructor: it nulls the fields so the activity holds no views, removes the
     * listeners from the three stored views and then clears target. Subclasses that override it
     * must call super.
     */
    @CallSuper @Override public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mLoadingView = null;
        target.mContainer = null;
        target.mCoverImg = null;
        target.mBookNameText = null;
        target.mAuthorText = null;
        target.mCategoryText = null;
        target.mPlayLayout = null;
        target.mPlayImg = null;
        target.mProgressBar = null;
        target.mText1 = null;
        target.mText2 = null;
        target.mIntroduceText = null;
        target.mChaptersText = null;
        target.mErrorLayout = null;
        target.mError1Text = null;
        target.mError2Text = null;

        playLayoutView.setOnClickListener(null);
        playLayoutView = null;
        errorLayoutView.setOnClickListener(null);
        errorLayoutView = null;
        chapterLayoutView.setOnClickListener(null);
        chapterLayoutView = null;

        this.target = null;
    }
}
