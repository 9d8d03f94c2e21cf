/*
 * Saves and looks up key-value connection records in a greenDAO table through a lazily created
 * singleton. saveRecord drops records with an empty key and writes the rest with insertOrReplace.
 * findRecord returns the first row whose wifiAddress property equals the given key, or null.
 */
package unnamed;

import android.text.TextUtils;

import com.tencent.tvphone.storage.db.base.ConnectRecordModelDao;

import org.greenrobot.greendao.query.WhereCondition;

import java.util.List;

public class ConnectRecordStore {
    private static volatile ConnectRecordStore instance;
    private ConnectRecordModelDao dao;

    private ConnectRecordStore() {
        dao = GreenDaoManager.getInstance().getDaoSession().getConnectRecordModelDao();
    }

    public static ConnectRecordStore getInstance() {
        if (instance == null) {
            synchronized (ConnectRecordStore.class) {
                if (instance == null) {
                    instance = new ConnectRecordStore();
                }
            }
        }

        return instance;
    }

    public void saveRecord(String key,String value){
        if (!TextUtils.isEmpty(key)){
            insert(new ConnectRecord(key,value));
        }
    }

    private synchronized void insert(ConnectRecord d) {
        try {
            // insertOrReplace overwrites a row with the same primary key instead of failing; any
            // other error is printed and swallowed.
            dao.insertOrReplace(d);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ConnectRecord findRecord(String key) {
        List<ConnectRecord> list = dao.queryBuilder().where(ConnectRecordModelDao.Properties.wifiAddress.eq(key), new WhereCondition[0]).list();
        return list != null && list.size() > 0 ? list.get(0) : null;
    }
}
