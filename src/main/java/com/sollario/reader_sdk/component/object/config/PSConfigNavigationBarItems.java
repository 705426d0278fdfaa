/*
 * Keeps the navigation bar's items in three lists, left, middle and right, and offers count,
 * insert, remove and image-gathering helpers over them. The add and remove helpers take the target
 * list as an argument, so callers pass the list from getLeft, getMiddle or getRight; a null list
 * is ignored. getCachableImages walks the three lists in that order and asks each item for its own
 * image list.
 */
package com.sollario.reader_sdk.component.object.config;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PSConfigNavigationBarItems implements Serializable
{
    private final static String TAG = PSConfigNavigationBarItems.class.getSimpleName();

    /**
     * Each list starts empty and is public, so it can be replaced or set to null directly; every
     * method here treats a null list as having no items.
     */
    public List<IConfigItem> left = new ArrayList<>();
    public List<IConfigItem> middle= new ArrayList<>();
    public List<IConfigItem> right= new ArrayList<>();

    public PSConfigNavigationBarItems()
    {
    }

    /**
     * Null lists add nothing: with left holding 2 items, middle null and right holding 1, the
     * count is 3.
     */
    public int getItemCount()
    {
        int size = 0;
        if(left != null)
            size += left.size();
        if(middle != null)
           size += middle.size();
        if(right != null)
             size += right.size();
        return  size;
    }

    public List<IConfigItem> getLeft()
    {
        return left;
    }

    public void setLeft(List<IConfigItem> left)
    {
        this.left = left;
    }

    public List<IConfigItem> getMiddle()
    {
        return middle;
    }

    public void setMiddle(List<IConfigItem> middle)
    {
        this.middle = middle;
    }

    public List<IConfigItem> getRight()
    {
        return right;
    }

    public void setRight(List<IConfigItem> right)
    {
        this.right = right;
    }

    public void addItem(List<IConfigItem> list, IConfigItem item, int position)
    {
        if(list != null)
        {
            // a negative or out-of-range position appends to the end
            if (position >= 0 && position < list.size())
            {
                // Inserting at an existing index moves the element there, and every element after
                // it, one place right; for a list of 3, position 1 puts the item second, while
                // position 3 equals the size and takes the append branch, which gives the same
                // result.
                list.add(position, item);
            }
            else
            {
                list.add(item);
            }
        }
    }


    public void addItem(List<IConfigItem> list, IConfigItem item)
    {
        this.addItem(list, item, -1);
    }

    /**
     * List.remove(Object) removes only the first element equal to item and leaves the list
     * unchanged if none matches; the caller is not told which happened.
     */
    public void removeItem(List<IConfigItem> list, IConfigItem item)
    {
        if(list != null)
            list.remove(item);
    }

    /**
     * A null entry inside any list makes the loop throw; that is caught and reported with this
     * class's tag, and the method then returns null instead of the images gathered so far.
     */
    public ArrayList<String> getCachableImages()
    {
        try
        {
            ArrayList<String> output = new ArrayList<>();

            List<IConfigItem> items = this.getLeft();
            if(items != null)
            {
                for (IConfigItem item : items)
                {
                    ArrayList<String> images = item.getCachableImages();
                    if(images != null)
                    {
                        output.addAll(images);
                    }
                }
            }

            items = this.getMiddle();
            if(items != null)
            {
                for (IConfigItem item : items)
                {
                    ArrayList<String> images = item.getCachableImages();
                    if(images != null)
                    {
                        output.addAll(images);
                    }
                }
            }

            items = this.getRight();
            if(items != null)
            {
                for (IConfigItem item : items)
                {
                    ArrayList<String> images = item.getCachableImages();
                    if(images != null)
                    {
                        output.addAll(images);
                    }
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
