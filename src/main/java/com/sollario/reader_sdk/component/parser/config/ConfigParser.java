/*
 * Parses the root reader configuration into a PSConfig. Each optional section object goes through
 * the parser manager to its own parser, and a result is kept only when it has the expected type.
 * "reader" and "articles" go to ConfigGenericReaderParser, "pageBrowser", "archive", "bookmarks",
 * "downloads" and "search" go to ConfigGenericViewParser, and "defaults" goes to
 * ConfigDefaultsParser. The isRightToLeft, allowScreenShots and showToasts flags are read after
 * the sections, in that order, each with its own fallback. Failures are reported through
 * ReaderManager, and the partly built config is returned.
 */
package com.sollario.reader_sdk.component.parser.config;

import android.content.Context;

import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.component.object.config.PSConfig;
import com.sollario.reader_sdk.component.object.config.PSConfigDefaults;
import com.sollario.reader_sdk.component.object.config.PSConfigGenericReader;
import com.sollario.reader_sdk.component.object.config.PSConfigGenericView;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.parser.BasicParser;
import com.sollario.reader_sdk.component.parser.IParserManager;
import com.sollario.reader_sdk.util.PSUtils;

import org.json.JSONObject;

public class ConfigParser extends BasicParser<PSConfig>
{
    private static final String TAG = ConfigParser.class.getSimpleName();

    @Override
    public PSConfig parse(Object mRootJson)
    {
        super.parse(mRootJson);
        try
        {
            IParserManager mParserManager = this.mParserManager;

            // A fresh config on each call; an absent or unusable section leaves its field at the
            // value the PSConfig constructor sets.
            this.mResult = new PSConfig();

            JSONObject genericReaderRoot = this.mRootJson.optJSONObject("reader");

            if (genericReaderRoot != null)
            {
                // The section calls have no try of their own, so an exception escaping any manager
                // call skips every later section and all three flags.
                Object genericReader = mParserManager.parse(new ConfigGenericReaderParser(), genericReaderRoot, null);

                if (genericReader instanceof PSConfigGenericReader)
                    mResult.reader = (PSConfigGenericReader) genericReader;
            }

            JSONObject genericPageBrowserRoot = this.mRootJson.optJSONObject("pageBrowser");

            if (genericPageBrowserRoot != null)
            {
                Object genericPageBrowser = mParserManager.parse(new ConfigGenericViewParser(), genericPageBrowserRoot, null);

                if (genericPageBrowser instanceof PSConfigGenericView)
                    mResult.pageBrowser = (PSConfigGenericView) genericPageBrowser;
            }

            JSONObject archiveRoot = this.mRootJson.optJSONObject("archive");

            if (archiveRoot != null)
            {
                Object archive = mParserManager.parse(new ConfigGenericViewParser(), archiveRoot, null);

                if (archive instanceof PSConfigGenericView)
                    mResult.archive = (PSConfigGenericView) archive;
            }

            JSONObject bookmarksRoot = this.mRootJson.optJSONObject("bookmarks");

            if (bookmarksRoot != null)
            {
                Object bookmarks = mParserManager.parse(new ConfigGenericViewParser(), bookmarksRoot, null);

                if (bookmarks instanceof PSConfigGenericView)
                    mResult.bookmarks = (PSConfigGenericView) bookmarks;
            }

            JSONObject downloadsRoot = this.mRootJson.optJSONObject("downloads");

            if (downloadsRoot != null)
            {
                Object downloads = mParserManager.parse(new ConfigGenericViewParser(), downloadsRoot, null);

                if (downloads instanceof PSConfigGenericView)
                    mResult.downloads = (PSConfigGenericView) downloads;
            }

            JSONObject searchRoot = this.mRootJson.optJSONObject("search");

            if (searchRoot != null)
            {
                Object search = mParserManager.parse(new ConfigGenericViewParser(), searchRoot, null);

                if (search instanceof PSConfigGenericView)
                    mResult.search = (PSConfigGenericView) search;
            }

            JSONObject articlesRoot = this.mRootJson.optJSONObject("articles");

            if (articlesRoot != null)
            {
                Object articles = mParserManager.parse(new ConfigGenericReaderParser(),articlesRoot,null);

                if (articles instanceof PSConfigGenericReader)
                    mResult.articles = (PSConfigGenericReader) articles;
            }

            JSONObject defaultsRoot = this.mRootJson.optJSONObject("defaults");

            if (defaultsRoot != null)
            {
                Object defaults = mParserManager.parse(new ConfigDefaultsParser(),defaultsRoot,null);

                if (defaults instanceof PSConfigDefaults)
                    mResult.defaults = (PSConfigDefaults) defaults;
            }

            try
            {
                // getBoolean throws for a missing key as well as for a non-boolean value, so an
                // absent isRightToLeft also reaches the fallback and takes the reader's current
                // mode.
                mResult.isRightToLeft = this.mRootJson.getBoolean("isRightToLeft");
            }
            catch(Throwable throwable)
            {
                // Not a boolean: "system" takes the resource value, anything else the reader's current mode
                try
                {
                    String rightToLeftToken = this.mRootJson.optString("isRightToLeft");
                    if ("system".equalsIgnoreCase(rightToLeftToken))
                    {
                        Context applicationContext = ReaderManagerInstance.getInstance().getApplicationContext();

                        mResult.isRightToLeft = applicationContext.getResources().getBoolean(R.bool.is_right_to_left);
                    }
                    else
                    {
                        mResult.isRightToLeft = ReaderManagerInstance.getInstance().isRightToLeftMode();
                    }
                }
                catch (Throwable anotherThrowable)
                {
                    // If the fallback itself fails, the flag is set to false before the rethrow;
                    // the outer catch then reports it, and allowScreenShots and showToasts are not
                    // parsed and keep their initial values.
                    mResult.isRightToLeft = false;
                    throw anotherThrowable;
                }
            }

            // Screenshots stay off unless the JSON allows them, and when PSUtils.isDebug() returns
            // true they are turned on whatever the JSON says.
            boolean allowScreenShots = false;

            try
            {
                if (this.mRootJson.has("allowScreenShots"))
                    allowScreenShots = this.mRootJson.optBoolean("allowScreenShots");

                if (PSUtils.isDebug())
                    allowScreenShots = true;
            }
            catch(Throwable throwable)
            {
                // A failure here is reported locally, so setAllowScreenshots below still runs with
                // the value reached so far.
                ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                exception.setInternalException(throwable);
                ReaderManager.reportError(exception);
            }

            mResult.setAllowScreenshots(allowScreenShots);

            // showToasts defaults to true when the key is absent.
            mResult.showToasts = this.mRootJson.optBoolean("showToasts", true);
        }
        catch(Throwable throwable)
        {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(throwable);
            ReaderManager.reportError(exception);
        }
        // Returned even after a reported failure, in which case fields after the failing step are
        // missing.
        return this.mResult;
    }
}
