/*
 * Describes a configured menu: one list of config items plus lists kept under string keys
 * (getItemMap exposes those), menu settings, a header and a footer navigation bar, a default key,
 * and the strings getCachableImages collects.
 */
package com.sollario.reader_sdk.component.object.config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface IConfigMenu {
    List<IConfigItem> getItems();

    List<IConfigItem> getItems(String key);

    void setItems(List<IConfigItem> items);

    void setItems(String key, List<IConfigItem> items);

    Map<String, List<IConfigItem>> getItemMap();

    PSConfigMenuSettings getSettings();

    void setSettings(PSConfigMenuSettings settings);

    IConfigNavigationBar getHeader();

    void setHeader(IConfigNavigationBar navigationBar);

    IConfigNavigationBar getFooter();

    void setFooter(IConfigNavigationBar navigationBar);

    String getDefaultKey();

    ArrayList<String> getCachableImages();
}
