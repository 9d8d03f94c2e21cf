/*
 * Reads the full, ordered reading history from BookReadedStore in the background, using RxHelper
 * bound to the activity, and turns each record into a Book row for the subscriber.
 */
package unnamed;

import com.tencent.tvphone.modulebookaudio.activity.BookReadedActivity;

import java.util.ArrayList;
import java.util.List;

public class BookReadedPresenter extends BaseModel2{
    private BookReadedActivity activity;

    public BookReadedPresenter(BookReadedActivity activity){
        super(activity);
        this.activity = activity;
    }
    /**
     * 得到本地全部阅读记录
     */
    public void loadReadedBooks(ApiSubscriber<List<Book>> subscriber){
        DataProvider provider = new DataProvider() {
            @Override
            public Object get(){
                return queryReadedBooks();
            }

            public List<Book> queryReadedBooks(){
                // Keeps the store's order, and each record becomes a Book built with first
                // argument 3. An empty store gives an empty list, not null.
                List<BookReadedModel> readedBooks = BookReadedStore.getInstance().getAllOrdered();
                List<Book> books = new ArrayList<Book>();
                for(BookReadedModel model : readedBooks){
                    books.add(new Book(3, model.bookId, model.bookName, model.cover));
                }
                return books;
            }
        };
        RxHelper.subscribeWithActivityAndSubscriber(activity, provider, subscriber);
    }

}
