/*
 * Enumerates analytics event kinds, each paired with the string value() returns for reporting.
 * Constant names and wire strings differ in places: SHOW maps to "imp".
 */
package com.huawei.hms.ads.vast.openalliance.ad.constant;

/**
 * PPS analytics event types and their names on the wire.
 */
public enum EventType {
    ADLOADED("adLoaded"),
    ADPRECHECK("adPreCheck"),
    ANALYSIS("analysis"),
    APPOPEN("appOpen"),
    INTENTFAIL("intentFail"),
    INTENTSUCCESS("intentSuccess"),
    PHYIMP("phyImp"),
    SHOW("imp"),
    VASTRESPONSE("vastResponse"),
    WEBCLOSE("webClose"),
    WEBLOADFINISH("webLoadFinish"),
    WEBOPEN("webOpen");

    private final String value;

    EventType(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
