package com.huawei.hms.ads.vast.player.api;

import android.graphics.Color;

/**
 * Colours, text sizes (sp) and corner radii (px) of the texts on companion ads.
 */
public class CompanionButtonStyle {
    public int mAdTipTextColor = Color.WHITE;

    public float mAdTipTextSize = 8f;

    public int mAdTipBackgroundColor = 0x66000000;

    public float mAdTipBackgroundCornerRadius = 4f;

    public float mAdTitleTextSize = 12f;

    public float mAdDescTextSize = 10f;

    public int mViewDetailTextColor = Color.WHITE;

    public float mViewDetailTextSize = 10f;

    public int mViewDetailBackgroundColor = 0xFF0A59F7;

    public float mViewDetailBackgroundCornerRadius = 12f;
}
