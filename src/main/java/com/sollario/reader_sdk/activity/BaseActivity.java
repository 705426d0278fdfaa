/*
 * Builds a base screen whose UI setup waits until a check reports the reader manager alive. After
 * that it runs a fixed template: set the layout from getLayout, create the loading callback, read
 * the intent extras, bind the views, and call loadContent unless the intent asked for a manual
 * load. Subclasses fill in the empty hooks. The shared LoadingCallback routes failures to
 * onContentException and successes to onContentLoaded, onContentUpdated and, once, onFirstLoad.
 * Started and resumed flags follow the lifecycle, and an opt-in local broadcast receiver finishes
 * the activity when it gets the kill action.
 */
package com.sollario.reader_sdk.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sollario.downloads.components.BaseError;
import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.component.listener.LoadingCallback;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.util.PSUtils;

public abstract class BaseActivity extends AppCompatActivity {
    private static final String TAG = "PS_BaseActivity";

    /**
     * Set from the "arg_loadedFromReader" extra in setupArguments, and false when that extra is
     * absent.
     */
    protected boolean mWasLoadedFromReader;
    /**
     * Set from the "arg_manual_load" extra. When it is true, doPostOnCreate skips loadContent, so
     * the subclass must start loading itself.
     */
    private boolean mManualLoad;

    /**
     * Cleared by the loading callback after the first successful load, so onFirstLoad fires at
     * most once per activity instance.
     */
    protected boolean mFirstLoad = true;

    /**
     * The progress views are optional in the layout; when the container is null, showProgressBar
     * and hideProgressBar do nothing.
     */
    private ProgressBar mProgressBar;
    private View mProgressBarContainer;

    protected boolean mIsResumed;
    protected boolean mIsStarted;

    protected boolean mWasKilled;

    protected LoadingCallback mContentLoadCallback;

    protected Typeface mPrimaryFont;
    protected Typeface mSecondaryFont;
    protected View mContentView;
    protected Handler mUiHandler;

    protected BroadcastReceiver mBroadcastReceiver;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // The no-argument Handler binds to the looper of the calling thread, and onCreate runs
            // on the main thread, so work posted here runs on the UI thread.
            mUiHandler = new Handler();

            // The receiver is created up front but registered only when canBroadcastKillActivity
            // returns true; onDestroy unregisters it either way and catches any error from that.
            mBroadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    onBroadcastMessageReceived(context, intent);
                }
            };

            // All UI building waits for this check; if the manager is not alive, no layout is set
            // and only onReaderManagerMissing runs. The fonts are read before doPostOnCreate so
            // that setupViews in subclasses can apply them.
            ReaderManagerInstance.checkReaderManagerAlive(getApplication(), isAlive -> {
                try {
                    if (isAlive) {
                        if (canBroadcastKillActivity()) {
                            setupBroadcastActivityKillReceiver();
                        }

                        mPrimaryFont = ReaderManagerInstance.getInstance().getStylingManager().getPrimaryFont();
                        mSecondaryFont = ReaderManagerInstance.getInstance().getStylingManager().getSecondaryFont();

                        doPostOnCreate(true);
                    } else {
                        onReaderManagerMissing();
                    }
                } catch (Throwable e) {
                    // Failures inside the callback are only printed, not routed to
                    // onContentException.
                    e.printStackTrace();
                }
            });
        } catch (Throwable e) {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }

    /**
     * The order matters: the layout must be set before setupViews calls findViewById, and
     * setupArguments must run before the mManualLoad test, or the manual-load extra would have no
     * effect.
     */
    protected void doPostOnCreate(boolean isRecreate) {
        try {
            setContentView(getLayout());
            setupComponents();
            setupArguments();
            setupViews();
            if (!mManualLoad) {
                loadContent();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from both onCreate and onResume when the check fails; by default it only logs an
     * error.
     */
    public void onReaderManagerMissing() {
        Log.e(TAG, "ReaderManager instance was null");
    }

    @Override
    protected void onResume() {
        // The check repeats on every resume, and on this path doPostOnResume always receives true.
        ReaderManagerInstance.checkReaderManagerAlive(getApplication(), isAlive -> {
            try {
                if (isAlive) {
                    doPostOnResume(isAlive);
                } else {
                    onReaderManagerMissing();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        });

        super.onResume();

        mIsResumed = true;
    }

    protected void doPostOnResume(boolean isRecreate) {

    }

    @Override
    protected void onPause() {
        // Cleared before super.onPause, so the flag already reads false while pause handling runs.
        mIsResumed = false;

        super.onPause();
    }


    @Override
    protected void onStart() {
        super.onStart();

        mIsStarted = true;
    }

    @Override
    protected void onStop() {
        mIsStarted = false;

        super.onStop();
    }

    @Override
    protected void onDestroy() {
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
        } catch (Throwable e) {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }

        super.onDestroy();
    }

    /**
     * Subclasses return true to have the activity closed by the kill broadcast; the default keeps
     * it open.
     */
    protected boolean canBroadcastKillActivity() {
        return false;
    }

    protected void setupBroadcastActivityKillReceiver() {
        try {
            IntentFilter intentFilter = new IntentFilter();
            // The action string comes from the reader manager, and onBroadcastMessageReceived
            // compares against the same value, so both sides match.
            intentFilter.addAction(ReaderManagerInstance.getInstance().getBroadcastKillActivityAction());
            LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, intentFilter);
        } catch (Throwable e) {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        finish();
    }

    /**
     * Wraps a raw throwable with the EXCEPTION reason and this class's TAG.
     */
    public void onContentException(Throwable e) {
        onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
    }

    /**
     * In debug builds it logs a warning, reports any internal exception wrapped in a fresh
     * ContentException, and shows a toast. Otherwise it only prints the internal stack trace, so
     * an exception without one produces no output.
     */
    public void onContentException(ContentException ce) {
        Throwable internalException = ce.getInternalException();
        try {
            if (PSUtils.isDebug()) {
                BaseError error = ce.getError();
                // The report text uses the internal exception's message when the reason is
                // EXCEPTION and one exists, then the exception's own message, then the error name.
                // For example, a wrapped IOException("disk full") gives "disk full".
                String report = error == ContentException.Reason.EXCEPTION && internalException != null ? internalException.getMessage() : ce.getMessage() != null ? ce.getMessage() : error.name();
                String message = "Source: " + ce.getSource() + System.lineSeparator() + report;
                Log.w(TAG, message);

                // Report the underlying exception
                if (internalException != null) {
                    ContentException reportException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                    reportException.setInternalException(internalException);
                    ReaderManager.reportError(reportException);
                }
                PSUtils.displayToast(this, message);
            } else {
                if (internalException != null) {
                    internalException.printStackTrace();
                }
            }
        } catch (Throwable e) {
            // Failures while reporting go straight to ReaderManager.reportError instead of back
            // into this method, so they cannot recurse.
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }

    /**
     * When the intent or its extras are missing, both flags keep their current values, which start
     * as false.
     */
    public void setupArguments() {
        try {
            Intent intent;
            intent = getIntent();
            if (intent != null) {
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    mWasLoadedFromReader = extras.getBoolean("arg_loadedFromReader", false);
                    mManualLoad = extras.getBoolean("arg_manual_load", false);
                }
            }
        } catch (Throwable e) {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }

    public void setupComponents() {
        try {
            // The null check keeps a callback that a subclass assigned earlier and avoids
            // replacing it on later calls.
            if (mContentLoadCallback == null) {
                mContentLoadCallback = new LoadingCallback() {
                    @Override
                    public void failed(ContentException ex) {
                        onContentException(ex);
                    }

                    @Override
                    public void loaded(boolean contentUpdated) {
                        // onContentLoaded runs on every success, onContentUpdated only when
                        // contentUpdated is true, and onFirstLoad only on the first success; a
                        // failed load leaves mFirstLoad set.
                        onContentLoaded();

                        if (contentUpdated) {
                            onContentUpdated();
                        }

                        if (mFirstLoad) {
                            onFirstLoad();
                            mFirstLoad = false;
                        }
                    }
                };
            }
        } catch (Throwable e) {
            onContentException(e);
        }
    }

    /**
     * Empty by default; doPostOnCreate calls it unless a manual load was requested.
     */
    public void loadContent() {

    }

    public void onContentLoaded() {

    }

    public void onFirstLoad() {

    }

    public void onContentUpdated() {

    }

    public void setupViews() {
        try {
            // All three ids are optional; findViewById returns null when an id is absent, and only
            // the container is null-checked afterward.
            mContentView = findViewById(R.id.contentView);
            mProgressBar = findViewById(R.id.progressBar);
            mProgressBarContainer = findViewById(R.id.progressBarContainer);
            if (mProgressBarContainer != null) {
                // Swallow touches so content beneath the progress overlay can't be used
                mProgressBarContainer.setOnTouchListener((v, event) -> {
                    return true;
                });
            }
        } catch (Throwable e) {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }

    protected void hideProgressBar() {
        try {
            if (mProgressBarContainer != null) {
                // View.post queues the change on the UI thread, so this can be called from a
                // background thread.
                mProgressBarContainer.post(() -> mProgressBarContainer.setVisibility(View.GONE));
            }
        } catch (Throwable e) {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }

    protected void showProgressBar() {
        try {
            if (mProgressBarContainer != null) {
                mProgressBarContainer.post(() -> mProgressBarContainer.setVisibility(View.VISIBLE));
            }
        } catch (Throwable e) {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        try {
            // Handle item selection
            switch (item.getItemId()) {
                // The up arrow goes through onBackPressed, so it closes the screen the same way
                // the back key does.
                case android.R.id.home:
                    onBackPressed();
                    return true;
                default:
                    return super.onOptionsItemSelected(item);
            }
        } catch (Throwable e) {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
            // After reporting the error, the item falls back to the default handling.
            return super.onOptionsItemSelected(item);
        }
    }


    protected void onBroadcastMessageReceived(Context context, Intent intent) {
        try {
            // Intents with a null or empty action are skipped, and any action other than the kill
            // action is ignored here.
            if (!TextUtils.isEmpty(intent.getAction())) {
                if (intent.getAction().equals(ReaderManagerInstance.getInstance().getBroadcastKillActivityAction())) {
                    finish();
                }
            }
        } catch (Throwable e) {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }


    /**
     * The layout set by doPostOnCreate; the contentView, progressBar, progressBarContainer and
     * toolbar ids inside it are optional.
     */
    public abstract int getLayout();
}
