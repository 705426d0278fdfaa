/*
 * Room backing for CacheDatabase. createOpenHelper wires a RoomOpenHelper delegate that creates
 * the CachedObject table and room_master_table, checks an existing table against the expected
 * columns, and forwards create, open and destructive-migration events to registered callbacks. The
 * identity hash written at creation is checked by Room each time the database opens. cacheDao
 * lazily builds one CacheDao_Impl per database, and clearAllTables empties the table, then
 * checkpoints and vacuums the file.
 */
package com.sollario.reader_sdk.component.object.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.sollario.reader_sdk.component.object.db.dao.CacheDao;
import com.sollario.reader_sdk.component.object.db.dao.CacheDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room implementation of {@link CacheDatabase}, in the form of Room's generated code (no annotation processor
 * runs in this build). The CachedObject table has the columns CacheDao_Impl binds and reads, keyed by `key`.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CacheDatabase_Impl extends CacheDatabase {
  // Must match onValidateSchema column for column, including NOT NULL and the primary key on
  // `key`, or opening an existing database fails validation. The column `isFromZip;` keeps its
  // semicolon inside the backticks and is spelled the same way in both places.
  private static final String CREATE_CACHED_OBJECT = "CREATE TABLE IF NOT EXISTS `CachedObject` (`dirPath` TEXT, "
      + "`filename` TEXT, `androidDownloadId` INTEGER NOT NULL, `key` TEXT NOT NULL, `type` TEXT, `url` TEXT, "
      + "`hashedUrl` TEXT, `isFromCache` INTEGER NOT NULL, `isFromZip;` INTEGER NOT NULL, `etag` TEXT, "
      + "`serverDate` INTEGER NOT NULL, `lastModified` INTEGER NOT NULL, `ttl` INTEGER NOT NULL, "
      + "`softTtl` INTEGER NOT NULL, `responseHeaders` TEXT, `allResponseHeaders` TEXT, PRIMARY KEY(`key`))";
  // Written to room_master_table and passed to RoomOpenHelper as both the identity hash and the
  // legacy hash. Room compares it with the stored value on open, so any schema change needs a new
  // value here.
  private static final String IDENTITY_HASH = "5c1f0d3e6b7a4c2e9f8d7c6b5a493827";

  // Volatile so the unlocked first check in cacheDao sees a fully built DAO.
  private volatile CacheDao _cacheDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) carries the schema version and must equal version = 1 in CacheDatabase's
    // @Database annotation.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL(CREATE_CACHED_OBJECT);
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 is the fixed row from which Room reads the identity hash; INSERT OR REPLACE keeps
        // it a single row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the data table is dropped; createAllTables recreates it and rewrites the master
        // row.
        _db.execSQL("DROP TABLE IF EXISTS `CachedObject`");
        // mCallbacks holds the callbacks added on the builder and may be null when none were
        // added.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Records the open database and starts change tracking on it before the user callbacks
        // run, so those callbacks see an open, tracked database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Drops Room's FTS sync triggers before a migration; this schema has no FTS tables, so
        // none are found.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The expected schema: column name, SQL type, NOT NULL, and primary-key position (1 for
        // `key`, 0 for every other column).
        final HashMap<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(16);
        column(_columns, "dirPath", "TEXT", false, 0);
        column(_columns, "filename", "TEXT", false, 0);
        column(_columns, "androidDownloadId", "INTEGER", true, 0);
        column(_columns, "key", "TEXT", true, 1);
        column(_columns, "type", "TEXT", false, 0);
        column(_columns, "url", "TEXT", false, 0);
        column(_columns, "hashedUrl", "TEXT", false, 0);
        column(_columns, "isFromCache", "INTEGER", true, 0);
        column(_columns, "isFromZip;", "INTEGER", true, 0);
        column(_columns, "etag", "TEXT", false, 0);
        column(_columns, "serverDate", "INTEGER", true, 0);
        column(_columns, "lastModified", "INTEGER", true, 0);
        column(_columns, "ttl", "INTEGER", true, 0);
        column(_columns, "softTtl", "INTEGER", true, 0);
        column(_columns, "responseHeaders", "TEXT", false, 0);
        column(_columns, "allResponseHeaders", "TEXT", false, 0);
        final TableInfo _info = new TableInfo("CachedObject", _columns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existing = TableInfo.read(_db, "CachedObject");
        // Any difference, such as a missing or extra column or a changed type or nullability,
        // fails validation, and Room refuses to open the database, reporting this Expected/Found
        // text.
        if (!_info.equals(_existing)) {
          return new RoomOpenHelper.ValidationResult(false, "CachedObject(com.sollario.reader_sdk.component.downloads2.cache.CachedObject).\n"
                  + " Expected:\n" + _info + "\n"
                  + " Found:\n" + _existing);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    // Builds the SQLite helper for the file name given to Room.databaseBuilder, with the callback
    // above; the configuration's factory chooses the concrete helper.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  // Creates a column with no default value, marked as coming from the entity, in the form
  // TableInfo compares against what it reads from the database.
  private static void column(HashMap<String, TableInfo.Column> columns, String name, String type, boolean notNull, int primaryKeyPosition) {
    columns.put(name, new TableInfo.Column(name, type, notNull, primaryKeyPosition, null, TableInfo.CREATED_FROM_ENTITY));
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Tracks the single table CachedObject, so observers registered for it are told about writes;
    // there are no shadow or view tables.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "CachedObject");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread because the delete and the VACUUM below do blocking disk work.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `CachedObject`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in finally, so it happens even when the delete fails. The WAL checkpoint moves pages
      // back into the main file, and VACUUM, which SQLite refuses inside a transaction, then
      // shrinks the file.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // CacheDao_Impl lists the type converters it needs, keyed by the DAO class, so Room can check
    // they were supplied.
    _typeConvertersMap.put(CacheDao.class, CacheDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No auto migrations: the schema has only version 1.
    return Arrays.asList();
  }

  @Override
  public CacheDao cacheDao() {
    // Fast path without a lock once the DAO exists; the second check inside the lock stops two
    // threads from each creating one.
    if (_cacheDao != null) {
      return _cacheDao;
    } else {
      synchronized(this) {
        if(_cacheDao == null) {
          _cacheDao = new CacheDao_Impl(this);
        }
        return _cacheDao;
      }
    }
  }
}
