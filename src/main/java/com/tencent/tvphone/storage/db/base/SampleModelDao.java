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
import unnamed.SampleRecord;

/**
 * DAO for SampleRecord rows in "SAMPLE_MODEL", keyed by the id string.
 */
public class SampleModelDao extends AbstractDao<SampleRecord, String> {

    public static final String TABLENAME = "SAMPLE_MODEL";

    public static class Properties {
        public final static Property id = new Property(0, String.class, "id", true, "ID");
        public final static Property sampleKey = new Property(1, String.class, "sampleKey", false, "SAMPLE_KEY");
    }

    public SampleModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"SAMPLE_MODEL\" (" +
                "\"ID\" TEXT PRIMARY KEY NOT NULL UNIQUE ," + // 0: id
                "\"SAMPLE_KEY\" TEXT);"); // 1: sampleKey
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SAMPLE_MODEL\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SampleRecord entity) {
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String sampleKey = entity.getSampleKey();
        if (sampleKey != null) {
            stmt.bindString(2, sampleKey);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SampleRecord entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public SampleRecord readEntity(Cursor cursor, int offset) {
        return new SampleRecord(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // sampleKey
        );
    }

    @Override
    protected final String updateKeyAfterInsert(SampleRecord entity, long rowId) {
        return entity.getId();
    }

    @Override
    public String getKey(SampleRecord entity) {
        return entity != null ? entity.getId() : null;
    }

    /**
     * The stores never refresh an entity, so copying a row into an existing one is not
     * supported.
     */
    @Override
    protected void readEntity(Cursor cursor, SampleRecord entity, int offset) {
        throw new UnsupportedOperationException("refresh");
    }

    @Override
    protected boolean hasKey(SampleRecord entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
