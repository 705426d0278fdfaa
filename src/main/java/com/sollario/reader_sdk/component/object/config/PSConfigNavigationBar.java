/*
 * Holds a navigation bar's configuration as two parts, a settings object and an items object, and
 * passes item edits and image collection on to them. Item changes go through addItem and
 * removeItem, which act only while items is non-null and leave the list work to
 * PSConfigNavigationBarItems. getCachableImages joins the image lists from items and then settings
 * into one list, and reports any failure instead of throwing.
 */
package com.sollario.reader_sdk.component.object.config;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public  class PSConfigNavigationBar implements IConfigNavigationBar, Serializable
{
    /**
     * Errors reported from getCachableImages carry the interface's simple name as their tag.
     */
    private final static String TAG = IConfigNavigationBar.class.getSimpleName();

    /**
     * Null until setSettings is called, so getSettings can return null; getCachableImages skips it
     * in that case.
     */
    public PSConfigNavigationBarSettings settings;
    /**
     * Starts as an empty items object; setItems can replace it with null, after which addItem and
     * removeItem do nothing.
     */
    public PSConfigNavigationBarItems items = new PSConfigNavigationBarItems();


    public PSConfigNavigationBar()
    {
    }

    @Override
    public PSConfigNavigationBarItems getItems()
    {
        return items;
    }

    @Override
    public void setItems(PSConfigNavigationBarItems items)
    {
        this.items = items;
    }

    @Override
    public PSConfigNavigationBarSettings getSettings()
    {
        return settings;
    }

    @Override
    public void setSettings(PSConfigNavigationBarSettings settings)
    {
        this.settings = settings;
    }

    @Override
    public void addItem(List<IConfigItem> list, IConfigItem item)
    {
        // A position of -1 makes the items object append the item to the end of the given list.
        this.addItem(list, item, -1);
    }

    @Override
    public void addItem(final List<IConfigItem> list, final IConfigItem item, final int position)
    {
        if(items != null)
            items.addItem(list,item,position);
    }

    @Override
    public void removeItem(List<IConfigItem> list, IConfigItem item)
    {
        if(items != null)
            items.removeItem(list,item);
    }

    /**
     * Images from items come first, then those from settings, with duplicates kept; on any
     * Throwable the error is reported and null is returned, not an empty list.
     */
    @Override
    public ArrayList<String> getCachableImages()
    {
        try
        {
            ArrayList<String> output = new ArrayList<>();

            if(this.getItems() != null)
            {
                ArrayList<String> images = this.getItems().getCachableImages();
                if(images != null)
                {
                    output.addAll(images);
                }
            }

            if(this.getSettings() != null)
            {
                ArrayList<String> images = this.getSettings().getCachableImages();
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
