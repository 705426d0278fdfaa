/*
 * Serializable base of view settings: an exists flag, color ints, a corner radius and a column
 * count, all false or 0 until set.
 */
package com.sollario.reader_sdk.component.object.config;

import java.io.Serializable;

public class PSConfigGenericViewSettings implements Serializable {
    public boolean exists;
    public int backgroundColor;
    public int textColor;
    public int buttonColor;
    public int buttonTextColor;
    public int selectionColour;
    public int bkgCornerRadius;
    public int columns;

    public PSConfigGenericViewSettings() {
    }
}
