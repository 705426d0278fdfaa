/*
 * Plain mutable holder for one rule: a string id, an int type and a long interval. The fields are
 * public and also have matching getters and setters.
 */
package com.huawei.hms.ads.vast.openalliance.ad.beans.metadata;

/**
 * One rule of the ad server's do-not-disturb rules.
 */
public class Rule {
    public String ruleId;
    public int type;
    public long interval;

    public String getRuleId() {
        return ruleId;
    }

    public void setRuleId(String ruleId) {
        this.ruleId = ruleId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getInterval() {
        return interval;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }
}
