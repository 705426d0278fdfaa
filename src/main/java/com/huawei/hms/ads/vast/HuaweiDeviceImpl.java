/*
 * Answers device questions from vendor system properties and, through reflection, a vendor Wi-Fi
 * API, giving neutral answers when these are absent. One instance is created lazily under LOCK,
 * and getInstance simply delegates to getOrCreateInstance. The region check tries the region
 * property, then the locale property, then the runtime locale country, stopping at the first
 * non-empty source. The device version is served from deviceInfoCache: it is read synchronously on
 * a cache miss and refreshed in the background once TimeIntervalControl reports the interval
 * expired. A "NOT_FOUND" marker records a missing property in the cache and is turned back into
 * null for callers.
 */
package com.huawei.hms.ads.vast;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hms.ads.vast.openalliance.ad.log.HiAdLog;
import com.huawei.hms.ads.vast.openalliance.ad.utils.AsyncExec;
import com.huawei.hms.ads.vast.openalliance.ad.utils.SystemUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Locale;

public class HuaweiDeviceImpl extends DeviceInfoBase {

    public HuaweiDeviceImpl(Context context) {
        super(context);
    }

    /**
     * The first caller's context is kept for the life of the process; later contexts are ignored.
     */
    public static DeviceInfo getOrCreateInstance(Context context) {
        synchronized (LOCK) {
            if (instance == null) {
                instance = new HuaweiDeviceImpl(context);
            }
        }
        return instance;
    }

    public static final String TAG = "HwDeviceImpl";

    public static final byte[] LOCK = new byte[0];

    public static DeviceInfo instance;

    @Override
    public boolean isSupportedDevice() {
        return DeviceUtil.isSupportedDevice(context);
    }

    @Override
    public boolean isMeteredWifi() {
        // Stays false on any caught reflection failure, so devices without the vendor class report
        // Wi-Fi as not metered.
        boolean hwMeteredHint = false;
        try {
            if (context != null) {
                // Looked up by name at runtime, so this code still loads where the class does not
                // exist.
                Class<?> managerClass = Class.forName("com.huawei.android.net.wifi.WifiManagerCommonEx");
                Method methodGetHwMeteredHint = managerClass.getMethod("getHwMeteredHint", new Class[] {Context.class});
                // Calls the method on a fresh instance of the class; a non-Boolean return is
                // caught below as ClassCastException.
                hwMeteredHint =
                    (Boolean) methodGetHwMeteredHint.invoke(managerClass.newInstance(), new Object[] {context});
            }
        } catch (ClassNotFoundException e) {
            HiAdLog.w(TAG, "isMeteredWifi ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            HiAdLog.w(TAG, "isMeteredWifi NoSuchMethodException");
        } catch (InvocationTargetException e) {
            HiAdLog.w(TAG, "isMeteredWifi InvocationTargetException");
        } catch (InstantiationException e) {
            HiAdLog.w(TAG, "isMeteredWifi InstantiationException");
        } catch (IllegalAccessException e) {
            HiAdLog.w(TAG, "isMeteredWifi IllegalAccessException");
        } catch (IllegalArgumentException e) {
            HiAdLog.w(TAG, "isMeteredWifi IllegalArgumentException");
        } catch (SecurityException e) {
            HiAdLog.w(TAG, "isMeteredWifi SecurityException");
        } catch (ClassCastException e) {
            HiAdLog.w(TAG, "isMeteredWifi ClassCastException");
        }
        return hwMeteredHint;
    }

    public static final String CHINA_COUNTRY_CODE = "156";

    @Override
    public boolean isChinaRegion() {
        // Example: region "CN" gives true; region "us" gives false at once, without consulting the
        // locale.
        String region = SystemUtil.getSystemProperty("ro.product.locale.region");
        if (!TextUtils.isEmpty(region)) {
            return "cn".equalsIgnoreCase(region);
        }
        String locale = SystemUtil.getSystemProperty("ro.product.locale");
        if (!TextUtils.isEmpty(locale)) {
            // Substring match: a locale such as "zh-CN" lowers to "zh-cn", which contains "cn", so
            // the result is true.
            return locale.toLowerCase(Locale.ENGLISH).contains("cn");
        }
        String country = SystemUtil.getLocaleCountry();
        if (!TextUtils.isEmpty(country)) {
            return "cn".equalsIgnoreCase(country);
        }
        // Reached only when all three sources are empty.
        return false;
    }

    public static DeviceInfo getInstance(Context context) {
        return getOrCreateInstance(context);
    }

    @Override
    public boolean isOptBVersion() {
        String optb = SystemUtil.getSystemProperty("ro.config.hw_optb");
        // True only when the property equals "156" exactly; a missing property gives false.
        return CHINA_COUNTRY_CODE.equals(optb);
    }

    @Override
    public String getDeviceVersion() {
        // The cache is checked first to avoid reading the system property on every call.
        String version = deviceInfoCache.getEmuiVersion();
        if (TextUtils.isEmpty(version)) {
            // On a cache miss the property is read now, and getEmuiVersion also fills the cache.
            version = getEmuiVersion();
        } else if (TimeIntervalControl.isExpired("getEmuiVersionName")) {
            // refresh the cached version in the background
            AsyncExec.submitCalc(new Runnable() {
                @Override
                public void run() {
                    getEmuiVersion();
                }
            });
        }
        // The marker keeps a missing property cached so it is not reread on each call, while
        // callers still get null.
        if (TextUtils.equals("NOT_FOUND", version)) {
            version = null;
        }
        return version;
    }

    private String getEmuiVersion() {
        String version = SystemUtil.getSystemProperty("ro.build.version.emui");
        // A null property becomes the marker, so the cache holds a non-empty value and the next
        // call takes the cached path.
        if (version == null) {
            version = "NOT_FOUND";
        }
        deviceInfoCache.setEmuiVersion(version);
        return version;
    }

    /**
     * Same pattern as getEmuiVersion for a different property, stored in the magic-version slot of
     * the cache.
     */
    private String getMagicVersion() {
        String version = SystemUtil.getSystemProperty("ro.build.version.magic");
        if (version == null) {
            version = "NOT_FOUND";
        }
        deviceInfoCache.setMagicVersion(version);
        return version;
    }
}
