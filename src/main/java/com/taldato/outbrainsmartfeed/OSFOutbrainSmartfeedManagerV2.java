package com.taldato.outbrainsmartfeed;

import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.taldato.outbrainsmartfeed.ui.OSFOutbrainSmartfeedViewV2;

import java.util.Map;

/**
 * Has no header child and no scroll threshold. Loading is driven by autoLoad and by the article
 * URL and widget ID props.
 */
public class OSFOutbrainSmartfeedManagerV2 extends ViewGroupManager<OSFOutbrainSmartfeedViewV2> {
    public static final String REACT_CLASS = "OutbrainSmartfeedWrapperV2";

    @ReactProp(name = "articleURL")
    public void setArticleURL(OSFOutbrainSmartfeedViewV2 view, String articleURL) {
        view.setArticleURL(articleURL);
    }

    @ReactProp(name = "widgetID")
    public void setWidgetID(OSFOutbrainSmartfeedViewV2 view, String widgetID) {
        view.setWidgetID(widgetID);
    }

    @ReactProp(name = "autoLoad")
    public void setAutoLoad(OSFOutbrainSmartfeedViewV2 view, boolean autoLoad) {
        view.setAutoLoad(autoLoad);
    }

    @ReactProp(name = "isVisible")
    public void setIsVisible(OSFOutbrainSmartfeedViewV2 view, boolean isVisible) {
        // Becoming visible nudges the list by one pixel and back, so on-screen rows are laid out
        // again.
        view.setIsVisible(isVisible);
    }

    @ReactProp(name = "scrollDisabled")
    public void setScrollDisabled(OSFOutbrainSmartfeedViewV2 view, boolean scrollDisabled) {
        view.setScrollDisabled(scrollDisabled);
    }

    @Override
    public OSFOutbrainSmartfeedViewV2 createViewInstance(ThemedReactContext reactContext) {
        return new OSFOutbrainSmartfeedViewV2(reactContext);
    }

    @Override
    public Map getExportedCustomDirectEventTypeConstants() {
        return MapBuilder.of(
                OSFOutbrainSmartfeedViewV2.ON_OUTBRAIN_ITEM_PRESS, MapBuilder.of("registrationName", OSFOutbrainSmartfeedViewV2.ON_OUTBRAIN_ITEM_PRESS));
    }

    @Override
    public String getName() {
        return REACT_CLASS;
    }
}
