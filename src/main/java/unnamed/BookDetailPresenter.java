/*
 * Data layer for the book detail screen. It reads a single reading record from BookReadedStore and
 * issues the detail and chapter requests through the API service, with RxHelper binding each to
 * the activity. The detail response goes to the subscriber as is, while the chapter response is
 * mapped into Chapter objects first.
 */
package unnamed;

import android.text.TextUtils;

import com.tencent.tvphone.modulebookaudio.activity.BookDetailActivity;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class BookDetailPresenter extends BaseModel2 {
    private BookDetailActivity activity;

    public BookDetailPresenter(BookDetailActivity activity){
        super(activity);
        this.activity = activity;
    }

    /**
     * 查找本地已读书籍
     * @param adId
     * @return 返回空表示本地无阅读历史
     */
    public BookReadedModel findLocalBook(String adId){
        BookReadedModel book = null;
        if (!TextUtils.isEmpty(adId)){
            book = BookReadedStore.getInstance().findRead(adId);
        }
        return book;
     }

    /**
     * 获取书籍信息
     * @param request
     * @param subscriber
     */
    public void loadBookDetail(AudioIdsRequest request, ApiSubscriber<BookDetailResponse> subscriber){
        Observable<BookDetailResponse> observable = ApiClient.getInstance().getApiService().getBookDetail(request);
        // No mapping here, so the subscriber receives the raw BookDetailResponse and must check
        // the status and body itself.
        RxHelper.subscribeObservableWithActivity(activity, observable, subscriber, false);
    }

    /**
     * 获取书籍章节列表
     *
     * @param subscriber
     */
    public void loadChapters(ChapterRequest request, ApiSubscriber<List<Chapter>> subscriber){
        Observable<ChapterResponse> observable = ApiClient.getInstance().getApiService().getChapters(request);
        RxHelper.mapObservableWithActivity(activity, observable, new Func1<ChapterResponse, List<Chapter>>() {
            @Override
            public List<Chapter> call(ChapterResponse response){
                return toChapterList(response);
            }

            public List<Chapter> toChapterList(ChapterResponse response){
                List<Chapter> list = null;
                // The list stays null unless the status is 200 and a chapter list is present, and
                // BookDetailController reports null as a failure.
                if (response.status == 200 && response.response.chapterList != null){
                    list = new ArrayList<Chapter>();
                    for (ChapterResponse.ChapterItem item : response.response.chapterList){
                        Chapter chapter = new Chapter();
                        chapter.adId = item.adId;
                        chapter.acid = item.acid;
                        chapter.id = item.id;
                        // For example, "Part 3.mp3" becomes "Part 3"; the last four characters are
                        // dropped whenever ".mp3" appears in the name.
                        if (item.name.contains(".mp3")){
                            chapter.name = item.name.substring(0, item.name.length() - 4);
                        } else{
                            chapter.name = item.name;
                        }
                        chapter.duration = item.duration;
                        chapter.size = item.size;
                        chapter.url = item.url;
                        list.add(chapter);
                    }
                }
                return list;
            }
        }, subscriber, false);
    }

}
