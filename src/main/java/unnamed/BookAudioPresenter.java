/*
 * Fetches a page of audios from the API service and turns the ReadedBooksResponse into a list of
 * Book rows. RxHelper ties this work to the fragment's lifecycle. On the first page it also prunes
 * finished records from BookReadedStore, puts local recent entries in front of the server items
 * and reports an analytics event. The same pruning and recent-three lookup are public so that
 * BookAudioController can use them directly.
 */
package unnamed;

import com.tencent.tvphone.modulebookaudio.fragment.BookAudioFragment;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class BookAudioPresenter extends BaseModel2{
    private BookAudioFragment fragment;

    public BookAudioPresenter(BookAudioFragment fragment){
        super(fragment.getActivity());
        this.fragment = fragment;
    }
    /**
     * 读取音频页面
     * @param subscriber
     * @param firstPage 是否是第一页，第一页需要添加 新闻入口 和 最近阅读历史
     */
    public void loadAudioList(AudioPageRequest request, ApiSubscriber<List<Book>> subscriber, final boolean firstPage){
        Observable<ReadedBooksResponse> observable = ApiClient.getInstance().getApiService().getAudioPage(request);
        RxHelper.mapObservableWithLifecycle(fragment, observable, new Func1<ReadedBooksResponse, List<Book>>() {
            @Override
            public List<Book> call(ReadedBooksResponse response){
                return toBookList(response);
            }

            public List<Book> toBookList(ReadedBooksResponse response){
                LogUtil.logJson(response);
                List<Book> list = new ArrayList<Book>();
                // First-page layout: a Book(0) header, up to three recent records padded to three
                // with "-1" placeholders, then a Book(1) entry, then the server items. For
                // example, two recent records give header, record, record, placeholder, Book(1),
                // followed by the server items. The header and padding appear only when recent
                // records exist, but Book(1) is always added.
                if (firstPage){
                    markFinishedAudios();
                    List<BookReadedModel> recentReaded = getLocalAudios();
                    if (recentReaded != null && recentReaded.size() > 0){
                        list.add(new Book(0, "", "", ""));
                        for (BookReadedModel book : recentReaded){
                            list.add(new Book(3, book.bookId, book.bookName, book.cover));
                        }
                        // 不足三个时用占位条目补齐
                        if (recentReaded.size() == 1){
                            list.add(new Book(3, "-1", "", ""));
                            list.add(new Book(3, "-1", "", ""));
                        }else if (recentReaded.size() == 2){
                            list.add(new Book(3, "-1", "", ""));
                        }
                    }
                    list.add(new Book(1, "", "", ""));
                    Analytics.report(980185);
                }
                // Server items are added only when the status is 200 and both the body and its
                // list are present. Otherwise the subscriber still succeeds, receiving just the
                // first-page local entries, or an empty list on later pages.
                if(response.status == 200 && response.response != null && response.response.audioList != null){
                    for (ReadedBooksResponse.ReadedBookItem item : response.response.audioList){
                        Book book = new Book(3, item.adId, item.name, item.coverUrl);
                        list.add(book);
                    }
                }
                return list;
            }
        }, subscriber, false);
    }

    /**
     * Runs before each read of the recent records, so books whose last chapter is nearly done drop
     * out of the recent list.
     */
    public void markFinishedAudios(){
        List<BookReadedModel> books = BookReadedStore.getInstance().getAll();
        for (BookReadedModel book :books){
            // Example: audioNum 20, chapterSerialNo 21, duration 12000, progress 9000 leaves
            // 3000, which is under 5000, so the record is removed.
            if(book.chapterSerialNo == book.audioNum + 1 && book.duration - book.progress < 5000){
                BookReadedStore.getInstance().remove(book.bookId);
            }
        }
    }
    /**
     * 得到本地大前三的阅读
     */
    public List<BookReadedModel> getLocalAudios(){
        // The result may be null or empty; every caller here checks for both before using it.
        return BookReadedStore.getInstance().getRecentThree();
    }

}
