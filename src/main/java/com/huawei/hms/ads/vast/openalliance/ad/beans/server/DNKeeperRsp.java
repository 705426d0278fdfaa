/*
 * Holder for a DNS lookup response: a type string, an atn code and a list of DNS addresses. Each
 * is reachable both as a public field and through a getter and setter.
 */
package com.huawei.hms.ads.vast.openalliance.ad.beans.server;

import com.huawei.hms.ads.vast.openalliance.ad.beans.metadata.DNSAddress;

import java.util.List;

public class DNKeeperRsp {
    public String type;

    public String atnCode;

    /**
     * Null until it is set or filled in. The getter returns this same list, not a copy.
     */
    public List<DNSAddress> addressList;

    public void setAtnCode(String atnCode) {
        this.atnCode = atnCode;
    }

    public String getAtnCode() {
        return atnCode;
    }

    public String getType() {
        return type;
    }

    public List<DNSAddress> getAddressList() {
        return addressList;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setAddressList(List<DNSAddress> addressList) {
        this.addressList = addressList;
    }
}
