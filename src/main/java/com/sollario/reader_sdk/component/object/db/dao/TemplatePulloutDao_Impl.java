/*
 * Implements the template pullout DAO on a RoomDatabase. The constructor builds one statement
 * adapter per write operation: an insert that skips rows breaking a constraint, a delete and an
 * update that match rows by sectionid, and an upsert that pairs a plain insert with a plain
 * update. Every write method wraps its adapter call in a transaction that commits only if the call
 * returns normally. The single read binds an edition guid, runs a SELECT and maps each cursor row
 * into a new TemplatePullout.
 */
package com.sollario.reader_sdk.component.object.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sollario.reader_sdk.component.object.content.template.TemplatePullout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TemplatePulloutDao_Impl extends TemplatePulloutDao {
  // Shared by every adapter and method; all statements compile and all transactions run against
  // it.
  private final RoomDatabase __db;

  // Its OR IGNORE clause skips a row that would break a constraint instead of failing, so a batch
  // keeps going.
  private final EntityInsertionAdapter<TemplatePullout> __insertionAdapterOfTemplatePullout;

  // Matches rows by sectionid alone; the entity's other fields play no part.
  private final EntityDeletionOrUpdateAdapter<TemplatePullout> __deletionAdapterOfTemplatePullout;

  // Backs replace(); rows are matched by the sectionid they currently hold.
  private final EntityDeletionOrUpdateAdapter<TemplatePullout> __updateAdapterOfTemplatePullout;

  // Backs upsert(); holds a plain INSERT tried first and a plain UPDATE used when that insert hits
  // a unique constraint.
  private final EntityUpsertionAdapter<TemplatePullout> __upsertionAdapterOfTemplatePullout;

  public TemplatePulloutDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTemplatePullout = new EntityInsertionAdapter<TemplatePullout>(__db) {
      @Override
      public String createQuery() {
        // Placeholders follow the column list, so bind indexes 1 to 5 are filtered, name,
        // sectionid, thumbnail and editionGuid.
        return "INSERT OR IGNORE INTO `TemplatePullout` (`filtered`,`name`,`sectionid`,`thumbnail`,`editionGuid`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, TemplatePullout entity) {
        // SQLite has no boolean type, so filtered is stored as 1 for true and 0 for false.
        final int _tmp = entity.isFiltered() ? 1 : 0;
        statement.bindLong(1, _tmp);
        // Null strings go through bindNull, as Android's bindString rejects null.
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        if (entity.getSectionid() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getSectionid());
        }
        if (entity.getThumbnail() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getThumbnail());
        }
        if (entity.getEditionGuid() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getEditionGuid());
        }
      }
    };
    this.__deletionAdapterOfTemplatePullout = new EntityDeletionOrUpdateAdapter<TemplatePullout>(__db) {
      @Override
      public String createQuery() {
        // A null sectionid binds NULL, and since NULL = NULL is never true in SQL, such an entity
        // deletes nothing.
        return "DELETE FROM `TemplatePullout` WHERE `sectionid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, TemplatePullout entity) {
        if (entity.getSectionid() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getSectionid());
        }
      }
    };
    this.__updateAdapterOfTemplatePullout = new EntityDeletionOrUpdateAdapter<TemplatePullout>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means that if the new values clash with a different row's unique constraint,
        // SQLite deletes that row so this update still goes through.
        return "UPDATE OR REPLACE `TemplatePullout` SET `filtered` = ?,`name` = ?,`sectionid` = ?,`thumbnail` = ?,`editionGuid` = ? WHERE `sectionid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, TemplatePullout entity) {
        final int _tmp = entity.isFiltered() ? 1 : 0;
        statement.bindLong(1, _tmp);
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        if (entity.getSectionid() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getSectionid());
        }
        if (entity.getThumbnail() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getThumbnail());
        }
        if (entity.getEditionGuid() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getEditionGuid());
        }
        // Parameter 6 is the WHERE key and comes from the same getter as parameter 3, so an update
        // never changes a row's sectionid.
        if (entity.getSectionid() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getSectionid());
        }
      }
    };
    this.__upsertionAdapterOfTemplatePullout = new EntityUpsertionAdapter<TemplatePullout>(new EntityInsertionAdapter<TemplatePullout>(__db) {
      @Override
      public String createQuery() {
        // No conflict clause here: a duplicate key must raise the constraint error that makes the
        // upsert adapter switch to the update below.
        return "INSERT INTO `TemplatePullout` (`filtered`,`name`,`sectionid`,`thumbnail`,`editionGuid`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, TemplatePullout entity) {
        final int _tmp = entity.isFiltered() ? 1 : 0;
        statement.bindLong(1, _tmp);
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        if (entity.getSectionid() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getSectionid());
        }
        if (entity.getThumbnail() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getThumbnail());
        }
        if (entity.getEditionGuid() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getEditionGuid());
        }
      }
    }, new EntityDeletionOrUpdateAdapter<TemplatePullout>(__db) {
      @Override
      public String createQuery() {
        // Unlike the replace() statement this has no OR REPLACE, so a clash on another unique
        // column fails rather than deleting a row.
        return "UPDATE `TemplatePullout` SET `filtered` = ?,`name` = ?,`sectionid` = ?,`thumbnail` = ?,`editionGuid` = ? WHERE `sectionid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, TemplatePullout entity) {
        final int _tmp = entity.isFiltered() ? 1 : 0;
        statement.bindLong(1, _tmp);
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        if (entity.getSectionid() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getSectionid());
        }
        if (entity.getThumbnail() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getThumbnail());
        }
        if (entity.getEditionGuid() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getEditionGuid());
        }
        if (entity.getSectionid() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getSectionid());
        }
      }
    });
  }

  @Override
  public long insert(final TemplatePullout item) {
    // Fails fast if a coroutine-based Room transaction is in progress, where this blocking call is
    // not allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    // setTransactionSuccessful is reached only when the adapter returns, so if it throws,
    // endTransaction in finally rolls the work back.
    try {
      // The new row id, or -1 when OR IGNORE skipped the row.
      final long _result = __insertionAdapterOfTemplatePullout.insertAndReturnId(item);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long[] insert(final List<TemplatePullout> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One id per item in list order, -1 for each skipped item; all rows commit together or, on
      // an exception, not at all.
      final long[] _result = __insertionAdapterOfTemplatePullout.insertAndReturnIdsArray(items);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final TemplatePullout item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The affected-row count from handle is dropped; an entity with no matching sectionid simply
      // changes nothing.
      __deletionAdapterOfTemplatePullout.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<TemplatePullout> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every deletion runs in the single transaction opened above, so a failure undoes the ones
      // before it.
      __deletionAdapterOfTemplatePullout.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void replace(final TemplatePullout item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // UPDATE only changes existing rows: an entity whose sectionid matches no row is not
      // inserted.
      __updateAdapterOfTemplatePullout.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void replace(final List<TemplatePullout> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfTemplatePullout.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upsert(final TemplatePullout item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Inserts first and, on a unique-constraint failure, updates the row with the same sectionid
      // instead.
      __upsertionAdapterOfTemplatePullout.upsert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upsert(final List<TemplatePullout> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each item is tried insert-then-update on its own, but all inside this one transaction.
      __upsertionAdapterOfTemplatePullout.upsert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<TemplatePullout> getTemplatePulloutsByEditionGuid(final String editionGuid) {
    final String _sql = "SELECT * FROM TemplatePullout WHERE `editionGuid`=?";
    // Borrows a pooled query object sized for one argument; it must be released, which the finally
    // block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null editionGuid is bound as NULL, and = NULL never matches in SQL, so the result is an
    // empty list.
    if (editionGuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, editionGuid);
    }
    __db.assertNotSuspendingTransaction();
    // false skips copying the cursor into memory and null gives no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name, so table column order does not matter; a missing column throws
      // IllegalArgumentException.
      final int _cursorIndexOfFiltered = CursorUtil.getColumnIndexOrThrow(_cursor, "filtered");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfSectionid = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionid");
      final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
      final int _cursorIndexOfEditionGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "editionGuid");
      // Presized to the row count, so the list does not grow while rows are added.
      final List<TemplatePullout> _result = new ArrayList<TemplatePullout>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final TemplatePullout _item;
        _item = new TemplatePullout();
        final boolean _tmpFiltered;
        final int _tmp;
        // Any non-zero integer reads back as true: stored 1 gives true, stored 0 gives false.
        _tmp = _cursor.getInt(_cursorIndexOfFiltered);
        _tmpFiltered = _tmp != 0;
        _item.setFiltered(_tmpFiltered);
        final String _tmpName;
        // isNull guards keep SQL NULL as a null field on the new object.
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final String _tmpSectionid;
        if (_cursor.isNull(_cursorIndexOfSectionid)) {
          _tmpSectionid = null;
        } else {
          _tmpSectionid = _cursor.getString(_cursorIndexOfSectionid);
        }
        _item.setSectionid(_tmpSectionid);
        final String _tmpThumbnail;
        if (_cursor.isNull(_cursorIndexOfThumbnail)) {
          _tmpThumbnail = null;
        } else {
          _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
        }
        _item.setThumbnail(_tmpThumbnail);
        final String _tmpEditionGuid;
        if (_cursor.isNull(_cursorIndexOfEditionGuid)) {
          _tmpEditionGuid = null;
        } else {
          _tmpEditionGuid = _cursor.getString(_cursorIndexOfEditionGuid);
        }
        _item.setEditionGuid(_tmpEditionGuid);
        // Rows are added in cursor order; the query has no ORDER BY, so that order is whatever
        // SQLite returns.
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even if mapping throws, closing the cursor and returning the query object to its
      // pool.
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    // Empty because every column is a string or a boolean handled inline, so no type converter is
    // needed.
    return Collections.emptyList();
  }
}
