package com.sollario.reader_sdk.component.object.db.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.sollario.reader_sdk.component.object.content.ReaderEdition;
import com.sollario.reader_sdk.component.object.content.ReaderPage;
import com.sollario.reader_sdk.component.object.db.Converters;
import java.util.List;

/**
 * Room implementation of {@link ContentDao}. Holds the insertion, deletion and update
 * adapters and the shared statements for pages and editions.
 */
public final class ContentDao_Impl extends ContentDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ReaderPage> __insertionAdapterOfReaderPage;

  private final EntityInsertionAdapter<ReaderEdition> __insertionAdapterOfReaderEdition;

  private final EntityDeletionOrUpdateAdapter<ReaderPage> __deletionAdapterOfReaderPage;

  private final EntityDeletionOrUpdateAdapter<ReaderEdition> __deletionAdapterOfReaderEdition;

  private final EntityDeletionOrUpdateAdapter<ReaderPage> __updateAdapterOfReaderPage;

  private final EntityDeletionOrUpdateAdapter<ReaderEdition> __updateAdapterOfReaderEdition;

  private final SharedSQLiteStatement __preparedStmtOfDeletePages;

  private final SharedSQLiteStatement __preparedStmtOfDeletePages_1;

  public ContentDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfReaderPage = new EntityInsertionAdapter<ReaderPage>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `ReaderPage` (`id`,`loadedSafely`,`mediaObjects`,`mediaObjectsFileName`,`mediaObjectsUrl`,`pageFileName`,`preview`,`suggestDoublePageMode`,`thumbnailFileName`,`thumbnailUrl`,`thumbsPageId`,`viewId`,`editionGuid`,`name`,`pageCount`,`pageNum`,`parentPage`,`uniqueId`,`iosPid`,`displayName`,`contentDir`,`contentType`,`fileName`,`isBookmarked`,`isDownloaded`,`pageType`,`url`,`key`,`isFromZip`,`isEncrypted`,`lastModified`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ReaderPage value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        final int _tmp = value.isLoadedSafely() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        final String _tmp_1 = Converters.fromMediaObjectListToString(value.getMediaObjects());
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_1);
        }
        if (value.getMediaObjectsFileName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMediaObjectsFileName());
        }
        if (value.getMediaObjectsUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMediaObjectsUrl());
        }
        if (value.getPageFileName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPageFileName());
        }
        final int _tmp_2 = value.isPreview() ? 1 : 0;
        stmt.bindLong(7, _tmp_2);
        final int _tmp_3 = value.isSuggestDoublePageMode() ? 1 : 0;
        stmt.bindLong(8, _tmp_3);
        if (value.getThumbnailFileName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getThumbnailFileName());
        }
        if (value.getThumbnailUrl() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getThumbnailUrl());
        }
        if (value.getThumbsPageId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getThumbsPageId());
        }
        if (value.getViewId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getViewId());
        }
        if (value.getEditionGuid() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getEditionGuid());
        }
        if (value.getName() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getName());
        }
        stmt.bindLong(15, value.getPageCount());
        stmt.bindLong(16, value.getPageNum());
        stmt.bindLong(17, value.getParentPage());
        if (value.getPubGuid() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getPubGuid());
        }
        if (value.getIosPid() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getIosPid());
        }
        if (value.getDisplayName() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getDisplayName());
        }
        if (value.getContentDir() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getContentDir());
        }
        if (value.getContentType() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getContentType());
        }
        if (value.getFileName() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getFileName());
        }
        final int _tmp_4 = value.isBookmarked() ? 1 : 0;
        stmt.bindLong(24, _tmp_4);
        final int _tmp_5 = value.isDownloaded() ? 1 : 0;
        stmt.bindLong(25, _tmp_5);
        if (value.getPageType() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getPageType());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getUrl());
        }
        if (value.getKey() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getKey());
        }
        final int _tmp_6 = value.isFromZip() ? 1 : 0;
        stmt.bindLong(29, _tmp_6);
        final int _tmp_7 = value.isEncrypted() ? 1 : 0;
        stmt.bindLong(30, _tmp_7);
        stmt.bindLong(31, value.getLastModified());
      }
    };
    this.__insertionAdapterOfReaderEdition = new EntityInsertionAdapter<ReaderEdition>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `ReaderEdition` (`id`,`lastModifiedString`,`popupListFileName`,`popupListUrl`,`publicationName`,`sections`,`date`,`name`,`pageCount`,`publicationId`,`zipUrl`,`displayName`,`contentDir`,`contentType`,`fileName`,`isBookmarked`,`isDownloaded`,`pageType`,`url`,`key`,`isFromZip`,`isEncrypted`,`lastModified`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ReaderEdition value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getLastModifiedString() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLastModifiedString());
        }
        if (value.getPopupListFileName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPopupListFileName());
        }
        if (value.getPopupListUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPopupListUrl());
        }
        if (value.getPublicationName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPublicationName());
        }
        final String _tmp = Converters.fromStringToReaderSectionList(value.getSections());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }
        if (value.getDate() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDate());
        }
        if (value.getName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getName());
        }
        stmt.bindLong(9, value.getPageCount());
        if (value.getPublicationId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPublicationId());
        }
        if (value.getZipUrl() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getZipUrl());
        }
        if (value.getDisplayName() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getDisplayName());
        }
        if (value.getContentDir() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getContentDir());
        }
        if (value.getContentType() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getContentType());
        }
        if (value.getFileName() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getFileName());
        }
        final int _tmp_1 = value.isBookmarked() ? 1 : 0;
        stmt.bindLong(16, _tmp_1);
        final int _tmp_2 = value.isDownloaded() ? 1 : 0;
        stmt.bindLong(17, _tmp_2);
        if (value.getPageType() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getPageType());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getUrl());
        }
        if (value.getKey() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getKey());
        }
        final int _tmp_3 = value.isFromZip() ? 1 : 0;
        stmt.bindLong(21, _tmp_3);
        final int _tmp_4 = value.isEncrypted() ? 1 : 0;
        stmt.bindLong(22, _tmp_4);
        stmt.bindLong(23, value.getLastModified());
      }
    };
    this.__deletionAdapterOfReaderPage = new EntityDeletionOrUpdateAdapter<ReaderPage>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `ReaderPage` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ReaderPage value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.__deletionAdapterOfReaderEdition = new EntityDeletionOrUpdateAdapter<ReaderEdition>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `ReaderEdition` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ReaderEdition value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfReaderPage = new EntityDeletionOrUpdateAdapter<ReaderPage>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `ReaderPage` SET `id` = ?,`loadedSafely` = ?,`mediaObjects` = ?,`mediaObjectsFileName` = ?,`mediaObjectsUrl` = ?,`pageFileName` = ?,`preview` = ?,`suggestDoublePageMode` = ?,`thumbnailFileName` = ?,`thumbnailUrl` = ?,`thumbsPageId` = ?,`viewId` = ?,`editionGuid` = ?,`name` = ?,`pageCount` = ?,`pageNum` = ?,`parentPage` = ?,`uniqueId` = ?,`iosPid` = ?,`displayName` = ?,`contentDir` = ?,`contentType` = ?,`fileName` = ?,`isBookmarked` = ?,`isDownloaded` = ?,`pageType` = ?,`url` = ?,`key` = ?,`isFromZip` = ?,`isEncrypted` = ?,`lastModified` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ReaderPage value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        final int _tmp = value.isLoadedSafely() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        final String _tmp_1 = Converters.fromMediaObjectListToString(value.getMediaObjects());
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_1);
        }
        if (value.getMediaObjectsFileName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMediaObjectsFileName());
        }
        if (value.getMediaObjectsUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMediaObjectsUrl());
        }
        if (value.getPageFileName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPageFileName());
        }
        final int _tmp_2 = value.isPreview() ? 1 : 0;
        stmt.bindLong(7, _tmp_2);
        final int _tmp_3 = value.isSuggestDoublePageMode() ? 1 : 0;
        stmt.bindLong(8, _tmp_3);
        if (value.getThumbnailFileName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getThumbnailFileName());
        }
        if (value.getThumbnailUrl() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getThumbnailUrl());
        }
        if (value.getThumbsPageId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getThumbsPageId());
        }
        if (value.getViewId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getViewId());
        }
        if (value.getEditionGuid() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getEditionGuid());
        }
        if (value.getName() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getName());
        }
        stmt.bindLong(15, value.getPageCount());
        stmt.bindLong(16, value.getPageNum());
        stmt.bindLong(17, value.getParentPage());
        if (value.getPubGuid() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getPubGuid());
        }
        if (value.getIosPid() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getIosPid());
        }
        if (value.getDisplayName() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getDisplayName());
        }
        if (value.getContentDir() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getContentDir());
        }
        if (value.getContentType() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getContentType());
        }
        if (value.getFileName() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getFileName());
        }
        final int _tmp_4 = value.isBookmarked() ? 1 : 0;
        stmt.bindLong(24, _tmp_4);
        final int _tmp_5 = value.isDownloaded() ? 1 : 0;
        stmt.bindLong(25, _tmp_5);
        if (value.getPageType() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getPageType());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getUrl());
        }
        if (value.getKey() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getKey());
        }
        final int _tmp_6 = value.isFromZip() ? 1 : 0;
        stmt.bindLong(29, _tmp_6);
        final int _tmp_7 = value.isEncrypted() ? 1 : 0;
        stmt.bindLong(30, _tmp_7);
        stmt.bindLong(31, value.getLastModified());
        if (value.getId() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getId());
        }
      }
    };
    this.__updateAdapterOfReaderEdition = new EntityDeletionOrUpdateAdapter<ReaderEdition>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `ReaderEdition` SET `id` = ?,`lastModifiedString` = ?,`popupListFileName` = ?,`popupListUrl` = ?,`publicationName` = ?,`sections` = ?,`date` = ?,`name` = ?,`pageCount` = ?,`publicationId` = ?,`zipUrl` = ?,`displayName` = ?,`contentDir` = ?,`contentType` = ?,`fileName` = ?,`isBookmarked` = ?,`isDownloaded` = ?,`pageType` = ?,`url` = ?,`key` = ?,`isFromZip` = ?,`isEncrypted` = ?,`lastModified` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ReaderEdition value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getLastModifiedString() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLastModifiedString());
        }
        if (value.getPopupListFileName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPopupListFileName());
        }
        if (value.getPopupListUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPopupListUrl());
        }
        if (value.getPublicationName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPublicationName());
        }
        final String _tmp = Converters.fromStringToReaderSectionList(value.getSections());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }
        if (value.getDate() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDate());
        }
        if (value.getName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getName());
        }
        stmt.bindLong(9, value.getPageCount());
        if (value.getPublicationId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPublicationId());
        }
        if (value.getZipUrl() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getZipUrl());
        }
        if (value.getDisplayName() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getDisplayName());
        }
        if (value.getContentDir() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getContentDir());
        }
        if (value.getContentType() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getContentType());
        }
        if (value.getFileName() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getFileName());
        }
        final int _tmp_1 = value.isBookmarked() ? 1 : 0;
        stmt.bindLong(16, _tmp_1);
        final int _tmp_2 = value.isDownloaded() ? 1 : 0;
        stmt.bindLong(17, _tmp_2);
        if (value.getPageType() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getPageType());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getUrl());
        }
        if (value.getKey() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getKey());
        }
        final int _tmp_3 = value.isFromZip() ? 1 : 0;
        stmt.bindLong(21, _tmp_3);
        final int _tmp_4 = value.isEncrypted() ? 1 : 0;
        stmt.bindLong(22, _tmp_4);
        stmt.bindLong(23, value.getLastModified());
        if (value.getId() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getId());
        }
      }
    };
    this.__preparedStmtOfDeletePages = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ReaderEdition WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeletePages_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ReaderEdition WHERE id=? AND isBookmarked=?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final ReaderPage page) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfReaderPage.insertAndReturnId(page);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long[] insert(final List<ReaderPage> pages) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long[] _result = __insertionAdapterOfReaderPage.insertAndReturnIdsArray(pages);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertEdition(final ReaderEdition edition) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfReaderEdition.insert(edition);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final ReaderPage page) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfReaderPage.handle(page);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<ReaderPage> page) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfReaderPage.handleMultiple(page);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteReaderEdition(final ReaderEdition edition) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfReaderEdition.handle(edition);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

}
