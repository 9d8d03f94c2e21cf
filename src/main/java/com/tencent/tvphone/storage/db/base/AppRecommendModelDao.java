/*
 * Maps app recommendation entities to the apprecommendlist SQLite table for greenDAO, keyed by the
 * package-name text. The static createTable and dropTable build and remove the table. The base
 * class writes through one of the two bindValues overloads and reads through readEntity and
 * readKey. All of them share one column order, fixed by the ordinals in Properties: ordinal n is
 * SQL parameter n+1 and cursor column offset+n. The key is text already on the entity, so nothing
 * is generated on insert and the SQLite row id goes unused.
 */
package com.tencent.tvphone.storage.db.base;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import unnamed.AppRecommendModel2;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import unnamed.DaoSession;
import org.greenrobot.greendao.Property;

public class AppRecommendModelDao extends AbstractDao<AppRecommendModel2, String> {

    /**
     * Must stay equal to the quoted table name in createTable and dropTable, which write the name
     * out instead of using this constant.
     */
    public static final String TABLENAME = "apprecommendlist";

    /**
     * Each Property gives ordinal, Java type, field name, primary-key flag and column name. Only
     * pkgName is the key, and status is the only primitive, so it is the only NOT NULL column
     * besides the key.
     */
    public static class Properties {
        public final static Property pkgName = new Property(0, String.class, "mPkgName", true, "M_PKG_NAME");
        public final static Property appName = new Property(1, String.class, "mAppName", false, "M_APP_NAME");
        public final static Property downloadCount = new Property(2, String.class, "mDownloadCount", false, "M_DOWNLOAD_COUNT");
        public final static Property apkSize = new Property(3, String.class, "mApkSize", false, "M_APK_SIZE");
        public final static Property summary = new Property(4, String.class, "mSummary", false, "M_SUMMARY");
        public final static Property iconUrl = new Property(5, String.class, "mIconUrl", false, "M_ICON_URL");
        public final static Property pkgUrl = new Property(6, String.class, "mPkgUrl", false, "M_PKG_URL");
        public final static Property vname = new Property(7, String.class, "mVname", false, "M_VNAME");
        public final static Property status = new Property(8, int.class, "mStatus", false, "M_STATUS");
    }

    public AppRecommendModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing on an existing table, so it can run on
        // every database open; with false a second call fails because the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"apprecommendlist\" (" +
                "\"M_PKG_NAME\" TEXT PRIMARY KEY NOT NULL UNIQUE ," + // 0: mPkgName
                "\"M_APP_NAME\" TEXT," + // 1: mAppName
                "\"M_DOWNLOAD_COUNT\" TEXT," + // 2: mDownloadCount
                "\"M_APK_SIZE\" TEXT," + // 3: mApkSize
                "\"M_SUMMARY\" TEXT," + // 4: mSummary
                "\"M_ICON_URL\" TEXT," + // 5: mIconUrl
                "\"M_PKG_URL\" TEXT," + // 6: mPkgUrl
                "\"M_VNAME\" TEXT," + // 7: mVname
                "\"M_STATUS\" INTEGER NOT NULL );"); // 8: mStatus
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"apprecommendlist\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AppRecommendModel2 entity) {
        // Statements are reused across entities, so clearing first makes each null skipped below
        // go in as NULL instead of the previous entity's value.
        stmt.clearBindings();

        // A null package name leaves parameter 1 as NULL, which the NOT NULL primary key column
        // rejects, so the name must be set before insert.
        String mPkgName = entity.getPkgName();
        if (mPkgName != null) {
            stmt.bindString(1, mPkgName);
        }

        String mAppName = entity.getAppName();
        if (mAppName != null) {
            stmt.bindString(2, mAppName);
        }

        String mDownloadCount = entity.getDownloadCount();
        if (mDownloadCount != null) {
            stmt.bindString(3, mDownloadCount);
        }

        String mApkSize = entity.getApkSize();
        if (mApkSize != null) {
            stmt.bindString(4, mApkSize);
        }

        String mSummary = entity.getSummary();
        if (mSummary != null) {
            stmt.bindString(5, mSummary);
        }

        String mIconUrl = entity.getIconUrl();
        if (mIconUrl != null) {
            stmt.bindString(6, mIconUrl);
        }

        String mPkgUrl = entity.getPkgUrl();
        if (mPkgUrl != null) {
            stmt.bindString(7, mPkgUrl);
        }

        String mVname = entity.getVname();
        if (mVname != null) {
            stmt.bindString(8, mVname);
        }
        // Status is a primitive int, so it is always bound; ordinal 8 becomes parameter 9.
        stmt.bindLong(9, entity.getStatus());
    }

    /**
     * Same bindings as the DatabaseStatement overload, for a plain Android statement; both must
     * change together or rows written one way read back shifted.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AppRecommendModel2 entity) {
        stmt.clearBindings();

        String mPkgName = entity.getPkgName();
        if (mPkgName != null) {
            stmt.bindString(1, mPkgName);
        }

        String mAppName = entity.getAppName();
        if (mAppName != null) {
            stmt.bindString(2, mAppName);
        }

        String mDownloadCount = entity.getDownloadCount();
        if (mDownloadCount != null) {
            stmt.bindString(3, mDownloadCount);
        }

        String mApkSize = entity.getApkSize();
        if (mApkSize != null) {
            stmt.bindString(4, mApkSize);
        }

        String mSummary = entity.getSummary();
        if (mSummary != null) {
            stmt.bindString(5, mSummary);
        }

        String mIconUrl = entity.getIconUrl();
        if (mIconUrl != null) {
            stmt.bindString(6, mIconUrl);
        }

        String mPkgUrl = entity.getPkgUrl();
        if (mPkgUrl != null) {
            stmt.bindString(7, mPkgUrl);
        }

        String mVname = entity.getVname();
        if (mVname != null) {
            stmt.bindString(8, mVname);
        }
        stmt.bindLong(9, entity.getStatus());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Only the key column is read. With offset 0 it is column 0; with offset 9 it is column 9,
        // the first column of this entity within a wider cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public AppRecommendModel2 readEntity(Cursor cursor, int offset) {
        // String columns keep SQL NULL as Java null through the isNull checks. Status uses getInt
        // directly, because its column is NOT NULL. With offset 0, mVname is column 7 and status
        // is column 8.
        AppRecommendModel2 entity = new AppRecommendModel2(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // mPkgName
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // mAppName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // mDownloadCount
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // mApkSize
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // mSummary
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // mIconUrl
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // mPkgUrl
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // mVname
            cursor.getInt(offset + 8) // mStatus
        );
        return entity;
    }
     
    @Override
    protected final String updateKeyAfterInsert(AppRecommendModel2 entity, long rowId) {
        // The key is the package name already on the entity, so the row id SQLite assigned is not
        // needed and the entity is left as it was.
        return entity.getPkgName();
    }

    @Override
    public String getKey(AppRecommendModel2 entity) {
        // Returns null for a null entity, unlike hasKey, which calls the getter directly and would
        // throw a NullPointerException.
        if(entity != null) {
            return entity.getPkgName();
        } else {
            return null;
        }
    }

    /**
     * The stores never refresh an entity, so copying a row into an existing one is not
     * supported.
     */
    @Override
    protected void readEntity(Cursor cursor, AppRecommendModel2 entity, int offset) {
        throw new UnsupportedOperationException("refresh");
    }

    @Override
    protected boolean hasKey(AppRecommendModel2 entity) {
        // An entity counts as keyed as soon as its package name is non-null, whether or not a row
        // with that name exists yet.
        return entity.getPkgName() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
