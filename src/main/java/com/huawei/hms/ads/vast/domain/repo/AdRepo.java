package com.huawei.hms.ads.vast.domain.repo;

/**
 * What the device says about the app an ad advertises.
 */
public interface AdRepo {
    /** no app named by the ad */
    int PRECHECK_NO_APP = 0;
    /** the app is installed and takes the ad's intent */
    int PRECHECK_INTENT_OK = 1;
    /** the app is installed but does not take the ad's intent */
    int PRECHECK_INTENT_FAIL = 2;
    /** the app is not installed */
    int PRECHECK_NOT_INSTALLED = 3;

    int preCheck(String intentUri, String packageName);

    String getAppVersionCode(String packageName);
}
