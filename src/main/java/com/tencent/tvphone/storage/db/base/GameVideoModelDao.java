/*
 * Maps GameVideoModel entities to the GAME_VIDEO_MODEL table, keyed by the target URL text. Each
 * row also holds a poster URL, a duration and a title, all as text, plus an int state. createTable
 * and dropTable manage the table. Writes go through the bindValues overloads and reads through
 * readEntity and readKey, all sharing the Properties ordinals. Parameter index is ordinal plus one
 * and cursor column is offset plus ordinal. The target URL is the key, so inserts keep it and
 * ignore the SQLite row id.
 */
package com.tencent.tvphone.storage.db.base;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import unnamed.DaoSession;
import unnamed.GameVideoModel;
import org.greenrobot.greendao.Property;

public class GameVideoModelDao extends AbstractDao<GameVideoModel, String> {

    /**
     * Must stay equal to the quoted name used in createTable and dropTable.
     */
    public static final String TABLENAME = "GAME_VIDEO_MODEL";

    public static class Properties {
        public static final Property targetUrl = new Property(0, String.class, "mTargetUrl", true, "M_TARGET_URL");
        public static final Property posterUrl = new Property(1, String.class, "mPosterUrl", false, "M_POSTER_URL");
        public static final Property duration = new Property(2, String.class, "mDuration", false, "M_DURATION");
        public static final Property title = new Property(3, String.class, "mTitle", false, "M_TITLE");
        /**
         * State is the only primitive, so it alone is declared NOT NULL besides the key.
         */
        public static final Property state = new Property(4, int.class, "mState", false, "M_STATE");
    }

    public GameVideoModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS turns the CREATE into a no-op on an existing table; without it a repeat
        // call fails.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"GAME_VIDEO_MODEL\" (" +
                "\"M_TARGET_URL\" TEXT PRIMARY KEY NOT NULL UNIQUE ," + // 0: mTargetUrl
                "\"M_POSTER_URL\" TEXT," + // 1: mPosterUrl
                "\"M_DURATION\" TEXT," + // 2: mDuration
                "\"M_TITLE\" TEXT," + // 3: mTitle
                "\"M_STATE\" INTEGER NOT NULL );"); // 4: mState
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GAME_VIDEO_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GameVideoModel entity) {
        // Reused statements keep earlier bindings; clearing ensures each null field skipped below
        // is written as NULL, not the previous video's value.
        stmt.clearBindings();

        // A null target URL leaves parameter 1 NULL, which the NOT NULL primary key rejects.
        String targetUrl = entity.getTargetUrl();
        if (targetUrl != null) {
            stmt.bindString(1, targetUrl);
        }

        String posterUrl = entity.getPosterUrl();
        if (posterUrl != null) {
            stmt.bindString(2, posterUrl);
        }

        // Duration is stored as text, so it is bound and read back as a string, not a number.
        String duration = entity.getDuration();
        if (duration != null) {
            stmt.bindString(3, duration);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
        // State is always bound; ordinal 4 is parameter 5.
        stmt.bindLong(5, entity.getState());
    }

    /**
     * Mirrors the DatabaseStatement overload for an Android SQLiteStatement; bind indices must
     * match between the two.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, GameVideoModel entity) {
        stmt.clearBindings();

        String targetUrl = entity.getTargetUrl();
        if (targetUrl != null) {
            stmt.bindString(1, targetUrl);
        }

        String posterUrl = entity.getPosterUrl();
        if (posterUrl != null) {
            stmt.bindString(2, posterUrl);
        }

        String duration = entity.getDuration();
        if (duration != null) {
            stmt.bindString(3, duration);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
        stmt.bindLong(5, entity.getState());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public GameVideoModel readEntity(Cursor cursor, int offset) {
        // Text columns pass SQL NULL through as Java null. State is read with getInt without a
        // null check because its column is NOT NULL. With offset 0, title is column 3 and state is
        // column 4.
        GameVideoModel entity = new GameVideoModel(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // targetUrl
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // posterUrl
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // duration
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
            cursor.getInt(offset + 4) // state
        );
        return entity;
    }

    @Override
    protected final String updateKeyAfterInsert(GameVideoModel entity, long rowId) {
        // The key is the target URL already on the entity, so the row id is unused and the entity
        // is not changed.
        return entity.getTargetUrl();
    }

    @Override
    public String getKey(GameVideoModel entity) {
        // Returns null for a null entity rather than throwing; hasKey has no such guard.
        if(entity != null) {
            return entity.getTargetUrl();
        } else {
            return null;
        }
    }

    /**
     * The stores never refresh an entity, so copying a row into an existing one is not
     * supported.
     */
    @Override
    protected void readEntity(Cursor cursor, GameVideoModel entity, int offset) {
        throw new UnsupportedOperationException("refresh");
    }

    @Override
    protected boolean hasKey(GameVideoModel entity) {
        // A non-null target URL marks the entity as keyed, even if no row with it exists yet.
        return entity.getTargetUrl() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
