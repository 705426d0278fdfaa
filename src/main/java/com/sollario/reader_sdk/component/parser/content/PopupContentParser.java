/*
 * Turns a popup's JSON into a PopupContentObject. Author, headline, share link, parent page and
 * body come from the JSON. Content directory, file name, key, url and id come from the Feed given
 * at construction, when that Feed is not null. Any failure is reported through ReaderManager and
 * null is returned, as it is when there is no root JSON.
 */
package com.sollario.reader_sdk.component.parser.content;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.Feed;
import com.sollario.reader_sdk.component.object.content.PopupContentObject;
import com.sollario.reader_sdk.component.parser.BasicParser;

public class PopupContentParser extends BasicParser<PopupContentObject> {

    private static final String TAG = PopupContentParser.class.getSimpleName();
    private final Feed mFeed;

    public PopupContentParser(Feed feed) {
        mFeed = feed;
    }

    @Override
    public PopupContentObject parse(Object data) {
        super.parse(data);
        try {
            if(mRootJson != null) {
                mResult = new PopupContentObject();
                mResult.setAuthor(mRootJson.optString("author"));
                mResult.setHeadline(mRootJson.optString("headline"));
                mResult.setShareLink(mRootJson.optString("sharelink"));
                // parentpage is read as text and then parsed, defaulting to "1": "4" gives 4 and a
                // missing key gives 1, while a non-numeric value throws into the catch below, so
                // the whole parse yields null.
                mResult.setParentPage(Integer.parseInt(mRootJson.optString("parentpage","1")));

                String body = mRootJson.optString("body");
                mResult.setBody(body);

                // Without a Feed the object still comes back, just without its file location, key,
                // url or id.
                if(mFeed != null) {
                    mResult.setContentDir(mFeed.getContentDir());
                    mResult.setFileName(mFeed.getFileName());
                    mResult.setKey(mFeed.getKey());
                    mResult.setUrl(mFeed.getUrl());
                    mResult.setId(mFeed.getId());
                }
                return mResult;
            }
        } catch (Throwable e) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(e);
            ReaderManager.reportError(ex);
        }
        return null;
    }
}
