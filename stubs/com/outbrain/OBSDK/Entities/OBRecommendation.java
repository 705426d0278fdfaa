/* Stand-in for the Outbrain SDK (com.outbrain.OBSDK, not served here): one recommendation of a feed, organic or paid. */
package com.outbrain.OBSDK.Entities;

public class OBRecommendation {
    private final String mTitle, mUrl, mSourceName, mAdvertiserName, mPosition;
    private final boolean mPaid;

    public OBRecommendation(String title, String url, String sourceName, String advertiserName, String position, boolean paid) {
        mTitle = title;
        mUrl = url;
        mSourceName = sourceName;
        mAdvertiserName = advertiserName;
        mPosition = position;
        mPaid = paid;
    }

    public String getContent() { return mTitle; }
    public String getUrl() { return mUrl; }
    public String getSourceName() { return mSourceName; }
    public String getAdvertiserName() { return mAdvertiserName; }
    public String getAuthor() { return ""; }
    public String getPosition() { return mPosition; }
    public String getAudienceCampaignsLabel() { return ""; }
    public boolean isPaid() { return mPaid; }
    public boolean isSameSource() { return !mPaid; }
    public boolean isVideo() { return false; }
}
