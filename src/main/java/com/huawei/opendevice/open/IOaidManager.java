/*
 * Contract for reading an anonymous ID and limit-tracking state per package, and for toggling
 * collection and resets.
 */
package com.huawei.opendevice.open;

public interface IOaidManager {
    String getOpenAnonymousID(String packageName);

    boolean isDisableOaidCollection();

    boolean isLimitTracking(String packageName);

    void disableOaidCollection(boolean disable);

    String resetAnonymousId(Boolean reset);

    void setResetOaid(boolean resetOaid);
}
