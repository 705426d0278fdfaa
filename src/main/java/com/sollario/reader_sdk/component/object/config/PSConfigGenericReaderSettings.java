/*
 * Serializable reader settings layered on the generic view settings: ads, nav bar behaviour flags,
 * tutorial and page-browser options, a TTS locale string and extra query parameters. Its String
 * backgroundColor hides the parent's int field of that name, so the value read depends on the
 * declared type of the reference used.
 */
package com.sollario.reader_sdk.component.object.config;

import java.util.HashMap;

public class PSConfigGenericReaderSettings extends PSConfigGenericViewSettings {
    public String uniqueId;
    /** The reader's background as given in the config ("#rrggbb"). */
    public String backgroundColor;
    /**
     * PSAdvert.getAdType picks the tablet or the phone ad type from the screen's smallest width.
     */
    public PSAdvert advert;

    public boolean dpsOnLaunch;
    public boolean broadsheet;
    public boolean magazineMode;
    public boolean navbarOverlayMode;
    public boolean consumeNavBarSpaceWhenHidden;
    public boolean hideNavbarOnPinchToZoom;
    public boolean hideNavbarOnScrollArticleScreen;
    public int autoHideNavBars;
    /**
     * This flag, showPrevNextBtns and pageBrowserOnLaunch start true; every other flag starts
     * false and every int starts at 0 until set.
     */
    public boolean displayNavBarOnLaunch = true;
    public boolean showSearchSuggestions;
    public boolean showTutorial;
    public boolean alwaysShowTutorial;
    public boolean showPrevNextBtns = true;
    public boolean pageBrowserOnLaunch = true;
    public boolean isFlatDesign;
    public boolean disableNativeShare;
    public String ttsLocale;
    public boolean showPageBrowserSectionInLandscape;
    public boolean persistPDFPageZoomState;
    public String htmlDataParserSelectors;
    public HashMap<String, String> externalQueryParameters;
    public String pageBrowserPlaceholderImageUrl;
    public boolean showPageBrowserPlaceholderImage;
    /** The reader's texts as JSON (PSLanguageTranslations). */
    public String languageTranslations;

    public PSConfigGenericReaderSettings() {
    }
}
