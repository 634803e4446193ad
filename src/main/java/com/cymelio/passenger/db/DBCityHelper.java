/*
 * Puts a ready-made SQLite database in place by copying it from the app's assets into the
 * databases directory. createDataBase is the entry point: it asks checkDataBase whether the file
 * at DB_PATH + DB_NAME opens. Only when that file does not open does it make the directory, write
 * an empty database and overwrite it with copyDataBase. onCreate and onUpgrade do nothing, so the
 * tables come only from the copied file.
 */
package com.cymelio.passenger.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.cymelio.passenger.app.Application;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DBCityHelper extends SQLiteOpenHelper {
    private static final int DB_VERSION = 3;
    /**
     * Built from Application.getInstance() when the class loads, so the application instance must
     * exist by then.
     */
    private static String DB_PATH = "/data/data/"
            + Application.getInstance().getPackageName() + "/databases/";
    private static String DB_NAME = "officialcars.db";
    private static String ASSETS_NAME = "officialcars.db";
    /**
     * The range is inclusive, so copyBigDataBase reads three parts: .101, .102 and .103.
     */
    private static final int ASSETS_SUFFIX_BEGIN = 101;
    private static final int ASSETS_SUFFIX_END = 103;

    private SQLiteDatabase myDataBase = null;

    private final Context myContext;

    public DBCityHelper(Context context, String name,
            SQLiteDatabase.CursorFactory factory, int version) {
        // The factory argument is not passed on; the superclass always receives null.
        super(context, name, null, version);
        this.myContext = context;
    }

    public DBCityHelper(Context context, String name, int version) {
        this(context, name, null, version);
    }

    public DBCityHelper(Context context, String name) {
        this(context, name, DB_VERSION);
    }

    public DBCityHelper(Context context) {
        // Passes the full path rather than a bare name, with DB_VERSION supplied by the
        // two-argument constructor.
        this(context, DB_PATH + DB_NAME);
    }

    public void createDataBase() throws IOException {
        boolean dbExist = checkDataBase();
        if (!dbExist) {
            try {
                File dbPath = new File(DB_PATH);
                if (!dbPath.exists()) {
                    dbPath.mkdirs();
                }
                File dbFile = new File(DB_PATH + DB_NAME);
                if (dbFile.exists()) {
                    dbFile.delete();
                }

                // Creates an empty database file, which copyDataBase then overwrites byte for byte
                // with the asset.
                SQLiteDatabase.openOrCreateDatabase(dbFile, null).close();
                copyDataBase();
            } catch (IOException e) {
                // Copy failures surface as an Error, not as the declared IOException.
                throw new Error("database-->err");
            }
        }
    }

    private boolean checkDataBase() {
        SQLiteDatabase checkDB = null;
        String myPath = DB_PATH + DB_NAME;
        try {
            // A missing or unreadable file throws SQLiteException, which leaves checkDB null and
            // makes the method return false.
            checkDB = SQLiteDatabase.openDatabase(myPath, null,
                    SQLiteDatabase.OPEN_READONLY);
        } catch (SQLiteException e) {
        }
        if (checkDB != null) {
            checkDB.close();
        }
        return checkDB == null ? false : true;
    }

    private void copyDataBase() throws IOException {
        InputStream myInput = myContext.getAssets().open(ASSETS_NAME);
        try {
            String outFileName = DB_PATH + DB_NAME;
            OutputStream myOutput = new FileOutputStream(outFileName);
            try {
                byte[] buffer = new byte[1024];
                int length;
                // Copies in 1024-byte chunks until read returns -1. The nested finally blocks
                // close the output and then the input, even when a write fails.
                while ((length = myInput.read(buffer)) > 0) {
                    myOutput.write(buffer, 0, length);
                }

                myOutput.flush();
            } finally {
                myOutput.close();
            }
        } finally {
            myInput.close();
        }
    }

    // Joins the split asset parts (officialcars.db.101 .. .103) into one database file
    @SuppressWarnings("unused")
    private void copyBigDataBase() throws IOException {
        String outFileName = DB_PATH + DB_NAME;
        // Opened once before the loop, so the file is truncated once and each part is appended in
        // ascending suffix order.
        OutputStream myOutput = new FileOutputStream(outFileName);

        InputStream myInput;
        int length;
        String sAssetName;
        for (int i = ASSETS_SUFFIX_BEGIN; i <= ASSETS_SUFFIX_END; i++) {
            sAssetName = ASSETS_NAME + "." + i;
            myInput = myContext.getAssets().open(sAssetName);
            byte[] buffer = new byte[1024];
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }
            myOutput.flush();
            myInput.close();
        }
        myOutput.close();
    }

    @Override
    public synchronized void close() {
        if (myDataBase != null)
            myDataBase.close();
        super.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
