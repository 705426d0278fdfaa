/*
 * Turns one edition JSON object into a TemplateEdition stub: it copies identifiers, mode strings
 * and flags, builds the page-one image address from the edition guid and cache value, and converts
 * three timestamps to epoch milliseconds. Both constructors run init to build the date formatters
 * that parse and parseDate then rely on. The filename, content directory, publication guid and a
 * fallback url come in through readExtras and are copied into each result. The instance therefore
 * holds per-edition state between the extras step and parse.
 */
package com.sollario.reader_sdk.component.parser.content.template;

import android.text.TextUtils;
import android.util.Log;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.template.TemplateEdition;
import com.sollario.reader_sdk.component.parser.BasicParser;
import com.sollario.reader_sdk.util.PSUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TemplateEditionStubParser extends BasicParser<TemplateEdition> {
    private static final String TAG = TemplateEditionStubParser.class.getSimpleName();
    /**
     * Tried first by parseDate: whole-second timestamps with a literal Z, read as GMT.
     */
    protected SimpleDateFormat mLastModifiedFormatter;
    /**
     * Formats the publication date for display as day name, month name, day and year; it is built
     * without an explicit locale or time zone, so device defaults apply.
     */
    protected SimpleDateFormat mEditionDateFormatter;
    protected SimpleDateFormat mFallbackLastModifiedFormatter;
    /**
     * Set by the second constructor or replaced by the pub_guid extra, and stored unchanged as
     * each result's publication id.
     */
    protected String mPublicationGuid;
    /**
     * Fallback edition url taken from the url extra; it is applied only when the parsed result has
     * no url.
     */
    protected String editionUrl;
    protected String mFilename;
    protected String mContentDir;

    public TemplateEditionStubParser(){
        init();
    }
    
    public TemplateEditionStubParser(final String publicationGuid) {
        super();
        this.mPublicationGuid = publicationGuid;
        init();
    }

    /**
     * Any failure here is reported, not thrown, and the formatters not yet assigned stay null.
     */
    protected void init(){
        try {
            //For parsing Last Modified Date
            mLastModifiedFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault());
            // Pinning GMT makes the literal Z suffix mean UTC, so the stored epoch values do not
            // move with the device zone.
            mLastModifiedFormatter.setTimeZone(TimeZone.getTimeZone("GMT"));

            //For Fall-back cases - with milliseconds
            mFallbackLastModifiedFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault());
            mFallbackLastModifiedFormatter.setTimeZone(TimeZone.getTimeZone("GMT"));

            //Edition date based on pubdate
            mEditionDateFormatter = new SimpleDateFormat("EEEE MMMM d yyyy");
        } catch (Throwable t){
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }
    
	@Override
	public TemplateEdition parse(Object input) {
		return parse(input, -1);
	}

	@Override
	public TemplateEdition parse(Object input, int key) {
        // The body reads mRootJson after this base call; if mRootJson is still null, nothing is
        // built and null is returned.
        super.parse(input, key);

		try {
            if (mRootJson != null) {
                mResult = new TemplateEdition();
                mResult.setCache(mRootJson.optString("cache"));
                mResult.setPublicationId(mPublicationGuid);
                mResult.setEditionGuid(mRootJson.optString("editionguid"));
                mResult.setFlow(mRootJson.optString("flow"));
                mResult.setApplicationGuid(mRootJson.optString("applicationguid"));
                mResult.setArticleMode(mRootJson.optString("articlemode"));
                mResult.setDateMode(mRootJson.optString("datemode"));
                //Create image path based on convention
                mResult.setPageType("template");
                // The address uses the guid and cache set just above, so those setters must run
                // first; an empty cache still leaves a trailing cache= parameter.
                mResult.setImage("https://image.reader-cdn.example/editions/" +
                mResult.getEditionGuid() +
                "/page/1/image?cache=" +
                mResult.getCache());

                ///Set GUIDs
                mResult.setEditionGuid(mRootJson.optString("editionguid"));
                mResult.setName(PSUtils.verify(mRootJson.optString("name")));

                //Set flags
                mResult.setLive(mRootJson.optBoolean("islive"));
                mResult.setFinishedProcessing(mRootJson.optBoolean("finishedprocessing"));
                mResult.setSilentPushSent(mRootJson.optBoolean("silentpushsent"));

                ///Set other information
                mResult.setFileName(mFilename);
                mResult.setContentDir(mContentDir);

                //Set Edition last modified date
                String lastUpdatedString = mRootJson.optString("lastupdated");
                // The raw text is kept even when none of the parseDate formats match, in which
                // case lastModified is simply not set.
                mResult.setLastModifiedString(lastUpdatedString);

                //Parse date from string to date object
                Date editionUpdatedDate = parseDate(lastUpdatedString);
                if (editionUpdatedDate != null) {
                    mResult.setLastModified(editionUpdatedDate.getTime());
                }

                //Set last processed date
                Date lastProcessedDate = parseDate(mRootJson.optString("lastprocessed"));
                if (lastProcessedDate != null) {
                    mResult.setLastProcessed(lastProcessedDate.getTime());
                }

                Date pubDate = parseDate(mRootJson.optString("pubdate"));
                if (pubDate != null) {
                    // pubdate goes through the same three formats as the other timestamps, then is
                    // reformatted for display while its epoch value is stored separately.
                    mResult.setDate(mEditionDateFormatter.format(pubDate));
                    mResult.setEpochPubDate(pubDate.getTime());
                }

                //Set edition url from extras if not already set
                if (TextUtils.isEmpty(mResult.getUrl()) && !TextUtils.isEmpty(editionUrl)){
                    // editionUrl only fills a gap: a url already on the result wins, and an empty
                    // extra is ignored.
                    mResult.setUrl(editionUrl);
                }

                return mResult;
            }
		} catch (Exception e) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
		}
		return null;
	}

    /**
     * Attempts to determine the date from a series of established formats
     *
     * @param date Date to parse
     * @return Date object created from specified date or null
     */
    public Date parseDate(final String date) {
        // Formats are tried in order: whole seconds with Z, then milliseconds with Z, then a
        // day-first twelve-hour form with an AM/PM marker. A string with three fraction digits
        // fails the first and matches the second; a null or empty input skips every attempt and
        // gives null.
        Date result = null;
        if (!TextUtils.isEmpty(date)) {
            try {
                result = mLastModifiedFormatter.parse(date);
            } catch (ParseException e) {
                try {
                    result = mFallbackLastModifiedFormatter.parse(date);
                } catch (ParseException e2) {
                    // Built on each call with Locale.US, so AM/PM markers are matched in English;
                    // it uses the default time zone rather than GMT.
                    SimpleDateFormat checkFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa", Locale.US);
                    try {
                        result = checkFormat.parse(date);
                    } catch (ParseException e3) {
                        result = null;
                        Log.w(TAG, "Error - Unable to parse [" + date + "]");
                    }
                }
            }
        }
        return result;
    }

    @Override
    public void readExtras() {
        super.readExtras();
        // A key is read only when present, so a missing extra keeps the value from the constructor
        // or from an earlier call.
        if (mExtras != null) {
            if(mExtras.containsKey("url")){
                editionUrl = mExtras.getString("url");
            }

            if(mExtras.containsKey("pub_guid")){
                mPublicationGuid = mExtras.getString("pub_guid");
            }

            if(mExtras.containsKey("filename")){
                mFilename = mExtras.getString("filename");
            }

            if(mExtras.containsKey("content_dir")){
                mContentDir = mExtras.getString("content_dir");
            }
        }
    }
}
