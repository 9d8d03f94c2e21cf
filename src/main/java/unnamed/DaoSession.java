/*
 * Gives each database session its own DAO objects over the tables DaoMaster registered. For every
 * DAO, the constructor clones the master's config and gives the clone an identity scope of the
 * requested type. It then builds the DAO on that clone and registers the DAO under its entity
 * class, so generic session calls such as insert or load reach the right DAO. Cloning keeps each
 * session's entity cache apart from other sessions'.
 */
package unnamed;

import com.tencent.tvphone.storage.db.base.AppRecommendModelDao;
import com.tencent.tvphone.storage.db.base.BookReadedModelDao;
import com.tencent.tvphone.storage.db.base.ConnectRecordModelDao;
import com.tencent.tvphone.storage.db.base.GameVideoModelDao;
import com.tencent.tvphone.storage.db.base.LiuMovieStorageModelDao;
import com.tencent.tvphone.storage.db.base.NameValueModelDao;
import com.tencent.tvphone.storage.db.base.SampleModelDao;
import com.tencent.tvphone.storage.db.base.TvAppModelDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig gameVideoModelDaoConfig;
    private final DaoConfig tvAppModelDaoConfig;
    private final DaoConfig sampleModelDaoConfig;
    private final DaoConfig bookReadedModelDaoConfig;
    private final DaoConfig connectRecordModelDaoConfig;
    private final DaoConfig appRecommendModelDaoConfig;
    private final DaoConfig nameValueModelDaoConfig;
    private final DaoConfig liuMovieStorageModelDaoConfig;

    private final GameVideoModelDao gameVideoModelDao;
    private final TvAppModelDao tvAppModelDao;
    private final SampleModelDao sampleModelDao;
    private final BookReadedModelDao bookReadedModelDao;
    private final ConnectRecordModelDao connectRecordModelDao;
    private final AppRecommendModelDao appRecommendModelDao;
    private final NameValueModelDao nameValueModelDao;
    private final LiuMovieStorageModelDao liuMovieStorageModelDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // get returns null for a DAO class that DaoMaster did not register, and the clone call
        // then throws, so the two registries must stay in step.
        gameVideoModelDaoConfig = daoConfigMap.get(GameVideoModelDao.class).clone();
        // Session scope caches loaded entities by key for this session's lifetime;
        // IdentityScopeType.None disables that cache.
        gameVideoModelDaoConfig.initIdentityScope(type);

        tvAppModelDaoConfig = daoConfigMap.get(TvAppModelDao.class).clone();
        tvAppModelDaoConfig.initIdentityScope(type);

        sampleModelDaoConfig = daoConfigMap.get(SampleModelDao.class).clone();
        sampleModelDaoConfig.initIdentityScope(type);

        bookReadedModelDaoConfig = daoConfigMap.get(BookReadedModelDao.class).clone();
        bookReadedModelDaoConfig.initIdentityScope(type);

        connectRecordModelDaoConfig = daoConfigMap.get(ConnectRecordModelDao.class).clone();
        connectRecordModelDaoConfig.initIdentityScope(type);

        appRecommendModelDaoConfig = daoConfigMap.get(AppRecommendModelDao.class).clone();
        appRecommendModelDaoConfig.initIdentityScope(type);

        nameValueModelDaoConfig = daoConfigMap.get(NameValueModelDao.class).clone();
        nameValueModelDaoConfig.initIdentityScope(type);

        liuMovieStorageModelDaoConfig = daoConfigMap.get(LiuMovieStorageModelDao.class).clone();
        liuMovieStorageModelDaoConfig.initIdentityScope(type);

        // Each DAO reads its config's identity scope when constructed, so every initIdentityScope
        // call must run first, or the DAO would work without an entity cache.
        gameVideoModelDao = new GameVideoModelDao(gameVideoModelDaoConfig, this);
        tvAppModelDao = new TvAppModelDao(tvAppModelDaoConfig, this);
        sampleModelDao = new SampleModelDao(sampleModelDaoConfig, this);
        bookReadedModelDao = new BookReadedModelDao(bookReadedModelDaoConfig, this);
        connectRecordModelDao = new ConnectRecordModelDao(connectRecordModelDaoConfig, this);
        appRecommendModelDao = new AppRecommendModelDao(appRecommendModelDaoConfig, this);
        nameValueModelDao = new NameValueModelDao(nameValueModelDaoConfig, this);
        liuMovieStorageModelDao = new LiuMovieStorageModelDao(liuMovieStorageModelDaoConfig, this);

        // Maps each entity class to its DAO; several names do not match, for example KeyValueItem
        // is stored by NameValueModelDao and TvAppRecord by TvAppModelDao.
        registerDao(GameVideoModel.class, gameVideoModelDao);
        registerDao(TvAppRecord.class, tvAppModelDao);
        registerDao(SampleRecord.class, sampleModelDao);
        registerDao(BookReadedModel.class, bookReadedModelDao);
        registerDao(ConnectRecord.class, connectRecordModelDao);
        registerDao(AppRecommendModel2.class, appRecommendModelDao);
        registerDao(KeyValueItem.class, nameValueModelDao);
        registerDao(LiuMovie.class, liuMovieStorageModelDao);
    }

    /**
     * Each getter returns the single DAO built for this session, so all callers share its identity
     * cache.
     */
    public GameVideoModelDao getGameVideoModelDao() {
        return gameVideoModelDao;
    }

    public TvAppModelDao getTvAppModelDao() {
        return tvAppModelDao;
    }

    public SampleModelDao getSampleModelDao() {
        return sampleModelDao;
    }

    public BookReadedModelDao getBookReadedModelDao() {
        return bookReadedModelDao;
    }

    public ConnectRecordModelDao getConnectRecordModelDao() {
        return connectRecordModelDao;
    }

    public AppRecommendModelDao getAppRecommendModelDao() {
        return appRecommendModelDao;
    }

    public LiuMovieStorageModelDao getLiuMovieStorageModelDao() {
        return liuMovieStorageModelDao;
    }
}
