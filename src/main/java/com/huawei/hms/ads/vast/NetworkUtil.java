/*
 * Static helpers that query Android connectivity and telephony services to describe the device's
 * current network. getNetworkKind classifies the active connection as a number and passes mobile
 * subtypes to getNetworkGeneration. For LTE, getNetworkGeneration calls adjustLteNetworkType,
 * which reads the ServiceState text and can upgrade the reading to the NR type 20. getCarrierInfo
 * tries the default slot of a multi-card device first and falls back to getOperatorInfo; both
 * yield a pair of network type and an MCC/MNC pair built by buildOperatorPair. The kind,
 * connection and wifi helpers log lookup failures and return 0, false or null instead of throwing.
 */
package com.huawei.hms.ads.vast;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.ServiceState;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Pair;

import com.huawei.hms.ads.vast.openalliance.ad.log.HiAdLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class NetworkUtil {

    public static final String TAG = "NetworkUtil";

    /**
     * Maps a TelephonyManager network type to a generation code: 4, 5, 6 or 7 for the grouped
     * types below, and 0 for any unlisted type. For example, type 8 returns 5, and type 13 returns
     * 6 unless the LTE adjustment reports NR. When networkType is 13 on API 29 or later, context
     * must be non-null, because adjustLteNetworkType uses it before its try block.
     */
    public static int getNetworkGeneration(int networkType, Context context) {
        int generation;
        switch (networkType) {
            case 1: // GPRS
            case 2: // EDGE
            case 4: // CDMA
            case 7: // 1xRTT
            case 11: // IDEN
            case 16: // GSM
                generation = 4;
                break;
            case 3: // UMTS
            case 5: // EVDO 0
            case 6: // EVDO A
            case 8: // HSDPA
            case 9: // HSUPA
            case 10: // HSPA
            case 12: // EVDO B
            case 14: // eHRPD
            case 15: // HSPA+
            case 17: // TD-SCDMA
                generation = 5;
                break;
            case 13: // LTE
            case 18: // IWLAN
                generation = 6;
                break;
            case 20: // 5G
                generation = 7;
                break;
            default:
                generation = 0;
        }

        // Only LTE is re-checked; when the adjusted type comes back as 20, the result is raised to
        // the same code as the 5G case, so LTE with nrState=CONNECTED in the service state yields
        // 7 instead of 6.
        if (networkType == 13 && adjustLteNetworkType(context, networkType) == 20) {
            generation = 7;
        }

        return generation;
    }

    /**
     * @param context Context
     * @return <network type,<MCC,MNC> >
     * MCC:Mobile Country Code
     * MNC:Mobile Network Code
     */
    public static Pair<Integer, Pair<String, String>> getOperatorInfo(Context context) {
        String mcc = null;
        String mnc = null;

        // A null context yields null rather than a pair with empty fields, so callers must handle
        // both a null pair and null MCC/MNC values.
        if (context == null) {
            return null;
        }

        TelephonyManager telephonyManager =
                (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            String networkOperator = telephonyManager.getNetworkOperator();

            // mcc and mnc
            if (networkOperator != null && !"null".equalsIgnoreCase(networkOperator)) {
                // The operator string is split after its third character, e.g. "12345" gives MCC
                // "123" and MNC "45"; a string of three or fewer characters, null, or the literal
                // text "null" leaves both values null.
                if (networkOperator.length() > 3) {
                    mcc = networkOperator.substring(0, 3);
                    mnc = networkOperator.substring(3);
                }
            }

            // The subtype of the active connection is preferred; when there is no active network
            // or the subtype is 0, the TelephonyManager's own network type is used instead.
            int networkType = 0;
            ConnectivityManager connManager =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connManager != null) {
                NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
                if (networkInfo != null) {
                    networkType = networkInfo.getSubtype();
                }
            }
            if (networkType == 0) {
                networkType = telephonyManager.getNetworkType();
            }

            return buildOperatorPair(mcc, mnc, networkType);
        }

        // Reached only when the telephony service is unavailable.
        return null;
    }

    /**
     * Asks a vendor WifiManager extension, looked up by reflection and instantiated fresh on each
     * call, for its metered hint. If the class or method is missing, or any of the caught
     * reflection, security or cast failures occurs, it logs and reports the network as not
     * metered.
     */
    public static boolean isMeteredWifi(Context context) {
        if (context == null) {
            return false;
        }
        try {
            Class<?> commonClass = Class.forName("com.huawei.android.net.wifi.WifiManagerCommonEx");
            Method method = commonClass.getMethod("getHwMeteredHint", Context.class);
            Object newInstance = commonClass.newInstance();
            Object result = method.invoke(newInstance, context);
            return (boolean)result;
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
        return false;
    }

    /**
     * Returns 1 for ethernet, 2 for wifi and the getNetworkGeneration code for mobile. It returns
     * 0 for a missing context or service, no active network, any other connection type, or an
     * exception.
     */
    public static int getNetworkKind(Context context) {
        if (context == null) {
            return 0;
        }
        ConnectivityManager cm = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return 0;
        }

        try {
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo != null) {
                int type = networkInfo.getType();
                // mobile network
                if (type == ConnectivityManager.TYPE_MOBILE) {
                    // Mobile results come from the generation codes 0 and 4 to 7, so they never
                    // collide with the ethernet and wifi values 1 and 2.
                    return getNetworkGeneration(networkInfo.getSubtype(), context);
                }
                // ethernet network
                if (ConnectivityManager.TYPE_ETHERNET == type) {
                    return 1;
                }
                // wifi network
                if (ConnectivityManager.TYPE_WIFI == type) {
                    return 2;
                }
            }
        } catch (Exception e) {
            HiAdLog.w(TAG, "fail to get network info");
        }
        return 0;
    }

    public static WifiInfo getWifiInfo(Context context) {
        WifiManager wifiManager = null;
        // Wifi connection info is read only when ACCESS_WIFI_STATE is granted; without it, or if
        // the lookup throws, null is returned.
        if (PermissionUtils.hasPermission(context, "android.permission.ACCESS_WIFI_STATE")) {
            wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        }
        if (wifiManager != null) {
            try {
                return wifiManager.getConnectionInfo();
            } catch (Exception e) {
                HiAdLog.w(TAG, "get wifi info fail");
            }
        }
        return null;
    }

    /**
     * whether the network kind of the device is 2 (wifi)
     */
    public static boolean isWifi(Context context) {
        if (context == null) {
            return false;
        }
        return 2 == getNetworkKind(context);
    }

    /**
     * True only when an active network exists and reports itself connected; a missing context or
     * service, or an exception, gives false.
     */
    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }

        try {
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                return true;
            }
        } catch (Exception e) {
            HiAdLog.w(TAG, "fail to check network connection");
        }
        return false;
    }

    public static boolean isUnmeteredMobile(Context context) {
        if (context == null) {
            return false;
        }
        // The kind must be 2, which getNetworkKind returns for wifi, and the vendor metered hint
        // must be false; mobile, ethernet or no connection therefore gives false.
        if (2 != getNetworkKind(context)) {
            return false;
        }
        return !isMeteredWifi(context);
    }

    /**
     * 仅在系统版本不低于29且已获得READ_PHONE_STATE权限时执行，否则功能无法使用
     */
    public static int adjustLteNetworkType(Context context, int netType) {
        // Returns netType unchanged unless a ServiceState can be read and its text reports an NR
        // state, in which case it returns 20. For example, LTE input 13 with "nrState=CONNECTED"
        // in the text becomes 20.
        if (Build.VERSION.SDK_INT < 29) {
            HiAdLog.d(TAG, "adjustLteNetworkType not execute");
            return netType;
        }

        // 首先检测权限是否生效，拿不到权限不影响功能逻辑，不是关键路径，不替换主网络类型
        if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            HiAdLog.d(TAG, "adjustLteNetworkType not execute");
            return netType;
        }

        try {
            TelephonyManager telephonyManager =
                    (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            // 优先使用基于订阅Id获取ServiceState数据
            int subId = getDefaultDataSubId();
            ServiceState serviceState;

            // A valid default data subscription is tried first through the per-subscriber lookup
            // reached by reflection. If that throws or returns null, the general getServiceState
            // is used, as it also is when no valid subscription exists.
            if (subId != SubscriptionManager.INVALID_SUBSCRIPTION_ID) {
                try {
                    // 使用反射，不影响编译，运行时根据版本过滤生效和兼容
                    Method method = TelephonyManager.class.getDeclaredMethod("getServiceStateForSubscriber", int.class);
                    method.setAccessible(true);
                    serviceState = (ServiceState) method.invoke(telephonyManager, subId);
                } catch (Throwable t) {
                    HiAdLog.d(TAG, "adjustLteNetworkType failed,%s", t.getMessage());
                    serviceState = null;
                }

                // 未拿到订阅信息时，可以直接通过TelephonyManager获取服务信息
                if (serviceState == null) {
                    serviceState = telephonyManager.getServiceState();
                }
            } else {
                serviceState = telephonyManager.getServiceState();
            }

            if (serviceState != null) {
                HiAdLog.d(TAG, "ServiceState ,%s", serviceState.toString());
            } else {
                // Without a ServiceState there is no text to inspect, so the input type is
                // returned.
                return netType;
            }

            // 处于NR网络状态时，主网络类型替换为5G标识20
            if (isNrAvailable(serviceState.toString())) {
                netType = 20;
            }
        } catch (Throwable e) {
            // Any Throwable from the telephony calls leaves netType as it was before NR detection.
            HiAdLog.d(TAG, "adjustLteNetworkType failed,%s", e.getMessage());
        }
        return netType;
    }

    public static int getDefaultDataSubId() {
        return SubscriptionManager.getDefaultDataSubscriptionId();
    }

    /**
     * Matches substrings in the ServiceState's toString text instead of reading a typed field.
     * Either "nrState=NOT_RESTRICTED" or "nrState=CONNECTED" counts, and null or empty text gives
     * false.
     */
    public static boolean isNrAvailable(String str) {
        return !TextUtils.isEmpty(str)
                && (str.contains("nrState=NOT_RESTRICTED") || str.contains("nrState=CONNECTED"));
    }

    /**
     * get operator information.
     * @param context Context
     * @return <network type,<MCC,MNC> >
     * MCC:Mobile Country Code
     * MNC:Mobile Network Code
     */
    public static Pair<Integer, Pair<String, String>> getCarrierInfo(Context context) {
        Pair<Integer, Pair<String, String>> opt = null;

        // When the multi-card lookup gives null for the default slot, the single-card telephony
        // lookup below is used, and that lookup can itself return null.
        if (MultiCardUtil.isMultiCard()) {
            // Multi-card mode, retrieving SIM information from the default card slot
            HiAdLog.i(TAG, "multicard device");
            MultiCardInfo mcInfo = MultiCardUtil.getMultiCardInfo();
            int defaultSlot = mcInfo.getDefaultSlot();
            opt = mcInfo.getCarrierInfo(defaultSlot);
        }

        if (opt == null) {
            // single Card Mode
            opt = getOperatorInfo(context);
        }

        return opt;
    }

    /**
     * Wraps the values without validation; mcc and mnc may be null when the operator string was
     * absent or too short.
     */
    public static Pair<Integer, Pair<String, String>> buildOperatorPair(String mcc, String mnc,
                                                                        int networkType) {
        Pair<String, String> pair = new Pair<>(mcc, mnc);
        Pair<Integer, Pair<String, String>> opt = new Pair<>(networkType, pair);
        return opt;
    }
}
