package com.huawei.hms.ads.vast;

/**
 * Label value
 *
 */
public class LabeledValue {
    /**
     * Label text
     */
    public String text;

    /**
     * Level, 1 unless given
     */
    public Integer level = 1;

    /**
     * The level keeps its default of 1.
     */
    public LabeledValue(String text) {
        this.text = text;
    }

    /**
     * Get label text
     * @return Label text
     */
    public String getText() {
        return text;
    }

    /**
     * Gets the level
     * @return Level
     */
    public Integer getLevel() {
        return level;
    }

    /**
     * Set label text
     * @param text Label text
     */
    public void setText(String text) {
        this.text = text;
    }

    /**
     * Set the level
     * @param level Level
     */
    public void setLevel(Integer level) {
        this.level = level;
    }

    /**
     * The level is stored as given, so passing null replaces the default of 1.
     */
    public LabeledValue(String text, Integer level) {
        this.text = text;
        this.level = level;
    }
}
