/*
 * Holds layout values for a template frame: padding, spacing, frame size, auto-grow and
 * auto-shrink switches, grow limits and section placement, most of them kept in four variants for
 * portrait and landscape on phone and tablet. Each value is a private field with a plain getter
 * and setter. Nothing here picks the variant for the current device or orientation, so callers
 * choose which getter to read. The constructor sets nothing, so every float and the double start
 * at 0, every boolean at false and every enum field at null.
 */
package com.sollario.reader_sdk.component.object.config;

/**
 * This class does not implement Serializable, unlike the navigation bar configuration classes, so
 * default Java serialization of an object graph that reaches one through a non-transient field
 * throws NotSerializableException.
 */
public class PSConfigTemplateFrame
{
    /**
     * A two-valued switch used by the auto-grow and auto-shrink fields; because those fields start
     * null, a check such as value == Option.Enabled is false until a setter runs, and a switch
     * over an unset value throws NullPointerException.
     */
    public enum Option
    {
        Enabled,
        Disabled
    }

    /**
     * The placement choice for the four sectionPlacement fields; like Option it has only two
     * constants and no default, so an unset placement reads as null.
     */
    public enum SectionPlacement
    {
        Top,
        Middle
    }

    /**
     * Top paddings for each orientation and device type; the setters accept any float, including
     * negative values, without checks.
     */
    private float sectionTopPaddingPortraitPhone;
    private float sectionTopPaddingLandscapePhone;
    private float sectionTopPaddingPortraitTablet;
    private float sectionTopPaddingLandscapeTablet;

    /**
     * The bottom paddings are declared in a different order from the top paddings, with both
     * portrait values first; the order has no effect, since each value is reached only through its
     * own getter and setter.
     */
    private float sectionBottomPaddingPortraitPhone;
    private float sectionBottomPaddingPortraitTablet;
    private float sectionBottomPaddingLandscapePhone;
    private float sectionBottomPaddingLandscapeTablet;

    /**
     * Together with articleBottomSpacing, this holds a single value shared by all orientations and
     * device types.
     */
    private float articleTopSpacing;

    /**
     * A single height and width apply to every orientation and device type; both read 0 until set.
     */
    private float frameHeight;
    private float frameWidth;

    private float articleBottomSpacing;

    /**
     * Each auto-grow switch pairs with a maximum in the float group below, but the two are stored
     * separately: setting a maximum does not enable growing, and enabling growing does not set a
     * maximum.
     */
    private Option sectionAutoGrowPortraitPhone;
    private Option sectionAutoGrowLandscapePhone;
    private Option sectionAutoGrowPortraitTablet;
    private Option sectionAutoGrowLandscapeTablet;

    /**
     * The maximums start at 0 and are not compared with any padding or frame size here.
     */
    private float sectionAutoGrowMaximumPortraitPhone;
    private float sectionAutoGrowMaximumLandscapePhone;
    private float sectionAutoGrowMaximumPortraitTablet;
    private float sectionAutoGrowMaximumLandscapeTablet;

    /**
     * The auto-shrink switches have no matching maximum fields.
     */
    private Option sectionAutoShrinkPortraitPhone;
    private Option sectionAutoShrinkLandscapePhone;
    private Option sectionAutoShrinkPortraitTablet;
    private Option sectionAutoShrinkLandscapeTablet;

    private SectionPlacement sectionPlacementPortraitPhone;
    private SectionPlacement sectionPlacementLandscapePhone;
    private SectionPlacement sectionPlacementPortraitTablet;
    private SectionPlacement sectionPlacementLandscapeTablet;

    /**
     * This is the only double in the class; its getter and setter also use double, so a float
     * passed in widens exactly.
     */
    private double sectionDoubleTapSeconds;
    /**
     * All three display flags start false.
     */
    private boolean showArticleScroller;
    private boolean showSectionScroller;
    private boolean showArticlePager;

    public PSConfigTemplateFrame()
    {
    }

    public float getSectionTopPaddingPortraitPhone()
    {
        return sectionTopPaddingPortraitPhone;
    }

    public void setSectionTopPaddingPortraitPhone(float sectionTopPaddingPortraitPhone)
    {
        this.sectionTopPaddingPortraitPhone = sectionTopPaddingPortraitPhone;
    }

    /**
     * Returns 0 until set; it does not fall back to the portrait phone value when unset.
     */
    public float getSectionTopPaddingLandscapePhone()
    {
        return sectionTopPaddingLandscapePhone;
    }

    public void setSectionTopPaddingLandscapePhone(float sectionTopPaddingLandscapePhone)
    {
        this.sectionTopPaddingLandscapePhone = sectionTopPaddingLandscapePhone;
    }

    public float getSectionTopPaddingPortraitTablet()
    {
        return sectionTopPaddingPortraitTablet;
    }

    public void setSectionTopPaddingPortraitTablet(float sectionTopPaddingPortraitTablet)
    {
        this.sectionTopPaddingPortraitTablet = sectionTopPaddingPortraitTablet;
    }

    public float getSectionTopPaddingLandscapeTablet()
    {
        return sectionTopPaddingLandscapeTablet;
    }

    public void setSectionTopPaddingLandscapeTablet(float sectionTopPaddingLandscapeTablet)
    {
        this.sectionTopPaddingLandscapeTablet = sectionTopPaddingLandscapeTablet;
    }

    public float getSectionBottomPaddingPortraitPhone()
    {
        return sectionBottomPaddingPortraitPhone;
    }

    public void setSectionBottomPaddingPortraitPhone(float sectionBottomPaddingPortraitPhone)
    {
        this.sectionBottomPaddingPortraitPhone = sectionBottomPaddingPortraitPhone;
    }

    public float getSectionBottomPaddingPortraitTablet()
    {
        return sectionBottomPaddingPortraitTablet;
    }

    public void setSectionBottomPaddingPortraitTablet(float sectionBottomPaddingPortraitTablet)
    {
        this.sectionBottomPaddingPortraitTablet = sectionBottomPaddingPortraitTablet;
    }

    public float getSectionBottomPaddingLandscapePhone()
    {
        return sectionBottomPaddingLandscapePhone;
    }

    public void setSectionBottomPaddingLandscapePhone(float sectionBottomPaddingLandscapePhone)
    {
        this.sectionBottomPaddingLandscapePhone = sectionBottomPaddingLandscapePhone;
    }

    public float getSectionBottomPaddingLandscapeTablet()
    {
        return sectionBottomPaddingLandscapeTablet;
    }

    public void setSectionBottomPaddingLandscapeTablet(float sectionBottomPaddingLandscapeTablet)
    {
        this.sectionBottomPaddingLandscapeTablet = sectionBottomPaddingLandscapeTablet;
    }

    public float getArticleTopSpacing()
    {
        return articleTopSpacing;
    }

    public void setArticleTopSpacing(float articleTopSpacing)
    {
        this.articleTopSpacing = articleTopSpacing;
    }

    public float getFrameHeight()
    {
        return frameHeight;
    }

    /**
     * Stores any float, including 0 or negative values; no minimum size is enforced.
     */
    public void setFrameHeight(float frameHeight)
    {
        this.frameHeight = frameHeight;
    }

    public float getFrameWidth()
    {
        return frameWidth;
    }

    public void setFrameWidth(float frameWidth)
    {
        this.frameWidth = frameWidth;
    }

    public float getArticleBottomSpacing()
    {
        return articleBottomSpacing;
    }

    public void setArticleBottomSpacing(float articleBottomSpacing)
    {
        this.articleBottomSpacing = articleBottomSpacing;
    }

    /**
     * Returns null until the setter is called with a value; the setter also accepts null, which
     * restores that unset state.
     */
    public Option getSectionAutoGrowPortraitPhone()
    {
        return sectionAutoGrowPortraitPhone;
    }

    public void setSectionAutoGrowPortraitPhone(Option sectionAutoGrowPortraitPhone)
    {
        this.sectionAutoGrowPortraitPhone = sectionAutoGrowPortraitPhone;
    }

    public Option getSectionAutoGrowLandscapePhone()
    {
        return sectionAutoGrowLandscapePhone;
    }

    public void setSectionAutoGrowLandscapePhone(Option sectionAutoGrowLandscapePhone)
    {
        this.sectionAutoGrowLandscapePhone = sectionAutoGrowLandscapePhone;
    }

    public Option getSectionAutoGrowPortraitTablet()
    {
        return sectionAutoGrowPortraitTablet;
    }

    public void setSectionAutoGrowPortraitTablet(Option sectionAutoGrowPortraitTablet)
    {
        this.sectionAutoGrowPortraitTablet = sectionAutoGrowPortraitTablet;
    }

    public Option getSectionAutoGrowLandscapeTablet()
    {
        return sectionAutoGrowLandscapeTablet;
    }

    public void setSectionAutoGrowLandscapeTablet(Option sectionAutoGrowLandscapeTablet)
    {
        this.sectionAutoGrowLandscapeTablet = sectionAutoGrowLandscapeTablet;
    }

    /**
     * This is read independently of the matching auto-grow switch, so it can return a nonzero
     * maximum while growing is disabled or unset.
     */
    public float getSectionAutoGrowMaximumPortraitPhone()
    {
        return sectionAutoGrowMaximumPortraitPhone;
    }

    public void setSectionAutoGrowMaximumPortraitPhone(float sectionAutoGrowMaximumPortraitPhone)
    {
        this.sectionAutoGrowMaximumPortraitPhone = sectionAutoGrowMaximumPortraitPhone;
    }

    public float getSectionAutoGrowMaximumLandscapePhone()
    {
        return sectionAutoGrowMaximumLandscapePhone;
    }

    public void setSectionAutoGrowMaximumLandscapePhone(float sectionAutoGrowMaximumLandscapePhone)
    {
        this.sectionAutoGrowMaximumLandscapePhone = sectionAutoGrowMaximumLandscapePhone;
    }

    public float getSectionAutoGrowMaximumPortraitTablet()
    {
        return sectionAutoGrowMaximumPortraitTablet;
    }

    public void setSectionAutoGrowMaximumPortraitTablet(float sectionAutoGrowMaximumPortraitTablet)
    {
        this.sectionAutoGrowMaximumPortraitTablet = sectionAutoGrowMaximumPortraitTablet;
    }

    public float getSectionAutoGrowMaximumLandscapeTablet()
    {
        return sectionAutoGrowMaximumLandscapeTablet;
    }

    public void setSectionAutoGrowMaximumLandscapeTablet(float sectionAutoGrowMaximumLandscapeTablet)
    {
        this.sectionAutoGrowMaximumLandscapeTablet = sectionAutoGrowMaximumLandscapeTablet;
    }

    public Option getSectionAutoShrinkPortraitPhone()
    {
        return sectionAutoShrinkPortraitPhone;
    }

    public void setSectionAutoShrinkPortraitPhone(Option sectionAutoShrinkPortraitPhone)
    {
        this.sectionAutoShrinkPortraitPhone = sectionAutoShrinkPortraitPhone;
    }

    public Option getSectionAutoShrinkLandscapePhone()
    {
        return sectionAutoShrinkLandscapePhone;
    }

    public void setSectionAutoShrinkLandscapePhone(Option sectionAutoShrinkLandscapePhone)
    {
        this.sectionAutoShrinkLandscapePhone = sectionAutoShrinkLandscapePhone;
    }

    public Option getSectionAutoShrinkPortraitTablet()
    {
        return sectionAutoShrinkPortraitTablet;
    }

    public void setSectionAutoShrinkPortraitTablet(Option sectionAutoShrinkPortraitTablet)
    {
        this.sectionAutoShrinkPortraitTablet = sectionAutoShrinkPortraitTablet;
    }

    public Option getSectionAutoShrinkLandscapeTablet()
    {
        return sectionAutoShrinkLandscapeTablet;
    }

    public void setSectionAutoShrinkLandscapeTablet(Option sectionAutoShrinkLandscapeTablet)
    {
        this.sectionAutoShrinkLandscapeTablet = sectionAutoShrinkLandscapeTablet;
    }

    public SectionPlacement getSectionPlacementPortraitPhone()
    {
        return sectionPlacementPortraitPhone;
    }

    public void setSectionPlacementPortraitPhone(SectionPlacement sectionPlacementPortraitPhone)
    {
        this.sectionPlacementPortraitPhone = sectionPlacementPortraitPhone;
    }

    public SectionPlacement getSectionPlacementLandscapePhone()
    {
        return sectionPlacementLandscapePhone;
    }

    public void setSectionPlacementLandscapePhone(SectionPlacement sectionPlacementLandscapePhone)
    {
        this.sectionPlacementLandscapePhone = sectionPlacementLandscapePhone;
    }

    public SectionPlacement getSectionPlacementPortraitTablet()
    {
        return sectionPlacementPortraitTablet;
    }

    public void setSectionPlacementPortraitTablet(SectionPlacement sectionPlacementPortraitTablet)
    {
        this.sectionPlacementPortraitTablet = sectionPlacementPortraitTablet;
    }

    public SectionPlacement getSectionPlacementLandscapeTablet()
    {
        return sectionPlacementLandscapeTablet;
    }

    public void setSectionPlacementLandscapeTablet(SectionPlacement sectionPlacementLandscapeTablet)
    {
        this.sectionPlacementLandscapeTablet = sectionPlacementLandscapeTablet;
    }

    /**
     * Returns 0.0 until set; the setter stores negative and NaN values as given.
     */
    public double getSectionDoubleTapSeconds()
    {
        return sectionDoubleTapSeconds;
    }

    public void setSectionDoubleTapSeconds(double sectionDoubleTapSeconds)
    {
        this.sectionDoubleTapSeconds = sectionDoubleTapSeconds;
    }

    public boolean isShowArticleScroller()
    {
        return showArticleScroller;
    }

    public void setShowArticleScroller(boolean showArticleScroller)
    {
        this.showArticleScroller = showArticleScroller;
    }

    public boolean isShowSectionScroller()
    {
        return showSectionScroller;
    }

    public void setShowSectionScroller(boolean showSectionScroller)
    {
        this.showSectionScroller = showSectionScroller;
    }

    public boolean isShowArticlePager()
    {
        return showArticlePager;
    }

    public void setShowArticlePager(boolean showArticlePager)
    {
        this.showArticlePager = showArticlePager;
    }
}
