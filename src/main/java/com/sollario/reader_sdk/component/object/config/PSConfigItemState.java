/*
 * Describes how one item looks and behaves in a single state: colours, font, label, image URL,
 * margins, an optional action, and separate orientation rules for phones and tablets.
 * getDisplayOrientationOption turns a text option into a DisplayOrientationOption. isEnabled and
 * hasDisplayChanged test that option against the device's current orientation; they use phoneDOO
 * when DeviceUtils reports a phone and tabletDOO otherwise. The copy constructor and clone both
 * copy every field, but they treat action differently. Failures are caught, reported through
 * ReaderManager.reportError as a ContentException, and replaced by a fallback value.
 */
package com.sollario.reader_sdk.component.object.config;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.utilities.DeviceUtils;

import java.io.Serializable;
import java.util.Objects;

public class PSConfigItemState implements Serializable{
    private static final String TAG = PSConfigItemState.class.getSimpleName();



    public PSConfigItemState () {

    }

    /**
     * Will clone the given PSConfigItemState object and assign with those values
     * @param clone
     */
    public PSConfigItemState (PSConfigItemState clone){
        this.enabled = clone.enabled;
        this.url = clone.url;
        this.tintColor = clone.tintColor;
        this.textColor = clone.textColor;
        this.backgroundColor = clone.backgroundColor;
        this.heightPercentage = clone.heightPercentage;
        this.isSquare = clone.isSquare;
        this.label = clone.label;
        this.font = clone.font;
        this.fontSize = clone.fontSize;
        this.fontStyle = clone.fontStyle;
        this.priority = clone.priority;
        this.overflow = clone.overflow;
        this.hidden = clone.hidden;
        this.clickable = clone.clickable;
        this.tabletDOO = clone.tabletDOO;
        this.phoneDOO = clone.phoneDOO;
        // action is shared by reference here, whereas clone() gives the copy its own action
        // through action.clone().
        this.action = clone.action;
        this.size = clone.size;
        this.minWidth = clone.minWidth;
        this.mTextAlignment = clone.mTextAlignment;
        this.mMarginLeft = clone.mMarginLeft;
        this.mMarginRight = clone.mMarginRight;
        this.mMarginTop = clone.mMarginTop;
        this.mMarginBottom = clone.mMarginBottom;

    }

    /**
     * These are the keys of the per-state map that PSConfigItem holds.
     */
    public static enum ITEM_STATE {
        DEFAULT,
        ACTIVE,
        INACTIVE,
        REMOVED
    }

    /**
     * Lists which device orientations an item is shown in. BOTH is the starting value for both
     * phone and tablet.
     */
    public static enum DisplayOrientationOption {
        BOTH,
        NEITHER,
        LANDSCAPEONLY,
        PORTRAITONLY
    }

    public int backgroundColor = -999;
    public int fontSize = -1;
    public int fontStyle = 0;
    public int heightPercentage = -1;
    public int textColor;
    public int tintColor;
    public int priority=-1;
    public int size=-1;
    public int minWidth=-1;

    /**
     * clickable starts true, and the other booleans start false.
     */
    public boolean clickable= true;
    public boolean enabled;
    public boolean isSquare;
    public boolean hidden;
    public boolean overflow;

    public String font;
    public String label;
    public String mTextAlignment;
    public String url;

    public PSConfigAction action;
    public DisplayOrientationOption tabletDOO= DisplayOrientationOption.BOTH;
    public DisplayOrientationOption phoneDOO= DisplayOrientationOption.BOTH;

    public int mMarginLeft=0;
    public int mMarginRight=0;
    public int mMarginTop=0;
    public int mMarginBottom=0;


    /**
     * Matches case-insensitively against three names. Anything else gives BOTH, including null,
     * empty, "both" or an unknown word such as "landscape". For example, "PortraitOnly" gives
     * PORTRAITONLY.
     */
    public static DisplayOrientationOption getDisplayOrientationOption(String displayOrientationString){

        try {
            if (!TextUtils.isEmpty(displayOrientationString)) {
                if (displayOrientationString.equalsIgnoreCase("neither")) {
                    return PSConfigItemState.DisplayOrientationOption.NEITHER;
                }
                if (displayOrientationString.equalsIgnoreCase("portraitonly")) {
                    return PSConfigItemState.DisplayOrientationOption.PORTRAITONLY;
                }
                if (displayOrientationString.equalsIgnoreCase("landscapeonly")) {
                    return PSConfigItemState.DisplayOrientationOption.LANDSCAPEONLY;
                }
            }
        } catch (Throwable e) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION,TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }
        return PSConfigItemState.DisplayOrientationOption.BOTH;
    }

    /**
     * Returns true only when the orientation now differs from itemOrientation and the device's
     * option limits the item to one orientation. For example, stored portrait, now landscape, on a
     * phone with phoneDOO PORTRAITONLY gives true. BOTH, NEITHER or an unchanged orientation give
     * false, as does a caught failure such as a null context or state.
     */
    public static boolean hasDisplayChanged(final Context context, final int itemOrientation, final PSConfigItemState state) {
        //Is current display orientation is different than when it was stored
        try {
            if (context.getResources().getConfiguration().orientation != itemOrientation) {
                PSConfigItemState.DisplayOrientationOption
                doo = state.tabletDOO;
                // Phones use phoneDOO, and any other device uses tabletDOO.
                if (DeviceUtils.isPhone(context)) {
                    doo = state.phoneDOO;
                }

                return doo == PSConfigItemState.DisplayOrientationOption.LANDSCAPEONLY ||
                        doo == PSConfigItemState.DisplayOrientationOption.PORTRAITONLY;
            }
        } catch (Throwable e) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION,TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }
        return false;
    }

    /**
     * The orientation rules can only turn an item off, never on; when none applies, the enabled
     * flag decides.
     */
    public boolean isEnabled(final Context context){
        try {
            Configuration config = context.getResources().getConfiguration();
            DisplayOrientationOption doo= tabletDOO;
            if(DeviceUtils.isPhone(context)){
                doo=phoneDOO;
            }
            // Any orientation other than landscape counts here, so an undefined configuration also
            // hides a LANDSCAPEONLY item; PORTRAITONLY works the same way below. For example, a
            // phone in portrait with phoneDOO LANDSCAPEONLY gives false even when enabled is true.
            if(config.orientation!= Configuration.ORIENTATION_LANDSCAPE && doo == DisplayOrientationOption.LANDSCAPEONLY){
                return false;
            }
            if(config.orientation != Configuration.ORIENTATION_PORTRAIT && doo == DisplayOrientationOption.PORTRAITONLY){
                return false;
            }

            // NEITHER hides the item in every orientation.
            if(doo==DisplayOrientationOption.NEITHER){
                return false;
            }
        } catch (Throwable e) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION,TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }
        // Also reached after a caught failure, so an error falls back to the plain flag.
        return enabled;
    }

    /**
     * Compares all 25 fields, the same set that the copy constructor and clone copy. Primitives
     * are boxed for Objects.equals, and action is compared with its own equals.
     */
    @Override
    public boolean equals(Object obj) {
        try {
            if (obj == null) {
                return false;
            }
            if (getClass() != obj.getClass()) {
                return false;
            }
            final PSConfigItemState other = (PSConfigItemState) obj;

            return Objects.equals(other.action, this.action) &&
                    Objects.equals(other.backgroundColor, this.backgroundColor) &&
                    Objects.equals(other.enabled, this.enabled) &&
                    Objects.equals(other.font, this.font) &&
                    Objects.equals(other.fontSize, this.fontSize) &&
                    Objects.equals(other.fontStyle, this.fontStyle) &&
                    Objects.equals(other.heightPercentage, this.heightPercentage) &&
                    Objects.equals(other.isSquare, this.isSquare) &&
                    Objects.equals(other.label, this.label) &&
                    Objects.equals(other.overflow, this.overflow) &&
                    Objects.equals(other.hidden, this.hidden) &&
                    Objects.equals(other.clickable, this.clickable) &&
                    Objects.equals(other.tabletDOO, this.tabletDOO) &&
                    Objects.equals(other.phoneDOO, this.phoneDOO) &&
                    Objects.equals(other.priority, this.priority) &&
                    Objects.equals(other.size, this.size) &&
                    Objects.equals(other.minWidth, this.minWidth) &&
                    Objects.equals(other.textColor, this.textColor) &&
                    Objects.equals(other.tintColor, this.tintColor) &&
                    Objects.equals(other.url, this.url) &&
                    Objects.equals(other.mTextAlignment, this.mTextAlignment) &&
                    Objects.equals(other.mMarginLeft, this.mMarginLeft) &&
                    Objects.equals(other.mMarginRight, this.mMarginRight) &&
                    Objects.equals(other.mMarginTop, this.mMarginTop) &&
                    Objects.equals(other.mMarginBottom, this.mMarginBottom);
        } catch (Throwable e) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION,TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }
        // Reached only after a caught failure, where it falls back to identity comparison.
        return super.equals(obj);
    }

    /**
     * Builds the new object field by field instead of calling Object.clone, and deep-copies
     * action. Returns null if copying fails.
     */
    @Override
    public PSConfigItemState clone() {

        try {
            PSConfigItemState obj = new PSConfigItemState();
            obj.action = this.action != null ? this.action.clone() : null;
            obj.backgroundColor = this.backgroundColor;
            obj.enabled = this.enabled;
            obj.font = this.font;
            obj.fontSize = this.fontSize;
            obj.fontStyle = this.fontStyle;
            obj.heightPercentage = this.heightPercentage;
            obj.isSquare = this.isSquare;
            obj.label = this.label;
            obj.overflow = this.overflow;
            obj.hidden = this.hidden;
            obj.clickable = this.clickable;
            obj.tabletDOO = this.tabletDOO;
            obj.phoneDOO = this.phoneDOO;
            obj.priority = this.priority;
            obj.size = this.size;
            obj.minWidth = this.minWidth;
            obj.textColor = this.textColor;
            obj.tintColor = this.tintColor;
            obj.url = this.url;
            obj.mTextAlignment = this.mTextAlignment;
            obj.mMarginLeft = this.mMarginLeft;
            obj.mMarginRight = this.mMarginRight;
            obj.mMarginTop = this.mMarginTop;
            obj.mMarginBottom = this.mMarginBottom;

            return obj;
        } catch (Throwable e) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION,TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }
        return null;
    }

    /**
     * Returns the only image this state contributes; PSConfigItem collects it when it is not
     * empty.
     */
    public String getCachableImage(){
        return this.url;
    }

}
