/*
 * Carries four strings for shared content: icon URL, title, description and share URL. Each has a
 * plain getter and setter with no checks, so any of them may be null.
 */
package com.huawei.hms.ads.vast.openalliance.ad.beans.metadata;

import com.huawei.hms.ads.vast.w1;

public class ShareInfo {

    /**
     * Only the two URL fields carry the w1 annotation; title and description do not.
     */
    @w1
    public String iconUrl;

    public String title;

    public String description;

    @w1
    public String shareUrl;

    public String getDescription() {
        return description;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
