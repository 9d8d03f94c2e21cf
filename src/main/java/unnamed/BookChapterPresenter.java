/*
 * Requests a book's chapters from the API service and maps ChapterResponse items into Chapter
 * objects. RxHelper ties the request to the activity. The mapped list, or null, goes to the
 * caller's ApiSubscriber, which BookChapterController supplies.
 */
package unnamed;

import com.tencent.tvphone.modulebookaudio.activity.BookChapterActivity;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class BookChapterPresenter extends BaseModel2{
    private BookChapterActivity activity;

    public BookChapterPresenter(BookChapterActivity activity){
        super(activity);
        this.activity = activity;
    }
    /**
     * 获取书籍章节列表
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
                // The list stays null unless the status is 200 and a chapter list is present. With
                // status 200, response.response must be non-null, because it is dereferenced here.
                if(response.status == 200 && response.response.chapterList != null){
                    list = new ArrayList<Chapter>();
                    for (ChapterResponse.ChapterItem item : response.response.chapterList){
                        Chapter chapter = new Chapter();
                        chapter.adId = item.adId;
                        chapter.acid = item.acid;
                        chapter.id = item.id;
                        chapter.name = item.name;
                        // The check looks for ".mp3" anywhere in the name but always drops the
                        // last four characters; for example, "Chapter 1.mp3" becomes "Chapter 1".
                        if (item.name.contains(".mp3")){
                            chapter.name = item.name.substring(0, item.name.length() - 4);
                        }else{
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
