package com.huawei.hms.ads.vast;

/**
 * Reads one switch of a content's control switches: a string of digits, switch n being the n-th digit.
 */
public class SwitchValueParser {
    public static Integer parseSwitch(String switches, int index) {
        if (switches == null || index < 0 || index >= switches.length()) {
            return null;
        }
        char value = switches.charAt(index);
        return Character.isDigit(value) ? Integer.valueOf(value - '0') : null;
    }
}
