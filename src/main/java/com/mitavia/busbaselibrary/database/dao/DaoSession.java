/*
 * Builds the one BusHistoryDao for a database session from the config greenDAO supplies. The
 * config is cloned and gets its own identity scope, so entities cached here are not shared with
 * other sessions. clear() empties that cache.
 */
package com.mitavia.busbaselibrary.database.dao;

import com.mitavia.busbaselibrary.database.db.bean.BusHistory;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig busHistoryDaoConfig;

    private final BusHistoryDao busHistoryDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope apart from other sessions built from the
        // same config map.
        busHistoryDaoConfig = daoConfigMap.get(BusHistoryDao.class).clone();
        busHistoryDaoConfig.initIdentityScope(type);

        // The DAO is created only after its config has an identity scope, so it uses the cache set
        // up on the line above.
        busHistoryDao = new BusHistoryDao(busHistoryDaoConfig, this);

        registerDao(BusHistory.class, busHistoryDao);
    }
    
    public void clear() {
        busHistoryDaoConfig.clearIdentityScope();
    }

    public BusHistoryDao getBusHistoryDao() {
        return busHistoryDao;
    }

}
