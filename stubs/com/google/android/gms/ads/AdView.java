/* Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdView (play-services-ads is not served here): a
 * banner view. There is no ad server here: every ad request answers that no ad was filled (logged as the SDK
 * does, "Ad failed to load : 3") and the view stays empty. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private String mAdUnitId;
    private AdSize mAdSize;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        mAdSize = adSize;
    }

    public void loadAd(AdRequest request) {
        Log.i("Ads", "Ad failed to load : " + AdRequest.ERROR_CODE_NO_FILL + " (no fill; unit " + mAdUnitId
                + ", content " + request.getContentUrl() + ")");
    }
}
