/*
 * Loads a book's chapter list for BookChapterView through BookChapterPresenter. It works out the
 * start and count of the first page from the total number of episodes, and each result either
 * replaces the shown chapters or is appended to them.
 */
package unnamed;

import com.tencent.tvphone.modulebookaudio.activity.BookChapterActivity;

import java.util.List;

public class BookChapterController extends BasePresenter {
    private BookChapterView view;
    private BookChapterPresenter presenter;

    public BookChapterController(BookChapterActivity activity){
        super(activity);
        view = activity;
        presenter = new BookChapterPresenter(activity);
    }

    /**
     * @param adId
     * @param total    总共多少集
     * @param pageSize 每页多少集
     */
    public void loadChapters(String adId, int total, int pageSize, final boolean firstPage){
        ChapterRequest request = new ChapterRequest();
        request.request.adId = adId;
        // The first page takes the last pageSize episodes, or all of them when there are no more
        // than pageSize. For example, total 50 with pageSize 20 asks for start 30 and num 20, and
        // total 8 asks for start 0 and num 8.
        if (firstPage){
            if (total <= pageSize){
                request.request.start = 0;
                request.request.num = total;
            }else{
                request.request.start = total - pageSize;
                request.request.num = pageSize;
            }
        }else{
            // For later pages the total argument itself is used as the start index.
            request.request.start = total;
            request.request.num = pageSize;
        }
        presenter.loadChapters(request, new ApiSubscriber<List<Chapter>>() {
            @Override
            protected void onSuccess(List<Chapter> list){
                // A null list means the presenter's mapping found no status 200 or no chapter
                // list; it is treated the same as a request failure.
                if (list == null){
                    view.onLoadFailed();
                }else{
                    if (firstPage){
                       view.showChapters(list);
                    }else{
                        view.appendChapters(list);
                    }
                }
            }

            @Override
            protected void onFailure(int code, String msg){
                LogUtil.printLog("BookChapterPresenter_" + code + "::" + msg);
                view.onLoadFailed();
            }
        });
    }
}
