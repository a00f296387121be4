package com.garvedor.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.garvedor.bean.source.Source;

/**
 * Stores a lesson in the local database (replacing one of the same key).
 */
public class SourceAddTask {
    private Context context;

    public SourceAddTask(Context context) {
        this.context = context;
    }

    /** The row id, or -1 when it could not be stored. */
    public long insert(Source source) {
        ContentValues values = new ContentValues();
        values.put("sourcePk", source.getSourcePk());
        values.put("sourceName", source.getSourceName());
        values.put("sourceDate", source.getSourceDate());
        SQLiteDatabase db = new AppDbHelper(context).getWritableDatabase();
        try {
            return db.replace("source", null, values);
        } finally {
            db.close();
        }
    }
}
