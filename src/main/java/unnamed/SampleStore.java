/*
 * Persists SampleRecord rows in a greenDAO table through a lazily created singleton. save loads by
 * the record's id, then inserts when no row exists or updates when one does, so a single call both
 * creates and overwrites.
 */
package unnamed;

import com.tencent.tvphone.storage.db.base.SampleModelDao;

import org.greenrobot.greendao.query.WhereCondition;

import java.util.List;

public class SampleStore {
    private static volatile SampleStore instance;
    private SampleModelDao dao;

    private SampleStore() {
        dao = GreenDaoManager.getInstance().getDaoSession().getSampleModelDao();
    }

    public static SampleStore getInstance() {
        if (instance == null) {
            synchronized (SampleStore.class) {
                if (instance == null) {
                    instance = new SampleStore();
                }
            }
        }

        return instance;
    }

    public synchronized void save(SampleRecord d) {
        // dao.load looks up by primary key, and because save is synchronized, the check and the
        // write happen under one lock on this instance.
        SampleRecord sample = dao.load(d.getId());
        if (sample == null) {
            dao.insert(d);
        } else {
            dao.update(d);
        }
    }

    /**
     * Returns the record saved under the id key, or null.
     */
    public synchronized SampleRecord findSample(String key) {
        List<SampleRecord> list = dao.queryBuilder().where(SampleModelDao.Properties.id.eq(key), new WhereCondition[0]).list();
        return list != null && list.size() > 0 ? list.get(0) : null;
    }
}
