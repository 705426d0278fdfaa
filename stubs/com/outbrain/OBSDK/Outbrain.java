/* Stand-in for the Outbrain SDK (com.outbrain.OBSDK, a recommendation/ad service not served here): only the members
 * this app calls. register() keeps the partner app key; the SDK counts as initialized once a key is registered. */
package com.outbrain.OBSDK;

import android.content.Context;

import com.outbrain.OBSDK.Entities.OBRecommendation;

public class Outbrain {
    private static String sAppKey;
    private static boolean sTestMode;

    public static void register(Context context, String appKey) {
        sAppKey = appKey;
    }

    public static void setTestMode(boolean testMode) {
        sTestMode = testMode;
    }

    public static boolean SDKInitialized() {
        return sAppKey != null;
    }

    /** The address a tap on the recommendation opens (for paid ones, the advertiser's redirect). */
    public static String getUrl(OBRecommendation recommendation) {
        return recommendation.getUrl();
    }

    public static String getOutbrainAboutURL() {
        return "https://www.outbrain.com/what-is/";
    }
}
