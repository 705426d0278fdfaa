/*
 * Turns a menu JSON object into a PSConfigMenu from four optional parts. "settings" is parsed in
 * place, and the "items" array is handed through the parser manager to a ListParser over
 * ConfigItemParser. The "header" and "footer" objects are each handed to
 * ConfigNavigationBarParser. The menu is built fresh each time, with no default merged in. Each
 * public helper catches and reports its own failures through ReaderManager, except parseItems,
 * whose failures reach the catch in parseMenuItems, so a bad section does not stop the later ones
 * from being parsed.
 */
package com.sollario.reader_sdk.component.parser.config;

import android.text.TextUtils;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.config.IConfigItem;
import com.sollario.reader_sdk.component.object.config.IConfigNavigationBar;
import com.sollario.reader_sdk.component.object.config.PSConfigMenu;
import com.sollario.reader_sdk.component.object.config.PSConfigMenuSettings;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.parser.BasicParser;
import com.sollario.reader_sdk.component.parser.ListParser;
import com.sollario.reader_sdk.util.PSUtils;
import com.sollario.utilities.ColourUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConfigMenuParser <T extends PSConfigMenu> extends BasicParser<PSConfigMenu>
{
    private static final String TAG = ConfigMenuParser.class.getSimpleName();

    @Override
    public PSConfigMenu parse(Object mRootJson)
    {
        super.parse(mRootJson);

        try
        {
            // A new menu on each call; a missing section leaves its field at whatever the
            // PSConfigMenu constructor sets.
            this.mResult = new PSConfigMenu();

            JSONObject settingsRoot = this.mRootJson.optJSONObject("settings");

            if (settingsRoot != null)
                mResult.settings = parseSettings(settingsRoot);

            JSONArray itemsRoot = this.mRootJson.optJSONArray("items");

            if (itemsRoot != null)
                mResult.setItems(parseMenuItems(itemsRoot));

            JSONObject headerRoot = this.mRootJson.optJSONObject("header");

            if (headerRoot != null)
            {
                // Header and footer share one parse path; a null return, from a failure or an
                // unexpected result type, is stored as it is.
                mResult.header = parseToolbar(headerRoot);
            }

            JSONObject footerRoot = this.mRootJson.optJSONObject("footer");

            if (footerRoot != null)
            {
                mResult.footer = parseToolbar(footerRoot);
            }
        }
        catch(Throwable throwable)
        {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(throwable);
            ReaderManager.reportError(exception);
        }
        return mResult;
    }

    /**
     * Returns null for null input, for a result that is not an IConfigNavigationBar, or after a
     * reported failure, so callers must handle null.
     */
    public IConfigNavigationBar parseToolbar(JSONObject mRootJson)
    {
        if (mRootJson != null)
        {
            try
            {
                Object navigationbarConfig = mParserManager.parse(new ConfigNavigationBarParser(), mRootJson, null);

                if (navigationbarConfig instanceof IConfigNavigationBar)
                    return (IConfigNavigationBar) navigationbarConfig;
            }
            catch(Throwable throwable)
            {
                ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                exception.setInternalException(throwable);
                ReaderManager.reportError(exception);
            }
        }

        return null;
    }

    /**
     * The cast is unchecked and assumes the list from the ListParser holds IConfigItem entries;
     * any result that is not a List gives a new empty list. There is no catch here, so exceptions
     * go to the caller.
     */
    public List<IConfigItem> parseItems(JSONArray mRootJson)
    {
        Object menuItems = mParserManager.parse(new ListParser(new ConfigItemParser()), mRootJson, null);

        if (menuItems instanceof List)
            return (List<IConfigItem>)menuItems;

        return new ArrayList<>();
    }

    /**
     * Returns a non-null list in every case: an empty one for null input or after a failure,
     * otherwise the result of parseItems.
     */
    public List<IConfigItem> parseMenuItems(JSONArray mRootJson)
    {
        List<IConfigItem> items = new ArrayList<>();

        try
        {
            if (mRootJson != null)
            {
                items = parseItems(mRootJson);
            }

            if (PSUtils.isDebug())
            {
            }
        }
        catch(Throwable throwable)
        {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(throwable);
            ReaderManager.reportError(exception);
        }
        return items;
    }

    /**
     * Missing keys take these defaults: background #FFFFFF, divider #000000, auto-close and
     * outside-touch blocking on, background reveal off, and width and height 0. On a failure, the
     * settings built so far are returned.
     */
    public PSConfigMenuSettings parseSettings(JSONObject mRootJson)
    {
        PSConfigMenuSettings mSettings = new PSConfigMenuSettings();

        try
        {
            // optBoolean without a fallback gives false when the key is absent, and optString
            // below gives an empty string.
            mSettings.exists = mRootJson.optBoolean("exists");

            mSettings.originates = mRootJson.optString("originates");
            mSettings.backgroundColor = ColourUtils.convertRgbToColour(mRootJson.optString("backgroundColor","#FFFFFF"));
            mSettings.dividerColor = ColourUtils.convertRgbToColour(mRootJson.optString("dividerColor", "#000000"));
            mSettings.autoCloseOnItemClick = mRootJson.optBoolean("autoCloseOnItemClick", true);
            mSettings.shouldBlockOutsideTouch = mRootJson.optBoolean("shouldBlockOutsideTouch", true);
            mSettings.shouldRevealBackground = mRootJson.optBoolean("shouldRevealBackground", false);
            mSettings.menuWidth = mRootJson.optInt("menuWidth", 0);
            mSettings.menuHeight = mRootJson.optInt("menuHeight", 0);

            String blockTouchBackgroundColourRGB = mRootJson.optString("blockTouchBackgroundColour");

            // An absent or empty colour gives 0 without calling the converter.
            mSettings.blockTouchBackgroundColour = TextUtils.isEmpty(blockTouchBackgroundColourRGB)?0: ColourUtils.convertRgbToColour(blockTouchBackgroundColourRGB);

            JSONObject overflowHeader = mRootJson.optJSONObject("overflowHeader");

            if (overflowHeader != null)
            {
                // The overflow header is parsed as a single config item; any other result type
                // leaves the field unset.
                Object parsedHeader = mParserManager.parse(new ConfigItemParser(), overflowHeader, null);

                if (parsedHeader instanceof IConfigItem)
                    mSettings.overflowHeader = (IConfigItem) parsedHeader;
            }
        }
        catch(Throwable throwable)
        {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(throwable);
            ReaderManager.reportError(exception);
        }

        return mSettings;
    }
}
