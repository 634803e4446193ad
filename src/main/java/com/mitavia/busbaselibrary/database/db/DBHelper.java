/*
 * Keeps bus search history and followed items in the "bus-db" database through one shared
 * BusHistoryDao. Rows are told apart by three fields. City must equal BusCommonParams.BUS_CITY at
 * the time of the call. dataType is HISTORY_TYPE or FOLLOW_TYPE. type is 1 for route records and 2
 * for transfer records. Queries return rows newest first by CreateTime. Each delete loads the
 * matching rows, compares their converted Route or Station objects in Java, and removes the
 * matches one by one. updateHistoryTime refreshes a row's time so it moves to the top of these
 * lists.
 */
package com.mitavia.busbaselibrary.database.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.mitavia.baselibrary.util.common.StringUtils;
import com.mitavia.baselibrary.util.data.DateUtils;
import com.mitavia.busbaselibrary.database.dao.BusHistoryDao;
import com.mitavia.busbaselibrary.database.dao.DaoMaster;
import com.mitavia.busbaselibrary.database.dao.DaoSession;
import com.mitavia.busbaselibrary.database.db.bean.BusHistory;
import com.mitavia.busbaselibrary.net.bean.routelist.Route;
import com.mitavia.busbaselibrary.net.bean.transfer.Station;
import com.mitavia.busbaselibrary.net.constant.BusCommonParams;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class DBHelper {
    private static DBHelper instance;
    private DaoMaster.DevOpenHelper mHelper;
    private SQLiteDatabase db;
    private DaoMaster mDaoMaster;
    private DaoSession mDaoSession;
    private BusHistoryDao busHistoryDao;
    /**
     * Each query method overwrites this field before using it, so no builder state carries from
     * one call to the next.
     */
    private QueryBuilder<BusHistory> qb;
    public static final int HISTORY_TYPE = 0;//历史记录
    public static final int FOLLOW_TYPE = 1;//关注

    /**
     * initDatabase must run first, because the DAO is taken from the session it creates.
     */
    private DBHelper(Context context) {
        initDatabase(context);
        busHistoryDao = mDaoSession.getBusHistoryDao();
    }

    private void initDatabase(Context context) {
        if (null == mDaoMaster) {
            // greenDAO's DevOpenHelper drops and recreates the tables when the schema version
            // changes, so stored history does not survive such an upgrade.
            mHelper = new DaoMaster.DevOpenHelper(context, "bus-db", null);
            db = mHelper.getWritableDatabase();
            mDaoMaster = new DaoMaster(db);
            mDaoSession = mDaoMaster.newSession();
        }
    }

    /**
     * Only the Context from the first call opens the database; contexts passed later are ignored.
     */
    public static DBHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (DBHelper.class) {
                if (instance == null) {
                    instance = new DBHelper(context);
                }
            }
        }
        return instance;
    }

    public void insertHistory(BusHistory history) {
        busHistoryDao.insert(history);
    }

    public List<BusHistory> queryRouteByType(int type) {
        qb = busHistoryDao.queryBuilder();
        // The type argument filters dataType, while Type is fixed at 1 for route records;
        // CREATE_TIME is TEXT, so the descending order is a string comparison.
        List<BusHistory> list = qb.where(BusHistoryDao.Properties.DataType.eq(type),
                BusHistoryDao.Properties.Type.eq(1), BusHistoryDao.Properties.City.eq(BusCommonParams.BUS_CITY))
                .orderDesc(BusHistoryDao.Properties.CreateTime).list();
        // Callers get a list even when nothing matches, never null.
        if (list == null) {
            return new ArrayList<>();
        }
        return list;
    }

    public List<BusHistory> queryTransferByType(int type) {
        // Same as queryRouteByType but with Type fixed at 2, which marks transfer records.
        qb = busHistoryDao.queryBuilder();
        List<BusHistory> list = qb.where(BusHistoryDao.Properties.DataType.eq(type),
                BusHistoryDao.Properties.Type.eq(2), BusHistoryDao.Properties.City.eq(BusCommonParams.BUS_CITY))
                .orderDesc(BusHistoryDao.Properties.CreateTime).list();
        if (list == null) {
            return new ArrayList<>();
        }
        return list;
    }

    public List<BusHistory> queryAllHistory() {
        qb = busHistoryDao.queryBuilder();
        // Returns both route and transfer records, limited to dataType 0, the history kind.
        List<BusHistory> list = qb.where(BusHistoryDao.Properties.City.eq(BusCommonParams.BUS_CITY),BusHistoryDao.Properties.DataType.eq(0))
                .orderDesc(BusHistoryDao.Properties.CreateTime).list();
        if (list == null) {
            return new ArrayList<>();
        }
        return list;
    }

    public void deleteTransFer(Station start, Station end, int type) {
        qb = busHistoryDao.queryBuilder();
        List<BusHistory> list = qb.where(BusHistoryDao.Properties.City.eq(BusCommonParams.BUS_CITY),BusHistoryDao.Properties.DataType.eq(type)
                , BusHistoryDao.Properties.Type.eq(2)).orderDesc(BusHistoryDao.Properties.CreateTime).list();
        if (list != null) {
            for (BusHistory history : list) {
                // Matches on the start and end names only, not on station type, so this can remove
                // rows that isExitTransfer would not count as the same transfer.
                if (history.getStartStation() != null && history.getEndStation() != null
                        && StringUtils.isEqualsString(history.getStartStation().getName(),start.getName())
                        &&StringUtils.isEqualsString(history.getEndStation().getName(),end.getName())){
                    // Every matching row is deleted, so duplicates go together.
                    busHistoryDao.delete(history);
                }
            }
        }
    }

    public void deleteHistory(BusHistory history) {
        busHistoryDao.delete(history);
    }

    public void deleteRoute(Route route, int type) {
        qb = busHistoryDao.queryBuilder();
        List<BusHistory> list = qb.where(BusHistoryDao.Properties.City.eq(BusCommonParams.BUS_CITY),BusHistoryDao.Properties.DataType.eq(type)
                , BusHistoryDao.Properties.Type.eq(1)).orderDesc(BusHistoryDao.Properties.CreateTime).list();
        if (list != null) {
            for (BusHistory history : list) {
                if (history.getRoute() != null) {
                    // 0: match by route id and direction, 1: by name, 2: by name and address
                    switch (history.getRoute().getType()) {
                        case 1:
                            if (StringUtils.isEqualsString(history.getRoute().getName(), route.getName())) {
                                busHistoryDao.delete(history);
                            }
                            break;
                        case 0:
                            if (StringUtils.isEqualsString(history.getRoute().getRid(), route.getRid())&&history.getRoute().getUpDown()==route.getUpDown()) {
                                busHistoryDao.delete(history);
                            }
                            break;
                        case 2:
                            if (StringUtils.isEqualsString(history.getRoute().getName(), route.getName()) && StringUtils.isEqualsString(history.getRoute().getAddr(), route.getAddr())) {
                                busHistoryDao.delete(history);
                            }
                            break;
                    }
                }
            }
        }
    }

    public void deleteAll() {
        qb = busHistoryDao.queryBuilder();
        List<BusHistory> list = qb.where(BusHistoryDao.Properties.City.eq(BusCommonParams.BUS_CITY),BusHistoryDao.Properties.DataType.eq(HISTORY_TYPE))
                .orderDesc(BusHistoryDao.Properties.CreateTime).list();
        // Only history rows (dataType 0) of the current city are removed; followed items stay.
        for (BusHistory history : list) {
            busHistoryDao.delete(history);
        }
    }

    public void deleteAllRouteStationAddress() {
        qb = busHistoryDao.queryBuilder();
        List<BusHistory> list = qb.where(BusHistoryDao.Properties.City.eq(BusCommonParams.BUS_CITY),BusHistoryDao.Properties.DataType.eq(HISTORY_TYPE),BusHistoryDao.Properties.Type.eq(1)).orderDesc(BusHistoryDao.Properties.CreateTime).list();

        for (BusHistory history : list) {
            // Keeps type 0 routes, which are matched by rid and direction, and removes only the
            // name-based types 1 and 2.
            if (history.getRoute() != null
                    &&(history.getRoute().getType()==1||history.getRoute().getType()==2)
                    ) {
                busHistoryDao.delete(history);
            }
        }
    }

    public void deleteAllRoute() {
        qb = busHistoryDao.queryBuilder();
        List<BusHistory> list = qb.where(BusHistoryDao.Properties.City.eq(BusCommonParams.BUS_CITY),BusHistoryDao.Properties.DataType.eq(HISTORY_TYPE),BusHistoryDao.Properties.Type.eq(1)).orderDesc(BusHistoryDao.Properties.CreateTime).list();
        for (BusHistory history : list) {
            busHistoryDao.delete(history);
        }
    }

    public void deleteAllTransFer() {
        qb = busHistoryDao.queryBuilder();
        List<BusHistory> list = qb.where(BusHistoryDao.Properties.City.eq(BusCommonParams.BUS_CITY),BusHistoryDao.Properties.DataType.eq(HISTORY_TYPE),BusHistoryDao.Properties.Type.eq(2)).orderDesc(BusHistoryDao.Properties.CreateTime).list();
        for (BusHistory history : list) {
            busHistoryDao.delete(history);
        }
    }

    /**
     * The type argument is the dataType; a match needs equal type and name on both the start and
     * the end station.
     */
    public boolean isExitTransfer(int type,Station start, Station end) {
        List<BusHistory> followList = queryTransferByType(type);
        if (followList == null) {
            return false;
        }
            for (BusHistory history : followList) {
                if (history.getStartStation() != null&&history.getEndStation()!=null) {
                    if (history.getStartStation().getType()==start.getType()
                            &&StringUtils.isEqualsString(history.getStartStation().getName(),start.getName())
                            &&history.getEndStation().getType()==end.getType()
                            &&StringUtils.isEqualsString(history.getEndStation().getName(),end.getName())) {
                        return true;
                    }
                }
            }
        return false;
    }

    public boolean isExitRoute(int type,Route route) {
        List<BusHistory> followList = queryRouteByType(type);
        if (followList == null) {
            return false;
        }
        for (BusHistory history : followList) {
            if (history.getRoute() != null) {
                // Uses the same per-type matching rules as deleteRoute, stopping at the first
                // match.
                switch (history.getRoute().getType()) {
                    case 1:
                        if (StringUtils.isEqualsString(history.getRoute().getName(), route.getName())) {
                            return true;
                        }
                        break;
                    case 0:
                        if (history.getRoute().getType() == 0) {
                            if (StringUtils.isEqualsString(history.getRoute().getRid(), route.getRid())&&history.getRoute().getUpDown()==route.getUpDown()) {
                                return true;
                            }
                        }
                        break;
                    case 2:
                        if (StringUtils.isEqualsString(history.getRoute().getName(), route.getName()) && StringUtils.isEqualsString(history.getRoute().getAddr(), route.getAddr())) {
                            return true;
                        }
                        break;
                }
            }
        }
        return false;
    }

    public void updateHistoryTime(BusHistory history){
        // The new time sorts this row first in the newest-first queries; update finds the row by
        // id, so the history must come from a query or an earlier insert.
        history.setCreateTime(DateUtils.getUTCTimeStr());
        busHistoryDao.update(history);
    }
}
