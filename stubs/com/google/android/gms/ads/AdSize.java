/* Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdSize (play-services-ads is not served here): the
 * standard banner sizes in dp (-1 = full width, -2 = fluid/auto height). */
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);
    public static final AdSize FULL_BANNER = new AdSize(468, 60);
    public static final AdSize LARGE_BANNER = new AdSize(320, 100);
    public static final AdSize LEADERBOARD = new AdSize(728, 90);
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);
    public static final AdSize SEARCH = new AdSize(-3, 0);
    public static final AdSize SMART_BANNER = new AdSize(-1, -2);
    public static final AdSize FLUID = new AdSize(-3, -4);

    private final int mWidth, mHeight;

    private AdSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }
}
