/*
 * Feeds TvAppInfo entries to a list or grid, drawing each one as a card with the app's icon and
 * name. getView reuses a recycled view when given one. A holder kept in the view's tag saves the
 * child lookups, so findViewById runs only when a view is first inflated. The list passed in is
 * stored as it is and read on every call, with no copy made.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.tvphone.R;

import java.util.List;

public class CardAdapter extends BaseAdapter {


    private LayoutInflater inflater;
    private List<TvAppInfo> items;
    class CardViewHolder {
        public ImageView icon;
        public TextView name;
    }
    public CardAdapter(Context context, List<TvAppInfo> list) {
        items = list;
        //通过LayoutInflater来加载一个xml的布局文件作为一个View对象
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is only the position, so an id follows the position rather than the app when
        // the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TvAppInfo item = items.get(position);
        // A new holder is made only with a new view; a reused view brings back the holder stored
        // in its tag.
        CardViewHolder holder = null;
        if (convertView == null) {
            holder = new CardViewHolder();
            convertView = inflater.inflate(R.layout.card_item_layout_for_tv,null);

            holder.icon = (ImageView)convertView.findViewById(R.id.iv_icon);
            holder.name = (TextView)convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (CardViewHolder)convertView.getTag();
        }
        // The icon and the name are set on every call, reused views included, so a recycled card
        // never keeps the last app's picture or text.
        ImageLoader.loadUrl(item.getIconUrl(),holder.icon, ImageLoader.defaultOptions()
                .placeholder(R.mipmap.ic_image_place_holder5)
                .cornerRadius(5.0F).build());
        holder.name.setText(item.getName());

        return convertView;
    }
}
