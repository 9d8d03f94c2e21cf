/*
 * Stores BookReadedModel entities in the book_readed table, one row per bookId text key. Each row
 * holds book name, cover, an audio count, chapter id, serial number and name, duration, progress,
 * a long timestamp and two extra text columns. createTable and dropTable manage the table. The
 * base class then writes through the bindValues overloads and rebuilds entities with readEntity,
 * all following the Properties ordinals. Parameter index is ordinal plus one and cursor column is
 * offset plus ordinal. Because the key is supplied text, inserts ignore the SQLite row id.
 */
package com.tencent.tvphone.storage.db.base;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import unnamed.BookReadedModel;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import unnamed.DaoSession;
import org.greenrobot.greendao.Property;

public class BookReadedModelDao extends AbstractDao<BookReadedModel, String> {

    /**
     * Must match the literal table name repeated in createTable and dropTable.
     */
    public static final String TABLENAME = "book_readed";

    /**
     * Ordinals 0 to 11 fix the column order shared by the CREATE statement, the bind indices
     * (ordinal plus one) and the readEntity offsets; the five int or long fields are the NOT NULL
     * columns.
     */
    public static class Properties {
        public final static Property bookId = new Property(0, String.class, "bookId", true, "BOOK_ID");
        public final static Property bookName = new Property(1, String.class, "bookName", false, "BOOK_NAME");
        public final static Property cover = new Property(2, String.class, "cover", false, "COVER");
        public final static Property audioNum = new Property(3, int.class, "audioNum", false, "AUDIO_NUM");
        public final static Property chapterId = new Property(4, String.class, "chapterId", false, "CHAPTER_ID");
        public final static Property chapterSerialNo = new Property(5, int.class, "chapterSerialNo", false, "CHAPTER_SERIAL_NO");
        public final static Property chapterName = new Property(6, String.class, "chapterName", false, "CHAPTER_NAME");
        public final static Property duration = new Property(7, int.class, "duration", false, "DURATION");
        public final static Property progress = new Property(8, int.class, "progress", false, "PROGRESS");
        public final static Property timestamp = new Property(9, long.class, "timestamp", false, "TIMESTAMP");
        public final static Property reserve1 = new Property(10, String.class, "reserve1", false, "RESERVE1");
        public final static Property reserve2 = new Property(11, String.class, "reserve2", false, "RESERVE2");
    }

    public BookReadedModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // An empty constraint makes CREATE fail if the table exists; IF NOT EXISTS lets startup
        // code call it unconditionally.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"book_readed\" (" +
                "\"BOOK_ID\" TEXT PRIMARY KEY NOT NULL UNIQUE ," + // 0: bookId
                "\"BOOK_NAME\" TEXT," + // 1: bookName
                "\"COVER\" TEXT," + // 2: cover
                "\"AUDIO_NUM\" INTEGER NOT NULL ," + // 3: audioNum
                "\"CHAPTER_ID\" TEXT," + // 4: chapterId
                "\"CHAPTER_SERIAL_NO\" INTEGER NOT NULL ," + // 5: chapterSerialNo
                "\"CHAPTER_NAME\" TEXT," + // 6: chapterName
                "\"DURATION\" INTEGER NOT NULL ," + // 7: duration
                "\"PROGRESS\" INTEGER NOT NULL ," + // 8: progress
                "\"TIMESTAMP\" INTEGER NOT NULL ," + // 9: timestamp
                "\"RESERVE1\" TEXT," + // 10: reserve1
                "\"RESERVE2\" TEXT);"); // 11: reserve2
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"book_readed\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BookReadedModel entity) {
        // Reused statements keep old bindings, so clearing first ensures a null string skipped
        // below is written as NULL, not as the previous book's value.
        stmt.clearBindings();
 
        // A null bookId leaves parameter 1 NULL, and the NOT NULL primary key rejects the row.
        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(1, bookId);
        }
 
        String bookName = entity.getBookName();
        if (bookName != null) {
            stmt.bindString(2, bookName);
        }
 
        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(3, cover);
        }
        // Primitive counts are always bound, so their NOT NULL columns are never left empty;
        // audioNum at ordinal 3 is parameter 4.
        stmt.bindLong(4, entity.getAudioNum());
 
        String chapterId = entity.getChapterId();
        if (chapterId != null) {
            stmt.bindString(5, chapterId);
        }
        stmt.bindLong(6, entity.getChapterSerialNo());
 
        String chapterName = entity.getChapterName();
        if (chapterName != null) {
            stmt.bindString(7, chapterName);
        }
        // Duration and progress are ints bound as longs; bindLong widens them without loss.
        stmt.bindLong(8, entity.getDuration());
        stmt.bindLong(9, entity.getProgress());
        // The timestamp is the one long field, read back with getLong so values past the int range
        // survive.
        stmt.bindLong(10, entity.getTimestamp());
 
        // The two extra text columns sit at the end, ordinals 10 and 11, parameters 11 and 12.
        String reserve1 = entity.getReserve1();
        if (reserve1 != null) {
            stmt.bindString(11, reserve1);
        }
 
        String reserve2 = entity.getReserve2();
        if (reserve2 != null) {
            stmt.bindString(12, reserve2);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload for an Android SQLiteStatement; both must bind
     * identical indices.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BookReadedModel entity) {
        stmt.clearBindings();
 
        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(1, bookId);
        }
 
        String bookName = entity.getBookName();
        if (bookName != null) {
            stmt.bindString(2, bookName);
        }
 
        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(3, cover);
        }
        stmt.bindLong(4, entity.getAudioNum());
 
        String chapterId = entity.getChapterId();
        if (chapterId != null) {
            stmt.bindString(5, chapterId);
        }
        stmt.bindLong(6, entity.getChapterSerialNo());
 
        String chapterName = entity.getChapterName();
        if (chapterName != null) {
            stmt.bindString(7, chapterName);
        }
        stmt.bindLong(8, entity.getDuration());
        stmt.bindLong(9, entity.getProgress());
        stmt.bindLong(10, entity.getTimestamp());
 
        String reserve1 = entity.getReserve1();
        if (reserve1 != null) {
            stmt.bindString(11, reserve1);
        }
 
        String reserve2 = entity.getReserve2();
        if (reserve2 != null) {
            stmt.bindString(12, reserve2);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, so with offset 0 it is column 0.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public BookReadedModel readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow ordinal order. Ints come from getInt and the timestamp from
        // getLong, without null checks, since those columns are NOT NULL. With offset 0, progress
        // is column 8 and reserve2 is column 11.
        BookReadedModel entity = new BookReadedModel(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // bookId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // bookName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // cover
            cursor.getInt(offset + 3), // audioNum
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // chapterId
            cursor.getInt(offset + 5), // chapterSerialNo
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // chapterName
            cursor.getInt(offset + 7), // duration
            cursor.getInt(offset + 8), // progress
            cursor.getLong(offset + 9), // timestamp
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // reserve1
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // reserve2
        );
        return entity;
    }
     
    @Override
    protected final String updateKeyAfterInsert(BookReadedModel entity, long rowId) {
        // The bookId is already the key, so the row id from the insert is unused and nothing is
        // written back to the entity.
        return entity.getBookId();
    }

    @Override
    public String getKey(BookReadedModel entity) {
        // Tolerates a null entity by returning null; hasKey has no such check.
        if(entity != null) {
            return entity.getBookId();
        } else {
            return null;
        }
    }

    /**
     * The stores never refresh an entity, so copying a row into an existing one is not
     * supported.
     */
    @Override
    protected void readEntity(Cursor cursor, BookReadedModel entity, int offset) {
        throw new UnsupportedOperationException("refresh");
    }

    @Override
    protected boolean hasKey(BookReadedModel entity) {
        // A non-null bookId is enough to count as keyed, even before any row with it exists.
        return entity.getBookId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
