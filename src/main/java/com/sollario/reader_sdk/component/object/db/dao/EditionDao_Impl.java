/*
 * Stores and reads DownloadEntry rows in the DownloadEntry table through Room, using editionGuid
 * as the key for deletes and updates. The constructor builds four statement adapters once. Each
 * adapter binds an entry's fields to SQL parameters, turning state and content options into
 * strings through Converters. Every write method wraps its adapter call in a transaction of its
 * own. The read methods map each cursor row back into a new DownloadEntry through the reverse
 * converters. getAllEntries returns LiveData that reruns the query when the table changes.
 */
package com.sollario.reader_sdk.component.object.db.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sollario.reader_sdk.component.object.content.DownloadEntry;
import com.sollario.reader_sdk.component.object.db.Converters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class EditionDao_Impl extends EditionDao {
  // The one database handle that every adapter, transaction and query in this class goes through.
  private final RoomDatabase __db;

  // Uses INSERT OR IGNORE, so a row that breaks a uniqueness constraint is skipped and the
  // existing row is left as it was. Room then reports -1 as the row id for that entry.
  private final EntityInsertionAdapter<DownloadEntry> __insertionAdapterOfDownloadEntry;

  // Deletes by editionGuid only, so no other field of the passed entry affects which row is
  // removed.
  private final EntityDeletionOrUpdateAdapter<DownloadEntry> __deletionAdapterOfDownloadEntry;

  // Uses UPDATE OR REPLACE: if the new values collide with another row's unique key, that other
  // row is removed instead of the update failing.
  private final EntityDeletionOrUpdateAdapter<DownloadEntry> __updateAdapterOfDownloadEntry;

  // Room's upsert first tries the plain INSERT below. If that fails on a uniqueness constraint, it
  // runs the UPDATE instead, so an entry is either added or overwrites the row with the same
  // editionGuid.
  private final EntityUpsertionAdapter<DownloadEntry> __upsertionAdapterOfDownloadEntry;

  public EditionDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDownloadEntry = new EntityInsertionAdapter<DownloadEntry>(__db) {
      @Override
      public String createQuery() {
        // Parameter positions 1 to 5 follow the column order here, and bind below must fill them
        // in the same order.
        return "INSERT OR IGNORE INTO `DownloadEntry` (`editionGuid`,`state`,`timestamp`,`options`,`zipLocation`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final DownloadEntry value) {
        if (value.getEditionGuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getEditionGuid());
        }
        // The state is stored as text; a null conversion result becomes SQL NULL rather than an
        // error.
        final String _tmp = Converters.fromPSDownloadStateToString(value.getState());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        // The timestamp is a primitive long, so it is always bound and never NULL.
        stmt.bindLong(3, value.getTimestamp());
        // Content options are stored in the options column as a string, so the column name differs
        // from the property name.
        final String _tmp_1 = Converters.fromContentOptionsToString(value.getContentOptions());
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_1);
        }
        if (value.getZipLocation() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getZipLocation());
        }
      }
    };
    this.__deletionAdapterOfDownloadEntry = new EntityDeletionOrUpdateAdapter<DownloadEntry>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `DownloadEntry` WHERE `editionGuid` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final DownloadEntry value) {
        if (value.getEditionGuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getEditionGuid());
        }
      }
    };
    this.__updateAdapterOfDownloadEntry = new EntityDeletionOrUpdateAdapter<DownloadEntry>(__db) {
      @Override
      public String createQuery() {
        // editionGuid is both SET and used in WHERE, so the row is found by the entry's current
        // guid and the key itself stays the same.
        return "UPDATE OR REPLACE `DownloadEntry` SET `editionGuid` = ?,`state` = ?,`timestamp` = ?,`options` = ?,`zipLocation` = ? WHERE `editionGuid` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final DownloadEntry value) {
        if (value.getEditionGuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getEditionGuid());
        }
        final String _tmp = Converters.fromPSDownloadStateToString(value.getState());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        stmt.bindLong(3, value.getTimestamp());
        final String _tmp_1 = Converters.fromContentOptionsToString(value.getContentOptions());
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_1);
        }
        if (value.getZipLocation() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getZipLocation());
        }
        // Parameter 6 is the WHERE key, bound to the same guid as parameter 1.
        if (value.getEditionGuid() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getEditionGuid());
        }
      }
    };
    // This INSERT has no OR IGNORE, so a conflict raises an error, which is what lets the upsert
    // adapter notice it and switch to the update.
    this.__upsertionAdapterOfDownloadEntry = new EntityUpsertionAdapter<DownloadEntry>(new EntityInsertionAdapter<DownloadEntry>(__db) {
      @Override
      public String createQuery() {
        return "INSERT INTO `DownloadEntry` (`editionGuid`,`state`,`timestamp`,`options`,`zipLocation`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final DownloadEntry value) {
        if (value.getEditionGuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getEditionGuid());
        }
        final String _tmp = Converters.fromPSDownloadStateToString(value.getState());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        stmt.bindLong(3, value.getTimestamp());
        final String _tmp_1 = Converters.fromContentOptionsToString(value.getContentOptions());
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_1);
        }
        if (value.getZipLocation() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getZipLocation());
        }
      }
    }, new EntityDeletionOrUpdateAdapter<DownloadEntry>(__db) {
      @Override
      public String createQuery() {
        // A plain UPDATE without OR REPLACE, used only as the upsert fallback once the row is
        // known to exist.
        return "UPDATE `DownloadEntry` SET `editionGuid` = ?,`state` = ?,`timestamp` = ?,`options` = ?,`zipLocation` = ? WHERE `editionGuid` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final DownloadEntry value) {
        if (value.getEditionGuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getEditionGuid());
        }
        final String _tmp = Converters.fromPSDownloadStateToString(value.getState());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        stmt.bindLong(3, value.getTimestamp());
        final String _tmp_1 = Converters.fromContentOptionsToString(value.getContentOptions());
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_1);
        }
        if (value.getZipLocation() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getZipLocation());
        }
        if (value.getEditionGuid() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getEditionGuid());
        }
      }
    });
  }

  // Returns the SQLite row id of the new row, or -1 when the insert was ignored. If the adapter
  // throws, the transaction is ended without being marked successful, so nothing is committed.
  @Override
  public long insert(final DownloadEntry item) {
    // Room check that rejects this blocking call when it is made from a suspending transaction,
    // where it could deadlock.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfDownloadEntry.insertAndReturnId(item);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts the whole list in one transaction. The returned array has one id per item in list
  // order, with -1 for each item that was ignored.
  @Override
  public long[] insert(final List<DownloadEntry> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long[] _result = __insertionAdapterOfDownloadEntry.insertAndReturnIdsArray(items);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Removes the row with this entry's editionGuid. If no row matches, nothing changes and no error
  // is raised.
  @Override
  public void delete(final DownloadEntry item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfDownloadEntry.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<DownloadEntry> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfDownloadEntry.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Runs the UPDATE OR REPLACE statement, so an entry whose guid has no row is not inserted. Only
  // existing rows are rewritten.
  @Override
  public void replace(final DownloadEntry item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfDownloadEntry.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Updates all items inside one transaction, so either all of the changes are committed or, if an
  // exception escapes, none are.
  @Override
  public void replace(final List<DownloadEntry> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfDownloadEntry.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Adds the entry or overwrites the row with the same editionGuid, and returns nothing.
  @Override
  public void upsert(final DownloadEntry item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __upsertionAdapterOfDownloadEntry.upsert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Upserts each item inside one shared transaction.
  @Override
  public void upsert(final List<DownloadEntry> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __upsertionAdapterOfDownloadEntry.upsert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Runs the same SELECT as getDownloadEntry and returns the matching entry, or null when there is
  // none. This method issues no DELETE statement.
  @Override
  public DownloadEntry deleteDownloadEntry(final String editionGuid) {
    final String _sql = "SELECT * FROM DownloadEntry WHERE editionGuid=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null guid is bound as NULL, and editionGuid=NULL is never true in SQL, so the result is
    // then null.
    if (editionGuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, editionGuid);
    }
    __db.assertNotSuspendingTransaction();
    // Runs the query with no cursor copy and no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before any row is read. A missing column
      // throws here.
      final int _cursorIndexOfEditionGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "editionGuid");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfContentOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "options");
      final int _cursorIndexOfZipLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "zipLocation");
      final DownloadEntry _result;
      // Only the first row is read; any further rows with the same guid are ignored.
      if (_cursor.moveToFirst()) {
        _result = new DownloadEntry();
        if (_cursor.isNull(_cursorIndexOfEditionGuid)) {
          _result.setEditionGuid(null);
        } else {
          _result.setEditionGuid(_cursor.getString(_cursorIndexOfEditionGuid));
        }
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfState)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfState);
        }
        _result.setState(Converters.fromStringToPSDownloadState(_tmp));
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _result.setTimestamp(_tmpTimestamp);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfContentOptions)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfContentOptions);
        }
        _result.setContentOptions(Converters.fromStringToContentOptions(_tmp_1));
        if (_cursor.isNull(_cursorIndexOfZipLocation)) {
          _result.setZipLocation(null);
        } else {
          _result.setZipLocation(_cursor.getString(_cursorIndexOfZipLocation));
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The finally block closes the cursor and returns the pooled statement even when mapping
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every row in a new list, which is empty rather than null when the table has no rows.
  // The SQL has no ORDER BY, so the order is not defined.
  @Override
  public List<DownloadEntry> getDownloadEntries() {
    final String _sql = "SELECT * from DownloadEntry";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfEditionGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "editionGuid");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfContentOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "options");
      final int _cursorIndexOfZipLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "zipLocation");
      // The list is sized to the row count up front, so it does not need to grow while rows are
      // added.
      final List<DownloadEntry> _result = new ArrayList<DownloadEntry>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DownloadEntry _item;
        _item = new DownloadEntry();
        if (_cursor.isNull(_cursorIndexOfEditionGuid)) {
          _item.setEditionGuid(null);
        } else {
          _item.setEditionGuid(_cursor.getString(_cursorIndexOfEditionGuid));
        }
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfState)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfState);
        }
        _item.setState(Converters.fromStringToPSDownloadState(_tmp));
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _item.setTimestamp(_tmpTimestamp);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfContentOptions)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfContentOptions);
        }
        _item.setContentOptions(Converters.fromStringToContentOptions(_tmp_1));
        if (_cursor.isNull(_cursorIndexOfZipLocation)) {
          _item.setZipLocation(null);
        } else {
          _item.setZipLocation(_cursor.getString(_cursorIndexOfZipLocation));
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // The statement is acquired once and reused every time the LiveData reruns the query. The query
  // runs when the LiveData is observed and again after each change to DownloadEntry that the
  // invalidation tracker reports.
  @Override
  public LiveData<List<DownloadEntry>> getAllEntries() {
    final String _sql = "SELECT * from DownloadEntry";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"DownloadEntry"}, false, new Callable<List<DownloadEntry>>() {
      @Override
      @Nullable
      public List<DownloadEntry> call() throws Exception {
        // This runs on Room's query executor each time the data is refreshed, so there is no
        // suspending-transaction check here.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfEditionGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "editionGuid");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfContentOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "options");
          final int _cursorIndexOfZipLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "zipLocation");
          final List<DownloadEntry> _result = new ArrayList<DownloadEntry>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DownloadEntry _item;
            _item = new DownloadEntry();
            if (_cursor.isNull(_cursorIndexOfEditionGuid)) {
              _item.setEditionGuid(null);
            } else {
              _item.setEditionGuid(_cursor.getString(_cursorIndexOfEditionGuid));
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfState)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfState);
            }
            _item.setState(Converters.fromStringToPSDownloadState(_tmp));
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            _item.setTimestamp(_tmpTimestamp);
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfContentOptions)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfContentOptions);
            }
            _item.setContentOptions(Converters.fromStringToContentOptions(_tmp_1));
            if (_cursor.isNull(_cursorIndexOfZipLocation)) {
              _item.setZipLocation(null);
            } else {
              _item.setZipLocation(_cursor.getString(_cursorIndexOfZipLocation));
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here. The statement must stay valid for later reruns, so it
          // is not released.
          _cursor.close();
        }
      }

      // The pooled statement is released only when this callable is garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Looks up a single entry by editionGuid and returns it, or null when no row matches or the guid
  // is null.
  @Override
  public DownloadEntry getDownloadEntry(final String editionGuid) {
    final String _sql = "SELECT * FROM DownloadEntry WHERE editionGuid=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (editionGuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, editionGuid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfEditionGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "editionGuid");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfContentOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "options");
      final int _cursorIndexOfZipLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "zipLocation");
      final DownloadEntry _result;
      if (_cursor.moveToFirst()) {
        _result = new DownloadEntry();
        if (_cursor.isNull(_cursorIndexOfEditionGuid)) {
          _result.setEditionGuid(null);
        } else {
          _result.setEditionGuid(_cursor.getString(_cursorIndexOfEditionGuid));
        }
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfState)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfState);
        }
        _result.setState(Converters.fromStringToPSDownloadState(_tmp));
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _result.setTimestamp(_tmpTimestamp);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfContentOptions)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfContentOptions);
        }
        _result.setContentOptions(Converters.fromStringToContentOptions(_tmp_1));
        if (_cursor.isNull(_cursorIndexOfZipLocation)) {
          _result.setZipLocation(null);
        } else {
          _result.setZipLocation(_cursor.getString(_cursorIndexOfZipLocation));
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list, so Room is told of no converter instances this DAO needs. The
  // Converters methods above are called statically.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
