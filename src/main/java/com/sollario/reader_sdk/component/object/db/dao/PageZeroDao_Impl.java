/*
 * Stores and reads PageZero rows in the `PageZero` SQLite table for the abstract PageZeroDao,
 * using Room's statement adapters over one shared RoomDatabase. The constructor builds four
 * adapters: insert-or-ignore, delete by id, update-or-replace by id, and an upsert adapter that
 * pairs a plain insert with a plain update. The write methods run these adapters inside a database
 * transaction that commits only if no exception escapes. Some methods (single upsert,
 * getDistinctPages, insertPages, upsertPage) only wrap PageZeroDao's own logic in such a
 * transaction. The SupportSQLiteQuery methods run caller-built SQL and turn each result row back
 * into a PageZero through one private converter that finds columns by name.
 */
package com.sollario.reader_sdk.component.object.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sollario.reader_sdk.component.object.content.PageZero;
import com.sollario.reader_sdk.component.object.db.Converters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Concrete, final implementation of PageZeroDao; every SQL column list here must stay in step with
 * the PageZero fields and with the bind positions used by each adapter.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PageZeroDao_Impl extends PageZeroDao {
  // Shared database handle used for transactions, raw queries and the invalidation tracker behind
  // the LiveData methods.
  private final RoomDatabase __db;

  // Used by both insert overloads; its SQL skips conflicting rows instead of failing.
  private final EntityInsertionAdapter<PageZero> __insertionAdapterOfPageZero;

  // Used by both delete overloads that take entities; it binds only the id.
  private final EntityDeletionOrUpdateAdapter<PageZero> __deletionAdapterOfPageZero;

  // Used by both replace overloads; it rewrites every column of the row whose id matches.
  private final EntityDeletionOrUpdateAdapter<PageZero> __updateAdapterOfPageZero;

  // Used by upsert(List); it tries an insert first and falls back to an update for rows that
  // already exist.
  private final EntityUpsertionAdapter<PageZero> __upsertionAdapterOfPageZero;

  // Adapter SQL is fixed here, but statements are prepared against the given database only when a
  // write method runs them.
  public PageZeroDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPageZero = new EntityInsertionAdapter<PageZero>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE means a row that would break a uniqueness or key constraint is silently
        // skipped rather than raising an error, so existing rows are left untouched.
        return "INSERT OR IGNORE INTO `PageZero` (`offlineImage`,`webviewUrl`,`sections`,`editionGuid`,`name`,`pageCount`,`pageNum`,`parentPage`,`uniqueId`,`iosPid`,`id`,`displayName`,`contentDir`,`contentType`,`fileName`,`isBookmarked`,`isDownloaded`,`pageType`,`url`,`key`,`isFromZip`,`isEncrypted`,`lastModified`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, PageZero value) {
        // Nullable text fields are checked first because SupportSQLiteStatement.bindString does
        // not accept null; a null field becomes SQL NULL.
        if (value.getOfflineImage() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getOfflineImage());
        }
        if (value.getWebviewUrl() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getWebviewUrl());
        }
        // The sections value is turned into one String by Converters before binding, and a null
        // conversion result is stored as NULL.
        final String _tmp = Converters.fromStringToReaderSectionList(value.getSections());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp);
        }
        if (value.getEditionGuid() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getEditionGuid());
        }
        if (value.getName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getName());
        }
        // Page count, number and parent page go in through bindLong with no null check.
        statement.bindLong(6, value.getPageCount());
        statement.bindLong(7, value.getPageNum());
        statement.bindLong(8, value.getParentPage());
        // The value from getPubGuid is written to the `uniqueId` column, position 9; the cursor
        // converter reads it back from the same column.
        if (value.getPubGuid() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.getPubGuid());
        }
        if (value.getIosPid() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, value.getIosPid());
        }
        if (value.getId() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, value.getId());
        }
        if (value.getDisplayName() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, value.getDisplayName());
        }
        if (value.getContentDir() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, value.getContentDir());
        }
        if (value.getContentType() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, value.getContentType());
        }
        if (value.getFileName() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, value.getFileName());
        }
        // Booleans are stored as integers, for example a bookmarked page stores 1 and an
        // unbookmarked page stores 0.
        final int _tmp_1 = value.isBookmarked() ? 1 : 0;
        statement.bindLong(16, _tmp_1);
        final int _tmp_2 = value.isDownloaded() ? 1 : 0;
        statement.bindLong(17, _tmp_2);
        if (value.getPageType() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, value.getPageType());
        }
        if (value.getUrl() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, value.getUrl());
        }
        if (value.getKey() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, value.getKey());
        }
        final int _tmp_3 = value.isFromZip() ? 1 : 0;
        statement.bindLong(21, _tmp_3);
        final int _tmp_4 = value.isEncrypted() ? 1 : 0;
        statement.bindLong(22, _tmp_4);
        // The last-modified value is stored as a 64-bit integer at the final position, 23.
        statement.bindLong(23, value.getLastModified());
      }
    };
    this.__deletionAdapterOfPageZero = new EntityDeletionOrUpdateAdapter<PageZero>(__db) {
      @Override
      public String createQuery() {
        // Matching uses only the id; every other field of the passed entity is ignored.
        return "DELETE FROM `PageZero` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, PageZero value) {
        // A null id binds NULL, and because `id = NULL` is never true in SQL, such a delete
        // removes no row.
        if (value.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfPageZero = new EntityDeletionOrUpdateAdapter<PageZero>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means that if the new values collide with another row's unique constraint,
        // that other row is deleted so this update can go through.
        return "UPDATE OR REPLACE `PageZero` SET `offlineImage` = ?,`webviewUrl` = ?,`sections` = ?,`editionGuid` = ?,`name` = ?,`pageCount` = ?,`pageNum` = ?,`parentPage` = ?,`uniqueId` = ?,`iosPid` = ?,`id` = ?,`displayName` = ?,`contentDir` = ?,`contentType` = ?,`fileName` = ?,`isBookmarked` = ?,`isDownloaded` = ?,`pageType` = ?,`url` = ?,`key` = ?,`isFromZip` = ?,`isEncrypted` = ?,`lastModified` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, PageZero value) {
        if (value.getOfflineImage() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getOfflineImage());
        }
        if (value.getWebviewUrl() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getWebviewUrl());
        }
        // Same sections conversion as on insert, so a stored value reads back identically
        // whichever path wrote it.
        final String _tmp = Converters.fromStringToReaderSectionList(value.getSections());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp);
        }
        if (value.getEditionGuid() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getEditionGuid());
        }
        if (value.getName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getName());
        }
        statement.bindLong(6, value.getPageCount());
        statement.bindLong(7, value.getPageNum());
        statement.bindLong(8, value.getParentPage());
        if (value.getPubGuid() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.getPubGuid());
        }
        if (value.getIosPid() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, value.getIosPid());
        }
        if (value.getId() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, value.getId());
        }
        if (value.getDisplayName() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, value.getDisplayName());
        }
        if (value.getContentDir() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, value.getContentDir());
        }
        if (value.getContentType() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, value.getContentType());
        }
        if (value.getFileName() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, value.getFileName());
        }
        final int _tmp_1 = value.isBookmarked() ? 1 : 0;
        statement.bindLong(16, _tmp_1);
        final int _tmp_2 = value.isDownloaded() ? 1 : 0;
        statement.bindLong(17, _tmp_2);
        if (value.getPageType() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, value.getPageType());
        }
        if (value.getUrl() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, value.getUrl());
        }
        if (value.getKey() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, value.getKey());
        }
        final int _tmp_3 = value.isFromZip() ? 1 : 0;
        statement.bindLong(21, _tmp_3);
        final int _tmp_4 = value.isEncrypted() ? 1 : 0;
        statement.bindLong(22, _tmp_4);
        statement.bindLong(23, value.getLastModified());
        // The id goes in twice, at 11 as a SET value and at 24 in the WHERE clause, so the row
        // keeps its own id.
        if (value.getId() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, value.getId());
        }
      }
    };
    // Room's upsertion adapter first runs the insert below; if that fails with a unique constraint
    // violation it runs the update below for the same entity instead.
    this.__upsertionAdapterOfPageZero = new EntityUpsertionAdapter<PageZero>(
        new EntityInsertionAdapter<PageZero>(__db) {
          @Override
          public String createQuery() {
            // No conflict clause here on purpose: the insert must fail on an existing row so the
            // upsertion adapter can detect it and switch to the update.
            return "INSERT INTO `PageZero` (`offlineImage`,`webviewUrl`,`sections`,`editionGuid`,`name`,`pageCount`,`pageNum`,`parentPage`,`uniqueId`,`iosPid`,`id`,`displayName`,`contentDir`,`contentType`,`fileName`,`isBookmarked`,`isDownloaded`,`pageType`,`url`,`key`,`isFromZip`,`isEncrypted`,`lastModified`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
          }

          @Override
          public void bind(SupportSQLiteStatement statement, PageZero value) {
            if (value.getOfflineImage() == null) {
              statement.bindNull(1);
            } else {
              statement.bindString(1, value.getOfflineImage());
            }
            if (value.getWebviewUrl() == null) {
              statement.bindNull(2);
            } else {
              statement.bindString(2, value.getWebviewUrl());
            }
            final String _tmp = Converters.fromStringToReaderSectionList(value.getSections());
            if (_tmp == null) {
              statement.bindNull(3);
            } else {
              statement.bindString(3, _tmp);
            }
            if (value.getEditionGuid() == null) {
              statement.bindNull(4);
            } else {
              statement.bindString(4, value.getEditionGuid());
            }
            if (value.getName() == null) {
              statement.bindNull(5);
            } else {
              statement.bindString(5, value.getName());
            }
            statement.bindLong(6, value.getPageCount());
            statement.bindLong(7, value.getPageNum());
            statement.bindLong(8, value.getParentPage());
            if (value.getPubGuid() == null) {
              statement.bindNull(9);
            } else {
              statement.bindString(9, value.getPubGuid());
            }
            if (value.getIosPid() == null) {
              statement.bindNull(10);
            } else {
              statement.bindString(10, value.getIosPid());
            }
            if (value.getId() == null) {
              statement.bindNull(11);
            } else {
              statement.bindString(11, value.getId());
            }
            if (value.getDisplayName() == null) {
              statement.bindNull(12);
            } else {
              statement.bindString(12, value.getDisplayName());
            }
            if (value.getContentDir() == null) {
              statement.bindNull(13);
            } else {
              statement.bindString(13, value.getContentDir());
            }
            if (value.getContentType() == null) {
              statement.bindNull(14);
            } else {
              statement.bindString(14, value.getContentType());
            }
            if (value.getFileName() == null) {
              statement.bindNull(15);
            } else {
              statement.bindString(15, value.getFileName());
            }
            final int _tmp_1 = value.isBookmarked() ? 1 : 0;
            statement.bindLong(16, _tmp_1);
            final int _tmp_2 = value.isDownloaded() ? 1 : 0;
            statement.bindLong(17, _tmp_2);
            if (value.getPageType() == null) {
              statement.bindNull(18);
            } else {
              statement.bindString(18, value.getPageType());
            }
            if (value.getUrl() == null) {
              statement.bindNull(19);
            } else {
              statement.bindString(19, value.getUrl());
            }
            if (value.getKey() == null) {
              statement.bindNull(20);
            } else {
              statement.bindString(20, value.getKey());
            }
            final int _tmp_3 = value.isFromZip() ? 1 : 0;
            statement.bindLong(21, _tmp_3);
            final int _tmp_4 = value.isEncrypted() ? 1 : 0;
            statement.bindLong(22, _tmp_4);
            statement.bindLong(23, value.getLastModified());
          }
        },
        new EntityDeletionOrUpdateAdapter<PageZero>(__db) {
          @Override
          public String createQuery() {
            // Plain UPDATE by id without OR REPLACE, so a clash with another row's unique column
            // raises an error instead of removing that row.
            return "UPDATE `PageZero` SET `offlineImage` = ?,`webviewUrl` = ?,`sections` = ?,`editionGuid` = ?,`name` = ?,`pageCount` = ?,`pageNum` = ?,`parentPage` = ?,`uniqueId` = ?,`iosPid` = ?,`id` = ?,`displayName` = ?,`contentDir` = ?,`contentType` = ?,`fileName` = ?,`isBookmarked` = ?,`isDownloaded` = ?,`pageType` = ?,`url` = ?,`key` = ?,`isFromZip` = ?,`isEncrypted` = ?,`lastModified` = ? WHERE `id` = ?";
          }

          @Override
          public void bind(SupportSQLiteStatement statement, PageZero value) {
            if (value.getOfflineImage() == null) {
              statement.bindNull(1);
            } else {
              statement.bindString(1, value.getOfflineImage());
            }
            if (value.getWebviewUrl() == null) {
              statement.bindNull(2);
            } else {
              statement.bindString(2, value.getWebviewUrl());
            }
            final String _tmp = Converters.fromStringToReaderSectionList(value.getSections());
            if (_tmp == null) {
              statement.bindNull(3);
            } else {
              statement.bindString(3, _tmp);
            }
            if (value.getEditionGuid() == null) {
              statement.bindNull(4);
            } else {
              statement.bindString(4, value.getEditionGuid());
            }
            if (value.getName() == null) {
              statement.bindNull(5);
            } else {
              statement.bindString(5, value.getName());
            }
            statement.bindLong(6, value.getPageCount());
            statement.bindLong(7, value.getPageNum());
            statement.bindLong(8, value.getParentPage());
            if (value.getPubGuid() == null) {
              statement.bindNull(9);
            } else {
              statement.bindString(9, value.getPubGuid());
            }
            if (value.getIosPid() == null) {
              statement.bindNull(10);
            } else {
              statement.bindString(10, value.getIosPid());
            }
            if (value.getId() == null) {
              statement.bindNull(11);
            } else {
              statement.bindString(11, value.getId());
            }
            if (value.getDisplayName() == null) {
              statement.bindNull(12);
            } else {
              statement.bindString(12, value.getDisplayName());
            }
            if (value.getContentDir() == null) {
              statement.bindNull(13);
            } else {
              statement.bindString(13, value.getContentDir());
            }
            if (value.getContentType() == null) {
              statement.bindNull(14);
            } else {
              statement.bindString(14, value.getContentType());
            }
            if (value.getFileName() == null) {
              statement.bindNull(15);
            } else {
              statement.bindString(15, value.getFileName());
            }
            final int _tmp_1 = value.isBookmarked() ? 1 : 0;
            statement.bindLong(16, _tmp_1);
            final int _tmp_2 = value.isDownloaded() ? 1 : 0;
            statement.bindLong(17, _tmp_2);
            if (value.getPageType() == null) {
              statement.bindNull(18);
            } else {
              statement.bindString(18, value.getPageType());
            }
            if (value.getUrl() == null) {
              statement.bindNull(19);
            } else {
              statement.bindString(19, value.getUrl());
            }
            if (value.getKey() == null) {
              statement.bindNull(20);
            } else {
              statement.bindString(20, value.getKey());
            }
            final int _tmp_3 = value.isFromZip() ? 1 : 0;
            statement.bindLong(21, _tmp_3);
            final int _tmp_4 = value.isEncrypted() ? 1 : 0;
            statement.bindLong(22, _tmp_4);
            statement.bindLong(23, value.getLastModified());
            if (value.getId() == null) {
              statement.bindNull(24);
            } else {
              statement.bindString(24, value.getId());
            }
          }
        });
  }

  // Runs the insert inside its own transaction and returns the row id that the insertion adapter
  // reports for the new row.
  @Override
  public long insert(final PageZero item) {
    // Fails fast if called from inside a suspending transaction, where this blocking transaction
    // could not join correctly.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // setTransactionSuccessful is reached only if this call returns normally, so any exception
      // rolls the insert back in the finally block.
      final long _result = __insertionAdapterOfPageZero.insertAndReturnId(item);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // All items are inserted in one transaction, so a failure part way rolls back every earlier row
  // in the list; the returned array has one id per input item, in list order.
  @Override
  public long[] insert(final List<PageZero> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long[] _result = __insertionAdapterOfPageZero.insertAndReturnIdsArray(items);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes the row whose id matches the item; an item with no stored row changes nothing.
  @Override
  public void delete(final PageZero item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfPageZero.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes each item by id within one transaction, so either every matching row is removed or
  // none is.
  @Override
  public void delete(final List<PageZero> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfPageZero.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Overwrites the stored row that has the item's id with all of the item's fields; an id with no
  // stored row updates nothing and inserts nothing.
  @Override
  public void replace(final PageZero item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfPageZero.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Applies the update-or-replace to each item in one transaction, so a failure on any item undoes
  // the whole batch.
  @Override
  public void replace(final List<PageZero> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfPageZero.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Wraps PageZeroDao's own single-item upsert logic so all statements it issues commit or roll
  // back together.
  @Override
  public void upsert(final PageZero item) {
    __db.beginTransaction();
    try {
      super.upsert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Runs PageZeroDao's getDistinctPages inside a transaction and returns its list unchanged; the
  // transaction covers only building the list, not later LiveData refreshes.
  @Override
  public List<LiveData<PageZero>> getDistinctPages(final String currentEditionGuid,
      final String pageType) {
    __db.beginTransaction();
    try {
      // The null start is replaced at once by the result of the superclass call.
      List<LiveData<PageZero>> _result = null;
      _result = super.getDistinctPages(currentEditionGuid,pageType);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Wraps PageZeroDao's insertPages so that a failure on any page rolls back every page written in
  // this call.
  @Override
  public void insertPages(final List<? extends PageZero> pages) {
    __db.beginTransaction();
    try {
      super.insertPages(pages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Wraps PageZeroDao's upsertPage in a transaction so its steps apply as one unit.
  @Override
  public void upsertPage(final PageZero basePage) {
    __db.beginTransaction();
    try {
      super.upsertPage(basePage);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Each item is inserted, or updated by id if it already exists, and the whole list succeeds or
  // fails as one transaction.
  @Override
  public void upsert(final List<PageZero> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __upsertionAdapterOfPageZero.upsert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Runs caller-built SQL and reads only column 0 of the first row as an int: any nonzero value
  // gives true, zero gives false, and an empty result also gives false.
  @Override
  public boolean delete(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    // The false argument means the cursor is not wrapped for cancellation, and no cancellation
    // signal is passed.
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      boolean _result = false;
      if (_cursor.moveToFirst()) {
        final int _tmp;
        // For example, a query whose first row holds 3 yields true, and one whose first row holds
        // 0 yields false.
        _tmp = _cursor.getInt(0);
        _result = _tmp != 0;
      }
      return _result;
    } finally {
      // The cursor is closed in finally so it is released even if reading the row throws.
      _cursor.close();
    }
  }

  // Returns the first result row as a PageZero, or null when the query yields no rows; any later
  // rows are ignored.
  @Override
  PageZero get(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final PageZero _result;
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_comSollarioReaderSdkComponentObjectContentPageZero(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Converts every result row into a PageZero in cursor order; an empty result gives an empty
  // list, never null.
  @Override
  List<PageZero> getList(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      // The list is sized from the row count up front, so it does not need to grow while rows are
      // added.
      final List<PageZero> _result = new ArrayList<PageZero>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final PageZero _item;
        _item = __entityCursorConverter_comSollarioReaderSdkComponentObjectContentPageZero(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Returns LiveData whose query runs again each time any of the seven listed tables changes; the
  // value is null when no row matches.
  @Override
  LiveData<PageZero> getLive(final SupportSQLiteQuery _internalQuery) {
    // The false flag tells the invalidation tracker not to run the query inside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"ReaderEdition", "ReaderPage", "PopupPage", "TemplatePage", "TemplateEdition", "TemplateSection", "TemplatePullout"}, false, new Callable<PageZero>() {
      @Override
      public PageZero call() throws Exception {
        // Runs on each refresh, so the cursor is opened and closed per evaluation rather than held
        // across updates.
        final Cursor _cursor = DBUtil.query(__db, _internalQuery, false, null);
        try {
          final PageZero _result;
          if (_cursor.moveToFirst()) {
            _result = __entityCursorConverter_comSollarioReaderSdkComponentObjectContentPageZero(_cursor);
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

  // Same refresh scheme as getLive but yields every matching row; the list is rebuilt from scratch
  // each time one of the six listed tables changes.
  @Override
  LiveData<List<PageZero>> getLiveList(final SupportSQLiteQuery _internalQuery) {
    return __db.getInvalidationTracker().createLiveData(new String[]{"ReaderEdition", "ReaderPage", "PopupPage", "TemplatePage", "TemplateEdition", "TemplateSection"}, false, new Callable<List<PageZero>>() {
      @Override
      public List<PageZero> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _internalQuery, false, null);
        try {
          // Presized from the cursor's count, and empty rather than null when nothing matches.
          final List<PageZero> _result = new ArrayList<PageZero>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PageZero _item;
            _item = __entityCursorConverter_comSollarioReaderSdkComponentObjectContentPageZero(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  // Reads column 0 of the first row as a flag: nonzero is true, while zero or no rows at all is
  // false.
  @Override
  public boolean isBookmarkedQuery(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      boolean _result = false;
      if (_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        _result = _tmp != 0;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Returns an empty list because this class calls Converters through static methods and needs no
  // converter instance supplied by the database.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Maps the cursor's current row to a new PageZero; the caller must have moved the cursor onto a
  // row first, and column indexes are found by name so partial projections work.
  private PageZero __entityCursorConverter_comSollarioReaderSdkComponentObjectContentPageZero(
      final Cursor cursor) {
    // CursorUtil.getColumnIndex returns -1 for a column absent from the result, and each such
    // field is then skipped below.
    final int _cursorIndexOfOfflineImage = CursorUtil.getColumnIndex(cursor, "offlineImage");
    final int _cursorIndexOfWebviewUrl = CursorUtil.getColumnIndex(cursor, "webviewUrl");
    final int _cursorIndexOfSections = CursorUtil.getColumnIndex(cursor, "sections");
    final int _cursorIndexOfEditionGuid = CursorUtil.getColumnIndex(cursor, "editionGuid");
    final int _cursorIndexOfName = CursorUtil.getColumnIndex(cursor, "name");
    final int _cursorIndexOfPageCount = CursorUtil.getColumnIndex(cursor, "pageCount");
    final int _cursorIndexOfPageNum = CursorUtil.getColumnIndex(cursor, "pageNum");
    final int _cursorIndexOfParentPage = CursorUtil.getColumnIndex(cursor, "parentPage");
    // The `uniqueId` column feeds the pubGuid property, mirroring bind position 9 on the write
    // side.
    final int _cursorIndexOfPubGuid = CursorUtil.getColumnIndex(cursor, "uniqueId");
    final int _cursorIndexOfIosPid = CursorUtil.getColumnIndex(cursor, "iosPid");
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "id");
    final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndex(cursor, "displayName");
    final int _cursorIndexOfContentDir = CursorUtil.getColumnIndex(cursor, "contentDir");
    final int _cursorIndexOfContentType = CursorUtil.getColumnIndex(cursor, "contentType");
    final int _cursorIndexOfFileName = CursorUtil.getColumnIndex(cursor, "fileName");
    final int _cursorIndexOfIsBookmarked = CursorUtil.getColumnIndex(cursor, "isBookmarked");
    final int _cursorIndexOfIsDownloaded = CursorUtil.getColumnIndex(cursor, "isDownloaded");
    final int _cursorIndexOfPageType = CursorUtil.getColumnIndex(cursor, "pageType");
    final int _cursorIndexOfUrl = CursorUtil.getColumnIndex(cursor, "url");
    final int _cursorIndexOfKey = CursorUtil.getColumnIndex(cursor, "key");
    final int _cursorIndexOfIsFromZip = CursorUtil.getColumnIndex(cursor, "isFromZip");
    final int _cursorIndexOfIsEncrypted = CursorUtil.getColumnIndex(cursor, "isEncrypted");
    final int _cursorIndexOfLastModified = CursorUtil.getColumnIndex(cursor, "lastModified");
    // Fields whose columns are absent keep whatever value the no-argument PageZero constructor
    // gives them.
    final PageZero _entity = new PageZero();
    if (_cursorIndexOfOfflineImage != -1) {
      final String _tmpOfflineImage;
      // Nullable text columns are checked with isNull first so SQL NULL comes back as a Java null.
      if (cursor.isNull(_cursorIndexOfOfflineImage)) {
        _tmpOfflineImage = null;
      } else {
        _tmpOfflineImage = cursor.getString(_cursorIndexOfOfflineImage);
      }
      _entity.setOfflineImage(_tmpOfflineImage);
    }
    if (_cursorIndexOfWebviewUrl != -1) {
      final String _tmpWebviewUrl;
      if (cursor.isNull(_cursorIndexOfWebviewUrl)) {
        _tmpWebviewUrl = null;
      } else {
        _tmpWebviewUrl = cursor.getString(_cursorIndexOfWebviewUrl);
      }
      _entity.setWebviewUrl(_tmpWebviewUrl);
    }
    // Sections are read as one String and passed to Converters to rebuild the entity's sections
    // value.
    if (_cursorIndexOfSections != -1) {
      final String _tmp;
      if (cursor.isNull(_cursorIndexOfSections)) {
        _tmp = null;
      } else {
        _tmp = cursor.getString(_cursorIndexOfSections);
      }
      _entity.setSections(Converters.fromReaderSectionListToString(_tmp));
    }
    if (_cursorIndexOfEditionGuid != -1) {
      final String _tmpEditionGuid;
      if (cursor.isNull(_cursorIndexOfEditionGuid)) {
        _tmpEditionGuid = null;
      } else {
        _tmpEditionGuid = cursor.getString(_cursorIndexOfEditionGuid);
      }
      _entity.setEditionGuid(_tmpEditionGuid);
    }
    if (_cursorIndexOfName != -1) {
      final String _tmpName;
      if (cursor.isNull(_cursorIndexOfName)) {
        _tmpName = null;
      } else {
        _tmpName = cursor.getString(_cursorIndexOfName);
      }
      _entity.setName(_tmpName);
    }
    // Integer columns are read directly with getInt, without an isNull check.
    if (_cursorIndexOfPageCount != -1) {
      final int _tmpPageCount;
      _tmpPageCount = cursor.getInt(_cursorIndexOfPageCount);
      _entity.setPageCount(_tmpPageCount);
    }
    if (_cursorIndexOfPageNum != -1) {
      final int _tmpPageNum;
      _tmpPageNum = cursor.getInt(_cursorIndexOfPageNum);
      _entity.setPageNum(_tmpPageNum);
    }
    if (_cursorIndexOfParentPage != -1) {
      final int _tmpParentPage;
      _tmpParentPage = cursor.getInt(_cursorIndexOfParentPage);
      _entity.setParentPage(_tmpParentPage);
    }
    if (_cursorIndexOfPubGuid != -1) {
      final String _tmpPubGuid;
      if (cursor.isNull(_cursorIndexOfPubGuid)) {
        _tmpPubGuid = null;
      } else {
        _tmpPubGuid = cursor.getString(_cursorIndexOfPubGuid);
      }
      _entity.setPubGuid(_tmpPubGuid);
    }
    if (_cursorIndexOfIosPid != -1) {
      final String _tmpIosPid;
      if (cursor.isNull(_cursorIndexOfIosPid)) {
        _tmpIosPid = null;
      } else {
        _tmpIosPid = cursor.getString(_cursorIndexOfIosPid);
      }
      _entity.setIosPid(_tmpIosPid);
    }
    if (_cursorIndexOfId != -1) {
      final String _tmpId;
      if (cursor.isNull(_cursorIndexOfId)) {
        _tmpId = null;
      } else {
        _tmpId = cursor.getString(_cursorIndexOfId);
      }
      _entity.setId(_tmpId);
    }
    if (_cursorIndexOfDisplayName != -1) {
      final String _tmpDisplayName;
      if (cursor.isNull(_cursorIndexOfDisplayName)) {
        _tmpDisplayName = null;
      } else {
        _tmpDisplayName = cursor.getString(_cursorIndexOfDisplayName);
      }
      _entity.setDisplayName(_tmpDisplayName);
    }
    if (_cursorIndexOfContentDir != -1) {
      final String _tmpContentDir;
      if (cursor.isNull(_cursorIndexOfContentDir)) {
        _tmpContentDir = null;
      } else {
        _tmpContentDir = cursor.getString(_cursorIndexOfContentDir);
      }
      _entity.setContentDir(_tmpContentDir);
    }
    if (_cursorIndexOfContentType != -1) {
      final String _tmpContentType;
      if (cursor.isNull(_cursorIndexOfContentType)) {
        _tmpContentType = null;
      } else {
        _tmpContentType = cursor.getString(_cursorIndexOfContentType);
      }
      _entity.setContentType(_tmpContentType);
    }
    if (_cursorIndexOfFileName != -1) {
      final String _tmpFileName;
      if (cursor.isNull(_cursorIndexOfFileName)) {
        _tmpFileName = null;
      } else {
        _tmpFileName = cursor.getString(_cursorIndexOfFileName);
      }
      _entity.setFileName(_tmpFileName);
    }
    // Stored integers become booleans by comparing with 0, so 1 gives true, 0 gives false, and any
    // other nonzero value also gives true.
    if (_cursorIndexOfIsBookmarked != -1) {
      final boolean _tmpIsBookmarked;
      final int _tmp_1;
      _tmp_1 = cursor.getInt(_cursorIndexOfIsBookmarked);
      _tmpIsBookmarked = _tmp_1 != 0;
      _entity.setIsBookmarked(_tmpIsBookmarked);
    }
    if (_cursorIndexOfIsDownloaded != -1) {
      final boolean _tmpIsDownloaded;
      final int _tmp_2;
      _tmp_2 = cursor.getInt(_cursorIndexOfIsDownloaded);
      _tmpIsDownloaded = _tmp_2 != 0;
      _entity.setIsDownloaded(_tmpIsDownloaded);
    }
    if (_cursorIndexOfPageType != -1) {
      final String _tmpPageType;
      if (cursor.isNull(_cursorIndexOfPageType)) {
        _tmpPageType = null;
      } else {
        _tmpPageType = cursor.getString(_cursorIndexOfPageType);
      }
      _entity.setPageType(_tmpPageType);
    }
    if (_cursorIndexOfUrl != -1) {
      final String _tmpUrl;
      if (cursor.isNull(_cursorIndexOfUrl)) {
        _tmpUrl = null;
      } else {
        _tmpUrl = cursor.getString(_cursorIndexOfUrl);
      }
      _entity.setUrl(_tmpUrl);
    }
    if (_cursorIndexOfKey != -1) {
      final String _tmpKey;
      if (cursor.isNull(_cursorIndexOfKey)) {
        _tmpKey = null;
      } else {
        _tmpKey = cursor.getString(_cursorIndexOfKey);
      }
      _entity.setKey(_tmpKey);
    }
    if (_cursorIndexOfIsFromZip != -1) {
      final boolean _tmpIsFromZip;
      final int _tmp_3;
      _tmp_3 = cursor.getInt(_cursorIndexOfIsFromZip);
      _tmpIsFromZip = _tmp_3 != 0;
      _entity.setIsFromZip(_tmpIsFromZip);
    }
    if (_cursorIndexOfIsEncrypted != -1) {
      final boolean _tmpIsEncrypted;
      final int _tmp_4;
      _tmp_4 = cursor.getInt(_cursorIndexOfIsEncrypted);
      _tmpIsEncrypted = _tmp_4 != 0;
      _entity.setIsEncrypted(_tmpIsEncrypted);
    }
    // Read with getLong so the full 64-bit stored value comes back without narrowing.
    if (_cursorIndexOfLastModified != -1) {
      final long _tmpLastModified;
      _tmpLastModified = cursor.getLong(_cursorIndexOfLastModified);
      _entity.setLastModified(_tmpLastModified);
    }
    // The entity holds every column present in this row; columns the query did not select keep
    // their defaults.
    return _entity;
  }
}
