package com.huawei.hms.ads.vast.player.api;

/**
 * Options of the player.
 */
public class PlayerConfig {
    public final boolean forceMute;

    public final boolean industryIconShow;

    public final boolean enableCutout;

    public final boolean enablePortrait;

    public final boolean enableRotation;

    public PlayerConfig(Builder builder) {
        forceMute = builder.forceMute;
        industryIconShow = builder.industryIconShow;
        enableCutout = builder.enableCutout;
        enablePortrait = builder.enablePortrait;
        enableRotation = builder.enableRotation;
    }

    /**
     * Whether the mute button alone decides the sound (the system volume is not followed).
     *
     * @return force mute
     */
    public boolean isForceMute() {
        return forceMute;
    }

    /**
     * Whether the VAST industry icon of a linear creative is shown.
     *
     * @return icon shown
     */
    public boolean isIndustryIconShow() {
        return industryIconShow;
    }

    /**
     * Whether full screen extends into the display cutout.
     *
     * @return cutout enabled
     */
    public boolean isEnableCutout() {
        return enableCutout;
    }

    /**
     * Whether full screen stays in portrait (no rotation to landscape).
     *
     * @return portrait full screen
     */
    public boolean isEnablePortrait() {
        return enablePortrait;
    }

    /**
     * Whether the device's rotation switches between normal and full screen.
     *
     * @return rotation enabled
     */
    public boolean isEnableRotation() {
        return enableRotation;
    }

    public static class Builder {
        public boolean forceMute;

        public boolean industryIconShow = true;

        public boolean enableCutout;

        public boolean enablePortrait;

        public boolean enableRotation;

        public Builder setForceMute(boolean forceMute) {
            this.forceMute = forceMute;
            return this;
        }

        public Builder setIndustryIconShow(boolean industryIconShow) {
            this.industryIconShow = industryIconShow;
            return this;
        }

        public Builder setEnableCutout(boolean enableCutout) {
            this.enableCutout = enableCutout;
            return this;
        }

        public Builder setEnablePortrait(boolean enablePortrait) {
            this.enablePortrait = enablePortrait;
            return this;
        }

        public Builder setEnableRotation(boolean enableRotation) {
            this.enableRotation = enableRotation;
            return this;
        }

        public PlayerConfig build() {
            return new PlayerConfig(this);
        }
    }
}
