package com.sollario.reader_sdk.component.object.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import com.sollario.reader_sdk.component.object.content.ReaderEdition;
import com.sollario.reader_sdk.component.object.content.ReaderPage;
import com.sollario.reader_sdk.component.object.db.Converters;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ContentDao_Impl extends ContentDao {
  private final RoomDatabase __db;

    @Override
    public LiveData<List<ReaderEdition>> getLiveAllEditions() {
        final String _sql = "SELECT * FROM ReaderEdition";
        final  RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);

        return __db.getInvalidationTracker().createLiveData(new String[]{"ReaderEdition"}, false, new Callable<List<ReaderEdition>>() {
            @Override
            public List<ReaderEdition> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfLastModifiedString = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModifiedString");
                    final int _cursorIndexOfPopupListFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "popupListFileName");
                    final int _cursorIndexOfPopupListUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "popupListUrl");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "publicationName");
                    final int _cursorIndexOfSections = CursorUtil.getColumnIndexOrThrow(_cursor, "sections");
                    final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
                    final int _cursorIndexOfName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfPageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "pageCount");
                    final int _cursorIndexOfPublicationId = CursorUtil.getColumnIndexOrThrow(_cursor, "publicationId");
                    final int _cursorIndexOfZipUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "zipUrl");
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
                    final List<ReaderEdition> _result = new ArrayList<ReaderEdition>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final ReaderEdition _item;
                        _item = new ReaderEdition();
                        final String _tmpId;
                        _tmpId = _cursor.getString(_cursorIndexOfId);
                        _item.setId(_tmpId);
                        final String _tmpLastModifiedString;
                        _tmpLastModifiedString = _cursor.getString(_cursorIndexOfLastModifiedString);
                        _item.setLastModifiedString(_tmpLastModifiedString);
                        final String _tmpPopupListFileName;
                        if (_cursor.isNull(_cursorIndexOfPopupListFileName)) {
                            _tmpPopupListFileName = null;
                        } else {
                            _tmpPopupListFileName = _cursor.getString(_cursorIndexOfPopupListFileName);
                        }
                        _item.setPopupListFileName(_tmpPopupListFileName);
                        final String _tmpPopupListUrl;
                        if (_cursor.isNull(_cursorIndexOfPopupListUrl)) {
                            _tmpPopupListUrl = null;
                        } else {
                            _tmpPopupListUrl = _cursor.getString(_cursorIndexOfPopupListUrl);
                        }
                        _item.setPopupListUrl(_tmpPopupListUrl);
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        _item.setPublicationName(_tmpName);
                        _item.setSections(Converters.fromReaderSectionListToString(_cursor.getString(_cursorIndexOfSections)));
                        final String _tmpDate;
                        if (_cursor.isNull(_cursorIndexOfDate)) {
                            _tmpDate = null;
                        } else {
                            _tmpDate = _cursor.getString(_cursorIndexOfDate);
                        }
                        _item.setDate(_tmpDate);
                        final String _tmpName_1;
                        if (_cursor.isNull(_cursorIndexOfName_1)) {
                            _tmpName_1 = null;
                        } else {
                            _tmpName_1 = _cursor.getString(_cursorIndexOfName_1);
                        }
                        _item.setName(_tmpName_1);
                        final int _tmpPageCount;
                        _tmpPageCount = _cursor.getInt(_cursorIndexOfPageCount);
                        _item.setPageCount(_tmpPageCount);
                        final String _tmpPublicationId;
                        if (_cursor.isNull(_cursorIndexOfPublicationId)) {
                            _tmpPublicationId = null;
                        } else {
                            _tmpPublicationId = _cursor.getString(_cursorIndexOfPublicationId);
                        }
                        _item.setPublicationId(_tmpPublicationId);
                        final String _tmpZipUrl;
                        if (_cursor.isNull(_cursorIndexOfZipUrl)) {
                            _tmpZipUrl = null;
                        } else {
                            _tmpZipUrl = _cursor.getString(_cursorIndexOfZipUrl);
                        }
                        _item.setZipUrl(_tmpZipUrl);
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
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsBookmarked);
                        _tmpIsBookmarked = _tmp != 0;
                        _item.setIsBookmarked(_tmpIsBookmarked);
                        final boolean _tmpIsDownloaded;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsDownloaded);
                        _tmpIsDownloaded = _tmp_1 != 0;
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
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfIsFromZip);
                        _tmpIsFromZip = _tmp_2 != 0;
                        _item.setIsFromZip(_tmpIsFromZip);
                        final boolean _tmpIsEncrypted;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfIsEncrypted);
                        _tmpIsEncrypted = _tmp_3 != 0;
                        _item.setIsEncrypted(_tmpIsEncrypted);
                        final long _tmpLastModified;
                        _tmpLastModified = _cursor.getLong(_cursorIndexOfLastModified);
                        _item.setLastModified(_tmpLastModified);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public LiveData<ReaderPage> getLivePage(String pageId) {
        final String _sql = "SELECT * FROM ReaderPage WHERE id=?";
        final  RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (pageId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, pageId);
        }

        return __db.getInvalidationTracker().createLiveData(new String[]{"ReaderPage"}, false, new Callable<ReaderPage>() {
            @Override
            public ReaderPage call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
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
                    final ReaderPage _result;
                    if(_cursor.moveToFirst()) {
                        _result = new ReaderPage();
                        final String _tmpId;
                        _tmpId = _cursor.getString(_cursorIndexOfId);
                        _result.setId(_tmpId);
                        final boolean _tmpLoadedSafely;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfLoadedSafely);
                        _tmpLoadedSafely = _tmp != 0;
                        _result.setLoadedSafely(_tmpLoadedSafely);
                        _result.setMediaObjects(Converters.fromStringToMediaObjectList(_cursor.getString(_cursorIndexOfMediaObjects)));
                        final String _tmpMediaObjectsFileName;
                        if (_cursor.isNull(_cursorIndexOfMediaObjectsFileName)) {
                            _tmpMediaObjectsFileName = null;
                        } else {
                            _tmpMediaObjectsFileName = _cursor.getString(_cursorIndexOfMediaObjectsFileName);
                        }
                        _result.setMediaObjectsFileName(_tmpMediaObjectsFileName);
                        final String _tmpMediaObjectsUrl;
                        if (_cursor.isNull(_cursorIndexOfMediaObjectsUrl)) {
                            _tmpMediaObjectsUrl = null;
                        } else {
                            _tmpMediaObjectsUrl = _cursor.getString(_cursorIndexOfMediaObjectsUrl);
                        }
                        _result.setMediaObjectsUrl(_tmpMediaObjectsUrl);
                        final String _tmpPageFileName;
                        if (_cursor.isNull(_cursorIndexOfPageFileName)) {
                            _tmpPageFileName = null;
                        } else {
                            _tmpPageFileName = _cursor.getString(_cursorIndexOfPageFileName);
                        }
                        _result.setPageFileName(_tmpPageFileName);
                        final boolean _tmpPreview;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfPreview);
                        _tmpPreview = _tmp_1 != 0;
                        _result.setPreview(_tmpPreview);
                        final boolean _tmpSuggestDoublePageMode;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfSuggestDoublePageMode);
                        _tmpSuggestDoublePageMode = _tmp_2 != 0;
                        _result.setSuggestDoublePageMode(_tmpSuggestDoublePageMode);
                        final String _tmpThumbnailFileName;
                        if (_cursor.isNull(_cursorIndexOfThumbnailFileName)) {
                            _tmpThumbnailFileName = null;
                        } else {
                            _tmpThumbnailFileName = _cursor.getString(_cursorIndexOfThumbnailFileName);
                        }
                        _result.setThumbnailFileName(_tmpThumbnailFileName);
                        final String _tmpThumbnailUrl;
                        if (_cursor.isNull(_cursorIndexOfThumbnailUrl)) {
                            _tmpThumbnailUrl = null;
                        } else {
                            _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
                        }
                        _result.setThumbnailUrl(_tmpThumbnailUrl);
                        final String _tmpThumbsPageId;
                        if (_cursor.isNull(_cursorIndexOfThumbsPageId)) {
                            _tmpThumbsPageId = null;
                        } else {
                            _tmpThumbsPageId = _cursor.getString(_cursorIndexOfThumbsPageId);
                        }
                        _result.setThumbsPageId(_tmpThumbsPageId);
                        final String _tmpViewId;
                        if (_cursor.isNull(_cursorIndexOfViewId)) {
                            _tmpViewId = null;
                        } else {
                            _tmpViewId = _cursor.getString(_cursorIndexOfViewId);
                        }
                        _result.setViewId(_tmpViewId);
                        final String _tmpEditionGuid;
                        if (_cursor.isNull(_cursorIndexOfEditionGuid)) {
                            _tmpEditionGuid = null;
                        } else {
                            _tmpEditionGuid = _cursor.getString(_cursorIndexOfEditionGuid);
                        }
                        _result.setEditionGuid(_tmpEditionGuid);
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        _result.setName(_tmpName);
                        final int _tmpPageCount;
                        _tmpPageCount = _cursor.getInt(_cursorIndexOfPageCount);
                        _result.setPageCount(_tmpPageCount);
                        final int _tmpPageNum;
                        _tmpPageNum = _cursor.getInt(_cursorIndexOfPageNum);
                        _result.setPageNum(_tmpPageNum);
                        final int _tmpParentPage;
                        _tmpParentPage = _cursor.getInt(_cursorIndexOfParentPage);
                        _result.setParentPage(_tmpParentPage);
                        final String _tmpPubGuid;
                        if (_cursor.isNull(_cursorIndexOfPubGuid)) {
                            _tmpPubGuid = null;
                        } else {
                            _tmpPubGuid = _cursor.getString(_cursorIndexOfPubGuid);
                        }
                        _result.setPubGuid(_tmpPubGuid);
                        final String _tmpIosPid;
                        if (_cursor.isNull(_cursorIndexOfIosPid)) {
                            _tmpIosPid = null;
                        } else {
                            _tmpIosPid = _cursor.getString(_cursorIndexOfIosPid);
                        }
                        _result.setIosPid(_tmpIosPid);
                        final String _tmpDisplayName;
                        if (_cursor.isNull(_cursorIndexOfDisplayName)) {
                            _tmpDisplayName = null;
                        } else {
                            _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
                        }
                        _result.setDisplayName(_tmpDisplayName);
                        final String _tmpContentDir;
                        if (_cursor.isNull(_cursorIndexOfContentDir)) {
                            _tmpContentDir = null;
                        } else {
                            _tmpContentDir = _cursor.getString(_cursorIndexOfContentDir);
                        }
                        _result.setContentDir(_tmpContentDir);
                        final String _tmpContentType;
                        if (_cursor.isNull(_cursorIndexOfContentType)) {
                            _tmpContentType = null;
                        } else {
                            _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
                        }
                        _result.setContentType(_tmpContentType);
                        final String _tmpFileName;
                        if (_cursor.isNull(_cursorIndexOfFileName)) {
                            _tmpFileName = null;
                        } else {
                            _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
                        }
                        _result.setFileName(_tmpFileName);
                        final boolean _tmpIsBookmarked;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfIsBookmarked);
                        _tmpIsBookmarked = _tmp_3 != 0;
                        _result.setIsBookmarked(_tmpIsBookmarked);
                        final boolean _tmpIsDownloaded;
                        final int _tmp_4;
                        _tmp_4 = _cursor.getInt(_cursorIndexOfIsDownloaded);
                        _tmpIsDownloaded = _tmp_4 != 0;
                        _result.setIsDownloaded(_tmpIsDownloaded);
                        final String _tmpPageType;
                        if (_cursor.isNull(_cursorIndexOfPageType)) {
                            _tmpPageType = null;
                        } else {
                            _tmpPageType = _cursor.getString(_cursorIndexOfPageType);
                        }
                        _result.setPageType(_tmpPageType);
                        final String _tmpUrl;
                        if (_cursor.isNull(_cursorIndexOfUrl)) {
                            _tmpUrl = null;
                        } else {
                            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                        }
                        _result.setUrl(_tmpUrl);
                        final String _tmpKey;
                        if (_cursor.isNull(_cursorIndexOfKey)) {
                            _tmpKey = null;
                        } else {
                            _tmpKey = _cursor.getString(_cursorIndexOfKey);
                        }
                        _result.setKey(_tmpKey);
                        final boolean _tmpIsFromZip;
                        final int _tmp_5;
                        _tmp_5 = _cursor.getInt(_cursorIndexOfIsFromZip);
                        _tmpIsFromZip = _tmp_5 != 0;
                        _result.setIsFromZip(_tmpIsFromZip);
                        final boolean _tmpIsEncrypted;
                        final int _tmp_6;
                        _tmp_6 = _cursor.getInt(_cursorIndexOfIsEncrypted);
                        _tmpIsEncrypted = _tmp_6 != 0;
                        _result.setIsEncrypted(_tmpIsEncrypted);
                        final long _tmpLastModified;
                        _tmpLastModified = _cursor.getLong(_cursorIndexOfLastModified);
                        _result.setLastModified(_tmpLastModified);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public LiveData<ReaderPage> getLivePage(String editionGuid, String id) {
        final String _sql = "SELECT * FROM ReaderPage WHERE editionGuid=? AND id=?";
        final  RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (editionGuid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, editionGuid);
        }
        _argIndex = 2;
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        return __db.getInvalidationTracker().createLiveData(new String[]{"ReaderPage"}, false, new Callable<ReaderPage>() {
            @Override
            public ReaderPage call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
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
                    final ReaderPage _result;
                    if(_cursor.moveToFirst()) {
                        _result = new ReaderPage();
                        final String _tmpId;
                        _tmpId = _cursor.getString(_cursorIndexOfId);
                        _result.setId(_tmpId);
                        final boolean _tmpLoadedSafely;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfLoadedSafely);
                        _tmpLoadedSafely = _tmp != 0;
                        _result.setLoadedSafely(_tmpLoadedSafely);
                        _result.setMediaObjects(Converters.fromStringToMediaObjectList(_cursor.getString(_cursorIndexOfMediaObjects)));
                        final String _tmpMediaObjectsFileName;
                        if (_cursor.isNull(_cursorIndexOfMediaObjectsFileName)) {
                            _tmpMediaObjectsFileName = null;
                        } else {
                            _tmpMediaObjectsFileName = _cursor.getString(_cursorIndexOfMediaObjectsFileName);
                        }
                        _result.setMediaObjectsFileName(_tmpMediaObjectsFileName);
                        final String _tmpMediaObjectsUrl;
                        if (_cursor.isNull(_cursorIndexOfMediaObjectsUrl)) {
                            _tmpMediaObjectsUrl = null;
                        } else {
                            _tmpMediaObjectsUrl = _cursor.getString(_cursorIndexOfMediaObjectsUrl);
                        }
                        _result.setMediaObjectsUrl(_tmpMediaObjectsUrl);
                        final String _tmpPageFileName;
                        if (_cursor.isNull(_cursorIndexOfPageFileName)) {
                            _tmpPageFileName = null;
                        } else {
                            _tmpPageFileName = _cursor.getString(_cursorIndexOfPageFileName);
                        }
                        _result.setPageFileName(_tmpPageFileName);
                        final boolean _tmpPreview;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfPreview);
                        _tmpPreview = _tmp_1 != 0;
                        _result.setPreview(_tmpPreview);
                        final boolean _tmpSuggestDoublePageMode;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfSuggestDoublePageMode);
                        _tmpSuggestDoublePageMode = _tmp_2 != 0;
                        _result.setSuggestDoublePageMode(_tmpSuggestDoublePageMode);
                        final String _tmpThumbnailFileName;
                        if (_cursor.isNull(_cursorIndexOfThumbnailFileName)) {
                            _tmpThumbnailFileName = null;
                        } else {
                            _tmpThumbnailFileName = _cursor.getString(_cursorIndexOfThumbnailFileName);
                        }
                        _result.setThumbnailFileName(_tmpThumbnailFileName);
                        final String _tmpThumbnailUrl;
                        if (_cursor.isNull(_cursorIndexOfThumbnailUrl)) {
                            _tmpThumbnailUrl = null;
                        } else {
                            _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
                        }
                        _result.setThumbnailUrl(_tmpThumbnailUrl);
                        final String _tmpThumbsPageId;
                        if (_cursor.isNull(_cursorIndexOfThumbsPageId)) {
                            _tmpThumbsPageId = null;
                        } else {
                            _tmpThumbsPageId = _cursor.getString(_cursorIndexOfThumbsPageId);
                        }
                        _result.setThumbsPageId(_tmpThumbsPageId);
                        final String _tmpViewId;
                        if (_cursor.isNull(_cursorIndexOfViewId)) {
                            _tmpViewId = null;
                        } else {
                            _tmpViewId = _cursor.getString(_cursorIndexOfViewId);
                        }
                        _result.setViewId(_tmpViewId);
                        final String _tmpEditionGuid;
                        if (_cursor.isNull(_cursorIndexOfEditionGuid)) {
                            _tmpEditionGuid = null;
                        } else {
                            _tmpEditionGuid = _cursor.getString(_cursorIndexOfEditionGuid);
                        }
                        _result.setEditionGuid(_tmpEditionGuid);
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        _result.setName(_tmpName);
                        final int _tmpPageCount;
                        _tmpPageCount = _cursor.getInt(_cursorIndexOfPageCount);
                        _result.setPageCount(_tmpPageCount);
                        final int _tmpPageNum;
                        _tmpPageNum = _cursor.getInt(_cursorIndexOfPageNum);
                        _result.setPageNum(_tmpPageNum);
                        final int _tmpParentPage;
                        _tmpParentPage = _cursor.getInt(_cursorIndexOfParentPage);
                        _result.setParentPage(_tmpParentPage);
                        final String _tmpPubGuid;
                        if (_cursor.isNull(_cursorIndexOfPubGuid)) {
                            _tmpPubGuid = null;
                        } else {
                            _tmpPubGuid = _cursor.getString(_cursorIndexOfPubGuid);
                        }
                        _result.setPubGuid(_tmpPubGuid);
                        final String _tmpIosPid;
                        if (_cursor.isNull(_cursorIndexOfIosPid)) {
                            _tmpIosPid = null;
                        } else {
                            _tmpIosPid = _cursor.getString(_cursorIndexOfIosPid);
                        }
                        _result.setIosPid(_tmpIosPid);
                        final String _tmpDisplayName;
                        if (_cursor.isNull(_cursorIndexOfDisplayName)) {
                            _tmpDisplayName = null;
                        } else {
                            _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
                        }
                        _result.setDisplayName(_tmpDisplayName);
                        final String _tmpContentDir;
                        if (_cursor.isNull(_cursorIndexOfContentDir)) {
                            _tmpContentDir = null;
                        } else {
                            _tmpContentDir = _cursor.getString(_cursorIndexOfContentDir);
                        }
                        _result.setContentDir(_tmpContentDir);
                        final String _tmpContentType;
                        if (_cursor.isNull(_cursorIndexOfContentType)) {
                            _tmpContentType = null;
                        } else {
                            _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
                        }
                        _result.setContentType(_tmpContentType);
                        final String _tmpFileName;
                        if (_cursor.isNull(_cursorIndexOfFileName)) {
                            _tmpFileName = null;
                        } else {
                            _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
                        }
                        _result.setFileName(_tmpFileName);
                        final boolean _tmpIsBookmarked;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfIsBookmarked);
                        _tmpIsBookmarked = _tmp_3 != 0;
                        _result.setIsBookmarked(_tmpIsBookmarked);
                        final boolean _tmpIsDownloaded;
                        final int _tmp_4;
                        _tmp_4 = _cursor.getInt(_cursorIndexOfIsDownloaded);
                        _tmpIsDownloaded = _tmp_4 != 0;
                        _result.setIsDownloaded(_tmpIsDownloaded);
                        final String _tmpPageType;
                        if (_cursor.isNull(_cursorIndexOfPageType)) {
                            _tmpPageType = null;
                        } else {
                            _tmpPageType = _cursor.getString(_cursorIndexOfPageType);
                        }
                        _result.setPageType(_tmpPageType);
                        final String _tmpUrl;
                        if (_cursor.isNull(_cursorIndexOfUrl)) {
                            _tmpUrl = null;
                        } else {
                            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                        }
                        _result.setUrl(_tmpUrl);
                        final String _tmpKey;
                        if (_cursor.isNull(_cursorIndexOfKey)) {
                            _tmpKey = null;
                        } else {
                            _tmpKey = _cursor.getString(_cursorIndexOfKey);
                        }
                        _result.setKey(_tmpKey);
                        final boolean _tmpIsFromZip;
                        final int _tmp_5;
                        _tmp_5 = _cursor.getInt(_cursorIndexOfIsFromZip);
                        _tmpIsFromZip = _tmp_5 != 0;
                        _result.setIsFromZip(_tmpIsFromZip);
                        final boolean _tmpIsEncrypted;
                        final int _tmp_6;
                        _tmp_6 = _cursor.getInt(_cursorIndexOfIsEncrypted);
                        _tmpIsEncrypted = _tmp_6 != 0;
                        _result.setIsEncrypted(_tmpIsEncrypted);
                        final long _tmpLastModified;
                        _tmpLastModified = _cursor.getLong(_cursorIndexOfLastModified);
                        _result.setLastModified(_tmpLastModified);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

}
