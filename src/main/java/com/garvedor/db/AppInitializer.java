package com.garvedor.db;

import android.content.Context;

/**
 * Opens the local database once at start, creating its tables on the first run.
 */
public class AppInitializer {
    public static void init(Context context) {
        new AppDbHelper(context).getWritableDatabase().close();
    }
}
