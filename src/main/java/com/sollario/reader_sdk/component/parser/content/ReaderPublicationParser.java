/*
 * Builds a ReaderPublication from parsed JSON by first handing the whole input to a
 * ReaderEditionParser wrapped in a ListParser through the parser manager, then copying publication
 * fields from the root object. readExtras supplies the publication GUID from the bundle's
 * "pub_guid" key, which serves as a fallback id and is passed to every edition parse. Errors are
 * reported rather than thrown, so callers always get a result object back.
 */
package com.sollario.reader_sdk.component.parser.content;

import android.os.Bundle;
import android.text.TextUtils;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.ReaderEdition;
import com.sollario.reader_sdk.component.object.content.ReaderPublication;
import com.sollario.reader_sdk.component.parser.BasicParser;
import com.sollario.reader_sdk.component.parser.IParser;
import com.sollario.reader_sdk.component.parser.ListParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class ReaderPublicationParser extends BasicParser<ReaderPublication> {

    private static final String TAG = ReaderPublicationParser.class.getSimpleName();
    /**
     * Null when no extras were given or the bundle has no "pub_guid" entry.
     */
    private String mPublicationGuid;

    public ReaderPublicationParser(Bundle bundle) {
        super(bundle);
    }

    @Override
    public ReaderPublication parse(Object data, int index) {
        super.parse(data, index);
        mResult = new ReaderPublication();

        // Setting the id before the try block means the result still carries the GUID if parsing
        // fails below.
        mResult.setId(mPublicationGuid); // This may be updated later

        try {
            int items = 0;
            if(this.mRootArray != null)
                items = this.mRootArray.length();

            // Editions are parsed only when the root array has entries; otherwise an empty list is
            // stored so the editions list is set either way.
            if (items > 0) {
                // Parse the editions of this publication.
                IParser parser = new ReaderEditionParser("", mPublicationGuid);
                Object result = this.mParserManager.parse(new ListParser(parser), data, null);
                if(result instanceof List)
                    mResult.setEditions((List<ReaderEdition>)result);
                else
                    mResult.setEditions(new ArrayList<ReaderEdition>());
            } else {
                // No editions for this publication.
                mResult.setEditions(new ArrayList<ReaderEdition>());
            }

            if(mRootJson != null) {
                // The lowercased GUID is used only when "publicationGuid" is missing; a value
                // present in the JSON is kept as written.
                mResult.setId(mRootJson.optString("publicationGuid", mPublicationGuid != null ? mPublicationGuid.toLowerCase() : null));
                // Falls back through publicationName, then publication, then name, ending with
                // org.json's empty string if none exist.
                mResult.setName(mRootJson.optString("publicationName", mRootJson.optString("publication", mRootJson.optString("name"))));
                mResult.setDisplayName(mRootJson.optString("zoneDisplayName", mResult.getName()));

                mResult.setPublishDate(mRootJson.optString("publishDate", mRootJson.optString("date")));

                mResult.setProcessedDate(mRootJson.optString("processedDate"));

                // A malformed date throws a ParseException that the catch below reports, leaving
                // the remaining fields unset.
                if(!TextUtils.isEmpty(mRootJson.optString("lastModified"))) {
                    String date = mRootJson.optString("lastModified");
                    SimpleDateFormat lastModifiedFormat = new SimpleDateFormat(ReaderEditionParser.LAST_MODIFIED_PATTERN, Locale.US);
                    lastModifiedFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                    Date lastModDate = lastModifiedFormat.parse(date);
                    mResult.setLastModified(lastModDate.getTime());
                }

                mResult.setIsLive(mRootJson.optBoolean("isLive"));
                mResult.setHasProcessed(mRootJson.optBoolean("hasProcessed"));
                // The "" default keeps toLowerCase from running on null when neither key spelling
                // is present.
                mResult.setLatestEditionGuid(mRootJson.optString("editionGuid", mRootJson.optString("editionGUID", "")).toLowerCase());
            }
        } catch (Throwable e) {
            // Any failure is reported, and the partly filled result is still returned.
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG, e);
            ReaderManager.reportError(ex);
        }
        return mResult;
    }

    @Override
    public void readExtras() {
        try {
            if(mExtras != null)
                mPublicationGuid = mExtras.getString("pub_guid");
        } catch(Exception ex) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG, ex);
            ReaderManagerInstance.getInstance().reportError(ce);
        }
    }
}
