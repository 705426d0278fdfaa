/* Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdRequest (play-services-ads is not served here):
 * an ad request with its content URL. */
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    private final String mContentUrl;

    private AdRequest(String contentUrl) {
        mContentUrl = contentUrl;
    }

    public String getContentUrl() {
        return mContentUrl;
    }

    public static class Builder {
        private String mContentUrl;

        public Builder setContentUrl(String contentUrl) {
            mContentUrl = contentUrl;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(mContentUrl);
        }
    }
}
