/*
 * Popup container whose layout and navigation setup come from the article reader config held by
 * the config manager. getLayout chooses between the overlay and the standard container layout
 * using the article settings. The header, footer, menu and floating menu getters each read the
 * same article config. A getter returns null when the config is absent or a lookup throws, and a
 * throw is reported through onContentException.
 */
package com.sollario.reader_sdk.activity.popups;

import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.component.object.config.IConfigMenu;
import com.sollario.reader_sdk.component.object.config.IConfigNavigationBar;
import com.sollario.reader_sdk.component.object.config.PSConfigFloatingMenu;
import com.sollario.reader_sdk.component.object.config.PSConfigGenericReader;
import com.sollario.reader_sdk.component.object.config.PSConfigGenericReaderSettings;
import com.sollario.reader_sdk.component.object.content.ContentException;

public class PSPopupContainerActivity extends PopupContainerActivity
{
    private static final String TAG = PSPopupContainerActivity.class.getSimpleName();

    @Override
    public int getLayout() {
        try
        {
            // Null settings give the overlay layout, and settings with navbarOverlayMode false
            // give the standard one. getConfigSettings runs twice here, and each call repeats the
            // lookup.
            if(getConfigSettings() == null || getConfigSettings().navbarOverlayMode)
            {
                return R.layout.psreader_container_activity_overlay;
            }
        }
        catch (Throwable ex)
        {
            // Errors here go to ReaderManager.reportError rather than onContentException. The
            // method then falls back to the standard layout.
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(ex);
            ReaderManager.reportError(contentException);
        }

        return R.layout.psreader_container_activity;
    }

    @Override
    protected IConfigNavigationBar getConfigHeaderNavBar() {
        try {
            // Throwable is caught, so any error from the manager chain, not just exceptions, ends
            // in a report and a null return.
            PSConfigGenericReader config = ReaderManagerInstance.getInstance().getConfigManager().getArticles();
            if (config != null) {
                return config.getHeader();
            }
        }
        catch (Throwable tr)
        {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, tr));
        }

        return null;
    }

    @Override
    protected IConfigNavigationBar getConfigFooterNavBar() {
        try {
            PSConfigGenericReader config = ReaderManagerInstance.getInstance().getConfigManager().getArticles();
            if (config != null) {
                return config.getFooter();
            }
        }
        catch (Throwable tr)
        {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, tr));
        }

        return null;
    }

    @Override
    protected IConfigMenu getConfigMenu() {
        try {
            PSConfigGenericReader config = ReaderManagerInstance.getInstance().getConfigManager().getArticles();
            if (config != null) {
                return config.getMenu();
            }
        }
        catch (Throwable tr)
        {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, tr));
        }

        return null;
    }

    @Override
    protected PSConfigFloatingMenu getConfigFloatingMenu() {
        try {
            PSConfigGenericReader config = ReaderManagerInstance.getInstance().getConfigManager().getArticles();
            if (config != null) {
                return config.getFloatingMenu();
            }
        }
        catch (Throwable tr)
        {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, tr));
        }

        return null;
    }

    @Override
    protected PSConfigGenericReaderSettings getConfigSettings() {
        try {
            // Reads the separate article settings rather than the article config the other getters
            // use. Absent settings and a failure both end in the null return below.
            PSConfigGenericReaderSettings config = ReaderManagerInstance.getInstance().getConfigManager().getArticleSettings();
            if (config != null) {
                return config;
            }
        }
        catch (Throwable tr)
        {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, tr));
        }

        return null;
    }

    @Override
    public void loadContent() {
        // Only delegates to the parent, as onDestroy does too.
        super.loadContent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
