/*
 * Keeps a list of game videos in a greenDAO table, one row per targetUrl, through a lazily created
 * singleton. save checks hasVideo first and inserts only new URLs, leaving existing rows
 * untouched. getAll and clear act on the whole table.
 */
package unnamed;

import android.text.TextUtils;

import com.tencent.tvphone.storage.db.base.GameVideoModelDao;

import org.greenrobot.greendao.query.WhereCondition;

import java.util.List;

/**
 * 游戏视频表数据更新
 */
public class GameVideoStore {
    private static volatile GameVideoStore instance;
    private GameVideoModelDao dao;

    private GameVideoStore() {
        dao = GreenDaoManager.getInstance().getDaoSession().getGameVideoModelDao();
    }

    public static GameVideoStore getInstance() {
        if (instance == null) {
            synchronized (GameVideoStore.class) {
                if (instance == null) {
                    instance = new GameVideoStore();
                }
            }
        }

        return instance;
    }

    public void save(String targetUrl,String thumbUrl,String title,String fileSize,int playState){
        if (!hasVideo(targetUrl)){
            insert(new GameVideoModel(targetUrl,thumbUrl,title,fileSize,playState));
        }
    }

    /**
     * This method is public, so callers can insert directly and skip the duplicate check in save;
     * exceptions are printed, not thrown.
     */
    public synchronized void insert(GameVideoModel video) {
        try {
            dao.insert(video);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized List<GameVideoModel> getAll() {
        return dao.queryBuilder().list();
    }

    public synchronized void clear() {
        dao.deleteAll();
    }

    public boolean hasVideo(String targetUrl){
        GameVideoModel video = findVideo(targetUrl);
        // A found row whose targetUrl is empty still counts as absent, so save would insert
        // another row.
        return video != null && !TextUtils.isEmpty(video.getTargetUrl());
    }

    public synchronized GameVideoModel findVideo(String targetUrl) {
        List<GameVideoModel> videoList = dao.queryBuilder().where(GameVideoModelDao.Properties.targetUrl.eq(targetUrl), new WhereCondition[0]).list();
        // Only the first match is used; null when nothing matches.
        return videoList != null && videoList.size() > 0 ? videoList.get(0) : null;
    }
}
