/*
 * Describes a navigation bar's config: its item set and settings, helpers that add an item to a
 * list the caller passes (optionally at a position) or remove one from it, and its cachable-image
 * strings.
 */
package com.sollario.reader_sdk.component.object.config;

import java.util.ArrayList;
import java.util.List;

public interface IConfigNavigationBar {
    PSConfigNavigationBarItems getItems();

    void setItems(PSConfigNavigationBarItems items);

    PSConfigNavigationBarSettings getSettings();

    void setSettings(PSConfigNavigationBarSettings settings);

    void addItem(List<IConfigItem> list, IConfigItem item);

    void addItem(List<IConfigItem> list, IConfigItem item, int position);

    void removeItem(List<IConfigItem> list, IConfigItem item);

    ArrayList<String> getCachableImages();
}
