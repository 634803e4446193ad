/*
 * Maps BusHistory entities to the BUS_HISTORY table for greenDAO. Each Properties entry gives a
 * column's index, and that index ties together three places: the column order in createTable, the
 * bind position (index + 1) in bindValues, and the cursor offset (offset + index) in readEntity.
 * Route and Station objects are stored as TEXT through the converter fields and rebuilt when a row
 * is read. The _id column comes last and is filled by SQLite's autoincrement. updateKeyAfterInsert
 * then copies it back into the entity, so later update and delete calls can find the row.
 */
package com.mitavia.busbaselibrary.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.mitavia.busbaselibrary.database.db.bean.BusHistory;
import com.mitavia.busbaselibrary.net.bean.routelist.Route;
import com.mitavia.busbaselibrary.net.bean.transfer.Station;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "BUS_HISTORY".
*/
public class BusHistoryDao extends AbstractDao<BusHistory, Long> {

    public static final String TABLENAME = "BUS_HISTORY";

    /**
     * Properties of entity BusHistory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Indexes 0..8 must stay in step with the createTable column order, the bind positions and
         * the cursor offsets below, so reordering one means reordering all.
         */
        public final static Property Type = new Property(0, int.class, "type", false, "TYPE");
        public final static Property Route = new Property(1, String.class, "route", false, "ROUTE");
        public final static Property StartStation = new Property(2, String.class, "startStation", false, "START_STATION");
        public final static Property EndStation = new Property(3, String.class, "endStation", false, "END_STATION");
        public final static Property DataType = new Property(4, int.class, "dataType", false, "DATA_TYPE");
        public final static Property Url = new Property(5, String.class, "url", false, "URL");
        public final static Property City = new Property(6, String.class, "city", false, "CITY");
        public final static Property CreateTime = new Property(7, String.class, "createTime", false, "CREATE_TIME");
        /**
         * The true flag marks the primary key; its column is named "_id" and sits last, at index
         * 8.
         */
        public final static Property Id = new Property(8, Long.class, "id", true, "_id");
    }

    /**
     * Converters turn a Route or Station into a string for the ROUTE, START_STATION and
     * END_STATION columns and back again when a row is read.
     */
    private final BusHistory.RouteConverter routeConverter = new BusHistory.RouteConverter();
    private final BusHistory.StationConverter startStationConverter = new BusHistory.StationConverter();
    private final BusHistory.StationConverter endStationConverter = new BusHistory.StationConverter();

    public BusHistoryDao(DaoConfig config) {
        super(config);
    }
    
    public BusHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the call is harmless on a database that already has the table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // TYPE and DATA_TYPE are NOT NULL because they come from int fields; the other columns
        // take NULL when the entity field is null.
        db.execSQL("CREATE TABLE " + constraint + "\"BUS_HISTORY\" (" + //
                "\"TYPE\" INTEGER NOT NULL ," + // 0: type
                "\"ROUTE\" TEXT," + // 1: route
                "\"START_STATION\" TEXT," + // 2: startStation
                "\"END_STATION\" TEXT," + // 3: endStation
                "\"DATA_TYPE\" INTEGER NOT NULL ," + // 4: dataType
                "\"URL\" TEXT," + // 5: url
                "\"CITY\" TEXT," + // 6: city
                "\"CREATE_TIME\" TEXT," + // 7: createTime
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT );");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BUS_HISTORY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BusHistory entity) {
        // The statement is reused between rows, and null fields are simply not bound below, so
        // clearing first is what leaves them NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
        // Bind positions are 1-based, so each one is the property index plus one, e.g. Type index
        // 0 binds at 1 and Id index 8 binds at 9.
        stmt.bindLong(1, entity.getType());
 
        Route route = entity.getRoute();
        if (route != null) {
            stmt.bindString(2, routeConverter.convertToDatabaseValue(route));
        }
 
        Station startStation = entity.getStartStation();
        if (startStation != null) {
            stmt.bindString(3, startStationConverter.convertToDatabaseValue(startStation));
        }
 
        Station endStation = entity.getEndStation();
        if (endStation != null) {
            stmt.bindString(4, endStationConverter.convertToDatabaseValue(endStation));
        }
        stmt.bindLong(5, entity.getDataType());
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(6, url);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(7, city);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(8, createTime);
        }
 
        // With no id bound, the _id parameter stays NULL and SQLite picks the next autoincrement
        // value.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(9, id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BusHistory entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getType());
 
        Route route = entity.getRoute();
        if (route != null) {
            stmt.bindString(2, routeConverter.convertToDatabaseValue(route));
        }
 
        Station startStation = entity.getStartStation();
        if (startStation != null) {
            stmt.bindString(3, startStationConverter.convertToDatabaseValue(startStation));
        }
 
        Station endStation = entity.getEndStation();
        if (endStation != null) {
            stmt.bindString(4, endStationConverter.convertToDatabaseValue(endStation));
        }
        stmt.bindLong(5, entity.getDataType());
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(6, url);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(7, city);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(8, createTime);
        }
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(9, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, and the key is its ninth
        // column, offset + 8.
        return cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8);
    }    

    /** @inheritdoc */
    @Override
    public BusHistory readEntity(Cursor cursor, int offset) {
        // TYPE and DATA_TYPE are read without a null check because the schema forbids NULL there;
        // every other column is checked first so that converters and boxed fields never get a NULL
        // read.
        BusHistory entity = new BusHistory( //
            cursor.getInt(offset + 0), // type
            cursor.isNull(offset + 1) ? null : routeConverter.convertToEntityProperty(cursor.getString(offset + 1)), // route
            cursor.isNull(offset + 2) ? null : startStationConverter.convertToEntityProperty(cursor.getString(offset + 2)), // startStation
            cursor.isNull(offset + 3) ? null : endStationConverter.convertToEntityProperty(cursor.getString(offset + 3)), // endStation
            cursor.getInt(offset + 4), // dataType
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // url
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // city
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // createTime
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8) // id
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BusHistory entity, int offset) {
        // Refills an existing entity in place, column by column in the same order as the
        // constructor above.
        entity.setType(cursor.getInt(offset + 0));
        entity.setRoute(cursor.isNull(offset + 1) ? null : routeConverter.convertToEntityProperty(cursor.getString(offset + 1)));
        entity.setStartStation(cursor.isNull(offset + 2) ? null : startStationConverter.convertToEntityProperty(cursor.getString(offset + 2)));
        entity.setEndStation(cursor.isNull(offset + 3) ? null : endStationConverter.convertToEntityProperty(cursor.getString(offset + 3)));
        entity.setDataType(cursor.getInt(offset + 4));
        entity.setUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCity(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCreateTime(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setId(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(BusHistory entity, long rowId) {
        // Copies the row id from the insert into the entity, so it now has a key for update and
        // delete.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(BusHistory entity) {
        // A null entity yields a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(BusHistory entity) {
        // Turns true once an id has been set, either by an insert or by reading the row.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class update an existing row by its key.
        return true;
    }
    
}
