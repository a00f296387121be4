package com.garvedor.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.garvedor.bean.source.SignBean;

/**
 * Stores a sign in the local database (replacing one of the same key).
 */
public class SignAddTask {
    private Context context;

    public SignAddTask(Context context) {
        this.context = context;
    }

    /** The row id, or -1 when it could not be stored. */
    public long insert(SignBean sign) {
        ContentValues values = new ContentValues();
        values.put("signPk", sign.getSignPk());
        values.put("sourceDate", sign.getSourceDate());
        SQLiteDatabase db = new AppDbHelper(context).getWritableDatabase();
        try {
            return db.replace("sign", null, values);
        } finally {
            db.close();
        }
    }
}
