package com.huawei.hms.ads.vast.openalliance.ad.constant;

public class Constants {
    /** VAST elements and attributes are read without a namespace */
    public static final String NAMESPACE = null;
}
