package com.huawei.hms.ads.vast.openalliance.ad.beans.metadata;

/**
 * The device's location for an ad request ("geo"), when the host gives one.
 */
public class Location {
    public Double lat;
    public Double lon;
    public Long clctTime;

    public Location(Double lat, Double lon, Long clctTime) {
        this.lat = lat;
        this.lon = lon;
        this.clctTime = clctTime;
    }
}
