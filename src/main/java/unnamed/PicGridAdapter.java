/*
 * Shows a grid of images given by path strings, one ImageView per cell, loaded with Glide. Cells
 * are inflated only when none is recycled, and their ImageView is cached in a ViewHolder tag.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.tvphone.R;

import java.util.List;

public class PicGridAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<String> paths; 
	
	public PicGridAdapter(Context ctx, List<String> msg) {
		context = ctx;
		paths = msg;
		inflater = LayoutInflater.from(context);
		
	}

	@Override
	public int getCount() {
		// A null list counts as zero cells, so an adapter built with null shows an empty grid.
		return paths == null ? 0 : paths.size();
	}

	@Override
	public Object getItem(int position) {
		return paths.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		String path = paths.get(position);
		ViewHolder holder ;
		if(view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.layout_pic_item, null);
			holder.image = (ImageView) view.findViewById(R.id.iv_pic);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// Each request is sized to the ImageView's layout-param width and height and
		// center-cropped. The same placeholder image is shown while loading and on error.
		Glide.with(context).load(path)
				.apply(new RequestOptions().placeholder(R.mipmap.ic_image_place_holder5)
                        .error(R.mipmap.ic_image_place_holder5)
                        .override(holder.image.getLayoutParams().width, holder.image.getLayoutParams().height).centerCrop())
				.into(holder.image);
		return view;
	}
	
	public static class ViewHolder {
		ImageView image; 
	}

}
