/*
 * Configures a floating menu: it extends PSConfigMenu with one extra item, fab, and adds that
 * item's image strings to the menu's cachable images.
 */
package com.sollario.reader_sdk.component.object.config;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;

import java.util.ArrayList;

public class PSConfigFloatingMenu extends PSConfigMenu {

    private static final String TAG = PSConfigFloatingMenu.class.getSimpleName();
    public IConfigItem fab;

    public PSConfigFloatingMenu() {
        super();
    }

    public IConfigItem getFab() {
        return fab;
    }

    public void setFab(IConfigItem fab) {
        this.fab = fab;
    }

    @Override
    public ArrayList<String> getCachableImages() {
        // The parent result may be null. In that case a new list is built from the fab images
        // alone.
        ArrayList<String> list = super.getCachableImages();
        try {
            // If fab is null, the exception is reported and the list holds only the parent's
            // images, or is null if the parent returned null.
            ArrayList<String> items = getFab().getCachableImages();
            if (items != null && list == null) list = new ArrayList<String>(items);
            else if (items != null) list.addAll(items);
        } catch (Throwable ex) {
            ContentException exc = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exc.setInternalException(ex);
            ReaderManager.reportError(exc);
        }
        return list;
    }
}
