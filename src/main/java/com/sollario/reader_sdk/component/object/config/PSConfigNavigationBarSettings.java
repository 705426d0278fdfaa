/*
 * Stores the navigation bar's look and behaviour flags, plus an optional toolbar toggle item whose
 * images are the only ones this class reports for caching. Values are set through the public
 * fields or the matching setters, and nothing here checks them.
 */
package com.sollario.reader_sdk.component.object.config;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.navigation.PSNavigationBarView;
import com.sollario.reader_sdk.component.object.content.ContentException;

import java.io.Serializable;
import java.util.ArrayList;

public class PSConfigNavigationBarSettings implements Serializable
{
    private final static String TAG = PSConfigNavigationBarSettings.class.getSimpleName();

    /**
     * backgroundColor, exists and showsOnLaunch have no initializer, so they start as 0 and false
     * until set.
     */
    public int backgroundColor;
    /**
     * The corner radius starts at 0, isHeader at true and requiresShadow at false, so a new
     * settings object differs from Java's field defaults only in isHeader and navBarHideType.
     */
    public int bkgCornerRadius = 0;
    public boolean exists;
    public boolean showsOnLaunch;
    public boolean isHeader = true;
    public boolean requiresShadow = false;
    public IConfigItem toolbarToggle;
    /**
     * This field has no getter or setter, so it is read and written only through the public field;
     * it starts as KINETIC.
     */
    public PSNavigationBarView.NavBar_HideType navBarHideType = PSNavigationBarView.NavBar_HideType.KINETIC;
    /**
     * getCachableImages does not look at tabBarSettings or radiusStyle; both start null.
     */
    public PSConfigTabBarSettings tabBarSettings;
    public PSRadiusStyle radiusStyle;


    public PSConfigNavigationBarSettings()
    {
    }

    public int getBackgroundColor()
    {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor)
    {
        this.backgroundColor = backgroundColor;
    }

    public int getBkgCornerRadius()
    {
        return bkgCornerRadius;
    }

    public void setBkgCornerRadius(int bkgCornerRadius)
    {
        this.bkgCornerRadius = bkgCornerRadius;
    }

    public boolean isExists()
    {
        return exists;
    }

    public void setExists(boolean exists)
    {
        this.exists = exists;
    }

    public boolean isShowsOnLaunch()
    {
        return showsOnLaunch;
    }

    public void setShowsOnLaunch(boolean showsOnLaunch)
    {
        this.showsOnLaunch = showsOnLaunch;
    }

    public boolean isHeader() {
        return isHeader;
    }

    public void setHeader(boolean header) {
        isHeader = header;
    }

    public boolean isRequiresShadow() {
        return requiresShadow;
    }

    public void setRequiresShadow(boolean requiresShadow) {
        this.requiresShadow = requiresShadow;
    }

    public IConfigItem getToolbarToggle()
    {
        return toolbarToggle;
    }

    public void setToolbarToggle(IConfigItem toolbarToggle)
    {
        this.toolbarToggle = toolbarToggle;
    }

    public PSConfigTabBarSettings getTabBarSettings()
    {
        return tabBarSettings;
    }

    public void setTabBarSettings(PSConfigTabBarSettings tabBarSettings)
    {
        this.tabBarSettings = tabBarSettings;
    }

    public PSRadiusStyle getRadiusStyle() {
        return radiusStyle;
    }

    public void setRadiusStyle(PSRadiusStyle radiusStyle) {
        this.radiusStyle = radiusStyle;
    }

    /**
     * Returns an empty list when toolbarToggle is null or yields no images, and returns null only
     * when reading the toggle's images throws, after the error is reported.
     */
    public ArrayList<String> getCachableImages()
    {
        try
        {
            ArrayList<String> output = new ArrayList<>();

            if(this.getToolbarToggle() != null)
            {
                ArrayList<String> images = this.getToolbarToggle().getCachableImages();
                if(images != null)
                {
                    output.addAll(images);
                }
            }

            output.trimToSize();

            return output;
        }
        catch (Throwable t)
        {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }

        return null;
    }
}
