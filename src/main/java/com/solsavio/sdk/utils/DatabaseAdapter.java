/*
 * Creates a one-table SQLite database on first open and inserts one row per pay record; create
 * opens the writable database, inserts, and closes the helper before returning the row id.
 */
package com.solsavio.sdk.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.solsavio.sdk.bean.GrUserPayParams;

/**
 * Keeps each order the pay centre submitted, with its state.
 */
public class DatabaseAdapter extends SQLiteOpenHelper {

    public static final String TABLE = "gr_pay_order";

    public DatabaseAdapter(Context context) {
        super(context, "solsavio_sdk.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // _id autoincrements and nothing makes order_id unique, so the same order can be stored in
        // several rows.
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, uid TEXT,"
                + " user_name TEXT, order_id TEXT, amount TEXT, state INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public long create(GrUserPayParams params) {
        ContentValues values = new ContentValues();
        values.put("uid", params.getUid());
        values.put("user_name", params.getUser_name());
        values.put("order_id", params.getPayParams().getOrderID());
        values.put("amount", params.getPayParams().getPaid_amount());
        values.put("state", params.getState());
        // insert returns the new row id, or -1 when the insert fails; a null getPayParams throws
        // before this line.
        long id = getWritableDatabase().insert(TABLE, null, values);
        close();
        return id;
    }
}
