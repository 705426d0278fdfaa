/*
 * Describes the device for a request. Build and OS constants are read when the object is created.
 * Screen shape, size, density, language, country and time zone are filled by
 * initMutableDeviceInfo, which the constructor calls and which can be called again to refresh
 * them.
 */
package com.huawei.hms.ads.vast.openalliance.ad.beans.metadata;

import android.content.Context;
import android.os.Build;

import java.util.Locale;
import java.util.TimeZone;

/**
 * The device part of an ad request: make, model, OS, screen and language; the screen part changes per request.
 */
public class Device {
    public int type = 4;
    public String os = "android";
    public String version = Build.VERSION.RELEASE;
    public String maker = Build.MANUFACTURER;
    public String brand = Build.BRAND;
    public String model = Build.MODEL;
    public String language;
    public String localeCountry;
    public String timezone;
    public int width;
    public int height;
    public int screenShape;
    public float dpi;
    public int trackLimited;

    public Device(Context context, int screenShape, int width, int height, boolean limitTracking) {
        // Tracking limitation is stored as 1 or 0 and is set only in the constructor, so a refresh
        // leaves it unchanged.
        trackLimited = limitTracking ? 1 : 0;
        initMutableDeviceInfo(context, screenShape, width, height);
    }

    public void initMutableDeviceInfo(Context context, int screenShape, int width, int height) {
        this.screenShape = screenShape;
        this.width = width;
        this.height = height;
        // dpi receives Android's density scale factor, which is 2.0 on a 320 dpi screen, not dots
        // per inch.
        this.dpi = context.getResources().getDisplayMetrics().density;
        this.language = Locale.getDefault().getLanguage();
        this.localeCountry = Locale.getDefault().getCountry();
        this.timezone = TimeZone.getDefault().getID();
    }
}
