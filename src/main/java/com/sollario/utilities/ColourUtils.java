package com.sollario.utilities;

import android.graphics.Color;
import android.text.TextUtils;

public class ColourUtils {

    /**
     * Converts a colour given as "#rrggbb", "#aarrggbb", "rrggbb" or "r,g,b" / "rgb(r,g,b)" / "rgba(r,g,b,a)"
     * to a colour int; 0 (transparent) when the text is empty or not a colour.
     */
    public static int convertRgbToColour(String rgb) {
        if (TextUtils.isEmpty(rgb)) {
            return 0;
        }
        String value = rgb.trim();
        try {
            if (value.contains(",")) {
                String[] parts = value.replaceAll("[^0-9.,]", "").split(",");
                int r = Integer.parseInt(parts[0].trim());
                int g = Integer.parseInt(parts[1].trim());
                int b = Integer.parseInt(parts[2].trim());
                int a = 255;
                if (parts.length > 3) {
                    float alpha = Float.parseFloat(parts[3].trim());
                    a = alpha <= 1f ? Math.round(alpha * 255f) : (int) alpha;
                }
                return Color.argb(a, r, g, b);
            }
            if (!value.startsWith("#")) {
                value = "#" + value;
            }
            return Color.parseColor(value);
        } catch (Throwable t) {
            return 0;
        }
    }
}
