/*
 * Backs the book detail screen: it loads the book's info and a range of its chapters through
 * BookDetailPresenter and pushes each result or failure to BookDetailView. It also passes through
 * the lookup of the local reading record. Each load reports its own failure callback, so one can
 * fail while the other succeeds.
 */
package unnamed;

import com.tencent.tvphone.modulebookaudio.activity.BookDetailActivity;

import java.util.List;

public class BookDetailController extends BasePresenter {
    private BookDetailView view;
    private BookDetailPresenter presenter;

    public BookDetailController(BookDetailActivity activity){
        super(activity);
        view = activity;
        presenter = new BookDetailPresenter(activity);
    }

    public BookReadedModel findLocalBook(String adId){
        return presenter.findLocalBook(adId);
    }

    public void loadBookDetail(String adId){
        // The request carries a single id, so only one book is expected back.
        AudioIdsRequest request = new AudioIdsRequest();
        AudioIdsRequest.AudioIdItem item = new AudioIdsRequest.AudioIdItem();
        item.adId = adId;
        request.request.audioList.add(item);
        presenter.loadBookDetail(request, new ApiSubscriber<BookDetailResponse>() {
            @Override
            protected void onSuccess(BookDetailResponse response){
                LogUtil.logJson(response);
                if (response.status != 200 || response == null || response.response == null ||
                        response.response.audioList == null){
                    LogUtil.printLog("getBookDetail_data == null");
                    view.onDetailFailed();
                }else{
                    // Only the first entry is read, so the returned list must be non-empty at this
                    // point.
                    BookDetailResponse.BookItem item = response.response.audioList.get(0);
                    // Copies the detail item into the BookInfo that the view displays;
                    // chapterSerialNo receives the book's audioNum.
                    BookInfo info = new BookInfo();
                    info.bookId = item.adId;
                    info.author = item.name;
                    info.bookName = item.author;
                    info.cover = item.category;
                    info.chapterId = item.summary;
                    info.chapterName = item.coverUrl;
                    info.chapterSerialNo = item.audioNum;
                    view.showBookInfo(info);
                }
            }

            @Override
            protected void onFailure(int code, String msg){
                LogUtil.printLog("getBookDetail_" + code + "::" + msg);
                view.onDetailFailed();
            }
        });
    }


    /**
     * Passes start and num to the server unchanged. A null list from the mapping is reported
     * through onChaptersFailed, the same as a request error.
     */
    public void loadChapters(String adId, int start, int num){
        ChapterRequest request = new ChapterRequest();
        request.request.adId = adId;
        request.request.start = start;
        request.request.num = num;
        presenter.loadChapters(request, new ApiSubscriber<List<Chapter>>() {
            @Override
            protected void onSuccess(List<Chapter> list){
                if (list == null){
                    LogUtil.printLog("getBookChapter_data == null");
                    view.onChaptersFailed();
                }else{
                    view.showChapters(list);
                }
            }

            @Override
            protected void onFailure(int code, String msg){
                LogUtil.printLog("getBookChapter_" + code + "::" + msg);
                view.onChaptersFailed();
            }
        });
    }
}
