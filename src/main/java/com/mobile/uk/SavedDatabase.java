/*
 * Keeps saved entries in a local SQLite table named saved inside uk.db, at schema version 1.
 * onCreate builds the table the first time the database is opened. getAllSaved turns every row
 * into a SavedRecord, findSavedIdByName looks up a row id by name, and runSql executes a statement
 * string passed in by the caller. Each method opens its own database handle and closes it before
 * returning.
 */
package com.mobile.uk;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class SavedDatabase extends SQLiteOpenHelper {
    public SavedDatabase(Context context) {
        super(context, "uk.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when uk.db does not exist yet; SQLite assigns id, and every other column is
        // stored as text.
        db.execSQL("create table saved(id INTEGER PRIMARY KEY AUTOINCREMENT, dist TEXT, name TEXT, tah TEXT, vil TEXT, type TEXT, photo TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public String findSavedIdByName(String name) {
        String query = "select * from saved where name=?";
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(name)});
        // Stays "N" when no row matches. With several matches, the loop keeps the id of the last
        // row the cursor yields. A null name becomes the text "null" through String.valueOf.
        String value = "N";
        while (cursor.moveToNext()) {
            value = "" + cursor.getInt(0);
        }
        cursor.close();
        db.close();
        return value;
    }

    public ArrayList<SavedRecord> getAllSaved() {
        ArrayList<SavedRecord> records = new ArrayList<>();
        SQLiteDatabase db = getWritableDatabase();
        // Rows come newest id first; columns are read by position 0 to 6, so the table's column
        // order must stay id, dist, name, tah, vil, type, photo.
        Cursor cursor = db.rawQuery("select * from saved order by id desc", null);
        while (cursor.moveToNext()) {
            SavedRecord record = new SavedRecord();
            record.setRecordId(cursor.getInt(0));
            record.setDistrict(cursor.getString(1));
            record.setName(cursor.getString(2));
            record.setTehsil(cursor.getString(3));
            record.setVillage(cursor.getString(4));
            record.setType(cursor.getString(5));
            record.setPhoto(cursor.getString(6));
            records.add(record);
        }
        cursor.close();
        db.close();
        return records;
    }

    public void runSql(String sql) {
        SQLiteDatabase database = getWritableDatabase();
        database.execSQL(sql);
        database.close();
    }
}
