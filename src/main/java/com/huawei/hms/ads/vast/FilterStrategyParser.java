/*
 * Turns configuration strings into a numeric filter strategy and a set of on/off switches. Each
 * switch method asks SwitchValueParser.parseSwitch for one indexed value and maps the result to a
 * boolean. The mapping differs between switches, so take care when adding one. Switches 0, 1, 4,
 * 5, 6, 8 and 9 default to on when no value is found. Switches 7, 10 and 12 default to off.
 * Switches 2 and 3 count any non-zero value as on.
 */
package com.huawei.hms.ads.vast;

import android.text.TextUtils;

import com.huawei.hms.ads.vast.openalliance.ad.log.HiAdLog;

public abstract class FilterStrategyParser {
    /**
     * Returns the parsed integer as is, so a negative value such as "-3" comes back as -3. Null,
     * an empty string or non-numeric text such as "abc" falls back to 2, and the non-numeric case
     * is also logged.
     */
    public static int parseFilterStrategy(String str) {
        if (TextUtils.isEmpty(str)) {
            return 2;
        }
        try {
            return Integer.parseInt(str);
        } catch (NumberFormatException unused) {
            HiAdLog.e("ContentSwitchs: ", "filterDuplicateEventStrategy number is error!");
            return 2;
        }
    }

    /**
     * Counts as enabled only when the parsed value is exactly 1. A null result (no value) or any
     * other number, such as 2, gives false.
     */
    public static boolean isSwitch12Enabled(String str) {
        Integer parseSwitch = SwitchValueParser.parseSwitch(str, 12);
        return parseSwitch != null && 1 == parseSwitch.intValue();
    }

    /**
     * Defaults to on. A null result gives true, and only a parsed value other than 1, such as 0 or
     * 2, turns it off.
     */
    public static boolean isSwitch9Enabled(String str) {
        Integer parseSwitch = SwitchValueParser.parseSwitch(str, 9);
        return parseSwitch == null || 1 == parseSwitch.intValue();
    }

    public static boolean isSwitch6Enabled(String str) {
        Integer parseSwitch = SwitchValueParser.parseSwitch(str, 6);
        return parseSwitch == null || 1 == parseSwitch.intValue();
    }

    /**
     * Unlike the exact-1 checks, any non-zero value enables this switch, so 2 or -1 give true.
     * Only null or 0 give false.
     */
    public static boolean isSwitch3Enabled(String str) {
        Integer parseSwitch = SwitchValueParser.parseSwitch(str, 3);
        return (parseSwitch == null || parseSwitch.intValue() == 0) ? false : true;
    }

    public static boolean isSwitch5Enabled(String str) {
        Integer parseSwitch = SwitchValueParser.parseSwitch(str, 5);
        return parseSwitch == null || 1 == parseSwitch.intValue();
    }

    public static boolean isSwitch7Enabled(String str) {
        Integer parseSwitch = SwitchValueParser.parseSwitch(str, 7);
        return parseSwitch != null && 1 == parseSwitch.intValue();
    }

    public static boolean isSwitch10Enabled(String str) {
        Integer parseSwitch = SwitchValueParser.parseSwitch(str, 10);
        return parseSwitch != null && 1 == parseSwitch.intValue();
    }

    /**
     * Same rule as switch 3: null or 0 mean off, and any other value means on.
     */
    public static boolean isSwitch2Enabled(String str) {
        Integer parseSwitch = SwitchValueParser.parseSwitch(str, 2);
        return (parseSwitch == null || parseSwitch.intValue() == 0) ? false : true;
    }

    public static boolean isSwitch1Enabled(String str) {
        Integer parseSwitch = SwitchValueParser.parseSwitch(str, 1);
        return parseSwitch == null || 1 == parseSwitch.intValue();
    }

    public static boolean isSwitch0Enabled(String str) {
        Integer parseSwitch = SwitchValueParser.parseSwitch(str, 0);
        return parseSwitch == null || 1 == parseSwitch.intValue();
    }

    public static boolean isSwitch4Enabled(String str) {
        Integer parseSwitch = SwitchValueParser.parseSwitch(str, 4);
        return parseSwitch == null || 1 == parseSwitch.intValue();
    }

    public static boolean isSwitch8Enabled(String str) {
        Integer parseSwitch = SwitchValueParser.parseSwitch(str, 8);
        return parseSwitch == null || 1 == parseSwitch.intValue();
    }
}
