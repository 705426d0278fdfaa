/*
 * Holds the top-level reader configuration as public fields, also reachable through getters.
 * Per-screen settings sit beside defaults, edition rules, a template frame and display flags.
 * getCachableImages gathers the image strings of each configured screen into one list, and
 * getParentId ties the config to the reader's unique id.
 */
package com.sollario.reader_sdk.component.object.config;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.BaseContent;
import com.sollario.reader_sdk.component.object.content.ContentException;

import java.util.ArrayList;

public class PSConfig extends BaseContent {

    private static final String TAG = PSConfig.class.getSimpleName();

    public PSConfigGenericView archive;
    public PSConfigGenericView bookmarks;
    public PSConfigGenericView downloads;
    public PSConfigDefaults defaults;
    public PSConfigGenericView pageBrowser;
    /**
     * PSConfigGenericReader is passed to listImages, which takes a PSConfigGenericView, so it is a
     * subtype of that view config.
     */
    public PSConfigGenericReader reader;
    public PSConfigGenericView search;
    public PSConfigGenericReader articles;
    public boolean isRightToLeft;
    public boolean allowScreenshots;
    /**
     * This is the only flag whose default is true; the other booleans start false.
     */
    public boolean jumpToPage = true;
    public boolean useSectionPageNumbering;
    public boolean usePageDisplayName;
    public boolean showToasts;
    public boolean forceDoublePageMode;
    public boolean forceSinglePageMode;
    public PSConfigEditionRules mEditionRules;
    public PSConfigTemplateFrame mTemplateFrameConfig;

    public PSConfig() {
        super();
    }

    public PSConfigGenericView getArchive() {
        return archive;
    }

    public PSConfigGenericView getBookmarks() {
        return bookmarks;
    }

    public PSConfigGenericView getDownloads() {
        return downloads;
    }

    public PSConfigDefaults getDefaults() {
        return defaults;
    }

    public PSConfigGenericView getPageBrowser() {
        return pageBrowser;
    }

    @Override
    public String getParentId() {
        // This requires a non-null reader, since the id is taken from it without a check.
        return getReader().getUniqueId();
    }

    public PSConfigGenericReader getReader() {
        return reader;
    }

    public PSConfigGenericView getSearch() {
        return search;
    }

    public PSConfigGenericReader getArticles() {
        return articles;
    }

    public boolean isRightToLeft() {
        return isRightToLeft;
    }

    public void setRightToLeft(boolean rightToLeft) {
        isRightToLeft = rightToLeft;
    }

    public boolean allowScreenshots() {
        return allowScreenshots;
    }

    public void setAllowScreenshots(final boolean allowScreenshots) {
        this.allowScreenshots = allowScreenshots;
    }

    public boolean isJumpToPage() {
        return jumpToPage;
    }

    public void setJumpToPage(boolean jumpToPage) {
        this.jumpToPage = jumpToPage;
    }

    public boolean isForceDoublePageMode() {
        return forceDoublePageMode;
    }

    public boolean isForceSinglePageMode() {
        return forceSinglePageMode;
    }

    public PSConfigEditionRules getEditionRules() {
        return mEditionRules;
    }

    public void setEditionRules(PSConfigEditionRules editionRules) {
        this.mEditionRules = editionRules;
    }

    public PSConfigTemplateFrame getTemplateFrameConfig() {
        return mTemplateFrameConfig;
    }

    public void setTemplateFrameConfig(PSConfigTemplateFrame templateFrameConfig) {
        this.mTemplateFrameConfig = templateFrameConfig;
    }

    /**
     * Screens are collected in a fixed order: archive, articles, bookmarks, downloads, page
     * browser, reader, search. Null screens and null lists are skipped and duplicates are kept, so
     * an image used on two screens appears twice.
     */
    public ArrayList<String> getCachableImages() {
        try {
            ArrayList<String> list = new ArrayList<String>();
            if (getArchive() != null) {
                ArrayList<String> items = listImages(getArchive());
                if (items != null) list.addAll(items);
            }
            if (getArticles() != null) {
                ArrayList<String> items = listImages(getArticles());
                if (items != null) list.addAll(items);
            }
            if (getBookmarks() != null) {
                ArrayList<String> items = listImages(getBookmarks());
                if (items != null) list.addAll(items);
            }
            if (getDownloads() != null) {
                ArrayList<String> items = listImages(getDownloads());
                if (items != null) list.addAll(items);
            }
            if (getPageBrowser() != null) {
                ArrayList<String> items = listImages(getPageBrowser());
                if (items != null) list.addAll(items);
            }
            if (getReader() != null) {
                ArrayList<String> items = listImages(getReader());
                if (items != null) list.addAll(items);
            }
            if (getSearch() != null) {
                ArrayList<String> items = listImages(getSearch());
                if (items != null) list.addAll(items);
            }
            if (getDefaults() != null) {

            }
            // Shrinks the backing array to the final size, since the list is returned and kept.
            list.trimToSize();
            return list;
        } catch (Throwable ex) {
            ContentException exc = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exc.setInternalException(ex);
            ReaderManager.reportError(exc);
        }
        // Reached only after an exception has been reported, so callers get null instead of a
        // partial list.
        return null;
    }

    /**
     * A null view gives null, and so does a view that throws once the error is reported;
     * getCachableImages skips both.
     */
    protected ArrayList<String> listImages(PSConfigGenericView view) {
        try {
            if (view != null) {
                return view.getCachableImages();
            }
        } catch (Throwable ex) {
            ContentException exc = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exc.setInternalException(ex);
            ReaderManager.reportError(exc);
        }
        return null;
    }
}
