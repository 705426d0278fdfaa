/*
 * Builds a ReaderPage from one page entry of an edition's JSON, adding the edition, publication,
 * cache, zip, encryption and last-modified values given at construction. ReaderEditionParser
 * creates it from the edition being parsed, so each page inherits that edition's values. When an
 * endpoint manager is present, the page URL is computed from the filled page and the last-modified
 * time. Any failure returns null.
 */
package com.sollario.reader_sdk.component.parser.content;

import android.text.TextUtils;
import android.util.Log;

import com.sollario.reader_sdk.component.object.content.PageCollection;
import com.sollario.reader_sdk.component.object.content.ReaderPage;
import com.sollario.reader_sdk.component.parser.BasicParser;
import com.sollario.reader_sdk.util.PSUtils;

public class ReaderPageParser extends BasicParser<ReaderPage> {
    private static final String TAG = "PS_ReaderPageParser";
    private boolean mEncrypted;
    private String mEditionGuid;
    private String mPublicationGuid;
    private boolean mIsFromCache;
    private boolean mIsFromZip;
    private long mLastModified;

    /**
     * This form leaves encryption false and last-modified at 0, and both are still copied onto
     * every page.
     */
    public ReaderPageParser(String publicationGuid, String editionGuid) {
        mEditionGuid = editionGuid;
        mPublicationGuid = publicationGuid;
        mIsFromCache = false;
        mIsFromZip = false;
    }

    public ReaderPageParser(PageCollection pageCollection, boolean isFromCache, boolean isFromZip) {
        mEditionGuid = pageCollection.getEditionGuid();
        mPublicationGuid = pageCollection.getPublicationId();
        mIsFromCache = isFromCache;
        mIsFromZip = isFromZip;
        mEncrypted = pageCollection.isEncrypted();
        mLastModified = pageCollection.getLastModified();
    }

    @Override
    public ReaderPage parse(Object data) {
        return this.parse(data, -1);
    }

    @Override
    public ReaderPage parse(Object data, int index) {
        super.parse(data, index);
        mResult = new ReaderPage();
        mResult.setIsFromCache(mIsFromCache);
        mResult.setIsFromZip(mIsFromZip);
        mResult.setIsEncrypted(mEncrypted);
        try {
            mResult.setPageId(mRootJson.optString("andpid"));
            mResult.setIosPid(mRootJson.optString("pid"));
            // The type is stored lowercased, so "PDF" becomes "pdf".
            mResult.setContentType(mRootJson.optString("type").toLowerCase());
            mResult.setDisplayName(mRootJson.optString("displayName"));
            mResult.setPageNum(mRootJson.optInt("pageNumber"));
            mResult.setPageFileName(mRootJson.optString("pageFilename"));
            mResult.setThumbnailUrl(mRootJson.optString("thumbnailUrl"));
            mResult.setThumbnailFileName(mRootJson.optString("thumbnailFilename"));
            mResult.setMediaObjectsUrl((mRootJson.optString("mediaObjectsURL")));
            mResult.setMediaObjectsFileName(mRootJson.optString("mediaObjectsFilename"));

            mResult.setPageType("normal"); // Default page type
            mResult.setLastModified(mLastModified);
            // Empty guids are not copied, which leaves the page's own values in place.
            if(!TextUtils.isEmpty(mEditionGuid))
                mResult.setEditionGuid(mEditionGuid);
            if(!TextUtils.isEmpty(mPublicationGuid)) {
                mResult.setPubGuid(mPublicationGuid);
            }

            if (mEndpointManager != null){
                // The PDF endpoint is computed only after all the fields above are set, since it
                // receives the whole page.
                mResult.setUrl(mEndpointManager.getPdfEndpoint(mResult, mLastModified).toString());
            }
        } catch (Throwable e) {
            // Failures are logged only in debug builds, and the entry yields null instead of a
            // partial page.
            if(PSUtils.isDebug()) {
                Log.e(TAG, e.getMessage());
            }
            return null;
        }
        return mResult;
    }
}
