/*
 * Writes LiuMovie entities to the liumovie table and reads them back, keyed by the text the entity
 * returns from getMovieId. Column 1 takes getTitle, column 2 getImageUrl, column 3
 * (M_MOVIE_DURATION) getPlayUrl, and IS_PLAYING takes isDownloaded as 1 or 0. readEntity passes
 * the five columns to the constructor in the same order. Writes go through bindValues and reads
 * through readEntity and readKey, sharing the Properties ordinals. Parameter index is ordinal plus
 * one and cursor column is offset plus ordinal.
 */
package com.tencent.tvphone.storage.db.base;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import unnamed.DaoSession;
import unnamed.LiuMovie;
import org.greenrobot.greendao.Property;

public class LiuMovieStorageModelDao extends AbstractDao<LiuMovie, String> {

    /**
     * Must match the table name written out in createTable and dropTable.
     */
    public static final String TABLENAME = "liumovie";

    /**
     * The property names follow the column names; the values stored come from the getters named in
     * bindValues, not from fields with these names.
     */
    public static class Properties {
        public final static Property movieUrl = new Property(0, String.class, "mMovieUrl", true, "M_MOVIE_URL");
        public final static Property movieName = new Property(1, String.class, "mMovieName", false, "M_MOVIE_NAME");
        public final static Property moviePoster = new Property(2, String.class, "mMoviePoster", false, "M_MOVIE_POSTER");
        public final static Property movieDuration = new Property(3, String.class, "mMovieDuration", false, "M_MOVIE_DURATION");
        /**
         * The boolean is stored in an INTEGER NOT NULL column as 1 or 0.
         */
        public final static Property isPlaying = new Property(4, boolean.class, "isPlaying", false, "IS_PLAYING");
    }

    public LiuMovieStorageModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS makes repeated creation harmless; without it CREATE fails on an existing
        // table.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"liumovie\" (" +
                "\"M_MOVIE_URL\" TEXT PRIMARY KEY NOT NULL UNIQUE ," + // 0: mMovieUrl
                "\"M_MOVIE_NAME\" TEXT," + // 1: mMovieName
                "\"M_MOVIE_POSTER\" TEXT," + // 2: mMoviePoster
                "\"M_MOVIE_DURATION\" TEXT," + // 3: mMovieDuration
                "\"IS_PLAYING\" INTEGER NOT NULL );"); // 4: isPlaying
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"liumovie\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LiuMovie entity) {
        // Clearing resets bindings left on a reused statement, so a null skipped below is written
        // as NULL, not as the previous movie's value.
        stmt.clearBindings();

        // getMovieId fills the primary key column; a null id leaves parameter 1 NULL, and the NOT
        // NULL key rejects the row.
        String movieUrl = entity.getMovieId();
        if (movieUrl != null) {
            stmt.bindString(1, movieUrl);
        }

        String movieName = entity.getTitle();
        if (movieName != null) {
            stmt.bindString(2, movieName);
        }

        String moviePoster = entity.getImageUrl();
        if (moviePoster != null) {
            stmt.bindString(3, moviePoster);
        }

        String movieDuration = entity.getPlayUrl();
        if (movieDuration != null) {
            stmt.bindString(4, movieDuration);
        }
        // A true isDownloaded is stored as 1 and false as 0 in parameter 5.
        stmt.bindLong(5, entity.isDownloaded() ? 1l: 0l);
    }

    /**
     * Same bindings as the DatabaseStatement overload, for a plain Android statement; both must
     * keep identical indices.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, LiuMovie entity) {
        stmt.clearBindings();
 
        String movieUrl = entity.getMovieId();
        if (movieUrl != null) {
            stmt.bindString(1, movieUrl);
        }
 
        String movieName = entity.getTitle();
        if (movieName != null) {
            stmt.bindString(2, movieName);
        }
 
        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(3, imageUrl);
        }
 
        String playUrl = entity.getPlayUrl();
        if (playUrl != null) {
            stmt.bindString(4, playUrl);
        }
        stmt.bindLong(5, entity.isDownloaded() ? 1l : 0l);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // With offset 0 the key comes from column 0, the same column getMovieId fills on write.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public LiuMovie readEntity(Cursor cursor, int offset) {
        // The last column is read with getShort and compared with zero, so any nonzero integer
        // becomes true: a stored 1 gives true and a stored 0 gives false. Text columns map SQL
        // NULL to Java null.
        LiuMovie entity = new LiuMovie(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // movieUrl
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // movieName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // moviePoster
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // movieDuration
            cursor.getShort(offset + 4) != 0 // isPlaying
        );
        return entity;
    }

    @Override
    protected final String updateKeyAfterInsert(LiuMovie object, long rowId) {
        // The key is the movie id already on the entity, so the row id from the insert goes
        // unused.
        return object.getMovieId();
    }

    @Override
    public String getKey(LiuMovie object) {
        // Returns null for a null entity; hasKey calls getMovieId without this check.
        if(object != null) {
            return object.getMovieId();
        } else {
            return null;
        }
    }

    /**
     * The stores never refresh an entity, so copying a row into an existing one is not
     * supported.
     */
    @Override
    protected void readEntity(Cursor cursor, LiuMovie entity, int offset) {
        throw new UnsupportedOperationException("refresh");
    }

    @Override
    protected boolean hasKey(LiuMovie entity) {
        // A non-null movie id counts as keyed, whether or not a row with it is stored.
        return entity.getMovieId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
