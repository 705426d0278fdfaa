/*
 * Stores TemplateArticle rows in the SQLite table TemplateArticle through Room and reads them
 * back, implementing the abstract methods of TemplateArticleDao. The constructor builds four
 * statement adapters: an insert that ignores conflicts, a delete by articleGuid, an
 * update-or-replace by articleGuid, and an upsert that pairs a plain insert with a fallback
 * update. Every write method runs one of these adapters inside its own transaction on the shared
 * RoomDatabase. Both read methods turn each cursor row into a new TemplateArticle one column at a
 * time, and they pass the images and videos columns through Converters in the reverse direction
 * from the writes. Every statement and read uses the same 23 columns in one fixed order, so SQL
 * column lists, bind positions and cursor lookups have to change together.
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
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sollario.reader_sdk.component.object.content.template.TemplateArticle;
import com.sollario.reader_sdk.component.object.db.Converters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Every method is a plain blocking call that runs on the caller's thread and returns only after
 * SQLite has finished; none of them suspends or returns an observable.
 */
@SuppressWarnings("unchecked")
public final class TemplateArticleDao_Impl extends TemplateArticleDao {
  /**
   * Shared database handle: all adapters and queries run against it, and the write methods use it
   * to open, mark and close their transactions.
   */
  private final RoomDatabase __db;

  /**
   * Used by both insert overloads; its INSERT OR IGNORE statement skips a row that would break a
   * table constraint instead of failing the call.
   */
  private final EntityInsertionAdapter<TemplateArticle> __insertionAdapterOfTemplateArticle;

  /**
   * Used by both delete overloads; it binds only articleGuid, so the other field values of the
   * passed entity play no part in which row is removed.
   */
  private final EntityDeletionOrUpdateAdapter<TemplateArticle> __deletionAdapterOfTemplateArticle;

  /**
   * Used by both replace overloads; it rewrites all 23 columns of the row whose articleGuid equals
   * the entity's own.
   */
  private final EntityDeletionOrUpdateAdapter<TemplateArticle> __updateAdapterOfTemplateArticle;

  /**
   * Used by both upsert overloads; it tries a plain insert first and switches to an update when
   * that insert fails on a unique constraint.
   */
  private final EntityUpsertionAdapter<TemplateArticle> __upsertionAdapterOfTemplateArticle;

  public TemplateArticleDao_Impl(@NonNull final RoomDatabase __db) {
    // Each adapter pairs the SQL from its createQuery with a bind routine, and Room prepares that
    // statement and reuses it on later calls instead of parsing the SQL again. Building all four
    // here, once, means no write method has to create a statement.
    this.__db = __db;
    // The bind routine below fills placeholders 1 to 23 in exactly the order of the column list in
    // createQuery. Moving or adding a column in one place without the other would store values in
    // the wrong columns.
    this.__insertionAdapterOfTemplateArticle = new EntityInsertionAdapter<TemplateArticle>(__db) {
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final TemplateArticle entity) {
        // Each nullable text field follows this pattern: a null value binds SQL NULL, because
        // bindString does not accept null. Positions are 1-based, matching the order of the ?
        // marks.
        if (entity.getByline() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getByline());
        }
        // Converters turns the image list into a single text value. A null result from the
        // converter is stored as NULL rather than handed to bindString.
        final String _tmp = Converters.fromTemplateImageListToString(entity.getImages());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
        // Videos use the same pattern through their own converter and are stored at position 3.
        final String _tmp_1 = Converters.fromTemplateVideoListToString(entity.getVideos());
        if (_tmp_1 == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp_1);
        }
        if (entity.getHeadline() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getHeadline());
        }
        if (entity.getUniqueId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getUniqueId());
        }
        if (entity.getShareLink() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getShareLink());
        }
        if (entity.getDateCreated() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getDateCreated());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getDescription());
        }
        if (entity.getSubHeadline() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getSubHeadline());
        }
        if (entity.getLabel() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getLabel());
        }
        if (entity.getShortHeadline() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getShortHeadline());
        }
        if (entity.getArticleTemplate() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getArticleTemplate());
        }
        if (entity.getTextDescription() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getTextDescription());
        }
        if (entity.getDescriptionNoScript() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getDescriptionNoScript());
        }
        if (entity.getEditionGuid() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getEditionGuid());
        }
        if (entity.getSectionColour() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getSectionColour());
        }
        // orderInSection is bound as an integer directly, with no null branch, unlike the text
        // columns around it.
        statement.bindLong(17, entity.getOrderInSection());
        if (entity.getPublishDatetime() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getPublishDatetime());
        }
        if (entity.getAuthor() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getAuthor());
        }
        if (entity.getAuthoremail() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getAuthoremail());
        }
        // SQLite has no boolean type, so the flag is stored as 1 or 0; the read methods turn any
        // nonzero value back into true.
        final int _tmp_2 = entity.isDropcapsDisabled() ? 1 : 0;
        statement.bindLong(21, _tmp_2);
        if (entity.getSectionName() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getSectionName());
        }
        // articleGuid comes last at position 23, matching its place at the end of the column list.
        // Delete, update, upsert and the filtered read all match rows on this column.
        if (entity.getArticleGuid() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.getArticleGuid());
        }
      }

      @Override
      @NonNull
      public String createQuery() {
        // With OR IGNORE, a conflicting row becomes a silent no-op: the existing row stays
        // unchanged, and the insert methods report -1 for that item instead of throwing.
        return "INSERT OR IGNORE INTO `TemplateArticle` (`byline`,`images`,`videos`,`headline`,`uniqueId`,`shareLink`,`dateCreated`,`description`,`subHeadline`,`label`,`shortHeadline`,`articleTemplate`,`textDescription`,`descriptionNoScript`,`editionGuid`,`sectionColour`,`orderInSection`,`publishDatetime`,`author`,`authoremail`,`dropcapsDisabled`,`sectionName`,`articleGuid`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
    // Deletion needs only the key, which is bound to the single placeholder of the WHERE clause.
    this.__deletionAdapterOfTemplateArticle = new EntityDeletionOrUpdateAdapter<TemplateArticle>(__db) {
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final TemplateArticle entity) {
        // A null articleGuid binds NULL. Because `articleGuid = NULL` is never true in SQL,
        // deleting such an entity removes nothing.
        if (entity.getArticleGuid() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getArticleGuid());
        }
      }

      @Override
      @NonNull
      public String createQuery() {
        // Removes every row whose articleGuid equals the bound value; when no row matches, the
        // statement succeeds with zero rows affected.
        return "DELETE FROM `TemplateArticle` WHERE `articleGuid` = ?";
      }
    };
    // Binds the same 23 values as the insert adapter, plus the key a second time for the WHERE
    // clause, which makes 24 placeholders in all.
    this.__updateAdapterOfTemplateArticle = new EntityDeletionOrUpdateAdapter<TemplateArticle>(__db) {
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final TemplateArticle entity) {
        if (entity.getByline() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getByline());
        }
        final String _tmp = Converters.fromTemplateImageListToString(entity.getImages());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
        final String _tmp_1 = Converters.fromTemplateVideoListToString(entity.getVideos());
        if (_tmp_1 == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp_1);
        }
        if (entity.getHeadline() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getHeadline());
        }
        if (entity.getUniqueId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getUniqueId());
        }
        if (entity.getShareLink() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getShareLink());
        }
        if (entity.getDateCreated() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getDateCreated());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getDescription());
        }
        if (entity.getSubHeadline() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getSubHeadline());
        }
        if (entity.getLabel() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getLabel());
        }
        if (entity.getShortHeadline() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getShortHeadline());
        }
        if (entity.getArticleTemplate() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getArticleTemplate());
        }
        if (entity.getTextDescription() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getTextDescription());
        }
        if (entity.getDescriptionNoScript() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getDescriptionNoScript());
        }
        if (entity.getEditionGuid() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getEditionGuid());
        }
        if (entity.getSectionColour() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getSectionColour());
        }
        statement.bindLong(17, entity.getOrderInSection());
        if (entity.getPublishDatetime() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getPublishDatetime());
        }
        if (entity.getAuthor() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getAuthor());
        }
        if (entity.getAuthoremail() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getAuthoremail());
        }
        final int _tmp_2 = entity.isDropcapsDisabled() ? 1 : 0;
        statement.bindLong(21, _tmp_2);
        if (entity.getSectionName() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getSectionName());
        }
        if (entity.getArticleGuid() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.getArticleGuid());
        }
        // Position 23 feeds the SET list and position 24 feeds the WHERE clause, and both come
        // from the same getter. The row is therefore found by its current articleGuid and keeps
        // it, so replace() can never move a row to a different guid.
        if (entity.getArticleGuid() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, entity.getArticleGuid());
        }
      }

      @Override
      @NonNull
      public String createQuery() {
        // OR REPLACE covers constraint conflicts raised by the new values: SQLite deletes the
        // other conflicting rows and then finishes the update. When no row has the entity's
        // articleGuid, nothing changes and no row is inserted.
        return "UPDATE OR REPLACE `TemplateArticle` SET `byline` = ?,`images` = ?,`videos` = ?,`headline` = ?,`uniqueId` = ?,`shareLink` = ?,`dateCreated` = ?,`description` = ?,`subHeadline` = ?,`label` = ?,`shortHeadline` = ?,`articleTemplate` = ?,`textDescription` = ?,`descriptionNoScript` = ?,`editionGuid` = ?,`sectionColour` = ?,`orderInSection` = ?,`publishDatetime` = ?,`author` = ?,`authoremail` = ?,`dropcapsDisabled` = ?,`sectionName` = ?,`articleGuid` = ? WHERE `articleGuid` = ?";
      }
    };
    // The first adapter passed here is the insert that upsert tries first. It has no OR clause, so
    // a unique-constraint conflict throws. EntityUpsertionAdapter catches that exception and runs
    // the second adapter's update for the same entity.
    this.__upsertionAdapterOfTemplateArticle = new EntityUpsertionAdapter<TemplateArticle>(new EntityInsertionAdapter<TemplateArticle>(__db) {
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final TemplateArticle entity) {
        if (entity.getByline() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getByline());
        }
        // Bindings 1 to 23 are the same as those of the insert adapter, so a successful upsert
        // insert stores exactly what insert() would.
        final String _tmp = Converters.fromTemplateImageListToString(entity.getImages());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
        final String _tmp_1 = Converters.fromTemplateVideoListToString(entity.getVideos());
        if (_tmp_1 == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp_1);
        }
        if (entity.getHeadline() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getHeadline());
        }
        if (entity.getUniqueId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getUniqueId());
        }
        if (entity.getShareLink() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getShareLink());
        }
        if (entity.getDateCreated() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getDateCreated());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getDescription());
        }
        if (entity.getSubHeadline() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getSubHeadline());
        }
        if (entity.getLabel() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getLabel());
        }
        if (entity.getShortHeadline() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getShortHeadline());
        }
        if (entity.getArticleTemplate() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getArticleTemplate());
        }
        if (entity.getTextDescription() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getTextDescription());
        }
        if (entity.getDescriptionNoScript() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getDescriptionNoScript());
        }
        if (entity.getEditionGuid() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getEditionGuid());
        }
        if (entity.getSectionColour() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getSectionColour());
        }
        statement.bindLong(17, entity.getOrderInSection());
        if (entity.getPublishDatetime() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getPublishDatetime());
        }
        if (entity.getAuthor() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getAuthor());
        }
        if (entity.getAuthoremail() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getAuthoremail());
        }
        final int _tmp_2 = entity.isDropcapsDisabled() ? 1 : 0;
        statement.bindLong(21, _tmp_2);
        if (entity.getSectionName() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getSectionName());
        }
        if (entity.getArticleGuid() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.getArticleGuid());
        }
      }

      @Override
      @NonNull
      public String createQuery() {
        // This is a plain INSERT, unlike the OR IGNORE one used by insert(). A conflict is raised
        // as an exception rather than swallowed, and the upsert's fallback relies on seeing it.
        return "INSERT INTO `TemplateArticle` (`byline`,`images`,`videos`,`headline`,`uniqueId`,`shareLink`,`dateCreated`,`description`,`subHeadline`,`label`,`shortHeadline`,`articleTemplate`,`textDescription`,`descriptionNoScript`,`editionGuid`,`sectionColour`,`orderInSection`,`publishDatetime`,`author`,`authoremail`,`dropcapsDisabled`,`sectionName`,`articleGuid`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }
    }, new EntityDeletionOrUpdateAdapter<TemplateArticle>(__db) {
      // Fallback update for entities whose insert hit a unique conflict. It uses the same 24
      // bindings as replace()'s adapter, with the key filling both the SET and WHERE positions.
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final TemplateArticle entity) {
        if (entity.getByline() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getByline());
        }
        final String _tmp = Converters.fromTemplateImageListToString(entity.getImages());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
        final String _tmp_1 = Converters.fromTemplateVideoListToString(entity.getVideos());
        if (_tmp_1 == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp_1);
        }
        if (entity.getHeadline() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getHeadline());
        }
        if (entity.getUniqueId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getUniqueId());
        }
        if (entity.getShareLink() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getShareLink());
        }
        if (entity.getDateCreated() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getDateCreated());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getDescription());
        }
        if (entity.getSubHeadline() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getSubHeadline());
        }
        if (entity.getLabel() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getLabel());
        }
        if (entity.getShortHeadline() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getShortHeadline());
        }
        if (entity.getArticleTemplate() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getArticleTemplate());
        }
        if (entity.getTextDescription() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getTextDescription());
        }
        if (entity.getDescriptionNoScript() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getDescriptionNoScript());
        }
        if (entity.getEditionGuid() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getEditionGuid());
        }
        if (entity.getSectionColour() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getSectionColour());
        }
        statement.bindLong(17, entity.getOrderInSection());
        if (entity.getPublishDatetime() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getPublishDatetime());
        }
        if (entity.getAuthor() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getAuthor());
        }
        if (entity.getAuthoremail() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getAuthoremail());
        }
        final int _tmp_2 = entity.isDropcapsDisabled() ? 1 : 0;
        statement.bindLong(21, _tmp_2);
        if (entity.getSectionName() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getSectionName());
        }
        if (entity.getArticleGuid() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.getArticleGuid());
        }
        if (entity.getArticleGuid() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, entity.getArticleGuid());
        }
      }

      @Override
      @NonNull
      public String createQuery() {
        // A plain UPDATE without OR REPLACE, so a conflict on some other constraint during the
        // fallback propagates out of upsert() and rolls back its transaction.
        return "UPDATE `TemplateArticle` SET `byline` = ?,`images` = ?,`videos` = ?,`headline` = ?,`uniqueId` = ?,`shareLink` = ?,`dateCreated` = ?,`description` = ?,`subHeadline` = ?,`label` = ?,`shortHeadline` = ?,`articleTemplate` = ?,`textDescription` = ?,`descriptionNoScript` = ?,`editionGuid` = ?,`sectionColour` = ?,`orderInSection` = ?,`publishDatetime` = ?,`author` = ?,`authoremail` = ?,`dropcapsDisabled` = ?,`sectionName` = ?,`articleGuid` = ? WHERE `articleGuid` = ?";
      }
    });
  }

  /**
   * Returns the SQLite rowid of the new row, or -1 when OR IGNORE skipped it because of a
   * conflict.
   */
  @Override
  public long insert(final TemplateArticle item) {
    // Throws if the caller is inside a Room suspending transaction, because this blocking call
    // would not take part in that transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfTemplateArticle.insertAndReturnId(item);
      // This flag is reached only when the insert returns normally; endTransaction in finally then
      // commits. If the adapter throws, the flag is skipped and the same endTransaction rolls the
      // write back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns one id per item at the same index, in list order. For example, three items where only
   * the second conflicts with an existing row give [id1, -1, id3]. An empty list gives an empty
   * array.
   */
  @Override
  public long[] insert(final List<TemplateArticle> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All items share this one transaction, so an exception partway through also undoes the rows
      // this call had already inserted. Ignored conflicts are not exceptions and do not cause a
      // rollback.
      final long[] _result = __insertionAdapterOfTemplateArticle.insertAndReturnIdsArray(items);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes the row whose articleGuid equals the item's. An item with no matching row, or with a
   * null guid, deletes nothing and raises no error.
   */
  @Override
  public void delete(final TemplateArticle item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows affected, but this method discards it, so callers cannot
      // tell whether anything was removed.
      __deletionAdapterOfTemplateArticle.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes each item by articleGuid inside one transaction. Duplicates in the list are harmless,
   * because the second delete finds no row.
   */
  @Override
  public void delete(final List<TemplateArticle> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfTemplateArticle.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Only updates an existing row: an item whose articleGuid is not in the table is not added, and
   * the call still succeeds.
   */
  @Override
  public void replace(final TemplateArticle item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfTemplateArticle.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Applies the updates in list order inside one transaction. If two items share an articleGuid,
   * the values of the later item are the ones that remain.
   */
  @Override
  public void replace(final List<TemplateArticle> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfTemplateArticle.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Inserts the item, or, when the insert hits a unique conflict, updates the row with its
   * articleGuid instead. The surrounding transaction keeps the attempt and its fallback together.
   */
  @Override
  public void upsert(final TemplateArticle item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __upsertionAdapterOfTemplateArticle.upsert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Each item gets its own insert-then-update attempt, in list order, and one transaction covers
   * the whole list. Any failure the upsert does not treat as a unique conflict propagates and
   * rolls back every item in the call.
   */
  @Override
  public void upsert(final List<TemplateArticle> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __upsertionAdapterOfTemplateArticle.upsert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the rows whose articleGuid is in the list, in whatever order SQLite yields them rather
   * than the order of articleGuids. A guid with no row is simply absent, and a guid repeated in
   * the list still yields its row only once.
   */
  @Override
  public List<TemplateArticle> getArticlesUnordered(final List<String> articleGuids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM TemplateArticle WHERE `articleGuid` in (");
    // A null list throws at size() before any SQL is built.
    final int _inputSize = articleGuids.size();
    // Appends one ? per guid; for example, three guids give `... in (?,?,?)`. With an empty list
    // the SQL ends in `in ()`, which SQLite accepts and which matches no rows.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // No fixed parameters come before the list, so the argument count is the list size alone.
    final int _argCount = 0 + _inputSize;
    // The query object comes from a shared pool keyed by argument count. It must be handed back
    // through release() once the cursor is done with it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds the guids to positions 1 to n in list order. A null guid binds NULL, which `IN` never
    // matches, so it adds no row.
    for (String _item : articleGuids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    // Runs the query outside any transaction opened here. The false argument means the cursor is
    // used as returned rather than copied, and null means no cancellation signal.
    Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name, before the loop. If the result lacks any of
      // the 23 columns, the call throws here before reading a single row.
      final int _cursorIndexOfByline = CursorUtil.getColumnIndexOrThrow(_cursor, "byline");
      final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
      final int _cursorIndexOfVideos = CursorUtil.getColumnIndexOrThrow(_cursor, "videos");
      final int _cursorIndexOfHeadline = CursorUtil.getColumnIndexOrThrow(_cursor, "headline");
      final int _cursorIndexOfUniqueId = CursorUtil.getColumnIndexOrThrow(_cursor, "uniqueId");
      final int _cursorIndexOfShareLink = CursorUtil.getColumnIndexOrThrow(_cursor, "shareLink");
      final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "dateCreated");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfSubHeadline = CursorUtil.getColumnIndexOrThrow(_cursor, "subHeadline");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final int _cursorIndexOfShortHeadline = CursorUtil.getColumnIndexOrThrow(_cursor, "shortHeadline");
      final int _cursorIndexOfArticleTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "articleTemplate");
      final int _cursorIndexOfTextDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "textDescription");
      final int _cursorIndexOfDescriptionNoScript = CursorUtil.getColumnIndexOrThrow(_cursor, "descriptionNoScript");
      final int _cursorIndexOfEditionGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "editionGuid");
      final int _cursorIndexOfSectionColour = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionColour");
      final int _cursorIndexOfOrderInSection = CursorUtil.getColumnIndexOrThrow(_cursor, "orderInSection");
      final int _cursorIndexOfPublishDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "publishDatetime");
      final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
      final int _cursorIndexOfAuthoremail = CursorUtil.getColumnIndexOrThrow(_cursor, "authoremail");
      final int _cursorIndexOfDropcapsDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "dropcapsDisabled");
      final int _cursorIndexOfSectionName = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionName");
      final int _cursorIndexOfArticleGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "articleGuid");
      // Sized from the cursor's row count so that the list does not have to grow while it is
      // filled.
      final List<TemplateArticle> _result = new ArrayList<TemplateArticle>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final TemplateArticle _item_1;
        // Each row fills a fresh TemplateArticle through its setters, which relies on the entity
        // having a no-argument constructor and one setter per column.
        _item_1 = new TemplateArticle();
        final String _tmpByline;
        // Each text column is checked with isNull first, so a NULL always comes back as Java null,
        // however the cursor's getString treats NULL.
        if (_cursor.isNull(_cursorIndexOfByline)) {
          _tmpByline = null;
        } else {
          _tmpByline = _cursor.getString(_cursorIndexOfByline);
        }
        _item_1.setByline(_tmpByline);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfImages)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfImages);
        }
        // The stored text goes back through Converters to become an image list. A NULL column
        // passes null to the converter, which decides what list results.
        _item_1.setImages(Converters.fromStringToTemplateImageList(_tmp));
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfVideos)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfVideos);
        }
        _item_1.setVideos(Converters.fromStringToTemplateVideoList(_tmp_1));
        final String _tmpHeadline;
        if (_cursor.isNull(_cursorIndexOfHeadline)) {
          _tmpHeadline = null;
        } else {
          _tmpHeadline = _cursor.getString(_cursorIndexOfHeadline);
        }
        _item_1.setHeadline(_tmpHeadline);
        final String _tmpUniqueId;
        if (_cursor.isNull(_cursorIndexOfUniqueId)) {
          _tmpUniqueId = null;
        } else {
          _tmpUniqueId = _cursor.getString(_cursorIndexOfUniqueId);
        }
        _item_1.setUniqueId(_tmpUniqueId);
        final String _tmpShareLink;
        if (_cursor.isNull(_cursorIndexOfShareLink)) {
          _tmpShareLink = null;
        } else {
          _tmpShareLink = _cursor.getString(_cursorIndexOfShareLink);
        }
        _item_1.setShareLink(_tmpShareLink);
        final String _tmpDateCreated;
        if (_cursor.isNull(_cursorIndexOfDateCreated)) {
          _tmpDateCreated = null;
        } else {
          _tmpDateCreated = _cursor.getString(_cursorIndexOfDateCreated);
        }
        _item_1.setDateCreated(_tmpDateCreated);
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        _item_1.setDescription(_tmpDescription);
        final String _tmpSubHeadline;
        if (_cursor.isNull(_cursorIndexOfSubHeadline)) {
          _tmpSubHeadline = null;
        } else {
          _tmpSubHeadline = _cursor.getString(_cursorIndexOfSubHeadline);
        }
        _item_1.setSubHeadline(_tmpSubHeadline);
        final String _tmpLabel;
        if (_cursor.isNull(_cursorIndexOfLabel)) {
          _tmpLabel = null;
        } else {
          _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        }
        _item_1.setLabel(_tmpLabel);
        final String _tmpShortHeadline;
        if (_cursor.isNull(_cursorIndexOfShortHeadline)) {
          _tmpShortHeadline = null;
        } else {
          _tmpShortHeadline = _cursor.getString(_cursorIndexOfShortHeadline);
        }
        _item_1.setShortHeadline(_tmpShortHeadline);
        final String _tmpArticleTemplate;
        if (_cursor.isNull(_cursorIndexOfArticleTemplate)) {
          _tmpArticleTemplate = null;
        } else {
          _tmpArticleTemplate = _cursor.getString(_cursorIndexOfArticleTemplate);
        }
        _item_1.setArticleTemplate(_tmpArticleTemplate);
        final String _tmpTextDescription;
        if (_cursor.isNull(_cursorIndexOfTextDescription)) {
          _tmpTextDescription = null;
        } else {
          _tmpTextDescription = _cursor.getString(_cursorIndexOfTextDescription);
        }
        _item_1.setTextDescription(_tmpTextDescription);
        final String _tmpDescriptionNoScript;
        if (_cursor.isNull(_cursorIndexOfDescriptionNoScript)) {
          _tmpDescriptionNoScript = null;
        } else {
          _tmpDescriptionNoScript = _cursor.getString(_cursorIndexOfDescriptionNoScript);
        }
        _item_1.setDescriptionNoScript(_tmpDescriptionNoScript);
        final String _tmpEditionGuid;
        if (_cursor.isNull(_cursorIndexOfEditionGuid)) {
          _tmpEditionGuid = null;
        } else {
          _tmpEditionGuid = _cursor.getString(_cursorIndexOfEditionGuid);
        }
        _item_1.setEditionGuid(_tmpEditionGuid);
        final String _tmpSectionColour;
        if (_cursor.isNull(_cursorIndexOfSectionColour)) {
          _tmpSectionColour = null;
        } else {
          _tmpSectionColour = _cursor.getString(_cursorIndexOfSectionColour);
        }
        _item_1.setSectionColour(_tmpSectionColour);
        // Read as an int straight into the setter, mirroring the bindLong used for this column on
        // the write side.
        _item_1.setOrderInSection(_cursor.getInt(_cursorIndexOfOrderInSection));
        final String _tmpPublishDatetime;
        if (_cursor.isNull(_cursorIndexOfPublishDatetime)) {
          _tmpPublishDatetime = null;
        } else {
          _tmpPublishDatetime = _cursor.getString(_cursorIndexOfPublishDatetime);
        }
        _item_1.setPublishDatetime(_tmpPublishDatetime);
        final String _tmpAuthor;
        if (_cursor.isNull(_cursorIndexOfAuthor)) {
          _tmpAuthor = null;
        } else {
          _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
        }
        _item_1.setAuthor(_tmpAuthor);
        final String _tmpAuthoremail;
        if (_cursor.isNull(_cursorIndexOfAuthoremail)) {
          _tmpAuthoremail = null;
        } else {
          _tmpAuthoremail = _cursor.getString(_cursorIndexOfAuthoremail);
        }
        _item_1.setAuthoremail(_tmpAuthoremail);
        final boolean _tmpDropcapsDisabled;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfDropcapsDisabled);
        // Any nonzero stored value reads as true and 0 reads as false, reversing the 1/0 encoding
        // used when binding.
        _tmpDropcapsDisabled = _tmp_2 != 0;
        _item_1.setDropcapsDisabled(_tmpDropcapsDisabled);
        final String _tmpSectionName;
        if (_cursor.isNull(_cursorIndexOfSectionName)) {
          _tmpSectionName = null;
        } else {
          _tmpSectionName = _cursor.getString(_cursorIndexOfSectionName);
        }
        _item_1.setSectionName(_tmpSectionName);
        final String _tmpArticleGuid;
        if (_cursor.isNull(_cursorIndexOfArticleGuid)) {
          _tmpArticleGuid = null;
        } else {
          _tmpArticleGuid = _cursor.getString(_cursorIndexOfArticleGuid);
        }
        _item_1.setArticleGuid(_tmpArticleGuid);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      // Both calls run even if mapping a row throws. The cursor is closed before the pooled query
      // is released, so nothing reads from the statement once it returns to the pool.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every row with the same column mapping as getArticlesUnordered, in the order SQLite
   * yields them. An empty table gives an empty list, never null.
   */
  @Override
  public List<TemplateArticle> getAllArticlesUnordered() {
    final String _sql = "SELECT * FROM TemplateArticle";
    // The query has no parameters, so it is taken from the pool with an argument count of 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The row-to-entity mapping from here on repeats getArticlesUnordered's. A new
      // TemplateArticle column therefore has to be read in both methods, as well as bound in all
      // four adapters and added to every SQL column list.
      final int _cursorIndexOfByline = CursorUtil.getColumnIndexOrThrow(_cursor, "byline");
      final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
      final int _cursorIndexOfVideos = CursorUtil.getColumnIndexOrThrow(_cursor, "videos");
      final int _cursorIndexOfHeadline = CursorUtil.getColumnIndexOrThrow(_cursor, "headline");
      final int _cursorIndexOfUniqueId = CursorUtil.getColumnIndexOrThrow(_cursor, "uniqueId");
      final int _cursorIndexOfShareLink = CursorUtil.getColumnIndexOrThrow(_cursor, "shareLink");
      final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "dateCreated");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfSubHeadline = CursorUtil.getColumnIndexOrThrow(_cursor, "subHeadline");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final int _cursorIndexOfShortHeadline = CursorUtil.getColumnIndexOrThrow(_cursor, "shortHeadline");
      final int _cursorIndexOfArticleTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "articleTemplate");
      final int _cursorIndexOfTextDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "textDescription");
      final int _cursorIndexOfDescriptionNoScript = CursorUtil.getColumnIndexOrThrow(_cursor, "descriptionNoScript");
      final int _cursorIndexOfEditionGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "editionGuid");
      final int _cursorIndexOfSectionColour = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionColour");
      final int _cursorIndexOfOrderInSection = CursorUtil.getColumnIndexOrThrow(_cursor, "orderInSection");
      final int _cursorIndexOfPublishDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "publishDatetime");
      final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
      final int _cursorIndexOfAuthoremail = CursorUtil.getColumnIndexOrThrow(_cursor, "authoremail");
      final int _cursorIndexOfDropcapsDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "dropcapsDisabled");
      final int _cursorIndexOfSectionName = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionName");
      final int _cursorIndexOfArticleGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "articleGuid");
      final List<TemplateArticle> _result = new ArrayList<TemplateArticle>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final TemplateArticle _item;
        _item = new TemplateArticle();
        final String _tmpByline;
        if (_cursor.isNull(_cursorIndexOfByline)) {
          _tmpByline = null;
        } else {
          _tmpByline = _cursor.getString(_cursorIndexOfByline);
        }
        _item.setByline(_tmpByline);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfImages)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfImages);
        }
        // Images and videos are rebuilt from their stored text by the Converters functions that
        // reverse the ones applied when binding.
        _item.setImages(Converters.fromStringToTemplateImageList(_tmp));
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfVideos)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfVideos);
        }
        _item.setVideos(Converters.fromStringToTemplateVideoList(_tmp_1));
        final String _tmpHeadline;
        if (_cursor.isNull(_cursorIndexOfHeadline)) {
          _tmpHeadline = null;
        } else {
          _tmpHeadline = _cursor.getString(_cursorIndexOfHeadline);
        }
        _item.setHeadline(_tmpHeadline);
        final String _tmpUniqueId;
        if (_cursor.isNull(_cursorIndexOfUniqueId)) {
          _tmpUniqueId = null;
        } else {
          _tmpUniqueId = _cursor.getString(_cursorIndexOfUniqueId);
        }
        _item.setUniqueId(_tmpUniqueId);
        final String _tmpShareLink;
        if (_cursor.isNull(_cursorIndexOfShareLink)) {
          _tmpShareLink = null;
        } else {
          _tmpShareLink = _cursor.getString(_cursorIndexOfShareLink);
        }
        _item.setShareLink(_tmpShareLink);
        final String _tmpDateCreated;
        if (_cursor.isNull(_cursorIndexOfDateCreated)) {
          _tmpDateCreated = null;
        } else {
          _tmpDateCreated = _cursor.getString(_cursorIndexOfDateCreated);
        }
        _item.setDateCreated(_tmpDateCreated);
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        _item.setDescription(_tmpDescription);
        final String _tmpSubHeadline;
        if (_cursor.isNull(_cursorIndexOfSubHeadline)) {
          _tmpSubHeadline = null;
        } else {
          _tmpSubHeadline = _cursor.getString(_cursorIndexOfSubHeadline);
        }
        _item.setSubHeadline(_tmpSubHeadline);
        final String _tmpLabel;
        if (_cursor.isNull(_cursorIndexOfLabel)) {
          _tmpLabel = null;
        } else {
          _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        }
        _item.setLabel(_tmpLabel);
        final String _tmpShortHeadline;
        if (_cursor.isNull(_cursorIndexOfShortHeadline)) {
          _tmpShortHeadline = null;
        } else {
          _tmpShortHeadline = _cursor.getString(_cursorIndexOfShortHeadline);
        }
        _item.setShortHeadline(_tmpShortHeadline);
        final String _tmpArticleTemplate;
        if (_cursor.isNull(_cursorIndexOfArticleTemplate)) {
          _tmpArticleTemplate = null;
        } else {
          _tmpArticleTemplate = _cursor.getString(_cursorIndexOfArticleTemplate);
        }
        _item.setArticleTemplate(_tmpArticleTemplate);
        final String _tmpTextDescription;
        if (_cursor.isNull(_cursorIndexOfTextDescription)) {
          _tmpTextDescription = null;
        } else {
          _tmpTextDescription = _cursor.getString(_cursorIndexOfTextDescription);
        }
        _item.setTextDescription(_tmpTextDescription);
        final String _tmpDescriptionNoScript;
        if (_cursor.isNull(_cursorIndexOfDescriptionNoScript)) {
          _tmpDescriptionNoScript = null;
        } else {
          _tmpDescriptionNoScript = _cursor.getString(_cursorIndexOfDescriptionNoScript);
        }
        _item.setDescriptionNoScript(_tmpDescriptionNoScript);
        final String _tmpEditionGuid;
        if (_cursor.isNull(_cursorIndexOfEditionGuid)) {
          _tmpEditionGuid = null;
        } else {
          _tmpEditionGuid = _cursor.getString(_cursorIndexOfEditionGuid);
        }
        _item.setEditionGuid(_tmpEditionGuid);
        final String _tmpSectionColour;
        if (_cursor.isNull(_cursorIndexOfSectionColour)) {
          _tmpSectionColour = null;
        } else {
          _tmpSectionColour = _cursor.getString(_cursorIndexOfSectionColour);
        }
        _item.setSectionColour(_tmpSectionColour);
        _item.setOrderInSection(_cursor.getInt(_cursorIndexOfOrderInSection));
        final String _tmpPublishDatetime;
        if (_cursor.isNull(_cursorIndexOfPublishDatetime)) {
          _tmpPublishDatetime = null;
        } else {
          _tmpPublishDatetime = _cursor.getString(_cursorIndexOfPublishDatetime);
        }
        _item.setPublishDatetime(_tmpPublishDatetime);
        final String _tmpAuthor;
        if (_cursor.isNull(_cursorIndexOfAuthor)) {
          _tmpAuthor = null;
        } else {
          _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
        }
        _item.setAuthor(_tmpAuthor);
        final String _tmpAuthoremail;
        if (_cursor.isNull(_cursorIndexOfAuthoremail)) {
          _tmpAuthoremail = null;
        } else {
          _tmpAuthoremail = _cursor.getString(_cursorIndexOfAuthoremail);
        }
        _item.setAuthoremail(_tmpAuthoremail);
        final boolean _tmpDropcapsDisabled;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfDropcapsDisabled);
        _tmpDropcapsDisabled = _tmp_2 != 0;
        _item.setDropcapsDisabled(_tmpDropcapsDisabled);
        final String _tmpSectionName;
        if (_cursor.isNull(_cursorIndexOfSectionName)) {
          _tmpSectionName = null;
        } else {
          _tmpSectionName = _cursor.getString(_cursorIndexOfSectionName);
        }
        _item.setSectionName(_tmpSectionName);
        final String _tmpArticleGuid;
        if (_cursor.isNull(_cursorIndexOfArticleGuid)) {
          _tmpArticleGuid = null;
        } else {
          _tmpArticleGuid = _cursor.getString(_cursorIndexOfArticleGuid);
        }
        _item.setArticleGuid(_tmpArticleGuid);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists the converter classes whose instances this DAO needs from the database. The list is
   * empty because every Converters call in this class is static and needs no instance.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
