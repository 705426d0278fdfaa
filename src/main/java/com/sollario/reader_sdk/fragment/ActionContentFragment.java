/*
 * Adds action handling to a content fragment by registering it as an observer of the shared action
 * manager. It is added after creation, enabled on resume and whenever it becomes visible to the
 * user, disabled on pause and when hidden, and removed when the view is destroyed. handleAction
 * deals with one action name itself and reports any other as not handled, leaving subclasses to
 * extend it.
 */
package com.sollario.reader_sdk.fragment;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.action.IActionListener;
import com.sollario.reader_sdk.component.action.IActionManager;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.IContent;

public abstract class ActionContentFragment<T extends IContent> extends BaseContentFragment<T> implements IActionListener {
    private static final String TAG = ActionContentFragment.class.getSimpleName();

    /**
     * Returns true only for a NOT_SUPPORTED action while the fragment is usable(). A null action,
     * any other name, or an exception during handling gives false.
     */
    @Override
    public boolean handleAction(final Action action) {
        boolean handled = false;
        if (action != null) {
            try {
                Action.ActionName actionName = action.getName();
                action.getParams();
                switch (actionName) {
                    case NOT_SUPPORTED:
                        // The handler is given getActivity(), so it is invoked only while usable()
                        // holds; otherwise the action counts as not handled.
                        handled = usable();
                        if (handled) {
                            ReaderManagerInstance.getInstance().getActionManager().handleNotSupported(getActivity(), action);
                        }
                        break;
                    default:
                        break;
                }
            }catch (Throwable e){
                ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                ce.setInternalException(e);
                ReaderManager.reportError(ce);
            }

        }
        return handled;
    }

    @Override
    protected void doPostOnCreate(boolean restoreCalled) {
        super.doPostOnCreate(restoreCalled);
        try {
            IActionManager actionManager = ReaderManagerInstance.getInstance().getActionManager();
            if (actionManager != null) {
                // Registration happens here, and the resume, pause and visibility hooks below
                // switch the same observer on and off with enableObserver and disableObserver.
                actionManager.addObserver(this);
            }
        }catch (Throwable t){
            ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            e.setInternalException(t);
            ReaderManager.reportError(e);
        }
    }

    @Override
    protected void doOnPostResume(boolean restoreCalled) {
        super.doOnPostResume(restoreCalled);
        try {
            IActionManager actionManager = ReaderManagerInstance.getInstance().getActionManager();
            if (actionManager != null) {
                actionManager.enableObserver(this);
            }
        }catch (Throwable t){
            ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            e.setInternalException(t);
            ReaderManager.reportError(e);
        }
    }

    @Override
    public void onPause() {
        try {
            IActionManager actionManager = ReaderManagerInstance.getInstance().getActionManager();
            if (actionManager != null) {
                // Disabling before super.onPause() switches the observer off at the very start of
                // the pause.
                actionManager.disableObserver(this);
            }
        }catch (Throwable t){
            ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            e.setInternalException(t);
            ReaderManager.reportError(e);
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        try {
            IActionManager actionManager = ReaderManagerInstance.getInstance().getActionManager();
            if (actionManager != null) {
                // Removal happens before super.onDestroyView(), while the view still exists;
                // doPostOnCreate adds the observer again on a later creation.
                actionManager.removeObserver(this);
            }
        }catch (Throwable t){
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Visibility hints arrive independently of resume and pause, so the observer is enabled or
        // disabled to match the hint as well.
        super.setUserVisibleHint(isVisibleToUser);
        try {
            IActionManager actionManager = ReaderManagerInstance.getInstance().getActionManager();
            if (actionManager != null) {
                if (isVisibleToUser) {
                    actionManager.enableObserver(this);
                }else{
                    actionManager.disableObserver(this);
                }
            }
        }catch (Throwable t){
            ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            e.setInternalException(t);
            ReaderManager.reportError(e);
        }
    }
}
