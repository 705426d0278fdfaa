/*
 * Builds an IConfigNavigationBar, concretely a PSConfigNavigationBar, from JSON holding a
 * "settings" object and an "items" object with "left", "middle" and "right" arrays. Item arrays go
 * through the parser manager to a ListParser over ConfigItemParser. The toggle, tab settings and
 * radius style inside settings are delegated to ConfigItemParser, ConfigTabSettingsParser and
 * ConfigRadiusParser. Each method catches any throwable, reports it through ReaderManager and
 * returns what it has built. Hide-type tokens are matched to PSNavigationBarView.NavBar_HideType
 * names regardless of case, with "kinematic" accepted for KINETIC.
 */
package com.sollario.reader_sdk.component.parser.config;

import android.text.TextUtils;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.navigation.PSNavigationBarView;
import com.sollario.reader_sdk.component.object.config.IConfigItem;
import com.sollario.reader_sdk.component.object.config.IConfigNavigationBar;
import com.sollario.reader_sdk.component.object.config.PSConfigNavigationBar;
import com.sollario.reader_sdk.component.object.config.PSConfigNavigationBarItems;
import com.sollario.reader_sdk.component.object.config.PSConfigNavigationBarSettings;
import com.sollario.reader_sdk.component.object.config.PSConfigTabBarSettings;
import com.sollario.reader_sdk.component.object.config.PSRadiusStyle;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.parser.BasicParser;
import com.sollario.reader_sdk.component.parser.ListParser;
import com.sollario.utilities.ColourUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConfigNavigationBarParser extends BasicParser<IConfigNavigationBar>
{
    private static final String TAG = ConfigNavigationBarParser.class.getSimpleName();

    @Override
    public IConfigNavigationBar parse(Object mRootJson)
    {
        super.parse(mRootJson);

        try
        {
            // The bar is built fresh on each call, with no default merged in.
            this.mResult = new PSConfigNavigationBar();

            JSONObject settingsRoot = this.mRootJson.optJSONObject("settings");

            if (settingsRoot != null)
                this.mResult.setSettings(parseSettings(settingsRoot));

            // setItems always receives the non-null holder returned by parseNavigationBarItems,
            // even when "items" is missing and null is passed on.
            JSONObject itemsRoot = this.mRootJson.optJSONObject("items");

            this.mResult.setItems(parseNavigationBarItems(itemsRoot));

        }
        catch(Throwable throwable)
        {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(throwable);
            ReaderManager.reportError(exception);
        }


        return this.mResult;
    }

    /**
     * Unlike the menu parser's version, this catches failures itself. The unchecked cast assumes
     * the list holds IConfigItem entries, and any failure or non-List result gives a new empty
     * list.
     */
    public List<IConfigItem> parseItems(JSONArray mRootJson)
    {
        try
        {
            Object parsedItems = mParserManager.parse(new ListParser(new ConfigItemParser()), mRootJson, null);

            if (parsedItems instanceof List)
                return (List<IConfigItem>)parsedItems;
        }
        catch(Throwable throwable)
        {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(throwable);
            ReaderManager.reportError(exception);
        }

        return new ArrayList<>();
    }

    /**
     * Each of the three sides is replaced only when its array is present; otherwise it keeps the
     * value PSConfigNavigationBarItems starts with.
     */
    public PSConfigNavigationBarItems parseNavigationBarItems(JSONObject mRootJson)
    {

        PSConfigNavigationBarItems items = new PSConfigNavigationBarItems();

        try
        {
            JSONArray left = mRootJson.optJSONArray("left");

            if (left != null)
                items.left = parseItems(left);

            JSONArray middle = mRootJson.optJSONArray("middle");

            if (middle != null)
                items.middle = parseItems(middle);

            JSONArray right = mRootJson.optJSONArray("right");

            if (right != null)
                items.right = parseItems(right);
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
     * Missing keys default to: not existing, not shown on launch, acting as a header, no shadow,
     * white background and corner radius 0. A failure stops parsing at that point, so later fields
     * such as tab settings and radius style keep their initial values.
     */
    public PSConfigNavigationBarSettings parseSettings(JSONObject mRootJson)
    {
        PSConfigNavigationBarSettings mSettings = new PSConfigNavigationBarSettings();

        try
        {
            mSettings.exists = mRootJson.optBoolean("exists", false);
            mSettings.showsOnLaunch = mRootJson.optBoolean("showsOnLaunch", false);
            mSettings.isHeader = mRootJson.optBoolean("isHeader", true);
            mSettings.requiresShadow = mRootJson.optBoolean("requiresShadow", false);
            mSettings.backgroundColor = ColourUtils.convertRgbToColour(mRootJson.optString("backgroundColor","#FFFFFF"));

            mSettings.bkgCornerRadius = mRootJson.optInt("bkgCornerRadius", 0);

            JSONObject tooggle = mRootJson.optJSONObject("toggle");

            if (tooggle != null)
            {
                // The toggle is a single config item; a result that is not an IConfigItem leaves
                // toolbarToggle unset.
                Object item = mParserManager.parse(new ConfigItemParser(), tooggle, null);

                if (item instanceof IConfigItem)
                    mSettings.toolbarToggle = (IConfigItem) item;
            }

            // An empty or missing token leaves navBarHideType at its initial value.
            String hideBehaviourToken = mRootJson.optString("navBarHideType","");

            if (!TextUtils.isEmpty(hideBehaviourToken))
            {
                // For example, "Kinematic" is rewritten to "KINETIC", fails the KINEMATIC test
                // below and resolves through hideTypeFromToken to KINETIC; "kinetic" skips the
                // rewrite and also resolves to KINETIC.
                if ("kinematic".equalsIgnoreCase(hideBehaviourToken))
                    hideBehaviourToken = PSNavigationBarView.NavBar_HideType.KINETIC.name();

                mSettings.navBarHideType = "KINEMATIC".equalsIgnoreCase(hideBehaviourToken)?
                        PSNavigationBarView.NavBar_HideType.KINETIC: hideTypeFromToken(hideBehaviourToken);
            }

            JSONObject tabSettings = mRootJson.optJSONObject("tabSettings");

            if (tabSettings != null)
            {
                // Tab settings and radius style are each stored only when their delegated parser
                // returns the expected type.
                Object parsed = mParserManager.parse(new ConfigTabSettingsParser(), tabSettings, null);

                if (parsed instanceof PSConfigTabBarSettings)
                    mSettings.tabBarSettings = (PSConfigTabBarSettings) parsed;
            }

            JSONObject radiusStyle = mRootJson.optJSONObject("radiusStyle");

            if (radiusStyle != null)
            {
                Object style = mParserManager.parse(new ConfigRadiusParser(),radiusStyle,null);

                if (style instanceof PSRadiusStyle)
                    mSettings.radiusStyle = (PSRadiusStyle) style;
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

    /**
     * Compares names regardless of case and returns the first match. The valueOf fallback is
     * reached only when no name matched, and because an exact match would already have matched, it
     * then throws IllegalArgumentException, which the catch in parseSettings reports.
     */
    private static PSNavigationBarView.NavBar_HideType hideTypeFromToken(String token)
    {
        for (PSNavigationBarView.NavBar_HideType type : PSNavigationBarView.NavBar_HideType.values())
        {
            if (type.name().equalsIgnoreCase(token))
                return type;
        }

        return PSNavigationBarView.NavBar_HideType.valueOf(token);
    }
}
