/*
 * Grid adapter for suggested web videos that reuses row views through a holder and shows each
 * item's title with an image. The list is held by reference, so the owner edits it and calls
 * notifyDataSetChanged. Position 0 always gets a bundled image instead of the item's URL, matching
 * the fixed entry the fragment places first.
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

public class WebVideoAdapter extends BaseAdapter {
    public Context context;
    public List<VideoBannerResponse.VideoSuggestBean> items;
    /**
     * Created once from the context in the constructor and reused for every inflate.
     */
    private final LayoutInflater inflater;

    public WebVideoAdapter(Context context, List<VideoBannerResponse.VideoSuggestBean> items) {
        this.items = items;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VideoBannerResponse.VideoSuggestBean item = items.get(position);
        WebVideoViewHolder holder = null;

        // New views store a holder in their tag and recycled views read it back. Both the name and
        // the image are reset on every bind, so no stale content survives recycling.
        if(convertView == null) {
            holder = new WebVideoViewHolder();
            convertView = inflater.inflate(R.layout.web_video_item_layout, null);
            holder.image = (ImageView) convertView.findViewById(R.id.iv_web_video_img);
            holder.name = (TextView) convertView.findViewById(R.id.tv_web_video_name);
            convertView.setTag(holder);
        } else {
            holder = (WebVideoViewHolder)convertView.getTag();
        }

        holder.name.setText(item.getTitle());
        // Chosen by position alone, so any item at index 0 shows the bundled image even if it has
        // its own URL.
        if (position == 0) {
            ImageLoader.loadResource(R.mipmap.img_liu_movie, holder.image, ImageLoader.defaultOptions()
                    .placeholder( R.mipmap.ic_image_place_holder3).cornerRadius(5.0f).build());
        } else {
            ImageLoader.loadUrl(item.getImgUrl(), holder.image, ImageLoader.defaultOptions()
                    .placeholder( R.mipmap.ic_image_place_holder3).cornerRadius(5.0f).build());
        }

        return convertView;
    }

    public static class WebVideoViewHolder {
        public ImageView image;
        public TextView name;
    }

}
