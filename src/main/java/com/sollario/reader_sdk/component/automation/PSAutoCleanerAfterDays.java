/*
 * Replaces the parent's per-edition date check with an all-at-once purge. When enabled, saving the
 * settings also records the current time. Once the stored number of days has passed since then,
 * cleanUpDownloadedEditions queues every edition it receives and removes them through the
 * inherited deleteEditions. The timestamp sits in the same preferences file as the parent's
 * settings and is read with them. Each purge saves the settings again, which starts the next
 * interval from that moment.
 */
package com.sollario.reader_sdk.component.automation;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.sollario.reader_sdk.IReaderManager;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.component.listener.Listeners;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.PageCollection;
import com.sollario.reader_sdk.util.Consts;

import java.util.Calendar;
import java.util.List;

/**
 * Deletes all given editions once the configured number of days has passed
 * since the cleanup settings were last saved.
 */
public class PSAutoCleanerAfterDays extends PSAutoCleaner {

    /**
     * Key for the time, in milliseconds since the epoch, when enabled settings were last written.
     */
    protected final static String ARGS_TIMESTAMP_TODAY = "todaysTimeStamp";

    /**
     * Timestamp loaded from preferences; 0 means none was stored, and then no purge happens.
     */
    protected long mExistingTimestamp = 0;

    public PSAutoCleanerAfterDays(final IReaderManager readerManager) {
        super(readerManager);
    }

    @Override
    public void readCleanUpSettings(Context context) {
        // The parent's flag and day count are read first; then the timestamp is read, with a
        // missing key giving 0.
        super.readCleanUpSettings(context);

        try {
            SharedPreferences prefs = context.getSharedPreferences(FILE_AUTO_CLEANER, Context.MODE_PRIVATE);

            mExistingTimestamp = prefs.getLong(ARGS_TIMESTAMP_TODAY, 0);
        } catch (Throwable t) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
    }

    @Override
    public void writeCleanUpSettings(Context context) {
        super.writeCleanUpSettings(context);

        try {
            SharedPreferences prefs = context.getSharedPreferences(FILE_AUTO_CLEANER, Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = prefs.edit();

            // Disabling removes the stamp, so enabling again later starts a fresh interval from
            // that save. apply writes in the background, unlike the parent's commit.
            if (isEnabled) {
                edit.putLong(ARGS_TIMESTAMP_TODAY, System.currentTimeMillis());
            } else {
                edit.remove(ARGS_TIMESTAMP_TODAY);
            }

            edit.apply();
        } catch (Throwable t) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
    }

    /**
     * Edition dates play no part here. Only the time since the stored timestamp decides whether
     * all given editions are deleted, and the listener gets true whenever nothing is deleted.
     */
    @Override
    public void cleanUpDownloadedEditions(List<? extends PageCollection> editions, final Listeners.SimpleResult<Boolean> listener) {
        try {
            if (mExistingTimestamp != 0) {
                Calendar existingDate = Calendar.getInstance();
                existingDate.setTimeInMillis(mExistingTimestamp);
                // The deadline is the stamp plus mDays calendar days. A stamp taken at noon with
                // mDays 3 allows a purge only after noon three days later.
                existingDate.add(Calendar.DAY_OF_YEAR, mDays);

                Calendar checkDate = Calendar.getInstance();

                if (checkDate.after(existingDate)) {
                    // Every given edition is queued whatever its date. A null list throws here,
                    // and the catch then gives the listener false.
                    mDeletedEditions.addAll(editions);
                    mDeletedEditions.trimToSize();

                    // Saving again stamps the current time, so the next purge waits another mDays
                    // days from now.
                    writeCleanUpSettings(ReaderManagerInstance.getInstance().getApplicationContext());

                    if (mDeletedEditions.size() > 0) {
                        if (Consts.isDebug) {
                            Log.w(TAG, "Deleting " + mDeletedEditions.size() + " editions");
                        }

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
                        Log.w(TAG, "Existing timestamp not reached: " + mExistingTimestamp);
                    }

                    if (listener != null) {
                        listener.result(true);
                    }
                }
            } else {
                if (Consts.isDebug) {
                    Log.w(TAG, "Existing timestamp not found: " + mExistingTimestamp);
                }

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
}
