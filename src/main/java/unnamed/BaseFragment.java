package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.trello.rxlifecycle.components.support.RxFragment;

/**
 * Inflates getLayoutId() into rootView and binds its views, then runs the view hooks in the order
 * below. Each subclass fills the one hook it names.
 */
public abstract class BaseFragment extends RxFragment {

    protected Context context;
    protected Activity activity;
    protected Activity mActivity;
    protected View rootView;
    private Unbinder unbinder;

    protected abstract int getLayoutId();

    protected void doOnCreateView(Bundle savedInstanceState) {
    }

    protected void initView(Bundle savedInstanceState) {
    }

    protected void initViews(Bundle savedInstanceState) {
    }

    protected void onViewCreated(Bundle savedInstanceState) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        this.activity = getActivity();
        this.mActivity = activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        doOnCreateView(savedInstanceState);
        initView(savedInstanceState);
        initViews(savedInstanceState);
        onViewCreated(savedInstanceState);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        super.onDestroyView();
    }
}
