/*
 * Stores sign records in the sign_source_record table through AppDbHelper and reads them back,
 * opening and closing a database on each call. insert flattens a record into its id, date, sign
 * key, lesson key and the session user's code. queryByDate joins those rows to the sign and source
 * tables and rebuilds SignBean and Source objects from the joined columns. The userCode written by
 * insert is the one queryByDate filters on, so a record stored while the session had no user gets
 * a null code and is never matched.
 */
package com.garvedor.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garvedor.bean.source.SignBean;
import com.garvedor.bean.source.SignSourceRecord;
import com.garvedor.bean.source.Source;
import com.garvedor.bean.user.UserBean;
import com.garvedor.session.AppSession;

import java.util.ArrayList;
import java.util.List;

/**
 * The sign records of the local database: each links a sign and a lesson (by key) on a date, for
 * the user logged in when it was stored.
 */
public class SignSourceRecordDao {
    private Context context;

    public SignSourceRecordDao(Context context) {
        this.context = context;
    }

    /** Stores the record for AppSession's current user (none when nobody is logged in). */
    public long insert(SignSourceRecord record) {
        // The user is read when the record is stored, so the stored code follows the session at
        // that moment, not anything on the record.
        UserBean user = AppSession.getInstance().getCurrentUser();
        ContentValues values = new ContentValues();
        values.put("id", record.getId());
        values.put("dateTime", record.getDateTime());
        // Only the keys of the sign and lesson are stored; their other fields live in the sign and
        // source tables and come back through the join in queryByDate.
        values.put("signPk", record.getSign() == null ? null : record.getSign().getSignPk());
        values.put("sourcePk", record.getSource() == null ? null : record.getSource().getSourcePk());
        values.put("userCode", user == null ? null : user.getUserCode());
        SQLiteDatabase db = new AppDbHelper(context).getWritableDatabase();
        try {
            // replace returns the new row id, or -1 on failure; a row that clashes on a unique or
            // primary key is deleted and this one inserted.
            return db.replace("sign_source_record", null, values);
        } finally {
            db.close();
        }
    }

    /** The user's records of the date, with their sign and lesson where they have one; never null. */
    public List<SignSourceRecord> queryByDate(String date, String userCode) {
        List<SignSourceRecord> records = new ArrayList<SignSourceRecord>();
        // Returns the empty list without opening the database when either filter is null.
        if (date == null || userCode == null) {
            return records;
        }
        SQLiteDatabase db = new AppDbHelper(context).getReadableDatabase();
        // The LEFT JOINs keep a record whose sign or lesson row is missing, with those columns
        // null; columns by index are 0 id, 1 date, 2 sign key, 3 sign date, 4 lesson key, 5 lesson
        // name, 6 lesson date.
        Cursor cursor = db.rawQuery("SELECT r.id, r.dateTime, r.signPk, g.sourceDate, r.sourcePk, s.sourceName, s.sourceDate"
                + " FROM sign_source_record r LEFT JOIN sign g ON g.signPk = r.signPk LEFT JOIN source s ON s.sourcePk = r.sourcePk"
                + " WHERE r.dateTime = ? AND r.userCode = ? ORDER BY r.rowid", new String[]{date, userCode});
        try {
            while (cursor.moveToNext()) {
                SignSourceRecord record = new SignSourceRecord();
                record.setId(cursor.getString(0));
                record.setDateTime(cursor.getString(1));
                // A SignBean is built only when the record holds a sign key; if that key has no
                // sign row, its date stays null.
                if (!cursor.isNull(2)) {
                    SignBean sign = new SignBean();
                    sign.setSignPk(cursor.getString(2));
                    sign.setSourceDate(cursor.getString(3));
                    record.setSign(sign);
                }
                if (!cursor.isNull(4)) {
                    Source source = new Source();
                    source.setSourcePk(cursor.getString(4));
                    source.setSourceName(cursor.getString(5));
                    source.setSourceDate(cursor.getString(6));
                    record.setSource(source);
                }
                records.add(record);
            }
        } finally {
            // The cursor is closed before the database it reads from, also when reading fails.
            cursor.close();
            db.close();
        }
        return records;
    }
}
