/*
 * Stores one named color as a map from style names to ARGB ints, built through a builder that
 * always seeds the "default" style. Lookups give null for any style never added.
 */
package com.sollario.reader_sdk.component.styling;

import java.util.HashMap;

public class PSColor {

    public static final String DEFAULT = "default";
    public static final String DARK = "dark";
    public static final String DYNAMIC = "dynamic";
    private String id;
    /**
     * Keys are the constants above or composite strings such as "dark" followed by a state name.
     */
    private HashMap<String, Integer> map;

    /**
     * Keeps the builder's map itself, not a copy, so styles added to the builder after build()
     * also show up here.
     */
    public PSColor(final PSColorBuilder builder) {
        this.id = builder.id;
        this.map = builder.map;
    }

    public HashMap<String, Integer> getColors() {
        return this.map;
    }

    public Integer getColor() {
        return getColor(DEFAULT);
    }

    public Integer getColorDark() {
        return getColor(DARK);
    }

    /**
     * Returns null for an absent style; DEFAULT is the only key the builder guarantees.
     */
    public Integer getColor(String mode) {
        return map.get(mode);
    }

    public String getId() {
        return this.id;
    }

    /**
     * Overwrites any color already stored under the same style.
     */
    public void addStyle(String style, int colorId) {
        this.map.put(style, colorId);
    }

    public static class PSColorBuilder {
        private String id;
        private HashMap<String, Integer> map = new HashMap<>();

        public PSColorBuilder(final String id, final int defaultColor) {
            this.id = id;
            addStyle(DEFAULT, defaultColor);
        }

        public PSColor build() {
            return new PSColor(this);
        }

        public PSColorBuilder addStyle(String style, int colorId) {
            this.map.put(style, colorId);
            return this;
        }

        public PSColorBuilder addDarkStyle(int color) {
            addStyle(DARK, color);
            return this;
        }
    }
}
