/*
 * Wraps a plain list of items and joins, in list order, the image URLs each item reports.
 */
package com.sollario.reader_sdk.component.object.config;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PSConfigMenuItems implements Serializable {
    private static final String TAG = PSConfigMenuItems.class.getSimpleName();

    public List<IConfigItem> items;

    public List<IConfigItem> getItems() {
        return items;
    }

    public void setItems(List<IConfigItem> items) {
        this.items = items;
    }

    public ArrayList<String> getCachableImages(){

        try {
            List<IConfigItem> items = getItems();
            // A null or empty list, or a caught failure, gives null rather than an empty list.
            // Items that report null add nothing.
            if (items != null && items.size() > 0) {
                ArrayList<String> images = new ArrayList<>();
                for (IConfigItem item : items) {
                    ArrayList<String> itemImages = item.getCachableImages();
                    if (itemImages != null) {
                        images.addAll(itemImages);
                    }
                }
                images.trimToSize();
                return images;
            }
        } catch (Throwable e) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION,TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }

        return null;
    }

}
