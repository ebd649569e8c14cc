package br.com.torlerel.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The cache of server answers: one row per service name with the answer's JSON and the time
 * stamp it was saved with (see {@link Util#getCurrentTimestamp}). A row read through
 * {@link #getServiceData} holds the id in column 0, the name in 1, the JSON in 2 and the time
 * stamp in 3.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    static final String DATABASE_NAME = "torlerel_services.db";
    private static final int DATABASE_VERSION = 1;

    private static final String TABLE = "services";
    private static final String ID = "id";
    private static final String SERVICE_NAME = "service_name";
    private static final String SERVICE_DATA = "service_data";
    private static final String TIMESTAMP = "timestamp";

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + SERVICE_NAME + " TEXT, " + SERVICE_DATA + " TEXT, " + TIMESTAMP + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    /** Adds a row for the service; true when it was written. */
    public boolean insertServiceData(String serviceName, String data, String timestamp) {
        ContentValues values = new ContentValues();
        values.put(SERVICE_NAME, serviceName);
        values.put(SERVICE_DATA, data);
        values.put(TIMESTAMP, timestamp);
        return getWritableDatabase().insert(TABLE, null, values) != -1;
    }

    /** Replaces the JSON and time stamp of the service's rows; true when a row was changed. */
    public boolean updateService(String serviceName, String data, String timestamp) {
        ContentValues values = new ContentValues();
        values.put(SERVICE_DATA, data);
        values.put(TIMESTAMP, timestamp);
        return getWritableDatabase().update(TABLE, values, SERVICE_NAME + " = ?", new String[]{serviceName}) > 0;
    }

    /** The same as {@link #updateService}, under the name some callers use. */
    public boolean updteService(String serviceName, String data, String timestamp) {
        return updateService(serviceName, data, timestamp);
    }

    /** The service's rows, all columns. */
    public Cursor getServiceData(String serviceName) {
        return getReadableDatabase().rawQuery("SELECT * FROM " + TABLE + " WHERE " + SERVICE_NAME + " = ?", new String[]{serviceName});
    }

    /** The same rows as {@link #getServiceData}; the callers use it to see whether one exists. */
    public Cursor getServiceDataForService(String serviceName) {
        return getServiceData(serviceName);
    }

    /** One row per cached service, its name in column 0. */
    public Cursor getAllServiceName() {
        return getReadableDatabase().rawQuery("SELECT DISTINCT " + SERVICE_NAME + " FROM " + TABLE, null);
    }
}
