/*
 * Removes downloaded editions whose dd/MM/yyyy date lies more than a stored number of days in the
 * past, using on/off and day-count settings kept in a private SharedPreferences file. cleanUp
 * reloads those settings, gathers candidate editions through two chained database queries on the
 * content manager and hands them to cleanUpDownloadedEditions. That method fills the shared
 * mDeletedEditions stack. deleteEditions then removes the queued editions through the edition
 * manager one at a time, each removal's callback starting the next, and answers the listener once
 * the stack is empty. Failures are caught and reported through ReaderManager.reportError instead
 * of being thrown.
 */
package com.sollario.reader_sdk.component.automation;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.sollario.reader_sdk.IReaderManager;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.component.content.BaseManager;
import com.sollario.reader_sdk.component.content.ContentOptions;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.listener.Listeners;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.IContent;
import com.sollario.reader_sdk.component.object.content.PageCollection;
import com.sollario.reader_sdk.util.Consts;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Stack;

/**
 * Deletes downloaded editions whose date is older than the configured number of days.
 */
public class PSAutoCleaner extends BaseManager implements IAutoCleaner {

    protected final static String TAG = "PSAutoCleaner";

    /**
     * Name of the preferences file; the after-days subclass stores its timestamp in this same
     * file.
     */
    protected final static String FILE_AUTO_CLEANER = "autoCleanupSettings";
    protected final static String ARGS_DAYS = "days";
    protected final static String ARGS_ENABLED = "isEnabled";

    /**
     * Age limit in days. -1 means unset and stops cleanUp and cleanUpDownloadedEditions from
     * acting. 0 makes every edition dated today or earlier old enough, because checkDate is then
     * the current moment.
     */
    protected int mDays = -1;
    protected boolean isEnabled = false;

    /**
     * Editions collected by cleanUp from both queries; a new list is made on each cleanUp run, so
     * results from an earlier run are not reused.
     */
    protected ArrayList<PageCollection> mDeletionTargets;
    /**
     * Editions waiting for removal, shared with the subclass and drained by deleteEditions with
     * pop, so the last edition added is removed first.
     */
    protected Stack<PageCollection> mDeletedEditions = new Stack<>();

    public PSAutoCleaner(final IReaderManager readerManager) {
        super(readerManager);
    }

    /**
     * Loads the settings. The day count is read only when the stored flag is on, so a disabled
     * cleaner keeps whatever mDays it already held in memory. A failure is reported and leaves the
     * fields as far as they were set.
     */
    @Override
    public void readCleanUpSettings(Context context) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(FILE_AUTO_CLEANER, Context.MODE_PRIVATE);

            isEnabled = prefs.getBoolean(ARGS_ENABLED, false);
            if (isEnabled) {
                mDays = prefs.getInt(ARGS_DAYS, -1);
            }
        } catch (Throwable t) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
    }

    @Override
    public void writeCleanUpSettings(Context context) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(FILE_AUTO_CLEANER, Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = prefs.edit();

            edit.putBoolean(ARGS_ENABLED, isEnabled);
            edit.putInt(ARGS_DAYS, mDays);

            // commit writes synchronously and its boolean result is not checked; a failure only
            // surfaces if it throws.
            edit.commit();
        } catch (Throwable t) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
    }

    /**
     * Runs a full cleanup from stored settings. When disabled or with no day count, the listener
     * gets true at once. Otherwise editions from the first query and PageCollection results of a
     * template-page query are passed on for date checks. If the first query fails, nothing is
     * deleted and the listener gets false.
     */
    @Override
    public void cleanUp(final Listeners.SimpleResult<Boolean> listener) {
        try {
            // Reading from preferences here means settings just saved by setPurgeTimeInDays, or by
            // another instance, apply to this run.
            readCleanUpSettings(ReaderManagerInstance.getInstance().getApplicationContext());
            if (isEnabled && mDays != -1) {
                mDeletionTargets = new ArrayList<>();
                ReaderManagerInstance.getInstance().getContentManager().getEditionListFromDb(true, new IContentManager.IContentListListener<List<PageCollection>>() {
                    @Override
                    public void deliverContent(List<PageCollection> pubList) {
                        try {
                            mDeletionTargets.addAll(pubList);

                            // The second query asks only for pages of type "template"; results
                            // that are not PageCollection are dropped before being added to the
                            // targets.
                            ContentOptions options = new ContentOptions();
                            options.pageType = "template";
                            ReaderManagerInstance.getInstance().getContentManager().getEditionListFromDb(null, true, new IContentManager.IContentListListener<List<IContent>>() {
                                @Override
                                public void deliverContent(List<IContent> pubList) {
                                    try {
                                        for (IContent c : pubList) {
                                            if (c instanceof PageCollection) {
                                                mDeletionTargets.add((PageCollection) c);
                                            }
                                        }

                                        cleanUpDownloadedEditions(mDeletionTargets, listener);
                                    } catch (Throwable t) {
                                        ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                                        ce.setInternalException(t);
                                        ReaderManager.reportError(ce);
                                    }
                                }

                                @Override
                                public void failed(ContentException exception) {
                                    // A failed template query does not stop cleanup; it goes ahead
                                    // with the editions the first query delivered.
                                    try {
                                        cleanUpDownloadedEditions(mDeletionTargets, listener);
                                    } catch (Throwable t) {
                                        ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                                        ce.setInternalException(t);
                                        ReaderManager.reportError(ce);
                                    }
                                }
                            }, options);
                        } catch (Throwable t) {
                            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                            ce.setInternalException(t);
                            ReaderManager.reportError(ce);
                        }
                    }

                    @Override
                    public void failed(ContentException exception) {
                        try {
                            if (listener != null) {
                                listener.result(false);
                            }
                        } catch (Throwable t) {
                            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                            ce.setInternalException(t);
                            ReaderManager.reportError(ce);
                        }
                    }
                });
            } else {
                if (listener != null) {
                    listener.result(true);
                }
            }
        } catch (Throwable t) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);

            if (listener != null) {
                listener.result(false);
            }
        }
    }

    /**
     * Queues each edition whose date parses and lies before the cutoff, then starts
     * deleteEditions, or answers true when nothing qualifies or the list is null or empty. It acts
     * only when enabled with a day count other than -1.
     */
    @Override
    public void cleanUpDownloadedEditions(List<? extends PageCollection> editions, final Listeners.SimpleResult<Boolean> listener) {
        try {
            if (isEnabled && mDays != -1) {
                if (editions != null && editions.size() > 0) {
                    // Check to see if we want to clean any editions up
                    Calendar editionDate = Calendar.getInstance();
                    // checkDate is now minus mDays and keeps the current time of day, while parsed
                    // dates fall at midnight. With mDays 7, an edition dated exactly seven days
                    // ago is before checkDate and is queued, while one dated six days ago is kept.
                    Calendar checkDate = Calendar.getInstance();
                    if (mDays > 0) {
                        checkDate.add(Calendar.DAY_OF_MONTH, -mDays);
                    }

                    for (PageCollection edition : editions) {
                        String dString = edition.getDate();
                        if (!TextUtils.isEmpty(dString)) {
                            // Dates are read as day/month/year in the default locale. An empty or
                            // unparseable date leaves the edition out rather than failing the run.
                            SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
                            Date parsed = null;
                            try {
                                parsed = format.parse(dString);
                            } catch (ParseException e) {
                                Log.w(TAG, "Skipping edition with unparseable date: " + dString);
                            }
                            if (parsed != null) {
                                editionDate.setTime(parsed);
                                if (editionDate.before(checkDate)) {
                                    // Entries go onto the shared stack, which is never cleared
                                    // here. An edition listed twice is queued twice, and anything
                                    // left from an earlier run stays queued.
                                    mDeletedEditions.add(edition);
                                }
                            }
                        }
                    }

                    if (mDeletedEditions.size() > 0) {
                        Log.w(TAG, "Deleting " + mDeletedEditions.size() + " editions");
                        // deleteEditions answers the listener only after the whole stack has been
                        // worked through.
                        deleteEditions(listener);
                    } else {
                        if (Consts.isDebug) {
                            Log.w(TAG, "No editions found to delete out of " + editions.size() + " editions");
                        }
                        if (listener != null) {
                            listener.result(true);
                        }
                    }
                } else {
                    if (Consts.isDebug) {
                        Log.w(TAG, "No editions found to delete out of " + (editions == null ? 0 : editions.size()) + " editions");
                    }
                    if (listener != null) {
                        listener.result(true);
                    }
                }
            }
        } catch (Throwable t) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);

            if (listener != null) {
                listener.result(false);
            }
        }
    }

    /**
     * Returns the day count held in memory, which stays -1 until it is set or read while enabled.
     */
    @Override
    public int getSelectedInterval() {
        return mDays;
    }

    // Removes the queued editions one at a time, moving on to the next one even if a removal fails
    protected void deleteEditions(final Listeners.SimpleResult<Boolean> listener) {
        try {
            if (mDeletedEditions.size() > 0) {
                // Pops one edition and removes it by its GUID. Both callbacks call deleteEditions
                // again, so each removal starts only after the previous one has finished. The
                // empty-stack branch ends the chain.
                ReaderManagerInstance.getInstance().getEditionManager().remove(mDeletedEditions.pop().getEditionGuid(), new IContentManager.IContentListener<PageCollection>() {
                    @Override
                    public void deliverContent(PageCollection content) {
                        try {
                            deleteEditions(listener);
                        } catch (Throwable t) {
                            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                            ce.setInternalException(t);
                            ReaderManager.reportError(ce);
                        }
                    }

                    @Override
                    public void failed(ContentException exception) {
                        try {
                            deleteEditions(listener);
                        } catch (Throwable t) {
                            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                            ce.setInternalException(t);
                            ReaderManager.reportError(ce);
                        }
                    }
                });
            } else if (listener != null) {
                listener.result(true);//No more left
            }
        } catch (Throwable t) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);

            if (listener != null) {
                listener.result(false);
            }
        }
    }

    /**
     * Stores the new values in memory and persists them before any cleanup. cleanUp reloads them
     * from preferences and so sees the new values. Without doAutoCleanUp the listener gets true
     * straight away.
     */
    @Override
    public void setPurgeTimeInDays(boolean enabled, int days, boolean doAutoCleanUp, Listeners.SimpleResult<Boolean> listener) {
        try {
            mDays = days;
            isEnabled = enabled;
            writeCleanUpSettings(ReaderManagerInstance.getInstance().getApplicationContext());

            if (doAutoCleanUp) {
                cleanUp(listener);
            } else if (listener != null) {
                listener.result(true);
            }
        } catch (Throwable t) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);

            if (listener != null) {
                listener.result(false);
            }
        }
    }
}
