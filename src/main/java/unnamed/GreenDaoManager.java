/*
 * Opens the app database once and keeps one DaoSession for the process, created under
 * double-checked locking on the first getInstance call.
 */
package unnamed;

/**
 * 数据库操作管理类
 */
public class GreenDaoManager {
    private static volatile GreenDaoManager instance;
    private DaoMaster daoMaster;
    private DaoSession daoSession;

    public static GreenDaoManager getInstance() {
        if (instance == null) {
            synchronized (GreenDaoManager.class) {
                if (instance == null) {
                    instance = new GreenDaoManager();
                }
            }
        }
        return instance;
    }

    private GreenDaoManager() {
        // Needs AppHolder.context set beforehand; the dev helper drops all data when
        // SCHEMA_VERSION rises.
        final DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(AppHolder.context, AppHolder.getDbName());
        // getWritableDb opens or creates the file on the calling thread and runs onCreate or
        // onUpgrade there.
        daoMaster = new DaoMaster(helper.getWritableDb());
        daoSession = daoMaster.newSession();
    }

    /**
     * 获取Dao的Session
     *
     * @return 数据库的Dao Session
     */
    public DaoSession getDaoSession() {
        return daoSession;
    }
}
