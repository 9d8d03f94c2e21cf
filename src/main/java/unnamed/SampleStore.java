package unnamed;

import com.tencent.tvphone.storage.db.base.SampleModelDao;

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

    /**
     * Lookup is by d.getId(): the first branch runs when nothing is found, the second otherwise. A
     * null d throws before any lookup.
     */
    public synchronized void save(SampleRecord d) {
        SampleRecord sample = dao.b(d.getId());
        if (sample == null) {
            dao.c(d);
        } else {
            dao.f(d);
        }
    }

    /**
     * Returns the first record whose sampleKey matches, or null.
     */
    public synchronized SampleRecord findSample(String key) {
        List<SampleRecord> list = dao.e().a(SampleModelDao.Properties.sampleKey.a(key), new blo[0]).b();
        return list != null && list.size() > 0 ? list.get(0) : null;
    }
}
