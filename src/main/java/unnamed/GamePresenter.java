/*
 * Connects GameFragment to GameModel: each public method forwards to the model and routes results
 * back to fragment methods. Failures in banner and cache loading reach the fragment as null. As a
 * result, showBanners and showCachedVideos receive null for a failure and a list otherwise.
 */
package unnamed;

import android.util.Log;

import com.tencent.tvphone.modulegame.fragment.GameFragment;

import java.util.List;

public class GamePresenter extends BasePresenter{

    private GameModel model;
    private GameFragment fragment;


    public GamePresenter(GameFragment gameFragment) {
        super(gameFragment.getContext());
        this.fragment = gameFragment;
        // The model registers itself for events as soon as it is built here.
        model = new GameModel(gameFragment);
    }

    public void loadVideo(final String vid){
        model.requestVideo(vid , new GameModel.OnCanPlayListener() {
            @Override
            public void onCanPlay(CanPlayEvent event) {
                fragment.onVideoCanPlay(event);
            }
        });
    }

    public void playVideo(String vid , int pos , int index , int currTime ,
                          String playUrl , String introduct , String coverUrl){
        model.playVideo(vid , pos , index , currTime , playUrl , introduct , coverUrl);
    }

    public void loadBanners(){
        GameBannerRequest request = new GameBannerRequest();
        model.fetchBanners(request, new ApiSubscriber<GameBannerResponse>() {
            @Override
            protected void onSuccess(GameBannerResponse data) {
                // The chain is read without null checks, so a success reply must contain both the
                // response and gamebanner objects.
                List<GameBannerResponse.BannerItem> banners = data.response.gameBanner.banners;
                fragment.showBanners(banners);
            }

            @Override
            protected void onFailure(int code, String errorMessage) {
                Log.i("hahaha" , "onError"+code);
                fragment.showBanners(null);
            }
        });
    }

    public void saveVideos(String... infos){
        model.saveVideos(infos);
    }

    public void loadCachedVideos(){
        model.loadCachedVideos(new ApiSubscriber<List<GameVideo>>() {
            @Override
            protected void onSuccess(List<GameVideo> data) {
                fragment.showCachedVideos(data);
            }

            @Override
            protected void onFailure(int code, String errorMessage) {
                // Null marks a failure, unlike an empty list, which means the cache holds nothing.
                fragment.showCachedVideos(null);
            }
        });
    }

    public void clearCache(){
        model.clearCache();
    }

    /**
     * Drops the model's ConfigHolder registration so CanPlayEvents stop reaching this presenter.
     */
    public void unregister(){
        model.unregister();
    }
}
