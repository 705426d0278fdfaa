package com.taldato.outbrainsmartfeed;

import android.view.View;

import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.taldato.outbrainsmartfeed.ui.OSFOutbrainSmartfeedView;

import java.util.Map;

/**
 * Exposes OSFOutbrainSmartfeedView to React as OutbrainSmartfeedWrapper. The view's first React
 * child becomes the feed's header row.
 */
public class OSFOutbrainSmartfeedManager extends ViewGroupManager<OSFOutbrainSmartfeedView> {
    public static final String REACT_CLASS = "OutbrainSmartfeedWrapper";

    @ReactProp(name = "articleURL")
    public void setArticleURL(OSFOutbrainSmartfeedView view, String articleURL) {
        view.setArticleURL(articleURL);
    }

    @ReactProp(name = "widgetID")
    public void setWidgetID(OSFOutbrainSmartfeedView view, String widgetID) {
        view.setWidgetID(widgetID);
    }

    @ReactProp(name = "loadThreshold")
    public void loadThreshold(OSFOutbrainSmartfeedView view, int threshold) {
        view.setLoadThreshold(threshold);
    }

    @Override
    public OSFOutbrainSmartfeedView createViewInstance(ThemedReactContext reactContext) {
        return new OSFOutbrainSmartfeedView(reactContext);
    }

    @Override
    public Map getExportedCustomDirectEventTypeConstants() {
        return MapBuilder.of(
                "onOrganicClick", MapBuilder.of("registrationName", "onOrganicClick"));
    }

    @Override
    public void addView(OSFOutbrainSmartfeedView parent, View child, int index) {
        parent.insertReactSubview(child);
    }

    @Override
    public String getName() {
        return REACT_CLASS;
    }
}
