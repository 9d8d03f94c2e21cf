package com.tencent.tvphone.storage.db.base;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import unnamed.DaoSession;
import unnamed.TvAppRecord;

/**
 * DAO for TvAppRecord rows in "TV_APP_MODEL", keyed by the package name.
 */
public class TvAppModelDao extends AbstractDao<TvAppRecord, String> {

    public static final String TABLENAME = "TV_APP_MODEL";

    public static class Properties {
        public final static Property packageName = new Property(0, String.class, "packageName", true, "PACKAGE_NAME");
        public final static Property appName = new Property(1, String.class, "appName", false, "APP_NAME");
        public final static Property iconUrl = new Property(2, String.class, "iconUrl", false, "ICON_URL");
        public final static Property installTime = new Property(3, long.class, "installTime", false, "INSTALL_TIME");
        public final static Property updateTime = new Property(4, long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property downloadUrl = new Property(5, String.class, "downloadUrl", false, "DOWNLOAD_URL");
        public final static Property versionCode = new Property(6, int.class, "versionCode", false, "VERSION_CODE");
    }

    public TvAppModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"TV_APP_MODEL\" (" +
                "\"PACKAGE_NAME\" TEXT PRIMARY KEY NOT NULL UNIQUE ," + // 0: packageName
                "\"APP_NAME\" TEXT," + // 1: appName
                "\"ICON_URL\" TEXT," + // 2: iconUrl
                "\"INSTALL_TIME\" INTEGER NOT NULL ," + // 3: installTime
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + // 4: updateTime
                "\"DOWNLOAD_URL\" TEXT," + // 5: downloadUrl
                "\"VERSION_CODE\" INTEGER NOT NULL );"); // 6: versionCode
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TV_APP_MODEL\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TvAppRecord entity) {
        stmt.clearBindings();

        String packageName = entity.getPackageName();
        if (packageName != null) {
            stmt.bindString(1, packageName);
        }

        String appName = entity.getAppName();
        if (appName != null) {
            stmt.bindString(2, appName);
        }

        String iconUrl = entity.getIconUrl();
        if (iconUrl != null) {
            stmt.bindString(3, iconUrl);
        }
        stmt.bindLong(4, entity.getInstallTime());
        stmt.bindLong(5, entity.getUpdateTime());

        String downloadUrl = entity.getDownloadUrl();
        if (downloadUrl != null) {
            stmt.bindString(6, downloadUrl);
        }
        stmt.bindLong(7, entity.getVersionCode());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TvAppRecord entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public TvAppRecord readEntity(Cursor cursor, int offset) {
        return new TvAppRecord(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // packageName
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // appName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // iconUrl
            cursor.getLong(offset + 3), // installTime
            cursor.getLong(offset + 4), // updateTime
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // downloadUrl
            cursor.getInt(offset + 6) // versionCode
        );
    }

    @Override
    protected final String updateKeyAfterInsert(TvAppRecord entity, long rowId) {
        return entity.getPackageName();
    }

    @Override
    public String getKey(TvAppRecord entity) {
        return entity != null ? entity.getPackageName() : null;
    }

    /**
     * The stores never refresh an entity, so copying a row into an existing one is not
     * supported.
     */
    @Override
    protected void readEntity(Cursor cursor, TvAppRecord entity, int offset) {
        throw new UnsupportedOperationException("refresh");
    }

    @Override
    protected boolean hasKey(TvAppRecord entity) {
        return entity.getPackageName() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
