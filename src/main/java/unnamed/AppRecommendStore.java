/*
 * Holds app recommendations in a greenDAO table, one row per package name, behind a lazily created
 * singleton. addRecommend looks the package up first and inserts only when no usable row is found.
 * getAll returns every row and clear empties the table.
 */
package unnamed;

import android.text.TextUtils;

import com.tencent.tvphone.storage.db.base.AppRecommendModelDao;

import org.greenrobot.greendao.query.WhereCondition;

import java.util.List;

/**
 * app推荐表更新
 */

public class AppRecommendStore {
    /**
     * The field is volatile so that the double-checked lock in getInstance hands other threads a
     * fully built instance.
     */
    private static volatile AppRecommendStore instance;
    private AppRecommendModelDao dao;

    private AppRecommendStore() {
        dao = GreenDaoManager.getInstance().getDaoSession().getAppRecommendModelDao();
    }

    public static AppRecommendStore getInstance() {
        if (instance == null) {
            synchronized (AppRecommendStore.class) {
                if (instance == null) {
                    instance = new AppRecommendStore();
                }
            }
        }

        return instance;
    }

    /**
     * A row is added only when no row for pkgName exists. Otherwise the
     * call does nothing and the old row stays unchanged.
     */
    public void addRecommend(String pkgName,String title,String tvSize,String mobileSize,String description,String thumbUrl,String mobileDownUrl,String tvDownUrl,int downloadState){
        if (!hasRecommend(pkgName)){
            insert(new AppRecommendModel2(pkgName,title,tvSize,mobileSize,description,thumbUrl,mobileDownUrl,tvDownUrl,downloadState));
        }
    }

    /**
     * Insert failures are printed and swallowed, so addRecommend never passes an exception to its
     * caller.
     */
    private synchronized void insert(AppRecommendModel2 app) {
        try {
            dao.insert(app);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized List<AppRecommendModel2> getAll() {
        return dao.queryBuilder().list();
    }

    public synchronized void clear() {
        dao.deleteAll();
    }

    /**
     * A matching row whose pkgName is null or empty counts as absent.
     */
    private boolean hasRecommend(String pkgName){
        AppRecommendModel2 app = findRecommend(pkgName);
        return app != null && !TextUtils.isEmpty(app.getPkgName());
    }

    private AppRecommendModel2 findRecommend(String pkgName) {
        // Only the first matching row is used; an empty or null result gives null.
        List<AppRecommendModel2> list = dao.queryBuilder().where(AppRecommendModelDao.Properties.pkgName.eq(pkgName), new WhereCondition[0]).list();
        return list != null && list.size() > 0 ? list.get(0) : null;
    }
}
