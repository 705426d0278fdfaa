/*
 * Serializable tab bar colors as ints: hairline, tab text and selected tab text.
 */
package com.sollario.reader_sdk.component.object.config;

import java.io.Serializable;

public class PSConfigTabBarSettings implements Serializable {
    public int mHairlineColor;
    public int mTabTextColor;
    public int mSelectedTabTextColor;

    public PSConfigTabBarSettings() {
    }
}
