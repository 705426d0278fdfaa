package com.sollario.reader_sdk.component.security;

import com.sollario.reader_sdk.IReaderManager;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.content.BaseManager;
import com.sollario.reader_sdk.component.listener.Listeners;
import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.ContentException;

/**
 * The SDK's default security manager: editions and pages are open to every reader (as PSAccessManager.hasAccess),
 * so each check succeeds and no page is locked. Apps with paid content replace it via getNewSecurityManager.
 */
public class PSSecurityManager extends BaseManager implements ISecurityManager {

    private static final String TAG = "PS_PSSecurityManager";

    public PSSecurityManager(final IReaderManager readerManager) {
        super(readerManager);
    }

    @Override
    public void init(final Listeners.SimpleResult<Boolean> listener) {
        try {
            if (listener != null) listener.result(true);
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    @Override
    public void allowEditionAccess(final String editionGuid, final ISecurityCheckListener listener) {
        if (listener != null) listener.success();
    }

    @Override
    public void allowPageAccess(final String publicationGuid, final String editionGuid, final String pageId, final ISecurityCheckListener listener) {
        if (listener != null) listener.success();
    }

    @Override
    public boolean isPageLocked(final BaseReaderPage page) {
        return false;
    }
}
