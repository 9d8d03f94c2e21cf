/*
 * RecyclerView adapter for the book-audio list. The type field of each Book picks its row: 0 and 1
 * are title rows, 2 is a split line, and any other value is a book cell. setBannerData keeps a
 * block at the top made of one type-0 title row and its type-3 banner cells. Short banner lists
 * are padded with placeholder cells whose id is "-1". Cover image options are built once per
 * adapter and shared with holders through getImageOptions.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.tvphone.R;
import com.tencent.tvphone.modulebookaudio.holder.BookHolder;
import com.tencent.tvphone.modulebookaudio.holder.TitleHolder;

import java.util.ArrayList;
import java.util.List;

public class BookAudioAdapter extends BaseRecyclerAdapter<Book, BaseViewHolder> {
    /**
     * This is built in a field initializer, which runs after the superclass constructor, so it can
     * use the context field; the corner radius is 2dp converted to pixels.
     */
    private ImageOptions imageOptions = ImageLoader.defaultOptions()
            .placeholder(R.mipmap.ic_default_book)
            .error(R.mipmap.ic_default_book)
            .cornerRadius((float) CommonUtils.dp2px(context, 2.0f))
            .build();

    public BookAudioAdapter(Context context) {
        super(context);
    }

    public ImageOptions getImageOptions() {
        return imageOptions;
    }

    @Override
    protected BaseViewHolder onCreateViewHolder(Context context, ViewGroup parent, int itemType) {
        BaseViewHolder<Book, BookAudioAdapter> holder;
        if (itemType == 0 || itemType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_book_audio_title, null);
            holder = new TitleHolder(context, this, parent, view, itemType);
        } else if (itemType == 2) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_book_audio_split_line, null, false);
            holder = new EmptyItemHolder(context, this, parent, view, itemType);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_book_audio, null);
            holder = new BookHolder(context, this, parent, view, itemType);
        }
        return holder;
    }

    @Override
    protected void onBindViewHolder(int position, BaseViewHolder holder, Book data, int itemType) {
        holder.bind(data);
    }

    @Override
    public int getItemViewType(int position) {
        // The view type comes straight from the Book, so onCreateViewHolder and the data must
        // agree on the type numbers.
        return getItem(position).type;
    }

    public void setBannerData(List<Book> listBean) {
        // A type-0 first row means a banner block is already there, so it is replaced in place
        // instead of inserted again.
        if (getDataList().size() > 0 && getDataList().get(0).type == 0) {
            //数据为空不处理
            if (listBean == null || listBean.size() <= 0) return;

            // Removing index 1 three times drops the three cells after the title row, because each
            // removal shifts the next cell down.
            getDataList().remove(1);
            getDataList().remove(1);
            getDataList().remove(1);

            List<Book> newItemInfoList = new ArrayList<>();

            for (Book bannerBean : listBean) {
                Book itemInfo = new Book(3, bannerBean.id, bannerBean.name, bannerBean.coverUrl);
                newItemInfoList.add(itemInfo);
            }
            // Padding fills the block to three cells: one banner item gets two placeholders and
            // two items get one; three or more items are added without padding.
            if (listBean.size() == 1) {
                Book itemInfo = new Book(3, "-1", "", "");
                newItemInfoList.add(itemInfo);
                newItemInfoList.add(new Book(3, "-1", "", ""));
            } else if (listBean.size() == 2) {
                Book itemInfo = new Book(3, "-1", "", "");
                newItemInfoList.add(itemInfo);
            }

            getDataList().addAll(1, newItemInfoList);
            // Only positions 1 to 3 are refreshed, which are the three cells just replaced.
            notifyItemChanged(1);
            notifyItemChanged(2);
            notifyItemChanged(3);
        } else {
            if (listBean != null && listBean.size() > 0) {
                List<Book> newItemInfoList = new ArrayList<>();
                Book infoBean = new Book(0, "", "", "");
                newItemInfoList.add(infoBean);

                for (Book bannerBean : listBean) {
                    Book itemInfo = new Book(3, bannerBean.id, bannerBean.name, bannerBean.coverUrl);
                    newItemInfoList.add(itemInfo);
                }
                if (listBean.size() == 1) {
                    Book itemInfo = new Book(3, "-1", "", "");
                    newItemInfoList.add(itemInfo);
                    newItemInfoList.add(new Book(3, "-1", "", ""));
                } else if (listBean.size() == 2) {
                    Book itemInfo = new Book(3, "-1", "", "");
                    newItemInfoList.add(itemInfo);
                }
                // Inserting at index 0 puts the new title row and its cells above the existing
                // rows, and the whole list is then redrawn.
                getDataList().addAll(0, newItemInfoList);

                notifyDataSetChanged();
                Analytics.report(980185);
            }
        }
    }
}
