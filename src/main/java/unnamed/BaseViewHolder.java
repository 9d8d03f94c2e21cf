package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Row holder of a BaseRecyclerAdapter. The views are bound before initView runs. bind hands the
 * item to bindData and recycle calls onRecycle, so a subclass fills whichever of the two it names.
 */
public abstract class BaseViewHolder<T, A> extends RecyclerView.ViewHolder {

    protected Context mContext;
    protected A mAdapter;

    public BaseViewHolder(Context context, A adapter, ViewGroup parent, View itemView, int viewType) {
        super(itemView);
        this.mContext = context;
        this.mAdapter = adapter;
        ButterKnife.bind(this, itemView);
        initView();
    }

    protected void initView() {
    }

    public void bind(T data) {
        bindData(data);
    }

    protected void bindData(T data) {
    }

    protected void recycle() {
        onRecycle();
    }

    protected void onRecycle() {
    }
}
