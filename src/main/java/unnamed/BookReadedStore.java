/*
 * Records reading progress per book in a greenDAO table keyed by bookId. save updates the book's
 * existing row or creates a new one, stamping it with the current time. The listing methods sort
 * by that timestamp, newest first, so the most recently saved book leads getAllOrdered and
 * getRecentThree.
 */
package unnamed;

import android.text.TextUtils;

import com.tencent.tvphone.storage.db.base.BookReadedModelDao;

import org.greenrobot.greendao.query.WhereCondition;

import java.util.List;

/**
 * 已读书籍表更新
 */
public class BookReadedStore {
    private static volatile BookReadedStore instance;
    private BookReadedModelDao dao;

    private BookReadedStore() {
        dao = GreenDaoManager.getInstance().getDaoSession().getBookReadedModelDao();
    }

    public static BookReadedStore getInstance() {
        if (instance == null) {
            synchronized (BookReadedStore.class) {
                if (instance == null) {
                    instance = new BookReadedStore();
                }
            }
        }

        return instance;
    }

    public synchronized List<BookReadedModel> getAll() {
        return dao.queryBuilder().list();
    }

    public synchronized List<BookReadedModel> getAllOrdered() {
        return dao.queryBuilder().orderDesc(BookReadedModelDao.Properties.timestamp).list();
    }

    public synchronized List<BookReadedModel> getRecentThree() {
        // Returns at most three rows, or fewer when the table holds fewer books.
        return dao.queryBuilder().orderDesc(BookReadedModelDao.Properties.timestamp).limit(3).build().list();
    }

    public void save(String bookId,String bookName,String cover,int audioNum,String chapterId,int chapterSerialNo,String chapterName,int duration,int progress){
        // Reusing the found row keeps its identity, so insertOrReplace below overwrites that book
        // instead of adding a second row.
        BookReadedModel m = findRead(bookId);
        if (m == null){
            m = new BookReadedModel();
        }
        m.bookId = bookId;
        m.bookName = bookName;
        m.audioNum = audioNum;
        m.chapterId = chapterId;
        m.chapterName = chapterName;
        m.chapterSerialNo = chapterSerialNo;
        m.cover = cover;
        m.progress = progress;
        m.duration = duration;
        // The timestamp is refreshed on every save, which is what moves a book to the front of the
        // ordered lists.
        m.timestamp = System.currentTimeMillis();

        dao.insertOrReplace(m);
    }

    public synchronized void remove(String bookId) {
        // Empty or null ids are ignored rather than passed to deleteByKey.
        if (TextUtils.isEmpty(bookId)) {
            return;
        }

        dao.deleteByKey(bookId);
    }

    public BookReadedModel findRead(String bookId){
        // greenDAO's unique() gives null when no row matches and throws when more than one does.
        return dao.queryBuilder().where(BookReadedModelDao.Properties.bookId.eq(bookId), new WhereCondition[0]).build().unique();
    }
}
