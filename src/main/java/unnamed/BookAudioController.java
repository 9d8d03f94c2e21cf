/*
 * Drives the book-audio screen: it builds paged list requests, hands them to BookAudioPresenter,
 * and routes the results to BookAudioView. The firstPage flag travels with each request, so one
 * callback can either replace the list or append to it. A second path reads the locally stored
 * recent records in the background and shows them separately.
 */
package unnamed;

import com.tencent.tvphone.modulebookaudio.fragment.BookAudioFragment;

import java.util.ArrayList;
import java.util.List;

public class BookAudioController extends BasePresenter {
    private BookAudioView view;
    private BookAudioPresenter presenter;

    public BookAudioController(BookAudioFragment view){
        super(view.getActivity());
        this.view = view;
        presenter = new BookAudioPresenter(view);
    }

    /**
     * 加载书籍列表
     * @param page 第几页
     * @param pageSize 每一页有几个
     * @param firstPage 是否是第一页，第一页要添加 新闻入口、最近三个阅读
     */
    public void loadPage(int page, int pageSize, final boolean firstPage){
        AudioPageRequest request = new AudioPageRequest();
        // The page index becomes an item offset; for example, page 2 with pageSize 10 asks for
        // items 20 to 29.
        request.request.start = page * pageSize;
        request.request.num = pageSize;
        presenter.loadAudioList(request, new ApiSubscriber<List<Book>>() {
            @Override
            protected void onSuccess(List<Book> books){
                if (firstPage){
                    view.showAudios(books);
                }else{
                    view.appendAudios(books);
                }
            }

            @Override
            protected void onFailure(int code, String msg){
                LogUtil.printLog(code + "::" + msg);
                // A failed first page shows the error state, while a failed later page shows the
                // empty state and keeps the rows already loaded.
                if (firstPage) {
                    view.showLoadError();
                }else{
                    view.showEmpty();
                }
            }
        }, firstPage);
    }

    public void loadLocalAudios(){
        // The local query runs through RxHelper off the caller's path, and its result comes back
        // to the ApiSubscriber below.
        RxHelper.subscribeWithSubscriber(new DataProvider() {
            @Override
            public Object get(){
                return queryLocalAudios();
            }

            public List<Book> queryLocalAudios(){
                // Finished records are pruned before the recent records are read, so they do not
                // appear in the local list.
                presenter.markFinishedAudios();
                List<BookReadedModel> recentReaded = presenter.getLocalAudios();
                // Stays null when the store has no recent records, so showLocalAudios can receive
                // null rather than an empty list.
                List<Book> local = null;
                if (recentReaded != null && recentReaded.size() > 0){
                    local = new ArrayList<Book>();
                    for (BookReadedModel book : recentReaded){
                        // Uses the same first constructor argument, 3, as the entries that
                        // BookAudioPresenter builds from server items.
                        local.add(new Book(3, book.bookId, book.bookName, book.cover));
                    }
                }
                return local;
            }
        }, new ApiSubscriber<List<Book>>() {
            @Override
            protected void onSuccess(List<Book> books){
                view.showLocalAudios(books);
            }

            @Override
            protected void onFailure(int code, String msg){

            }
        });
    }
}
