package com.huawei.hms.ads.vast.openalliance.ad.beans.metadata;

/**
 * A permission an advertised app asks for, for the landing page.
 */
public class Permission {
    public String permissionLabel;
    public String groupDesc;

    public String getPermissionLabel() {
        return permissionLabel;
    }

    public void setPermissionLabel(String permissionLabel) {
        this.permissionLabel = permissionLabel;
    }

    public String getGroupDesc() {
        return groupDesc;
    }

    public void setGroupDesc(String groupDesc) {
        this.groupDesc = groupDesc;
    }
}
