/*
 * Loads every local reading record through BookReadedPresenter and passes the list to
 * BookReadedView.
 */
package unnamed;

import com.tencent.tvphone.modulebookaudio.activity.BookReadedActivity;

import java.util.List;

public class BookReadedController extends BasePresenter{
    private BookReadedView view;
    private BookReadedPresenter presenter;

    public BookReadedController(BookReadedActivity activity){
        super(activity);
        view = activity;
        presenter = new BookReadedPresenter(activity);
    }
    /**
     * 得到全部阅读记录
     */
    public void loadReadedBooks(){
        presenter.loadReadedBooks(new ApiSubscriber<List<Book>>() {
            @Override
            protected void onSuccess(List<Book> books){
                view.showReadedBooks(books);
            }

            @Override
            protected void onFailure(int code, String msg){
                // Failures are only logged at debug level, and the view is not told.
                LogUtil.logDebug("BookReadedPresenter_" + code + "::" + msg);
            }
        });
    }
}
