/*
 * Response payload, inheriting from RspBean, that pairs a timestamp with a list of Rule entries;
 * plain accessors read and replace both public fields without copying or validating them.
 */
package com.huawei.hms.ads.vast.openalliance.ad.beans.metadata;

import com.huawei.hms.ads.vast.openalliance.ad.beans.base.RspBean;

import java.util.List;

public class ReduceDisturbRule extends RspBean {

    public static final String TAG = "ReduceDisturbRule";

    public long timeStamp;

    public List<Rule> ruleList;

    public List<Rule> getRuleList() {
        return ruleList;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setRuleList(List<Rule> ruleList) {
        this.ruleList = ruleList;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
