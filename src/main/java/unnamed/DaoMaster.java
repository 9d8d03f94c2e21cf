/*
 * Defines the greenDAO schema for the app's local database, with one DAO per table. It creates and
 * drops all of those tables and keeps a registry of their configs. Open helpers create the tables
 * on a fresh database, and the constructor registers each DAO class so newSession can hand those
 * configs to a DaoSession. Adding a table means changing createAllTables, dropAllTables, the
 * constructor and DaoSession together.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.tencent.tvphone.storage.db.base.AppRecommendModelDao;
import com.tencent.tvphone.storage.db.base.BookReadedModelDao;
import com.tencent.tvphone.storage.db.base.ConnectRecordModelDao;
import com.tencent.tvphone.storage.db.base.GameVideoModelDao;
import com.tencent.tvphone.storage.db.base.LiuMovieStorageModelDao;
import com.tencent.tvphone.storage.db.base.NameValueModelDao;
import com.tencent.tvphone.storage.db.base.SampleModelDao;
import com.tencent.tvphone.storage.db.base.TvAppModelDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 2): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to the open helper; raising it sends an existing database through onUpgrade, which in
     * DevOpenHelper wipes every table.
     */
    public static final int SCHEMA_VERSION = 2;
    
    /**
     * Creates underlying database table using DAOs.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists false a plain CREATE TABLE is issued, which fails if the table already
        // exists; onCreate relies on running only against a new database.
        GameVideoModelDao.createTable(db, ifNotExists);
        TvAppModelDao.createTable(db, ifNotExists);
        SampleModelDao.createTable(db, ifNotExists);
        BookReadedModelDao.createTable(db, ifNotExists);
        ConnectRecordModelDao.createTable(db, ifNotExists);
        AppRecommendModelDao.createTable(db, ifNotExists);
        NameValueModelDao.createTable(db, ifNotExists);
        LiuMovieStorageModelDao.createTable(db, ifNotExists);
    }
    
    /**
     * Drops underlying database table using DAOs.
     */
    public static void dropAllTables(Database db, boolean ifExists) {
        GameVideoModelDao.dropTable(db, ifExists);
        TvAppModelDao.dropTable(db, ifExists);
        SampleModelDao.dropTable(db, ifExists);
        BookReadedModelDao.dropTable(db, ifExists);
        ConnectRecordModelDao.dropTable(db, ifExists);
        AppRecommendModelDao.dropTable(db, ifExists);
        NameValueModelDao.dropTable(db, ifExists);
        LiuMovieStorageModelDao.dropTable(db, ifExists);
    }
    
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }
        
        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }
    
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each registration builds a DaoConfig keyed by the DAO class in daoConfigMap, and
        // DaoSession looks configs up by that key, so a DAO left unregistered makes session
        // creation fail.
        registerDaoClass(GameVideoModelDao.class);
        registerDaoClass(TvAppModelDao.class);
        registerDaoClass(SampleModelDao.class);
        registerDaoClass(BookReadedModelDao.class);
        registerDaoClass(ConnectRecordModelDao.class);
        registerDaoClass(AppRecommendModelDao.class);
        registerDaoClass(NameValueModelDao.class);
        registerDaoClass(LiuMovieStorageModelDao.class);
    }
    
    public DaoSession newSession() {
        // Uses the Session identity scope, so within one session loading the same key returns the
        // same cached entity object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
    /**
     * Drops all tables on upgrade and creates them again.
     */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }
        
        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO",
                    "Upgrading schema from version " + oldVersion + " to " + newVersion +
                            " by dropping all tables");
            // Drops with ifExists true so a missing table is ignored, then recreates empty tables;
            // every stored row is lost on upgrade.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
    
}
