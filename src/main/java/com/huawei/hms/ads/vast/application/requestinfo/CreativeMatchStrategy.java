/*
 * Describes how a requested creative should be matched: a match type from the nested enum, plus an
 * optional expected width and height held as boxed integers. The width and height stay null unless
 * the three-argument constructor or the height setter supplies them.
 */
package com.huawei.hms.ads.vast.application.requestinfo;

public class CreativeMatchStrategy {
    public CreativeMatchType creativeMatchType;
    public Integer expectedCreativeWidth;
    public Integer expectedCreativeHeight;

    public CreativeMatchStrategy(CreativeMatchType creativeMatchType) {
        this.creativeMatchType = creativeMatchType;
    }

    public CreativeMatchStrategy(CreativeMatchType creativeMatchType, Integer expectedCreativeWidth,
        Integer expectedCreativeHeight) {
        this.creativeMatchType = creativeMatchType;
        this.expectedCreativeWidth = expectedCreativeWidth;
        this.expectedCreativeHeight = expectedCreativeHeight;
    }

    public CreativeMatchType getCreativeMatchType() {
        return creativeMatchType;
    }

    /**
     * The Integer field is unboxed to int here, so call this only after a height has been
     * supplied.
     */
    public int getExpectedCreativeHeight() {
        return expectedCreativeHeight;
    }

    /**
     * Unboxed the same way as the height; no width setter exists, so a width comes only from the
     * three-argument constructor.
     */
    public int getExpectedCreativeWidth() {
        return expectedCreativeWidth;
    }

    public void setExpectedCreativeHeight(int expectedCreativeHeight) {
        this.expectedCreativeHeight = expectedCreativeHeight;
    }

    public enum CreativeMatchType {
        EXACT(0),
        SMART(1),
        UNKNOWN(2),
        ANY(3),
        LANDSCAPE(4), // The requested creative orientation is landscape.
        PORTRAIT(5), // portrait
        SQUARE(6); // square

        /**
         * Integer carried with each constant, running from 0 to 6 in declaration order.
         */
        public final int code;

        CreativeMatchType(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }
}
