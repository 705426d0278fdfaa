/*
 * Defines int codes 0 and 1 for parent and child permission types.
 */
package com.huawei.hms.ads.vast.openalliance.ad.inter.data;

/**
 * 权限类型
 */
public interface PermissionType {
    int TYPE_PARENT = 0;
    int TYPE_CHILD = 1;
}
