package com.sollario.fonts;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

/** The app's fonts by name: font name -> path of its file. */
public class FontsHandler {
    public final Map<String, String> mFontsMap = new HashMap<>();

    protected final Application mApplication;

    public FontsHandler(Application application) {
        mApplication = application;
    }
}
