/*
 * Row holder that binds nothing and has nothing to release, for BookAudioAdapter rows that show no
 * Book data.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class EmptyItemHolder extends BaseViewHolder<Book, BookAudioAdapter> {
    public EmptyItemHolder(Context context, BookAudioAdapter adapter, ViewGroup parent, View itemView, int viewType){
        super(context, adapter, parent, itemView, viewType);
    }

    @Override
    public void bind(Book data){

    }
    @Override
    protected void recycle(){

    }
}
