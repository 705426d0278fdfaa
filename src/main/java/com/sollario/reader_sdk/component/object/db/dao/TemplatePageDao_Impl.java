/*
 * Stores TemplatePage objects in the `TemplatePage` table of a Room database and reads them back,
 * mapping 53 columns to the object's getters and setters. The constructor builds four statement
 * adapters once: insert-or-ignore, delete by `id`, update-or-replace by `id`, and a plain insert
 * that falls back to an update. Each public write method runs one adapter call inside a
 * transaction that commits only if the call returns normally. Composite methods inherited from
 * TemplatePageDao are wrapped in the same begin, mark-successful, end pattern. Reads use either
 * fixed SQL that must return every column, or caller-supplied queries mapped through one shared
 * cursor-to-object helper, optionally wrapped in LiveData that re-runs when tables change.
 */
package com.sollario.reader_sdk.component.object.db.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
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

import com.sollario.reader_sdk.component.object.content.template.TemplatePage;
import com.sollario.reader_sdk.component.object.db.Converters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements the abstract queries of TemplatePageDao and wraps its concrete composite methods in
 * transactions. The annotation silences the unchecked-generic and deprecation warnings raised by
 * the code below.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TemplatePageDao_Impl extends TemplatePageDao {
  // The database that every statement, query and transaction in this DAO runs against. All
  // adapters below are built with it, so their statements and the transactions opened by the
  // wrapper methods use the same database.
  private final RoomDatabase __db;

  // Writes rows with INSERT OR IGNORE, so a page whose key already exists is skipped rather than
  // overwriting the row or throwing. The insert methods then report -1 for that row, because
  // SQLite's executeInsert gives -1 when no row was inserted.
  private final EntityInsertionAdapter<TemplatePage> __insertionAdapterOfTemplatePage;

  // Deletes by the `id` column alone; every other field of the passed object is ignored. An object
  // that carries only the right id is therefore enough to remove the stored row.
  private final EntityDeletionOrUpdateAdapter<TemplatePage> __deletionAdapterOfTemplatePage;

  // Rewrites all 53 columns of the row whose `id` matches. Because it uses UPDATE OR REPLACE, new
  // values that collide with another row's unique key make SQLite delete that other row instead of
  // failing the statement.
  private final EntityDeletionOrUpdateAdapter<TemplatePage> __updateAdapterOfTemplatePage;

  // Pairs a plain INSERT with a plain UPDATE. The insert is tried first, and the update runs only
  // when the insert fails on a unique-key conflict. This gives insert-or-update behaviour without
  // the row deletion that a REPLACE conflict clause would cause.
  private final EntityUpsertionAdapter<TemplatePage> __upsertionAdapterOfTemplatePage;

  // Builds all four adapters eagerly so each keeps its SQL text and bind logic for the lifetime of
  // the DAO. Each bind method must supply values in exactly the column order of its own SQL,
  // because statement parameters are matched by 1-based position, not by column name.
  public TemplatePageDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTemplatePage = new EntityInsertionAdapter<TemplatePage>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The column list fixes the parameter numbers used in bind below: `level` is parameter 1
        // and `lastModified` is parameter 53. Adding or reordering a column means renumbering
        // every later bind call in all four adapters. The cursor reads elsewhere look columns up
        // by name and are not affected.
        return "INSERT OR IGNORE INTO `TemplatePage` (`level`,`section`,`articles`,`mAdverts`,`isFullPage`,`platformId`,`originalTemplateName`,`templateName`,`sectionColour`,`orderBy`,`isSectionPage`,`mPuzzles`,`mHyperlinks`,`appendToUrl`,`external`,`interactive`,`disableDoubleTap`,`disableLoadInAdvance`,`pullout`,`customUniqueId`,`author`,`customArticleId`,`loadedSafely`,`mediaObjects`,`mediaObjectsFileName`,`mediaObjectsUrl`,`pageFileName`,`preview`,`suggestDoublePageMode`,`thumbnailFileName`,`thumbnailUrl`,`thumbsPageId`,`viewId`,`editionGuid`,`name`,`pageCount`,`pageNum`,`parentPage`,`uniqueId`,`iosPid`,`id`,`displayName`,`contentDir`,`contentType`,`fileName`,`isBookmarked`,`isDownloaded`,`pageType`,`url`,`key`,`isFromZip`,`isEncrypted`,`lastModified`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Copies one TemplatePage into the statement before each execution. A statement may be
      // reused for several entities in a batch and its previous values stay bound until
      // overwritten. That is why every index is bound on every call, with an explicit bindNull for
      // null values instead of skipping them.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final TemplatePage entity) {
        // Nullable string fields are written as SQL NULL. When read back, the isNull check turns
        // them into Java null again, so null survives the round trip rather than becoming an empty
        // string.
        if (entity.getLevel() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getLevel());
        }
        if (entity.getSection() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getSection());
        }
        // List-valued fields are flattened into one text value by Converters before binding. If
        // the converter returns null, the column gets NULL, and a later read passes that null to
        // fromStringToTemplateArticleStubsList. What an empty list becomes is decided inside
        // Converters.
        final String _tmp = Converters.fromTemplateArticleStubsListToString(entity.getArticles());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp);
        }
        // Adverts follow the same serialize-to-text rule through their own converter pair. The
        // writer here and the reader in the queries must stay matched, or stored rows become
        // unreadable.
        final String _tmp_1 = Converters.fromTemplateAdvertListToString(entity.getAdverts());
        if (_tmp_1 == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp_1);
        }
        // Booleans are stored as the integers 1 or 0; for example, a full-page entity writes 1
        // into `isFullPage`. Every read path treats any non-zero integer as true.
        final int _tmp_2 = entity.isFullPage() ? 1 : 0;
        statement.bindLong(5, _tmp_2);
        // Primitive ints are bound directly with no null check because they cannot be null.
        // platformId, orderBy, pageCount, pageNum and parentPage all follow this rule, so a field
        // never set on the object is stored as its Java default, 0.
        statement.bindLong(6, entity.getPlatformId());
        if (entity.getOriginalTemplateName() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getOriginalTemplateName());
        }
        if (entity.getTemplateName() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getTemplateName());
        }
        if (entity.getSectionColour() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getSectionColour());
        }
        statement.bindLong(10, entity.getOrderBy());
        // The value from getIsSectionPage is turned into text by Converters. The `isSectionPage`
        // column therefore holds a string, unlike the boolean-looking columns elsewhere in this
        // table that hold 0 or 1.
        final String _tmp_3 = Converters.fromSectionEnumToString(entity.getIsSectionPage());
        if (_tmp_3 == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, _tmp_3);
        }
        // Puzzles are serialized to text like articles and adverts; a null result from the
        // converter is stored as NULL.
        final String _tmp_4 = Converters.fromTemplatePuzzleListToString(entity.getPuzzles());
        if (_tmp_4 == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, _tmp_4);
        }
        // The hyperlink strings are joined into a single text value by fromListToString and split
        // again on read by fromStringToList.
        final String _tmp_5 = Converters.fromListToString(entity.getHyperlinks());
        if (_tmp_5 == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, _tmp_5);
        }
        if (entity.getAppendToUrl() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getAppendToUrl());
        }
        // The next five flags, from external to pullout, each become 1 or 0 in parameters 15 to
        // 19, following the same boolean rule as isFullPage.
        final int _tmp_6 = entity.isExternal() ? 1 : 0;
        statement.bindLong(15, _tmp_6);
        final int _tmp_7 = entity.isInteractive() ? 1 : 0;
        statement.bindLong(16, _tmp_7);
        final int _tmp_8 = entity.isDisableDoubleTap() ? 1 : 0;
        statement.bindLong(17, _tmp_8);
        final int _tmp_9 = entity.isDisableLoadInAdvance() ? 1 : 0;
        statement.bindLong(18, _tmp_9);
        final int _tmp_10 = entity.isPullout() ? 1 : 0;
        statement.bindLong(19, _tmp_10);
        if (entity.getCustomUniqueId() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getCustomUniqueId());
        }
        if (entity.getAuthor() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getAuthor());
        }
        if (entity.getCustomArticleId() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getCustomArticleId());
        }
        // loadedSafely is stored as 1 or 0 in parameter 23, between the author and media-object
        // columns, matching its position in the SQL column list.
        final int _tmp_11 = entity.isLoadedSafely() ? 1 : 0;
        statement.bindLong(23, _tmp_11);
        // The media-object list is stored as serialized text in parameter 24. Its file name and
        // URL are kept as separate plain string columns in parameters 25 and 26.
        final String _tmp_12 = Converters.fromMediaObjectListToString(entity.getMediaObjects());
        if (_tmp_12 == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, _tmp_12);
        }
        if (entity.getMediaObjectsFileName() == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, entity.getMediaObjectsFileName());
        }
        if (entity.getMediaObjectsUrl() == null) {
          statement.bindNull(26);
        } else {
          statement.bindString(26, entity.getMediaObjectsUrl());
        }
        if (entity.getPageFileName() == null) {
          statement.bindNull(27);
        } else {
          statement.bindString(27, entity.getPageFileName());
        }
        final int _tmp_13 = entity.isPreview() ? 1 : 0;
        statement.bindLong(28, _tmp_13);
        final int _tmp_14 = entity.isSuggestDoublePageMode() ? 1 : 0;
        statement.bindLong(29, _tmp_14);
        if (entity.getThumbnailFileName() == null) {
          statement.bindNull(30);
        } else {
          statement.bindString(30, entity.getThumbnailFileName());
        }
        if (entity.getThumbnailUrl() == null) {
          statement.bindNull(31);
        } else {
          statement.bindString(31, entity.getThumbnailUrl());
        }
        if (entity.getThumbsPageId() == null) {
          statement.bindNull(32);
        } else {
          statement.bindString(32, entity.getThumbsPageId());
        }
        if (entity.getViewId() == null) {
          statement.bindNull(33);
        } else {
          statement.bindString(33, entity.getViewId());
        }
        if (entity.getEditionGuid() == null) {
          statement.bindNull(34);
        } else {
          statement.bindString(34, entity.getEditionGuid());
        }
        if (entity.getName() == null) {
          statement.bindNull(35);
        } else {
          statement.bindString(35, entity.getName());
        }
        // Parameters 36 to 38 take the three int page fields in the order pageCount, pageNum,
        // parentPage. Because they are plain ints, an unset value is stored as 0, not NULL.
        statement.bindLong(36, entity.getPageCount());
        statement.bindLong(37, entity.getPageNum());
        statement.bindLong(38, entity.getParentPage());
        // Parameter 39 is the `uniqueId` column, but its value comes from getPubGuid. Reads
        // reverse this by loading `uniqueId` into setPubGuid. Code that searches for either name
        // must look for the other as well.
        if (entity.getPubGuid() == null) {
          statement.bindNull(39);
        } else {
          statement.bindString(39, entity.getPubGuid());
        }
        if (entity.getIosPid() == null) {
          statement.bindNull(40);
        } else {
          statement.bindString(40, entity.getIosPid());
        }
        // `id` is bound here as an ordinary column. The delete and update adapters find rows by
        // this same value, so the id set when a page is inserted is the one later deletes and
        // updates must carry.
        if (entity.getId() == null) {
          statement.bindNull(41);
        } else {
          statement.bindString(41, entity.getId());
        }
        if (entity.getDisplayName() == null) {
          statement.bindNull(42);
        } else {
          statement.bindString(42, entity.getDisplayName());
        }
        if (entity.getContentDir() == null) {
          statement.bindNull(43);
        } else {
          statement.bindString(43, entity.getContentDir());
        }
        if (entity.getContentType() == null) {
          statement.bindNull(44);
        } else {
          statement.bindString(44, entity.getContentType());
        }
        if (entity.getFileName() == null) {
          statement.bindNull(45);
        } else {
          statement.bindString(45, entity.getFileName());
        }
        // isBookmarked is stored as 1 or 0. This matters to the bookmark queries below, which
        // match with `== 1` rather than a non-zero test.
        final int _tmp_15 = entity.isBookmarked() ? 1 : 0;
        statement.bindLong(46, _tmp_15);
        final int _tmp_16 = entity.isDownloaded() ? 1 : 0;
        statement.bindLong(47, _tmp_16);
        if (entity.getPageType() == null) {
          statement.bindNull(48);
        } else {
          statement.bindString(48, entity.getPageType());
        }
        if (entity.getUrl() == null) {
          statement.bindNull(49);
        } else {
          statement.bindString(49, entity.getUrl());
        }
        if (entity.getKey() == null) {
          statement.bindNull(50);
        } else {
          statement.bindString(50, entity.getKey());
        }
        final int _tmp_17 = entity.isFromZip() ? 1 : 0;
        statement.bindLong(51, _tmp_17);
        final int _tmp_18 = entity.isEncrypted() ? 1 : 0;
        statement.bindLong(52, _tmp_18);
        // lastModified is a long, bound as a 64-bit integer and read back with getLong, so values
        // beyond int range are kept intact.
        statement.bindLong(53, entity.getLastModified());
      }
    };
    this.__deletionAdapterOfTemplatePage = new EntityDeletionOrUpdateAdapter<TemplatePage>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Rows are matched by `id` only. Deleting an object whose id has no stored row changes
        // nothing and raises no error.
        return "DELETE FROM `TemplatePage` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final TemplatePage entity) {
        // A null id binds NULL, and `id` = NULL is never true in SQL, so no row is deleted for
        // such an object.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
      }
    };
    this.__updateAdapterOfTemplatePage = new EntityDeletionOrUpdateAdapter<TemplatePage>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Every column, including `id` itself, is set, and the WHERE clause uses the id again as
        // parameter 54. Both values come from the same getId, so this statement rewrites a row's
        // other columns but can never move a row to a new id.
        return "UPDATE OR REPLACE `TemplatePage` SET `level` = ?,`section` = ?,`articles` = ?,`mAdverts` = ?,`isFullPage` = ?,`platformId` = ?,`originalTemplateName` = ?,`templateName` = ?,`sectionColour` = ?,`orderBy` = ?,`isSectionPage` = ?,`mPuzzles` = ?,`mHyperlinks` = ?,`appendToUrl` = ?,`external` = ?,`interactive` = ?,`disableDoubleTap` = ?,`disableLoadInAdvance` = ?,`pullout` = ?,`customUniqueId` = ?,`author` = ?,`customArticleId` = ?,`loadedSafely` = ?,`mediaObjects` = ?,`mediaObjectsFileName` = ?,`mediaObjectsUrl` = ?,`pageFileName` = ?,`preview` = ?,`suggestDoublePageMode` = ?,`thumbnailFileName` = ?,`thumbnailUrl` = ?,`thumbsPageId` = ?,`viewId` = ?,`editionGuid` = ?,`name` = ?,`pageCount` = ?,`pageNum` = ?,`parentPage` = ?,`uniqueId` = ?,`iosPid` = ?,`id` = ?,`displayName` = ?,`contentDir` = ?,`contentType` = ?,`fileName` = ?,`isBookmarked` = ?,`isDownloaded` = ?,`pageType` = ?,`url` = ?,`key` = ?,`isFromZip` = ?,`isEncrypted` = ?,`lastModified` = ? WHERE `id` = ?";
      }

      // Binds the same 53 values as the insert adapter in the same order, then one extra value for
      // the WHERE clause. The SQL above expects exactly 54 parameters.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final TemplatePage entity) {
        if (entity.getLevel() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getLevel());
        }
        if (entity.getSection() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getSection());
        }
        // Serialized columns go through the same Converters writers as in the insert adapter, so
        // an updated row stores the same text an insert of that object would.
        final String _tmp = Converters.fromTemplateArticleStubsListToString(entity.getArticles());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp);
        }
        final String _tmp_1 = Converters.fromTemplateAdvertListToString(entity.getAdverts());
        if (_tmp_1 == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp_1);
        }
        final int _tmp_2 = entity.isFullPage() ? 1 : 0;
        statement.bindLong(5, _tmp_2);
        statement.bindLong(6, entity.getPlatformId());
        if (entity.getOriginalTemplateName() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getOriginalTemplateName());
        }
        if (entity.getTemplateName() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getTemplateName());
        }
        if (entity.getSectionColour() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getSectionColour());
        }
        statement.bindLong(10, entity.getOrderBy());
        final String _tmp_3 = Converters.fromSectionEnumToString(entity.getIsSectionPage());
        if (_tmp_3 == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, _tmp_3);
        }
        final String _tmp_4 = Converters.fromTemplatePuzzleListToString(entity.getPuzzles());
        if (_tmp_4 == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, _tmp_4);
        }
        final String _tmp_5 = Converters.fromListToString(entity.getHyperlinks());
        if (_tmp_5 == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, _tmp_5);
        }
        if (entity.getAppendToUrl() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getAppendToUrl());
        }
        final int _tmp_6 = entity.isExternal() ? 1 : 0;
        statement.bindLong(15, _tmp_6);
        final int _tmp_7 = entity.isInteractive() ? 1 : 0;
        statement.bindLong(16, _tmp_7);
        final int _tmp_8 = entity.isDisableDoubleTap() ? 1 : 0;
        statement.bindLong(17, _tmp_8);
        final int _tmp_9 = entity.isDisableLoadInAdvance() ? 1 : 0;
        statement.bindLong(18, _tmp_9);
        final int _tmp_10 = entity.isPullout() ? 1 : 0;
        statement.bindLong(19, _tmp_10);
        if (entity.getCustomUniqueId() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getCustomUniqueId());
        }
        if (entity.getAuthor() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getAuthor());
        }
        if (entity.getCustomArticleId() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getCustomArticleId());
        }
        final int _tmp_11 = entity.isLoadedSafely() ? 1 : 0;
        statement.bindLong(23, _tmp_11);
        final String _tmp_12 = Converters.fromMediaObjectListToString(entity.getMediaObjects());
        if (_tmp_12 == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, _tmp_12);
        }
        if (entity.getMediaObjectsFileName() == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, entity.getMediaObjectsFileName());
        }
        if (entity.getMediaObjectsUrl() == null) {
          statement.bindNull(26);
        } else {
          statement.bindString(26, entity.getMediaObjectsUrl());
        }
        if (entity.getPageFileName() == null) {
          statement.bindNull(27);
        } else {
          statement.bindString(27, entity.getPageFileName());
        }
        final int _tmp_13 = entity.isPreview() ? 1 : 0;
        statement.bindLong(28, _tmp_13);
        final int _tmp_14 = entity.isSuggestDoublePageMode() ? 1 : 0;
        statement.bindLong(29, _tmp_14);
        if (entity.getThumbnailFileName() == null) {
          statement.bindNull(30);
        } else {
          statement.bindString(30, entity.getThumbnailFileName());
        }
        if (entity.getThumbnailUrl() == null) {
          statement.bindNull(31);
        } else {
          statement.bindString(31, entity.getThumbnailUrl());
        }
        if (entity.getThumbsPageId() == null) {
          statement.bindNull(32);
        } else {
          statement.bindString(32, entity.getThumbsPageId());
        }
        if (entity.getViewId() == null) {
          statement.bindNull(33);
        } else {
          statement.bindString(33, entity.getViewId());
        }
        if (entity.getEditionGuid() == null) {
          statement.bindNull(34);
        } else {
          statement.bindString(34, entity.getEditionGuid());
        }
        if (entity.getName() == null) {
          statement.bindNull(35);
        } else {
          statement.bindString(35, entity.getName());
        }
        statement.bindLong(36, entity.getPageCount());
        statement.bindLong(37, entity.getPageNum());
        statement.bindLong(38, entity.getParentPage());
        if (entity.getPubGuid() == null) {
          statement.bindNull(39);
        } else {
          statement.bindString(39, entity.getPubGuid());
        }
        if (entity.getIosPid() == null) {
          statement.bindNull(40);
        } else {
          statement.bindString(40, entity.getIosPid());
        }
        // Parameter 41 sets the `id` column to the entity's own id; it is the same value that
        // parameter 54 later uses to locate the row.
        if (entity.getId() == null) {
          statement.bindNull(41);
        } else {
          statement.bindString(41, entity.getId());
        }
        if (entity.getDisplayName() == null) {
          statement.bindNull(42);
        } else {
          statement.bindString(42, entity.getDisplayName());
        }
        if (entity.getContentDir() == null) {
          statement.bindNull(43);
        } else {
          statement.bindString(43, entity.getContentDir());
        }
        if (entity.getContentType() == null) {
          statement.bindNull(44);
        } else {
          statement.bindString(44, entity.getContentType());
        }
        if (entity.getFileName() == null) {
          statement.bindNull(45);
        } else {
          statement.bindString(45, entity.getFileName());
        }
        final int _tmp_15 = entity.isBookmarked() ? 1 : 0;
        statement.bindLong(46, _tmp_15);
        final int _tmp_16 = entity.isDownloaded() ? 1 : 0;
        statement.bindLong(47, _tmp_16);
        if (entity.getPageType() == null) {
          statement.bindNull(48);
        } else {
          statement.bindString(48, entity.getPageType());
        }
        if (entity.getUrl() == null) {
          statement.bindNull(49);
        } else {
          statement.bindString(49, entity.getUrl());
        }
        if (entity.getKey() == null) {
          statement.bindNull(50);
        } else {
          statement.bindString(50, entity.getKey());
        }
        final int _tmp_17 = entity.isFromZip() ? 1 : 0;
        statement.bindLong(51, _tmp_17);
        final int _tmp_18 = entity.isEncrypted() ? 1 : 0;
        statement.bindLong(52, _tmp_18);
        statement.bindLong(53, entity.getLastModified());
        // Parameter 54 feeds `WHERE id = ?`. An entity whose id matches no stored row updates
        // nothing, and no new row is created.
        if (entity.getId() == null) {
          statement.bindNull(54);
        } else {
          statement.bindString(54, entity.getId());
        }
      }
    };
    // The first adapter of the upsert pair INSERTs with no conflict clause, so a duplicate key
    // raises a constraint error. EntityUpsertionAdapter catches a unique-constraint failure and
    // then runs the second adapter's UPDATE for the same entity.
    this.__upsertionAdapterOfTemplatePage = new EntityUpsertionAdapter<TemplatePage>(new EntityInsertionAdapter<TemplatePage>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // This INSERT has no OR IGNORE, unlike the insertion adapter above. The conflict must
        // surface as an exception for the upsert to switch to its update.
        return "INSERT INTO `TemplatePage` (`level`,`section`,`articles`,`mAdverts`,`isFullPage`,`platformId`,`originalTemplateName`,`templateName`,`sectionColour`,`orderBy`,`isSectionPage`,`mPuzzles`,`mHyperlinks`,`appendToUrl`,`external`,`interactive`,`disableDoubleTap`,`disableLoadInAdvance`,`pullout`,`customUniqueId`,`author`,`customArticleId`,`loadedSafely`,`mediaObjects`,`mediaObjectsFileName`,`mediaObjectsUrl`,`pageFileName`,`preview`,`suggestDoublePageMode`,`thumbnailFileName`,`thumbnailUrl`,`thumbsPageId`,`viewId`,`editionGuid`,`name`,`pageCount`,`pageNum`,`parentPage`,`uniqueId`,`iosPid`,`id`,`displayName`,`contentDir`,`contentType`,`fileName`,`isBookmarked`,`isDownloaded`,`pageType`,`url`,`key`,`isFromZip`,`isEncrypted`,`lastModified`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds the same 53 values as the other adapters. Both halves of the upsert pair must bind
      // identically, or a page would be stored differently depending on whether it was new or
      // already present.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          final TemplatePage entity) {
        // Null handling matches the plain insert, so a page written by upsert and one written by
        // insert read back the same.
        if (entity.getLevel() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getLevel());
        }
        if (entity.getSection() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getSection());
        }
        final String _tmp = Converters.fromTemplateArticleStubsListToString(entity.getArticles());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp);
        }
        final String _tmp_1 = Converters.fromTemplateAdvertListToString(entity.getAdverts());
        if (_tmp_1 == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp_1);
        }
        final int _tmp_2 = entity.isFullPage() ? 1 : 0;
        statement.bindLong(5, _tmp_2);
        statement.bindLong(6, entity.getPlatformId());
        if (entity.getOriginalTemplateName() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getOriginalTemplateName());
        }
        if (entity.getTemplateName() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getTemplateName());
        }
        if (entity.getSectionColour() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getSectionColour());
        }
        statement.bindLong(10, entity.getOrderBy());
        final String _tmp_3 = Converters.fromSectionEnumToString(entity.getIsSectionPage());
        if (_tmp_3 == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, _tmp_3);
        }
        final String _tmp_4 = Converters.fromTemplatePuzzleListToString(entity.getPuzzles());
        if (_tmp_4 == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, _tmp_4);
        }
        final String _tmp_5 = Converters.fromListToString(entity.getHyperlinks());
        if (_tmp_5 == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, _tmp_5);
        }
        if (entity.getAppendToUrl() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getAppendToUrl());
        }
        final int _tmp_6 = entity.isExternal() ? 1 : 0;
        statement.bindLong(15, _tmp_6);
        final int _tmp_7 = entity.isInteractive() ? 1 : 0;
        statement.bindLong(16, _tmp_7);
        final int _tmp_8 = entity.isDisableDoubleTap() ? 1 : 0;
        statement.bindLong(17, _tmp_8);
        final int _tmp_9 = entity.isDisableLoadInAdvance() ? 1 : 0;
        statement.bindLong(18, _tmp_9);
        final int _tmp_10 = entity.isPullout() ? 1 : 0;
        statement.bindLong(19, _tmp_10);
        if (entity.getCustomUniqueId() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getCustomUniqueId());
        }
        if (entity.getAuthor() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getAuthor());
        }
        if (entity.getCustomArticleId() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getCustomArticleId());
        }
        final int _tmp_11 = entity.isLoadedSafely() ? 1 : 0;
        statement.bindLong(23, _tmp_11);
        final String _tmp_12 = Converters.fromMediaObjectListToString(entity.getMediaObjects());
        if (_tmp_12 == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, _tmp_12);
        }
        if (entity.getMediaObjectsFileName() == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, entity.getMediaObjectsFileName());
        }
        if (entity.getMediaObjectsUrl() == null) {
          statement.bindNull(26);
        } else {
          statement.bindString(26, entity.getMediaObjectsUrl());
        }
        if (entity.getPageFileName() == null) {
          statement.bindNull(27);
        } else {
          statement.bindString(27, entity.getPageFileName());
        }
        final int _tmp_13 = entity.isPreview() ? 1 : 0;
        statement.bindLong(28, _tmp_13);
        final int _tmp_14 = entity.isSuggestDoublePageMode() ? 1 : 0;
        statement.bindLong(29, _tmp_14);
        if (entity.getThumbnailFileName() == null) {
          statement.bindNull(30);
        } else {
          statement.bindString(30, entity.getThumbnailFileName());
        }
        if (entity.getThumbnailUrl() == null) {
          statement.bindNull(31);
        } else {
          statement.bindString(31, entity.getThumbnailUrl());
        }
        if (entity.getThumbsPageId() == null) {
          statement.bindNull(32);
        } else {
          statement.bindString(32, entity.getThumbsPageId());
        }
        if (entity.getViewId() == null) {
          statement.bindNull(33);
        } else {
          statement.bindString(33, entity.getViewId());
        }
        if (entity.getEditionGuid() == null) {
          statement.bindNull(34);
        } else {
          statement.bindString(34, entity.getEditionGuid());
        }
        if (entity.getName() == null) {
          statement.bindNull(35);
        } else {
          statement.bindString(35, entity.getName());
        }
        statement.bindLong(36, entity.getPageCount());
        statement.bindLong(37, entity.getPageNum());
        statement.bindLong(38, entity.getParentPage());
        if (entity.getPubGuid() == null) {
          statement.bindNull(39);
        } else {
          statement.bindString(39, entity.getPubGuid());
        }
        if (entity.getIosPid() == null) {
          statement.bindNull(40);
        } else {
          statement.bindString(40, entity.getIosPid());
        }
        if (entity.getId() == null) {
          statement.bindNull(41);
        } else {
          statement.bindString(41, entity.getId());
        }
        if (entity.getDisplayName() == null) {
          statement.bindNull(42);
        } else {
          statement.bindString(42, entity.getDisplayName());
        }
        if (entity.getContentDir() == null) {
          statement.bindNull(43);
        } else {
          statement.bindString(43, entity.getContentDir());
        }
        if (entity.getContentType() == null) {
          statement.bindNull(44);
        } else {
          statement.bindString(44, entity.getContentType());
        }
        if (entity.getFileName() == null) {
          statement.bindNull(45);
        } else {
          statement.bindString(45, entity.getFileName());
        }
        final int _tmp_15 = entity.isBookmarked() ? 1 : 0;
        statement.bindLong(46, _tmp_15);
        final int _tmp_16 = entity.isDownloaded() ? 1 : 0;
        statement.bindLong(47, _tmp_16);
        if (entity.getPageType() == null) {
          statement.bindNull(48);
        } else {
          statement.bindString(48, entity.getPageType());
        }
        if (entity.getUrl() == null) {
          statement.bindNull(49);
        } else {
          statement.bindString(49, entity.getUrl());
        }
        if (entity.getKey() == null) {
          statement.bindNull(50);
        } else {
          statement.bindString(50, entity.getKey());
        }
        final int _tmp_17 = entity.isFromZip() ? 1 : 0;
        statement.bindLong(51, _tmp_17);
        final int _tmp_18 = entity.isEncrypted() ? 1 : 0;
        statement.bindLong(52, _tmp_18);
        statement.bindLong(53, entity.getLastModified());
      }
    }, new EntityDeletionOrUpdateAdapter<TemplatePage>(__db) {
      // The update half of the upsert, used only after the insert half has hit a unique-key
      // conflict.
      @Override
      @NonNull
      protected String createQuery() {
        // This is a plain UPDATE without OR REPLACE. If the new values break another unique
        // constraint, the upsert throws instead of deleting the other row as replace would.
        return "UPDATE `TemplatePage` SET `level` = ?,`section` = ?,`articles` = ?,`mAdverts` = ?,`isFullPage` = ?,`platformId` = ?,`originalTemplateName` = ?,`templateName` = ?,`sectionColour` = ?,`orderBy` = ?,`isSectionPage` = ?,`mPuzzles` = ?,`mHyperlinks` = ?,`appendToUrl` = ?,`external` = ?,`interactive` = ?,`disableDoubleTap` = ?,`disableLoadInAdvance` = ?,`pullout` = ?,`customUniqueId` = ?,`author` = ?,`customArticleId` = ?,`loadedSafely` = ?,`mediaObjects` = ?,`mediaObjectsFileName` = ?,`mediaObjectsUrl` = ?,`pageFileName` = ?,`preview` = ?,`suggestDoublePageMode` = ?,`thumbnailFileName` = ?,`thumbnailUrl` = ?,`thumbsPageId` = ?,`viewId` = ?,`editionGuid` = ?,`name` = ?,`pageCount` = ?,`pageNum` = ?,`parentPage` = ?,`uniqueId` = ?,`iosPid` = ?,`id` = ?,`displayName` = ?,`contentDir` = ?,`contentType` = ?,`fileName` = ?,`isBookmarked` = ?,`isDownloaded` = ?,`pageType` = ?,`url` = ?,`key` = ?,`isFromZip` = ?,`isEncrypted` = ?,`lastModified` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          final TemplatePage entity) {
        if (entity.getLevel() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getLevel());
        }
        if (entity.getSection() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getSection());
        }
        // Serialized fields use the same Converters writers here, keeping the fallback update
        // consistent with the insert half.
        final String _tmp = Converters.fromTemplateArticleStubsListToString(entity.getArticles());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp);
        }
        final String _tmp_1 = Converters.fromTemplateAdvertListToString(entity.getAdverts());
        if (_tmp_1 == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp_1);
        }
        final int _tmp_2 = entity.isFullPage() ? 1 : 0;
        statement.bindLong(5, _tmp_2);
        statement.bindLong(6, entity.getPlatformId());
        if (entity.getOriginalTemplateName() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getOriginalTemplateName());
        }
        if (entity.getTemplateName() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getTemplateName());
        }
        if (entity.getSectionColour() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getSectionColour());
        }
        statement.bindLong(10, entity.getOrderBy());
        final String _tmp_3 = Converters.fromSectionEnumToString(entity.getIsSectionPage());
        if (_tmp_3 == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, _tmp_3);
        }
        final String _tmp_4 = Converters.fromTemplatePuzzleListToString(entity.getPuzzles());
        if (_tmp_4 == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, _tmp_4);
        }
        final String _tmp_5 = Converters.fromListToString(entity.getHyperlinks());
        if (_tmp_5 == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, _tmp_5);
        }
        if (entity.getAppendToUrl() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getAppendToUrl());
        }
        final int _tmp_6 = entity.isExternal() ? 1 : 0;
        statement.bindLong(15, _tmp_6);
        final int _tmp_7 = entity.isInteractive() ? 1 : 0;
        statement.bindLong(16, _tmp_7);
        final int _tmp_8 = entity.isDisableDoubleTap() ? 1 : 0;
        statement.bindLong(17, _tmp_8);
        final int _tmp_9 = entity.isDisableLoadInAdvance() ? 1 : 0;
        statement.bindLong(18, _tmp_9);
        final int _tmp_10 = entity.isPullout() ? 1 : 0;
        statement.bindLong(19, _tmp_10);
        if (entity.getCustomUniqueId() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getCustomUniqueId());
        }
        if (entity.getAuthor() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getAuthor());
        }
        if (entity.getCustomArticleId() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getCustomArticleId());
        }
        final int _tmp_11 = entity.isLoadedSafely() ? 1 : 0;
        statement.bindLong(23, _tmp_11);
        final String _tmp_12 = Converters.fromMediaObjectListToString(entity.getMediaObjects());
        if (_tmp_12 == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, _tmp_12);
        }
        if (entity.getMediaObjectsFileName() == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, entity.getMediaObjectsFileName());
        }
        if (entity.getMediaObjectsUrl() == null) {
          statement.bindNull(26);
        } else {
          statement.bindString(26, entity.getMediaObjectsUrl());
        }
        if (entity.getPageFileName() == null) {
          statement.bindNull(27);
        } else {
          statement.bindString(27, entity.getPageFileName());
        }
        final int _tmp_13 = entity.isPreview() ? 1 : 0;
        statement.bindLong(28, _tmp_13);
        final int _tmp_14 = entity.isSuggestDoublePageMode() ? 1 : 0;
        statement.bindLong(29, _tmp_14);
        if (entity.getThumbnailFileName() == null) {
          statement.bindNull(30);
        } else {
          statement.bindString(30, entity.getThumbnailFileName());
        }
        if (entity.getThumbnailUrl() == null) {
          statement.bindNull(31);
        } else {
          statement.bindString(31, entity.getThumbnailUrl());
        }
        if (entity.getThumbsPageId() == null) {
          statement.bindNull(32);
        } else {
          statement.bindString(32, entity.getThumbsPageId());
        }
        if (entity.getViewId() == null) {
          statement.bindNull(33);
        } else {
          statement.bindString(33, entity.getViewId());
        }
        if (entity.getEditionGuid() == null) {
          statement.bindNull(34);
        } else {
          statement.bindString(34, entity.getEditionGuid());
        }
        if (entity.getName() == null) {
          statement.bindNull(35);
        } else {
          statement.bindString(35, entity.getName());
        }
        statement.bindLong(36, entity.getPageCount());
        statement.bindLong(37, entity.getPageNum());
        statement.bindLong(38, entity.getParentPage());
        if (entity.getPubGuid() == null) {
          statement.bindNull(39);
        } else {
          statement.bindString(39, entity.getPubGuid());
        }
        if (entity.getIosPid() == null) {
          statement.bindNull(40);
        } else {
          statement.bindString(40, entity.getIosPid());
        }
        if (entity.getId() == null) {
          statement.bindNull(41);
        } else {
          statement.bindString(41, entity.getId());
        }
        if (entity.getDisplayName() == null) {
          statement.bindNull(42);
        } else {
          statement.bindString(42, entity.getDisplayName());
        }
        if (entity.getContentDir() == null) {
          statement.bindNull(43);
        } else {
          statement.bindString(43, entity.getContentDir());
        }
        if (entity.getContentType() == null) {
          statement.bindNull(44);
        } else {
          statement.bindString(44, entity.getContentType());
        }
        if (entity.getFileName() == null) {
          statement.bindNull(45);
        } else {
          statement.bindString(45, entity.getFileName());
        }
        final int _tmp_15 = entity.isBookmarked() ? 1 : 0;
        statement.bindLong(46, _tmp_15);
        final int _tmp_16 = entity.isDownloaded() ? 1 : 0;
        statement.bindLong(47, _tmp_16);
        if (entity.getPageType() == null) {
          statement.bindNull(48);
        } else {
          statement.bindString(48, entity.getPageType());
        }
        if (entity.getUrl() == null) {
          statement.bindNull(49);
        } else {
          statement.bindString(49, entity.getUrl());
        }
        if (entity.getKey() == null) {
          statement.bindNull(50);
        } else {
          statement.bindString(50, entity.getKey());
        }
        final int _tmp_17 = entity.isFromZip() ? 1 : 0;
        statement.bindLong(51, _tmp_17);
        final int _tmp_18 = entity.isEncrypted() ? 1 : 0;
        statement.bindLong(52, _tmp_18);
        statement.bindLong(53, entity.getLastModified());
        // As in the replace adapter, the last parameter is the entity's id for the WHERE clause.
        // The fallback update therefore targets the row that has the same `id` as the entity.
        if (entity.getId() == null) {
          statement.bindNull(54);
        } else {
          statement.bindString(54, entity.getId());
        }
      }
    });
  }

  // Inserts one page and returns its SQLite row id, or -1 when OR IGNORE skipped it because of a
  // key conflict. The first call is Room's guard against running this blocking write from inside a
  // suspending transaction.
  @Override
  public long insert(final TemplatePage item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If the adapter throws, setTransactionSuccessful is skipped. The endTransaction in the
      // finally block then rolls back before the exception reaches the caller.
      final long _result = __insertionAdapterOfTemplatePage.insertAndReturnId(item);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts every page of the list in one transaction and returns one id per item, in list order,
  // with -1 for each skipped duplicate. An empty list yields an empty array.
  @Override
  public long[] insert(final List<TemplatePage> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An exception partway through rolls back the rows already written by this call, so the list
      // is stored all-or-nothing. Duplicates skipped by OR IGNORE do not count as failures.
      final long[] _result = __insertionAdapterOfTemplatePage.insertAndReturnIdsArray(items);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Removes the stored row whose `id` equals item.getId(); no other field is compared.
  @Override
  public void delete(final TemplatePage item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter reports an affected-row count, but this method returns nothing. The caller
      // gets no signal about whether a row existed.
      __deletionAdapterOfTemplatePage.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes each listed page by id within one transaction. An exception on any item also undoes
  // the deletes this call has already made.
  @Override
  public void delete(final List<TemplatePage> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Items are deleted one by one in list order. Duplicate entries are harmless because the
      // second delete simply matches nothing.
      __deletionAdapterOfTemplatePage.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Replace here means update: the row with the same id has all its columns rewritten. No insert
  // happens, so a page not yet stored stays absent.
  @Override
  public void replace(final TemplatePage item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If the new values clash on a unique key with a different row, UPDATE OR REPLACE makes
      // SQLite drop that other row before writing this one.
      __updateAdapterOfTemplatePage.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Applies the update to every listed page inside one transaction, so either every update in the
  // list takes effect or none does.
  @Override
  public void replace(final List<TemplatePage> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Items are updated in list order. If two entries share an id, the later one's values are
      // the ones left in the row.
      __updateAdapterOfTemplatePage.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Runs TemplatePageDao's own single-item upsert inside a transaction, so the database writes it
  // makes either all commit or all roll back. If it calls other write methods of this DAO, their
  // begin/end pairs nest inside this one.
  @Override
  public void upsert(final TemplatePage item) {
    __db.beginTransaction();
    try {
      // The explicit super call reaches the parent's body. A plain upsert(item) call would resolve
      // to this override and recurse without end.
      TemplatePageDao_Impl.super.upsert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Runs the parent's getPage inside a transaction, so any several queries it makes see one
  // consistent database state. The page is returned only after the transaction is marked
  // successful and ended.
  @Override
  public TemplatePage getPage(final String editionGuid, final String pageType, final String pageId) {
    __db.beginTransaction();
    try {
      // The three arguments are passed through unchanged; how they select a row is decided by the
      // parent method.
      final TemplatePage _result = TemplatePageDao_Impl.super.getPage(editionGuid, pageType, pageId);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Wraps the parent's getPages in a transaction with the same commit-only-on-normal-return rule.
  // The isBookmarked flag is forwarded unchanged.
  @Override
  public List<TemplatePage> getPages(final String editionGuid, final String pageType,
      final boolean isBookmarked) {
    __db.beginTransaction();
    try {
      final List<TemplatePage> _result = TemplatePageDao_Impl.super.getPages(editionGuid, pageType, isBookmarked);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Builds the parent's list of LiveData inside a transaction. Any LiveData in the list that comes
  // from getLive runs its query later, when observed, outside this transaction.
  @Override
  public List<LiveData<TemplatePage>> getDistinctPages(final String editionGuid,
      final String pageType) {
    __db.beginTransaction();
    try {
      final List<LiveData<TemplatePage>> _result = TemplatePageDao_Impl.super.getDistinctPages(editionGuid, pageType);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Accepts a list of any TemplatePage subtype. The parent's body runs in one transaction, so a
  // failure partway leaves none of this call's pages stored.
  @Override
  public void insertPages(final List<? extends TemplatePage> pages) {
    __db.beginTransaction();
    try {
      TemplatePageDao_Impl.super.insertPages(pages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Wraps the parent's upsertPage in a transaction; an exception from it rolls back every write it
  // made.
  @Override
  public void upsertPage(final TemplatePage basePage) {
    __db.beginTransaction();
    try {
      TemplatePageDao_Impl.super.upsertPage(basePage);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Forwards all four filters to the parent's deletePages. Every delete it performs commits
  // together, or none does if it throws.
  @Override
  public void deletePages(final String editionGuid, final String pageType, final String pageId,
      final int pageNum) {
    __db.beginTransaction();
    try {
      TemplatePageDao_Impl.super.deletePages(editionGuid, pageType, pageId, pageNum);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Unlike the single-item upsert, this version uses the upsertion adapter directly. Each entity
  // is inserted, or updated when its key already exists, and the whole list shares one
  // transaction.
  @Override
  public void upsert(final List<TemplatePage> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Entities are handled in list order. If two entries share an id, the second insert
      // conflicts and falls back to an update, so the later entry's values end up stored.
      __upsertionAdapterOfTemplatePage.upsert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns every stored page whose `editionGuid` equals key, sorted by pageNum in ascending
  // order. No matches gives an empty list, not null.
  @Override
  public List<TemplatePage> getTemplatePagesByEditionGuid(final String key) {
    // ORDER BY pageNum sorts numerically. Pages with the same pageNum have no defined order
    // relative to each other.
    final String _sql = "SELECT * FROM TemplatePage WHERE `editionGuid`=? ORDER BY pageNum";
    // Takes a statement from Room's pool, sized for one argument. It must be handed back with
    // release, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null key binds SQL NULL, and `editionGuid`=NULL is never true. Null therefore yields an
    // empty list, not the pages whose edition is null.
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    // Checked before the query runs, so the cursor is never opened from inside a suspending
    // transaction.
    __db.assertNotSuspendingTransaction();
    // Passing false means the cursor is not copied into memory first, and null means no
    // cancellation signal. Rows are read from the live cursor, which the finally block closes.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop. getColumnIndexOrThrow fails
      // with an exception if SELECT * lacks any expected column, for example after a schema
      // change, instead of reading the wrong data.
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final int _cursorIndexOfSection = CursorUtil.getColumnIndexOrThrow(_cursor, "section");
      final int _cursorIndexOfArticles = CursorUtil.getColumnIndexOrThrow(_cursor, "articles");
      final int _cursorIndexOfAdverts = CursorUtil.getColumnIndexOrThrow(_cursor, "mAdverts");
      final int _cursorIndexOfFullPage = CursorUtil.getColumnIndexOrThrow(_cursor, "isFullPage");
      final int _cursorIndexOfPlatformId = CursorUtil.getColumnIndexOrThrow(_cursor, "platformId");
      final int _cursorIndexOfOriginalTemplateName = CursorUtil.getColumnIndexOrThrow(_cursor, "originalTemplateName");
      final int _cursorIndexOfTemplateName = CursorUtil.getColumnIndexOrThrow(_cursor, "templateName");
      final int _cursorIndexOfSectionColour = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionColour");
      final int _cursorIndexOfOrderBy = CursorUtil.getColumnIndexOrThrow(_cursor, "orderBy");
      final int _cursorIndexOfIsSectionPage = CursorUtil.getColumnIndexOrThrow(_cursor, "isSectionPage");
      final int _cursorIndexOfPuzzles = CursorUtil.getColumnIndexOrThrow(_cursor, "mPuzzles");
      final int _cursorIndexOfHyperlinks = CursorUtil.getColumnIndexOrThrow(_cursor, "mHyperlinks");
      final int _cursorIndexOfAppendToUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "appendToUrl");
      final int _cursorIndexOfExternal = CursorUtil.getColumnIndexOrThrow(_cursor, "external");
      final int _cursorIndexOfInteractive = CursorUtil.getColumnIndexOrThrow(_cursor, "interactive");
      final int _cursorIndexOfDisableDoubleTap = CursorUtil.getColumnIndexOrThrow(_cursor, "disableDoubleTap");
      final int _cursorIndexOfDisableLoadInAdvance = CursorUtil.getColumnIndexOrThrow(_cursor, "disableLoadInAdvance");
      final int _cursorIndexOfPullout = CursorUtil.getColumnIndexOrThrow(_cursor, "pullout");
      final int _cursorIndexOfCustomUniqueId = CursorUtil.getColumnIndexOrThrow(_cursor, "customUniqueId");
      final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
      final int _cursorIndexOfCustomArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "customArticleId");
      final int _cursorIndexOfLoadedSafely = CursorUtil.getColumnIndexOrThrow(_cursor, "loadedSafely");
      final int _cursorIndexOfMediaObjects = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaObjects");
      final int _cursorIndexOfMediaObjectsFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaObjectsFileName");
      final int _cursorIndexOfMediaObjectsUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaObjectsUrl");
      final int _cursorIndexOfPageFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "pageFileName");
      final int _cursorIndexOfPreview = CursorUtil.getColumnIndexOrThrow(_cursor, "preview");
      final int _cursorIndexOfSuggestDoublePageMode = CursorUtil.getColumnIndexOrThrow(_cursor, "suggestDoublePageMode");
      final int _cursorIndexOfThumbnailFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailFileName");
      final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailUrl");
      final int _cursorIndexOfThumbsPageId = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbsPageId");
      final int _cursorIndexOfViewId = CursorUtil.getColumnIndexOrThrow(_cursor, "viewId");
      final int _cursorIndexOfEditionGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "editionGuid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "pageCount");
      final int _cursorIndexOfPageNum = CursorUtil.getColumnIndexOrThrow(_cursor, "pageNum");
      final int _cursorIndexOfParentPage = CursorUtil.getColumnIndexOrThrow(_cursor, "parentPage");
      // The `uniqueId` column fills the pubGuid field, mirroring parameter 39 of the write
      // adapters.
      final int _cursorIndexOfPubGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uniqueId");
      final int _cursorIndexOfIosPid = CursorUtil.getColumnIndexOrThrow(_cursor, "iosPid");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
      final int _cursorIndexOfContentDir = CursorUtil.getColumnIndexOrThrow(_cursor, "contentDir");
      final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfIsBookmarked = CursorUtil.getColumnIndexOrThrow(_cursor, "isBookmarked");
      final int _cursorIndexOfIsDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "isDownloaded");
      final int _cursorIndexOfPageType = CursorUtil.getColumnIndexOrThrow(_cursor, "pageType");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfIsFromZip = CursorUtil.getColumnIndexOrThrow(_cursor, "isFromZip");
      final int _cursorIndexOfIsEncrypted = CursorUtil.getColumnIndexOrThrow(_cursor, "isEncrypted");
      final int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModified");
      // The list is pre-sized with the cursor's row count, so adding each page never forces a
      // resize.
      final List<TemplatePage> _result = new ArrayList<TemplatePage>(_cursor.getCount());
      // Each row produces a fresh TemplatePage from the no-argument constructor, filled in through
      // setters one column at a time.
      while (_cursor.moveToNext()) {
        final TemplatePage _item;
        _item = new TemplatePage();
        final String _tmpLevel;
        if (_cursor.isNull(_cursorIndexOfLevel)) {
          _tmpLevel = null;
        } else {
          _tmpLevel = _cursor.getString(_cursorIndexOfLevel);
        }
        _item.setLevel(_tmpLevel);
        final String _tmpSection;
        if (_cursor.isNull(_cursorIndexOfSection)) {
          _tmpSection = null;
        } else {
          _tmpSection = _cursor.getString(_cursorIndexOfSection);
        }
        _item.setSection(_tmpSection);
        final String _tmpArticles;
        if (_cursor.isNull(_cursorIndexOfArticles)) {
          _tmpArticles = null;
        } else {
          _tmpArticles = _cursor.getString(_cursorIndexOfArticles);
        }
        // Serialized article text is turned back into objects by the reader paired with the writer
        // used in bind. A NULL column reaches the converter as null.
        _item.setArticles(Converters.fromStringToTemplateArticleStubsList(_tmpArticles));
        final String _tmpAdverts;
        if (_cursor.isNull(_cursorIndexOfAdverts)) {
          _tmpAdverts = null;
        } else {
          _tmpAdverts = _cursor.getString(_cursorIndexOfAdverts);
        }
        _item.setAdverts(Converters.fromStringToTemplateAdvertList(_tmpAdverts));
        final boolean _tmpIsFullPage;
        // Any non-zero integer counts as true, so the 1 written by bind becomes true and 0 becomes
        // false.
        _tmpIsFullPage = _cursor.getInt(_cursorIndexOfFullPage) != 0;
        _item.setFullPage(_tmpIsFullPage);
        final int _tmpPlatformId;
        // Int columns are read without a null check and stored straight into the entity.
        _tmpPlatformId = _cursor.getInt(_cursorIndexOfPlatformId);
        _item.setPlatformId(_tmpPlatformId);
        final String _tmpOriginalTemplateName;
        if (_cursor.isNull(_cursorIndexOfOriginalTemplateName)) {
          _tmpOriginalTemplateName = null;
        } else {
          _tmpOriginalTemplateName = _cursor.getString(_cursorIndexOfOriginalTemplateName);
        }
        _item.setOriginalTemplateName(_tmpOriginalTemplateName);
        final String _tmpTemplateName;
        if (_cursor.isNull(_cursorIndexOfTemplateName)) {
          _tmpTemplateName = null;
        } else {
          _tmpTemplateName = _cursor.getString(_cursorIndexOfTemplateName);
        }
        _item.setTemplateName(_tmpTemplateName);
        final String _tmpSectionColour;
        if (_cursor.isNull(_cursorIndexOfSectionColour)) {
          _tmpSectionColour = null;
        } else {
          _tmpSectionColour = _cursor.getString(_cursorIndexOfSectionColour);
        }
        _item.setSectionColour(_tmpSectionColour);
        final int _tmpOrderBy;
        _tmpOrderBy = _cursor.getInt(_cursorIndexOfOrderBy);
        _item.setOrderBy(_tmpOrderBy);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfIsSectionPage)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfIsSectionPage);
        }
        // The `isSectionPage` text goes back through fromStringToSectionEnum, the reverse of
        // fromSectionEnumToString used when writing.
        _item.setIsSectionPage(Converters.fromStringToSectionEnum(_tmp));
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfPuzzles)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfPuzzles);
        }
        _item.setPuzzles(Converters.fromStringToTemplatePuzzleList(_tmp_1));
        final List<String> _tmpHyperlinks;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfHyperlinks)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfHyperlinks);
        }
        // The hyperlinks text is split back into a list by fromStringToList before it reaches the
        // entity.
        _tmpHyperlinks = Converters.fromStringToList(_tmp_2);
        _item.setHyperlinks(_tmpHyperlinks);
        final String _tmpAppendToUrl;
        if (_cursor.isNull(_cursorIndexOfAppendToUrl)) {
          _tmpAppendToUrl = null;
        } else {
          _tmpAppendToUrl = _cursor.getString(_cursorIndexOfAppendToUrl);
        }
        _item.setAppendToUrl(_tmpAppendToUrl);
        final boolean _tmpExternal;
        _tmpExternal = _cursor.getInt(_cursorIndexOfExternal) != 0;
        _item.setExternal(_tmpExternal);
        final boolean _tmpInteractive;
        _tmpInteractive = _cursor.getInt(_cursorIndexOfInteractive) != 0;
        _item.setInteractive(_tmpInteractive);
        final boolean _tmpDisableDoubleTap;
        _tmpDisableDoubleTap = _cursor.getInt(_cursorIndexOfDisableDoubleTap) != 0;
        _item.setDisableDoubleTap(_tmpDisableDoubleTap);
        final boolean _tmpDisableLoadInAdvance;
        _tmpDisableLoadInAdvance = _cursor.getInt(_cursorIndexOfDisableLoadInAdvance) != 0;
        _item.setDisableLoadInAdvance(_tmpDisableLoadInAdvance);
        final boolean _tmpPullout;
        _tmpPullout = _cursor.getInt(_cursorIndexOfPullout) != 0;
        _item.setPullout(_tmpPullout);
        final String _tmpCustomUniqueId;
        if (_cursor.isNull(_cursorIndexOfCustomUniqueId)) {
          _tmpCustomUniqueId = null;
        } else {
          _tmpCustomUniqueId = _cursor.getString(_cursorIndexOfCustomUniqueId);
        }
        _item.setCustomUniqueId(_tmpCustomUniqueId);
        final String _tmpAuthor;
        if (_cursor.isNull(_cursorIndexOfAuthor)) {
          _tmpAuthor = null;
        } else {
          _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
        }
        _item.setAuthor(_tmpAuthor);
        final String _tmpCustomArticleId;
        if (_cursor.isNull(_cursorIndexOfCustomArticleId)) {
          _tmpCustomArticleId = null;
        } else {
          _tmpCustomArticleId = _cursor.getString(_cursorIndexOfCustomArticleId);
        }
        _item.setCustomArticleId(_tmpCustomArticleId);
        final boolean _tmpLoadedSafely;
        _tmpLoadedSafely = _cursor.getInt(_cursorIndexOfLoadedSafely) != 0;
        _item.setLoadedSafely(_tmpLoadedSafely);
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfMediaObjects)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfMediaObjects);
        }
        _item.setMediaObjects(Converters.fromStringToMediaObjectList(_tmp_3));
        final String _tmpMediaObjectsFileName;
        if (_cursor.isNull(_cursorIndexOfMediaObjectsFileName)) {
          _tmpMediaObjectsFileName = null;
        } else {
          _tmpMediaObjectsFileName = _cursor.getString(_cursorIndexOfMediaObjectsFileName);
        }
        _item.setMediaObjectsFileName(_tmpMediaObjectsFileName);
        final String _tmpMediaObjectsUrl;
        if (_cursor.isNull(_cursorIndexOfMediaObjectsUrl)) {
          _tmpMediaObjectsUrl = null;
        } else {
          _tmpMediaObjectsUrl = _cursor.getString(_cursorIndexOfMediaObjectsUrl);
        }
        _item.setMediaObjectsUrl(_tmpMediaObjectsUrl);
        final String _tmpPageFileName;
        if (_cursor.isNull(_cursorIndexOfPageFileName)) {
          _tmpPageFileName = null;
        } else {
          _tmpPageFileName = _cursor.getString(_cursorIndexOfPageFileName);
        }
        _item.setPageFileName(_tmpPageFileName);
        final boolean _tmpPreview;
        _tmpPreview = _cursor.getInt(_cursorIndexOfPreview) != 0;
        _item.setPreview(_tmpPreview);
        final boolean _tmpSuggestDoublePageMode;
        _tmpSuggestDoublePageMode = _cursor.getInt(_cursorIndexOfSuggestDoublePageMode) != 0;
        _item.setSuggestDoublePageMode(_tmpSuggestDoublePageMode);
        final String _tmpThumbnailFileName;
        if (_cursor.isNull(_cursorIndexOfThumbnailFileName)) {
          _tmpThumbnailFileName = null;
        } else {
          _tmpThumbnailFileName = _cursor.getString(_cursorIndexOfThumbnailFileName);
        }
        _item.setThumbnailFileName(_tmpThumbnailFileName);
        final String _tmpThumbnailUrl;
        if (_cursor.isNull(_cursorIndexOfThumbnailUrl)) {
          _tmpThumbnailUrl = null;
        } else {
          _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
        }
        _item.setThumbnailUrl(_tmpThumbnailUrl);
        final String _tmpThumbsPageId;
        if (_cursor.isNull(_cursorIndexOfThumbsPageId)) {
          _tmpThumbsPageId = null;
        } else {
          _tmpThumbsPageId = _cursor.getString(_cursorIndexOfThumbsPageId);
        }
        _item.setThumbsPageId(_tmpThumbsPageId);
        final String _tmpViewId;
        if (_cursor.isNull(_cursorIndexOfViewId)) {
          _tmpViewId = null;
        } else {
          _tmpViewId = _cursor.getString(_cursorIndexOfViewId);
        }
        _item.setViewId(_tmpViewId);
        final String _tmpEditionGuid;
        if (_cursor.isNull(_cursorIndexOfEditionGuid)) {
          _tmpEditionGuid = null;
        } else {
          _tmpEditionGuid = _cursor.getString(_cursorIndexOfEditionGuid);
        }
        _item.setEditionGuid(_tmpEditionGuid);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final int _tmpPageCount;
        _tmpPageCount = _cursor.getInt(_cursorIndexOfPageCount);
        _item.setPageCount(_tmpPageCount);
        final int _tmpPageNum;
        _tmpPageNum = _cursor.getInt(_cursorIndexOfPageNum);
        _item.setPageNum(_tmpPageNum);
        final int _tmpParentPage;
        _tmpParentPage = _cursor.getInt(_cursorIndexOfParentPage);
        _item.setParentPage(_tmpParentPage);
        final String _tmpPubGuid;
        if (_cursor.isNull(_cursorIndexOfPubGuid)) {
          _tmpPubGuid = null;
        } else {
          _tmpPubGuid = _cursor.getString(_cursorIndexOfPubGuid);
        }
        // As in the index lookup above, setPubGuid receives the `uniqueId` column.
        _item.setPubGuid(_tmpPubGuid);
        final String _tmpIosPid;
        if (_cursor.isNull(_cursorIndexOfIosPid)) {
          _tmpIosPid = null;
        } else {
          _tmpIosPid = _cursor.getString(_cursorIndexOfIosPid);
        }
        _item.setIosPid(_tmpIosPid);
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpDisplayName;
        if (_cursor.isNull(_cursorIndexOfDisplayName)) {
          _tmpDisplayName = null;
        } else {
          _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        }
        _item.setDisplayName(_tmpDisplayName);
        final String _tmpContentDir;
        if (_cursor.isNull(_cursorIndexOfContentDir)) {
          _tmpContentDir = null;
        } else {
          _tmpContentDir = _cursor.getString(_cursorIndexOfContentDir);
        }
        _item.setContentDir(_tmpContentDir);
        final String _tmpContentType;
        if (_cursor.isNull(_cursorIndexOfContentType)) {
          _tmpContentType = null;
        } else {
          _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
        }
        _item.setContentType(_tmpContentType);
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        _item.setFileName(_tmpFileName);
        final boolean _tmpIsBookmarked;
        _tmpIsBookmarked = _cursor.getInt(_cursorIndexOfIsBookmarked) != 0;
        _item.setIsBookmarked(_tmpIsBookmarked);
        final boolean _tmpIsDownloaded;
        _tmpIsDownloaded = _cursor.getInt(_cursorIndexOfIsDownloaded) != 0;
        _item.setIsDownloaded(_tmpIsDownloaded);
        final String _tmpPageType;
        if (_cursor.isNull(_cursorIndexOfPageType)) {
          _tmpPageType = null;
        } else {
          _tmpPageType = _cursor.getString(_cursorIndexOfPageType);
        }
        _item.setPageType(_tmpPageType);
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        _item.setUrl(_tmpUrl);
        final String _tmpKey;
        if (_cursor.isNull(_cursorIndexOfKey)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_cursorIndexOfKey);
        }
        _item.setKey(_tmpKey);
        final boolean _tmpIsFromZip;
        _tmpIsFromZip = _cursor.getInt(_cursorIndexOfIsFromZip) != 0;
        _item.setIsFromZip(_tmpIsFromZip);
        final boolean _tmpIsEncrypted;
        _tmpIsEncrypted = _cursor.getInt(_cursorIndexOfIsEncrypted) != 0;
        _item.setIsEncrypted(_tmpIsEncrypted);
        final long _tmpLastModified;
        // Read with getLong, so a lastModified value wider than 32 bits comes back intact.
        _tmpLastModified = _cursor.getLong(_cursorIndexOfLastModified);
        _item.setLastModified(_tmpLastModified);
        _result.add(_item);
      }
      // The list is returned in query order, that is, by pageNum. The finally block still runs
      // afterwards to close the cursor and release the statement.
      return _result;
    } finally {
      // Runs on both normal return and exception, so a failed mapping still closes the cursor and
      // returns the pooled statement.
      _cursor.close();
      _statement.release();
    }
  }

  // Same mapping as getTemplatePagesByEditionGuid, with the extra condition that `isBookmarked`
  // equals 1. Because bind always writes booleans as 1 or 0, every bookmarked page of the edition
  // matches. Results are sorted by pageNum.
  @Override
  public List<TemplatePage> getBookmarksForEdition(final String key) {
    // A row with isBookmarked stored as, say, 2 would not match this `== 1` test, even though the
    // cursor read would treat it as true. Rows written through this DAO only ever hold 1 or 0.
    final String _sql = "SELECT * FROM TemplatePage WHERE `editionGuid`=? AND `isBookmarked`== 1 ORDER BY pageNum";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null key binds NULL and gives an empty list, for the same reason as in
    // getTemplatePagesByEditionGuid.
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final int _cursorIndexOfSection = CursorUtil.getColumnIndexOrThrow(_cursor, "section");
      final int _cursorIndexOfArticles = CursorUtil.getColumnIndexOrThrow(_cursor, "articles");
      final int _cursorIndexOfAdverts = CursorUtil.getColumnIndexOrThrow(_cursor, "mAdverts");
      final int _cursorIndexOfFullPage = CursorUtil.getColumnIndexOrThrow(_cursor, "isFullPage");
      final int _cursorIndexOfPlatformId = CursorUtil.getColumnIndexOrThrow(_cursor, "platformId");
      final int _cursorIndexOfOriginalTemplateName = CursorUtil.getColumnIndexOrThrow(_cursor, "originalTemplateName");
      final int _cursorIndexOfTemplateName = CursorUtil.getColumnIndexOrThrow(_cursor, "templateName");
      final int _cursorIndexOfSectionColour = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionColour");
      final int _cursorIndexOfOrderBy = CursorUtil.getColumnIndexOrThrow(_cursor, "orderBy");
      final int _cursorIndexOfIsSectionPage = CursorUtil.getColumnIndexOrThrow(_cursor, "isSectionPage");
      final int _cursorIndexOfPuzzles = CursorUtil.getColumnIndexOrThrow(_cursor, "mPuzzles");
      final int _cursorIndexOfHyperlinks = CursorUtil.getColumnIndexOrThrow(_cursor, "mHyperlinks");
      final int _cursorIndexOfAppendToUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "appendToUrl");
      final int _cursorIndexOfExternal = CursorUtil.getColumnIndexOrThrow(_cursor, "external");
      final int _cursorIndexOfInteractive = CursorUtil.getColumnIndexOrThrow(_cursor, "interactive");
      final int _cursorIndexOfDisableDoubleTap = CursorUtil.getColumnIndexOrThrow(_cursor, "disableDoubleTap");
      final int _cursorIndexOfDisableLoadInAdvance = CursorUtil.getColumnIndexOrThrow(_cursor, "disableLoadInAdvance");
      final int _cursorIndexOfPullout = CursorUtil.getColumnIndexOrThrow(_cursor, "pullout");
      final int _cursorIndexOfCustomUniqueId = CursorUtil.getColumnIndexOrThrow(_cursor, "customUniqueId");
      final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
      final int _cursorIndexOfCustomArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "customArticleId");
      final int _cursorIndexOfLoadedSafely = CursorUtil.getColumnIndexOrThrow(_cursor, "loadedSafely");
      final int _cursorIndexOfMediaObjects = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaObjects");
      final int _cursorIndexOfMediaObjectsFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaObjectsFileName");
      final int _cursorIndexOfMediaObjectsUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaObjectsUrl");
      final int _cursorIndexOfPageFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "pageFileName");
      final int _cursorIndexOfPreview = CursorUtil.getColumnIndexOrThrow(_cursor, "preview");
      final int _cursorIndexOfSuggestDoublePageMode = CursorUtil.getColumnIndexOrThrow(_cursor, "suggestDoublePageMode");
      final int _cursorIndexOfThumbnailFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailFileName");
      final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailUrl");
      final int _cursorIndexOfThumbsPageId = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbsPageId");
      final int _cursorIndexOfViewId = CursorUtil.getColumnIndexOrThrow(_cursor, "viewId");
      final int _cursorIndexOfEditionGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "editionGuid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "pageCount");
      final int _cursorIndexOfPageNum = CursorUtil.getColumnIndexOrThrow(_cursor, "pageNum");
      final int _cursorIndexOfParentPage = CursorUtil.getColumnIndexOrThrow(_cursor, "parentPage");
      // Again, the `uniqueId` column maps to pubGuid.
      final int _cursorIndexOfPubGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uniqueId");
      final int _cursorIndexOfIosPid = CursorUtil.getColumnIndexOrThrow(_cursor, "iosPid");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
      final int _cursorIndexOfContentDir = CursorUtil.getColumnIndexOrThrow(_cursor, "contentDir");
      final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfIsBookmarked = CursorUtil.getColumnIndexOrThrow(_cursor, "isBookmarked");
      final int _cursorIndexOfIsDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "isDownloaded");
      final int _cursorIndexOfPageType = CursorUtil.getColumnIndexOrThrow(_cursor, "pageType");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfIsFromZip = CursorUtil.getColumnIndexOrThrow(_cursor, "isFromZip");
      final int _cursorIndexOfIsEncrypted = CursorUtil.getColumnIndexOrThrow(_cursor, "isEncrypted");
      final int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModified");
      // The result list is pre-sized from the cursor count; pages are added in pageNum order.
      final List<TemplatePage> _result = new ArrayList<TemplatePage>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final TemplatePage _item;
        _item = new TemplatePage();
        final String _tmpLevel;
        if (_cursor.isNull(_cursorIndexOfLevel)) {
          _tmpLevel = null;
        } else {
          _tmpLevel = _cursor.getString(_cursorIndexOfLevel);
        }
        _item.setLevel(_tmpLevel);
        final String _tmpSection;
        if (_cursor.isNull(_cursorIndexOfSection)) {
          _tmpSection = null;
        } else {
          _tmpSection = _cursor.getString(_cursorIndexOfSection);
        }
        _item.setSection(_tmpSection);
        final String _tmpArticles;
        if (_cursor.isNull(_cursorIndexOfArticles)) {
          _tmpArticles = null;
        } else {
          _tmpArticles = _cursor.getString(_cursorIndexOfArticles);
        }
        _item.setArticles(Converters.fromStringToTemplateArticleStubsList(_tmpArticles));
        final String _tmpAdverts;
        if (_cursor.isNull(_cursorIndexOfAdverts)) {
          _tmpAdverts = null;
        } else {
          _tmpAdverts = _cursor.getString(_cursorIndexOfAdverts);
        }
        _item.setAdverts(Converters.fromStringToTemplateAdvertList(_tmpAdverts));
        final boolean _tmpIsFullPage;
        _tmpIsFullPage = _cursor.getInt(_cursorIndexOfFullPage) != 0;
        _item.setFullPage(_tmpIsFullPage);
        final int _tmpPlatformId;
        _tmpPlatformId = _cursor.getInt(_cursorIndexOfPlatformId);
        _item.setPlatformId(_tmpPlatformId);
        final String _tmpOriginalTemplateName;
        if (_cursor.isNull(_cursorIndexOfOriginalTemplateName)) {
          _tmpOriginalTemplateName = null;
        } else {
          _tmpOriginalTemplateName = _cursor.getString(_cursorIndexOfOriginalTemplateName);
        }
        _item.setOriginalTemplateName(_tmpOriginalTemplateName);
        final String _tmpTemplateName;
        if (_cursor.isNull(_cursorIndexOfTemplateName)) {
          _tmpTemplateName = null;
        } else {
          _tmpTemplateName = _cursor.getString(_cursorIndexOfTemplateName);
        }
        _item.setTemplateName(_tmpTemplateName);
        final String _tmpSectionColour;
        if (_cursor.isNull(_cursorIndexOfSectionColour)) {
          _tmpSectionColour = null;
        } else {
          _tmpSectionColour = _cursor.getString(_cursorIndexOfSectionColour);
        }
        _item.setSectionColour(_tmpSectionColour);
        final int _tmpOrderBy;
        _tmpOrderBy = _cursor.getInt(_cursorIndexOfOrderBy);
        _item.setOrderBy(_tmpOrderBy);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfIsSectionPage)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfIsSectionPage);
        }
        _item.setIsSectionPage(Converters.fromStringToSectionEnum(_tmp));
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfPuzzles)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfPuzzles);
        }
        _item.setPuzzles(Converters.fromStringToTemplatePuzzleList(_tmp_1));
        final List<String> _tmpHyperlinks;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfHyperlinks)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfHyperlinks);
        }
        _tmpHyperlinks = Converters.fromStringToList(_tmp_2);
        _item.setHyperlinks(_tmpHyperlinks);
        final String _tmpAppendToUrl;
        if (_cursor.isNull(_cursorIndexOfAppendToUrl)) {
          _tmpAppendToUrl = null;
        } else {
          _tmpAppendToUrl = _cursor.getString(_cursorIndexOfAppendToUrl);
        }
        _item.setAppendToUrl(_tmpAppendToUrl);
        final boolean _tmpExternal;
        _tmpExternal = _cursor.getInt(_cursorIndexOfExternal) != 0;
        _item.setExternal(_tmpExternal);
        final boolean _tmpInteractive;
        _tmpInteractive = _cursor.getInt(_cursorIndexOfInteractive) != 0;
        _item.setInteractive(_tmpInteractive);
        final boolean _tmpDisableDoubleTap;
        _tmpDisableDoubleTap = _cursor.getInt(_cursorIndexOfDisableDoubleTap) != 0;
        _item.setDisableDoubleTap(_tmpDisableDoubleTap);
        final boolean _tmpDisableLoadInAdvance;
        _tmpDisableLoadInAdvance = _cursor.getInt(_cursorIndexOfDisableLoadInAdvance) != 0;
        _item.setDisableLoadInAdvance(_tmpDisableLoadInAdvance);
        final boolean _tmpPullout;
        _tmpPullout = _cursor.getInt(_cursorIndexOfPullout) != 0;
        _item.setPullout(_tmpPullout);
        final String _tmpCustomUniqueId;
        if (_cursor.isNull(_cursorIndexOfCustomUniqueId)) {
          _tmpCustomUniqueId = null;
        } else {
          _tmpCustomUniqueId = _cursor.getString(_cursorIndexOfCustomUniqueId);
        }
        _item.setCustomUniqueId(_tmpCustomUniqueId);
        final String _tmpAuthor;
        if (_cursor.isNull(_cursorIndexOfAuthor)) {
          _tmpAuthor = null;
        } else {
          _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
        }
        _item.setAuthor(_tmpAuthor);
        final String _tmpCustomArticleId;
        if (_cursor.isNull(_cursorIndexOfCustomArticleId)) {
          _tmpCustomArticleId = null;
        } else {
          _tmpCustomArticleId = _cursor.getString(_cursorIndexOfCustomArticleId);
        }
        _item.setCustomArticleId(_tmpCustomArticleId);
        final boolean _tmpLoadedSafely;
        _tmpLoadedSafely = _cursor.getInt(_cursorIndexOfLoadedSafely) != 0;
        _item.setLoadedSafely(_tmpLoadedSafely);
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfMediaObjects)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfMediaObjects);
        }
        _item.setMediaObjects(Converters.fromStringToMediaObjectList(_tmp_3));
        final String _tmpMediaObjectsFileName;
        if (_cursor.isNull(_cursorIndexOfMediaObjectsFileName)) {
          _tmpMediaObjectsFileName = null;
        } else {
          _tmpMediaObjectsFileName = _cursor.getString(_cursorIndexOfMediaObjectsFileName);
        }
        _item.setMediaObjectsFileName(_tmpMediaObjectsFileName);
        final String _tmpMediaObjectsUrl;
        if (_cursor.isNull(_cursorIndexOfMediaObjectsUrl)) {
          _tmpMediaObjectsUrl = null;
        } else {
          _tmpMediaObjectsUrl = _cursor.getString(_cursorIndexOfMediaObjectsUrl);
        }
        _item.setMediaObjectsUrl(_tmpMediaObjectsUrl);
        final String _tmpPageFileName;
        if (_cursor.isNull(_cursorIndexOfPageFileName)) {
          _tmpPageFileName = null;
        } else {
          _tmpPageFileName = _cursor.getString(_cursorIndexOfPageFileName);
        }
        _item.setPageFileName(_tmpPageFileName);
        final boolean _tmpPreview;
        _tmpPreview = _cursor.getInt(_cursorIndexOfPreview) != 0;
        _item.setPreview(_tmpPreview);
        final boolean _tmpSuggestDoublePageMode;
        _tmpSuggestDoublePageMode = _cursor.getInt(_cursorIndexOfSuggestDoublePageMode) != 0;
        _item.setSuggestDoublePageMode(_tmpSuggestDoublePageMode);
        final String _tmpThumbnailFileName;
        if (_cursor.isNull(_cursorIndexOfThumbnailFileName)) {
          _tmpThumbnailFileName = null;
        } else {
          _tmpThumbnailFileName = _cursor.getString(_cursorIndexOfThumbnailFileName);
        }
        _item.setThumbnailFileName(_tmpThumbnailFileName);
        final String _tmpThumbnailUrl;
        if (_cursor.isNull(_cursorIndexOfThumbnailUrl)) {
          _tmpThumbnailUrl = null;
        } else {
          _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
        }
        _item.setThumbnailUrl(_tmpThumbnailUrl);
        final String _tmpThumbsPageId;
        if (_cursor.isNull(_cursorIndexOfThumbsPageId)) {
          _tmpThumbsPageId = null;
        } else {
          _tmpThumbsPageId = _cursor.getString(_cursorIndexOfThumbsPageId);
        }
        _item.setThumbsPageId(_tmpThumbsPageId);
        final String _tmpViewId;
        if (_cursor.isNull(_cursorIndexOfViewId)) {
          _tmpViewId = null;
        } else {
          _tmpViewId = _cursor.getString(_cursorIndexOfViewId);
        }
        _item.setViewId(_tmpViewId);
        final String _tmpEditionGuid;
        if (_cursor.isNull(_cursorIndexOfEditionGuid)) {
          _tmpEditionGuid = null;
        } else {
          _tmpEditionGuid = _cursor.getString(_cursorIndexOfEditionGuid);
        }
        _item.setEditionGuid(_tmpEditionGuid);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final int _tmpPageCount;
        _tmpPageCount = _cursor.getInt(_cursorIndexOfPageCount);
        _item.setPageCount(_tmpPageCount);
        final int _tmpPageNum;
        _tmpPageNum = _cursor.getInt(_cursorIndexOfPageNum);
        _item.setPageNum(_tmpPageNum);
        final int _tmpParentPage;
        _tmpParentPage = _cursor.getInt(_cursorIndexOfParentPage);
        _item.setParentPage(_tmpParentPage);
        final String _tmpPubGuid;
        if (_cursor.isNull(_cursorIndexOfPubGuid)) {
          _tmpPubGuid = null;
        } else {
          _tmpPubGuid = _cursor.getString(_cursorIndexOfPubGuid);
        }
        _item.setPubGuid(_tmpPubGuid);
        final String _tmpIosPid;
        if (_cursor.isNull(_cursorIndexOfIosPid)) {
          _tmpIosPid = null;
        } else {
          _tmpIosPid = _cursor.getString(_cursorIndexOfIosPid);
        }
        _item.setIosPid(_tmpIosPid);
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpDisplayName;
        if (_cursor.isNull(_cursorIndexOfDisplayName)) {
          _tmpDisplayName = null;
        } else {
          _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        }
        _item.setDisplayName(_tmpDisplayName);
        final String _tmpContentDir;
        if (_cursor.isNull(_cursorIndexOfContentDir)) {
          _tmpContentDir = null;
        } else {
          _tmpContentDir = _cursor.getString(_cursorIndexOfContentDir);
        }
        _item.setContentDir(_tmpContentDir);
        final String _tmpContentType;
        if (_cursor.isNull(_cursorIndexOfContentType)) {
          _tmpContentType = null;
        } else {
          _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
        }
        _item.setContentType(_tmpContentType);
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        _item.setFileName(_tmpFileName);
        final boolean _tmpIsBookmarked;
        // Every row reaching this line passed the `== 1` filter, so setIsBookmarked always
        // receives true here.
        _tmpIsBookmarked = _cursor.getInt(_cursorIndexOfIsBookmarked) != 0;
        _item.setIsBookmarked(_tmpIsBookmarked);
        final boolean _tmpIsDownloaded;
        _tmpIsDownloaded = _cursor.getInt(_cursorIndexOfIsDownloaded) != 0;
        _item.setIsDownloaded(_tmpIsDownloaded);
        final String _tmpPageType;
        if (_cursor.isNull(_cursorIndexOfPageType)) {
          _tmpPageType = null;
        } else {
          _tmpPageType = _cursor.getString(_cursorIndexOfPageType);
        }
        _item.setPageType(_tmpPageType);
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        _item.setUrl(_tmpUrl);
        final String _tmpKey;
        if (_cursor.isNull(_cursorIndexOfKey)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_cursorIndexOfKey);
        }
        _item.setKey(_tmpKey);
        final boolean _tmpIsFromZip;
        _tmpIsFromZip = _cursor.getInt(_cursorIndexOfIsFromZip) != 0;
        _item.setIsFromZip(_tmpIsFromZip);
        final boolean _tmpIsEncrypted;
        _tmpIsEncrypted = _cursor.getInt(_cursorIndexOfIsEncrypted) != 0;
        _item.setIsEncrypted(_tmpIsEncrypted);
        final long _tmpLastModified;
        _tmpLastModified = _cursor.getLong(_cursorIndexOfLastModified);
        _item.setLastModified(_tmpLastModified);
        _result.add(_item);
      }
      // Returns an empty list when the edition has no bookmarks or does not exist.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns bookmarked pages of every edition, ordered only by pageNum. Pages from different
  // editions with the same page number come out interleaved, for example page 3 of one edition
  // next to page 3 of another.
  @Override
  public List<TemplatePage> getAllBookmarks() {
    final String _sql = "SELECT * FROM TemplatePage WHERE `isBookmarked`== 1 ORDER BY pageNum";
    // Uses zero arguments because the SQL has no placeholders. The statement still comes from the
    // pool and is released in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final int _cursorIndexOfSection = CursorUtil.getColumnIndexOrThrow(_cursor, "section");
      final int _cursorIndexOfArticles = CursorUtil.getColumnIndexOrThrow(_cursor, "articles");
      final int _cursorIndexOfAdverts = CursorUtil.getColumnIndexOrThrow(_cursor, "mAdverts");
      final int _cursorIndexOfFullPage = CursorUtil.getColumnIndexOrThrow(_cursor, "isFullPage");
      final int _cursorIndexOfPlatformId = CursorUtil.getColumnIndexOrThrow(_cursor, "platformId");
      final int _cursorIndexOfOriginalTemplateName = CursorUtil.getColumnIndexOrThrow(_cursor, "originalTemplateName");
      final int _cursorIndexOfTemplateName = CursorUtil.getColumnIndexOrThrow(_cursor, "templateName");
      final int _cursorIndexOfSectionColour = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionColour");
      final int _cursorIndexOfOrderBy = CursorUtil.getColumnIndexOrThrow(_cursor, "orderBy");
      final int _cursorIndexOfIsSectionPage = CursorUtil.getColumnIndexOrThrow(_cursor, "isSectionPage");
      final int _cursorIndexOfPuzzles = CursorUtil.getColumnIndexOrThrow(_cursor, "mPuzzles");
      final int _cursorIndexOfHyperlinks = CursorUtil.getColumnIndexOrThrow(_cursor, "mHyperlinks");
      final int _cursorIndexOfAppendToUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "appendToUrl");
      final int _cursorIndexOfExternal = CursorUtil.getColumnIndexOrThrow(_cursor, "external");
      final int _cursorIndexOfInteractive = CursorUtil.getColumnIndexOrThrow(_cursor, "interactive");
      final int _cursorIndexOfDisableDoubleTap = CursorUtil.getColumnIndexOrThrow(_cursor, "disableDoubleTap");
      final int _cursorIndexOfDisableLoadInAdvance = CursorUtil.getColumnIndexOrThrow(_cursor, "disableLoadInAdvance");
      final int _cursorIndexOfPullout = CursorUtil.getColumnIndexOrThrow(_cursor, "pullout");
      final int _cursorIndexOfCustomUniqueId = CursorUtil.getColumnIndexOrThrow(_cursor, "customUniqueId");
      final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
      final int _cursorIndexOfCustomArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "customArticleId");
      final int _cursorIndexOfLoadedSafely = CursorUtil.getColumnIndexOrThrow(_cursor, "loadedSafely");
      final int _cursorIndexOfMediaObjects = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaObjects");
      final int _cursorIndexOfMediaObjectsFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaObjectsFileName");
      final int _cursorIndexOfMediaObjectsUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaObjectsUrl");
      final int _cursorIndexOfPageFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "pageFileName");
      final int _cursorIndexOfPreview = CursorUtil.getColumnIndexOrThrow(_cursor, "preview");
      final int _cursorIndexOfSuggestDoublePageMode = CursorUtil.getColumnIndexOrThrow(_cursor, "suggestDoublePageMode");
      final int _cursorIndexOfThumbnailFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailFileName");
      final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailUrl");
      final int _cursorIndexOfThumbsPageId = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbsPageId");
      final int _cursorIndexOfViewId = CursorUtil.getColumnIndexOrThrow(_cursor, "viewId");
      final int _cursorIndexOfEditionGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "editionGuid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "pageCount");
      final int _cursorIndexOfPageNum = CursorUtil.getColumnIndexOrThrow(_cursor, "pageNum");
      final int _cursorIndexOfParentPage = CursorUtil.getColumnIndexOrThrow(_cursor, "parentPage");
      final int _cursorIndexOfPubGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uniqueId");
      final int _cursorIndexOfIosPid = CursorUtil.getColumnIndexOrThrow(_cursor, "iosPid");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
      final int _cursorIndexOfContentDir = CursorUtil.getColumnIndexOrThrow(_cursor, "contentDir");
      final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfIsBookmarked = CursorUtil.getColumnIndexOrThrow(_cursor, "isBookmarked");
      final int _cursorIndexOfIsDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "isDownloaded");
      final int _cursorIndexOfPageType = CursorUtil.getColumnIndexOrThrow(_cursor, "pageType");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfIsFromZip = CursorUtil.getColumnIndexOrThrow(_cursor, "isFromZip");
      final int _cursorIndexOfIsEncrypted = CursorUtil.getColumnIndexOrThrow(_cursor, "isEncrypted");
      final int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModified");
      // Sized from the cursor count; the list is empty when nothing is bookmarked.
      final List<TemplatePage> _result = new ArrayList<TemplatePage>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final TemplatePage _item;
        _item = new TemplatePage();
        final String _tmpLevel;
        if (_cursor.isNull(_cursorIndexOfLevel)) {
          _tmpLevel = null;
        } else {
          _tmpLevel = _cursor.getString(_cursorIndexOfLevel);
        }
        _item.setLevel(_tmpLevel);
        final String _tmpSection;
        if (_cursor.isNull(_cursorIndexOfSection)) {
          _tmpSection = null;
        } else {
          _tmpSection = _cursor.getString(_cursorIndexOfSection);
        }
        _item.setSection(_tmpSection);
        final String _tmpArticles;
        if (_cursor.isNull(_cursorIndexOfArticles)) {
          _tmpArticles = null;
        } else {
          _tmpArticles = _cursor.getString(_cursorIndexOfArticles);
        }
        _item.setArticles(Converters.fromStringToTemplateArticleStubsList(_tmpArticles));
        final String _tmpAdverts;
        if (_cursor.isNull(_cursorIndexOfAdverts)) {
          _tmpAdverts = null;
        } else {
          _tmpAdverts = _cursor.getString(_cursorIndexOfAdverts);
        }
        _item.setAdverts(Converters.fromStringToTemplateAdvertList(_tmpAdverts));
        final boolean _tmpIsFullPage;
        _tmpIsFullPage = _cursor.getInt(_cursorIndexOfFullPage) != 0;
        _item.setFullPage(_tmpIsFullPage);
        final int _tmpPlatformId;
        _tmpPlatformId = _cursor.getInt(_cursorIndexOfPlatformId);
        _item.setPlatformId(_tmpPlatformId);
        final String _tmpOriginalTemplateName;
        if (_cursor.isNull(_cursorIndexOfOriginalTemplateName)) {
          _tmpOriginalTemplateName = null;
        } else {
          _tmpOriginalTemplateName = _cursor.getString(_cursorIndexOfOriginalTemplateName);
        }
        _item.setOriginalTemplateName(_tmpOriginalTemplateName);
        final String _tmpTemplateName;
        if (_cursor.isNull(_cursorIndexOfTemplateName)) {
          _tmpTemplateName = null;
        } else {
          _tmpTemplateName = _cursor.getString(_cursorIndexOfTemplateName);
        }
        _item.setTemplateName(_tmpTemplateName);
        final String _tmpSectionColour;
        if (_cursor.isNull(_cursorIndexOfSectionColour)) {
          _tmpSectionColour = null;
        } else {
          _tmpSectionColour = _cursor.getString(_cursorIndexOfSectionColour);
        }
        _item.setSectionColour(_tmpSectionColour);
        final int _tmpOrderBy;
        _tmpOrderBy = _cursor.getInt(_cursorIndexOfOrderBy);
        _item.setOrderBy(_tmpOrderBy);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfIsSectionPage)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfIsSectionPage);
        }
        _item.setIsSectionPage(Converters.fromStringToSectionEnum(_tmp));
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfPuzzles)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfPuzzles);
        }
        _item.setPuzzles(Converters.fromStringToTemplatePuzzleList(_tmp_1));
        final List<String> _tmpHyperlinks;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfHyperlinks)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfHyperlinks);
        }
        _tmpHyperlinks = Converters.fromStringToList(_tmp_2);
        _item.setHyperlinks(_tmpHyperlinks);
        final String _tmpAppendToUrl;
        if (_cursor.isNull(_cursorIndexOfAppendToUrl)) {
          _tmpAppendToUrl = null;
        } else {
          _tmpAppendToUrl = _cursor.getString(_cursorIndexOfAppendToUrl);
        }
        _item.setAppendToUrl(_tmpAppendToUrl);
        final boolean _tmpExternal;
        _tmpExternal = _cursor.getInt(_cursorIndexOfExternal) != 0;
        _item.setExternal(_tmpExternal);
        final boolean _tmpInteractive;
        _tmpInteractive = _cursor.getInt(_cursorIndexOfInteractive) != 0;
        _item.setInteractive(_tmpInteractive);
        final boolean _tmpDisableDoubleTap;
        _tmpDisableDoubleTap = _cursor.getInt(_cursorIndexOfDisableDoubleTap) != 0;
        _item.setDisableDoubleTap(_tmpDisableDoubleTap);
        final boolean _tmpDisableLoadInAdvance;
        _tmpDisableLoadInAdvance = _cursor.getInt(_cursorIndexOfDisableLoadInAdvance) != 0;
        _item.setDisableLoadInAdvance(_tmpDisableLoadInAdvance);
        final boolean _tmpPullout;
        _tmpPullout = _cursor.getInt(_cursorIndexOfPullout) != 0;
        _item.setPullout(_tmpPullout);
        final String _tmpCustomUniqueId;
        if (_cursor.isNull(_cursorIndexOfCustomUniqueId)) {
          _tmpCustomUniqueId = null;
        } else {
          _tmpCustomUniqueId = _cursor.getString(_cursorIndexOfCustomUniqueId);
        }
        _item.setCustomUniqueId(_tmpCustomUniqueId);
        final String _tmpAuthor;
        if (_cursor.isNull(_cursorIndexOfAuthor)) {
          _tmpAuthor = null;
        } else {
          _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
        }
        _item.setAuthor(_tmpAuthor);
        final String _tmpCustomArticleId;
        if (_cursor.isNull(_cursorIndexOfCustomArticleId)) {
          _tmpCustomArticleId = null;
        } else {
          _tmpCustomArticleId = _cursor.getString(_cursorIndexOfCustomArticleId);
        }
        _item.setCustomArticleId(_tmpCustomArticleId);
        final boolean _tmpLoadedSafely;
        _tmpLoadedSafely = _cursor.getInt(_cursorIndexOfLoadedSafely) != 0;
        _item.setLoadedSafely(_tmpLoadedSafely);
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfMediaObjects)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfMediaObjects);
        }
        _item.setMediaObjects(Converters.fromStringToMediaObjectList(_tmp_3));
        final String _tmpMediaObjectsFileName;
        if (_cursor.isNull(_cursorIndexOfMediaObjectsFileName)) {
          _tmpMediaObjectsFileName = null;
        } else {
          _tmpMediaObjectsFileName = _cursor.getString(_cursorIndexOfMediaObjectsFileName);
        }
        _item.setMediaObjectsFileName(_tmpMediaObjectsFileName);
        final String _tmpMediaObjectsUrl;
        if (_cursor.isNull(_cursorIndexOfMediaObjectsUrl)) {
          _tmpMediaObjectsUrl = null;
        } else {
          _tmpMediaObjectsUrl = _cursor.getString(_cursorIndexOfMediaObjectsUrl);
        }
        _item.setMediaObjectsUrl(_tmpMediaObjectsUrl);
        final String _tmpPageFileName;
        if (_cursor.isNull(_cursorIndexOfPageFileName)) {
          _tmpPageFileName = null;
        } else {
          _tmpPageFileName = _cursor.getString(_cursorIndexOfPageFileName);
        }
        _item.setPageFileName(_tmpPageFileName);
        final boolean _tmpPreview;
        _tmpPreview = _cursor.getInt(_cursorIndexOfPreview) != 0;
        _item.setPreview(_tmpPreview);
        final boolean _tmpSuggestDoublePageMode;
        _tmpSuggestDoublePageMode = _cursor.getInt(_cursorIndexOfSuggestDoublePageMode) != 0;
        _item.setSuggestDoublePageMode(_tmpSuggestDoublePageMode);
        final String _tmpThumbnailFileName;
        if (_cursor.isNull(_cursorIndexOfThumbnailFileName)) {
          _tmpThumbnailFileName = null;
        } else {
          _tmpThumbnailFileName = _cursor.getString(_cursorIndexOfThumbnailFileName);
        }
        _item.setThumbnailFileName(_tmpThumbnailFileName);
        final String _tmpThumbnailUrl;
        if (_cursor.isNull(_cursorIndexOfThumbnailUrl)) {
          _tmpThumbnailUrl = null;
        } else {
          _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
        }
        _item.setThumbnailUrl(_tmpThumbnailUrl);
        final String _tmpThumbsPageId;
        if (_cursor.isNull(_cursorIndexOfThumbsPageId)) {
          _tmpThumbsPageId = null;
        } else {
          _tmpThumbsPageId = _cursor.getString(_cursorIndexOfThumbsPageId);
        }
        _item.setThumbsPageId(_tmpThumbsPageId);
        final String _tmpViewId;
        if (_cursor.isNull(_cursorIndexOfViewId)) {
          _tmpViewId = null;
        } else {
          _tmpViewId = _cursor.getString(_cursorIndexOfViewId);
        }
        _item.setViewId(_tmpViewId);
        final String _tmpEditionGuid;
        if (_cursor.isNull(_cursorIndexOfEditionGuid)) {
          _tmpEditionGuid = null;
        } else {
          _tmpEditionGuid = _cursor.getString(_cursorIndexOfEditionGuid);
        }
        _item.setEditionGuid(_tmpEditionGuid);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final int _tmpPageCount;
        _tmpPageCount = _cursor.getInt(_cursorIndexOfPageCount);
        _item.setPageCount(_tmpPageCount);
        final int _tmpPageNum;
        _tmpPageNum = _cursor.getInt(_cursorIndexOfPageNum);
        _item.setPageNum(_tmpPageNum);
        final int _tmpParentPage;
        _tmpParentPage = _cursor.getInt(_cursorIndexOfParentPage);
        _item.setParentPage(_tmpParentPage);
        final String _tmpPubGuid;
        if (_cursor.isNull(_cursorIndexOfPubGuid)) {
          _tmpPubGuid = null;
        } else {
          _tmpPubGuid = _cursor.getString(_cursorIndexOfPubGuid);
        }
        _item.setPubGuid(_tmpPubGuid);
        final String _tmpIosPid;
        if (_cursor.isNull(_cursorIndexOfIosPid)) {
          _tmpIosPid = null;
        } else {
          _tmpIosPid = _cursor.getString(_cursorIndexOfIosPid);
        }
        _item.setIosPid(_tmpIosPid);
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpDisplayName;
        if (_cursor.isNull(_cursorIndexOfDisplayName)) {
          _tmpDisplayName = null;
        } else {
          _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        }
        _item.setDisplayName(_tmpDisplayName);
        final String _tmpContentDir;
        if (_cursor.isNull(_cursorIndexOfContentDir)) {
          _tmpContentDir = null;
        } else {
          _tmpContentDir = _cursor.getString(_cursorIndexOfContentDir);
        }
        _item.setContentDir(_tmpContentDir);
        final String _tmpContentType;
        if (_cursor.isNull(_cursorIndexOfContentType)) {
          _tmpContentType = null;
        } else {
          _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
        }
        _item.setContentType(_tmpContentType);
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        _item.setFileName(_tmpFileName);
        final boolean _tmpIsBookmarked;
        // The filter guarantees this column is 1, so isBookmarked is always true for these pages.
        _tmpIsBookmarked = _cursor.getInt(_cursorIndexOfIsBookmarked) != 0;
        _item.setIsBookmarked(_tmpIsBookmarked);
        final boolean _tmpIsDownloaded;
        _tmpIsDownloaded = _cursor.getInt(_cursorIndexOfIsDownloaded) != 0;
        _item.setIsDownloaded(_tmpIsDownloaded);
        final String _tmpPageType;
        if (_cursor.isNull(_cursorIndexOfPageType)) {
          _tmpPageType = null;
        } else {
          _tmpPageType = _cursor.getString(_cursorIndexOfPageType);
        }
        _item.setPageType(_tmpPageType);
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        _item.setUrl(_tmpUrl);
        final String _tmpKey;
        if (_cursor.isNull(_cursorIndexOfKey)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_cursorIndexOfKey);
        }
        _item.setKey(_tmpKey);
        final boolean _tmpIsFromZip;
        _tmpIsFromZip = _cursor.getInt(_cursorIndexOfIsFromZip) != 0;
        _item.setIsFromZip(_tmpIsFromZip);
        final boolean _tmpIsEncrypted;
        _tmpIsEncrypted = _cursor.getInt(_cursorIndexOfIsEncrypted) != 0;
        _item.setIsEncrypted(_tmpIsEncrypted);
        final long _tmpLastModified;
        _tmpLastModified = _cursor.getLong(_cursorIndexOfLastModified);
        _item.setLastModified(_tmpLastModified);
        _result.add(_item);
      }
      // Pages are returned in pageNum order across all editions.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Runs whatever query the caller passes and looks only at the first column of the first row. It
  // returns true only when that value is a non-null, non-zero integer: a result of 3 gives true,
  // while 0, NULL or no rows give false.
  @Override
  public boolean delete(final SupportSQLiteQuery sqLiteQuery) {
    __db.assertNotSuspendingTransaction();
    // The caller's query is run as given; this method adds no SQL of its own.
    final Cursor _cursor = DBUtil.query(__db, sqLiteQuery, false, null);
    try {
      final Integer _result;
      // moveToFirst returns false on an empty result, and _result then stays null.
      if (_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getInt(0);
        }
      } else {
        _result = null;
      }
      // The Integer is unboxed only after the null check, so a missing or NULL value yields false
      // instead of a NullPointerException.
      return _result != null && _result != 0;
    } finally {
      _cursor.close();
    }
  }

  // Returns the first result row mapped through the shared converter, or null when the query
  // returns no rows. Any further rows are ignored.
  @Override
  TemplatePage get(final SupportSQLiteQuery sqLiteQuery) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, sqLiteQuery, false, null);
    try {
      final TemplatePage _result;
      if (_cursor.moveToFirst()) {
        // The converter tolerates missing columns, so a caller may select only some columns and
        // get a partly filled TemplatePage back.
        _result = __entityCursorConverter_comSollarioReaderSdkComponentObjectContentTemplateTemplatePage(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Maps every row of the caller's query through the shared converter. An empty result gives an
  // empty list.
  @Override
  List<TemplatePage> getList(final SupportSQLiteQuery sqLiteQuery) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, sqLiteQuery, false, null);
    try {
      // Sized from the cursor count, so adding each mapped page never forces a resize.
      final List<TemplatePage> _result = new ArrayList<TemplatePage>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final TemplatePage _item;
        _item = __entityCursorConverter_comSollarioReaderSdkComponentObjectContentTemplateTemplatePage(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Returns LiveData that runs the caller's query when observed and again whenever Room's
  // invalidation tracker sees a write to any of the seven listed tables. It emits null while no
  // row matches.
  @Override
  LiveData<TemplatePage> getLive(final SupportSQLiteQuery sqLiteQuery) {
    // The table list decides which writes trigger a re-query; a write to TemplatePullout, for
    // example, refreshes this LiveData. The false argument means the callable is not wrapped in a
    // transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"ReaderEdition", "ReaderPage", "PopupPage", "TemplatePage", "TemplateEdition", "TemplateSection", "TemplatePullout"}, false, new Callable<TemplatePage>() {
      @Override
      public TemplatePage call() throws Exception {
        // Runs on each refresh on Room's query executor, not on the caller's thread. The cursor is
        // closed after every run.
        final Cursor _cursor = DBUtil.query(__db, sqLiteQuery, false, null);
        try {
          final TemplatePage _result;
          if (_cursor.moveToFirst()) {
            // Only the first row is mapped, matching the non-live get.
            _result = __entityCursorConverter_comSollarioReaderSdkComponentObjectContentTemplateTemplatePage(_cursor);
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

  // Like getLive, but maps every row. Its six watched tables do not include TemplatePullout, so a
  // write only to that table does not refresh this list.
  @Override
  LiveData<List<TemplatePage>> getLiveList(final SupportSQLiteQuery sqLiteQuery) {
    // The list is rebuilt from scratch on each refresh, so observers receive a new List instance
    // every time.
    return __db.getInvalidationTracker().createLiveData(new String[] {"ReaderEdition", "ReaderPage", "PopupPage", "TemplatePage", "TemplateEdition", "TemplateSection"}, false, new Callable<List<TemplatePage>>() {
      @Override
      public List<TemplatePage> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, sqLiteQuery, false, null);
        try {
          // Sized from the current cursor count on each refresh.
          final List<TemplatePage> _result = new ArrayList<TemplatePage>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final TemplatePage _item;
            // Each row goes through the same converter as getList, so missing columns are
            // tolerated here too.
            _item = __entityCursorConverter_comSollarioReaderSdkComponentObjectContentTemplateTemplatePage(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  // Same logic as delete(SupportSQLiteQuery): it reads the first column of the first row of the
  // caller's query. A result of 1 gives true; 0, NULL or no rows give false.
  @Override
  public boolean isBookmarkedQuery(final SupportSQLiteQuery sqLiteQuery) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, sqLiteQuery, false, null);
    try {
      final Integer _result;
      if (_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getInt(0);
        }
      } else {
        _result = null;
      }
      // True only for a non-null, non-zero value, so a query that matches no page reports false.
      return _result != null && _result != 0;
    } finally {
      _cursor.close();
    }
  }

  // The empty list tells Room this DAO needs no type-converter instances supplied when the
  // database is built. Converters is only ever called through static methods in this class.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Maps the cursor's current row to a new TemplatePage for caller-supplied queries. The caller
  // must already have positioned the cursor on a row; this method neither moves nor closes it.
  private TemplatePage __entityCursorConverter_comSollarioReaderSdkComponentObjectContentTemplateTemplatePage(
      final Cursor cursor) {
    // getColumnIndex returns -1 for a column absent from the result, unlike the OrThrow variant
    // used by the fixed queries. This is what lets caller-supplied queries select only some
    // columns.
    final int columnIndexOfLevel = CursorUtil.getColumnIndex(cursor, "level");
    final int columnIndexOfSection = CursorUtil.getColumnIndex(cursor, "section");
    final int columnIndexOfArticles = CursorUtil.getColumnIndex(cursor, "articles");
    final int columnIndexOfAdverts = CursorUtil.getColumnIndex(cursor, "mAdverts");
    final int columnIndexOfFullPage = CursorUtil.getColumnIndex(cursor, "isFullPage");
    final int columnIndexOfPlatformId = CursorUtil.getColumnIndex(cursor, "platformId");
    final int columnIndexOfOriginalTemplateName = CursorUtil.getColumnIndex(cursor, "originalTemplateName");
    final int columnIndexOfTemplateName = CursorUtil.getColumnIndex(cursor, "templateName");
    final int columnIndexOfSectionColour = CursorUtil.getColumnIndex(cursor, "sectionColour");
    final int columnIndexOfOrderBy = CursorUtil.getColumnIndex(cursor, "orderBy");
    final int columnIndexOfIsSectionPage = CursorUtil.getColumnIndex(cursor, "isSectionPage");
    final int columnIndexOfPuzzles = CursorUtil.getColumnIndex(cursor, "mPuzzles");
    final int columnIndexOfHyperlinks = CursorUtil.getColumnIndex(cursor, "mHyperlinks");
    final int columnIndexOfAppendToUrl = CursorUtil.getColumnIndex(cursor, "appendToUrl");
    final int columnIndexOfExternal = CursorUtil.getColumnIndex(cursor, "external");
    final int columnIndexOfInteractive = CursorUtil.getColumnIndex(cursor, "interactive");
    final int columnIndexOfDisableDoubleTap = CursorUtil.getColumnIndex(cursor, "disableDoubleTap");
    final int columnIndexOfDisableLoadInAdvance = CursorUtil.getColumnIndex(cursor, "disableLoadInAdvance");
    final int columnIndexOfPullout = CursorUtil.getColumnIndex(cursor, "pullout");
    final int columnIndexOfCustomUniqueId = CursorUtil.getColumnIndex(cursor, "customUniqueId");
    final int columnIndexOfAuthor = CursorUtil.getColumnIndex(cursor, "author");
    final int columnIndexOfCustomArticleId = CursorUtil.getColumnIndex(cursor, "customArticleId");
    final int columnIndexOfLoadedSafely = CursorUtil.getColumnIndex(cursor, "loadedSafely");
    final int columnIndexOfMediaObjects = CursorUtil.getColumnIndex(cursor, "mediaObjects");
    final int columnIndexOfMediaObjectsFileName = CursorUtil.getColumnIndex(cursor, "mediaObjectsFileName");
    final int columnIndexOfMediaObjectsUrl = CursorUtil.getColumnIndex(cursor, "mediaObjectsUrl");
    final int columnIndexOfPageFileName = CursorUtil.getColumnIndex(cursor, "pageFileName");
    final int columnIndexOfPreview = CursorUtil.getColumnIndex(cursor, "preview");
    final int columnIndexOfSuggestDoublePageMode = CursorUtil.getColumnIndex(cursor, "suggestDoublePageMode");
    final int columnIndexOfThumbnailFileName = CursorUtil.getColumnIndex(cursor, "thumbnailFileName");
    final int columnIndexOfThumbnailUrl = CursorUtil.getColumnIndex(cursor, "thumbnailUrl");
    final int columnIndexOfThumbsPageId = CursorUtil.getColumnIndex(cursor, "thumbsPageId");
    final int columnIndexOfViewId = CursorUtil.getColumnIndex(cursor, "viewId");
    final int columnIndexOfEditionGuid = CursorUtil.getColumnIndex(cursor, "editionGuid");
    final int columnIndexOfName = CursorUtil.getColumnIndex(cursor, "name");
    final int columnIndexOfPageCount = CursorUtil.getColumnIndex(cursor, "pageCount");
    final int columnIndexOfPageNum = CursorUtil.getColumnIndex(cursor, "pageNum");
    final int columnIndexOfParentPage = CursorUtil.getColumnIndex(cursor, "parentPage");
    // The `uniqueId` column is looked up for the pubGuid field, matching the write adapters.
    final int columnIndexOfPubGuid = CursorUtil.getColumnIndex(cursor, "uniqueId");
    final int columnIndexOfIosPid = CursorUtil.getColumnIndex(cursor, "iosPid");
    final int columnIndexOfId = CursorUtil.getColumnIndex(cursor, "id");
    final int columnIndexOfDisplayName = CursorUtil.getColumnIndex(cursor, "displayName");
    final int columnIndexOfContentDir = CursorUtil.getColumnIndex(cursor, "contentDir");
    final int columnIndexOfContentType = CursorUtil.getColumnIndex(cursor, "contentType");
    final int columnIndexOfFileName = CursorUtil.getColumnIndex(cursor, "fileName");
    final int columnIndexOfIsBookmarked = CursorUtil.getColumnIndex(cursor, "isBookmarked");
    final int columnIndexOfIsDownloaded = CursorUtil.getColumnIndex(cursor, "isDownloaded");
    final int columnIndexOfPageType = CursorUtil.getColumnIndex(cursor, "pageType");
    final int columnIndexOfUrl = CursorUtil.getColumnIndex(cursor, "url");
    final int columnIndexOfKey = CursorUtil.getColumnIndex(cursor, "key");
    final int columnIndexOfIsFromZip = CursorUtil.getColumnIndex(cursor, "isFromZip");
    final int columnIndexOfIsEncrypted = CursorUtil.getColumnIndex(cursor, "isEncrypted");
    final int columnIndexOfLastModified = CursorUtil.getColumnIndex(cursor, "lastModified");
    // Fields whose column is missing from the result keep whatever value the TemplatePage
    // constructor gives them.
    final TemplatePage _entity = new TemplatePage();
    // Each block runs only when its column is present. For example, with `SELECT id, pageNum FROM
    // TemplatePage` only setId and setPageNum are called.
    if (columnIndexOfLevel != -1) {
      final String _tmpLevel;
      if (cursor.isNull(columnIndexOfLevel)) {
        _tmpLevel = null;
      } else {
        _tmpLevel = cursor.getString(columnIndexOfLevel);
      }
      _entity.setLevel(_tmpLevel);
    }
    if (columnIndexOfSection != -1) {
      final String _tmpSection;
      if (cursor.isNull(columnIndexOfSection)) {
        _tmpSection = null;
      } else {
        _tmpSection = cursor.getString(columnIndexOfSection);
      }
      _entity.setSection(_tmpSection);
    }
    if (columnIndexOfArticles != -1) {
      final String _tmpArticles;
      if (cursor.isNull(columnIndexOfArticles)) {
        _tmpArticles = null;
      } else {
        _tmpArticles = cursor.getString(columnIndexOfArticles);
      }
      _entity.setArticles(Converters.fromStringToTemplateArticleStubsList(_tmpArticles));
    }
    if (columnIndexOfAdverts != -1) {
      final String _tmpAdverts;
      if (cursor.isNull(columnIndexOfAdverts)) {
        _tmpAdverts = null;
      } else {
        _tmpAdverts = cursor.getString(columnIndexOfAdverts);
      }
      _entity.setAdverts(Converters.fromStringToTemplateAdvertList(_tmpAdverts));
    }
    // Booleans follow the same non-zero-is-true rule as the fixed queries.
    if (columnIndexOfFullPage != -1) {
      final boolean _tmpIsFullPage;
      final int _tmp;
      _tmp = cursor.getInt(columnIndexOfFullPage);
      _tmpIsFullPage = _tmp != 0;
      _entity.setFullPage(_tmpIsFullPage);
    }
    if (columnIndexOfPlatformId != -1) {
      final int _tmpPlatformId;
      _tmpPlatformId = cursor.getInt(columnIndexOfPlatformId);
      _entity.setPlatformId(_tmpPlatformId);
    }
    if (columnIndexOfOriginalTemplateName != -1) {
      final String _tmpOriginalTemplateName;
      if (cursor.isNull(columnIndexOfOriginalTemplateName)) {
        _tmpOriginalTemplateName = null;
      } else {
        _tmpOriginalTemplateName = cursor.getString(columnIndexOfOriginalTemplateName);
      }
      _entity.setOriginalTemplateName(_tmpOriginalTemplateName);
    }
    if (columnIndexOfTemplateName != -1) {
      final String _tmpTemplateName;
      if (cursor.isNull(columnIndexOfTemplateName)) {
        _tmpTemplateName = null;
      } else {
        _tmpTemplateName = cursor.getString(columnIndexOfTemplateName);
      }
      _entity.setTemplateName(_tmpTemplateName);
    }
    if (columnIndexOfSectionColour != -1) {
      final String _tmpSectionColour;
      if (cursor.isNull(columnIndexOfSectionColour)) {
        _tmpSectionColour = null;
      } else {
        _tmpSectionColour = cursor.getString(columnIndexOfSectionColour);
      }
      _entity.setSectionColour(_tmpSectionColour);
    }
    if (columnIndexOfOrderBy != -1) {
      final int _tmpOrderBy;
      _tmpOrderBy = cursor.getInt(columnIndexOfOrderBy);
      _entity.setOrderBy(_tmpOrderBy);
    }
    if (columnIndexOfIsSectionPage != -1) {
      final String _tmp_1;
      if (cursor.isNull(columnIndexOfIsSectionPage)) {
        _tmp_1 = null;
      } else {
        _tmp_1 = cursor.getString(columnIndexOfIsSectionPage);
      }
      _entity.setIsSectionPage(Converters.fromStringToSectionEnum(_tmp_1));
    }
    if (columnIndexOfPuzzles != -1) {
      final String _tmp_2;
      if (cursor.isNull(columnIndexOfPuzzles)) {
        _tmp_2 = null;
      } else {
        _tmp_2 = cursor.getString(columnIndexOfPuzzles);
      }
      _entity.setPuzzles(Converters.fromStringToTemplatePuzzleList(_tmp_2));
    }
    if (columnIndexOfHyperlinks != -1) {
      final List<String> _tmpHyperlinks;
      final String _tmp_3;
      if (cursor.isNull(columnIndexOfHyperlinks)) {
        _tmp_3 = null;
      } else {
        _tmp_3 = cursor.getString(columnIndexOfHyperlinks);
      }
      _tmpHyperlinks = Converters.fromStringToList(_tmp_3);
      _entity.setHyperlinks(_tmpHyperlinks);
    }
    if (columnIndexOfAppendToUrl != -1) {
      final String _tmpAppendToUrl;
      if (cursor.isNull(columnIndexOfAppendToUrl)) {
        _tmpAppendToUrl = null;
      } else {
        _tmpAppendToUrl = cursor.getString(columnIndexOfAppendToUrl);
      }
      _entity.setAppendToUrl(_tmpAppendToUrl);
    }
    if (columnIndexOfExternal != -1) {
      final boolean _tmpExternal;
      final int _tmp_4;
      _tmp_4 = cursor.getInt(columnIndexOfExternal);
      _tmpExternal = _tmp_4 != 0;
      _entity.setExternal(_tmpExternal);
    }
    if (columnIndexOfInteractive != -1) {
      final boolean _tmpInteractive;
      final int _tmp_5;
      _tmp_5 = cursor.getInt(columnIndexOfInteractive);
      _tmpInteractive = _tmp_5 != 0;
      _entity.setInteractive(_tmpInteractive);
    }
    if (columnIndexOfDisableDoubleTap != -1) {
      final boolean _tmpDisableDoubleTap;
      final int _tmp_6;
      _tmp_6 = cursor.getInt(columnIndexOfDisableDoubleTap);
      _tmpDisableDoubleTap = _tmp_6 != 0;
      _entity.setDisableDoubleTap(_tmpDisableDoubleTap);
    }
    if (columnIndexOfDisableLoadInAdvance != -1) {
      final boolean _tmpDisableLoadInAdvance;
      final int _tmp_7;
      _tmp_7 = cursor.getInt(columnIndexOfDisableLoadInAdvance);
      _tmpDisableLoadInAdvance = _tmp_7 != 0;
      _entity.setDisableLoadInAdvance(_tmpDisableLoadInAdvance);
    }
    if (columnIndexOfPullout != -1) {
      final boolean _tmpPullout;
      final int _tmp_8;
      _tmp_8 = cursor.getInt(columnIndexOfPullout);
      _tmpPullout = _tmp_8 != 0;
      _entity.setPullout(_tmpPullout);
    }
    if (columnIndexOfCustomUniqueId != -1) {
      final String _tmpCustomUniqueId;
      if (cursor.isNull(columnIndexOfCustomUniqueId)) {
        _tmpCustomUniqueId = null;
      } else {
        _tmpCustomUniqueId = cursor.getString(columnIndexOfCustomUniqueId);
      }
      _entity.setCustomUniqueId(_tmpCustomUniqueId);
    }
    if (columnIndexOfAuthor != -1) {
      final String _tmpAuthor;
      if (cursor.isNull(columnIndexOfAuthor)) {
        _tmpAuthor = null;
      } else {
        _tmpAuthor = cursor.getString(columnIndexOfAuthor);
      }
      _entity.setAuthor(_tmpAuthor);
    }
    if (columnIndexOfCustomArticleId != -1) {
      final String _tmpCustomArticleId;
      if (cursor.isNull(columnIndexOfCustomArticleId)) {
        _tmpCustomArticleId = null;
      } else {
        _tmpCustomArticleId = cursor.getString(columnIndexOfCustomArticleId);
      }
      _entity.setCustomArticleId(_tmpCustomArticleId);
    }
    if (columnIndexOfLoadedSafely != -1) {
      final boolean _tmpLoadedSafely;
      final int _tmp_9;
      _tmp_9 = cursor.getInt(columnIndexOfLoadedSafely);
      _tmpLoadedSafely = _tmp_9 != 0;
      _entity.setLoadedSafely(_tmpLoadedSafely);
    }
    if (columnIndexOfMediaObjects != -1) {
      final String _tmp_10;
      if (cursor.isNull(columnIndexOfMediaObjects)) {
        _tmp_10 = null;
      } else {
        _tmp_10 = cursor.getString(columnIndexOfMediaObjects);
      }
      _entity.setMediaObjects(Converters.fromStringToMediaObjectList(_tmp_10));
    }
    if (columnIndexOfMediaObjectsFileName != -1) {
      final String _tmpMediaObjectsFileName;
      if (cursor.isNull(columnIndexOfMediaObjectsFileName)) {
        _tmpMediaObjectsFileName = null;
      } else {
        _tmpMediaObjectsFileName = cursor.getString(columnIndexOfMediaObjectsFileName);
      }
      _entity.setMediaObjectsFileName(_tmpMediaObjectsFileName);
    }
    if (columnIndexOfMediaObjectsUrl != -1) {
      final String _tmpMediaObjectsUrl;
      if (cursor.isNull(columnIndexOfMediaObjectsUrl)) {
        _tmpMediaObjectsUrl = null;
      } else {
        _tmpMediaObjectsUrl = cursor.getString(columnIndexOfMediaObjectsUrl);
      }
      _entity.setMediaObjectsUrl(_tmpMediaObjectsUrl);
    }
    if (columnIndexOfPageFileName != -1) {
      final String _tmpPageFileName;
      if (cursor.isNull(columnIndexOfPageFileName)) {
        _tmpPageFileName = null;
      } else {
        _tmpPageFileName = cursor.getString(columnIndexOfPageFileName);
      }
      _entity.setPageFileName(_tmpPageFileName);
    }
    if (columnIndexOfPreview != -1) {
      final boolean _tmpPreview;
      final int _tmp_11;
      _tmp_11 = cursor.getInt(columnIndexOfPreview);
      _tmpPreview = _tmp_11 != 0;
      _entity.setPreview(_tmpPreview);
    }
    if (columnIndexOfSuggestDoublePageMode != -1) {
      final boolean _tmpSuggestDoublePageMode;
      final int _tmp_12;
      _tmp_12 = cursor.getInt(columnIndexOfSuggestDoublePageMode);
      _tmpSuggestDoublePageMode = _tmp_12 != 0;
      _entity.setSuggestDoublePageMode(_tmpSuggestDoublePageMode);
    }
    if (columnIndexOfThumbnailFileName != -1) {
      final String _tmpThumbnailFileName;
      if (cursor.isNull(columnIndexOfThumbnailFileName)) {
        _tmpThumbnailFileName = null;
      } else {
        _tmpThumbnailFileName = cursor.getString(columnIndexOfThumbnailFileName);
      }
      _entity.setThumbnailFileName(_tmpThumbnailFileName);
    }
    if (columnIndexOfThumbnailUrl != -1) {
      final String _tmpThumbnailUrl;
      if (cursor.isNull(columnIndexOfThumbnailUrl)) {
        _tmpThumbnailUrl = null;
      } else {
        _tmpThumbnailUrl = cursor.getString(columnIndexOfThumbnailUrl);
      }
      _entity.setThumbnailUrl(_tmpThumbnailUrl);
    }
    if (columnIndexOfThumbsPageId != -1) {
      final String _tmpThumbsPageId;
      if (cursor.isNull(columnIndexOfThumbsPageId)) {
        _tmpThumbsPageId = null;
      } else {
        _tmpThumbsPageId = cursor.getString(columnIndexOfThumbsPageId);
      }
      _entity.setThumbsPageId(_tmpThumbsPageId);
    }
    if (columnIndexOfViewId != -1) {
      final String _tmpViewId;
      if (cursor.isNull(columnIndexOfViewId)) {
        _tmpViewId = null;
      } else {
        _tmpViewId = cursor.getString(columnIndexOfViewId);
      }
      _entity.setViewId(_tmpViewId);
    }
    if (columnIndexOfEditionGuid != -1) {
      final String _tmpEditionGuid;
      if (cursor.isNull(columnIndexOfEditionGuid)) {
        _tmpEditionGuid = null;
      } else {
        _tmpEditionGuid = cursor.getString(columnIndexOfEditionGuid);
      }
      _entity.setEditionGuid(_tmpEditionGuid);
    }
    if (columnIndexOfName != -1) {
      final String _tmpName;
      if (cursor.isNull(columnIndexOfName)) {
        _tmpName = null;
      } else {
        _tmpName = cursor.getString(columnIndexOfName);
      }
      _entity.setName(_tmpName);
    }
    if (columnIndexOfPageCount != -1) {
      final int _tmpPageCount;
      _tmpPageCount = cursor.getInt(columnIndexOfPageCount);
      _entity.setPageCount(_tmpPageCount);
    }
    if (columnIndexOfPageNum != -1) {
      final int _tmpPageNum;
      _tmpPageNum = cursor.getInt(columnIndexOfPageNum);
      _entity.setPageNum(_tmpPageNum);
    }
    if (columnIndexOfParentPage != -1) {
      final int _tmpParentPage;
      _tmpParentPage = cursor.getInt(columnIndexOfParentPage);
      _entity.setParentPage(_tmpParentPage);
    }
    // The `uniqueId` value goes into setPubGuid, as in every other read path.
    if (columnIndexOfPubGuid != -1) {
      final String _tmpPubGuid;
      if (cursor.isNull(columnIndexOfPubGuid)) {
        _tmpPubGuid = null;
      } else {
        _tmpPubGuid = cursor.getString(columnIndexOfPubGuid);
      }
      _entity.setPubGuid(_tmpPubGuid);
    }
    if (columnIndexOfIosPid != -1) {
      final String _tmpIosPid;
      if (cursor.isNull(columnIndexOfIosPid)) {
        _tmpIosPid = null;
      } else {
        _tmpIosPid = cursor.getString(columnIndexOfIosPid);
      }
      _entity.setIosPid(_tmpIosPid);
    }
    if (columnIndexOfId != -1) {
      final String _tmpId;
      if (cursor.isNull(columnIndexOfId)) {
        _tmpId = null;
      } else {
        _tmpId = cursor.getString(columnIndexOfId);
      }
      _entity.setId(_tmpId);
    }
    if (columnIndexOfDisplayName != -1) {
      final String _tmpDisplayName;
      if (cursor.isNull(columnIndexOfDisplayName)) {
        _tmpDisplayName = null;
      } else {
        _tmpDisplayName = cursor.getString(columnIndexOfDisplayName);
      }
      _entity.setDisplayName(_tmpDisplayName);
    }
    if (columnIndexOfContentDir != -1) {
      final String _tmpContentDir;
      if (cursor.isNull(columnIndexOfContentDir)) {
        _tmpContentDir = null;
      } else {
        _tmpContentDir = cursor.getString(columnIndexOfContentDir);
      }
      _entity.setContentDir(_tmpContentDir);
    }
    if (columnIndexOfContentType != -1) {
      final String _tmpContentType;
      if (cursor.isNull(columnIndexOfContentType)) {
        _tmpContentType = null;
      } else {
        _tmpContentType = cursor.getString(columnIndexOfContentType);
      }
      _entity.setContentType(_tmpContentType);
    }
    if (columnIndexOfFileName != -1) {
      final String _tmpFileName;
      if (cursor.isNull(columnIndexOfFileName)) {
        _tmpFileName = null;
      } else {
        _tmpFileName = cursor.getString(columnIndexOfFileName);
      }
      _entity.setFileName(_tmpFileName);
    }
    if (columnIndexOfIsBookmarked != -1) {
      final boolean _tmpIsBookmarked;
      final int _tmp_13;
      _tmp_13 = cursor.getInt(columnIndexOfIsBookmarked);
      _tmpIsBookmarked = _tmp_13 != 0;
      _entity.setIsBookmarked(_tmpIsBookmarked);
    }
    if (columnIndexOfIsDownloaded != -1) {
      final boolean _tmpIsDownloaded;
      final int _tmp_14;
      _tmp_14 = cursor.getInt(columnIndexOfIsDownloaded);
      _tmpIsDownloaded = _tmp_14 != 0;
      _entity.setIsDownloaded(_tmpIsDownloaded);
    }
    if (columnIndexOfPageType != -1) {
      final String _tmpPageType;
      if (cursor.isNull(columnIndexOfPageType)) {
        _tmpPageType = null;
      } else {
        _tmpPageType = cursor.getString(columnIndexOfPageType);
      }
      _entity.setPageType(_tmpPageType);
    }
    if (columnIndexOfUrl != -1) {
      final String _tmpUrl;
      if (cursor.isNull(columnIndexOfUrl)) {
        _tmpUrl = null;
      } else {
        _tmpUrl = cursor.getString(columnIndexOfUrl);
      }
      _entity.setUrl(_tmpUrl);
    }
    if (columnIndexOfKey != -1) {
      final String _tmpKey;
      if (cursor.isNull(columnIndexOfKey)) {
        _tmpKey = null;
      } else {
        _tmpKey = cursor.getString(columnIndexOfKey);
      }
      _entity.setKey(_tmpKey);
    }
    if (columnIndexOfIsFromZip != -1) {
      final boolean _tmpIsFromZip;
      final int _tmp_15;
      _tmp_15 = cursor.getInt(columnIndexOfIsFromZip);
      _tmpIsFromZip = _tmp_15 != 0;
      _entity.setIsFromZip(_tmpIsFromZip);
    }
    if (columnIndexOfIsEncrypted != -1) {
      final boolean _tmpIsEncrypted;
      final int _tmp_16;
      _tmp_16 = cursor.getInt(columnIndexOfIsEncrypted);
      _tmpIsEncrypted = _tmp_16 != 0;
      _entity.setIsEncrypted(_tmpIsEncrypted);
    }
    // lastModified is read with getLong whenever the column is selected.
    if (columnIndexOfLastModified != -1) {
      final long _tmpLastModified;
      _tmpLastModified = cursor.getLong(columnIndexOfLastModified);
      _entity.setLastModified(_tmpLastModified);
    }
    // A new object is built on every call, and the helper keeps no state. Column indexes are
    // looked up again for every row that getList or getLiveList maps.
    return _entity;
  }
}
