/*
 * RecyclerView adapter for a book's chapters that inflates the same item layout for every view
 * type and leaves binding to BookChapterHolder. The highlighted chapter is tracked only through
 * each Chapter's playing flag. The three methods below change that flag and refresh the affected
 * rows.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.tvphone.R;
import com.tencent.tvphone.modulebookaudio.holder.BookChapterHolder;

public class BookChapterAdapter extends BaseRecyclerAdapter <Chapter, BookChapterHolder>{

    public BookChapterAdapter(Context context){
        super(context);
    }

    @Override
    protected BookChapterHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType){
        return createHolder(context, parent, viewType);
    }

    @Override
    protected void onBindViewHolder(int viewType, BookChapterHolder holder, Chapter item, int position){
        bindHolder(viewType, holder, item, position);
    }

    protected BookChapterHolder createHolder(Context context, ViewGroup parent, int viewType){
        // Every view type uses item_book_chapter; the holder receives viewType in case rows need
        // to differ.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_book_chapter, null, false);
        BookChapterHolder holder = new BookChapterHolder(context, this, parent, itemView, viewType);
        return holder;
    }

    protected void bindHolder(int viewType, BookChapterHolder holder, Chapter item, int position){
        holder.bind(item);
    }


    /**
     * Clears the first chapter found playing and then marks the chosen position. A position
     * outside the list, such as -1, only clears. For example, moving from 2 to 5 redraws row 2 and
     * then row 5.
     */
    public void setPlayingPosition(int position){
        for (int i=0; i<getData().size(); i++){
            Chapter chapter = getItem(i);
            if (chapter.playing){
                chapter.playing = false;
                notifyItemChanged(i);
                break;
            }
        }
        if(position >= 0 && position < getData().size()){
            Chapter chapter = getData().get(position);
            chapter.playing = true;
            notifyItemChanged(position);
        }
    }

    /**
     * Matches by acid, so every chapter with that acid is marked and all others are cleared, after
     * which the whole list redraws. Each chapter's acid must be non-null, or equals throws.
     */
    public void setPlayingAudio(String acid){
        for (int i = 0; i < getData().size(); i++){
            Chapter chapter = getItem(i);
            if(chapter.acid.equals(acid)){
                chapter.playing = true;
            }else{
                chapter.playing = false;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Stops after the first playing chapter, which assumes that at most one chapter is marked at a
     * time.
     */
    public void clearPlaying(){
        for (int i = 0; i < getData().size(); i++){
            Chapter chapter = getItem(i);
            if(chapter.playing){
                chapter.playing = false;
                notifyItemChanged(i);
                break;
            }
        }
    }

}
