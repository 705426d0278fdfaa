/*
 * Configures a single screen: its menu, floating menu, settings, header and footer bars.
 * getCachableImages merges the image strings of menu, floating menu, header and footer into one
 * list in that order; settings adds none. The class is Serializable, which only succeeds if the
 * objects held in its fields are serializable too.
 */
package com.sollario.reader_sdk.component.object.config;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;

import java.io.Serializable;
import java.util.ArrayList;

public class PSConfigGenericView implements Serializable {

    private static final String TAG = PSConfigGenericView.class.getSimpleName();
    /**
     * Fields are public as well as having accessors. getCachableImages reads through the getters,
     * so a subclass overriding them changes what is collected.
     */
    public IConfigMenu menu;
    public PSConfigFloatingMenu floatingMenu;
    public PSConfigGenericViewSettings settings;
    public IConfigNavigationBar header;
    public IConfigNavigationBar footer;

    public PSConfigGenericView() {
    }

    public IConfigMenu getMenu() {
        return menu;
    }

    public void setMenu(IConfigMenu menu) {
        this.menu = menu;
    }

    public PSConfigFloatingMenu getFloatingMenu() {
        return floatingMenu;
    }

    public void setFloatingMenu(PSConfigFloatingMenu floatingMenu) {
        this.floatingMenu = floatingMenu;
    }

    public PSConfigGenericViewSettings getSettings() {
        return settings;
    }

    public void setSettings(PSConfigGenericViewSettings settings) {
        this.settings = settings;
    }

    public IConfigNavigationBar getHeader() {
        return header;
    }

    public void setHeader(IConfigNavigationBar header) {
        this.header = header;
    }

    public IConfigNavigationBar getFooter() {
        return footer;
    }

    public void setFooter(IConfigNavigationBar footer) {
        this.footer = footer;
    }

    /**
     * Null parts and null lists are skipped and duplicates are kept, so the result is an empty
     * list when nothing is configured. Null is returned only after an exception has been reported.
     */
    public ArrayList<String> getCachableImages() {
        try {
            ArrayList<String> list = new ArrayList<String>();
            if (getMenu() != null) {
                ArrayList<String> items = getMenu().getCachableImages();
                if (items != null) list.addAll(items);
            }
            if (getFloatingMenu() != null) {
                ArrayList<String> items = getFloatingMenu().getCachableImages();
                if (items != null) list.addAll(items);
            }
            if (getHeader() != null) {
                ArrayList<String> items = getHeader().getCachableImages();
                if (items != null) list.addAll(items);
            }
            if (getFooter() != null) {
                ArrayList<String> items = getFooter().getCachableImages();
                if (items != null) list.addAll(items);
            }
            // Cuts spare capacity, since the list is handed on to be merged into the config-wide
            // list.
            list.trimToSize();
            return list;
        } catch (Throwable ex) {
            ContentException exc = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exc.setInternalException(ex);
            ReaderManager.reportError(exc);
        }
        return null;
    }
}
