/*
 * Stores and reads `TemplateSection` rows in a SQLite table through Room. Each write method
 * asserts it is not inside a suspending transaction, opens a transaction on the shared
 * `RoomDatabase`, hands the entity or list to one of the four statement adapters built in the
 * constructor, marks the transaction successful and always ends it in `finally`. The adapters bind
 * the six columns in a fixed order, and the adverts value is written as the string from
 * `Converters.fromTemplateAdvertsToString`. The single query selects rows by edition GUID and
 * rebuilds each entity through its setters, turning the stored adverts string back with
 * `Converters.fromStringToTemplateAdverts`.
 */
package com.sollario.reader_sdk.component.object.db.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sollario.reader_sdk.component.object.content.template.TemplateSection;
import com.sollario.reader_sdk.component.object.db.Converters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements the abstract members of `TemplateSectionDao`, and every adapter here runs its
 * statements against the one database passed to the constructor.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TemplateSectionDao_Impl extends TemplateSectionDao {
  // Supplies the transactions that wrap each write and the connection the query reads from.
  private final RoomDatabase __db;

  // Uses `INSERT OR IGNORE`, so a row that clashes with an existing key is skipped instead of
  // failing, and the Android SQLite layer reports -1 as its row id.
  private final EntityInsertionAdapter<TemplateSection> __insertionAdapterOfTemplateSection;

  // Matches rows by `sectionGuid` only, so the other fields of the passed entity play no part in
  // deletion.
  private final EntityDeletionOrUpdateAdapter<TemplateSection> __deletionAdapterOfTemplateSection;

  // Rewrites all six columns of the row whose `sectionGuid` matches the entity's own.
  private final EntityDeletionOrUpdateAdapter<TemplateSection> __updateAdapterOfTemplateSection;

  // Pairs a plain insert with a plain update, and Room's upsertion adapter runs the update when
  // the insert fails on a unique constraint.
  private final EntityUpsertionAdapter<TemplateSection> __upsertionAdapterOfTemplateSection;

  public TemplateSectionDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTemplateSection = new EntityInsertionAdapter<TemplateSection>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Column order here fixes bind indexes 1 to 6, and `bind` below must keep to the same
        // order.
        return "INSERT OR IGNORE INTO `TemplateSection` (`name`,`editionGuid`,`colour`,`logoUrl`,`sectionGuid`,`adverts`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          final TemplateSection entity) {
        // Each string field binds SQL NULL when absent, because `bindString` does not accept a
        // null value.
        if (entity.getName() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getName());
        }
        if (entity.getEditionGuid() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getEditionGuid());
        }
        if (entity.getColour() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getColour());
        }
        if (entity.getLogoUrl() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getLogoUrl());
        }
        if (entity.getSectionGuid() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getSectionGuid());
        }
        // Adverts are stored as one serialized string, and a null result from the converter is
        // stored as NULL.
        final String _tmp = Converters.fromTemplateAdvertsToString(entity.getAdverts());
        if (_tmp == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmp);
        }
      }
    };
    this.__deletionAdapterOfTemplateSection = new EntityDeletionOrUpdateAdapter<TemplateSection>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // A null `sectionGuid` binds NULL, and `= NULL` is never true in SQL, so such an entity
        // deletes nothing.
        return "DELETE FROM `TemplateSection` WHERE `sectionGuid` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          final TemplateSection entity) {
        if (entity.getSectionGuid() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getSectionGuid());
        }
      }
    };
    this.__updateAdapterOfTemplateSection = new EntityDeletionOrUpdateAdapter<TemplateSection>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // With `OR REPLACE`, if the new values collide with another row's unique constraint, that
        // other row is removed so this update can go through.
        return "UPDATE OR REPLACE `TemplateSection` SET `name` = ?,`editionGuid` = ?,`colour` = ?,`logoUrl` = ?,`sectionGuid` = ?,`adverts` = ? WHERE `sectionGuid` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          final TemplateSection entity) {
        if (entity.getName() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getName());
        }
        if (entity.getEditionGuid() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getEditionGuid());
        }
        if (entity.getColour() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getColour());
        }
        if (entity.getLogoUrl() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getLogoUrl());
        }
        if (entity.getSectionGuid() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getSectionGuid());
        }
        final String _tmp = Converters.fromTemplateAdvertsToString(entity.getAdverts());
        if (_tmp == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmp);
        }
        // Parameter 7 is the WHERE key. It holds the same value as parameter 5, so the update
        // never moves a row to a different `sectionGuid`.
        if (entity.getSectionGuid() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getSectionGuid());
        }
      }
    };
    // The first adapter is the insert attempt and the second is the update fallback that runs on
    // conflict.
    this.__upsertionAdapterOfTemplateSection = new EntityUpsertionAdapter<TemplateSection>(new EntityInsertionAdapter<TemplateSection>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Has no conflict clause, so a duplicate key throws a constraint exception, which is what
        // tells the upsertion adapter to fall back to the update.
        return "INSERT INTO `TemplateSection` (`name`,`editionGuid`,`colour`,`logoUrl`,`sectionGuid`,`adverts`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          final TemplateSection entity) {
        if (entity.getName() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getName());
        }
        if (entity.getEditionGuid() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getEditionGuid());
        }
        if (entity.getColour() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getColour());
        }
        if (entity.getLogoUrl() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getLogoUrl());
        }
        if (entity.getSectionGuid() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getSectionGuid());
        }
        final String _tmp = Converters.fromTemplateAdvertsToString(entity.getAdverts());
        if (_tmp == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmp);
        }
      }
    }, new EntityDeletionOrUpdateAdapter<TemplateSection>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Has no `OR REPLACE`, unlike the update adapter above, so a conflict with another row's
        // unique constraint fails instead of deleting that row.
        return "UPDATE `TemplateSection` SET `name` = ?,`editionGuid` = ?,`colour` = ?,`logoUrl` = ?,`sectionGuid` = ?,`adverts` = ? WHERE `sectionGuid` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          final TemplateSection entity) {
        if (entity.getName() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getName());
        }
        if (entity.getEditionGuid() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getEditionGuid());
        }
        if (entity.getColour() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getColour());
        }
        if (entity.getLogoUrl() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getLogoUrl());
        }
        if (entity.getSectionGuid() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getSectionGuid());
        }
        final String _tmp = Converters.fromTemplateAdvertsToString(entity.getAdverts());
        if (_tmp == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmp);
        }
        if (entity.getSectionGuid() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getSectionGuid());
        }
      }
    });
  }

  // Returns the new row id, which is -1 when `OR IGNORE` skipped a clashing row.
  @Override
  public long insert(final TemplateSection item) {
    // Fails fast when called inside a suspending (coroutine) transaction, since a blocking
    // transaction on this thread could deadlock with it.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfTemplateSection.insertAndReturnId(item);
      // Without this call, `endTransaction` in `finally` rolls back the insert, and that is
      // exactly what happens when the adapter throws.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts every item in a single transaction, and the returned ids follow list order. For three
  // items where the second clashes, the result is like `[id1, -1, id3]`.
  @Override
  public long[] insert(final List<TemplateSection> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long[] _result = __insertionAdapterOfTemplateSection.insertAndReturnIdsArray(items);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Removes the row keyed by the item's `sectionGuid`, and the affected-row count from `handle` is
  // discarded.
  @Override
  public void delete(final TemplateSection item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfTemplateSection.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // All deletions share one transaction, so a failure part-way rolls back the ones already done.
  @Override
  public void delete(final List<TemplateSection> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfTemplateSection.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Updates the existing row in place and inserts nothing, so an item whose `sectionGuid` has no
  // row changes nothing.
  @Override
  public void replace(final TemplateSection item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfTemplateSection.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Applies each update in turn within one transaction, with the same replace-on-conflict rule as
  // the single-item form.
  @Override
  public void replace(final List<TemplateSection> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfTemplateSection.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts the item, or updates its row when the insert hits a unique-key conflict.
  @Override
  public void upsert(final TemplateSection item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __upsertionAdapterOfTemplateSection.upsert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Each item is tried on its own, insert first and then update, while the whole list shares one
  // transaction.
  @Override
  public void upsert(final List<TemplateSection> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __upsertionAdapterOfTemplateSection.upsert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns every section of one edition, or an empty list when none match. A null `editionGuid`
  // binds NULL, which `=` never matches, so it also yields an empty list.
  @Override
  public List<TemplateSection> getTemplateSectionsByEditionGuid(final String editionGuid) {
    final String _sql = "SELECT * FROM TemplateSection WHERE `editionGuid`=?";
    // Takes a pooled query object with one argument slot, which must be given back through
    // `release` once the cursor is done.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (editionGuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, editionGuid);
    }
    __db.assertNotSuspendingTransaction();
    // Runs without copying the cursor and with no cancellation signal. The assertion before it
    // guards against use inside a suspending transaction, as the writes do.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Looks up column positions once, before the loop, and throws if `SELECT *` lacks a column,
      // such as after a schema change.
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfEditionGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "editionGuid");
      final int _cursorIndexOfColour = CursorUtil.getColumnIndexOrThrow(_cursor, "colour");
      final int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "logoUrl");
      final int _cursorIndexOfSectionGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionGuid");
      final int _cursorIndexOfAdverts = CursorUtil.getColumnIndexOrThrow(_cursor, "adverts");
      // Presizes the list to the cursor's row count so adding rows does not trigger regrowth.
      final List<TemplateSection> _result = new ArrayList<TemplateSection>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final TemplateSection _item;
        // Builds each entity with its no-argument constructor and fills it through setters, one
        // column at a time.
        _item = new TemplateSection();
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final String _tmpEditionGuid;
        if (_cursor.isNull(_cursorIndexOfEditionGuid)) {
          _tmpEditionGuid = null;
        } else {
          _tmpEditionGuid = _cursor.getString(_cursorIndexOfEditionGuid);
        }
        _item.setEditionGuid(_tmpEditionGuid);
        final String _tmpColour;
        if (_cursor.isNull(_cursorIndexOfColour)) {
          _tmpColour = null;
        } else {
          _tmpColour = _cursor.getString(_cursorIndexOfColour);
        }
        _item.setColour(_tmpColour);
        final String _tmpLogoUrl;
        if (_cursor.isNull(_cursorIndexOfLogoUrl)) {
          _tmpLogoUrl = null;
        } else {
          _tmpLogoUrl = _cursor.getString(_cursorIndexOfLogoUrl);
        }
        _item.setLogoUrl(_tmpLogoUrl);
        final String _tmpSectionGuid;
        if (_cursor.isNull(_cursorIndexOfSectionGuid)) {
          _tmpSectionGuid = null;
        } else {
          _tmpSectionGuid = _cursor.getString(_cursorIndexOfSectionGuid);
        }
        _item.setSectionGuid(_tmpSectionGuid);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfAdverts)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfAdverts);
        }
        // A NULL adverts column is handed to the converter as null, so what comes back for empty
        // adverts depends on `Converters`.
        _item.setAdverts(Converters.fromStringToTemplateAdverts(_tmp));
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes the cursor before the pooled statement is released, on success and on failure
      // alike.
      _cursor.close();
      _statement.release();
    }
  }

  // Reports that this implementation declares no type converters of its own, since adverts are
  // converted through static `Converters` calls.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
