/*
 * A subclass that adds nothing: it has every field, getter and setter of EventRecord, unchanged.
 */
package com.huawei.hms.ads.vast.openalliance.ad.db.bean;

public class ImpEventRecord extends EventRecord {
}
