/*
 * Works out a country code once, in the constructor, trying each source in turn and stopping at
 * the first non-empty one. The result is upper-cased with Locale.ENGLISH, so case mapping does not
 * depend on the device language.
 */
package com.huawei.hms.ads.vast.openalliance.ad.beans.inner;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.Locale;

/**
 * The service country of the device: the SIM's, else the network's, else the locale's; upper case.
 */
public class CountryCodeBean {
    private final String mCountryCode;

    public CountryCodeBean(Context context) {
        String code = null;
        // If this is null, both telephony lookups are skipped and the code comes from the default
        // locale.
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephony != null) {
            code = telephony.getSimCountryIso();
            if (code == null || code.isEmpty()) {
                code = telephony.getNetworkCountryIso();
            }
        }
        if (code == null || code.isEmpty()) {
            code = Locale.getDefault().getCountry();
        }
        // The locale fallback returns a non-null string, so code is never null here.
        mCountryCode = code.toUpperCase(Locale.ENGLISH);
    }

    public String getCountryCode() {
        return mCountryCode;
    }
}
