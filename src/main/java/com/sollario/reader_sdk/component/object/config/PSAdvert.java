package com.sollario.reader_sdk.component.object.config;

import android.content.res.Resources;

import java.io.Serializable;

public class PSAdvert implements Serializable {
    public String adUnit;
    public String adTypePhone;
    public String adTypeTablet;
    public boolean showTopBarAd;
    public boolean showBottomBarAd;
    public boolean showCloseAdButtonInReader;

    public PSAdvert() {
    }

    /** The ad type for this device: the tablet one on screens 600dp and wider, else the phone one. */
    public String getAdType() {
        boolean tablet = Resources.getSystem().getConfiguration().smallestScreenWidthDp >= 600;
        return tablet ? adTypeTablet : adTypePhone;
    }
}
