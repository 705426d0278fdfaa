/*
 * Holds a menu's display settings as public fields, with getters and setters that read and write
 * those fields directly. No field is given a starting value, so colours, sizes and flags start at
 * Java's zero defaults. Only overflowHeader, which is an item, feeds getCachableImages.
 */
package com.sollario.reader_sdk.component.object.config;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PSConfigMenuSettings implements Serializable {

    private static final String TAG = PSConfigMenuSettings.class.getSimpleName();

    public boolean exists;
    public boolean autoCloseOnItemClick;
    public boolean shouldBlockOutsideTouch;
    public boolean shouldRevealBackground;
    public int backgroundColor;
    public int menuWidth;
    public int menuHeight;
    public int blockTouchBackgroundColour;
    public String originates;
    /**
     * This is the one setting that can carry images; PSConfigMenu reaches them through
     * getCachableImages below.
     */
    public IConfigItem overflowHeader;
    public int dividerColor;


    public int getBackgroundColor(){
        return backgroundColor;
    }

    public void setBackgroundColor(final int backgroundColor){
        this.backgroundColor = backgroundColor;
    }

    public int getDividerColor() {
        return dividerColor;
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
    }

    public boolean isExists(){
        return exists;
    }

    public void setExists(final boolean exists){
        this.exists = exists;
    }

    public String getOriginates(){
        return this.originates;
    }

    public void setOriginates(final String originates){
        this.originates = originates;
    }

    public IConfigItem getOverflowHeader(){
        return overflowHeader;
    }

    /**
     * Passing null here removes the header's images from getCachableImages.
     */
    public void setOverflowHeader(final IConfigItem overflowHeader){
        this.overflowHeader = overflowHeader;
    }

    public boolean isAutoCloseOnItemClick(){
        return autoCloseOnItemClick;
    }

    public void setAutoCloseOnItemClick(final boolean active){
        this.autoCloseOnItemClick = active;
    }

    public boolean isShouldBlockOutsideTouch(){
        return this.shouldBlockOutsideTouch;
    }

    public void setShouldBlockOutsideTouch(final boolean shouldBlock){
        this.shouldBlockOutsideTouch = shouldBlock;
    }

    public boolean isShouldRevealBackground(){
        return shouldRevealBackground;
    }

    public void setShouldRevealBackground(final boolean shouldReveal){
        this.shouldRevealBackground = shouldReveal;
    }

    public int getMenuWidth() {
        return menuWidth;
    }

    public void setMenuWidth(int menuWidth) {
        this.menuWidth = menuWidth;
    }

    public int getMenuHeight() {
        return menuHeight;
    }

    public void setMenuHeight(int menuHeight) {
        this.menuHeight = menuHeight;
    }

    public int getBlockTouchBackgroundColour(){
        return this.blockTouchBackgroundColour;
    }

    public void setBlockTouchBackgroundColour(final int colour){
        this.blockTouchBackgroundColour = colour;
    }

    /**
     * Unlike PSConfigMenuItems, this returns an empty list rather than null when there is no
     * header or the header reports no images. It returns null only after a caught failure, which
     * is reported through ReaderManager.reportError.
     */
    public ArrayList<String> getCachableImages() {
        try {
            ArrayList<String> images = new ArrayList<>();

            if (null != this.getOverflowHeader()) {
                List<String> overflowHeaderImages = this.getOverflowHeader().getCachableImages();
                // A null result from the header adds nothing.
                if (null != overflowHeaderImages) {
                    images.addAll(overflowHeaderImages);
                }
            }

            images.trimToSize();
            return images;
        }catch (Throwable e) {
                ContentException exception = new ContentException(ContentException.Reason.EXCEPTION,TAG);
                exception.setInternalException(e);
                ReaderManager.reportError(exception);
            }
        return null;
    }
}
