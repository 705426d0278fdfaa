/*
 * Holds one process-wide Room database over batch and event tables. Callers must call get(context)
 * first to build and store the shared instance; after that, get() returns it without needing a
 * context.
 */
package com.reactlibrary.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.reactlibrary.model.BatchDao
import com.reactlibrary.model.BatchModel
import com.reactlibrary.model.EventDao
import com.reactlibrary.model.EventModel

@Database(entities = [BatchModel::class, EventModel::class], version = 1)
abstract class EventsDatabase : RoomDatabase() {
  abstract fun batchDao(): BatchDao
  abstract fun eventDao(): EventDao

  companion object {
    /**
     * Volatile so that a write made under the lock is seen by both get methods, which read it
     * without locking.
     */
    @Volatile
    private var INSTANCE: EventsDatabase? = null

    /**
     * Throws IllegalStateException until get(context) has stored an instance.
     */
    fun get(): EventsDatabase {
      val instance = INSTANCE
      if (instance != null) {
        return INSTANCE as EventsDatabase;
      } else {
        throw IllegalStateException("Initialize EventsDatabase first");
      }
    }

    /**
     * Returns the stored instance without locking when one exists; otherwise builds one under the
     * companion lock, using the application context.
     */
    fun get(context: Context): EventsDatabase {
      return INSTANCE ?: synchronized(this) {
        // build a new instance, but keep the one another thread
        // may have stored in the meantime
        val tempInstance = Room.databaseBuilder(
            context.applicationContext,
            EventsDatabase::class.java,
            "events_database")
            .build()
        // If an instance is already stored, the new one is closed and the stored one is returned,
        // so only one stays open.
        val existingInstance = INSTANCE
        if (existingInstance != null) {
          tempInstance.close()
          existingInstance
        } else {
          INSTANCE = tempInstance
          tempInstance
        }
      }
    }
  }
}
