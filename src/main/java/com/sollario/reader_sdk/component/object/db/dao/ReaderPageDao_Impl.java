/*
 * Stores and loads ReaderPage rows in the `ReaderPage` table through Room, on top of the abstract
 * ReaderPageDao. The constructor builds four statement adapters that pair a fixed SQL string with
 * a bind routine: plain insert, delete by id, update by id, and an insert-or-update pair. The
 * public write methods run one of these adapters, or a superclass method, inside a transaction on
 * the shared database. The read methods run caller-supplied queries and turn each row into a
 * ReaderPage through one cursor mapper. Every bind routine must fill placeholders in the same
 * order as its SQL column list, and the mapper must read the same column names back.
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
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sollario.reader_sdk.component.object.content.ReaderPage;
import com.sollario.reader_sdk.component.object.db.Converters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ReaderPageDao_Impl extends ReaderPageDao {
  // The one database handle shared by every adapter and method. Adapters compile their statements
  // against it, and each write opens and ends its transaction on it.
  private final RoomDatabase __db;

  // Runs INSERT OR IGNORE. If a row breaks a unique or primary-key constraint, SQLite skips it and
  // the returned row id is -1 instead of an error being thrown.
  private final EntityInsertionAdapter<ReaderPage> __insertionAdapterOfReaderPage;

  // Deletes by the `id` column only. No other field of the passed entity affects which row goes.
  private final EntityDeletionOrUpdateAdapter<ReaderPage> __deletionAdapterOfReaderPage;

  // Runs UPDATE OR REPLACE keyed on `id`. If the new values clash with a unique constraint held by
  // a different row, SQLite deletes that other row so this update can go through.
  private final EntityDeletionOrUpdateAdapter<ReaderPage> __updateAdapterOfReaderPage;

  // Pairs a plain INSERT with a plain UPDATE. The upsertion adapter tries the insert first and
  // runs the update for the same entity only when the insert fails on a unique constraint.
  private final EntityUpsertionAdapter<ReaderPage> __upsertionAdapterOfReaderPage;

  // Each adapter is created once per DAO instance and reused for every call, so the SQL text and
  // its bind order are fixed for the life of the object.
  public ReaderPageDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfReaderPage = new EntityInsertionAdapter<ReaderPage>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Lists 31 columns and 31 placeholders. The bind routine below fills positions 1 to 31 in
        // exactly this order, so adding, removing or reordering a column means changing both
        // together.
        return "INSERT OR IGNORE INTO `ReaderPage` (`loadedSafely`,`mediaObjects`,`mediaObjectsFileName`,`mediaObjectsUrl`,`pageFileName`,`preview`,`suggestDoublePageMode`,`thumbnailFileName`,`thumbnailUrl`,`thumbsPageId`,`viewId`,`editionGuid`,`name`,`pageCount`,`pageNum`,`parentPage`,`uniqueId`,`iosPid`,`id`,`displayName`,`contentDir`,`contentType`,`fileName`,`isBookmarked`,`isDownloaded`,`pageType`,`url`,`key`,`isFromZip`,`isEncrypted`,`lastModified`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ReaderPage entity) {
        // Booleans are stored as the integers 1 and 0. The cursor mapper reads any nonzero value
        // back as true.
        final int _tmp = entity.isLoadedSafely() ? 1 : 0;
        statement.bindLong(1, _tmp);
        // The media object list is flattened into one string column by the project's Converters. A
        // null string from the converter is stored as SQL NULL.
        final String _tmp_1 = Converters.fromMediaObjectListToString(entity.getMediaObjects());
        if (_tmp_1 == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp_1);
        }
        // Every nullable string follows this pattern: null becomes SQL NULL, otherwise the text is
        // bound. This keeps null from ever being passed to bindString.
        if (entity.getMediaObjectsFileName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getMediaObjectsFileName());
        }
        if (entity.getMediaObjectsUrl() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getMediaObjectsUrl());
        }
        if (entity.getPageFileName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getPageFileName());
        }
        final int _tmp_2 = entity.isPreview() ? 1 : 0;
        statement.bindLong(6, _tmp_2);
        final int _tmp_3 = entity.isSuggestDoublePageMode() ? 1 : 0;
        statement.bindLong(7, _tmp_3);
        if (entity.getThumbnailFileName() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getThumbnailFileName());
        }
        if (entity.getThumbnailUrl() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getThumbnailUrl());
        }
        if (entity.getThumbsPageId() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getThumbsPageId());
        }
        if (entity.getViewId() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getViewId());
        }
        if (entity.getEditionGuid() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getEditionGuid());
        }
        if (entity.getName() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getName());
        }
        // The page count, page number and parent page come from int getters, so they are always
        // bound as numbers and never as NULL.
        statement.bindLong(14, entity.getPageCount());
        statement.bindLong(15, entity.getPageNum());
        statement.bindLong(16, entity.getParentPage());
        // Position 17 belongs to the `uniqueId` column but takes its value from getPubGuid. The
        // cursor mapper feeds `uniqueId` back into setPubGuid, so the two sides must stay paired.
        if (entity.getPubGuid() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getPubGuid());
        }
        if (entity.getIosPid() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getIosPid());
        }
        // Position 19 is the `id` column. The delete and update statements match rows on this same
        // value.
        if (entity.getId() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getId());
        }
        if (entity.getDisplayName() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getDisplayName());
        }
        if (entity.getContentDir() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getContentDir());
        }
        if (entity.getContentType() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getContentType());
        }
        if (entity.getFileName() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.getFileName());
        }
        final int _tmp_4 = entity.isBookmarked() ? 1 : 0;
        statement.bindLong(24, _tmp_4);
        final int _tmp_5 = entity.isDownloaded() ? 1 : 0;
        statement.bindLong(25, _tmp_5);
        if (entity.getPageType() == null) {
          statement.bindNull(26);
        } else {
          statement.bindString(26, entity.getPageType());
        }
        if (entity.getUrl() == null) {
          statement.bindNull(27);
        } else {
          statement.bindString(27, entity.getUrl());
        }
        if (entity.getKey() == null) {
          statement.bindNull(28);
        } else {
          statement.bindString(28, entity.getKey());
        }
        final int _tmp_6 = entity.isFromZip() ? 1 : 0;
        statement.bindLong(29, _tmp_6);
        final int _tmp_7 = entity.isEncrypted() ? 1 : 0;
        statement.bindLong(30, _tmp_7);
        // The last position, 31, holds lastModified as a 64-bit integer with no conversion.
        statement.bindLong(31, entity.getLastModified());
      }
    };
    this.__deletionAdapterOfReaderPage = new EntityDeletionOrUpdateAdapter<ReaderPage>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Removes at most the rows whose `id` equals the entity's id. If the id is null, NULL is
        // bound, and `id = NULL` is never true in SQL, so nothing is deleted.
        return "DELETE FROM `ReaderPage` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ReaderPage entity) {
        // This is the only value bound for a delete. Every other field of the entity is ignored.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
      }
    };
    this.__updateAdapterOfReaderPage = new EntityDeletionOrUpdateAdapter<ReaderPage>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Uses the same 31 SET columns as the insert, plus a 32nd placeholder for the WHERE
        // clause. If no row has the given id, the statement changes nothing and inserts nothing.
        return "UPDATE OR REPLACE `ReaderPage` SET `loadedSafely` = ?,`mediaObjects` = ?,`mediaObjectsFileName` = ?,`mediaObjectsUrl` = ?,`pageFileName` = ?,`preview` = ?,`suggestDoublePageMode` = ?,`thumbnailFileName` = ?,`thumbnailUrl` = ?,`thumbsPageId` = ?,`viewId` = ?,`editionGuid` = ?,`name` = ?,`pageCount` = ?,`pageNum` = ?,`parentPage` = ?,`uniqueId` = ?,`iosPid` = ?,`id` = ?,`displayName` = ?,`contentDir` = ?,`contentType` = ?,`fileName` = ?,`isBookmarked` = ?,`isDownloaded` = ?,`pageType` = ?,`url` = ?,`key` = ?,`isFromZip` = ?,`isEncrypted` = ?,`lastModified` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ReaderPage entity) {
        // Positions 1 to 31 are bound exactly as in the insert routine, so each SET column gets
        // the matching entity field.
        final int _tmp = entity.isLoadedSafely() ? 1 : 0;
        statement.bindLong(1, _tmp);
        final String _tmp_1 = Converters.fromMediaObjectListToString(entity.getMediaObjects());
        if (_tmp_1 == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp_1);
        }
        if (entity.getMediaObjectsFileName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getMediaObjectsFileName());
        }
        if (entity.getMediaObjectsUrl() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getMediaObjectsUrl());
        }
        if (entity.getPageFileName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getPageFileName());
        }
        final int _tmp_2 = entity.isPreview() ? 1 : 0;
        statement.bindLong(6, _tmp_2);
        final int _tmp_3 = entity.isSuggestDoublePageMode() ? 1 : 0;
        statement.bindLong(7, _tmp_3);
        if (entity.getThumbnailFileName() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getThumbnailFileName());
        }
        if (entity.getThumbnailUrl() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getThumbnailUrl());
        }
        if (entity.getThumbsPageId() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getThumbsPageId());
        }
        if (entity.getViewId() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getViewId());
        }
        if (entity.getEditionGuid() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getEditionGuid());
        }
        if (entity.getName() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getName());
        }
        statement.bindLong(14, entity.getPageCount());
        statement.bindLong(15, entity.getPageNum());
        statement.bindLong(16, entity.getParentPage());
        if (entity.getPubGuid() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getPubGuid());
        }
        if (entity.getIosPid() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getIosPid());
        }
        // The new `id` at position 19 is the same value used in the WHERE at position 32, so an
        // update never moves a row to a different id.
        if (entity.getId() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getId());
        }
        if (entity.getDisplayName() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getDisplayName());
        }
        if (entity.getContentDir() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getContentDir());
        }
        if (entity.getContentType() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getContentType());
        }
        if (entity.getFileName() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.getFileName());
        }
        final int _tmp_4 = entity.isBookmarked() ? 1 : 0;
        statement.bindLong(24, _tmp_4);
        final int _tmp_5 = entity.isDownloaded() ? 1 : 0;
        statement.bindLong(25, _tmp_5);
        if (entity.getPageType() == null) {
          statement.bindNull(26);
        } else {
          statement.bindString(26, entity.getPageType());
        }
        if (entity.getUrl() == null) {
          statement.bindNull(27);
        } else {
          statement.bindString(27, entity.getUrl());
        }
        if (entity.getKey() == null) {
          statement.bindNull(28);
        } else {
          statement.bindString(28, entity.getKey());
        }
        final int _tmp_6 = entity.isFromZip() ? 1 : 0;
        statement.bindLong(29, _tmp_6);
        final int _tmp_7 = entity.isEncrypted() ? 1 : 0;
        statement.bindLong(30, _tmp_7);
        statement.bindLong(31, entity.getLastModified());
        // Position 32 is the WHERE value. For example, an entity with id "p1" rewrites only the
        // row whose id is "p1", and a null id matches no row.
        if (entity.getId() == null) {
          statement.bindNull(32);
        } else {
          statement.bindString(32, entity.getId());
        }
      }
    };
    // The insert half of the upsert has no OR clause, so a conflicting id raises a constraint
    // error. The upsertion adapter catches that error to switch to the update half.
    this.__upsertionAdapterOfReaderPage = new EntityUpsertionAdapter<>(new EntityInsertionAdapter<ReaderPage>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT INTO `ReaderPage` (`loadedSafely`,`mediaObjects`,`mediaObjectsFileName`,`mediaObjectsUrl`,`pageFileName`,`preview`,`suggestDoublePageMode`,`thumbnailFileName`,`thumbnailUrl`,`thumbsPageId`,`viewId`,`editionGuid`,`name`,`pageCount`,`pageNum`,`parentPage`,`uniqueId`,`iosPid`,`id`,`displayName`,`contentDir`,`contentType`,`fileName`,`isBookmarked`,`isDownloaded`,`pageType`,`url`,`key`,`isFromZip`,`isEncrypted`,`lastModified`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ReaderPage entity) {
        // The binding matches the plain insert adapter position for position. The only difference
        // between the two is the conflict handling in the SQL text.
        final int _tmp = entity.isLoadedSafely() ? 1 : 0;
        statement.bindLong(1, _tmp);
        final String _tmp_1 = Converters.fromMediaObjectListToString(entity.getMediaObjects());
        if (_tmp_1 == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp_1);
        }
        if (entity.getMediaObjectsFileName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getMediaObjectsFileName());
        }
        if (entity.getMediaObjectsUrl() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getMediaObjectsUrl());
        }
        if (entity.getPageFileName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getPageFileName());
        }
        final int _tmp_2 = entity.isPreview() ? 1 : 0;
        statement.bindLong(6, _tmp_2);
        final int _tmp_3 = entity.isSuggestDoublePageMode() ? 1 : 0;
        statement.bindLong(7, _tmp_3);
        if (entity.getThumbnailFileName() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getThumbnailFileName());
        }
        if (entity.getThumbnailUrl() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getThumbnailUrl());
        }
        if (entity.getThumbsPageId() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getThumbsPageId());
        }
        if (entity.getViewId() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getViewId());
        }
        if (entity.getEditionGuid() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getEditionGuid());
        }
        if (entity.getName() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getName());
        }
        statement.bindLong(14, entity.getPageCount());
        statement.bindLong(15, entity.getPageNum());
        statement.bindLong(16, entity.getParentPage());
        if (entity.getPubGuid() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getPubGuid());
        }
        if (entity.getIosPid() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getIosPid());
        }
        if (entity.getId() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getId());
        }
        if (entity.getDisplayName() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getDisplayName());
        }
        if (entity.getContentDir() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getContentDir());
        }
        if (entity.getContentType() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getContentType());
        }
        if (entity.getFileName() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.getFileName());
        }
        final int _tmp_4 = entity.isBookmarked() ? 1 : 0;
        statement.bindLong(24, _tmp_4);
        final int _tmp_5 = entity.isDownloaded() ? 1 : 0;
        statement.bindLong(25, _tmp_5);
        if (entity.getPageType() == null) {
          statement.bindNull(26);
        } else {
          statement.bindString(26, entity.getPageType());
        }
        if (entity.getUrl() == null) {
          statement.bindNull(27);
        } else {
          statement.bindString(27, entity.getUrl());
        }
        if (entity.getKey() == null) {
          statement.bindNull(28);
        } else {
          statement.bindString(28, entity.getKey());
        }
        final int _tmp_6 = entity.isFromZip() ? 1 : 0;
        statement.bindLong(29, _tmp_6);
        final int _tmp_7 = entity.isEncrypted() ? 1 : 0;
        statement.bindLong(30, _tmp_7);
        statement.bindLong(31, entity.getLastModified());
      }
    }, new EntityDeletionOrUpdateAdapter<ReaderPage>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The update half has no OR REPLACE. If the entity's other values clash with a unique
        // constraint held by a different row, the update fails instead of deleting that row.
        return "UPDATE `ReaderPage` SET `loadedSafely` = ?,`mediaObjects` = ?,`mediaObjectsFileName` = ?,`mediaObjectsUrl` = ?,`pageFileName` = ?,`preview` = ?,`suggestDoublePageMode` = ?,`thumbnailFileName` = ?,`thumbnailUrl` = ?,`thumbsPageId` = ?,`viewId` = ?,`editionGuid` = ?,`name` = ?,`pageCount` = ?,`pageNum` = ?,`parentPage` = ?,`uniqueId` = ?,`iosPid` = ?,`id` = ?,`displayName` = ?,`contentDir` = ?,`contentType` = ?,`fileName` = ?,`isBookmarked` = ?,`isDownloaded` = ?,`pageType` = ?,`url` = ?,`key` = ?,`isFromZip` = ?,`isEncrypted` = ?,`lastModified` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ReaderPage entity) {
        // These positions must line up with the insert half above so both statements write the
        // same entity the same way.
        final int _tmp = entity.isLoadedSafely() ? 1 : 0;
        statement.bindLong(1, _tmp);
        final String _tmp_1 = Converters.fromMediaObjectListToString(entity.getMediaObjects());
        if (_tmp_1 == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp_1);
        }
        if (entity.getMediaObjectsFileName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getMediaObjectsFileName());
        }
        if (entity.getMediaObjectsUrl() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getMediaObjectsUrl());
        }
        if (entity.getPageFileName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getPageFileName());
        }
        final int _tmp_2 = entity.isPreview() ? 1 : 0;
        statement.bindLong(6, _tmp_2);
        final int _tmp_3 = entity.isSuggestDoublePageMode() ? 1 : 0;
        statement.bindLong(7, _tmp_3);
        if (entity.getThumbnailFileName() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getThumbnailFileName());
        }
        if (entity.getThumbnailUrl() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getThumbnailUrl());
        }
        if (entity.getThumbsPageId() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getThumbsPageId());
        }
        if (entity.getViewId() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getViewId());
        }
        if (entity.getEditionGuid() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getEditionGuid());
        }
        if (entity.getName() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getName());
        }
        statement.bindLong(14, entity.getPageCount());
        statement.bindLong(15, entity.getPageNum());
        statement.bindLong(16, entity.getParentPage());
        if (entity.getPubGuid() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getPubGuid());
        }
        if (entity.getIosPid() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getIosPid());
        }
        if (entity.getId() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getId());
        }
        if (entity.getDisplayName() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getDisplayName());
        }
        if (entity.getContentDir() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getContentDir());
        }
        if (entity.getContentType() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getContentType());
        }
        if (entity.getFileName() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.getFileName());
        }
        final int _tmp_4 = entity.isBookmarked() ? 1 : 0;
        statement.bindLong(24, _tmp_4);
        final int _tmp_5 = entity.isDownloaded() ? 1 : 0;
        statement.bindLong(25, _tmp_5);
        if (entity.getPageType() == null) {
          statement.bindNull(26);
        } else {
          statement.bindString(26, entity.getPageType());
        }
        if (entity.getUrl() == null) {
          statement.bindNull(27);
        } else {
          statement.bindString(27, entity.getUrl());
        }
        if (entity.getKey() == null) {
          statement.bindNull(28);
        } else {
          statement.bindString(28, entity.getKey());
        }
        final int _tmp_6 = entity.isFromZip() ? 1 : 0;
        statement.bindLong(29, _tmp_6);
        final int _tmp_7 = entity.isEncrypted() ? 1 : 0;
        statement.bindLong(30, _tmp_7);
        statement.bindLong(31, entity.getLastModified());
        // Binds the WHERE id. The upsert falls back to this update only when the insert has just
        // conflicted, which the library takes to mean a row with this id already exists.
        if (entity.getId() == null) {
          statement.bindNull(32);
        } else {
          statement.bindString(32, entity.getId());
        }
      }
    });
  }

  @Override
  public long insert(final ReaderPage item) {
    // Checked first so this blocking transaction is never opened inside a suspending Room
    // transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfReaderPage.insertAndReturnId(item);
      // Marks the transaction as successful only after the insert returns. If the insert throws,
      // the finally block ends the transaction unmarked and it rolls back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs on both the success path and the exception path, so a transaction begun above is
      // always closed.
      __db.endTransaction();
    }
  }

  @Override
  public long[] insert(final List<ReaderPage> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long[] _result = __insertionAdapterOfReaderPage.insertAndReturnIdsArray(items);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final ReaderPage item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfReaderPage.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<ReaderPage> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfReaderPage.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void replace(final ReaderPage item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfReaderPage.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void replace(final List<ReaderPage> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfReaderPage.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upsert(final ReaderPage item) {
    __db.beginTransaction();
    try {
      super.upsert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<LiveData<ReaderPage>> getDistinctPages(final String editionGuid,
      final String pageType) {
    __db.beginTransaction();
    try {
      final List<LiveData<ReaderPage>> _result = super.getDistinctPages(editionGuid, pageType);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertPages(final List<? extends ReaderPage> pages) {
    __db.beginTransaction();
    try {
      super.insertPages(pages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upsertPage(final ReaderPage basePage) {
    __db.beginTransaction();
    try {
      super.upsertPage(basePage);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upsert(final List<ReaderPage> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __upsertionAdapterOfReaderPage.upsert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public boolean delete(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    // Passing false and null means the cursor is used directly, with no copying and no
    // cancellation signal.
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
      // The cursor is closed in finally so its window is released even if reading the first row
      // throws.
      _cursor.close();
    }
  }

  @Override
  ReaderPage get(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final ReaderPage _result;
      if (_cursor.moveToFirst()) {
        _result = __cursorToReaderPage(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  List<ReaderPage> getList(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final List<ReaderPage> _result = new ArrayList<ReaderPage>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ReaderPage _item;
        _item = __cursorToReaderPage(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  LiveData<ReaderPage> getLive(final SupportSQLiteQuery internalQuery) {
    // The table names are the ones the tracker watches. A write to a table not named here does not
    // trigger a new run of the query.
    return __db.getInvalidationTracker().createLiveData(new String[] {"ReaderEdition","ReaderPage","PopupPage","TemplatePage","TemplateEdition","TemplateSection","TemplatePullout"}, false, new Callable<ReaderPage>() {
      @Override
      @Nullable
      public ReaderPage call() throws Exception {
        // Called again on each reported change, so the query and the cursor mapping happen fresh
        // every time, not just once.
        final Cursor _cursor = DBUtil.query(__db, internalQuery, false, null);
        try {
          final ReaderPage _result;
          if (_cursor.moveToFirst()) {
            _result = __cursorToReaderPage(_cursor);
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

  @Override
  LiveData<List<ReaderPage>> getLiveList(final SupportSQLiteQuery internalQuery) {
    return __db.getInvalidationTracker().createLiveData(new String[] {"ReaderEdition","ReaderPage","PopupPage","TemplatePage","TemplateEdition","TemplateSection"}, false, new Callable<List<ReaderPage>>() {
      @Override
      @NonNull
      public List<ReaderPage> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, internalQuery, false, null);
        try {
          // Builds a new list on every run, so observers receive a separate list object for each
          // change.
          final List<ReaderPage> _result = new ArrayList<ReaderPage>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ReaderPage _item;
            _item = __cursorToReaderPage(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  @Override
  public boolean isBookmarkedQuery(final SupportSQLiteQuery query) {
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
      _cursor.close();
    }
  }

  // Returns an empty list: the Converters used here are called as static methods, so there is
  // nothing for the database to supply at runtime.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Turns the cursor's current row into a new ReaderPage, reading columns by name. If a column is
  // missing from the query's projection, its index is -1 and that field keeps the value ReaderPage
  // has after construction. For example, `SELECT id, name FROM ReaderPage` sets only id and name.
  private ReaderPage __cursorToReaderPage(@NonNull final Cursor _cursor) {
    // Column indexes are looked up on every call. Inside getList and getLiveList, that means once
    // per row.
    final int _cursorIndexOfLoadedSafely = CursorUtil.getColumnIndex(_cursor, "loadedSafely");
    final int _cursorIndexOfMediaObjects = CursorUtil.getColumnIndex(_cursor, "mediaObjects");
    final int _cursorIndexOfMediaObjectsFileName = CursorUtil.getColumnIndex(_cursor, "mediaObjectsFileName");
    final int _cursorIndexOfMediaObjectsUrl = CursorUtil.getColumnIndex(_cursor, "mediaObjectsUrl");
    final int _cursorIndexOfPageFileName = CursorUtil.getColumnIndex(_cursor, "pageFileName");
    final int _cursorIndexOfPreview = CursorUtil.getColumnIndex(_cursor, "preview");
    final int _cursorIndexOfSuggestDoublePageMode = CursorUtil.getColumnIndex(_cursor, "suggestDoublePageMode");
    final int _cursorIndexOfThumbnailFileName = CursorUtil.getColumnIndex(_cursor, "thumbnailFileName");
    final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndex(_cursor, "thumbnailUrl");
    final int _cursorIndexOfThumbsPageId = CursorUtil.getColumnIndex(_cursor, "thumbsPageId");
    final int _cursorIndexOfViewId = CursorUtil.getColumnIndex(_cursor, "viewId");
    final int _cursorIndexOfEditionGuid = CursorUtil.getColumnIndex(_cursor, "editionGuid");
    final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
    final int _cursorIndexOfPageCount = CursorUtil.getColumnIndex(_cursor, "pageCount");
    final int _cursorIndexOfPageNum = CursorUtil.getColumnIndex(_cursor, "pageNum");
    final int _cursorIndexOfParentPage = CursorUtil.getColumnIndex(_cursor, "parentPage");
    final int _cursorIndexOfUniqueId = CursorUtil.getColumnIndex(_cursor, "uniqueId");
    final int _cursorIndexOfIosPid = CursorUtil.getColumnIndex(_cursor, "iosPid");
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
    final ReaderPage _item;
    _item = new ReaderPage();
    // Boolean columns read as integers, and any nonzero value becomes true. This mirrors the 1 and
    // 0 written by the bind routines.
    if (_cursorIndexOfLoadedSafely != -1) {
      final boolean _tmpLoadedSafely;
      final int _tmp;
      _tmp = _cursor.getInt(_cursorIndexOfLoadedSafely);
      _tmpLoadedSafely = _tmp != 0;
      _item.setLoadedSafely(_tmpLoadedSafely);
    }
    if (_cursorIndexOfMediaObjects != -1) {
      final String _tmp_1;
      // A NULL column is passed to the converter as null, and a non-null one is passed as its
      // stored string. Either way, the converter's result becomes the list that is set on the
      // page.
      if (_cursor.isNull(_cursorIndexOfMediaObjects)) {
        _tmp_1 = null;
      } else {
        _tmp_1 = _cursor.getString(_cursorIndexOfMediaObjects);
      }
      _item.setMediaObjects(Converters.fromStringToMediaObjectList(_tmp_1));
    }
    if (_cursorIndexOfMediaObjectsFileName != -1) {
      final String _tmpMediaObjectsFileName;
      // String columns check for NULL first so a NULL in the table comes back as a null field, not
      // as text.
      if (_cursor.isNull(_cursorIndexOfMediaObjectsFileName)) {
        _tmpMediaObjectsFileName = null;
      } else {
        _tmpMediaObjectsFileName = _cursor.getString(_cursorIndexOfMediaObjectsFileName);
      }
      _item.setMediaObjectsFileName(_tmpMediaObjectsFileName);
    }
    if (_cursorIndexOfMediaObjectsUrl != -1) {
      final String _tmpMediaObjectsUrl;
      if (_cursor.isNull(_cursorIndexOfMediaObjectsUrl)) {
        _tmpMediaObjectsUrl = null;
      } else {
        _tmpMediaObjectsUrl = _cursor.getString(_cursorIndexOfMediaObjectsUrl);
      }
      _item.setMediaObjectsUrl(_tmpMediaObjectsUrl);
    }
    if (_cursorIndexOfPageFileName != -1) {
      final String _tmpPageFileName;
      if (_cursor.isNull(_cursorIndexOfPageFileName)) {
        _tmpPageFileName = null;
      } else {
        _tmpPageFileName = _cursor.getString(_cursorIndexOfPageFileName);
      }
      _item.setPageFileName(_tmpPageFileName);
    }
    if (_cursorIndexOfPreview != -1) {
      final boolean _tmpPreview;
      final int _tmp_2;
      _tmp_2 = _cursor.getInt(_cursorIndexOfPreview);
      _tmpPreview = _tmp_2 != 0;
      _item.setPreview(_tmpPreview);
    }
    if (_cursorIndexOfSuggestDoublePageMode != -1) {
      final boolean _tmpSuggestDoublePageMode;
      final int _tmp_3;
      _tmp_3 = _cursor.getInt(_cursorIndexOfSuggestDoublePageMode);
      _tmpSuggestDoublePageMode = _tmp_3 != 0;
      _item.setSuggestDoublePageMode(_tmpSuggestDoublePageMode);
    }
    if (_cursorIndexOfThumbnailFileName != -1) {
      final String _tmpThumbnailFileName;
      if (_cursor.isNull(_cursorIndexOfThumbnailFileName)) {
        _tmpThumbnailFileName = null;
      } else {
        _tmpThumbnailFileName = _cursor.getString(_cursorIndexOfThumbnailFileName);
      }
      _item.setThumbnailFileName(_tmpThumbnailFileName);
    }
    if (_cursorIndexOfThumbnailUrl != -1) {
      final String _tmpThumbnailUrl;
      if (_cursor.isNull(_cursorIndexOfThumbnailUrl)) {
        _tmpThumbnailUrl = null;
      } else {
        _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
      }
      _item.setThumbnailUrl(_tmpThumbnailUrl);
    }
    if (_cursorIndexOfThumbsPageId != -1) {
      final String _tmpThumbsPageId;
      if (_cursor.isNull(_cursorIndexOfThumbsPageId)) {
        _tmpThumbsPageId = null;
      } else {
        _tmpThumbsPageId = _cursor.getString(_cursorIndexOfThumbsPageId);
      }
      _item.setThumbsPageId(_tmpThumbsPageId);
    }
    if (_cursorIndexOfViewId != -1) {
      final String _tmpViewId;
      if (_cursor.isNull(_cursorIndexOfViewId)) {
        _tmpViewId = null;
      } else {
        _tmpViewId = _cursor.getString(_cursorIndexOfViewId);
      }
      _item.setViewId(_tmpViewId);
    }
    if (_cursorIndexOfEditionGuid != -1) {
      final String _tmpEditionGuid;
      if (_cursor.isNull(_cursorIndexOfEditionGuid)) {
        _tmpEditionGuid = null;
      } else {
        _tmpEditionGuid = _cursor.getString(_cursorIndexOfEditionGuid);
      }
      _item.setEditionGuid(_tmpEditionGuid);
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
    // The three int columns are read with getInt and no NULL check. This matches the bind
    // routines, which always write them as numbers.
    if (_cursorIndexOfPageCount != -1) {
      final int _tmpPageCount;
      _tmpPageCount = _cursor.getInt(_cursorIndexOfPageCount);
      _item.setPageCount(_tmpPageCount);
    }
    if (_cursorIndexOfPageNum != -1) {
      final int _tmpPageNum;
      _tmpPageNum = _cursor.getInt(_cursorIndexOfPageNum);
      _item.setPageNum(_tmpPageNum);
    }
    if (_cursorIndexOfParentPage != -1) {
      final int _tmpParentPage;
      _tmpParentPage = _cursor.getInt(_cursorIndexOfParentPage);
      _item.setParentPage(_tmpParentPage);
    }
    // The `uniqueId` column fills setPubGuid. This is the reverse of bind position 17, which
    // writes getPubGuid into `uniqueId`.
    if (_cursorIndexOfUniqueId != -1) {
      final String _tmpPubGuid;
      if (_cursor.isNull(_cursorIndexOfUniqueId)) {
        _tmpPubGuid = null;
      } else {
        _tmpPubGuid = _cursor.getString(_cursorIndexOfUniqueId);
      }
      _item.setPubGuid(_tmpPubGuid);
    }
    if (_cursorIndexOfIosPid != -1) {
      final String _tmpIosPid;
      if (_cursor.isNull(_cursorIndexOfIosPid)) {
        _tmpIosPid = null;
      } else {
        _tmpIosPid = _cursor.getString(_cursorIndexOfIosPid);
      }
      _item.setIosPid(_tmpIosPid);
    }
    // The id read here is the value the delete, replace and upsert statements later match in their
    // WHERE clause.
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
    if (_cursorIndexOfIsBookmarked != -1) {
      final boolean _tmpIsBookmarked;
      final int _tmp_4;
      _tmp_4 = _cursor.getInt(_cursorIndexOfIsBookmarked);
      _tmpIsBookmarked = _tmp_4 != 0;
      _item.setIsBookmarked(_tmpIsBookmarked);
    }
    if (_cursorIndexOfIsDownloaded != -1) {
      final boolean _tmpIsDownloaded;
      final int _tmp_5;
      _tmp_5 = _cursor.getInt(_cursorIndexOfIsDownloaded);
      _tmpIsDownloaded = _tmp_5 != 0;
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
      final int _tmp_6;
      _tmp_6 = _cursor.getInt(_cursorIndexOfIsFromZip);
      _tmpIsFromZip = _tmp_6 != 0;
      _item.setIsFromZip(_tmpIsFromZip);
    }
    if (_cursorIndexOfIsEncrypted != -1) {
      final boolean _tmpIsEncrypted;
      final int _tmp_7;
      _tmp_7 = _cursor.getInt(_cursorIndexOfIsEncrypted);
      _tmpIsEncrypted = _tmp_7 != 0;
      _item.setIsEncrypted(_tmpIsEncrypted);
    }
    // lastModified is read with getLong so the full 64-bit value written at bind position 31 comes
    // back unchanged.
    if (_cursorIndexOfLastModified != -1) {
      final long _tmpLastModified;
      _tmpLastModified = _cursor.getLong(_cursorIndexOfLastModified);
      _item.setLastModified(_tmpLastModified);
    }
    // Always returns a new object, even when none of the known columns were present in the cursor.
    return _item;
  }
}
