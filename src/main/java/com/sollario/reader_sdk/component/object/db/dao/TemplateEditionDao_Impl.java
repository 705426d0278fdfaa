/*
 * Stores TemplateEdition objects in the TemplateEdition table of a Room database and reads them
 * back. The constructor builds four statement adapters. Each binds the same 36 entity properties
 * in one fixed column order: an insert that ignores conflicts, a delete by id, an
 * update-or-replace by id, and an upsert that pairs a plain insert with a plain update. The
 * insert, entity-delete, replace and upsert methods run their adapter calls inside a transaction
 * on the shared database. The query methods run caller-built SupportSQLiteQuery objects or fixed
 * SQL, and map each row through one private converter. That converter fills a new TemplateEdition
 * column by column and skips any column the result lacks.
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

import com.sollario.reader_sdk.component.object.content.template.TemplateEdition;
import com.sollario.reader_sdk.component.object.db.Converters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Concrete TemplateEditionDao. Most overrides run their SQL directly. The single-item upsert
 * instead calls the superclass's upsert inside a transaction opened here.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TemplateEditionDao_Impl extends TemplateEditionDao {
  // The one database that every adapter, query and transaction below uses. Because the adapters
  // are built on this same instance, their statements join whatever transaction a method here has
  // begun.
  private final RoomDatabase __db;

  // Used by both insert overloads. Its SQL is INSERT OR IGNORE, so a row that would break a
  // constraint is skipped silently instead of throwing.
  private final EntityInsertionAdapter<TemplateEdition> __insertionAdapterOfTemplateEdition;

  // Used by both delete(TemplateEdition) overloads. Rows are matched on id alone, so every other
  // property of the passed entity is ignored.
  private final EntityDeletionOrUpdateAdapter<TemplateEdition> __deletionAdapterOfTemplateEdition;

  // Used by both replace overloads. It issues an UPDATE, not an INSERT, so an entity whose id has
  // no stored row changes nothing and adds nothing.
  private final EntityDeletionOrUpdateAdapter<TemplateEdition> __updateAdapterOfTemplateEdition;

  // Used by the list upsert. It inserts first, and updates by id when the insert hits a unique-key
  // conflict.
  private final EntityUpsertionAdapter<TemplateEdition> __upsertionAdapterOfTemplateEdition;

  // Builds all four adapters up front against the given database. The adapters compile their SQL
  // only when a statement is first acquired, so constructing this object runs no SQL.
  public TemplateEditionDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTemplateEdition = new EntityInsertionAdapter<TemplateEdition>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The column order in this list fixes the placeholder numbers used by bind below: flow is
        // 1, islive is 3, id is 24, lastModified is 36. Adding, removing or reordering a column
        // means shifting every later bind index in all four adapters and in the cursor converter's
        // expectations. Otherwise values land in the wrong columns without any error.
        return "INSERT OR IGNORE INTO `TemplateEdition` (`flow`,`image`,`islive`,`datemode`,`articlemode`,`lastprocessed`,`silentpushsent`,`applicationguid`,`finishedprocessing`,`cache`,`epochPubDate`,`editionRules`,`mPageBrowserSections`,`lastModifiedString`,`popupListFileName`,`popupListUrl`,`publicationName`,`date`,`name`,`pageCount`,`sections`,`publicationId`,`zipUrl`,`id`,`displayName`,`contentDir`,`contentType`,`fileName`,`isBookmarked`,`isDownloaded`,`pageType`,`url`,`key`,`isFromZip`,`isEncrypted`,`lastModified`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds one entity to the 36 placeholders in column order. A nullable string is bound with
      // bindNull when it is null, because a Java null cannot be passed to bindString. Primitive
      // values are bound directly and so are never NULL in the row.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final TemplateEdition entity) {
        if (entity.getFlow() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getFlow());
        }
        if (entity.getImage() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getImage());
        }
        // Booleans are stored as integers: true binds 1 and false binds 0. When reading back, the
        // converter treats any nonzero value as true.
        final int _tmp = entity.isLive() ? 1 : 0;
        statement.bindLong(3, _tmp);
        if (entity.getDateMode() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getDateMode());
        }
        if (entity.getArticleMode() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getArticleMode());
        }
        // lastProcessed comes from a primitive long getter, so this column always receives a
        // number from this statement, never NULL.
        statement.bindLong(6, entity.getLastProcessed());
        final int _tmp_1 = entity.isSilentPushSent() ? 1 : 0;
        statement.bindLong(7, _tmp_1);
        if (entity.getApplicationGuid() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getApplicationGuid());
        }
        final int _tmp_2 = entity.isFinishedProcessing() ? 1 : 0;
        statement.bindLong(9, _tmp_2);
        if (entity.getCache() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getCache());
        }
        statement.bindLong(11, entity.getEpochPubDate());
        // editionRules is stored as the text that Converters.fromEditionRulesToString produces. A
        // null from the converter is stored as SQL NULL. When reading, that stored text goes back
        // through Converters.fromStringToEditionRules.
        final String _tmp_3 = Converters.fromEditionRulesToString(entity.getEditionRules());
        if (_tmp_3 == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, _tmp_3);
        }
        // The page-browser sections are kept in the column mPageBrowserSections, whose name
        // differs from the getter. The converter's text output is what lands in the row, and NULL
        // when it returns null.
        final String _tmp_4 = Converters.fromTemplateEditionSparseArray(entity.getPageBrowserSections());
        if (_tmp_4 == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, _tmp_4);
        }
        if (entity.getLastModifiedString() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getLastModifiedString());
        }
        if (entity.getPopupListFileName() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getPopupListFileName());
        }
        if (entity.getPopupListUrl() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getPopupListUrl());
        }
        if (entity.getPublicationName() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getPublicationName());
        }
        if (entity.getDate() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getDate());
        }
        if (entity.getName() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getName());
        }
        // pageCount comes from an int getter but is bound with bindLong. The value fits either
        // way, and the reader gets it back with getInt.
        statement.bindLong(20, entity.getPageCount());
        // Sections are turned into text by a Converters method before binding. The reader uses a
        // different Converters method to rebuild them, so the two methods must stay inverse for a
        // round trip to keep the sections.
        final String _tmp_5 = Converters.fromStringToReaderSectionList(entity.getSections());
        if (_tmp_5 == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, _tmp_5);
        }
        if (entity.getPublicationId() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getPublicationId());
        }
        if (entity.getZipUrl() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.getZipUrl());
        }
        // A null id is stored as NULL here without error. Later deletes and updates match on id =
        // ?, so such a row cannot be reached by the delete or replace adapters.
        if (entity.getId() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, entity.getId());
        }
        if (entity.getDisplayName() == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, entity.getDisplayName());
        }
        if (entity.getContentDir() == null) {
          statement.bindNull(26);
        } else {
          statement.bindString(26, entity.getContentDir());
        }
        if (entity.getContentType() == null) {
          statement.bindNull(27);
        } else {
          statement.bindString(27, entity.getContentType());
        }
        if (entity.getFileName() == null) {
          statement.bindNull(28);
        } else {
          statement.bindString(28, entity.getFileName());
        }
        final int _tmp_6 = entity.isBookmarked() ? 1 : 0;
        statement.bindLong(29, _tmp_6);
        final int _tmp_7 = entity.isDownloaded() ? 1 : 0;
        statement.bindLong(30, _tmp_7);
        if (entity.getPageType() == null) {
          statement.bindNull(31);
        } else {
          statement.bindString(31, entity.getPageType());
        }
        if (entity.getUrl() == null) {
          statement.bindNull(32);
        } else {
          statement.bindString(32, entity.getUrl());
        }
        if (entity.getKey() == null) {
          statement.bindNull(33);
        } else {
          statement.bindString(33, entity.getKey());
        }
        final int _tmp_8 = entity.isFromZip() ? 1 : 0;
        statement.bindLong(34, _tmp_8);
        final int _tmp_9 = entity.isEncrypted() ? 1 : 0;
        statement.bindLong(35, _tmp_9);
        // Last placeholder. Its index must equal the number of columns listed in the INSERT.
        statement.bindLong(36, entity.getLastModified());
      }
    };
    // The delete adapter binds only the id, so two entities with the same id but different
    // contents delete the same row.
    this.__deletionAdapterOfTemplateEdition = new EntityDeletionOrUpdateAdapter<TemplateEdition>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // With a null id the clause becomes id = NULL. SQL never evaluates that as true, so
        // nothing is deleted.
        return "DELETE FROM `TemplateEdition` WHERE `id` = ?";
      }

      // Fills the single WHERE placeholder from the entity's id and reads no other property.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final TemplateEdition entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
      }
    };
    // The replace adapter: an update keyed on id that uses the same column list and binding order
    // as the insert.
    this.__updateAdapterOfTemplateEdition = new EntityDeletionOrUpdateAdapter<TemplateEdition>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE matters when the new values would break a UNIQUE or PRIMARY KEY constraint:
        // the other, conflicting row is deleted and the update goes ahead. The statement has 37
        // placeholders: 36 SET values followed by the WHERE id.
        return "UPDATE OR REPLACE `TemplateEdition` SET `flow` = ?,`image` = ?,`islive` = ?,`datemode` = ?,`articlemode` = ?,`lastprocessed` = ?,`silentpushsent` = ?,`applicationguid` = ?,`finishedprocessing` = ?,`cache` = ?,`epochPubDate` = ?,`editionRules` = ?,`mPageBrowserSections` = ?,`lastModifiedString` = ?,`popupListFileName` = ?,`popupListUrl` = ?,`publicationName` = ?,`date` = ?,`name` = ?,`pageCount` = ?,`sections` = ?,`publicationId` = ?,`zipUrl` = ?,`id` = ?,`displayName` = ?,`contentDir` = ?,`contentType` = ?,`fileName` = ?,`isBookmarked` = ?,`isDownloaded` = ?,`pageType` = ?,`url` = ?,`key` = ?,`isFromZip` = ?,`isEncrypted` = ?,`lastModified` = ? WHERE `id` = ?";
      }

      // The same 36 bindings as the insert adapter, at the same indices, plus the WHERE id at 37.
      // Keep these in step with the SET list or columns receive each other's values.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final TemplateEdition entity) {
        if (entity.getFlow() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getFlow());
        }
        if (entity.getImage() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getImage());
        }
        final int _tmp = entity.isLive() ? 1 : 0;
        statement.bindLong(3, _tmp);
        if (entity.getDateMode() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getDateMode());
        }
        if (entity.getArticleMode() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getArticleMode());
        }
        statement.bindLong(6, entity.getLastProcessed());
        final int _tmp_1 = entity.isSilentPushSent() ? 1 : 0;
        statement.bindLong(7, _tmp_1);
        if (entity.getApplicationGuid() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getApplicationGuid());
        }
        final int _tmp_2 = entity.isFinishedProcessing() ? 1 : 0;
        statement.bindLong(9, _tmp_2);
        if (entity.getCache() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getCache());
        }
        statement.bindLong(11, entity.getEpochPubDate());
        final String _tmp_3 = Converters.fromEditionRulesToString(entity.getEditionRules());
        if (_tmp_3 == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, _tmp_3);
        }
        final String _tmp_4 = Converters.fromTemplateEditionSparseArray(entity.getPageBrowserSections());
        if (_tmp_4 == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, _tmp_4);
        }
        if (entity.getLastModifiedString() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getLastModifiedString());
        }
        if (entity.getPopupListFileName() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getPopupListFileName());
        }
        if (entity.getPopupListUrl() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getPopupListUrl());
        }
        if (entity.getPublicationName() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getPublicationName());
        }
        if (entity.getDate() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getDate());
        }
        if (entity.getName() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getName());
        }
        statement.bindLong(20, entity.getPageCount());
        final String _tmp_5 = Converters.fromStringToReaderSectionList(entity.getSections());
        if (_tmp_5 == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, _tmp_5);
        }
        if (entity.getPublicationId() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getPublicationId());
        }
        if (entity.getZipUrl() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.getZipUrl());
        }
        // The SET list writes id back as well. Since placeholder 37 gets the same value, the key
        // itself does not change. For example, an entity with id e1 binds e1 at both 24 and 37.
        if (entity.getId() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, entity.getId());
        }
        if (entity.getDisplayName() == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, entity.getDisplayName());
        }
        if (entity.getContentDir() == null) {
          statement.bindNull(26);
        } else {
          statement.bindString(26, entity.getContentDir());
        }
        if (entity.getContentType() == null) {
          statement.bindNull(27);
        } else {
          statement.bindString(27, entity.getContentType());
        }
        if (entity.getFileName() == null) {
          statement.bindNull(28);
        } else {
          statement.bindString(28, entity.getFileName());
        }
        final int _tmp_6 = entity.isBookmarked() ? 1 : 0;
        statement.bindLong(29, _tmp_6);
        final int _tmp_7 = entity.isDownloaded() ? 1 : 0;
        statement.bindLong(30, _tmp_7);
        if (entity.getPageType() == null) {
          statement.bindNull(31);
        } else {
          statement.bindString(31, entity.getPageType());
        }
        if (entity.getUrl() == null) {
          statement.bindNull(32);
        } else {
          statement.bindString(32, entity.getUrl());
        }
        if (entity.getKey() == null) {
          statement.bindNull(33);
        } else {
          statement.bindString(33, entity.getKey());
        }
        final int _tmp_8 = entity.isFromZip() ? 1 : 0;
        statement.bindLong(34, _tmp_8);
        final int _tmp_9 = entity.isEncrypted() ? 1 : 0;
        statement.bindLong(35, _tmp_9);
        statement.bindLong(36, entity.getLastModified());
        // Binds the WHERE clause. An unbound placeholder is NULL in SQLite, and id = NULL matches
        // no row, so skipping this would turn every replace into a silent no-op.
        if (entity.getId() == null) {
          statement.bindNull(37);
        } else {
          statement.bindString(37, entity.getId());
        }
      }
    };
    // EntityUpsertionAdapter tries the first adapter's insert for each entity. If that insert
    // fails with a unique-constraint error, it runs the second adapter's update for the same
    // entity instead. Neither statement has a conflict clause, so the conflict reaches the
    // upsertion adapter rather than being ignored or replaced inside SQLite.
    this.__upsertionAdapterOfTemplateEdition = new EntityUpsertionAdapter<TemplateEdition>(new EntityInsertionAdapter<TemplateEdition>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // A plain INSERT with no OR IGNORE, because the conflict has to raise an error for the
        // upsert to switch to the update.
        return "INSERT INTO `TemplateEdition` (`flow`,`image`,`islive`,`datemode`,`articlemode`,`lastprocessed`,`silentpushsent`,`applicationguid`,`finishedprocessing`,`cache`,`epochPubDate`,`editionRules`,`mPageBrowserSections`,`lastModifiedString`,`popupListFileName`,`popupListUrl`,`publicationName`,`date`,`name`,`pageCount`,`sections`,`publicationId`,`zipUrl`,`id`,`displayName`,`contentDir`,`contentType`,`fileName`,`isBookmarked`,`isDownloaded`,`pageType`,`url`,`key`,`isFromZip`,`isEncrypted`,`lastModified`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // The same 36 bindings, in the same order, as the conflict-ignoring insert adapter.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final TemplateEdition entity) {
        if (entity.getFlow() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getFlow());
        }
        if (entity.getImage() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getImage());
        }
        final int _tmp = entity.isLive() ? 1 : 0;
        statement.bindLong(3, _tmp);
        if (entity.getDateMode() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getDateMode());
        }
        if (entity.getArticleMode() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getArticleMode());
        }
        statement.bindLong(6, entity.getLastProcessed());
        final int _tmp_1 = entity.isSilentPushSent() ? 1 : 0;
        statement.bindLong(7, _tmp_1);
        if (entity.getApplicationGuid() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getApplicationGuid());
        }
        final int _tmp_2 = entity.isFinishedProcessing() ? 1 : 0;
        statement.bindLong(9, _tmp_2);
        if (entity.getCache() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getCache());
        }
        statement.bindLong(11, entity.getEpochPubDate());
        final String _tmp_3 = Converters.fromEditionRulesToString(entity.getEditionRules());
        if (_tmp_3 == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, _tmp_3);
        }
        final String _tmp_4 = Converters.fromTemplateEditionSparseArray(entity.getPageBrowserSections());
        if (_tmp_4 == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, _tmp_4);
        }
        if (entity.getLastModifiedString() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getLastModifiedString());
        }
        if (entity.getPopupListFileName() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getPopupListFileName());
        }
        if (entity.getPopupListUrl() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getPopupListUrl());
        }
        if (entity.getPublicationName() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getPublicationName());
        }
        if (entity.getDate() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getDate());
        }
        if (entity.getName() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getName());
        }
        statement.bindLong(20, entity.getPageCount());
        final String _tmp_5 = Converters.fromStringToReaderSectionList(entity.getSections());
        if (_tmp_5 == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, _tmp_5);
        }
        if (entity.getPublicationId() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getPublicationId());
        }
        if (entity.getZipUrl() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.getZipUrl());
        }
        if (entity.getId() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, entity.getId());
        }
        if (entity.getDisplayName() == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, entity.getDisplayName());
        }
        if (entity.getContentDir() == null) {
          statement.bindNull(26);
        } else {
          statement.bindString(26, entity.getContentDir());
        }
        if (entity.getContentType() == null) {
          statement.bindNull(27);
        } else {
          statement.bindString(27, entity.getContentType());
        }
        if (entity.getFileName() == null) {
          statement.bindNull(28);
        } else {
          statement.bindString(28, entity.getFileName());
        }
        final int _tmp_6 = entity.isBookmarked() ? 1 : 0;
        statement.bindLong(29, _tmp_6);
        final int _tmp_7 = entity.isDownloaded() ? 1 : 0;
        statement.bindLong(30, _tmp_7);
        if (entity.getPageType() == null) {
          statement.bindNull(31);
        } else {
          statement.bindString(31, entity.getPageType());
        }
        if (entity.getUrl() == null) {
          statement.bindNull(32);
        } else {
          statement.bindString(32, entity.getUrl());
        }
        if (entity.getKey() == null) {
          statement.bindNull(33);
        } else {
          statement.bindString(33, entity.getKey());
        }
        final int _tmp_8 = entity.isFromZip() ? 1 : 0;
        statement.bindLong(34, _tmp_8);
        final int _tmp_9 = entity.isEncrypted() ? 1 : 0;
        statement.bindLong(35, _tmp_9);
        statement.bindLong(36, entity.getLastModified());
      }
    }, new EntityDeletionOrUpdateAdapter<TemplateEdition>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // A plain UPDATE keyed on id with no OR REPLACE. It is used only as the upsert fallback
        // after the insert has reported a conflict.
        return "UPDATE `TemplateEdition` SET `flow` = ?,`image` = ?,`islive` = ?,`datemode` = ?,`articlemode` = ?,`lastprocessed` = ?,`silentpushsent` = ?,`applicationguid` = ?,`finishedprocessing` = ?,`cache` = ?,`epochPubDate` = ?,`editionRules` = ?,`mPageBrowserSections` = ?,`lastModifiedString` = ?,`popupListFileName` = ?,`popupListUrl` = ?,`publicationName` = ?,`date` = ?,`name` = ?,`pageCount` = ?,`sections` = ?,`publicationId` = ?,`zipUrl` = ?,`id` = ?,`displayName` = ?,`contentDir` = ?,`contentType` = ?,`fileName` = ?,`isBookmarked` = ?,`isDownloaded` = ?,`pageType` = ?,`url` = ?,`key` = ?,`isFromZip` = ?,`isEncrypted` = ?,`lastModified` = ? WHERE `id` = ?";
      }

      // Same SET bindings and the WHERE id at 37, matching the replace adapter.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final TemplateEdition entity) {
        if (entity.getFlow() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getFlow());
        }
        if (entity.getImage() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getImage());
        }
        final int _tmp = entity.isLive() ? 1 : 0;
        statement.bindLong(3, _tmp);
        if (entity.getDateMode() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getDateMode());
        }
        if (entity.getArticleMode() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getArticleMode());
        }
        statement.bindLong(6, entity.getLastProcessed());
        final int _tmp_1 = entity.isSilentPushSent() ? 1 : 0;
        statement.bindLong(7, _tmp_1);
        if (entity.getApplicationGuid() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getApplicationGuid());
        }
        final int _tmp_2 = entity.isFinishedProcessing() ? 1 : 0;
        statement.bindLong(9, _tmp_2);
        if (entity.getCache() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getCache());
        }
        statement.bindLong(11, entity.getEpochPubDate());
        final String _tmp_3 = Converters.fromEditionRulesToString(entity.getEditionRules());
        if (_tmp_3 == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, _tmp_3);
        }
        final String _tmp_4 = Converters.fromTemplateEditionSparseArray(entity.getPageBrowserSections());
        if (_tmp_4 == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, _tmp_4);
        }
        if (entity.getLastModifiedString() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getLastModifiedString());
        }
        if (entity.getPopupListFileName() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getPopupListFileName());
        }
        if (entity.getPopupListUrl() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getPopupListUrl());
        }
        if (entity.getPublicationName() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getPublicationName());
        }
        if (entity.getDate() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getDate());
        }
        if (entity.getName() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getName());
        }
        statement.bindLong(20, entity.getPageCount());
        final String _tmp_5 = Converters.fromStringToReaderSectionList(entity.getSections());
        if (_tmp_5 == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, _tmp_5);
        }
        if (entity.getPublicationId() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getPublicationId());
        }
        if (entity.getZipUrl() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.getZipUrl());
        }
        if (entity.getId() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, entity.getId());
        }
        if (entity.getDisplayName() == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, entity.getDisplayName());
        }
        if (entity.getContentDir() == null) {
          statement.bindNull(26);
        } else {
          statement.bindString(26, entity.getContentDir());
        }
        if (entity.getContentType() == null) {
          statement.bindNull(27);
        } else {
          statement.bindString(27, entity.getContentType());
        }
        if (entity.getFileName() == null) {
          statement.bindNull(28);
        } else {
          statement.bindString(28, entity.getFileName());
        }
        final int _tmp_6 = entity.isBookmarked() ? 1 : 0;
        statement.bindLong(29, _tmp_6);
        final int _tmp_7 = entity.isDownloaded() ? 1 : 0;
        statement.bindLong(30, _tmp_7);
        if (entity.getPageType() == null) {
          statement.bindNull(31);
        } else {
          statement.bindString(31, entity.getPageType());
        }
        if (entity.getUrl() == null) {
          statement.bindNull(32);
        } else {
          statement.bindString(32, entity.getUrl());
        }
        if (entity.getKey() == null) {
          statement.bindNull(33);
        } else {
          statement.bindString(33, entity.getKey());
        }
        final int _tmp_8 = entity.isFromZip() ? 1 : 0;
        statement.bindLong(34, _tmp_8);
        final int _tmp_9 = entity.isEncrypted() ? 1 : 0;
        statement.bindLong(35, _tmp_9);
        statement.bindLong(36, entity.getLastModified());
        if (entity.getId() == null) {
          statement.bindNull(37);
        } else {
          statement.bindString(37, entity.getId());
        }
      }
    });
  }

  // Inserts one entity in its own transaction and returns the adapter's row id. Because the SQL is
  // OR IGNORE, a skipped row produces no new id, and Android's SQLite statement reports that as
  // -1.
  @Override
  public long insert(@NonNull final TemplateEdition item) {
    // Throws if the current thread is inside a coroutine-based Room transaction, where blocking
    // DAO calls are rejected.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If this throws, setTransactionSuccessful is skipped and endTransaction in the finally
      // block rolls everything back.
      final long _result = __insertionAdapterOfTemplateEdition.insertAndReturnId(item);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts all items in one transaction, so an exception part-way leaves none of them written.
  // The returned array holds one id per item, in list order, with -1 for any item the OR IGNORE
  // skipped. An empty list gives an empty array.
  @Override
  public long[] insert(@NonNull final List<TemplateEdition> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long[] _result = __insertionAdapterOfTemplateEdition.insertAndReturnIdsArray(items);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes the row whose id equals the item's id. A missing row is not an error, and the
  // affected-row count from handle is discarded.
  @Override
  public void delete(@NonNull final TemplateEdition item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfTemplateEdition.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes each item by id within a single transaction. A duplicate in the list just matches
  // nothing the second time, and an exception rolls back all the deletes.
  @Override
  public void delete(@NonNull final List<TemplateEdition> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfTemplateEdition.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Updates the stored row with the item's id, overwriting every column. An item with no stored
  // row is neither inserted nor reported.
  @Override
  public void replace(@NonNull final TemplateEdition item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfTemplateEdition.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Updates each item by id in one transaction. Items are applied in list order, so if two items
  // share an id, the later one's values win.
  @Override
  public void replace(@NonNull final List<TemplateEdition> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfTemplateEdition.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Calls the superclass's upsert inside a transaction opened here. Any statements it runs through
  // this database then commit together, or roll back if it throws.
  @Override
  public void upsert(@NonNull final TemplateEdition item) {
    __db.beginTransaction();
    try {
      super.upsert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Upserts every item in one transaction. Each item is inserted, or updated by id when its insert
  // hits a unique conflict. Any other exception rolls back all items.
  @Override
  public void upsert(@NonNull final List<TemplateEdition> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __upsertionAdapterOfTemplateEdition.upsert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Looks up by id in the ReaderEdition table, not TemplateEdition, and returns that row's
  // publicationId. It returns null both when no row matches and when the stored column is NULL,
  // and the caller cannot tell these two cases apart.
  @Override
  public String getPubGuidForEditionGuid(@NonNull final String editionGuid) {
    final String _sql = "SELECT publicationId FROM ReaderEdition WHERE id=?";
    // A pooled statement with one argument slot. It goes back to the pool in the finally block, so
    // it must not be kept or reused after this method returns.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The parameter is marked non-null, but a null would still bind NULL. Since id = NULL matches
    // nothing, the result would then be null.
    if (editionGuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, editionGuid);
    }
    __db.assertNotSuspendingTransaction();
    // The false flag reads rows straight from the live cursor instead of a copied one, and the
    // null means no cancellation signal is used.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      // Only the first row is read. If several ReaderEdition rows shared an id, the one returned
      // would depend on SQLite's scan order.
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
      // Closing the cursor before releasing the statement happens on both normal return and
      // exception.
      _cursor.close();
      _statement.release();
    }
  }

  // Same lookup pattern as getPubGuidForEditionGuid, on the same ReaderEdition table, returning
  // popupListUrl. It returns null for a missing row and for a NULL column alike.
  @Override
  public String getPopupListUrlForEditionGuid(@NonNull final String editionGuid) {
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

  // Runs the caller's query through a cursor and reports whether the first column of its first row
  // is nonzero. For example, a result of 1 returns true, 0 returns false, and no rows at all
  // returns false. No transaction is opened here.
  @Override
  public boolean delete(@NonNull final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final boolean _result;
      if (_cursor.moveToFirst()) {
        final int _tmp;
        // Column 0 is read by position, so the caller's query must put the value to test first in
        // its select list.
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

  // Runs a caller-built query and maps only its first row. Further rows are ignored and an empty
  // result gives null. The query may select any subset of columns, because the converter skips the
  // ones that are missing.
  @Override
  TemplateEdition get(@NonNull final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final TemplateEdition _result;
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_comSollarioReaderSdkComponentObjectContentTemplateTemplateEdition(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  List<TemplateEdition> getList(@NonNull final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      // The list is sized from getCount. A query with no rows yields an empty list, never null.
      final List<TemplateEdition> _result = new ArrayList<TemplateEdition>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits every row, including the
      // first, in result order.
      while(_cursor.moveToNext()) {
        final TemplateEdition _item;
        _item = __entityCursorConverter_comSollarioReaderSdkComponentObjectContentTemplateTemplateEdition(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Returns LiveData that runs the query when observed and again whenever Room invalidates any of
  // the seven listed tables, emitting the first mapped row or null. Room runs this callable on its
  // query executor rather than on the observing thread.
  @Override
  LiveData<TemplateEdition> getLive(@NonNull final SupportSQLiteQuery _internalQuery) {
    // The false flag runs each refresh outside a transaction. A change to a table missing from
    // this array never triggers a refresh, even if the caller's query reads that table.
    return __db.getInvalidationTracker().createLiveData(new String[]{"ReaderEdition","ReaderPage","PopupPage","TemplatePage","TemplateEdition","TemplateSection","TemplatePullout"}, false, new Callable<TemplateEdition>() {
      @Override
      public TemplateEdition call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _internalQuery, false, null);
        try {
          final TemplateEdition _result;
          if (_cursor.moveToFirst()) {
            _result = __entityCursorConverter_comSollarioReaderSdkComponentObjectContentTemplateTemplateEdition(_cursor);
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

  // Like getLive, but emits every mapped row as a list. Its watch list has six tables and leaves
  // out TemplatePullout, so a write that touches only that table does not refresh this LiveData.
  @Override
  LiveData<List<TemplateEdition>> getLiveList(@NonNull final SupportSQLiteQuery _internalQuery) {
    return __db.getInvalidationTracker().createLiveData(new String[]{"ReaderEdition","ReaderPage","PopupPage","TemplatePage","TemplateEdition","TemplateSection"}, false, new Callable<List<TemplateEdition>>() {
      @Override
      public List<TemplateEdition> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _internalQuery, false, null);
        try {
          final List<TemplateEdition> _result = new ArrayList<TemplateEdition>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TemplateEdition _item;
            _item = __entityCursorConverter_comSollarioReaderSdkComponentObjectContentTemplateTemplateEdition(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  // Uses the same mapping as delete(SupportSQLiteQuery): the first column of the first row,
  // nonzero gives true, and zero or no rows gives false. Only the caller's query decides what is
  // tested.
  @Override
  public boolean isBookmarkedQuery(@NonNull final SupportSQLiteQuery query) {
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

  // Lists the type-converter classes the database must supply for this DAO. The list is empty
  // because the Converters methods are called here directly as statics.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Builds a TemplateEdition from the cursor's current row, so the caller must have moved onto a
  // row first. Each column is found by name rather than position, which lets any column order or
  // subset work. Example: a query selecting only id and name fills just those two fields.
  private TemplateEdition __entityCursorConverter_comSollarioReaderSdkComponentObjectContentTemplateTemplateEdition(
      @NonNull final Cursor cursor) {
    // getColumnIndex returns -1 for a column the result does not contain. Every if-check below
    // then leaves that field as the no-argument constructor set it.
    final int columnIndexOfFlow = CursorUtil.getColumnIndex(cursor, "flow");
    final int columnIndexOfImage = CursorUtil.getColumnIndex(cursor, "image");
    final int columnIndexOfIsLive = CursorUtil.getColumnIndex(cursor, "islive");
    final int columnIndexOfDateMode = CursorUtil.getColumnIndex(cursor, "datemode");
    final int columnIndexOfArticleMode = CursorUtil.getColumnIndex(cursor, "articlemode");
    final int columnIndexOfLastProcessed = CursorUtil.getColumnIndex(cursor, "lastprocessed");
    final int columnIndexOfIsSilentPushSent = CursorUtil.getColumnIndex(cursor, "silentpushsent");
    final int columnIndexOfApplicationGuid = CursorUtil.getColumnIndex(cursor, "applicationguid");
    final int columnIndexOfIsFinishedProcessing = CursorUtil.getColumnIndex(cursor, "finishedprocessing");
    final int columnIndexOfCache = CursorUtil.getColumnIndex(cursor, "cache");
    final int columnIndexOfEpochPubDate = CursorUtil.getColumnIndex(cursor, "epochPubDate");
    final int columnIndexOfEditionRules = CursorUtil.getColumnIndex(cursor, "editionRules");
    final int columnIndexOfPageBrowserSections = CursorUtil.getColumnIndex(cursor, "mPageBrowserSections");
    final int columnIndexOfLastModifiedString = CursorUtil.getColumnIndex(cursor, "lastModifiedString");
    final int columnIndexOfPopupListFileName = CursorUtil.getColumnIndex(cursor, "popupListFileName");
    final int columnIndexOfPopupListUrl = CursorUtil.getColumnIndex(cursor, "popupListUrl");
    final int columnIndexOfPublicationName = CursorUtil.getColumnIndex(cursor, "publicationName");
    final int columnIndexOfDate = CursorUtil.getColumnIndex(cursor, "date");
    final int columnIndexOfName = CursorUtil.getColumnIndex(cursor, "name");
    final int columnIndexOfPageCount = CursorUtil.getColumnIndex(cursor, "pageCount");
    final int columnIndexOfSections = CursorUtil.getColumnIndex(cursor, "sections");
    final int columnIndexOfPublicationId = CursorUtil.getColumnIndex(cursor, "publicationId");
    final int columnIndexOfZipUrl = CursorUtil.getColumnIndex(cursor, "zipUrl");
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
    // Values are applied through setters, so TemplateEdition needs a public no-argument
    // constructor and a setter for every mapped column.
    final TemplateEdition _cursorObject = new TemplateEdition();
    if (columnIndexOfFlow != -1) {
      _cursorObject.setFlow(cursor.isNull(columnIndexOfFlow) ? null : cursor.getString(columnIndexOfFlow));
    }
    if (columnIndexOfImage != -1) {
      _cursorObject.setImage(cursor.isNull(columnIndexOfImage) ? null : cursor.getString(columnIndexOfImage));
    }
    // Boolean columns are read with getInt and no NULL check. Any nonzero value, for example 2,
    // becomes true, and 0 becomes false.
    if (columnIndexOfIsLive != -1) {
      final boolean _tmpIsLive;
      final int _tmp;
      _tmp = cursor.getInt(columnIndexOfIsLive);
      _tmpIsLive = _tmp != 0;
      _cursorObject.setLive(_tmpIsLive);
    }
    if (columnIndexOfDateMode != -1) {
      _cursorObject.setDateMode(cursor.isNull(columnIndexOfDateMode) ? null : cursor.getString(columnIndexOfDateMode));
    }
    if (columnIndexOfArticleMode != -1) {
      _cursorObject.setArticleMode(cursor.isNull(columnIndexOfArticleMode) ? null : cursor.getString(columnIndexOfArticleMode));
    }
    if (columnIndexOfLastProcessed != -1) {
      // Primitive long read with no isNull check, unlike the string columns. The insert and update
      // adapters always write a number here.
      _cursorObject.setLastProcessed(cursor.getLong(columnIndexOfLastProcessed));
    }
    if (columnIndexOfIsSilentPushSent != -1) {
      final boolean _tmpIsSilentPushSent;
      final int _tmp_1;
      _tmp_1 = cursor.getInt(columnIndexOfIsSilentPushSent);
      _tmpIsSilentPushSent = _tmp_1 != 0;
      _cursorObject.setSilentPushSent(_tmpIsSilentPushSent);
    }
    if (columnIndexOfApplicationGuid != -1) {
      _cursorObject.setApplicationGuid(cursor.isNull(columnIndexOfApplicationGuid) ? null : cursor.getString(columnIndexOfApplicationGuid));
    }
    if (columnIndexOfIsFinishedProcessing != -1) {
      final boolean _tmpIsFinishedProcessing;
      final int _tmp_2;
      _tmp_2 = cursor.getInt(columnIndexOfIsFinishedProcessing);
      _tmpIsFinishedProcessing = _tmp_2 != 0;
      _cursorObject.setFinishedProcessing(_tmpIsFinishedProcessing);
    }
    if (columnIndexOfCache != -1) {
      _cursorObject.setCache(cursor.isNull(columnIndexOfCache) ? null : cursor.getString(columnIndexOfCache));
    }
    if (columnIndexOfEpochPubDate != -1) {
      _cursorObject.setEpochPubDate(cursor.getLong(columnIndexOfEpochPubDate));
    }
    // The stored text, or null for SQL NULL, is passed to the converter, which rebuilds the
    // editionRules value. What a null input yields is up to Converters.
    if (columnIndexOfEditionRules != -1) {
      final String _tmp_3;
      _tmp_3 = cursor.isNull(columnIndexOfEditionRules) ? null : cursor.getString(columnIndexOfEditionRules);
      _cursorObject.setEditionRules(Converters.fromStringToEditionRules(_tmp_3));
    }
    // The mPageBrowserSections text goes back through the matching Converters method before being
    // set as the page-browser sections.
    if (columnIndexOfPageBrowserSections != -1) {
      final String _tmp_4;
      _tmp_4 = cursor.isNull(columnIndexOfPageBrowserSections) ? null : cursor.getString(columnIndexOfPageBrowserSections);
      _cursorObject.setPageBrowserSections(Converters.fromStringToTemplateEditionSparseArray(_tmp_4));
    }
    if (columnIndexOfLastModifiedString != -1) {
      _cursorObject.setLastModifiedString(cursor.isNull(columnIndexOfLastModifiedString) ? null : cursor.getString(columnIndexOfLastModifiedString));
    }
    if (columnIndexOfPopupListFileName != -1) {
      _cursorObject.setPopupListFileName(cursor.isNull(columnIndexOfPopupListFileName) ? null : cursor.getString(columnIndexOfPopupListFileName));
    }
    if (columnIndexOfPopupListUrl != -1) {
      _cursorObject.setPopupListUrl(cursor.isNull(columnIndexOfPopupListUrl) ? null : cursor.getString(columnIndexOfPopupListUrl));
    }
    if (columnIndexOfPublicationName != -1) {
      _cursorObject.setPublicationName(cursor.isNull(columnIndexOfPublicationName) ? null : cursor.getString(columnIndexOfPublicationName));
    }
    if (columnIndexOfDate != -1) {
      _cursorObject.setDate(cursor.isNull(columnIndexOfDate) ? null : cursor.getString(columnIndexOfDate));
    }
    if (columnIndexOfName != -1) {
      _cursorObject.setName(cursor.isNull(columnIndexOfName) ? null : cursor.getString(columnIndexOfName));
    }
    if (columnIndexOfPageCount != -1) {
      // pageCount was written from an int, so getInt reads it back unchanged.
      _cursorObject.setPageCount(cursor.getInt(columnIndexOfPageCount));
    }
    // Sections text is rebuilt by the Converters method paired with the one used when binding. A
    // NULL column is passed to it as null.
    if (columnIndexOfSections != -1) {
      final String _tmp_5;
      _tmp_5 = cursor.isNull(columnIndexOfSections) ? null : cursor.getString(columnIndexOfSections);
      _cursorObject.setSections(Converters.fromReaderSectionListToString(_tmp_5));
    }
    if (columnIndexOfPublicationId != -1) {
      _cursorObject.setPublicationId(cursor.isNull(columnIndexOfPublicationId) ? null : cursor.getString(columnIndexOfPublicationId));
    }
    if (columnIndexOfZipUrl != -1) {
      _cursorObject.setZipUrl(cursor.isNull(columnIndexOfZipUrl) ? null : cursor.getString(columnIndexOfZipUrl));
    }
    // A query that leaves out id keeps the constructor's id. Delete and replace then use that
    // value as their key.
    if (columnIndexOfId != -1) {
      _cursorObject.setId(cursor.isNull(columnIndexOfId) ? null : cursor.getString(columnIndexOfId));
    }
    if (columnIndexOfDisplayName != -1) {
      _cursorObject.setDisplayName(cursor.isNull(columnIndexOfDisplayName) ? null : cursor.getString(columnIndexOfDisplayName));
    }
    if (columnIndexOfContentDir != -1) {
      _cursorObject.setContentDir(cursor.isNull(columnIndexOfContentDir) ? null : cursor.getString(columnIndexOfContentDir));
    }
    if (columnIndexOfContentType != -1) {
      _cursorObject.setContentType(cursor.isNull(columnIndexOfContentType) ? null : cursor.getString(columnIndexOfContentType));
    }
    if (columnIndexOfFileName != -1) {
      _cursorObject.setFileName(cursor.isNull(columnIndexOfFileName) ? null : cursor.getString(columnIndexOfFileName));
    }
    if (columnIndexOfIsBookmarked != -1) {
      final boolean _tmpIsBookmarked;
      final int _tmp_6;
      _tmp_6 = cursor.getInt(columnIndexOfIsBookmarked);
      _tmpIsBookmarked = _tmp_6 != 0;
      _cursorObject.setIsBookmarked(_tmpIsBookmarked);
    }
    if (columnIndexOfIsDownloaded != -1) {
      final boolean _tmpIsDownloaded;
      final int _tmp_7;
      _tmp_7 = cursor.getInt(columnIndexOfIsDownloaded);
      _tmpIsDownloaded = _tmp_7 != 0;
      _cursorObject.setIsDownloaded(_tmpIsDownloaded);
    }
    if (columnIndexOfPageType != -1) {
      _cursorObject.setPageType(cursor.isNull(columnIndexOfPageType) ? null : cursor.getString(columnIndexOfPageType));
    }
    if (columnIndexOfUrl != -1) {
      _cursorObject.setUrl(cursor.isNull(columnIndexOfUrl) ? null : cursor.getString(columnIndexOfUrl));
    }
    if (columnIndexOfKey != -1) {
      _cursorObject.setKey(cursor.isNull(columnIndexOfKey) ? null : cursor.getString(columnIndexOfKey));
    }
    if (columnIndexOfIsFromZip != -1) {
      final boolean _tmpIsFromZip;
      final int _tmp_8;
      _tmp_8 = cursor.getInt(columnIndexOfIsFromZip);
      _tmpIsFromZip = _tmp_8 != 0;
      _cursorObject.setIsFromZip(_tmpIsFromZip);
    }
    if (columnIndexOfIsEncrypted != -1) {
      final boolean _tmpIsEncrypted;
      final int _tmp_9;
      _tmp_9 = cursor.getInt(columnIndexOfIsEncrypted);
      _tmpIsEncrypted = _tmp_9 != 0;
      _cursorObject.setIsEncrypted(_tmpIsEncrypted);
    }
    if (columnIndexOfLastModified != -1) {
      _cursorObject.setLastModified(cursor.getLong(columnIndexOfLastModified));
    }
    // Returns a new object on each call, so every row in getList or getLiveList becomes its own
    // instance.
    return _cursorObject;
  }
}
