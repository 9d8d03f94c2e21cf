/*
 * ListView adapter that shows each AppItem as a rounded icon and title, reusing row views through
 * an ItemHolder stored in the view's tag. Clicking a row hands the item's AppInfo target to that
 * target's click listener. When no target is set, it opens the device list screen instead. Every
 * click is reported to Analytics.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.tvphone.R;
import com.tencent.tvphone.moduledevicelist.activity.DeviceListActivity;

import java.util.List;

public class DeviceListAdapter extends BaseAdapter {

    private Context context;
    private List<AppItem> items;

    public DeviceListAdapter(Context context , List<AppItem> items ){
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the ID, so an item's ID changes if the list is reordered.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ItemHolder itemHolder;
        // A null view means there is no row to recycle, so a new one is inflated and its child
        // views are looked up once.
        if (view == null){
            itemHolder = new ItemHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_game_app_recommend , null);
            itemHolder.icon = (ImageView) view.findViewById(R.id.game_recommend_app_icon);
            itemHolder.name = (TextView) view.findViewById(R.id.app_name);
            itemHolder.layout = (RelativeLayout) view.findViewById(R.id.game_app_item_layout);
            view.setTag(itemHolder);
        }else {
            itemHolder = (ItemHolder) view.getTag();
        }
        final AppItem item = items.get(i);
        // The icon comes from the cover URL, or from a local resource chosen by type when the URL
        // is null or empty.
        if (TextUtils.isEmpty(item.getCoverUrl())){
            ImageLoader.loadResource(item.getType(), itemHolder.icon, ImageLoader.roundedBuilder(10.0F).build());

        }else {
            ImageLoader.loadUrl(item.getCoverUrl(), itemHolder.icon, ImageLoader.roundedBuilder(10.0F).build());
        }
        itemHolder.name.setText(item.getTitle());
        itemHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A target without a click listener falls through both branches, so that click is
                // only reported.
                if (item != null && item.getTarget() != null && item.getTarget().appClickListener != null){
                    item.getTarget().appClickListener.onClick(item.getTarget());
                }else if (item != null && item.getTarget() == null){
                    // The cast requires the adapter's context to be an Activity.
                    context.startActivity(new Intent((Activity)context , DeviceListActivity.class));
                }
                Analytics.report(980170);
            }
        });
        return view;
    }


    /**
     * Caches the row's child views so recycled rows skip findViewById.
     */
    class ItemHolder{
        public TextView name;
        public ImageView icon;
        public RelativeLayout layout;
    }
}
