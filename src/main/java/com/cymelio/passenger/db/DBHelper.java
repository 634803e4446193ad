/*
 * Keeps one shared helper for lenz.db, which holds city, history and params tables, and moves the
 * city list between XML, the database and AppBundle. The constructor opens mDb, which the other
 * methods use. processCity parses XML bytes and hands the list to AppBundle. It then calls
 * saveCity, which rewrites the city table from that list and picks the current city.
 * obtainDefaultCity loads the stored rows back into AppBundle.
 */
package com.cymelio.passenger.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.cymelio.passenger.busbean.AppBundle;
import com.cymelio.passenger.busbean.City;
import com.cymelio.passenger.update.ParseXmlService;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

public class DBHelper extends SQLiteOpenHelper {
	public static final String DB_NAME = "lenz.db";
	public static final int DB_VERSION = 4;	
	public static final String TABLE_CITY = "city";	
	public static final String CITY_NAME = "city_name";
	public static final String CITY_PORT = "city_port";
	public static final String CITY_IP = "city_ip";	
	public static final String LOGO_URL = "logo_url";
	public static final String UPDATE_SERVER = "update_server";
	public static final String APP_STATS = "app_stats";
	public static final String TABLE_PARAMS = "params";
	public static final String PARAM_TYPE = "param_type";
	public static final String PARAM_VERSION = "param_version";
	public static final String PARAM_SYNC_TIME = "param_sync_time";	
	public static final String TABLE_HISTORY = "history";	
	public static final String _ID = "_id";
	public static final String TYPE = "type";
	public static final String ROUTE_ID = "route_id";
	public static final String ROUTE_NAME = "route_name";
	public static final String UPORDOWN = "upordown";
	public static final String BEGIN_STATION = "begin_station";
	public static final String END_STATION = "end_station";
	public static final String BEGIN_TIME = "begin_time";
	public static final String END_TIME = "end_time";
	public static final String MIN_PRICE = "min_price";
	public static final String MAX_PRICE = "max_price";
	public static final String NUMBER = "number";	
	public static final String CREATE_HISTORY_TABLE = 
				"CREATE TABLE IF NOT EXISTS " + TABLE_HISTORY + "("
					+ _ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ TYPE + " INTEGER,"
				 	+ ROUTE_ID + " VARCHAR(20),"
				 	+ ROUTE_NAME + " VARCHAR(30),"
				 	+ UPORDOWN + " INTEGER,"
				 	+ BEGIN_STATION + " VARCHAR(30),"
				 	+ END_STATION + " VARCHAR(30),"
				 	+ BEGIN_TIME + " VARCHAR(30),"
				 	+ END_TIME + " VARCHAR(30),"
				 	+ MIN_PRICE + " INTEGER,"
				 	+ MAX_PRICE + " INTEGER,"
				 	+ NUMBER + " VARCHAR(20)"
				 + ");";
	
	public static final String CREATE_CITY_TABLE =
			"CREATE TABLE IF NOT EXISTS " + TABLE_CITY + "(" 
				+ CITY_NAME + " VARCHAR(30) NOT NULL,"
				+ CITY_PORT + " VARCHAR(8),"
				+ CITY_IP + " VARCHAR(64),"	
				+ LOGO_URL + " TEXT,"
				+ UPDATE_SERVER + " VARCHAR(256),"	
				+ APP_STATS + " VARCHAR(256)"	
			+ ");";
	
	public static final String CREATE_PARAMS_TABLE =
			"CREATE TABLE IF NOT EXISTS " + TABLE_PARAMS +"("
				+ PARAM_TYPE + " INTEGER,"
				+ PARAM_VERSION + " VARCHAR(20),"
				+ PARAM_SYNC_TIME + " VARCHAR(30)"
			+ ");";
	
	public static final String DROP_TABLE_CITY = "DROP TABLE IF EXISTS " + TABLE_CITY;	
	public static final String DROP_TABLE_HISTORY = "DROP TABLE IF EXISTS " + TABLE_HISTORY;	
	public static final String DROP_TABLE_PARAMS = "DROP TABLE IF EXISTS " + TABLE_PARAMS;	
		
	SQLiteDatabase mDb = null;
	List<String> mSqlList = null;

	static Context mContext = null;
	public static DBHelper sInstance = null;

	/**
	 * The first call creates the instance with its context; later calls return it and ignore their
	 * context.
	 */
	public static synchronized DBHelper getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new DBHelper(context);
		}
		return sInstance;
	}
	
	/**
	 * Returns null until the context-taking getInstance has run once.
	 */
	public static synchronized DBHelper getInstance() {
		return sInstance;
	}

	public DBHelper(Context context) throws SQLiteException {
		super(context, DB_NAME, null, DB_VERSION);
		try {
			// Opening here runs onCreate or onUpgrade as needed. If it fails, the error is printed
			// and mDb stays null.
			mDb = getWritableDatabase();
		} catch (Exception e) {
			e.printStackTrace();
		}
		mContext = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		//创建一个城市记录表
		db.execSQL(CREATE_CITY_TABLE);
		//创建操作记录表 
		db.execSQL(CREATE_HISTORY_TABLE);
		//创建参数状态表
		db.execSQL(CREATE_PARAMS_TABLE);

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version change drops and recreates all three tables, so stored cities, history and
		// params are lost, for example on a move from version 3 to 4.
		db.execSQL(DROP_TABLE_CITY);
		db.execSQL(DROP_TABLE_HISTORY);
		db.execSQL(DROP_TABLE_PARAMS);	
		 
		db.execSQL(CREATE_CITY_TABLE);
		db.execSQL(CREATE_HISTORY_TABLE);
		db.execSQL(CREATE_PARAMS_TABLE);
	}
	
	public void Close(){
		if (mDb != null)
		{
			mDb.close();
		}
	}
	
	public void ExecuteSql(String sql)
	{
		// Runs the statement as is, with no bound arguments.
		mDb.execSQL(sql);
	}

	public void clearData()
	{
		// Only params rows with type 1 are removed; the whole history table is emptied.
		ExecuteSql("delete from " + TABLE_PARAMS + " where " + PARAM_TYPE + "=1");
		ExecuteSql("delete from " + TABLE_HISTORY);
	}
	
	public boolean processCity(byte[] bytes)
	{
		try {
			// The current city's name replaces the default when a current city is set, so a chosen
			// city survives a list refresh.
			String strDefaultCityName = AppBundle.getDefaultCityName();
			City city = AppBundle.getCurrentCityInfo();
			if (city != null)
			{
				strDefaultCityName = city.getName();
			}
			List<City> lstCity = ParseXmlService.parseCityInfoXml(new ByteArrayInputStream(bytes));
			// A null or empty parse result returns false without touching the table or AppBundle.
			if (lstCity != null && lstCity.size() > 0)
			{
				AppBundle.setLstCityInfo(lstCity);
				city = saveCity(strDefaultCityName);
				if (city != null)
				{
					AppBundle.setCurrentCityInfo(city);
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	public City saveCity(String strDefaultCityName)
	{		
		// Reads the list processCity just stored in AppBundle.
		List<City> lstCity = AppBundle.getLstCityInfo();
		if (lstCity == null)
		{
			return null;
		}
		
		City city = null;
		City defaultCity = null;
		
		// The delete and all inserts share one transaction. If any of them throws, endTransaction
		// runs without the success mark and the old rows are kept.
		mDb.beginTransaction();
		try {
		mDb.execSQL("delete from " + TABLE_CITY);
		
		for (int i=0; i<lstCity.size(); i++)
		{
			city = lstCity.get(i);
			// When several entries share the default name, the last one wins.
			if (city.getName().equals(strDefaultCityName))
			{
				defaultCity = city;
			}
			
			// The column order here matches the select in obtainDefaultCity, which reads the
			// values back by index.
			mDb.execSQL(String.format("insert into %s(%s, %s, %s, %s, %s, %s) values(?, ?, ?, ?, ?, ?)", 
					TABLE_CITY, CITY_NAME, CITY_IP, CITY_PORT, LOGO_URL, UPDATE_SERVER, APP_STATS),
					new Object[] { city.getName(), city.getServerIP(), city.getServerPort(), city.getLogoUrl(), city.getUpdateServer(), city.getAppStats() });
		}
		
		mDb.setTransactionSuccessful();
		} finally {
			mDb.endTransaction();
		}
		
		// With no name match the first entry is used: with cities A and B and default C, A is
		// returned. get(0) needs a nonempty list, which processCity checks.
		if (defaultCity == null)
		{
			defaultCity = lstCity.get(0);
		}
		
		return defaultCity;		
	}
	
	public void obtainDefaultCity(String strDefaultCityName)
	{
		List<City> lstCity = new ArrayList<City>();
		String sql = String.format("select %s, %s, %s, %s, %s, %s from %s", CITY_NAME, CITY_IP, CITY_PORT, LOGO_URL, UPDATE_SERVER, APP_STATS, TABLE_CITY);
		if (mDb == null)
		{
			// Covers the constructor having failed to open mDb.
			mDb = getReadableDatabase();
		}
		
		Cursor cursor = mDb.rawQuery(sql, null);
		while (cursor.moveToNext())
		{
			City city = new City();
			city.setName(cursor.getString(0));
			city.setServerIP(cursor.getString(1));
			city.setServerPort(cursor.getString(2));
			city.setLogoUrl(cursor.getString(3));
			city.setUpdateServer(cursor.getString(4));
			city.setAppStats(cursor.getString(5));
			lstCity.add(city);
			// The current city changes only on a name match, and the last matching row wins.
			// AppBundle's list is replaced even when the table is empty.
			if (city.getName().equals(strDefaultCityName))
			{
				AppBundle.setCurrentCityInfo(city);
			}
		}
		cursor.close();
		AppBundle.setLstCityInfo(lstCity);
	}

}
