/*
 * Names the tracking events a VAST ad can report, each constant carrying the string used for it,
 * and looks a constant up by that string. The lookup table is filled once while the enum class
 * initializes, so parse works any time afterwards; toString and getEventName both give the string
 * rather than the constant name.
 */
package com.huawei.hms.ads.vast.domain.event;

import java.util.HashMap;
import java.util.Map;

/**
 * enumeration values for all vastEventType.
 *
 */
public enum VastEventType {
    /**
     * ERROR.
     */
    ERROR("error"),

    /**
     * CREATIVE_VIEW.
     */
    CREATIVE_VIEW("creativeView"),

    /**
     * START.
     */
    START("start"),

    /**
     * FIRST_QUARTILE.
     */
    FIRST_QUARTILE("firstQuartile"),

    /**
     * MID_POINT.
     */
    MID_POINT("midpoint"),

    /**
     * THIRD_QUARTILE.
     */
    THIRD_QUARTILE("thirdQuartile"),

    /**
     * COMPLETE.
     */
    COMPLETE("complete"),

    /**
     * MUTE.
     */
    MUTE("mute"),

    /**
     * UNMUTE.
     */
    UNMUTE("unmute"),

    /**
     * PROGRESS.
     */
    PROGRESS("progress"),

    /**
     * PAUSE.
     */
    PAUSE("pause"),

    /**
     * RESUME.
     */
    RESUME("resume"),

    /**
     * REWIND.
     */
    REWIND("rewind"),

    /**
     * SKIP.
     */
    SKIP("skip"),

    /**
     * IMPRESSION.
     */
    IMPRESSION("impression"),

    /**
     * FULLSCREEN.
     */
    FULLSCREEN("fullscreen"),

    /**
     * EXITFULLSCREEN.
     */
    EXITFULLSCREEN("exitFullscreen"),

    /**
     * EXPAND.
     */
    EXPAND("expand"),

    /**
     * COLLAPSE.
     */
    COLLAPSE("collapse"),

    /**
     * ACCEPTINVITATION.
     */
    ACCEPTINVITATION("acceptInvitation"),

    /**
     * ACCEPTINVITATIONLINEAR.
     */
    ACCEPTINVITATIONLINEAR("acceptInvitationLinear"),

    /**
     * CLOSELINEAR.
     */
    CLOSELINEAR("closeLinear"),

    /**
     * CLOSE.
     */
    CLOSE("close"),

    /**
     * CLICKTRACKING.
     */
    CLICKTRACKING("ClickTracking"),

    /**
     * ICONCLICKTRACKING.
     */
    ICONCLICKTRACKING("IconClickTracking"),

    /**
     * ICONVIEWTRACKING.
     */
    ICONVIEWTRACKING("IconViewTracking"),

    /**
     * COMPANIONCLICKTRACKING.
     */
    COMPANIONCLICKTRACKING("CompanionClickTracking"),

    /**
     * NONLINEARCLICKTRACKING.
     */
    NONLINEARCLICKTRACKING("NonLinearClickTracking");

    /**
     * eventName.
     */
    public String eventName;

    /**
     * Mappings.
     */
    public static final Map<String, VastEventType> MAPPINGS = new HashMap<>();

    static {
        // The table is filled here rather than in the constructor because enum constants are built
        // before the other static fields are initialized, so MAPPINGS is still null while the
        // constructor runs.
        for (VastEventType vastEventType : values()) {
            // The 28 names are all distinct, so each maps to exactly one constant; a repeated name
            // would make the later constant overwrite the earlier one.
            MAPPINGS.put(vastEventType.eventName, vastEventType);
        }
    }

    VastEventType(String eventName) {
        this.eventName = eventName;
    }

    /**
     * parse trackingEvent by event name.
     *
     * @param eventName event name.
     * @return VastEventType.
     */
    public static VastEventType parse(String eventName) {
        // Matching is exact and case-sensitive: "midpoint" gives MID_POINT, while "MID_POINT", a
        // lower-case "clicktracking", null or any unknown name gives null.
        return MAPPINGS.get(eventName);
    }

    /**
     * getEventName.
     *
     * @return event name.
     */
    public String getEventName() {
        return eventName;
    }

    /**
     * toString.
     *
     * @return event name.
     */
    @Override
    public String toString() {
        // Because of this override, string concatenation and logging show the event string, e.g.
        // "firstQuartile", while valueOf still expects the constant name such as "FIRST_QUARTILE".
        return eventName;
    }

}
