package unnamed;

/**
 * 数据库操作管理类
 */
public class DaoManager {
    private static volatile DaoManager instance;
    private DaoMaster daoMaster;
    private DaoSession daoSession;

    public static DaoManager getInstance() {
        if (instance == null) {
            synchronized (DaoManager.class) {
                if (instance == null) {
                    instance = new DaoManager();
                }
            }
        }
        return instance;
    }

    /**
     * Opens a writable database on the first getInstance call; every caller then shares this one
     * session.
     */
    private DaoManager() {
        // DevOpenHelper drops all tables on a schema version change, so stored data does not
        // survive an upgrade.
        final DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(AppHolder.context, AppHolder.getDbName());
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
