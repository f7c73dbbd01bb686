/*
 * Keeps the recharged numbers in one SQLite table. The UNIQUE column together with CONFLICT_IGNORE
 * drops repeated numbers, and the autoincrement id records saving order, which getAllContacts
 * sorts on. SQLiteOpenHelper opens the file lazily on the first getWritableDatabase or
 * getReadableDatabase call and runs onCreate at that point.
 */
package melvenor.recharge;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * Stores the numbers recharged from RechargeFragment, each number once, and lists them in the
 * order they were first saved.
 */
public class DataBaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "recharge.db";
    /**
     * Raising this makes onUpgrade run, which drops the table and every stored number.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_MOBILE = "mobile";
    private static final String KEY_ID = "id";
    private static final String KEY_NUMBER = "number";

    public DataBaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_MOBILE + " (" + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + KEY_NUMBER + " TEXT NOT NULL UNIQUE)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_MOBILE);
        onCreate(db);
    }

    /**
     * A number already stored is left as it is.
     */
    public void insertMobile(String number) {
        ContentValues values = new ContentValues();
        values.put(KEY_NUMBER, number);
        // A repeated number makes the insert return -1 and keeps the old row and id, so it keeps
        // its first place in the list.
        getWritableDatabase().insertWithOnConflict(TABLE_MOBILE, null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    public ArrayList<String> getAllContacts() {
        ArrayList<String> list = new ArrayList<String>();
        // Sorting on the ascending id gives saving order, because AUTOINCREMENT never reuses ids;
        // an empty table yields an empty list.
        Cursor cursor = getReadableDatabase().query(TABLE_MOBILE, new String[]{KEY_NUMBER}, null, null, null, null, KEY_ID);
        try {
            while (cursor.moveToNext()) {
                list.add(cursor.getString(0));
            }
        } finally {
            // In finally, so the cursor closes even if a read throws.
            cursor.close();
        }
        return list;
    }
}
