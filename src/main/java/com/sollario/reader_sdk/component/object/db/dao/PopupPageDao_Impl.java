/*
 * Persists PopupPage records in a Room database table named PopupPage and rebuilds them from query
 * cursors. Writes go through four statement adapters, each of which copies an entity's 34
 * properties into numbered SQL parameters in the same fixed column order: insert-or-ignore, delete
 * by id, update-or-replace by id, and an insert/update pair used for upserts. Every write method
 * runs inside a database transaction that is committed only if the adapter call returns normally.
 * Reads accept caller-built SupportSQLiteQuery objects and map each row back to a PopupPage
 * through one shared reader, either once or as LiveData that re-runs whenever a listed table
 * changes.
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

import com.sollario.reader_sdk.component.object.content.PopupPage;
import com.sollario.reader_sdk.component.object.db.Converters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Concrete data-access object for PopupPage. It implements the abstract operations declared by
 * PopupPageDao and wraps the superclass's non-abstract helpers in transactions. All adapters share
 * the one RoomDatabase passed to the constructor, so their statements run on the same connection
 * and inside the same transactions.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PopupPageDao_Impl extends PopupPageDao {
  // Database used for every statement, cursor query, transaction and invalidation-tracker LiveData
  // in this class.
  private final RoomDatabase __db;

  // Adapter behind both insert overloads; its SQL is INSERT OR IGNORE, so a row whose key already
  // exists is skipped rather than overwritten.
  private final EntityInsertionAdapter<PopupPage> __insertionAdapterOfPopupPage;

  // Adapter behind the entity-based delete overloads; it binds only the id, so no other property
  // affects which row is removed.
  private final EntityDeletionOrUpdateAdapter<PopupPage> __deletionAdapterOfPopupPage;

  // Adapter behind both replace overloads; it rewrites all 34 columns of the row matched by the
  // entity's current id.
  private final EntityDeletionOrUpdateAdapter<PopupPage> __updateAdapterOfPopupPage;

  // Pairs a plain INSERT with a plain UPDATE so upsert(List) can fall back to the update when the
  // insert hits a key conflict.
  private final EntityUpsertionAdapter<PopupPage> __upsertionAdapterOfPopupPage;

  // Builds all four adapters eagerly. Their bind methods repeat the same column-to-parameter
  // order, so any column added, removed or reordered must be changed in every bind method and
  // every SQL string together, or values will land in the wrong columns.
  public PopupPageDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Insert adapter. Parameter slots 1 to 34 follow the column list in createQuery below. Each
    // nullable String is bound as SQL NULL when absent, because bindString does not take null.
    this.__insertionAdapterOfPopupPage = new EntityInsertionAdapter<PopupPage>(__db) {
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final PopupPage entity) {
        // Slot 1 is customUniqueId. The null check followed by bindString or bindNull repeats for
        // every String property in this method.
        if (entity.getCustomUniqueId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getCustomUniqueId());
        }
        if (entity.getAuthor() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getAuthor());
        }
        if (entity.getCustomArticleId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getCustomArticleId());
        }
        // Booleans are stored as INTEGER 0 or 1. For example, loadedSafely true binds 1, and the
        // reader turns any nonzero value back into true.
        final int _tmp = entity.isLoadedSafely() ? 1 : 0;
        statement.bindLong(4, _tmp);
        // The media object list is stored in a single text column, serialized by Converters. If
        // the converter returns null, the column receives NULL.
        final String _tmp_1 = Converters.fromMediaObjectListToString(entity.getMediaObjects());
        if (_tmp_1 == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmp_1);
        }
        if (entity.getMediaObjectsFileName() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getMediaObjectsFileName());
        }
        if (entity.getMediaObjectsUrl() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getMediaObjectsUrl());
        }
        if (entity.getPageFileName() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getPageFileName());
        }
        final int _tmp_2 = entity.isPreview() ? 1 : 0;
        statement.bindLong(9, _tmp_2);
        final int _tmp_3 = entity.isSuggestDoublePageMode() ? 1 : 0;
        statement.bindLong(10, _tmp_3);
        if (entity.getThumbnailFileName() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getThumbnailFileName());
        }
        if (entity.getThumbnailUrl() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getThumbnailUrl());
        }
        if (entity.getThumbsPageId() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getThumbsPageId());
        }
        if (entity.getViewId() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getViewId());
        }
        if (entity.getEditionGuid() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getEditionGuid());
        }
        if (entity.getName() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getName());
        }
        // pageCount, pageNum and parentPage are primitive ints, so they are bound directly with no
        // null branch; slots 17, 18 and 19.
        statement.bindLong(17, entity.getPageCount());
        statement.bindLong(18, entity.getPageNum());
        statement.bindLong(19, entity.getParentPage());
        // Slot 20 holds pubGuid, but the column it fills is named uniqueId. The reader maps
        // uniqueId back to setPubGuid, so both directions agree.
        if (entity.getPubGuid() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getPubGuid());
        }
        if (entity.getIosPid() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getIosPid());
        }
        // Slot 22 is the id column, which the delete and update statements use as their row key.
        if (entity.getId() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getId());
        }
        if (entity.getDisplayName() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.getDisplayName());
        }
        if (entity.getContentDir() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, entity.getContentDir());
        }
        if (entity.getContentType() == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, entity.getContentType());
        }
        if (entity.getFileName() == null) {
          statement.bindNull(26);
        } else {
          statement.bindString(26, entity.getFileName());
        }
        // isBookmarked and isDownloaded fill slots 27 and 28 as 0 or 1.
        final int _tmp_4 = entity.isBookmarked() ? 1 : 0;
        statement.bindLong(27, _tmp_4);
        final int _tmp_5 = entity.isDownloaded() ? 1 : 0;
        statement.bindLong(28, _tmp_5);
        if (entity.getPageType() == null) {
          statement.bindNull(29);
        } else {
          statement.bindString(29, entity.getPageType());
        }
        if (entity.getUrl() == null) {
          statement.bindNull(30);
        } else {
          statement.bindString(30, entity.getUrl());
        }
        if (entity.getKey() == null) {
          statement.bindNull(31);
        } else {
          statement.bindString(31, entity.getKey());
        }
        final int _tmp_6 = entity.isFromZip() ? 1 : 0;
        statement.bindLong(32, _tmp_6);
        final int _tmp_7 = entity.isEncrypted() ? 1 : 0;
        statement.bindLong(33, _tmp_7);
        // lastModified is a long and fills the last slot, 34, completing the VALUES list.
        statement.bindLong(34, entity.getLastModified());
      }

      @Override
      @NonNull
      public String createQuery() {
        // With OR IGNORE, a conflicting row is left unchanged and no exception is raised. The
        // insert then reports row id -1 for that entity rather than failing.
        return "INSERT OR IGNORE INTO `PopupPage` (`customUniqueId`,`author`,`customArticleId`,`loadedSafely`,`mediaObjects`,`mediaObjectsFileName`,`mediaObjectsUrl`,`pageFileName`,`preview`,`suggestDoublePageMode`,`thumbnailFileName`,`thumbnailUrl`,`thumbsPageId`,`viewId`,`editionGuid`,`name`,`pageCount`,`pageNum`,`parentPage`,`uniqueId`,`iosPid`,`id`,`displayName`,`contentDir`,`contentType`,`fileName`,`isBookmarked`,`isDownloaded`,`pageType`,`url`,`key`,`isFromZip`,`isEncrypted`,`lastModified`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
    // Delete adapter. It binds one parameter, the id, and handle returns how many rows were
    // removed.
    this.__deletionAdapterOfPopupPage = new EntityDeletionOrUpdateAdapter<PopupPage>(__db) {
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final PopupPage entity) {
        // A null id binds NULL. Because `id` = NULL is never true in SQL, deleting an entity
        // without an id removes nothing.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
      }

      @Override
      @NonNull
      public String createQuery() {
        // The row key is the `id` column alone.
        return "DELETE FROM `PopupPage` WHERE `id` = ?";
      }
    };
    // Update adapter. Slots 1 to 34 set the new column values, and slot 35 repeats the id for the
    // WHERE clause.
    this.__updateAdapterOfPopupPage = new EntityDeletionOrUpdateAdapter<PopupPage>(__db) {
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final PopupPage entity) {
        if (entity.getCustomUniqueId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getCustomUniqueId());
        }
        if (entity.getAuthor() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getAuthor());
        }
        if (entity.getCustomArticleId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getCustomArticleId());
        }
        final int _tmp = entity.isLoadedSafely() ? 1 : 0;
        statement.bindLong(4, _tmp);
        final String _tmp_1 = Converters.fromMediaObjectListToString(entity.getMediaObjects());
        if (_tmp_1 == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmp_1);
        }
        if (entity.getMediaObjectsFileName() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getMediaObjectsFileName());
        }
        if (entity.getMediaObjectsUrl() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getMediaObjectsUrl());
        }
        if (entity.getPageFileName() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getPageFileName());
        }
        final int _tmp_2 = entity.isPreview() ? 1 : 0;
        statement.bindLong(9, _tmp_2);
        final int _tmp_3 = entity.isSuggestDoublePageMode() ? 1 : 0;
        statement.bindLong(10, _tmp_3);
        if (entity.getThumbnailFileName() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getThumbnailFileName());
        }
        if (entity.getThumbnailUrl() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getThumbnailUrl());
        }
        if (entity.getThumbsPageId() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getThumbsPageId());
        }
        if (entity.getViewId() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getViewId());
        }
        if (entity.getEditionGuid() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getEditionGuid());
        }
        if (entity.getName() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getName());
        }
        statement.bindLong(17, entity.getPageCount());
        statement.bindLong(18, entity.getPageNum());
        statement.bindLong(19, entity.getParentPage());
        if (entity.getPubGuid() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getPubGuid());
        }
        if (entity.getIosPid() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getIosPid());
        }
        // Slot 22 writes the id into the SET list. Because slot 35 also uses the same id, the row
        // keeps the id it is matched by.
        if (entity.getId() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getId());
        }
        if (entity.getDisplayName() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.getDisplayName());
        }
        if (entity.getContentDir() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, entity.getContentDir());
        }
        if (entity.getContentType() == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, entity.getContentType());
        }
        if (entity.getFileName() == null) {
          statement.bindNull(26);
        } else {
          statement.bindString(26, entity.getFileName());
        }
        final int _tmp_4 = entity.isBookmarked() ? 1 : 0;
        statement.bindLong(27, _tmp_4);
        final int _tmp_5 = entity.isDownloaded() ? 1 : 0;
        statement.bindLong(28, _tmp_5);
        if (entity.getPageType() == null) {
          statement.bindNull(29);
        } else {
          statement.bindString(29, entity.getPageType());
        }
        if (entity.getUrl() == null) {
          statement.bindNull(30);
        } else {
          statement.bindString(30, entity.getUrl());
        }
        if (entity.getKey() == null) {
          statement.bindNull(31);
        } else {
          statement.bindString(31, entity.getKey());
        }
        final int _tmp_6 = entity.isFromZip() ? 1 : 0;
        statement.bindLong(32, _tmp_6);
        final int _tmp_7 = entity.isEncrypted() ? 1 : 0;
        statement.bindLong(33, _tmp_7);
        statement.bindLong(34, entity.getLastModified());
        // Slot 35 selects the target row. For example, an entity with id "p1" binds "p1" in both
        // slot 22 and slot 35, so the statement becomes SET ... `id` = 'p1' ... WHERE `id` = 'p1'.
        if (entity.getId() == null) {
          statement.bindNull(35);
        } else {
          statement.bindString(35, entity.getId());
        }
      }

      @Override
      @NonNull
      public String createQuery() {
        // OR REPLACE means that if the new values collide with a uniqueness constraint on another
        // row, SQLite deletes that other row so the update can succeed. If no row has the id,
        // nothing changes.
        return "UPDATE OR REPLACE `PopupPage` SET `customUniqueId` = ?,`author` = ?,`customArticleId` = ?,`loadedSafely` = ?,`mediaObjects` = ?,`mediaObjectsFileName` = ?,`mediaObjectsUrl` = ?,`pageFileName` = ?,`preview` = ?,`suggestDoublePageMode` = ?,`thumbnailFileName` = ?,`thumbnailUrl` = ?,`thumbsPageId` = ?,`viewId` = ?,`editionGuid` = ?,`name` = ?,`pageCount` = ?,`pageNum` = ?,`parentPage` = ?,`uniqueId` = ?,`iosPid` = ?,`id` = ?,`displayName` = ?,`contentDir` = ?,`contentType` = ?,`fileName` = ?,`isBookmarked` = ?,`isDownloaded` = ?,`pageType` = ?,`url` = ?,`key` = ?,`isFromZip` = ?,`isEncrypted` = ?,`lastModified` = ? WHERE `id` = ?";
      }
    };
    // Room's upsertion adapter first tries this plain INSERT for each entity. Only when the insert
    // fails with a unique or primary-key constraint conflict does it run the UPDATE adapter
    // defined below for that same entity.
    this.__upsertionAdapterOfPopupPage = new EntityUpsertionAdapter<PopupPage>(
        new EntityInsertionAdapter<PopupPage>(__db) {
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final PopupPage entity) {
        if (entity.getCustomUniqueId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getCustomUniqueId());
        }
        if (entity.getAuthor() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getAuthor());
        }
        if (entity.getCustomArticleId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getCustomArticleId());
        }
        final int _tmp = entity.isLoadedSafely() ? 1 : 0;
        statement.bindLong(4, _tmp);
        final String _tmp_1 = Converters.fromMediaObjectListToString(entity.getMediaObjects());
        if (_tmp_1 == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmp_1);
        }
        if (entity.getMediaObjectsFileName() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getMediaObjectsFileName());
        }
        if (entity.getMediaObjectsUrl() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getMediaObjectsUrl());
        }
        if (entity.getPageFileName() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getPageFileName());
        }
        final int _tmp_2 = entity.isPreview() ? 1 : 0;
        statement.bindLong(9, _tmp_2);
        final int _tmp_3 = entity.isSuggestDoublePageMode() ? 1 : 0;
        statement.bindLong(10, _tmp_3);
        if (entity.getThumbnailFileName() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getThumbnailFileName());
        }
        if (entity.getThumbnailUrl() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getThumbnailUrl());
        }
        if (entity.getThumbsPageId() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getThumbsPageId());
        }
        if (entity.getViewId() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getViewId());
        }
        if (entity.getEditionGuid() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getEditionGuid());
        }
        if (entity.getName() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getName());
        }
        statement.bindLong(17, entity.getPageCount());
        statement.bindLong(18, entity.getPageNum());
        statement.bindLong(19, entity.getParentPage());
        if (entity.getPubGuid() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getPubGuid());
        }
        if (entity.getIosPid() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getIosPid());
        }
        if (entity.getId() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getId());
        }
        if (entity.getDisplayName() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.getDisplayName());
        }
        if (entity.getContentDir() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, entity.getContentDir());
        }
        if (entity.getContentType() == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, entity.getContentType());
        }
        if (entity.getFileName() == null) {
          statement.bindNull(26);
        } else {
          statement.bindString(26, entity.getFileName());
        }
        final int _tmp_4 = entity.isBookmarked() ? 1 : 0;
        statement.bindLong(27, _tmp_4);
        final int _tmp_5 = entity.isDownloaded() ? 1 : 0;
        statement.bindLong(28, _tmp_5);
        if (entity.getPageType() == null) {
          statement.bindNull(29);
        } else {
          statement.bindString(29, entity.getPageType());
        }
        if (entity.getUrl() == null) {
          statement.bindNull(30);
        } else {
          statement.bindString(30, entity.getUrl());
        }
        if (entity.getKey() == null) {
          statement.bindNull(31);
        } else {
          statement.bindString(31, entity.getKey());
        }
        final int _tmp_6 = entity.isFromZip() ? 1 : 0;
        statement.bindLong(32, _tmp_6);
        final int _tmp_7 = entity.isEncrypted() ? 1 : 0;
        statement.bindLong(33, _tmp_7);
        statement.bindLong(34, entity.getLastModified());
      }

      @Override
      @NonNull
      public String createQuery() {
        // No OR IGNORE here, on purpose. Silently ignoring the conflict would stop the upsert from
        // ever reaching its update branch.
        return "INSERT INTO `PopupPage` (`customUniqueId`,`author`,`customArticleId`,`loadedSafely`,`mediaObjects`,`mediaObjectsFileName`,`mediaObjectsUrl`,`pageFileName`,`preview`,`suggestDoublePageMode`,`thumbnailFileName`,`thumbnailUrl`,`thumbsPageId`,`viewId`,`editionGuid`,`name`,`pageCount`,`pageNum`,`parentPage`,`uniqueId`,`iosPid`,`id`,`displayName`,`contentDir`,`contentType`,`fileName`,`isBookmarked`,`isDownloaded`,`pageType`,`url`,`key`,`isFromZip`,`isEncrypted`,`lastModified`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }
    }, new EntityDeletionOrUpdateAdapter<PopupPage>(__db) {
      // Update half of the upsert. Its binding is the same as the replace adapter's, 34 values
      // plus the id in slot 35, but its SQL has no OR REPLACE clause.
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final PopupPage entity) {
        if (entity.getCustomUniqueId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getCustomUniqueId());
        }
        if (entity.getAuthor() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getAuthor());
        }
        if (entity.getCustomArticleId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getCustomArticleId());
        }
        final int _tmp = entity.isLoadedSafely() ? 1 : 0;
        statement.bindLong(4, _tmp);
        final String _tmp_1 = Converters.fromMediaObjectListToString(entity.getMediaObjects());
        if (_tmp_1 == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmp_1);
        }
        if (entity.getMediaObjectsFileName() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getMediaObjectsFileName());
        }
        if (entity.getMediaObjectsUrl() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getMediaObjectsUrl());
        }
        if (entity.getPageFileName() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getPageFileName());
        }
        final int _tmp_2 = entity.isPreview() ? 1 : 0;
        statement.bindLong(9, _tmp_2);
        final int _tmp_3 = entity.isSuggestDoublePageMode() ? 1 : 0;
        statement.bindLong(10, _tmp_3);
        if (entity.getThumbnailFileName() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getThumbnailFileName());
        }
        if (entity.getThumbnailUrl() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getThumbnailUrl());
        }
        if (entity.getThumbsPageId() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getThumbsPageId());
        }
        if (entity.getViewId() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getViewId());
        }
        if (entity.getEditionGuid() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getEditionGuid());
        }
        if (entity.getName() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getName());
        }
        statement.bindLong(17, entity.getPageCount());
        statement.bindLong(18, entity.getPageNum());
        statement.bindLong(19, entity.getParentPage());
        if (entity.getPubGuid() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getPubGuid());
        }
        if (entity.getIosPid() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getIosPid());
        }
        if (entity.getId() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getId());
        }
        if (entity.getDisplayName() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.getDisplayName());
        }
        if (entity.getContentDir() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, entity.getContentDir());
        }
        if (entity.getContentType() == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, entity.getContentType());
        }
        if (entity.getFileName() == null) {
          statement.bindNull(26);
        } else {
          statement.bindString(26, entity.getFileName());
        }
        final int _tmp_4 = entity.isBookmarked() ? 1 : 0;
        statement.bindLong(27, _tmp_4);
        final int _tmp_5 = entity.isDownloaded() ? 1 : 0;
        statement.bindLong(28, _tmp_5);
        if (entity.getPageType() == null) {
          statement.bindNull(29);
        } else {
          statement.bindString(29, entity.getPageType());
        }
        if (entity.getUrl() == null) {
          statement.bindNull(30);
        } else {
          statement.bindString(30, entity.getUrl());
        }
        if (entity.getKey() == null) {
          statement.bindNull(31);
        } else {
          statement.bindString(31, entity.getKey());
        }
        final int _tmp_6 = entity.isFromZip() ? 1 : 0;
        statement.bindLong(32, _tmp_6);
        final int _tmp_7 = entity.isEncrypted() ? 1 : 0;
        statement.bindLong(33, _tmp_7);
        statement.bindLong(34, entity.getLastModified());
        if (entity.getId() == null) {
          statement.bindNull(35);
        } else {
          statement.bindString(35, entity.getId());
        }
      }

      @Override
      @NonNull
      public String createQuery() {
        // A plain UPDATE, so a uniqueness clash on another column raises an error instead of
        // deleting the other row.
        return "UPDATE `PopupPage` SET `customUniqueId` = ?,`author` = ?,`customArticleId` = ?,`loadedSafely` = ?,`mediaObjects` = ?,`mediaObjectsFileName` = ?,`mediaObjectsUrl` = ?,`pageFileName` = ?,`preview` = ?,`suggestDoublePageMode` = ?,`thumbnailFileName` = ?,`thumbnailUrl` = ?,`thumbsPageId` = ?,`viewId` = ?,`editionGuid` = ?,`name` = ?,`pageCount` = ?,`pageNum` = ?,`parentPage` = ?,`uniqueId` = ?,`iosPid` = ?,`id` = ?,`displayName` = ?,`contentDir` = ?,`contentType` = ?,`fileName` = ?,`isBookmarked` = ?,`isDownloaded` = ?,`pageType` = ?,`url` = ?,`key` = ?,`isFromZip` = ?,`isEncrypted` = ?,`lastModified` = ? WHERE `id` = ?";
      }
    });
  }

  // Inserts one page and returns its new row id, or -1 when OR IGNORE skipped it because of a
  // conflict.
  @Override
  public long insert(final PopupPage item) {
    // Room rejects a blocking call here if the current thread is inside a coroutine-suspending
    // transaction.
    __db.assertNotSuspendingTransaction();
    // The transaction makes the insert atomic. If the adapter throws, setTransactionSuccessful is
    // never reached and endTransaction rolls back.
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfPopupPage.insertAndReturnId(item);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // endTransaction must run on every path, including exceptions, or the database would stay
      // locked in an open transaction.
      __db.endTransaction();
    }
  }

  // Inserts a list of pages in one transaction. The returned array has one row id per item, in the
  // list's order, with -1 for each item ignored due to a conflict.
  @Override
  public long[] insert(final List<PopupPage> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All items share one compiled statement and one transaction. An exception part-way through
      // rolls back the items already inserted.
      final long[] _result = __insertionAdapterOfPopupPage.insertAndReturnIdsArray(items);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes the row whose id matches the item's id; the item's other properties are ignored.
  @Override
  public void delete(final PopupPage item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfPopupPage.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes each listed page by id inside one transaction, so either every delete commits or none
  // do.
  @Override
  public void delete(final List<PopupPage> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfPopupPage.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Overwrites the row with the item's id using UPDATE OR REPLACE. Despite the name, it never
  // inserts a row that does not yet exist.
  @Override
  public void replace(final PopupPage item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfPopupPage.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Applies the replace update to each item within a single transaction. Items whose id matches no
  // row are skipped without error.
  @Override
  public void replace(final List<PopupPage> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfPopupPage.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Runs the single-item upsert written in PopupPageDao inside a transaction, so all database
  // calls that implementation makes commit or roll back together.
  @Override
  public void upsert(final PopupPage item) {
    __db.beginTransaction();
    try {
      // Delegates to the superclass body. Any DAO calls it makes on this object join the
      // transaction opened just above.
      super.upsert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Wraps the superclass's getDistinctPages in a transaction. Only the work done while building
  // the list is covered; the returned LiveData objects run their own queries later, outside this
  // transaction.
  @Override
  public List<LiveData<PopupPage>> getDistinctPages(final String editionGuid,
      final String pageType) {
    __db.beginTransaction();
    try {
      final List<LiveData<PopupPage>> _result = super.getDistinctPages(editionGuid, pageType);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Runs the superclass's bulk insert logic inside one transaction, so a failure on any page
  // undoes the whole batch.
  @Override
  public void insertPages(final List<? extends PopupPage> basePages) {
    __db.beginTransaction();
    try {
      // Room's transactions nest, so inner calls to insert or upsert join this outer transaction
      // instead of committing separately.
      super.insertPages(basePages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Transaction wrapper around the superclass's upsertPage, committed only if that method returns
  // normally.
  @Override
  public void upsertPage(final PopupPage basePage) {
    __db.beginTransaction();
    try {
      super.upsertPage(basePage);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Upserts every page through the upsertion adapter in one transaction. Each page is inserted if
  // its key is new and updated otherwise.
  @Override
  public void upsert(final List<PopupPage> pages) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A constraint error other than a uniqueness conflict, or a failure in the fallback update,
      // propagates out and rolls back the whole list.
      __upsertionAdapterOfPopupPage.upsert(pages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Runs the caller's query and reads the first column of the first row as a boolean. Despite its
  // name, it returns a value read from the result set, not a count of deleted rows.
  @Override
  public boolean delete(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    // The false argument means the query is not cancellable, and null means no cancellation signal
    // is supplied.
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final boolean _result;
      // Any nonzero integer in column 0 yields true; for example, 1 gives true and 0 gives false.
      if (_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        _result = _tmp != 0;
      } else {
        // An empty result set yields false rather than an exception.
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Runs a caller-built query and maps only its first row. Any later rows are ignored.
  @Override
  PopupPage get(final SupportSQLiteQuery sqLiteQuery) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, sqLiteQuery, false, null);
    try {
      final PopupPage _result;
      // The row is mapped by column name, so the query may select any subset of PopupPage columns.
      if (_cursor.moveToFirst()) {
        _result = __readPopupPage(_cursor);
      } else {
        // Null tells the caller that no row matched.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Runs a caller-built query and maps every row, in cursor order, to a new PopupPage.
  @Override
  List<PopupPage> getList(final SupportSQLiteQuery sqLiteQuery) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, sqLiteQuery, false, null);
    try {
      // Presizing with getCount avoids regrowing the list. An empty result gives an empty list,
      // never null.
      final List<PopupPage> _result = new ArrayList<PopupPage>(_cursor.getCount());
      // moveToNext starts before the first row, so the loop also visits row 0.
      while (_cursor.moveToNext()) {
        final PopupPage _item;
        _item = __readPopupPage(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Returns LiveData that runs the query when observed and re-runs it whenever any of the listed
  // tables is invalidated by a write.
  @Override
  LiveData<PopupPage> getLive(final SupportSQLiteQuery internalQuery) {
    // The tracker watches these tables by name. A write to any of them, even one the query does
    // not read, triggers a fresh query. A table read by the query but missing from this list would
    // not trigger a refresh.
    return __db.getInvalidationTracker().createLiveData(new String[] {"ReaderEdition",
        "ReaderPage",
        "PopupPage",
        "TemplatePage",
        "TemplateEdition",
        "TemplateSection",
        "TemplatePullout"}, false, new Callable<PopupPage>() {
      // Runs on Room's background query executor each time the data is recomputed, and opens a
      // fresh cursor each time.
      @Override
      @Nullable
      public PopupPage call() throws Exception {
        // The query runs outside any transaction, because the false argument to createLiveData
        // requests no transaction.
        final Cursor _cursor = DBUtil.query(__db, internalQuery, false, null);
        try {
          final PopupPage _result;
          if (_cursor.moveToFirst()) {
            _result = __readPopupPage(_cursor);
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

  // List form of getLive. It re-queries on changes to the six tables named here, a set that leaves
  // out TemplatePullout, which getLive does watch.
  @Override
  LiveData<List<PopupPage>> getLiveList(final SupportSQLiteQuery internalQuery) {
    // Writes to tables not named in this array do not refresh the observed list.
    return __db.getInvalidationTracker().createLiveData(new String[] {"ReaderEdition",
        "ReaderPage",
        "PopupPage",
        "TemplatePage",
        "TemplateEdition",
        "TemplateSection"}, false, new Callable<List<PopupPage>>() {
      @Override
      @NonNull
      public List<PopupPage> call() throws Exception {
        // Each recompute builds a new list, so observers receive a fresh list object on every
        // change.
        final Cursor _cursor = DBUtil.query(__db, internalQuery, false, null);
        try {
          final List<PopupPage> _result = new ArrayList<PopupPage>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PopupPage _item;
            _item = __readPopupPage(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  // Same first-row, first-column boolean read as delete(SupportSQLiteQuery). The caller's query
  // must put the flag in column 0.
  @Override
  public boolean isBookmarkedQuery(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final boolean _result;
      // No rows means false, so a page that does not exist reads as not bookmarked.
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

  // Reports no type converters that must be supplied to the database at build time; Converters is
  // used through its static methods.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Shared row mapper for get, getList, getLive and getLiveList. It builds a PopupPage through its
  // no-argument constructor and setters. Any column absent from the cursor is skipped, leaving
  // that property at whatever the constructor set.
  @NonNull
  private PopupPage __readPopupPage(@NonNull final Cursor _cursor) {
    // Column indexes are looked up by name rather than position. A column missing from the query's
    // result gives -1, which each block below checks before reading.
    final int _cursorIndexOfCustomUniqueId = CursorUtil.getColumnIndex(_cursor, "customUniqueId");
    final int _cursorIndexOfAuthor = CursorUtil.getColumnIndex(_cursor, "author");
    final int _cursorIndexOfCustomArticleId = CursorUtil.getColumnIndex(_cursor, "customArticleId");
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
    // The pubGuid property is read from the column named uniqueId, matching slot 20 in the bind
    // methods.
    final int _cursorIndexOfPubGuid = CursorUtil.getColumnIndex(_cursor, "uniqueId");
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
    // A new entity per row, so results never share instances.
    final PopupPage _item = new PopupPage();
    final String _tmp;
    // Nullable text columns are checked with isNull first so that SQL NULL becomes a Java null
    // instead of being read as a string.
    if (_cursorIndexOfCustomUniqueId != -1) {
      if (_cursor.isNull(_cursorIndexOfCustomUniqueId)) {
        _tmp = null;
      } else {
        _tmp = _cursor.getString(_cursorIndexOfCustomUniqueId);
      }
      _item.setCustomUniqueId(_tmp);
    }
    final String _tmp_1;
    if (_cursorIndexOfAuthor != -1) {
      if (_cursor.isNull(_cursorIndexOfAuthor)) {
        _tmp_1 = null;
      } else {
        _tmp_1 = _cursor.getString(_cursorIndexOfAuthor);
      }
      _item.setAuthor(_tmp_1);
    }
    final String _tmp_2;
    if (_cursorIndexOfCustomArticleId != -1) {
      if (_cursor.isNull(_cursorIndexOfCustomArticleId)) {
        _tmp_2 = null;
      } else {
        _tmp_2 = _cursor.getString(_cursorIndexOfCustomArticleId);
      }
      _item.setCustomArticleId(_tmp_2);
    }
    // Integer flags map back to booleans by testing against zero. These columns are read without
    // an isNull check.
    final boolean _tmp_3;
    if (_cursorIndexOfLoadedSafely != -1) {
      final int _tmp_4;
      _tmp_4 = _cursor.getInt(_cursorIndexOfLoadedSafely);
      _tmp_3 = _tmp_4 != 0;
      _item.setLoadedSafely(_tmp_3);
    }
    // The stored text, or null, is handed to Converters to rebuild the media object list.
    if (_cursorIndexOfMediaObjects != -1) {
      final String _tmp_6;
      if (_cursor.isNull(_cursorIndexOfMediaObjects)) {
        _tmp_6 = null;
      } else {
        _tmp_6 = _cursor.getString(_cursorIndexOfMediaObjects);
      }
      // The converter receives the raw value even when it is null, so its handling of null decides
      // what the entity holds.
      _item.setMediaObjects(Converters.fromStringToMediaObjectList(_tmp_6));
    }
    final String _tmp_7;
    if (_cursorIndexOfMediaObjectsFileName != -1) {
      if (_cursor.isNull(_cursorIndexOfMediaObjectsFileName)) {
        _tmp_7 = null;
      } else {
        _tmp_7 = _cursor.getString(_cursorIndexOfMediaObjectsFileName);
      }
      _item.setMediaObjectsFileName(_tmp_7);
    }
    final String _tmp_8;
    if (_cursorIndexOfMediaObjectsUrl != -1) {
      if (_cursor.isNull(_cursorIndexOfMediaObjectsUrl)) {
        _tmp_8 = null;
      } else {
        _tmp_8 = _cursor.getString(_cursorIndexOfMediaObjectsUrl);
      }
      _item.setMediaObjectsUrl(_tmp_8);
    }
    final String _tmp_9;
    if (_cursorIndexOfPageFileName != -1) {
      if (_cursor.isNull(_cursorIndexOfPageFileName)) {
        _tmp_9 = null;
      } else {
        _tmp_9 = _cursor.getString(_cursorIndexOfPageFileName);
      }
      _item.setPageFileName(_tmp_9);
    }
    // preview and suggestDoublePageMode use the same nonzero-is-true rule as the other flags.
    final boolean _tmp_10;
    if (_cursorIndexOfPreview != -1) {
      final int _tmp_11;
      _tmp_11 = _cursor.getInt(_cursorIndexOfPreview);
      _tmp_10 = _tmp_11 != 0;
      _item.setPreview(_tmp_10);
    }
    final boolean _tmp_12;
    if (_cursorIndexOfSuggestDoublePageMode != -1) {
      final int _tmp_13;
      _tmp_13 = _cursor.getInt(_cursorIndexOfSuggestDoublePageMode);
      _tmp_12 = _tmp_13 != 0;
      _item.setSuggestDoublePageMode(_tmp_12);
    }
    final String _tmp_14;
    if (_cursorIndexOfThumbnailFileName != -1) {
      if (_cursor.isNull(_cursorIndexOfThumbnailFileName)) {
        _tmp_14 = null;
      } else {
        _tmp_14 = _cursor.getString(_cursorIndexOfThumbnailFileName);
      }
      _item.setThumbnailFileName(_tmp_14);
    }
    final String _tmp_15;
    if (_cursorIndexOfThumbnailUrl != -1) {
      if (_cursor.isNull(_cursorIndexOfThumbnailUrl)) {
        _tmp_15 = null;
      } else {
        _tmp_15 = _cursor.getString(_cursorIndexOfThumbnailUrl);
      }
      _item.setThumbnailUrl(_tmp_15);
    }
    final String _tmp_16;
    if (_cursorIndexOfThumbsPageId != -1) {
      if (_cursor.isNull(_cursorIndexOfThumbsPageId)) {
        _tmp_16 = null;
      } else {
        _tmp_16 = _cursor.getString(_cursorIndexOfThumbsPageId);
      }
      _item.setThumbsPageId(_tmp_16);
    }
    final String _tmp_17;
    if (_cursorIndexOfViewId != -1) {
      if (_cursor.isNull(_cursorIndexOfViewId)) {
        _tmp_17 = null;
      } else {
        _tmp_17 = _cursor.getString(_cursorIndexOfViewId);
      }
      _item.setViewId(_tmp_17);
    }
    final String _tmp_18;
    if (_cursorIndexOfEditionGuid != -1) {
      if (_cursor.isNull(_cursorIndexOfEditionGuid)) {
        _tmp_18 = null;
      } else {
        _tmp_18 = _cursor.getString(_cursorIndexOfEditionGuid);
      }
      _item.setEditionGuid(_tmp_18);
    }
    final String _tmp_19;
    if (_cursorIndexOfName != -1) {
      if (_cursor.isNull(_cursorIndexOfName)) {
        _tmp_19 = null;
      } else {
        _tmp_19 = _cursor.getString(_cursorIndexOfName);
      }
      _item.setName(_tmp_19);
    }
    // Numeric columns are read directly with getInt. A value outside the int range would not fit
    // the int property.
    final int _tmp_20;
    if (_cursorIndexOfPageCount != -1) {
      _tmp_20 = _cursor.getInt(_cursorIndexOfPageCount);
      _item.setPageCount(_tmp_20);
    }
    final int _tmp_21;
    if (_cursorIndexOfPageNum != -1) {
      _tmp_21 = _cursor.getInt(_cursorIndexOfPageNum);
      _item.setPageNum(_tmp_21);
    }
    final int _tmp_22;
    if (_cursorIndexOfParentPage != -1) {
      _tmp_22 = _cursor.getInt(_cursorIndexOfParentPage);
      _item.setParentPage(_tmp_22);
    }
    final String _tmp_23;
    // Writes the uniqueId column's value into pubGuid, the same pairing the bind methods use in
    // reverse.
    if (_cursorIndexOfPubGuid != -1) {
      if (_cursor.isNull(_cursorIndexOfPubGuid)) {
        _tmp_23 = null;
      } else {
        _tmp_23 = _cursor.getString(_cursorIndexOfPubGuid);
      }
      _item.setPubGuid(_tmp_23);
    }
    final String _tmp_24;
    if (_cursorIndexOfIosPid != -1) {
      if (_cursor.isNull(_cursorIndexOfIosPid)) {
        _tmp_24 = null;
      } else {
        _tmp_24 = _cursor.getString(_cursorIndexOfIosPid);
      }
      _item.setIosPid(_tmp_24);
    }
    final String _tmp_25;
    if (_cursorIndexOfId != -1) {
      if (_cursor.isNull(_cursorIndexOfId)) {
        _tmp_25 = null;
      } else {
        _tmp_25 = _cursor.getString(_cursorIndexOfId);
      }
      _item.setId(_tmp_25);
    }
    final String _tmp_26;
    if (_cursorIndexOfDisplayName != -1) {
      if (_cursor.isNull(_cursorIndexOfDisplayName)) {
        _tmp_26 = null;
      } else {
        _tmp_26 = _cursor.getString(_cursorIndexOfDisplayName);
      }
      _item.setDisplayName(_tmp_26);
    }
    final String _tmp_27;
    if (_cursorIndexOfContentDir != -1) {
      if (_cursor.isNull(_cursorIndexOfContentDir)) {
        _tmp_27 = null;
      } else {
        _tmp_27 = _cursor.getString(_cursorIndexOfContentDir);
      }
      _item.setContentDir(_tmp_27);
    }
    final String _tmp_28;
    if (_cursorIndexOfContentType != -1) {
      if (_cursor.isNull(_cursorIndexOfContentType)) {
        _tmp_28 = null;
      } else {
        _tmp_28 = _cursor.getString(_cursorIndexOfContentType);
      }
      _item.setContentType(_tmp_28);
    }
    final String _tmp_29;
    if (_cursorIndexOfFileName != -1) {
      if (_cursor.isNull(_cursorIndexOfFileName)) {
        _tmp_29 = null;
      } else {
        _tmp_29 = _cursor.getString(_cursorIndexOfFileName);
      }
      _item.setFileName(_tmp_29);
    }
    // The bookmark and download flags are restored through setIsBookmarked and setIsDownloaded,
    // one per column.
    final boolean _tmp_30;
    if (_cursorIndexOfIsBookmarked != -1) {
      final int _tmp_31;
      _tmp_31 = _cursor.getInt(_cursorIndexOfIsBookmarked);
      _tmp_30 = _tmp_31 != 0;
      _item.setIsBookmarked(_tmp_30);
    }
    final boolean _tmp_32;
    if (_cursorIndexOfIsDownloaded != -1) {
      final int _tmp_33;
      _tmp_33 = _cursor.getInt(_cursorIndexOfIsDownloaded);
      _tmp_32 = _tmp_33 != 0;
      _item.setIsDownloaded(_tmp_32);
    }
    final String _tmp_34;
    if (_cursorIndexOfPageType != -1) {
      if (_cursor.isNull(_cursorIndexOfPageType)) {
        _tmp_34 = null;
      } else {
        _tmp_34 = _cursor.getString(_cursorIndexOfPageType);
      }
      _item.setPageType(_tmp_34);
    }
    final String _tmp_35;
    if (_cursorIndexOfUrl != -1) {
      if (_cursor.isNull(_cursorIndexOfUrl)) {
        _tmp_35 = null;
      } else {
        _tmp_35 = _cursor.getString(_cursorIndexOfUrl);
      }
      _item.setUrl(_tmp_35);
    }
    final String _tmp_36;
    if (_cursorIndexOfKey != -1) {
      if (_cursor.isNull(_cursorIndexOfKey)) {
        _tmp_36 = null;
      } else {
        _tmp_36 = _cursor.getString(_cursorIndexOfKey);
      }
      _item.setKey(_tmp_36);
    }
    final boolean _tmp_37;
    if (_cursorIndexOfIsFromZip != -1) {
      final int _tmp_38;
      _tmp_38 = _cursor.getInt(_cursorIndexOfIsFromZip);
      _tmp_37 = _tmp_38 != 0;
      _item.setIsFromZip(_tmp_37);
    }
    final boolean _tmp_39;
    if (_cursorIndexOfIsEncrypted != -1) {
      final int _tmp_40;
      _tmp_40 = _cursor.getInt(_cursorIndexOfIsEncrypted);
      _tmp_39 = _tmp_40 != 0;
      _item.setIsEncrypted(_tmp_39);
    }
    // lastModified is read with getLong, matching the bindLong used when writing, so the full
    // 64-bit value round-trips.
    final long _tmp_41;
    if (_cursorIndexOfLastModified != -1) {
      _tmp_41 = _cursor.getLong(_cursorIndexOfLastModified);
      _item.setLastModified(_tmp_41);
    }
    // Properties whose columns were not selected keep their default values on the returned object.
    return _item;
  }
}
