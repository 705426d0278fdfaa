/*
 * Holds a menu's items grouped under string keys, plus its settings and an optional header and
 * footer bar. The no-key getItems and setItems both go through getDefaultKey, so they read and
 * write the same map entry, and the map is created on first write. getCachableImages gathers image
 * URLs from the default-key items, then the settings, the header and the footer, in that order.
 */
package com.sollario.reader_sdk.component.object.config;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PSConfigMenu implements IConfigMenu, Serializable {
    private static final String TAG = PSConfigMenu.class.getSimpleName();

    /**
     * Created lazily by setItems. Until then, getItems returns a fresh empty list.
     */
    public Map<String, List<IConfigItem>> itemMap;
    public PSConfigMenuSettings settings;
    public IConfigNavigationBar header;
    public IConfigNavigationBar footer;

    @Override
    public List<IConfigItem> getItems() {
        return getItems(getDefaultKey());
    }

    @Override
    public void setItems(final List<IConfigItem> items) {
        setItems(getDefaultKey(), items);
    }

    @Override
    public void setItems(final String key, final List<IConfigItem> items) {
        if (null == this.itemMap) {
            this.itemMap = new HashMap<String, List<IConfigItem>>();
        }

        itemMap.put(key, items);
    }

    /**
     * A null map gives a new empty list that is not stored. A map without this key gives null, so
     * callers still need a null check.
     */
    @Override
    public List<IConfigItem> getItems(final String key) {
        if(null != itemMap) {
            return this.itemMap.get(key);
        }

        return new ArrayList<IConfigItem>();
    }

    @Override
    public Map<String, List<IConfigItem>> getItemMap() {
        return this.itemMap;
    }

    @Override
    public PSConfigMenuSettings getSettings() {
        return this.settings;
    }

    @Override
    public void setSettings(final PSConfigMenuSettings settings) {
        this.settings = settings;
    }

    @Override
    public IConfigNavigationBar getHeader() {
        return this.header;
    }

    @Override
    public void setHeader(IConfigNavigationBar navigationBar) {
        this.header = navigationBar;
    }

    @Override
    public IConfigNavigationBar getFooter() {
        return this.footer;
    }

    @Override
    public void setFooter(final IConfigNavigationBar navigationBar) {
        this.footer = navigationBar;
    }

    @Override
    public String getDefaultKey() {
        return "";
    }

    @Override
    public ArrayList<String> getCachableImages() {

        ArrayList<String> images = new ArrayList<>();

        try {
            if (null != getItems()) {
                List<String> imagesContainer = new ArrayList<>();
                // Only the default-key list is read, so lists under other keys add no images. A
                // null item throws, which skips every later step. Because of the staging list,
                // none of this list's images reach the result in that case.
                for (IConfigItem item : getItems()) {

                    List<String> itemImages = item.getCachableImages();
                    if (null != itemImages) {
                        imagesContainer.addAll(itemImages);
                    }

                }
                images.addAll(imagesContainer);
            }

            if (null != getSettings()) {
                List<String> cachableImage = getSettings().getCachableImages();
                if (null != cachableImage) {
                    images.addAll(cachableImage);
                }
            }

            if (null != getHeader()) {
                List<String> cachableImage = getHeader().getCachableImages();
                if (null != cachableImage) {
                    images.addAll(cachableImage);
                }
            }

            if (null != getFooter()) {
                List<String> cachableImage = getFooter().getCachableImages();
                if (null != cachableImage) {
                    images.addAll(cachableImage);
                }
            }

        } catch (Throwable e) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION,TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }

        // Also runs after a caught failure, so the result is never null. It may hold only what was
        // gathered before the error.
        images.trimToSize();

        return images;
    }
}
