/*
 * A mutable bean for one resolved address, with its record type and ttl. ttl is a long defaulting
 * to 0, and nothing in this class checks it or expires the entry.
 */
package com.huawei.hms.ads.vast.openalliance.ad.beans.metadata;

/**
 * An address the DNS keeper resolved for a host.
 */
public class DNSAddress {
    public String address;
    public String type;
    public long ttl;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getTtl() {
        return ttl;
    }

    public void setTtl(long ttl) {
        this.ttl = ttl;
    }
}
