/*
 * Base class for the reader SDK's fragments. It inflates a subclass layout, and at onCreate,
 * onCreateView and onResume it asks ReaderManagerInstance whether the reader manager is alive. If
 * it is, it runs the matching post step (load fonts, apply arguments and views, set up
 * components); otherwise it hands off to onReaderManagerMissing. Most lifecycle and helper
 * failures are wrapped in a ContentException and passed to ReaderManager.reportError instead of
 * being thrown. It also keeps a first-load flag across saved state, tracks orientation changes,
 * and offers toast and view-visibility helpers gated by usable().
 */
package com.sollario.reader_sdk.fragment;

import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.sollario.downloads.components.BaseError;
import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.activity.BaseActivity;
import com.sollario.reader_sdk.component.listener.ActivityInterface;
import com.sollario.reader_sdk.component.listener.FragmentInterface;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.threading.PSThreadManager;
import com.sollario.reader_sdk.util.PSUtils;

/**
 * Subclasses must supply getLayout and may override setupArguments, setupViews and
 * setupComponents, which run only after the reader manager reports itself initialised.
 */
public abstract class BaseFragment extends Fragment implements ActivityInterface
{
    /**
     * Used as the source of every ContentException this class reports and as the log tag for debug
     * messages.
     */
    private static final String TAG = "PS_" + BaseFragment.class.getSimpleName();

    protected FragmentInterface mFragmentInterface;

    /**
     * Both handlers are created in onCreate and set to null in onDestroy, so getHandler and
     * getUIHandler return null before onCreate and after onDestroy.
     */
    protected Handler mHandler;
    protected Handler mUIHandler;

    /**
     * Written to the saved state under "firstload" and read back in onViewStateRestored, so the
     * value survives recreation; resetFirstLoad sets it back to true.
     */
    protected boolean mIsFirstLoad = true;
    /**
     * Holds the inflated layout from onCreateView until onDestroyView clears it, so it is null
     * outside the view's lifetime.
     */
    protected ViewGroup mRootView;
    protected ViewGroup mParentContainer;

    protected Typeface mPrimaryFont;
    protected Typeface mSecondaryFont;

    /**
     * True from the end of onCreateView until onDestroyView, even when inflation failed and no
     * view was returned.
     */
    protected boolean mOnCreateViewCalled = false;

    /**
     * Previous only changes when the orientation really changes: starting in portrait and rotating
     * to landscape leaves previous as portrait and current as landscape.
     */
    protected int mCurrentOrientation = Configuration.ORIENTATION_UNDEFINED;
    protected int mPreviousOrientation = Configuration.ORIENTATION_UNDEFINED;


    /**
     * The root of this layout must be a ViewGroup, because onCreateView casts the inflated view to
     * one.
     */
    public abstract int getLayout();

    /**
     * Receives getArguments(), which is null when no arguments were set, so overrides must allow
     * for a null bundle.
     */
    public void setupArguments(Bundle args)
    {

    }

    /**
     * Receives mRootView, the inflated layout, after setupArguments has run.
     */
    public void setupViews(View view)
    {

    }

    /**
     * Called from onResume() once the reader manager is known to be initialised.
     * Can be overridden by the subclass.
     */
    public void setupComponents()
    {

    }


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // The no-argument Handler binds to the looper of the calling thread, which for a lifecycle
        // callback is the main thread; mUIHandler names the main looper explicitly.
        mHandler = new Handler();
        mUIHandler = new Handler(Looper.getMainLooper());

        //Figure out what the current device orientation is
        mCurrentOrientation = getResources().getConfiguration().orientation;

        // Every failure is caught here so that super.onCreate below is still reached whatever the
        // reader-manager check does.
        try
        {
            if (getActivity() != null && getActivity().getApplication() != null)
            {
                ReaderManagerInstance.checkReaderManagerAlive(getActivity().getApplication(), new ReaderManager.StartupListener()
                {
                    @Override
                    public void startupVerdict(boolean initialized)
                    {
                        try
                        {
                            if (initialized)
                            {
                                doPostOnCreate(initialized);
                            }
                            else
                            {
                                onReaderManagerMissing();
                            }
                        }
                        catch (Throwable t)
                        {
                            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                        }
                    }
                });
            }
            else
            {
                // A detached fragment or missing application is reported as an internal error and
                // the font step is skipped.
                ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                ce.setInternalException(new Exception("InternalError - Activity or application is null in onCreate of " + getClass().getSimpleName()));
                ReaderManager.reportError(ce);
            }
        }
        catch (Throwable t)
        {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }

        super.onCreate(savedInstanceState);
    }


    /**
     * If the styling manager throws, the fonts keep their earlier values, which are null on first
     * creation.
     */
    protected void doPostOnCreate(boolean initialized)
    {
        try
        {

            //Initialize the fonts
            mPrimaryFont = ReaderManagerInstance.getInstance().getStylingManager().getPrimaryFont();
            mSecondaryFont = ReaderManagerInstance.getInstance().getStylingManager().getSecondaryFont();
        }
        catch (Throwable t)
        {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }


    /**
     * Arguments are applied before views so setupViews can rely on state that setupArguments
     * derived; both share one try, so an exception in setupArguments skips setupViews.
     */
    protected void doPostOnCreateView(boolean initialized)
    {
        try
        {
            setupArguments(getArguments());
            setupViews(mRootView);
        }
        catch (Throwable t)
        {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }


    /**
     * Only a BaseActivity host is told; with any other host nothing else happens.
     */
    protected void onReaderManagerMissing()
    {
        try
        {
            FragmentActivity fragmentActivity = getActivity();
            if (fragmentActivity instanceof BaseActivity)
            {
                ((BaseActivity)fragmentActivity).onReaderManagerMissing();
            }
        }
        catch (Exception e)
        {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        try
        {
            mParentContainer = container;
            // Inflated with attachToRoot false, so the fragment manager adds the view to the
            // container itself; if inflation throws, mRootView keeps its prior value, normally
            // null, and that is what gets returned.
            mRootView = (ViewGroup)inflater.inflate(getLayout(), container, false);
            if (getActivity() != null && getActivity().getApplication() != null)
            {
                ReaderManagerInstance.checkReaderManagerAlive(getActivity().getApplication(), verdict ->
                {
                    try
                    {
                        if (verdict)
                        {
                            doPostOnCreateView(verdict);
                        }
                        else
                        {
                            onReaderManagerMissing();
                        }
                    }
                    catch (Throwable t)
                    {
                        ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                    }
                });
            }
            else
            {
                ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                ce.setInternalException(new Exception("InternalError - Activity or application is null in onCreate of " + getClass().getSimpleName()));
                ReaderManager.reportError(ce);
            }
        }
        catch (Throwable t)
        {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }

        // Set after the try so it is recorded whether or not inflation and the setup steps
        // succeeded.
        mOnCreateViewCalled = true;
        return mRootView;
    }


    @Override
    public void onViewStateRestored(Bundle savedInstanceState)
    {
        super.onViewStateRestored(savedInstanceState);
        // The bundle is null on a fresh creation, so the flag then keeps its field value.
        if (savedInstanceState != null)
        {
            try
            {
                mIsFirstLoad = savedInstanceState.getBoolean("firstload");
            }
            catch (Throwable t)
            {
                ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
            }
        }
    }


    @Override
    public void onResume()
    {
        try
        {
            // This check runs on every resume, so setupComponents can run many times over the
            // fragment's life and overrides must tolerate repeat calls.
            if (getActivity() != null && getActivity().getApplication() != null)
            {
                ReaderManagerInstance.checkReaderManagerAlive(getActivity().getApplication(), new ReaderManager.StartupListener()
                {
                    @Override
                    public void startupVerdict(boolean initialized)
                    {
                        try
                        {
                            if (initialized)
                            {
                                doOnPostResume(initialized);
                            }
                            else
                            {
                                onReaderManagerMissing();
                            }
                        }
                        catch (Throwable t)
                        {
                            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                        }
                    }
                });
            }
            else
            {
                ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                ce.setInternalException(new Exception("InternalError - Activity or application is null in onResume of " + getClass().getSimpleName()));
                ReaderManager.reportError(ce);
            }
        }
        catch (Throwable t)
        {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }

        super.onResume();
    }


    protected void doOnPostResume(boolean initialized)
    {
        try
        {
            setupComponents();
        }
        catch (Throwable t)
        {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }


    @Override
    public void onConfigurationChanged(final Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);

        try
        {
            // Configuration changes that keep the same orientation, such as a locale change, leave
            // both orientation fields unchanged.
            if (mCurrentOrientation != newConfig.orientation)
            {
                mPreviousOrientation = mCurrentOrientation;
                mCurrentOrientation = newConfig.orientation;
            }
        }
        catch (Exception e)
        {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }


    @Override
    public void onStop()
    {
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Same key that onViewStateRestored reads back.
        outState.putBoolean("firstload", mIsFirstLoad);
    }


    @Override
    public void onDestroyView()
    {
        // The flag is cleared before the framework tears down the view; the root and container
        // references are dropped afterwards so the fragment no longer holds the destroyed views.
        mOnCreateViewCalled = false;
        super.onDestroyView();
        mRootView = null;
        mParentContainer = null;
    }


    @Override
    public void onDestroy()
    {
        // After this, showHideView calls made off the UI thread find no handler and are dropped.
        mHandler = null;
        mUIHandler = null;
        super.onDestroy();
    }


    public void displayToast(String message, int duration)
    {
        try
        {
            // Null or empty messages, and any call while the fragment is not usable, show nothing.
            if (usable() && !TextUtils.isEmpty(message))
            {
                PSUtils.displayToast(getActivity(), message, duration);
            }
        }
        catch (Throwable t)
        {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    public boolean isFirstLoad()
    {
        return mIsFirstLoad;
    }

    public void resetFirstLoad()
    {
        mIsFirstLoad = true;
    }

    public void displayToast(String message)
    {
        displayToast(message, Toast.LENGTH_SHORT);
    }

    public void displayUnknownErrorToast()
    {
        displayToast(getString(R.string.error_unknown));
    }

    public Handler getHandler()
    {
        return mHandler;
    }

    public Handler getUIHandler()
    {
        return mUIHandler;
    }

    /**
     * Should we use this fragment
     * @return true if the fragment is added, attached to an activity, not being removed and its state is not saved
     */
    public boolean usable()
    {
        // isStateSaved turns true after onSaveInstanceState, so toasts and other guarded UI work
        // are skipped between that point and the next resume.
        return (isAdded() && getActivity() != null && !isRemoving() && !isStateSaved());
    }

    /**
     * Is this fragment usable and visible to the user. Act on this after the fragment has return
     * a view.
     * @return true if the fragment is usable and resumed
     */
    public boolean usableAndResumed()
    {
        return usable() && isResumed();
    }


    /**
     * Change a view's visibility, posting to the UI thread if needed.
     *
     */
    public void showHideView(final View view, final int visibility)
    {
        try
        {
            // On the UI thread the visibility is set only if it differs; off it, the call reposts
            // itself to the main handler, where the second pass takes this branch, and a null view
            // is ignored on either path.
            if (PSThreadManager.isOnUiThread())
            {
                if (view != null && view.getVisibility() != visibility)
                {
                    view.setVisibility(visibility);
                }
            }
            else
            {
                Handler uiHandler = mUIHandler;
                if (uiHandler != null)
                {
                    uiHandler.post(() -> showHideView(view, visibility));
                }
            }
        }
        catch (Exception e)
        {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }


    /**
     * Intercept the message, handle the error, and display debug in debug mode
     * @param ce The ContentException loaded with info
     */
    public void onContentException(ContentException ce)
    {
        //Check for internal errors such as NPEs, Index out of Range, etc
        Throwable internalException = ce.getInternalException();
        // Any wrapped internal exception is reported in every build, before and independent of the
        // debug-only handling below.
        if (internalException != null)
        {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(internalException);
            ReaderManager.reportError(contentException);
        }

        try
        {
            if (PSUtils.isDebug())
            {
                //Build debug error message
                BaseError error = ce.getError();
                String internalMessage = null;
                // For example, reason EXCEPTION with an internal exception whose message is "boom"
                // gives "Source: <source>", a line separator, then "boom"; any other reason, or a
                // null message, falls back to the reason's name().
                if (error == ContentException.Reason.EXCEPTION && internalException != null)
                {
                    internalMessage = internalException.getMessage();
                }

                if (internalMessage == null)
                {
                    internalMessage = error.name();
                }


                internalMessage = "Source: " + ce.getSource() + System.lineSeparator() + internalMessage;
                Log.w(TAG, internalMessage);


                //Report the internal exception if there is one.
                if (internalException != null)
                {
                    ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                    contentException.setInternalException(internalException);
                    ReaderManager.reportError(contentException);
                }

                // The toast needs an attached activity, so it is shown only while the fragment is
                // usable.
                if (usable())
                {
                    //Display a toast of the message to be thorough
                    PSUtils.displayToast(getActivity(), internalMessage);
                }
            }
        }
        catch (Throwable t)
        {
            // Failures while building or showing the debug message are reported, never rethrown to
            // the caller.
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
    }


    public FragmentInterface getFragmentInterface()
    {
        return mFragmentInterface;
    }

    /**
     * Stores the listener for getFragmentInterface; nothing else in this class reads it.
     */
    @Override
    public void setFragmentInterface(final FragmentInterface fragmentInterface)
    {
        mFragmentInterface = fragmentInterface;
    }
}
