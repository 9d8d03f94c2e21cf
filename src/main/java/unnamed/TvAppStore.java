/*
 * Keeps video apps in a greenDAO table through a lazily created singleton, with save allowing one
 * row per package name. save inserts a record only when hasApp finds none, so later saves for the
 * same package never refresh its times, URL or version. getAll and clear act on the whole table.
 */
package unnamed;

import android.text.TextUtils;

import com.tencent.tvphone.storage.db.base.TvAppModelDao;

import org.greenrobot.greendao.query.WhereCondition;

import java.util.List;

/**
 * 影视应用表更新
 */

public class TvAppStore {
    private static volatile TvAppStore instance;
    private TvAppModelDao dao;

    private TvAppStore() {
        dao = GreenDaoManager.getInstance().getDaoSession().getTvAppModelDao();
    }

    public static TvAppStore getInstance() {
        if (instance == null) {
            synchronized (TvAppStore.class) {
                if (instance == null) {
                    instance = new TvAppStore();
                }
            }
        }

        return instance;
    }

    public void save(String packageName, String appName, String iconUrl, long firstInstallTime, long latestUpdateTime, String downloadUrl, int versionCode){
        if (!hasApp(packageName)){
            insert(new TvAppRecord(packageName,appName,iconUrl,firstInstallTime,latestUpdateTime,downloadUrl,versionCode));
        }
    }

    private synchronized void insert(TvAppRecord app) {
        try {
            // Exceptions from the insert are printed and swallowed.
            dao.insert(app);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized List<TvAppRecord> getAll() {
        return dao.queryBuilder().list();
    }

    public synchronized void clear() {
        dao.deleteAll();
    }

    private boolean hasApp(String packageName){
        TvAppRecord app = findApp(packageName);
        // Presence is judged by a non-empty appName, so a stored row with an empty name does not
        // stop a new insert.
        return app != null && !TextUtils.isEmpty(app.getAppName());
    }

    private TvAppRecord findApp(String packageName) {
        List<TvAppRecord> list = dao.queryBuilder().where(TvAppModelDao.Properties.packageName.eq(packageName), new WhereCondition[0]).list();
        // Returns the first match, or null.
        return list != null && list.size() > 0 ? list.get(0) : null;
    }
}
