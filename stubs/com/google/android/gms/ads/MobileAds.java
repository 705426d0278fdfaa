/* Stand-in for Google Mobile Ads' com.google.android.gms.ads.MobileAds (play-services-ads is not served here):
 * starting the SDK and registering web views do nothing. */
package com.google.android.gms.ads;

import android.content.Context;
import android.webkit.WebView;

public class MobileAds {
    public static void initialize(Context context) {
    }

    public static void registerWebView(WebView webView) {
    }
}
