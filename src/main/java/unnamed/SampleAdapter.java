/*
 * Recycler adapter for the demo sample list; it inflates item_demo_sample for each row and lets
 * SampleHolder draw each SampleItem.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.tvphone.R;
import com.tencent.tvphone.sample.main.adapter.holder.SampleHolder;

public class SampleAdapter extends BaseRecyclerAdapter<SampleItem, SampleHolder> {
    
    @Override
    protected BaseViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        // Delegates to createSampleHolder, a protected hook that a subclass can override to supply
        // another holder or layout.
        return createSampleHolder(context, parent, viewType);
    }
    
    @Override
    protected void onBindViewHolder(int position, SampleHolder holder, SampleItem item, int viewType) {
        bindSampleHolder(position, holder, item, viewType);
    }
    
    public SampleAdapter(Context context) {
        super(context);
    }
    
    protected SampleHolder createSampleHolder(Context context, ViewGroup parent, int viewType) {
        View itemView = inflate(context, R.layout.item_demo_sample, parent);
        return new SampleHolder(context, this, parent, itemView, viewType);
    }
    
    protected void bindSampleHolder(int position, SampleHolder holder, SampleItem item, int viewType) {
        // Binding uses only the item; position and viewType are ignored.
        holder.bind(item);
    }
}
