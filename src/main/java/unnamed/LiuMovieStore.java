/*
 * Caches movie entries in a greenDAO table through a lazily created singleton. save inserts a
 * movie only when findMovie returns no row with a non-empty movieId for the given id. Repeated
 * saves therefore never update the title, the URLs or the downloaded flag.
 */
package unnamed;

import android.text.TextUtils;

import com.tencent.tvphone.storage.db.base.LiuMovieStorageModelDao;

import org.greenrobot.greendao.query.WhereCondition;

import java.util.List;

/**
 * 硕果电影更新
 */

public class LiuMovieStore {
    private static volatile LiuMovieStore instance;
    private LiuMovieStorageModelDao dao;

    private LiuMovieStore() {
        dao = GreenDaoManager.getInstance().getDaoSession().getLiuMovieStorageModelDao();
    }

    public static LiuMovieStore getInstance() {
        if (instance == null) {
            synchronized (LiuMovieStore.class) {
                if (instance == null) {
                    instance = new LiuMovieStore();
                }
            }
        }

        return instance;
    }

    public void save(String id, String title, String thumb,String playUrl, boolean isDownloaded){
        if (!hasMovie(id)){
            insert(new LiuMovie(id,title,thumb,playUrl,isDownloaded));
        }
    }

    /**
     * Insert errors are printed and swallowed, so save gives no sign of failure.
     */
    private synchronized void insert(LiuMovie movie) {
        try {
            dao.insert(movie);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized List<LiuMovie> getAll() {
        return dao.queryBuilder().list();
    }

    public synchronized void clear() {
        dao.deleteAll();
    }

    private boolean hasMovie(String id){
        LiuMovie movie = findMovie(id);
        // A row with an empty movieId is treated as missing.
        return movie != null && !TextUtils.isEmpty(movie.getMovieId());
    }

    private LiuMovie findMovie(String id) {
        // The id is compared with the DAO's movieUrl property; the first match is returned, or
        // null.
        List<LiuMovie> list = dao.queryBuilder().where(LiuMovieStorageModelDao.Properties.movieUrl.eq(id), new WhereCondition[0]).list();
        return list != null && list.size() > 0 ? list.get(0) : null;
    }
}
