/*
 * Data side of the game fragment. It forwards video requests and playback to the
 * UnifiedTvController singleton, fetches banners through the API client, and reads and writes
 * cached videos in GameVideoStore, with the Rx work tied to the fragment's lifecycle. It registers
 * with ConfigHolder on construction so that CanPlayEvent reaches onCanPlayEvent. That handler
 * passes the event to the listener stored by the latest requestVideo call, and unregister ends the
 * registration.
 */
package unnamed;

import android.util.Log;

import com.tencent.tvphone.modulegame.fragment.GameFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

/**
 * 存储视频信息 ， 请求固定视频的播放信息
 */

public class GameModel extends BaseModel2{
    private GameFragment fragment;
    private OnCanPlayListener canPlayListener;

    public GameModel(GameFragment fragment) {
        super(fragment.getActivity());
        this.fragment = fragment;
        if (!ConfigHolder.getInstance().isRegistered(this)){
            ConfigHolder.getInstance().register(this);
        }
    }

    public void requestVideo(final String url , final OnCanPlayListener l){
        // Replaces any earlier listener, so only the most recent request's listener sees later
        // CanPlayEvents.
        canPlayListener = l;
        UnifiedTvController.getInstance().pushMessage(url);
    }

    public void playVideo(String vid , int pos , int index , int currTime ,
                          String playUrl , String introduct , String coverUrl){
        UnifiedTvController.getInstance().playVideo(vid , pos , index , currTime ,
                 playUrl , introduct , coverUrl);
    }

    public void fetchBanners(GameBannerRequest request , ApiSubscriber subscriber){
        RxHelper.subscribeObservableWithLifecycle(fragment, ApiClient.getInstance().getApiService().getGameBanners(request), subscriber,false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCanPlayEvent(CanPlayEvent event){
        // Events arriving before any requestVideo call are dropped.
        if (canPlayListener != null){
            canPlayListener.onCanPlay(event);
        }
    }

    public void saveVideos(final String... infos){
        // get() returns null because the work is the database write itself, and no subscriber sees
        // a result.
        RxHelper.subscribeWithLifecycle(fragment, new DataProvider() {
            @Override
            public Object get() {
                return saveToDb();
            }
            public Void saveToDb(){
                saveToDatabase(infos);
                return null;
            }

        });
    }

    public void clearCache(){
        RxHelper.subscribeWithLifecycle(fragment, new DataProvider() {
            @Override
            public Object get() {
                return clearDb();
            }
            public Void clearDb(){
                clearDatabase();
                return null;
            }
        });
    }

    public void loadCachedVideos(ApiSubscriber<List<GameVideo>> subscriber) {
        RxHelper.subscribeWithLifecycleAndCallback(fragment, new DataProvider() {
            @Override
            public Object get() {
                return loadCached();
            }

            public List<GameVideo> loadCached(){
                return queryCachedVideos();

            }
        }, false ,subscriber);
    }

    private void saveToDatabase(String... infos){
        // Exactly four strings are required, and anything else, including null, is logged and
        // ignored.
        if (infos == null || infos.length != 4){
            Log.e("hahaha" , "addToDB 参数不正确");
            return;
        }
        GameVideoStore.getInstance().save(infos[0] , "http:" + infos[1] , infos[2] , infos[3] , 0);
    }



    private List<GameVideo> queryCachedVideos(){
        List<GameVideo> obs = new ArrayList<>();
        List<GameVideoModel> models = GameVideoStore.getInstance().getAll();
        // A null store and an empty store both yield an empty list, never null.
        if (models == null || models.isEmpty()){
            return obs;
        }
        for (int i = 0 ; i < models.size(); i++){
            // Each stored model is wrapped in a GameVideo, keeping the store's order.
            obs.add(new GameVideo(models.get(i)));
        }
        return obs;
    }

    private void clearDatabase(){
        GameVideoStore.getInstance().clear();
    }

    public void unregister(){
        ConfigHolder.getInstance().unregister(this);
    }

    public interface OnCanPlayListener{
        void onCanPlay(CanPlayEvent event);
    }
}
