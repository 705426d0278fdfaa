/*
 * Builds one PopupPage from a popover JSON entry. It mixes JSON fields with the edition,
 * publication, cache, zip and last-modified values that readExtras takes from the Bundle passed at
 * construction. Those extras must be read before parse runs, since parse only copies the fields.
 * The page number comes from the entry's list position, and a caught failure is reported through
 * ReaderManager while mResult is still returned.
 */
package com.sollario.reader_sdk.component.parser.content;

import android.os.Bundle;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.PopupPage;
import com.sollario.reader_sdk.component.parser.BasicParser;

public class PopupParser extends BasicParser<PopupPage> {

    private static final String TAG = PopupParser.class.getSimpleName();
    private String mEditionGuid;
    private String mPubGuid;
    private boolean mIsFromCache;
    /**
     * Fallback last-modified time from the extras, used only when the entry's own lastModified is
     * 0 or absent.
     */
    private long mLastModified = 0;
    private boolean mIsFromZip;

    public PopupParser(Bundle bundle) {
        super(bundle);
    }

    @Override
    public PopupPage parse(Object data, int index) {
        super.parse(data, index);

        try {
            if(mRootJson != null) {
                mResult = new PopupPage();
                mResult.setId(mRootJson.optString("id"));
                mResult.setEditionGuid(mEditionGuid);
                mResult.setPubGuid(mPubGuid);
                mResult.setName(mRootJson.optString("headline").trim());
                // displayName falls back to the headline that was already trimmed and stored as
                // the name.
                mResult.setDisplayName(mRootJson.optString("displayName", mResult.getName()).trim());
                mResult.setParentPage(mRootJson.optInt("parentpage"));
                String popUpUrl = mRootJson.optString("url");

                // Appends "&v=sdk" only to URLs that carry a guid query parameter but no artguid
                // and no "v=sdk" yet: "p.html?guid=7" becomes "p.html?guid=7&v=sdk", while
                // "p.html?artguid=1&guid=7" is left unchanged.
                if (!popUpUrl.contains("?artguid=") && !popUpUrl.contains("&artguid=") && (popUpUrl.contains("?guid=") || popUpUrl.contains("&guid=")) && !popUpUrl.contains("v=sdk"))
                {
                    popUpUrl += "&v=sdk";
                }

                mResult.setUrl(popUpUrl);
                mResult.setFileName(mRootJson.optString("filename"));
                mResult.setThumbnailUrl(mRootJson.optString("image"));
                mResult.setCustomUniqueId(mRootJson.optString("uniqueId"));
                mResult.setAuthor(mRootJson.optString("author").trim());
                // The list position is zero-based, so the entry at index 0 becomes page 1.
                mResult.setPageNum(index + 1);
                mResult.setPageType("popup");
                mResult.setContentType("html");
                mResult.setIsFromCache(mIsFromCache);
                mResult.setIsFromZip(mIsFromZip);
                mResult.setLastModified(mRootJson.optLong("lastModified"));
                if(mResult.getLastModified() == 0)
                    mResult.setLastModified(mLastModified);

                // custom-article-id is read only when the key exists, so entries without it leave
                // that field untouched.
                if (mRootJson.has("custom-article-id"))
                    mResult.setCustomArticleId(mRootJson.getString("custom-article-id"));
            }
        } catch (Throwable e) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(e);
            ReaderManager.reportError(ex);
        }
        // When mRootJson is null, mResult is returned without being set here.
        return mResult;
    }

    @Override
    public void readExtras() {
        super.readExtras();
        // Keys missing from the bundle give null strings, false flags and a last-modified of 0.
        if(mExtras != null) {
            this.mEditionGuid = this.mExtras.getString("editionguid");
            this.mPubGuid = mExtras.getString("pub_guid");
            this.mIsFromCache = mExtras.getBoolean("is_from_cache");
            this.mIsFromZip = mExtras.getBoolean("is_from_zip");
            this.mLastModified = mExtras.getLong("last_modified");
        }
    }
}
