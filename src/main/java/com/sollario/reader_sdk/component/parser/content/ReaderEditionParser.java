/*
 * Builds a ReaderEdition from an edition's JSON, accepting alternative key names for most fields.
 * URL, content directory, file name, key and the cache and zip flags come from the Feed or guids
 * given at construction. Sections are parsed with ReaderSectionParser and, unless setParsePages
 * turns it off, pages with a ListParser around ReaderPageParser. A missing "sections" or "pages"
 * array is skipped silently, while other failures are reported through ReaderManager. The page
 * count comes from "pageCount", or else from the parsed page list.
 */
package com.sollario.reader_sdk.component.parser.content;

import android.text.TextUtils;
import android.util.Log;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.Feed;
import com.sollario.reader_sdk.component.object.content.ReaderEdition;
import com.sollario.reader_sdk.component.object.content.ReaderPage;
import com.sollario.reader_sdk.component.object.content.ReaderSection;
import com.sollario.reader_sdk.component.parser.BasicParser;
import com.sollario.reader_sdk.component.parser.IParser;
import com.sollario.reader_sdk.component.parser.IParserManager;
import com.sollario.reader_sdk.component.parser.ListParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;

public class ReaderEditionParser extends BasicParser<ReaderEdition> {
    protected static final String TAG = ReaderEditionParser.class.getSimpleName();
    /**
     * Uses a 12-hour clock with an AM/PM marker and is read in GMT by the formatter below; a
     * string that does not match is logged and leaves last-modified unset.
     */
    public static final String LAST_MODIFIED_PATTERN = "dd/MM/yyyy hh:mm:ss aa";
    private String mExtContentType;
    private String mExtUrl;
    private String mExtContentLocation;
    private String mExtFileName;
    private String mExtKey;
    private boolean mExtIsFromZip;
    private String mExtPublicationGuid;
    private boolean mExtIsFromCache;
    private String mExtEditionGuid;
    /**
     * True by default; when false, the "pages" array is not parsed at all.
     */
    private boolean mParsePages = true;
    /**
     * Each parser owns its formatter, and every constructor sets its zone to GMT before use.
     */
    private SimpleDateFormat mLastModifiedFormatter = new SimpleDateFormat(LAST_MODIFIED_PATTERN, Locale.US);

    public ReaderEditionParser(Feed feed) {
        mLastModifiedFormatter.setTimeZone(TimeZone.getTimeZone("GMT"));
        init(feed);
    }

    public ReaderEditionParser(String editionGuid) {
        mLastModifiedFormatter.setTimeZone(TimeZone.getTimeZone("GMT"));
        mExtEditionGuid = editionGuid;
    }

    public ReaderEditionParser(String editionGuid, String publicationGuid) {
        mLastModifiedFormatter.setTimeZone(TimeZone.getTimeZone("GMT"));
        mExtEditionGuid = editionGuid;
        mExtPublicationGuid = publicationGuid;
    }

    /**
     * Copies the feed's values into the mExt fields; a failure such as a null feed is reported and
     * leaves every field after the failing call unset.
     */
    private void init(Feed feed) {
        try {
            mExtEditionGuid = feed.getId();
            mExtUrl = feed.getUrl();
            mExtContentLocation = feed.getContentDir();
            mExtFileName = feed.getFileName();
            mExtKey = feed.getKey();
            mExtIsFromCache = feed.isFromCache();
            mExtIsFromZip = feed.isFromZip();
        } catch (Throwable e) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(e);
            ReaderManager.reportError(ex);
        }
    }

    public void setParsePages(boolean parsePages) {
        mParsePages = parsePages;
    }

    @Override
    public ReaderEdition parse(Object data) {
        return this.parse(data, -1);
    }

    @Override
    public ReaderEdition parse(Object data, int index) {
        super.parse(data, index);

        try {
            mResult = new ReaderEdition();
            IParserManager manager = this.mParserManager;
            // Encryption is read from "isencrypted", then "hasEncryption", then defaults to false;
            // the fields below fall back between alternative key names in the same way.
            mResult.setIsEncrypted(mRootJson.optBoolean("isencrypted", mRootJson.optBoolean("hasEncryption", false)));
            mResult.setPublicationName(mRootJson.optString("publicationName", mRootJson.optString("publication")));
            mResult.setPublicationId(mRootJson.optString("publicationGuid", mExtPublicationGuid));
            mResult.setName((String)parseValue(mRootJson.optString("editionName", mRootJson.optString("name"))));
            mResult.setDisplayName((String)parseValue(mRootJson.optString("displayName", mResult.getName())));
            mResult.setDate((String)parseValue(mRootJson.optString("date")));

            String lmd = (String)parseValue(mRootJson.optString("lastmodified", mRootJson.optString("lastModified")));
            mResult.setLastModifiedString(lmd);

            try {
                if(!TextUtils.isEmpty(lmd)) {
                    // getTime gives milliseconds since the epoch, with the text read as GMT.
                    long lastModified = mLastModifiedFormatter.parse(lmd).getTime();
                    mResult.setLastModified(lastModified);
                }
            } catch (ParseException ex) {
                Log.w(TAG, "Error - Unable to parse ["+lmd+"]");
            }

            mResult.setEditionGuid(mRootJson.optString("editionGuid", mRootJson.optString("editionguid")));

            // When the id read back after this is empty, the guid given at construction is used
            // instead.
            if(TextUtils.isEmpty(mResult.getId()))
                mResult.setEditionGuid(mExtEditionGuid);
            mResult.setUrl((String)parseValue(mExtUrl));
            mResult.setContentDir((String)parseValue(mExtContentLocation));
            mResult.setFileName((String)parseValue(mExtFileName));
            mResult.setKey((String)parseValue(mExtKey));
            String zipUrl = mRootJson.optString("andZipUrl");
            mResult.setZipUrl((String)parseValue(zipUrl));
            // The popup list endpoint is computed from the edition as filled so far, and is
            // skipped when no endpoint manager is present.
            if (mEndpointManager != null)
                mResult.setPopupListUrl(mEndpointManager.getPopupListEndpoint(mResult).toString());

            mResult.setIsFromCache(mExtIsFromCache);
            mResult.setIsFromZip(mExtIsFromZip);

            // Parse Sections
            try {
                ReaderSectionParser readerSectionParser = new ReaderSectionParser();
                // getJSONArray throws JSONException when "sections" is missing or not an array;
                // that case is ignored and leaves sections unset.
                List<ReaderSection> sections = manager.parse(readerSectionParser, mRootJson.getJSONArray("sections"), null);
                mResult.setSections(sections);
            } catch (JSONException e) {
            } catch (Throwable e) {
                ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                ex.setInternalException(e);
                ReaderManager.reportError(ex);
            }

            if(mParsePages) {
                // Parse Pages (parseList)
                try {
                    JSONArray pages = mRootJson.getJSONArray("pages");
                    // ReaderPageParser copies the edition guid, publication id, encryption flag
                    // and last-modified time from this edition when it is constructed, so it has
                    // to be created after those fields are set above.
                    IParser pageParser = new ReaderPageParser(mResult, mExtIsFromCache, mExtIsFromZip);
                    Object result = this.mParserManager.parse(new ListParser(pageParser), pages, null);
                    // Any result other than a List leaves the pages unset.
                    if (result instanceof List) {
                        List<ReaderPage> list = (List<ReaderPage>) result;
                        mResult.setPages(list);
                    }
                } catch (JSONException e) {
                } catch (Throwable e) {
                    ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                    ex.setInternalException(e);
                    ReaderManager.reportError(ex);
                }
            } else {
                Log.d(TAG, "Skipping parsing of pages...");
            }

            // A non-empty "pageCount" wins, so "24" gives 24 even if fewer pages were parsed, and
            // a non-numeric value throws to the outer catch. Without that key, the size of the
            // parsed page list is used.
            String pc = mRootJson.optString((String)parseValue("pageCount"));
            if(!TextUtils.isEmpty(pc))
                mResult.setPageCount(Integer.parseInt(pc));
            else if (mResult.getPages() != null)
                mResult.setPageCount(mResult.getPages().size());

        } catch (Throwable e) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(e);
            ReaderManager.reportError(ex);
        }
        return mResult;
    }
}
