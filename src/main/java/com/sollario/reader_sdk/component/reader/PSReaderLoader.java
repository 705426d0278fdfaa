/*
 * Extends ReaderLoader so that loading an edition first asks an ISecurityManager whether the
 * edition's guid may be opened. With no security manager it loads straight through the parent. On
 * approval the complete edition is loaded, and on refusal the ContentException goes to the
 * caller's listener. Every throwable here is reported through ReaderManager instead of being
 * thrown to the caller.
 */
package com.sollario.reader_sdk.component.reader;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.sollario.reader_sdk.IReaderManager;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.content.ContentOptions;
import com.sollario.reader_sdk.component.listener.ReaderLoadListener;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.PageCollection;
import com.sollario.reader_sdk.component.security.ISecurityCheckListener;
import com.sollario.reader_sdk.component.security.ISecurityManager;

public class PSReaderLoader extends ReaderLoader {

    /**
     * May be null, which turns the access check off.
     */
    protected ISecurityManager mSecurityManager;

    public PSReaderLoader(IReaderManager readerManager, ISecurityManager securityManager) {
        super(readerManager);
        mSecurityManager = securityManager;
    }

    @Override
    public void loadEdition(final Context context, final AppCompatActivity readerContainer,
                            FragmentManager fragmentManager, final PageCollection edition,
                            final ContentOptions options, final ReaderLoadListener loadListener) {
        try {
            if (mSecurityManager == null) {
                super.loadEdition(context, readerContainer, fragmentManager, edition, options, loadListener);
            } else {
                //Let security manager figure out whether we should proceed to load the reader...
                mSecurityManager.allowEditionAccess(edition.getEditionGuid(), new ISecurityCheckListener() {
                    @Override
                    public void success() {
                        // The callbacks have their own try blocks because the outer catch covers
                        // only what is thrown while allowEditionAccess runs, not a callback made
                        // later.
                        try {
                            // On approval the edition is loaded with loadCompleteEdition, not with
                            // the parent's loadEdition that is used when no security manager is
                            // set.
                            loadCompleteEdition(context, readerContainer, fragmentManager, edition, options, loadListener);
                        } catch (Throwable throwable) {
                            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, this.getClass().getSimpleName(), throwable));
                        }
                    }

                    @Override
                    public void failed(ContentException ex) {
                        try {
                            // With a null listener a refusal reaches no one.
                            if (loadListener != null) {
                                loadListener.failed(ex);
                            }
                        } catch (Throwable throwable) {
                            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, this.getClass().getSimpleName(), throwable));
                        }
                    }
                });
            }
        } catch (Throwable throwable) {
            // A null edition throws while its guid is read and ends up in this catch, so the
            // listener is not told.
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, this.getClass().getSimpleName(), throwable));
        }
    }
}
