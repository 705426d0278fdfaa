/*
 * Answers app questions for the ad domain through the package manager of the context that
 * SdkFactory holds. preCheck grades a package and an optional intent uri in a fixed order and
 * returns one of the AdRepo PRECHECK codes: no app, not installed, intent failed, or intent ok.
 * getAppVersionCode returns an installed package's version code as text. Both methods return their
 * failure value instead of throwing when the SDK context is missing or the package name is blank.
 */
package com.huawei.hms.ads.vast;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.huawei.hms.ads.vast.adapter.SdkFactory;
import com.huawei.hms.ads.vast.domain.repo.AdRepo;
import com.huawei.hms.ads.vast.openalliance.ad.utils.ApkUtil;
import com.huawei.hms.ads.vast.openalliance.ad.utils.StringUtils;

import java.net.URISyntaxException;

/**
 * The device's answers through the package manager of the SDK's context.
 */
public class AdRepoImpl implements AdRepo {
    @Override
    public int preCheck(String intentUri, String packageName) {
        Context context = SdkFactory.getAppContext();
        if (context == null || StringUtils.isBlank(packageName)) {
            return PRECHECK_NO_APP;
        }
        if (!ApkUtil.isPackageInstalled(context, packageName)) {
            return PRECHECK_NOT_INSTALLED;
        }
        // Once the package is installed, a blank intent uri counts as success because there is
        // nothing left to resolve.
        if (StringUtils.isBlank(intentUri)) {
            return PRECHECK_INTENT_OK;
        }
        try {
            // The uri is URL-decoded before it is parsed. The intent is then pinned to the
            // package, so only that app's activities can make the check pass.
            Intent intent = Intent.parseUri(Uri.decode(intentUri), Intent.URI_INTENT_SCHEME);
            intent.setPackage(packageName);
            return ApkUtil.queryIntentActivities(context, intent).isEmpty() ? PRECHECK_INTENT_FAIL
                : PRECHECK_INTENT_OK;
        } catch (URISyntaxException exception) {
            return PRECHECK_INTENT_FAIL;
        }
    }

    @Override
    public String getAppVersionCode(String packageName) {
        Context context = SdkFactory.getAppContext();
        if (context == null || StringUtils.isBlank(packageName)) {
            return null;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            // The long version code is returned as decimal text, so a version code of 120 becomes
            // "120".
            return String.valueOf(info.getLongVersionCode());
        } catch (PackageManager.NameNotFoundException exception) {
            return null;
        }
    }
}
