/*
 * Room database for the events and batches tables, storing analytics parameters as text through
 * JsonConverter. get(context) builds one instance for the process, and the no-argument get() only
 * reads it back, so get(context) must run first.
 */
package com.calvolor.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.calvolor.model.BatchDao
import com.calvolor.model.BatchEntity
import com.calvolor.model.Event
import com.calvolor.model.EventDao

@Database(entities = [Event::class, BatchEntity::class], version = 2, exportSchema = false)
@TypeConverters(JsonConverter::class)
abstract class EventsDatabase : RoomDatabase() {

    abstract fun eventDao(): EventDao

    abstract fun batchDao(): BatchDao

    companion object {
        @Volatile
        private var INSTANCE: EventsDatabase? = null

        fun get(context: Context): EventsDatabase {
            // Double-checked creation: the builder runs under the lock, and a caller that finds an
            // instance already stored closes its own copy and returns the stored one.
            return INSTANCE ?: synchronized(this) {
                // On upgrade, a version 1 database is dropped and rebuilt rather than migrated, so
                // its rows are lost.
                val instance = Room.databaseBuilder(
                    context.applicationContext,
                    EventsDatabase::class.java,
                    "events_database"
                )
                    .fallbackToDestructiveMigrationFrom(1)
                    .build()

                if (INSTANCE != null) {
                    instance.close() // Close duplicate to avoid leaks
                    INSTANCE!!
                } else {
                    INSTANCE = instance
                    instance
                }
            }
        }

        fun get(): EventsDatabase {
            return INSTANCE
                ?: throw IllegalStateException("Initialize EventsDatabase first")
        }
    }
}
