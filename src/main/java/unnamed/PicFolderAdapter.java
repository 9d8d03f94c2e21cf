/*
 * Shows each PicFolder as a row with its name and a bracketed picture count. Both texts take one
 * color when the folder is selected and another otherwise. Views are inflated once per missing
 * recycled row and kept in a ViewHolder on the tag. currentFolder is overwritten on each getView
 * call with the folder being bound.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.tvphone.R;

import java.util.List;

public class PicFolderAdapter extends BaseAdapter {
	public Context context;
	private LayoutInflater inflater;
	private PicFolder currentFolder;
	public List<PicFolder> folders;
	
	public PicFolderAdapter(Context context, List<PicFolder> folders) {
		this.context = context;
		this.folders = folders;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return folders.size();
	}

	@Override
	public Object getItem(int postion) {
		return folders.get(postion);
	}

	@Override
	public long getItemId(int postion) {
		return postion;
	}

	@Override
	public View getView(int postion, View view, ViewGroup parent) {
		currentFolder = folders.get(postion);
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.item_pic_folder, null);
			holder.nameView = (TextView) view.findViewById(R.id.tv_folder_name);
			holder.countView = (TextView) view.findViewById(R.id.tv_pic_count);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		holder.nameView.setText(currentFolder.getName());
		// The count is wrapped in brackets, e.g. 7 shows as "(7)".
		holder.countView.setText("(" + currentFolder.getCount() + ")");
		// Both branches set both colors, so a recycled row never keeps the color of the folder it
		// showed before.
		if(currentFolder.isSelected()) {
			holder.nameView.setTextColor(context.getResources().getColor(R.color.blue_2371F3));
			holder.countView.setTextColor(context.getResources().getColor(R.color.blue_2371F3));
		} else {
			holder.nameView.setTextColor(context.getResources().getColor(R.color.gray_999999));
			holder.countView.setTextColor(context.getResources().getColor(R.color.gray_999999));
		}

		return view;
	}

	public class ViewHolder {
		public TextView nameView;
		public TextView countView;
	}
}
