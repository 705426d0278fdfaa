/*
 * Reads the reader's display, navigation, advert and query-parameter options from a flat JSON
 * object into PSConfigGenericReaderSettings. Missing keys fall back to the org.json defaults or to
 * an explicit default given for that key. The query-parameter map and the debug flag each have
 * their own try block, so a fault in either does not stop the other fields. The debug flag is
 * written to the static Consts.isDebug, which is state shared beyond this result.
 */
package com.sollario.reader_sdk.component.parser.config;

import com.google.gson.Gson;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.config.PSAdvert;
import com.sollario.reader_sdk.component.object.config.PSConfigGenericReaderSettings;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.parser.BasicParser;
import com.sollario.reader_sdk.util.Consts;

import java.util.HashMap;

import org.json.JSONObject;

public class ConfigGenericReaderSettingsParser extends BasicParser<PSConfigGenericReaderSettings> {

    private static final String TAG = "ConfigGenericReaderSettingsParser";

    @Override
    public PSConfigGenericReaderSettings parse(Object object) {
        super.parse(object);

        try {
            mResult = new PSConfigGenericReaderSettings();

            mResult.uniqueId = mRootJson.optString("pubGuid");
            // Plain optBoolean calls give false when a key is missing or holds something other
            // than a boolean or the strings "true" or "false".
            mResult.exists = mRootJson.optBoolean("exists");
            mResult.dpsOnLaunch = mRootJson.optBoolean("dpsOnLaunch");
            mResult.broadsheet = mRootJson.optBoolean("broadsheet");
            mResult.magazineMode = mRootJson.optBoolean("magazineMode");
            mResult.navbarOverlayMode = mRootJson.optBoolean("navbarOverlayMode");
            mResult.consumeNavBarSpaceWhenHidden = mRootJson.optBoolean("consumeNavBarSpaceWhenHidden");

            mResult.hideNavbarOnPinchToZoom = mRootJson.optBoolean("hideNavbarOnPinchToZoom");
            mResult.hideNavbarOnScrollArticleScreen = mRootJson.optBoolean("hideNavbarOnScrollArticleScreen");
            // -999 marks "autoHideNavBars" as missing or non-numeric, which keeps it apart from
            // any configured value, 0 included.
            mResult.autoHideNavBars = mRootJson.optInt("autoHideNavBars", -999);
            // These flags default to true, unlike most of the booleans here.
            mResult.displayNavBarOnLaunch = mRootJson.optBoolean("displayNavBarOnLaunch", true);

            // The colour stays a string here, and white is used when the key is missing.
            mResult.backgroundColor = mRootJson.optString("backgroundColor", "#ffffff");

            mResult.showSearchSuggestions = mRootJson.optBoolean("showSearchSuggestions");
            mResult.showTutorial = mRootJson.optBoolean("showTutorial");
            mResult.alwaysShowTutorial = mRootJson.optBoolean("alwaysShowTutorial");
            mResult.showPrevNextBtns = mRootJson.optBoolean("showPrevNextBtns", true);
            mResult.pageBrowserOnLaunch = mRootJson.optBoolean("pageBrowserOnLaunch", true);

            mResult.isFlatDesign = mRootJson.optBoolean("isFlatDesign", false);

            mResult.disableNativeShare = mRootJson.optBoolean("disableNativeShare", false);
            mResult.ttsLocale = mRootJson.optString("textToSpeechLocale");

            mResult.showPageBrowserSectionInLandscape= mRootJson.optBoolean("showPageBrowserSectionInLandscape", false);

            mResult.persistPDFPageZoomState = mRootJson.optBoolean("persistPDFPageZoomState", false);

            JSONObject advert = mRootJson.optJSONObject("advert");
            if (advert != null) {
                PSAdvert advertSettings = new PSAdvert();
                {
                    advertSettings.showTopBarAd = advert.optBoolean("showTopBarAd");
                    advertSettings.showBottomBarAd = advert.optBoolean("showBottomBarAd");
                    advertSettings.showCloseAdButtonInReader = advert.optBoolean("showCloseAdButtonInReader");

                    advertSettings.adUnit = advert.optString("adUnit");
                    // The device-specific types fall back to the shared "adType". For
                    // {"adType":"banner","adTypeTablet":"wide"} the phone gets "banner" and the
                    // tablet gets "wide"; with none of the three keys, both are empty strings.
                    advertSettings.adTypePhone = advert.optString("adTypePhone", advert.optString("adType"));
                    advertSettings.adTypeTablet = advert.optString("adTypeTablet", advert.optString("adType"));
                }

                mResult.advert = advertSettings;
            }

            mResult.htmlDataParserSelectors = mRootJson.optString("htmlDataParserSelectors", "");

            // Get the custom query parameters from reader config.
            try {
                JSONObject externalQueryParams = mRootJson.optJSONObject("externalQueryParam");
                if (externalQueryParams != null) {
                    Gson gson = new Gson();
                    // Gson fills a raw HashMap, so each value keeps Gson's default type for its
                    // kind of JSON value.
                    HashMap<String, String> map = gson.fromJson(externalQueryParams.toString(), HashMap.class);
                    // An empty object leaves externalQueryParameters at its initial value.
                    if (map != null && map.size() > 0) {
                        mResult.externalQueryParameters = map;
                    }
                }
            } catch (Throwable t) {
                // Errors in this block are reported but do not abort the settings that follow.
                ContentException exception = new ContentException(ContentException.Reason.EXCEPTION,TAG);
                exception.setInternalException(t);
                ReaderManager.reportError(exception);
            }

            mResult.pageBrowserPlaceholderImageUrl = mRootJson.optString("pageBrowserPlaceholderImageUrl");
            mResult.showPageBrowserPlaceholderImage = mRootJson.optBoolean("showPageBrowserPlaceholderImage", false);

            // Check if we need debug mode
            try {
                // getBoolean throws when "debug" is missing or not boolean-like. The empty catch
                // then leaves Consts.isDebug as any earlier parse set it.
                Consts.isDebug = mRootJson.getBoolean("debug");
            } catch (Throwable t) {
                // The debug flag is optional
            }

        } catch (Throwable t) {
            // Any other failure is reported, and the partly filled settings are returned.
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION,TAG);
            exception.setInternalException(t);
            ReaderManager.reportError(exception);
        }

        return mResult;
    }

}
