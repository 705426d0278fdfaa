/*
 * Response bean that adds a return code and a list of permissions to the common response base.
 */
package com.huawei.hms.ads.vast.openalliance.ad.beans.server;

import com.huawei.hms.ads.vast.openalliance.ad.beans.base.RspBean;
import com.huawei.hms.ads.vast.openalliance.ad.beans.metadata.Permission;

import java.util.List;

public class PermissionRsp extends RspBean {
    /**
     * Starts at -1, so a response whose retcode is never set reads as -1 rather than the int
     * default of 0.
     */
    public int retcode = -1;

    public List<Permission> permissions;

    public List<Permission> getPermissions() {
        return permissions;
    }

    public int getRetcode() {
        return retcode;
    }

    public void setPermissions(List<Permission> permissions) {
        this.permissions = permissions;
    }

    public void setRetcode(int retcode) {
        this.retcode = retcode;
    }
}
