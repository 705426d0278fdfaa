package com.huawei.hms.ads.vast;

import java.util.TimeZone;

public class TimeZoneConstants {
    /** play-head times ([CONTENTPLAYHEAD]) are durations, formatted in UTC */
    public static final TimeZone TIME_ZONE = TimeZone.getTimeZone("UTC");
}
