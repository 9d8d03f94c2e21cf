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
import unnamed.KeyValueItem;

/**
 * DAO for KeyValueItem rows in "NAME_VALUE_MODEL", keyed by the name string.
 */
public class NameValueModelDao extends AbstractDao<KeyValueItem, String> {

    public static final String TABLENAME = "NAME_VALUE_MODEL";

    public static class Properties {
        public final static Property name = new Property(0, String.class, "name", true, "NAME");
        public final static Property value = new Property(1, String.class, "value", false, "VALUE");
    }

    public NameValueModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"NAME_VALUE_MODEL\" (" +
                "\"NAME\" TEXT PRIMARY KEY NOT NULL UNIQUE ," + // 0: name
                "\"VALUE\" TEXT);"); // 1: value
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NAME_VALUE_MODEL\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, KeyValueItem entity) {
        stmt.clearBindings();

        String name = entity.getKey();
        if (name != null) {
            stmt.bindString(1, name);
        }

        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(2, value);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, KeyValueItem entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public KeyValueItem readEntity(Cursor cursor, int offset) {
        return new KeyValueItem(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // name
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // value
        );
    }

    @Override
    protected final String updateKeyAfterInsert(KeyValueItem entity, long rowId) {
        return entity.getKey();
    }

    @Override
    public String getKey(KeyValueItem entity) {
        return entity != null ? entity.getKey() : null;
    }

    /**
     * The stores never refresh an entity, so copying a row into an existing one is not
     * supported.
     */
    @Override
    protected void readEntity(Cursor cursor, KeyValueItem entity, int offset) {
        throw new UnsupportedOperationException("refresh");
    }

    @Override
    protected boolean hasKey(KeyValueItem entity) {
        return entity.getKey() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
