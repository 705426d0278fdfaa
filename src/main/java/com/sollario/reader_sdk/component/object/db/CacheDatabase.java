/*
 * Room database over the CachedObject table, exposing one CacheDao. initDb builds a single
 * process-wide instance lazily, using double-checked locking on the class; the volatile field
 * makes the finished instance visible to other threads. Later calls return that instance and
 * ignore the context they pass.
 */
package com.sollario.reader_sdk.component.object.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.sollario.reader_sdk.component.downloads2.cache.CachedObject;
import com.sollario.reader_sdk.component.object.db.dao.CacheDao;

/**
 * The cache's records (CachedObject): which url is stored in which file, with its cache headers.
 */
@Database(entities = {CachedObject.class}, version = 1, exportSchema = false)
public abstract class CacheDatabase extends RoomDatabase {

    private static final String DB_NAME = "cacheDatabase.db";

    private static volatile CacheDatabase instance;

    public abstract CacheDao cacheDao();

    public static CacheDatabase initDb(final Context context) {
        if (instance == null) {
            synchronized (CacheDatabase.class) {
                if (instance == null) {
                    // Only the first call's context reaches the builder. Building does not open
                    // the file; Room opens it on first use.
                    instance = Room.databaseBuilder(context, CacheDatabase.class, DB_NAME).build();
                }
            }
        }
        return instance;
    }
}
