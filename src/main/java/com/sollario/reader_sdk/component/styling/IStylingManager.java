/*
 * Declares the reader's styling contract: typeface loading and lookup, a registry of colors keyed
 * by id with named style variants, and helpers that resolve a color and paint it onto a view's
 * tint, background or text. The color methods come as overload ladders in which style and dynamic
 * color can be left out. In PSStylingManager the shorter forms delegate to the four-argument form.
 */
package com.sollario.reader_sdk.component.styling;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.sollario.reader_sdk.IManager;
import com.sollario.reader_sdk.component.listener.FontLoadListener;

public interface IStylingManager extends IManager
{
    /**
     * PSStylingManager declares its own TAG, which hides this one inside that class.
     */
    public static final String TAG = IStylingManager.class.getSimpleName();

    /**
     * Opaque white and black in #RRGGBB form.
     */
    public static final String WHITE_HEX = "#FFFFFF";
    public static final String BLACK_HEX = "#000000";

    void applyColorConfig();

    Typeface[] listFonts();

    void installAllFonts();

    Color getFontColour(TextView textView);

    void loadPrimaryFont(Context context);

    void loadSecondaryFont(Context context);

    Typeface getFont(final String name);

    Typeface getPrimaryFont();

    Typeface getSecondaryFont();

    /**
     * The font reaches the caller through the listener, not a return value, because loading may
     * wait on a download.
     */
    void loadFont(final String name, final String downloadUrl, final FontLoadListener listener);

    void initFonts();

    void setViewTint(final View view, final int color);

    /**
     * style selects a variant of the registered color, and dynamicColor supplies a caller color.
     * The same pattern is used by applyBackgroundColor and applyTextColor.
     */
    void applyImageTint(final View view, final String colorId);

    void applyImageTint(final View view, final String colorId, final String style);

    void applyImageTint(final View view, final String colorId, final int dynamicColor);

    void applyImageTint(final View view, final String colorId, final String style, final int dynamicColor);

    /**
     * Registers a whole PSColor under its id, while addColorStyle adds one variant to an id.
     */
    void addColor(final PSColor color);

    void addColorStyle(final String id, final int color, final String style);

    void applyBackgroundColor(final View view, final String colorId);

    void applyBackgroundColor(final View view, final String colorId, final String style);

    void applyBackgroundColor(final View view, final String colorId, final int dynamicColor);

    void applyBackgroundColor(final View view, final String colorId, final String style, final int dynamicColor);

    /**
     * Resolves an id and optional style to an ARGB int; PSStylingManager.getColor defines the
     * fallback order.
     */
    int getColor(final String colorId, final String style);

    int getColor(final String colorId, final int dynamicColor);

    int getColor(final String colorId, final String style, final int dynamicColor);

    int getColor(final String colorId);

    void applyTextColor(final TextView view, final String colorId, final String style);

    void applyTextColor(final TextView view, final String colorId);

    void applyTextColor(final TextView view, final String colorId, final int dynamicColor);

    void applyTextColor(final TextView view, final String colorId, final String style, final int dynamicColor);
}
