/*
 * Hosts one fragment whose fully qualified class name arrives in the intent extras; onStart
 * creates it by reflection and adds it to the holder layout, unless the fragment manager already
 * holds one there. setupArguments builds the header bar config from an object the courier manager
 * pulls out of the intent, falling back to an empty config with white header settings, and can put
 * a close button at the front of the left items. The activity registers with the action manager in
 * setupComponents, enables itself after resume, disables itself on pause and removes itself on
 * destroy. A CLOSE_VIEW action acts as a back press, and fragments can drive the header progress
 * bar through reportProgress.
 */
package com.sollario.reader_sdk.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.action.IActionListener;
import com.sollario.reader_sdk.component.listener.ActivityInterface;
import com.sollario.reader_sdk.component.listener.FragmentInterface;
import com.sollario.reader_sdk.component.navigation.PSNavigationBarView;
import com.sollario.reader_sdk.component.object.config.IConfigNavigationBar;
import com.sollario.reader_sdk.component.object.config.PSConfigAction;
import com.sollario.reader_sdk.component.object.config.PSConfigItem;
import com.sollario.reader_sdk.component.object.config.PSConfigItemState;
import com.sollario.reader_sdk.component.object.config.PSConfigNavigationBar;
import com.sollario.reader_sdk.component.object.config.PSConfigNavigationBarSettings;
import com.sollario.reader_sdk.component.object.content.ContentException;

public class FragmentHolderActivity extends CustomToolbarActivity implements IActionListener, FragmentInterface {

    private static final String TAG = "PS_FragmentHolderActivity";

    public static final String HOLDER_HEADER_CONFIG = "holder_header_config";
    public static final String HOLDER_FOOTER_CONFIG = "holder_footer_config";
    public static final String ADD_BACK_BTN = "add_back_btn";

    protected ViewGroup mContainer;

    protected String mFragmentClass;
    protected Fragment mDisplayedFragment;

    protected IConfigNavigationBar mHeaderConfig;
    protected IConfigNavigationBar mFooterConfig;

    protected ProgressBar mProgressBar;

    @Override
    public void reportProgress(final int progress, final boolean complete) {
        // Acts only while the bar is visible; once a call with complete set hides it, every later
        // report is ignored. The work is posted to the bar's view, so the update runs on the UI
        // thread even when a caller reports from a background thread.
        if (mProgressBar != null && mProgressBar.getVisibility() == View.VISIBLE) {
            mProgressBar.post(() -> {
                try {
                    mProgressBar.setProgress(progress);
                    if (complete) {
                        if (mProgressBar.getVisibility() != View.GONE) {
                            mProgressBar.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
                }
            });
        }
    }

    /**
     * Setup views that need to be set in code
     */
    @Override
    public void setupViews() {
        super.setupViews();

        try {
            mContainer = findViewById(R.id.layout_fragmentHolder_container);

            if (mHeaderNavBar != null) {
                // The max is fixed at 100, so progress values are percentages; for example,
                // reportProgress(40, false) fills 40 of 100. The bar is made visible here so that
                // reportProgress will act on it.
                mProgressBar = mHeaderNavBar.getProgressBar();

                mProgressBar.setMax(100);
                mProgressBar.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }

    @Override
    protected IConfigNavigationBar getConfigHeaderNavBar() {
        return mHeaderConfig;
    }

    @Override
    protected IConfigNavigationBar getConfigFooterNavBar() {
        return mFooterConfig;
    }

    @Override
    public void setupHeaderNavBar(final IConfigNavigationBar navigationBarContent, final boolean replaceNavBar, final boolean isEndBar) {
        // Forwards to the five-argument overload with the fixed flags false, true and false,
        // whatever replaceNavBar and isEndBar the caller passes.
        setupHeaderNavBar(navigationBarContent, replaceNavBar, false, true, false);
    }

    @Override
    protected void setupFooter() {
        super.setupFooter();

        try {
            // The footer view is looked up only if the superclass setup has not already assigned
            // it; it is then marked loaded and hideFooterNavBar(true) is called.
            if (mFooterNavBar == null) {
                mFooterNavBar = findViewById(R.id.footerNavigationBar);
            }
            if (mFooterNavBar != null) {
                mFooterNavBar.setLoaded(true);

                hideFooterNavBar(true);
            }
        } catch (Exception e) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }

    /**
     * Retrieve extras passed to activity
     */
    @Override
    public void setupArguments() {
        super.setupArguments();

        // Stays false when the add_back_btn extra is absent.
        boolean addBackButton = false;

        try {

            Intent intent = getIntent();
            Bundle extras = intent.getExtras();

            if (extras != null) {

                if (extras.containsKey("fragment_class")) {
                    // This value goes to Class.forName in loadByReflection, so it must be a fully
                    // qualified class name.
                    mFragmentClass = extras.getString("fragment_class");
                }

                if (extras.containsKey("fragment_title")) {
                    extras.getString("fragment_title");
                }

                if (extras.containsKey(ADD_BACK_BTN)) {
                    addBackButton = extras.getBoolean(ADD_BACK_BTN);
                }

            }

            // The config is taken from the courier manager only when the object it returns
            // implements IConfigNavigationBar; any other result, including null, leads to the
            // empty default config below.
            Object object = ReaderManagerInstance.getInstance().getCourierManager().obtainObjectFromIntent(intent);
            if (object instanceof IConfigNavigationBar) {
                mHeaderConfig = (IConfigNavigationBar) object;
            }

            if (mHeaderConfig == null) {
                mHeaderConfig = new PSConfigNavigationBar();
            }

            // Builds a square image item at full height with url "swipe_back" whose action is
            // CLOSE_VIEW, which handleAction turns into a back press. Index 0 of the left group
            // makes it the first item there.
            if (addBackButton) {
                PSConfigItem configItem = new PSConfigItem();
                configItem.setType("image");

                PSConfigItemState state = new PSConfigItemState();
                state.enabled = true;

                state.url = "swipe_back";
                state.isSquare = true;
                state.heightPercentage = 100;

                PSConfigAction action = new PSConfigAction();
                action.name = Action.ActionName.CLOSE_VIEW.getConfigName();
                state.action = action;

                configItem.setDefaultState(state);
                mHeaderConfig.addItem(mHeaderConfig.getItems().getLeft(), configItem, 0);
            }

            // Default settings are added only when the config has none, so settings delivered
            // through the intent are kept as they are.
            if (mHeaderConfig.getSettings() == null) {
                PSConfigNavigationBarSettings settings = new PSConfigNavigationBarSettings();
                settings.exists = true;
                settings.isHeader = true;
                settings.backgroundColor = Color.WHITE;

                mHeaderConfig.setSettings(settings);
            }

        } catch (Exception e) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }

    /**
     * Setup Components on screen from configs
     */
    @Override
    public void setupComponents() {
        super.setupComponents();

        try {
            // First of four action-manager calls: add here, enable in doPostOnResume, disable in
            // onPause and remove in onDestroy.
            ReaderManagerInstance.getInstance().getActionManager().addObserver(this);
        } catch (Exception e) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }

    /**
     * Passes the activity's whole extras bundle, fragment_class and add_back_btn included, as the
     * fragment's arguments; subclasses can override this to pass something else.
     */
    protected Bundle getFragmentExtras() {
        return getIntent().getExtras();
    }

    /**
     * The class needs an accessible no-argument constructor for newInstance. If the class is not a
     * Fragment, mDisplayedFragment is left unchanged, and a failed lookup or construction is only
     * reported.
     */
    protected void loadByReflection(final String loadThisFragment, final Bundle fragmentExtras) {
        try {
            Class classType = Class.forName(loadThisFragment);

            Object classInstance = classType.newInstance();

            if (classInstance instanceof Fragment) {
                Fragment fragment = (Fragment) classInstance;

                mDisplayedFragment = fragment;
                mDisplayedFragment.setArguments(fragmentExtras);

                if (mDisplayedFragment instanceof ActivityInterface) {
                    ((ActivityInterface) mDisplayedFragment).setFragmentInterface(this);
                }
            }
        } catch (Exception e) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }

    /**
     * Does nothing when no fragment has been created; otherwise it commits either an add or a
     * replace into layout_fragmentHolder.
     */
    protected void loadFragment(final boolean doReplace) {
        try {

            if (mDisplayedFragment != null) {

                FragmentManager manager = getSupportFragmentManager();

                if (doReplace) {
                    manager.beginTransaction().replace(R.id.layout_fragmentHolder, mDisplayedFragment).commit();
                } else {
                    manager.beginTransaction().add(R.id.layout_fragmentHolder, mDisplayedFragment).commit();
                }
            }
        } catch (Exception e) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        try {
            if (!TextUtils.isEmpty(mFragmentClass)) {
                // onStart runs every time the activity becomes visible, so the null check limits
                // loading to once per instance. After recreation the fragment manager may already
                // hold the fragment in the holder, and reusing it here avoids adding a second
                // copy; only its callback to this activity is wired again.
                if (mDisplayedFragment == null) {
                    mDisplayedFragment = getSupportFragmentManager().findFragmentById(R.id.layout_fragmentHolder);
                    if (mDisplayedFragment == null) {
                        loadByReflection(mFragmentClass, getFragmentExtras());
                        loadFragment(false);
                    } else if (mDisplayedFragment instanceof ActivityInterface) {
                        ((ActivityInterface) mDisplayedFragment).setFragmentInterface(this);
                    }
                }
            }
        } catch (Exception e) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }

    @Override
    protected void doPostOnResume(final boolean isInitialized) {
        super.doPostOnResume(isInitialized);

        try {
            // Matches disableObserver in onPause, so enabling and disabling follow the foreground
            // lifecycle.
            ReaderManagerInstance.getInstance().getActionManager().enableObserver(this);
        } catch (Exception e) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }

    }

    @Override
    protected void onPause() {
        super.onPause();

        try {
            ReaderManagerInstance.getInstance().getActionManager().disableObserver(this);
        } catch (Exception e) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        try {
            // Matches the addObserver call in setupComponents.
            ReaderManagerInstance.getInstance().getActionManager().removeObserver(this);
        } catch (Exception e) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }

    @Override
    public boolean handleAction(final Action action) {
        boolean result = false;
        try {
            Log.d(TAG, "Action: " + action.getName());
            switch (action.getName()) {
                case CLOSE_VIEW:
                    onBackPressed();
                    result = true;
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }

        return result;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_fragmentholder;
    }
}
