/*
 * Thin model that issues the short-video list call through ApiClient and subscribes to it with
 * RxHelper, tied to the owning activity. The trailing false flag is passed through as given.
 */
package unnamed;

import com.tencent.tvphone.moduleliumovie.view.LiuMovieActivity;

public class MovieRequestModel extends BaseModel2 {
    private LiuMovieActivity activity;

    public MovieRequestModel(LiuMovieActivity activity) {
        super(activity);
        this.activity = activity;
    }

    public void requestMovies(MovieListRequest request, ApiSubscriber<MovieListResponse> subscriber) {
        RxHelper.subscribeObservableWithActivity(activity,
                ApiClient.getInstance().getApiService().getShortVideoList(request), subscriber, false);
    }

    public void release() {

    }
}
