package com.sollario.reader_sdk.component.object.db.dao;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import com.sollario.reader_sdk.component.object.content.ReaderPage;
import com.sollario.reader_sdk.component.object.db.Converters;

import java.util.ArrayList;
import java.util.List;

/**
 * Generated DAO implementation for content queries. The page lookups build a
 * query, bind its arguments, and map cursor rows onto ReaderPage objects.
 */
public final class ContentDao_Impl extends ContentDao {

    private final RoomDatabase __db;

    @Override
    public List<ReaderPage> getPages(List<String> guids, String pageType, int position) {
        StringBuilder stringBuilder = StringUtil.newStringBuilder();
        stringBuilder.append("SELECT ");
        stringBuilder.append("*");
        stringBuilder.append(" FROM ReaderPage WHERE editionGuid IN(");
        final int _inputSize = guids.size();
        StringUtil.appendPlaceholders(stringBuilder, _inputSize);
        stringBuilder.append(") AND pageType=");
        stringBuilder.append("?");
        stringBuilder.append(" AND pageNum=");
        stringBuilder.append("?");
        final String _sql = stringBuilder.toString();
        final int _argCount = 1 + _inputSize + 1;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (String _item : guids) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex ++;
        }
        _argIndex = 1 + _inputSize;
        if (pageType == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, pageType);
        }
        _argIndex = 1 + _inputSize + 1;
        _statement.bindLong(_argIndex, (long) position);
        __db.assertNotSuspendingTransaction();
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
            final List<ReaderPage> _result = new ArrayList<ReaderPage>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ReaderPage _item_1;
                _item_1 = new ReaderPage();
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                _item_1.setId(_tmpId);
                final boolean _tmpLoadedSafely;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfLoadedSafely);
                _tmpLoadedSafely = _tmp != 0;
                _item_1.setLoadedSafely(_tmpLoadedSafely);
                final String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfMediaObjects);
                _item_1.setMediaObjects(Converters.fromStringToMediaObjectList(_tmp_1));
                final String _tmpMediaObjectsFileName;
                _tmpMediaObjectsFileName = _cursor.getString(_cursorIndexOfMediaObjectsFileName);
                _item_1.setMediaObjectsFileName(_tmpMediaObjectsFileName);
                final String _tmpMediaObjectsUrl;
                _tmpMediaObjectsUrl = _cursor.getString(_cursorIndexOfMediaObjectsUrl);
                _item_1.setMediaObjectsUrl(_tmpMediaObjectsUrl);
                final String _tmpPageFileName;
                _tmpPageFileName = _cursor.getString(_cursorIndexOfPageFileName);
                _item_1.setPageFileName(_tmpPageFileName);
                final boolean _tmpPreview;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfPreview);
                _tmpPreview = _tmp_2 != 0;
                _item_1.setPreview(_tmpPreview);
                final boolean _tmpSuggestDoublePageMode;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfSuggestDoublePageMode);
                _tmpSuggestDoublePageMode = _tmp_3 != 0;
                _item_1.setSuggestDoublePageMode(_tmpSuggestDoublePageMode);
                final String _tmpThumbnailFileName;
                _tmpThumbnailFileName = _cursor.getString(_cursorIndexOfThumbnailFileName);
                _item_1.setThumbnailFileName(_tmpThumbnailFileName);
                final String _tmpThumbnailUrl;
                _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
                _item_1.setThumbnailUrl(_tmpThumbnailUrl);
                final String _tmpThumbsPageId;
                _tmpThumbsPageId = _cursor.getString(_cursorIndexOfThumbsPageId);
                _item_1.setThumbsPageId(_tmpThumbsPageId);
                final String _tmpViewId;
                _tmpViewId = _cursor.getString(_cursorIndexOfViewId);
                _item_1.setViewId(_tmpViewId);
                final String _tmpEditionGuid;
                _tmpEditionGuid = _cursor.getString(_cursorIndexOfEditionGuid);
                _item_1.setEditionGuid(_tmpEditionGuid);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _item_1.setName(_tmpName);
                final int _tmpPageCount;
                _tmpPageCount = _cursor.getInt(_cursorIndexOfPageCount);
                _item_1.setPageCount(_tmpPageCount);
                final int _tmpPageNum;
                _tmpPageNum = _cursor.getInt(_cursorIndexOfPageNum);
                _item_1.setPageNum(_tmpPageNum);
                final int _tmpParentPage;
                _tmpParentPage = _cursor.getInt(_cursorIndexOfParentPage);
                _item_1.setParentPage(_tmpParentPage);
                final String _tmpPubGuid;
                _tmpPubGuid = _cursor.getString(_cursorIndexOfPubGuid);
                _item_1.setPubGuid(_tmpPubGuid);
                final String _tmpIosPid;
                _tmpIosPid = _cursor.getString(_cursorIndexOfIosPid);
                _item_1.setIosPid(_tmpIosPid);
                final String _tmpDisplayName;
                _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
                _item_1.setDisplayName(_tmpDisplayName);
                final String _tmpContentDir;
                _tmpContentDir = _cursor.getString(_cursorIndexOfContentDir);
                _item_1.setContentDir(_tmpContentDir);
                final String _tmpContentType;
                _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
                _item_1.setContentType(_tmpContentType);
                final String _tmpFileName;
                _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
                _item_1.setFileName(_tmpFileName);
                final boolean _tmpIsBookmarked;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfIsBookmarked);
                _tmpIsBookmarked = _tmp_4 != 0;
                _item_1.setIsBookmarked(_tmpIsBookmarked);
                final boolean _tmpIsDownloaded;
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfIsDownloaded);
                _tmpIsDownloaded = _tmp_5 != 0;
                _item_1.setIsDownloaded(_tmpIsDownloaded);
                final String _tmpPageType;
                _tmpPageType = _cursor.getString(_cursorIndexOfPageType);
                _item_1.setPageType(_tmpPageType);
                final String _tmpUrl;
                _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                _item_1.setUrl(_tmpUrl);
                final String _tmpKey;
                _tmpKey = _cursor.getString(_cursorIndexOfKey);
                _item_1.setKey(_tmpKey);
                final boolean _tmpIsFromZip;
                final int _tmp_6;
                _tmp_6 = _cursor.getInt(_cursorIndexOfIsFromZip);
                _tmpIsFromZip = _tmp_6 != 0;
                _item_1.setIsFromZip(_tmpIsFromZip);
                final boolean _tmpIsEncrypted;
                final int _tmp_7;
                _tmp_7 = _cursor.getInt(_cursorIndexOfIsEncrypted);
                _tmpIsEncrypted = _tmp_7 != 0;
                _item_1.setIsEncrypted(_tmpIsEncrypted);
                final long _tmpLastModified;
                _tmpLastModified = _cursor.getLong(_cursorIndexOfLastModified);
                _item_1.setLastModified(_tmpLastModified);
                _result.add(_item_1);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<ReaderPage> getPages(List<String> ids) {
        StringBuilder stringBuilder = StringUtil.newStringBuilder();
        stringBuilder.append("SELECT ");
        stringBuilder.append("*");
        stringBuilder.append(" FROM ReaderPage WHERE id IN(");
        final int _inputSize = ids.size();
        StringUtil.appendPlaceholders(stringBuilder, _inputSize);
        stringBuilder.append(") ORDER BY pageNum");
        final String _sql = stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (String _item : ids) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex ++;
        }
        __db.assertNotSuspendingTransaction();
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
            final List<ReaderPage> _result = new ArrayList<ReaderPage>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ReaderPage _item_1;
                _item_1 = new ReaderPage();
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                _item_1.setId(_tmpId);
                final boolean _tmpLoadedSafely;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfLoadedSafely);
                _tmpLoadedSafely = _tmp != 0;
                _item_1.setLoadedSafely(_tmpLoadedSafely);
                final String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfMediaObjects);
                _item_1.setMediaObjects(Converters.fromStringToMediaObjectList(_tmp_1));
                final String _tmpMediaObjectsFileName;
                _tmpMediaObjectsFileName = _cursor.getString(_cursorIndexOfMediaObjectsFileName);
                _item_1.setMediaObjectsFileName(_tmpMediaObjectsFileName);
                final String _tmpMediaObjectsUrl;
                _tmpMediaObjectsUrl = _cursor.getString(_cursorIndexOfMediaObjectsUrl);
                _item_1.setMediaObjectsUrl(_tmpMediaObjectsUrl);
                final String _tmpPageFileName;
                _tmpPageFileName = _cursor.getString(_cursorIndexOfPageFileName);
                _item_1.setPageFileName(_tmpPageFileName);
                final boolean _tmpPreview;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfPreview);
                _tmpPreview = _tmp_2 != 0;
                _item_1.setPreview(_tmpPreview);
                final boolean _tmpSuggestDoublePageMode;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfSuggestDoublePageMode);
                _tmpSuggestDoublePageMode = _tmp_3 != 0;
                _item_1.setSuggestDoublePageMode(_tmpSuggestDoublePageMode);
                final String _tmpThumbnailFileName;
                _tmpThumbnailFileName = _cursor.getString(_cursorIndexOfThumbnailFileName);
                _item_1.setThumbnailFileName(_tmpThumbnailFileName);
                final String _tmpThumbnailUrl;
                _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
                _item_1.setThumbnailUrl(_tmpThumbnailUrl);
                final String _tmpThumbsPageId;
                _tmpThumbsPageId = _cursor.getString(_cursorIndexOfThumbsPageId);
                _item_1.setThumbsPageId(_tmpThumbsPageId);
                final String _tmpViewId;
                _tmpViewId = _cursor.getString(_cursorIndexOfViewId);
                _item_1.setViewId(_tmpViewId);
                final String _tmpEditionGuid;
                _tmpEditionGuid = _cursor.getString(_cursorIndexOfEditionGuid);
                _item_1.setEditionGuid(_tmpEditionGuid);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _item_1.setName(_tmpName);
                final int _tmpPageCount;
                _tmpPageCount = _cursor.getInt(_cursorIndexOfPageCount);
                _item_1.setPageCount(_tmpPageCount);
                final int _tmpPageNum;
                _tmpPageNum = _cursor.getInt(_cursorIndexOfPageNum);
                _item_1.setPageNum(_tmpPageNum);
                final int _tmpParentPage;
                _tmpParentPage = _cursor.getInt(_cursorIndexOfParentPage);
                _item_1.setParentPage(_tmpParentPage);
                final String _tmpPubGuid;
                _tmpPubGuid = _cursor.getString(_cursorIndexOfPubGuid);
                _item_1.setPubGuid(_tmpPubGuid);
                final String _tmpIosPid;
                _tmpIosPid = _cursor.getString(_cursorIndexOfIosPid);
                _item_1.setIosPid(_tmpIosPid);
                final String _tmpDisplayName;
                _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
                _item_1.setDisplayName(_tmpDisplayName);
                final String _tmpContentDir;
                _tmpContentDir = _cursor.getString(_cursorIndexOfContentDir);
                _item_1.setContentDir(_tmpContentDir);
                final String _tmpContentType;
                _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
                _item_1.setContentType(_tmpContentType);
                final String _tmpFileName;
                _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
                _item_1.setFileName(_tmpFileName);
                final boolean _tmpIsBookmarked;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfIsBookmarked);
                _tmpIsBookmarked = _tmp_4 != 0;
                _item_1.setIsBookmarked(_tmpIsBookmarked);
                final boolean _tmpIsDownloaded;
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfIsDownloaded);
                _tmpIsDownloaded = _tmp_5 != 0;
                _item_1.setIsDownloaded(_tmpIsDownloaded);
                final String _tmpPageType;
                _tmpPageType = _cursor.getString(_cursorIndexOfPageType);
                _item_1.setPageType(_tmpPageType);
                final String _tmpUrl;
                _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                _item_1.setUrl(_tmpUrl);
                final String _tmpKey;
                _tmpKey = _cursor.getString(_cursorIndexOfKey);
                _item_1.setKey(_tmpKey);
                final boolean _tmpIsFromZip;
                final int _tmp_6;
                _tmp_6 = _cursor.getInt(_cursorIndexOfIsFromZip);
                _tmpIsFromZip = _tmp_6 != 0;
                _item_1.setIsFromZip(_tmpIsFromZip);
                final boolean _tmpIsEncrypted;
                final int _tmp_7;
                _tmp_7 = _cursor.getInt(_cursorIndexOfIsEncrypted);
                _tmpIsEncrypted = _tmp_7 != 0;
                _item_1.setIsEncrypted(_tmpIsEncrypted);
                final long _tmpLastModified;
                _tmpLastModified = _cursor.getLong(_cursorIndexOfLastModified);
                _item_1.setLastModified(_tmpLastModified);
                _result.add(_item_1);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
