/*
 * Persists ConnectRecord pairs in the connectrecordlist table: a text key column WIFI_ADDRESS
 * filled from the entity's getKey and a text CONNECT_IP filled from getValue. The base class calls
 * bindValues for writes and readEntity for reads, both in Properties ordinal order. Parameter
 * index is ordinal plus one and cursor column is offset plus ordinal. Because the key is supplied
 * text, the row id from an insert is ignored.
 */
package com.tencent.tvphone.storage.db.base;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import unnamed.ConnectRecord;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import unnamed.DaoSession;
import org.greenrobot.greendao.Property;

public class ConnectRecordModelDao extends AbstractDao<ConnectRecord, String> {

    public static final String TABLENAME = "connectrecordlist";

    /**
     * Two columns only: ordinal 0 is the text primary key, ordinal 1 a nullable text value.
     */
    public static class Properties {
        public final static Property wifiAddress = new Property(0, String.class, "wifiAddress", true, "WIFI_ADDRESS");
        public final static Property connectIp = new Property(1, String.class, "connectIp", false, "CONNECT_IP");
    }

    public ConnectRecordModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"connectrecordlist\" (" +
                "\"WIFI_ADDRESS\" TEXT PRIMARY KEY NOT NULL UNIQUE ," + // 0: wifiAddress
                "\"CONNECT_IP\" TEXT);"); // 1: connectIp
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"connectrecordlist\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ConnectRecord entity) {
        // Clearing stops a reused statement from carrying the last record's values into a
        // parameter skipped below because it is null.
        stmt.clearBindings();

        // The entity's getKey supplies the WIFI_ADDRESS column; if it is null, parameter 1 stays
        // NULL and the NOT NULL key column rejects the insert.
        String wifiAddress = entity.getKey();
        if (wifiAddress != null) {
            stmt.bindString(1, wifiAddress);
        }

        // A null value is stored as SQL NULL, which CONNECT_IP allows.
        String connectIp = entity.getValue();
        if (connectIp != null) {
            stmt.bindString(2, connectIp);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload, for a plain Android statement; keep both in
     * step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ConnectRecord entity) {
        stmt.clearBindings();
 
        String wifiAddress = entity.getKey();
        if (wifiAddress != null) {
            stmt.bindString(1, wifiAddress);
        }
 
        String connectIp = entity.getValue();
        if (connectIp != null) {
            stmt.bindString(2, connectIp);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public ConnectRecord readEntity(Cursor cursor, int offset) {
        // The constructor takes key then value; with offset 0 they come from columns 0 and 1, and
        // a NULL in either becomes Java null.
        ConnectRecord entity = new ConnectRecord(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // wifiAddress
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // connectIp
        );
        return entity;
    }

    @Override
    protected final String updateKeyAfterInsert(ConnectRecord entity, long rowId) {
        // Returns the entity's existing key text; the row id SQLite assigned is not used.
        return entity.getKey();
    }

    @Override
    public String getKey(ConnectRecord entity) {
        if(entity != null) {
            return entity.getKey();
        } else {
            return null;
        }
    }

    /**
     * The stores never refresh an entity, so copying a row into an existing one is not
     * supported.
     */
    @Override
    protected void readEntity(Cursor cursor, ConnectRecord entity, int offset) {
        throw new UnsupportedOperationException("refresh");
    }

    @Override
    protected boolean hasKey(ConnectRecord entity) {
        // Any non-null key counts as keyed, whether or not a row with it exists.
        return entity.getKey() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
