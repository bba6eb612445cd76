/*
 * Creates and reads a one-table SQLite database of statuses keyed by category name. onCreate runs
 * only when the database file does not exist yet; it makes the table and inserts the asset lines
 * in file order. getAllStatus opens its own helper, queries one category and closes everything
 * before returning, so callers never hold the database open.
 */
package com.belmenex.writepunjabitextonphoto.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.belmenex.writepunjabitextonphoto.model.Status;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * The statuses database. It is filled once, when first created, from assets/status.txt, whose
 * lines read "category|status".
 */
public class DBHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "status.db";
    private static final String DATA_FILE = "status.txt";
    private Context mContext;

    /**
     * Private, so only getAllStatus builds helpers. While the version stays 1, onCreate does not
     * run again once the file exists, so the data is not reloaded.
     */
    private DBHelper(Context context) {
        super(context, DATABASE_NAME, null, 1);
        mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE status (category TEXT NOT NULL, status TEXT NOT NULL)");
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(mContext.getAssets().open(DATA_FILE), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                int separator = line.indexOf('|');
                // Splits at the first '|' only: "Love|a|b" gives category Love and status "a|b".
                // Lines with no '|', or starting with one, are skipped.
                if (separator > 0) {
                    db.execSQL("INSERT INTO status (category, status) VALUES (?, ?)",
                            new Object[]{line.substring(0, separator), line.substring(separator + 1)});
                }
            }
            reader.close();
        } catch (IOException e) {
            // Rethrown unchecked, so opening the database fails instead of returning a half-filled
            // one.
            throw new RuntimeException("Cannot read " + DATA_FILE, e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * An unknown category gives an empty list.
     */
    public static ArrayList<Status> getAllStatus(Context context, String category) {
        ArrayList<Status> statuses = new ArrayList<>();
        DBHelper helper = new DBHelper(context);
        Cursor cursor = helper.getReadableDatabase().rawQuery(
                "SELECT status FROM status WHERE category = ? ORDER BY rowid", new String[]{category});
        while (cursor.moveToNext()) {
            statuses.add(new Status(cursor.getString(0)));
        }
        cursor.close();
        helper.close();
        return statuses;
    }
}
