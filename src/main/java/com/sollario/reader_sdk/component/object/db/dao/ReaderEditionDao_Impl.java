/*
 * Maps ReaderEdition objects to rows of the ReaderEdition table in a Room database, and maps rows
 * back to objects. The constructor builds four statement adapters over one shared database handle.
 * Each adapter binds an edition's 23 properties to numbered parameters, and they cover
 * insert-or-ignore, delete by id, update-or-replace by id, and an upsert that tries an insert and
 * then falls back to an update. Each write method runs inside its own transaction. Reads either
 * run fixed SQL keyed on the edition id or run caller-supplied queries, and every conversion from
 * a row to an edition goes through __readReaderEdition. Sections are stored as one string column
 * through the Converters helpers and booleans as 0 or 1, and the live readers rerun their query
 * when Room's invalidation tracker reports a change in any of their listed tables.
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
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sollario.reader_sdk.component.object.content.ReaderEdition;
import com.sollario.reader_sdk.component.object.content.ReaderSection;
import com.sollario.reader_sdk.component.object.db.Converters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements the abstract ReaderEditionDao on top of Room; the only outside state any of its
 * methods touch is the database handle given to the constructor.
 */
@SuppressWarnings("unchecked")
public final class ReaderEditionDao_Impl extends ReaderEditionDao {
  /**
   * Every adapter and query runs against this handle. Its transaction calls bracket each write,
   * and its invalidation tracker drives the LiveData readers.
   */
  private final RoomDatabase __db;

  /**
   * Used by both insert overloads. Because its SQL is INSERT OR IGNORE, a row that conflicts with
   * an existing one is skipped instead of overwriting it or raising an error.
   */
  private final EntityInsertionAdapter<ReaderEdition> __insertionAdapterOfReaderEdition;

  /**
   * Removes rows by id alone; no other property of the passed edition affects which rows go.
   */
  private final EntityDeletionOrUpdateAdapter<ReaderEdition> __deletionAdapterOfReaderEdition;

  /**
   * Updates rows by id. The OR REPLACE clause means that if the new values collide with another
   * row on a uniqueness constraint, that other row is removed instead of the statement failing.
   */
  private final EntityDeletionOrUpdateAdapter<ReaderEdition> __updateAdapterOfReaderEdition;

  /**
   * Pairs a plain INSERT with a plain UPDATE. For each entity Room tries the insert first and runs
   * the update only when the insert fails on a uniqueness constraint.
   */
  private final EntityUpsertionAdapter<ReaderEdition> __upsertionAdapterOfReaderEdition;

  /**
   * All four adapters are created here once and reused for every call, so their SQL and binding
   * logic are fixed for the life of this object.
   */
  public ReaderEditionDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfReaderEdition = new EntityInsertionAdapter<ReaderEdition>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The 23 placeholders follow the order of the column list, so bind below must fill
        // positions 1 to 23 in exactly that order. Adding or moving a column means changing the
        // list, the placeholder count and every bind method in this class together.
        return "INSERT OR IGNORE INTO `ReaderEdition` (`lastModifiedString`,`popupListFileName`,`popupListUrl`,`publicationName`,`date`,`name`,`pageCount`,`sections`,`publicationId`,`zipUrl`,`id`,`displayName`,`contentDir`,`contentType`,`fileName`,`isBookmarked`,`isDownloaded`,`pageType`,`url`,`key`,`isFromZip`,`isEncrypted`,`lastModified`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          final ReaderEdition entity) {
        // Each nullable string is bound as SQL NULL when absent, because bindString on an Android
        // statement rejects a null value.
        if (entity.getLastModifiedString() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getLastModifiedString());
        }
        if (entity.getPopupListFileName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getPopupListFileName());
        }
        if (entity.getPopupListUrl() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getPopupListUrl());
        }
        if (entity.getPublicationName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getPublicationName());
        }
        if (entity.getDate() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getDate());
        }
        if (entity.getName() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getName());
        }
        // The page count is bound directly with no null check, so the column always receives a
        // number.
        statement.bindLong(7, entity.getPageCount());
        // The converter flattens the section list into the single string stored in column 8. If
        // the converter returns null, the column holds NULL. __readReaderEdition reads the string
        // back through the converter's counterpart.
        final String _tmp = Converters.fromStringToReaderSectionList(entity.getSections());
        if (_tmp == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _tmp);
        }
        if (entity.getPublicationId() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getPublicationId());
        }
        if (entity.getZipUrl() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getZipUrl());
        }
        // Here the id is written as an ordinary column; the delete and update statements use the
        // same value as their key.
        if (entity.getId() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getId());
        }
        if (entity.getDisplayName() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getDisplayName());
        }
        if (entity.getContentDir() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getContentDir());
        }
        if (entity.getContentType() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getContentType());
        }
        if (entity.getFileName() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getFileName());
        }
        // Booleans are stored as integers, with true as 1 and false as 0. The reader treats any
        // non-zero value as true.
        final int _tmp_1 = entity.isBookmarked() ? 1 : 0;
        statement.bindLong(16, _tmp_1);
        final int _tmp_2 = entity.isDownloaded() ? 1 : 0;
        statement.bindLong(17, _tmp_2);
        if (entity.getPageType() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getPageType());
        }
        if (entity.getUrl() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getUrl());
        }
        if (entity.getKey() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getKey());
        }
        final int _tmp_3 = entity.isFromZip() ? 1 : 0;
        statement.bindLong(21, _tmp_3);
        final int _tmp_4 = entity.isEncrypted() ? 1 : 0;
        statement.bindLong(22, _tmp_4);
        // This numeric modification value is bound as a 64-bit integer and is kept apart from the
        // lastModifiedString text in column 1.
        statement.bindLong(23, entity.getLastModified());
      }
    };
    this.__deletionAdapterOfReaderEdition = new EntityDeletionOrUpdateAdapter<ReaderEdition>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Deletes every row whose id equals the edition's id. A null id binds NULL, and because id
        // = NULL is never true in SQL, nothing is deleted.
        return "DELETE FROM `ReaderEdition` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          final ReaderEdition entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
      }
    };
    this.__updateAdapterOfReaderEdition = new EntityDeletionOrUpdateAdapter<ReaderEdition>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Uses the same 23 SET positions as the insert plus a 24th placeholder for the WHERE
        // clause, so the id is bound twice per update.
        return "UPDATE OR REPLACE `ReaderEdition` SET `lastModifiedString` = ?,`popupListFileName` = ?,`popupListUrl` = ?,`publicationName` = ?,`date` = ?,`name` = ?,`pageCount` = ?,`sections` = ?,`publicationId` = ?,`zipUrl` = ?,`id` = ?,`displayName` = ?,`contentDir` = ?,`contentType` = ?,`fileName` = ?,`isBookmarked` = ?,`isDownloaded` = ?,`pageType` = ?,`url` = ?,`key` = ?,`isFromZip` = ?,`isEncrypted` = ?,`lastModified` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          final ReaderEdition entity) {
        if (entity.getLastModifiedString() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getLastModifiedString());
        }
        if (entity.getPopupListFileName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getPopupListFileName());
        }
        if (entity.getPopupListUrl() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getPopupListUrl());
        }
        if (entity.getPublicationName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getPublicationName());
        }
        if (entity.getDate() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getDate());
        }
        if (entity.getName() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getName());
        }
        // Positions 1 to 23 are bound exactly as in the insert adapter, so a change to one bind
        // method has to be repeated here.
        statement.bindLong(7, entity.getPageCount());
        final String _tmp = Converters.fromStringToReaderSectionList(entity.getSections());
        if (_tmp == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _tmp);
        }
        if (entity.getPublicationId() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getPublicationId());
        }
        if (entity.getZipUrl() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getZipUrl());
        }
        // Position 11 writes the id back into the id column, so the id of the matched row stays
        // unchanged.
        if (entity.getId() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getId());
        }
        if (entity.getDisplayName() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getDisplayName());
        }
        if (entity.getContentDir() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getContentDir());
        }
        if (entity.getContentType() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getContentType());
        }
        if (entity.getFileName() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getFileName());
        }
        final int _tmp_1 = entity.isBookmarked() ? 1 : 0;
        statement.bindLong(16, _tmp_1);
        final int _tmp_2 = entity.isDownloaded() ? 1 : 0;
        statement.bindLong(17, _tmp_2);
        if (entity.getPageType() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getPageType());
        }
        if (entity.getUrl() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getUrl());
        }
        if (entity.getKey() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getKey());
        }
        final int _tmp_3 = entity.isFromZip() ? 1 : 0;
        statement.bindLong(21, _tmp_3);
        final int _tmp_4 = entity.isEncrypted() ? 1 : 0;
        statement.bindLong(22, _tmp_4);
        statement.bindLong(23, entity.getLastModified());
        // Position 24 is the WHERE key. A null id binds NULL, which matches no row, so the update
        // then changes nothing.
        if (entity.getId() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, entity.getId());
        }
      }
    };
    // The insert half has no conflict clause, so a duplicate raises the constraint error that
    // makes Room fall back to the update half below.
    this.__upsertionAdapterOfReaderEdition = new EntityUpsertionAdapter<ReaderEdition>(
        new EntityInsertionAdapter<ReaderEdition>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT INTO `ReaderEdition` (`lastModifiedString`,`popupListFileName`,`popupListUrl`,`publicationName`,`date`,`name`,`pageCount`,`sections`,`publicationId`,`zipUrl`,`id`,`displayName`,`contentDir`,`contentType`,`fileName`,`isBookmarked`,`isDownloaded`,`pageType`,`url`,`key`,`isFromZip`,`isEncrypted`,`lastModified`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds the same way as the insert-or-ignore adapter. Keep the two in step so that both the
      // insert path and the update path of an upsert write the same columns.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          final ReaderEdition entity) {
        if (entity.getLastModifiedString() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getLastModifiedString());
        }
        if (entity.getPopupListFileName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getPopupListFileName());
        }
        if (entity.getPopupListUrl() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getPopupListUrl());
        }
        if (entity.getPublicationName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getPublicationName());
        }
        if (entity.getDate() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getDate());
        }
        if (entity.getName() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getName());
        }
        statement.bindLong(7, entity.getPageCount());
        final String _tmp = Converters.fromStringToReaderSectionList(entity.getSections());
        if (_tmp == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _tmp);
        }
        if (entity.getPublicationId() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getPublicationId());
        }
        if (entity.getZipUrl() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getZipUrl());
        }
        if (entity.getId() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getId());
        }
        if (entity.getDisplayName() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getDisplayName());
        }
        if (entity.getContentDir() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getContentDir());
        }
        if (entity.getContentType() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getContentType());
        }
        if (entity.getFileName() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getFileName());
        }
        final int _tmp_1 = entity.isBookmarked() ? 1 : 0;
        statement.bindLong(16, _tmp_1);
        final int _tmp_2 = entity.isDownloaded() ? 1 : 0;
        statement.bindLong(17, _tmp_2);
        if (entity.getPageType() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getPageType());
        }
        if (entity.getUrl() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getUrl());
        }
        if (entity.getKey() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getKey());
        }
        final int _tmp_3 = entity.isFromZip() ? 1 : 0;
        statement.bindLong(21, _tmp_3);
        final int _tmp_4 = entity.isEncrypted() ? 1 : 0;
        statement.bindLong(22, _tmp_4);
        statement.bindLong(23, entity.getLastModified());
      }
    }, new EntityDeletionOrUpdateAdapter<ReaderEdition>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Unlike the replace adapter, this UPDATE has no OR REPLACE clause. A uniqueness conflict
        // during the update half therefore fails the upsert instead of removing another row.
        return "UPDATE `ReaderEdition` SET `lastModifiedString` = ?,`popupListFileName` = ?,`popupListUrl` = ?,`publicationName` = ?,`date` = ?,`name` = ?,`pageCount` = ?,`sections` = ?,`publicationId` = ?,`zipUrl` = ?,`id` = ?,`displayName` = ?,`contentDir` = ?,`contentType` = ?,`fileName` = ?,`isBookmarked` = ?,`isDownloaded` = ?,`pageType` = ?,`url` = ?,`key` = ?,`isFromZip` = ?,`isEncrypted` = ?,`lastModified` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          final ReaderEdition entity) {
        if (entity.getLastModifiedString() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getLastModifiedString());
        }
        if (entity.getPopupListFileName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getPopupListFileName());
        }
        if (entity.getPopupListUrl() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getPopupListUrl());
        }
        if (entity.getPublicationName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getPublicationName());
        }
        if (entity.getDate() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getDate());
        }
        if (entity.getName() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getName());
        }
        statement.bindLong(7, entity.getPageCount());
        final String _tmp = Converters.fromStringToReaderSectionList(entity.getSections());
        if (_tmp == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _tmp);
        }
        if (entity.getPublicationId() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getPublicationId());
        }
        if (entity.getZipUrl() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getZipUrl());
        }
        if (entity.getId() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getId());
        }
        if (entity.getDisplayName() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getDisplayName());
        }
        if (entity.getContentDir() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getContentDir());
        }
        if (entity.getContentType() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getContentType());
        }
        if (entity.getFileName() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getFileName());
        }
        final int _tmp_1 = entity.isBookmarked() ? 1 : 0;
        statement.bindLong(16, _tmp_1);
        final int _tmp_2 = entity.isDownloaded() ? 1 : 0;
        statement.bindLong(17, _tmp_2);
        if (entity.getPageType() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getPageType());
        }
        if (entity.getUrl() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getUrl());
        }
        if (entity.getKey() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getKey());
        }
        final int _tmp_3 = entity.isFromZip() ? 1 : 0;
        statement.bindLong(21, _tmp_3);
        final int _tmp_4 = entity.isEncrypted() ? 1 : 0;
        statement.bindLong(22, _tmp_4);
        statement.bindLong(23, entity.getLastModified());
        // As in the replace adapter, position 24 chooses the row to update by its id.
        if (entity.getId() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, entity.getId());
        }
      }
    });
  }

  /**
   * Returns the rowid that Room reports for the insert, or -1 when OR IGNORE skipped the row
   * because of a conflict. Callers that need to know whether anything was written should check for
   * -1.
   */
  @Override
  public long insert(@NonNull final ReaderEdition item) {
    // Room throws here if a suspending transaction is in progress, rather than running this
    // blocking write inside it.
    __db.assertNotSuspendingTransaction();
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction in the finally
    // block rolls back. Without the try/finally the transaction could be left open.
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfReaderEdition.insertAndReturnId(item);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Every item is inserted in one transaction, so an exception rolls back all of them. The
   * returned array has one entry per item in list order, with -1 for each row that was skipped.
   */
  @Override
  public long[] insert(@NonNull final List<ReaderEdition> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long[] _result = __insertionAdapterOfReaderEdition.insertAndReturnIdsArray(items);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(@NonNull final ReaderEdition item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count of affected rows that handle returns is discarded, so callers cannot tell
      // whether any row matched the id.
      __deletionAdapterOfReaderEdition.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(@NonNull final List<ReaderEdition> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All deletions share one transaction, so an exception part way through undoes the deletions
      // already made in this call.
      __deletionAdapterOfReaderEdition.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Only updates a stored row with the same id and never inserts one. An edition that has no row
   * yet is therefore not written at all.
   */
  @Override
  public void replace(@NonNull final ReaderEdition item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfReaderEdition.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void replace(@NonNull final List<ReaderEdition> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each item is updated in the same transaction; items whose id matches no row are passed
      // over without error.
      __updateAdapterOfReaderEdition.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Delegates to the upsert of the abstract class and wraps it in a transaction, so whatever
   * writes that method makes commit or roll back together.
   */
  @Override
  public void upsert(final ReaderEdition item) {
    __db.beginTransaction();
    try {
      super.upsert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upsert(@NonNull final List<ReaderEdition> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // For each item Room tries the insert and falls back to the update on a uniqueness conflict.
      // The whole list shares one transaction, so an exception on any item rolls back the items
      // already written.
      __upsertionAdapterOfReaderEdition.upsert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Reads one column from the edition row with the given id. It returns null both when no row
   * matches and when the stored publicationId is NULL, so callers cannot tell the two apart. A
   * null editionGuid binds NULL and always yields null, because id = NULL is never true.
   */
  @Override
  public String getPubGuidForEditionGuid(@Nullable final String editionGuid) {
    final String _sql = "SELECT publicationId FROM ReaderEdition WHERE id=?";
    // acquire takes a pooled query object with room for one argument. The finally block's release
    // hands it back to Room's pool on every path, including when the query throws.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (editionGuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, editionGuid);
    }
    __db.assertNotSuspendingTransaction();
    // The false flag asks for the cursor as it is rather than a copy, and the null means no
    // cancellation signal is supplied.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      // Only the first row is read; if several rows shared the id, the others would be ignored.
      if (_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is released, and both steps run even if reading
      // fails.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Has the same shape as the publicationId lookup above but returns popupListUrl. The same null
   * rules apply: no match, a NULL column or a null editionGuid all give null.
   */
  @Override
  public String getPopupListUrlForEditionGuid(@Nullable final String editionGuid) {
    final String _sql = "SELECT popupListUrl FROM ReaderEdition WHERE id=?";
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
      final String _result;
      if (_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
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

  /**
   * Runs the caller's query, reads the first column of the first row as an integer and returns
   * true for any non-zero value. It returns false for zero or an empty result. What the query does
   * is set entirely by the SQL passed in, and no transaction is opened here.
   */
  @Override
  public boolean delete(@NonNull final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final boolean _result;
      if (_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        _result = _tmp != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      // Only the cursor is closed; the query object belongs to the caller, so it is not released
      // here.
      _cursor.close();
    }
  }

  /**
   * Maps the first row of the caller's query through __readReaderEdition, or returns null when
   * there are no rows. Any extra rows are ignored. The method is package-private, so only code in
   * this package can pass raw queries to it.
   */
  @Override
  ReaderEdition get(@NonNull final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final ReaderEdition _result;
      if (_cursor.moveToFirst()) {
        _result = __readReaderEdition(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  List<ReaderEdition> getList(@NonNull final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      // The list is sized to the row count up front. An empty result gives an empty list, never
      // null.
      final List<ReaderEdition> _result = new ArrayList<ReaderEdition>(_cursor.getCount());
      // Starting from before the first row, moveToNext visits each row once; __readReaderEdition
      // reads the current row and does not move the cursor.
      while (_cursor.moveToNext()) {
        final ReaderEdition _item;
        _item = __readReaderEdition(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /**
   * Returns LiveData whose callable reruns the query on Room's background executor whenever any of
   * the seven listed tables is invalidated while the LiveData is observed. Each run emits the
   * first row or null. The false argument means the query does not run in a transaction.
   */
  @Override
  LiveData<ReaderEdition> getLive(@NonNull final SupportSQLiteQuery internalQuery) {
    return __db.getInvalidationTracker().createLiveData(new String[] {"ReaderEdition",
        "ReaderPage", "PopupPage", "TemplatePage", "TemplateEdition", "TemplateSection",
        "TemplatePullout"}, false, new Callable<ReaderEdition>() {
      @Override
      @Nullable
      public ReaderEdition call() throws Exception {
        // The query object is the caller's and is reused on every rerun, so only the cursor is
        // closed in each run.
        final Cursor _cursor = DBUtil.query(__db, internalQuery, false, null);
        try {
          final ReaderEdition _result;
          if (_cursor.moveToFirst()) {
            _result = __readReaderEdition(_cursor);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  /**
   * Works like getLive but emits the whole result list. It watches six tables, leaving out
   * TemplatePullout, so a change that touches only that table does not refresh it.
   */
  @Override
  LiveData<List<ReaderEdition>> getLiveList(
      @NonNull final SupportSQLiteQuery internalQuery) {
    return __db.getInvalidationTracker().createLiveData(new String[] {"ReaderEdition",
        "ReaderPage", "PopupPage", "TemplatePage", "TemplateEdition", "TemplateSection"}, false, new Callable<List<ReaderEdition>>() {
      @Override
      @Nullable
      public List<ReaderEdition> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, internalQuery, false, null);
        try {
          // Each rerun builds a new list sized to the current row count; with no rows it emits an
          // empty list, not null.
          final List<ReaderEdition> _result = new ArrayList<ReaderEdition>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ReaderEdition _item;
            _item = __readReaderEdition(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  /**
   * Uses the same reading rule as the boolean query above: the first column of the first row, with
   * non-zero meaning true and an empty result meaning false.
   */
  @Override
  public boolean isBookmarkedQuery(@NonNull final SupportSQLiteQuery isBookmarked) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, isBookmarked, false, null);
    try {
      final boolean _result;
      if (_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        _result = _tmp != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /**
   * The converter calls in this class are all static, so no converter instances need to be
   * supplied and the list is empty.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Builds a new ReaderEdition from the row the cursor is on. The caller must have moved the
   * cursor onto a row and stays responsible for closing it.
   */
  private ReaderEdition __readReaderEdition(@NonNull final Cursor _cursor) {
    // Column indexes are looked up by name on every call, so a caller's query may select columns
    // in any order or only some of them. A column that is absent gives -1.
    final int _cursorIndexOfLastModifiedString = CursorUtil.getColumnIndex(_cursor, "lastModifiedString");
    final int _cursorIndexOfPopupListFileName = CursorUtil.getColumnIndex(_cursor, "popupListFileName");
    final int _cursorIndexOfPopupListUrl = CursorUtil.getColumnIndex(_cursor, "popupListUrl");
    final int _cursorIndexOfPublicationName = CursorUtil.getColumnIndex(_cursor, "publicationName");
    final int _cursorIndexOfDate = CursorUtil.getColumnIndex(_cursor, "date");
    final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
    final int _cursorIndexOfPageCount = CursorUtil.getColumnIndex(_cursor, "pageCount");
    final int _cursorIndexOfSections = CursorUtil.getColumnIndex(_cursor, "sections");
    final int _cursorIndexOfPublicationId = CursorUtil.getColumnIndex(_cursor, "publicationId");
    final int _cursorIndexOfZipUrl = CursorUtil.getColumnIndex(_cursor, "zipUrl");
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
    final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndex(_cursor, "displayName");
    final int _cursorIndexOfContentDir = CursorUtil.getColumnIndex(_cursor, "contentDir");
    final int _cursorIndexOfContentType = CursorUtil.getColumnIndex(_cursor, "contentType");
    final int _cursorIndexOfFileName = CursorUtil.getColumnIndex(_cursor, "fileName");
    final int _cursorIndexOfIsBookmarked = CursorUtil.getColumnIndex(_cursor, "isBookmarked");
    final int _cursorIndexOfIsDownloaded = CursorUtil.getColumnIndex(_cursor, "isDownloaded");
    final int _cursorIndexOfPageType = CursorUtil.getColumnIndex(_cursor, "pageType");
    final int _cursorIndexOfUrl = CursorUtil.getColumnIndex(_cursor, "url");
    final int _cursorIndexOfKey = CursorUtil.getColumnIndex(_cursor, "key");
    final int _cursorIndexOfIsFromZip = CursorUtil.getColumnIndex(_cursor, "isFromZip");
    final int _cursorIndexOfIsEncrypted = CursorUtil.getColumnIndex(_cursor, "isEncrypted");
    final int _cursorIndexOfLastModified = CursorUtil.getColumnIndex(_cursor, "lastModified");
    final ReaderEdition _item;
    // The new edition starts with the values its own constructor gives it. Any property whose
    // column is missing from the result keeps that value and is not set to null.
    _item = new ReaderEdition();
    // This -1 check is repeated for every property, and it is what lets partial projections be
    // read without an error.
    if (_cursorIndexOfLastModifiedString != -1) {
      final String _tmpLastModifiedString;
      if (_cursor.isNull(_cursorIndexOfLastModifiedString)) {
        _tmpLastModifiedString = null;
      } else {
        _tmpLastModifiedString = _cursor.getString(_cursorIndexOfLastModifiedString);
      }
      _item.setLastModifiedString(_tmpLastModifiedString);
    }
    if (_cursorIndexOfPopupListFileName != -1) {
      final String _tmpPopupListFileName;
      if (_cursor.isNull(_cursorIndexOfPopupListFileName)) {
        _tmpPopupListFileName = null;
      } else {
        _tmpPopupListFileName = _cursor.getString(_cursorIndexOfPopupListFileName);
      }
      _item.setPopupListFileName(_tmpPopupListFileName);
    }
    if (_cursorIndexOfPopupListUrl != -1) {
      final String _tmpPopupListUrl;
      if (_cursor.isNull(_cursorIndexOfPopupListUrl)) {
        _tmpPopupListUrl = null;
      } else {
        _tmpPopupListUrl = _cursor.getString(_cursorIndexOfPopupListUrl);
      }
      _item.setPopupListUrl(_tmpPopupListUrl);
    }
    if (_cursorIndexOfPublicationName != -1) {
      final String _tmpPublicationName;
      if (_cursor.isNull(_cursorIndexOfPublicationName)) {
        _tmpPublicationName = null;
      } else {
        _tmpPublicationName = _cursor.getString(_cursorIndexOfPublicationName);
      }
      _item.setPublicationName(_tmpPublicationName);
    }
    if (_cursorIndexOfDate != -1) {
      final String _tmpDate;
      if (_cursor.isNull(_cursorIndexOfDate)) {
        _tmpDate = null;
      } else {
        _tmpDate = _cursor.getString(_cursorIndexOfDate);
      }
      _item.setDate(_tmpDate);
    }
    if (_cursorIndexOfName != -1) {
      final String _tmpName;
      if (_cursor.isNull(_cursorIndexOfName)) {
        _tmpName = null;
      } else {
        _tmpName = _cursor.getString(_cursorIndexOfName);
      }
      _item.setName(_tmpName);
    }
    // The page count is read straight into an int with no null check.
    if (_cursorIndexOfPageCount != -1) {
      final int _tmpPageCount;
      _tmpPageCount = _cursor.getInt(_cursorIndexOfPageCount);
      _item.setPageCount(_tmpPageCount);
    }
    // The stored string, or null when the column is NULL, is turned back into a section list by
    // the converter. What a null string becomes depends on the converter.
    if (_cursorIndexOfSections != -1) {
      final List<ReaderSection> _tmpSections;
      final String _tmp;
      if (_cursor.isNull(_cursorIndexOfSections)) {
        _tmp = null;
      } else {
        _tmp = _cursor.getString(_cursorIndexOfSections);
      }
      _tmpSections = Converters.fromReaderSectionListToString(_tmp);
      _item.setSections(_tmpSections);
    }
    if (_cursorIndexOfPublicationId != -1) {
      final String _tmpPublicationId;
      if (_cursor.isNull(_cursorIndexOfPublicationId)) {
        _tmpPublicationId = null;
      } else {
        _tmpPublicationId = _cursor.getString(_cursorIndexOfPublicationId);
      }
      _item.setPublicationId(_tmpPublicationId);
    }
    if (_cursorIndexOfZipUrl != -1) {
      final String _tmpZipUrl;
      if (_cursor.isNull(_cursorIndexOfZipUrl)) {
        _tmpZipUrl = null;
      } else {
        _tmpZipUrl = _cursor.getString(_cursorIndexOfZipUrl);
      }
      _item.setZipUrl(_tmpZipUrl);
    }
    // When the query selects no id column, the edition keeps its default id, so the delete and
    // replace methods would then key on that value.
    if (_cursorIndexOfId != -1) {
      final String _tmpId;
      if (_cursor.isNull(_cursorIndexOfId)) {
        _tmpId = null;
      } else {
        _tmpId = _cursor.getString(_cursorIndexOfId);
      }
      _item.setId(_tmpId);
    }
    if (_cursorIndexOfDisplayName != -1) {
      final String _tmpDisplayName;
      if (_cursor.isNull(_cursorIndexOfDisplayName)) {
        _tmpDisplayName = null;
      } else {
        _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
      }
      _item.setDisplayName(_tmpDisplayName);
    }
    if (_cursorIndexOfContentDir != -1) {
      final String _tmpContentDir;
      if (_cursor.isNull(_cursorIndexOfContentDir)) {
        _tmpContentDir = null;
      } else {
        _tmpContentDir = _cursor.getString(_cursorIndexOfContentDir);
      }
      _item.setContentDir(_tmpContentDir);
    }
    if (_cursorIndexOfContentType != -1) {
      final String _tmpContentType;
      if (_cursor.isNull(_cursorIndexOfContentType)) {
        _tmpContentType = null;
      } else {
        _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
      }
      _item.setContentType(_tmpContentType);
    }
    if (_cursorIndexOfFileName != -1) {
      final String _tmpFileName;
      if (_cursor.isNull(_cursorIndexOfFileName)) {
        _tmpFileName = null;
      } else {
        _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
      }
      _item.setFileName(_tmpFileName);
    }
    // Any non-zero integer reads back as true, which matches the 1 or 0 that the adapters write.
    if (_cursorIndexOfIsBookmarked != -1) {
      final boolean _tmpIsBookmarked;
      final int _tmp_1;
      _tmp_1 = _cursor.getInt(_cursorIndexOfIsBookmarked);
      _tmpIsBookmarked = _tmp_1 != 0;
      _item.setIsBookmarked(_tmpIsBookmarked);
    }
    if (_cursorIndexOfIsDownloaded != -1) {
      final boolean _tmpIsDownloaded;
      final int _tmp_2;
      _tmp_2 = _cursor.getInt(_cursorIndexOfIsDownloaded);
      _tmpIsDownloaded = _tmp_2 != 0;
      _item.setIsDownloaded(_tmpIsDownloaded);
    }
    if (_cursorIndexOfPageType != -1) {
      final String _tmpPageType;
      if (_cursor.isNull(_cursorIndexOfPageType)) {
        _tmpPageType = null;
      } else {
        _tmpPageType = _cursor.getString(_cursorIndexOfPageType);
      }
      _item.setPageType(_tmpPageType);
    }
    if (_cursorIndexOfUrl != -1) {
      final String _tmpUrl;
      if (_cursor.isNull(_cursorIndexOfUrl)) {
        _tmpUrl = null;
      } else {
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
      }
      _item.setUrl(_tmpUrl);
    }
    if (_cursorIndexOfKey != -1) {
      final String _tmpKey;
      if (_cursor.isNull(_cursorIndexOfKey)) {
        _tmpKey = null;
      } else {
        _tmpKey = _cursor.getString(_cursorIndexOfKey);
      }
      _item.setKey(_tmpKey);
    }
    if (_cursorIndexOfIsFromZip != -1) {
      final boolean _tmpIsFromZip;
      final int _tmp_3;
      _tmp_3 = _cursor.getInt(_cursorIndexOfIsFromZip);
      _tmpIsFromZip = _tmp_3 != 0;
      _item.setIsFromZip(_tmpIsFromZip);
    }
    if (_cursorIndexOfIsEncrypted != -1) {
      final boolean _tmpIsEncrypted;
      final int _tmp_4;
      _tmp_4 = _cursor.getInt(_cursorIndexOfIsEncrypted);
      _tmpIsEncrypted = _tmp_4 != 0;
      _item.setIsEncrypted(_tmpIsEncrypted);
    }
    // The value is read as a 64-bit long, matching the bindLong used when it is written.
    if (_cursorIndexOfLastModified != -1) {
      final long _tmpLastModified;
      _tmpLastModified = _cursor.getLong(_cursorIndexOfLastModified);
      _item.setLastModified(_tmpLastModified);
    }
    // Returns the filled edition and leaves the cursor where it was, so get and getList keep
    // control of moving through the rows.
    return _item;
  }
}
