/*
 * Declares a registry of replaceable Class objects for screens and readers, each with a paired
 * getter and setter, plus integer request codes kept per string key.
 */
package com.sollario.reader_sdk.component.misc;

public interface IClassManager {
    Class getDownloadsClass();

    void setDownloadsClass(final Class downloadClass);

    /**
     * In PSClassManager, this getter and the popups, reader and reader-activity getters fall back
     * to defaults, while the others may return null.
     */
    Class getPopupActivityClass();

    void setPopupActivityClass(final Class popupActivityClass);

    Class getSavedPopupsClass();

    void setSavedPopupsClass(final Class savedPopupsClass);

    Class getPageBrowserClass();

    void setPageBrowserClass(final Class pageBrowserClass);

    Class getSearchClass();

    void setSearchClass(final Class searchClass);

    Class getArchiveClass();

    void setArchiveClass(final Class archiveClass);

    Class getBookmarksClass();

    void setBookmarksClass(final Class bookmarksClass);

    Class getPopupsClass();

    void setPopupsClass(Class popupsClass);

    Class getReaderClass();

    void setReaderClass(Class readerClass);

    Class getReaderActivityClass();

    void setReaderActivityClass(Class readerActivityClass);

    /**
     * PSClassManager returns -1 when the key is empty or has no stored code.
     */
    int getClassRequestCode(String key);

    void setClassRequestCode(String key, int requestCode);
}
