/*
 * Builds each screen from a delegate view. Subclasses supply the delegate, a layout id and view
 * setup. onCreate inflates the layout into the delegate, shows the delegate's view, binds views,
 * then calls readArguments, initViews and the status bar tint in that order; onDestroy releases
 * the binding.
 */
package xiao.framework.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import unnamed.BaseView;
import unnamed.R;
import unnamed.StatusBarUtil;
import unnamed.ViewUtils;

public abstract class BaseFragmentActivity extends RxAppCompatActivity {

    public Activity activity;
    protected BaseView delegate;
    protected View contentView;
    private Unbinder unbinder;


    protected abstract BaseView createDelegate();

    protected abstract void initViews(Bundle savedInstanceState);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede setContentView, since Android rejects window features once content is
        // added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        activity = this;
        delegate = createDelegate();
        // With a null delegate no content is set and nothing is bound, yet readArguments and
        // initViews still run.
        if (delegate != null) {
            // A layout id of 0 skips inflation, leaving the delegate's own view as is.
            if (getLayoutId() != 0) {
                contentView = ViewUtils.inflate2(activity, getLayoutId(), null, false);
                delegate.setContentView(contentView);
            }
            setContentView(delegate.getView());
            // Binds only after content is set, so the views to bind already exist.
            unbinder = ButterKnife.bind(this);
        }
        readArguments(savedInstanceState);
        initViews(savedInstanceState);
        setStatusBarColor();
    }


    protected void setStatusBarColor() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorPrimary),0);
    }

    // Instance state is deliberately not saved.
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    protected void readArguments(Bundle savedInstanceState) {

    }

    protected abstract int getLayoutId();

    @Override
    protected void onDestroy() {
        // Stays null when the delegate was null, because no binding happened.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

}
