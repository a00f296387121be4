package com.garvedor.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's local SQLite database: lessons, signs and the records that link them for a user.
 */
public class AppDbHelper extends SQLiteOpenHelper {
    private static final String NAME = "callname.db";
    private static final int VERSION = 1;

    public AppDbHelper(Context context) {
        super(context, NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE source (sourcePk TEXT PRIMARY KEY, sourceName TEXT, sourceDate TEXT)");
        db.execSQL("CREATE TABLE sign (signPk TEXT PRIMARY KEY, sourceDate TEXT)");
        db.execSQL("CREATE TABLE sign_source_record (id TEXT PRIMARY KEY, dateTime TEXT, signPk TEXT, sourcePk TEXT, userCode TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS source");
        db.execSQL("DROP TABLE IF EXISTS sign");
        db.execSQL("DROP TABLE IF EXISTS sign_source_record");
        onCreate(db);
    }
}
