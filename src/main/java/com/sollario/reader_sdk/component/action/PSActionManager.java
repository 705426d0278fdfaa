/*
 * Keeps an ordered set of action observers and delivers each notified action to those that are
 * enabled, or to all of them when the action forces notification. Registration and enablement are
 * separate: addObserver only puts an observer in the set, and it receives nothing until
 * enableObserver marks it enabled. While a notify pass iterates the set, adds and removals are
 * queued in a side map and applied when the outermost pass finishes. Most methods catch any
 * Throwable and pass it to ReaderManager.reportError instead of letting it reach the caller.
 */
package com.sollario.reader_sdk.component.action;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.sollario.reader_sdk.IReaderManager;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.content.BaseManager;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.util.PSUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class PSActionManager extends BaseManager implements IActionManager {

    private static final String TAG = "PS_" + PSActionManager.class.getSimpleName();
    /**
     * The latest ReaderActionListener added or enabled; notify lets it add parameters to each
     * action before any observer receives it.
     */
    private ReaderActionListener mReaderActionObserver;
    //region Member Variables

    private volatile boolean mNotifying = false;

    /**
     * Insertion-ordered, so observers are notified in the order they were added. The volatile
     * mNotifying above is true while a notify pass iterates this set, and add and remove check it
     * so they queue changes instead.
     */
    private final Set<IActionListener> mObservers = new LinkedHashSet<>();
    /**
     * Enabled flag per observer; an observer missing here counts as disabled.
     */
    private final HashMap<IActionListener, Boolean> mEnabledObservers = new HashMap<>();
    /**
     * Changes requested during a notify pass: true queues an add and false a removal. A later
     * request for the same observer replaces the earlier one.
     */
    private final HashMap<IActionListener, Boolean> mModifiedObservers = new HashMap<>();

    //endregion

    //region Constructor
    public PSActionManager(final IReaderManager readerManager) {
        super(readerManager);
    }

    //endregion

    //region IActionManager Overrides
    @Override
    public synchronized void addObserver(final IActionListener observerToAdd) {
        try {
            // Queued while notifying because adding to mObservers during its iteration would end
            // the loop with a ConcurrentModificationException.
            if (mNotifying) {
                mModifiedObservers.put(observerToAdd, true);
            } else if (mObservers != null) {
                mObservers.add(observerToAdd);
            }
            // Done at once, even when the add itself is queued.
            if(observerToAdd instanceof ReaderActionListener){
                mReaderActionObserver = (ReaderActionListener)observerToAdd;
            }
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    @Override
    public synchronized void disableObserver(final IActionListener observerToDisable) {
        try {
            enableObserver(observerToDisable, false);
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    @Override
    public synchronized void enableObserver(final IActionListener observerToEnable, final boolean enabled) {
        if (observerToEnable != null) {
            try {
                // Only records the flag, and the observer need not be in mObservers. Nothing is
                // queued even during a notify pass, so the change applies to observers not yet
                // reached in the current pass.
                mEnabledObservers.put(observerToEnable, enabled);
                // Also runs when disabling, since disableObserver comes through here with false,
                // so disabling a ReaderActionListener still makes it the reader observer.
                if(observerToEnable instanceof ReaderActionListener){
                    mReaderActionObserver = (ReaderActionListener)observerToEnable;
                }
            } catch (Throwable e) {
                ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                contentException.setInternalException(e);
                ReaderManager.reportError(contentException);
            }
        }
    }

    @Override
    public synchronized void enableObserver(final IActionListener observerToEnable) {
        try {
            enableObserver(observerToEnable, true);
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }


    @Override
    public Set<IActionListener> getObservers() {
        // Returns the internal set itself, so callers see later changes and iterate it without
        // this object's lock.
        return mObservers;
    }

    @Override
    public View.OnClickListener getOnActionClickedListener(final Action action) {
        View.OnClickListener clickListener = null;
        if (action != null) {
            try {
                if (action.getName() != null) {
                    // The listener captures the action and notifies it on each click; a null
                    // action or name gives a null listener.
                    clickListener = v -> notify(action);
                }
            } catch (Throwable e) {
                ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                contentException.setInternalException(e);
                ReaderManager.reportError(contentException);
            }
        }
        return clickListener;
    }

    @Override
    public void handleNotSupported(final Context context, final Action action) {
        if (action != null) {
            try {
                Action.ActionName actionName = action.getName();
                // The toast needs both a context and a debug build. The log line is written either
                // way and shows the config name that NOT_SUPPORTED was given when the action was
                // built.
                if (PSUtils.isDebug() && context != null) {
                    PSUtils.displayToast(context, actionName.getConfigName() + " not supported");
                }
                Log.d(TAG, "Action not found: " + actionName.getConfigName());
            } catch (Throwable e) {
                ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                contentException.setInternalException(e);
                ReaderManager.reportError(contentException);
            }
        }
    }

    @Override
    public void handleNotSupported(final Action action) {
        try {
            handleNotSupported(null, action);
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    @Override
    public synchronized boolean isEnabled(final IActionListener observerToEnable) {
        if (mEnabledObservers != null && observerToEnable != null) {
            try {
                Boolean enabled = mEnabledObservers.get(observerToEnable);
                // Unknown or null observers report false.
                return enabled == null ? false : enabled;
            } catch (Throwable e) {
                ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                contentException.setInternalException(e);
                ReaderManager.reportError(contentException);
            }
        }
        return false;
    }

    @Override
    public synchronized void notify(final Action action) {
        // Saved so that a nested notify from an observer's handleAction on the same thread (the
        // lock is reentrant) leaves queued changes to the outer pass. The finally block restores
        // the flag.
        final boolean wasNotifying = mNotifying;
        try {
            if (mObservers != null && mObservers.size() > 0) {
                mNotifying = true;
                // Runs before the loop, so every observer sees the parameters it adds.
                if(mReaderActionObserver != null){
                    mReaderActionObserver.addParams(action);
                }
                for (IActionListener observer : mObservers) {
                    notify(observer, action);
                }
                // Apply the additions and removals queued while observers were being notified
                if (!wasNotifying) {
                    // Cleared before applying the queue so that addObserver and removeObserver
                    // change the set directly instead of queuing into the map being iterated.
                    mNotifying = false;
                    for (Map.Entry<IActionListener, Boolean> item : mModifiedObservers.entrySet()) {
                        IActionListener curObserver = item.getKey();
                        // An observer added mid-pass also gets the current action, provided it is
                        // enabled or the action forces notification.
                        if (item.getValue()) {
                            addObserver(curObserver);
                            notify(curObserver, action);
                        } else {
                            removeObserver(curObserver);
                        }
                    }
                    mModifiedObservers.clear();
                }
            }
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        } finally {
            mNotifying = wasNotifying;
        }
    }

    public synchronized void notify(final IActionListener observer, final Action action) {
        try {
            // Each delivery has its own catch, so an observer that throws is reported and the loop
            // moves on to the next one.
            if (isEnabled(observer) || action.isForceNotify()) {
                observer.handleAction(action);
            }
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    @Override
    public synchronized void removeAllObservers() {
        try {
            if (mObservers != null) {
                // Iterates a copy because removeObserver removes from mObservers; during a notify
                // pass the removals are queued instead.
                for (IActionListener observer : new ArrayList<>(mObservers)) {
                    removeObserver(observer);
                }
            }
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    @Override
    public synchronized void removeObserver(final IActionListener observer) {
        try {
            if (mNotifying) {
                // Only the set removal is queued. The enabled flag is dropped at once, so the
                // observer is skipped for the rest of the pass unless the action forces
                // notification.
                mModifiedObservers.put(observer, false);
            } else if (mObservers != null) {
                mObservers.remove(observer);
            }
            if (mEnabledObservers != null) {
                mEnabledObservers.remove(observer);
            }
            removeReaderActionObserver(observer);
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }
    protected void removeReaderActionObserver(final IActionListener observerToRemove){
        try {
            if(observerToRemove == mReaderActionObserver){
                mReaderActionObserver = null;
            }
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    @Override
    public Action.ActionName translateSystemActionToUserAction(final Action systemAction) {
        Action.ActionName actionName = null;
        try {
            // An action with a config name is already a user action and is returned unchanged.
            // System events map to the user action they report on, e.g. BOOKMARK_REMOVED gives
            // ADD_BOOKMARK and PAGE_DELETED gives DOWNLOAD_PAGE. Any other system name gives null.
            Action.ActionName systemActionName = systemAction.getName();
            if (!TextUtils.isEmpty(systemActionName.getConfigName())) {
                actionName = systemActionName;
            } else {
                switch(systemActionName){
                    case DOWNLOAD_EDITION_STARTED:
                    case DOWNLOAD_EDITION_FINISHED:
                    case DOWNLOAD_EDITION_FAILED:
                    case DELETED_EDITION:
                        actionName = Action.ActionName.DOWNLOAD_EDITION;
                        break;
                    case BOOKMARK_ADDED:
                    case BOOKMARK_REMOVED:
                        actionName = Action.ActionName.ADD_BOOKMARK;
                        break;
                    case PAGE_SAVED:
                    case PAGE_DELETED:
                        actionName = Action.ActionName.DOWNLOAD_PAGE;
                        break;
                    case UPDATED_FIT_TO_WIDTH:
                        actionName = Action.ActionName.TOGGLE_FIT_TO_WIDTH;
                        break;
                }
            }
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
        return actionName;
    }

    @Override
    public boolean isObserving(final IActionListener listener) {
        // Checks set membership only, not the enabled flag; an observer whose add is queued during
        // a pass is not yet counted.
        return getObservers().contains(listener);
    }
    //endregion
}
