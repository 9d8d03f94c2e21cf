/*
 * Loads one page of short videos for LiuMovieActivity through MovieRequestModel and reports either
 * the list or a failure back to the activity. Paging uses a start offset and a count, passed as
 * ints and sent as strings.
 */
package unnamed;

import com.tencent.tvphone.moduleliumovie.view.LiuMovieActivity;

import java.util.List;

public class MoviePresenter extends BasePresenter {

    private LiuMovieActivity activity;
    private MovieRequestModel model;

    public MoviePresenter(LiuMovieActivity activity) {
        super(activity);
        this.activity = activity;
        model = new MovieRequestModel(activity);
    }

    public void loadMovies(int svStart, int svNum) {

        CommonUtils.logWithTag("tvdev", "call requestMovieData");
        // For example, loadMovies(20, 10) sends sv_start "20" and sv_num "10".
        MovieListRequest request = new MovieListRequest(String.valueOf(svStart), String.valueOf(svNum));
        model.requestMovies(request, new ApiSubscriber<MovieListResponse>() {
            @Override
            protected void onSuccess(MovieListResponse data) {
                List<MovieListResponse.MovieBean> movieList = data.response.svList;
                // A null list goes to onDetailFailed, the same as a network error; an empty list
                // is passed on as a successful load.
                if (null != movieList) {
                    for (int i = 0; i < movieList.size(); i++) {
                        CommonUtils.logWithTag("tvdev requestMovieData ", "requestMovieData ： " + movieList.get(i).toString());
                    }
                    activity.onMoviesLoaded(movieList);
                } else {
                    activity.onDetailFailed();
                }
                CommonUtils.logWithTag("tvdev", "requestMovieData onSuccess");
            }

            @Override
            protected void onFailure(int errCode, String message) {
                activity.onDetailFailed();
                CommonUtils.logWithTag("tvdev", "requestMovieData onError, code = " + errCode + "; msg = " + message);
            }
        });
    }

    @Override
    public void destroy() {
        model.release();
    }
}
