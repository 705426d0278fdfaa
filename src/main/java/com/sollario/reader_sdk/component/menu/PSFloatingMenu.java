/*
 * Inflates a floating menu layer made of a container, a header bar, a footer bar and a menu view,
 * and shows or hides it with a circular reveal centred on an anchor view. setup must run first: it
 * stores the anchor, config and Handler, builds one EditionState each for the menu, header and
 * footer, and then configures the bars and the menu. Bar setup is deferred until each bar has been
 * laid out and is then posted on the Handler. Menu item clicks become Actions sent to the action
 * manager. refreshToolbars applies stored action states to the bars and rebuilds any bar that
 * changed. Every public method catches any Throwable and reports it through
 * ReaderManager.reportError instead of throwing it.
 */
package com.sollario.reader_sdk.component.menu;

import android.animation.Animator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.config.EditionState;
import com.sollario.reader_sdk.component.listener.LoadingCallback;
import com.sollario.reader_sdk.component.navigation.PSNavigationBarView;
import com.sollario.reader_sdk.component.object.config.IConfigItem;
import com.sollario.reader_sdk.component.object.config.IConfigMenu;
import com.sollario.reader_sdk.component.object.config.IConfigNavigationBar;
import com.sollario.reader_sdk.component.object.config.PSConfigItemState;
import com.sollario.reader_sdk.component.object.config.PSConfigMenu;
import com.sollario.reader_sdk.component.object.config.PSConfigNavigationBarItems;
import com.sollario.reader_sdk.component.object.content.ContentException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Class that helps handle the presentation of the floating menu
 * <p>
 * NOTE: This is NOT the same as FloatingActionButton
 *
 */
public class PSFloatingMenu extends RelativeLayout implements IMenuView {

    /**
     * Used as the reason tag of every reported ContentException and as the origin set on Actions
     * dispatched from menu item clicks.
     */
    protected static final String TAG = "PSFloatingMenu";
    protected PSNavigationBarView mFooter;
    protected PSNavigationBarView mHeader;
    protected PSMenuView mPSMenuView;
    private View mRootView;
    /**
     * Starts true. shouldHideMenu(boolean) sets it at once to the requested state, and the
     * animation listeners set it again when a reveal starts or a hide ends.
     */
    private boolean mIsHidden = true;
    private IConfigMenu mConfig;
    /**
     * View the reveal circle is centred on and that updatePosition places the container against.
     * It is set in setup, so the show, hide and position methods need setup to have run first.
     */
    private View mAnchor;
    private View mContainer;
    /**
     * Margin in pixels that updatePosition keeps between the container and the edges of the root
     * view.
     */
    private int mPadding;

    //floating menu extras
    private boolean shouldRevealBackground = false;
    /**
     * When true, setup adds a click listener on the root so that a tap outside the container hides
     * the menu.
     */
    private boolean shouldBlockOutsideTouch = false;
    /**
     * When true, the menu closes after an item click, whether or not the click produced an Action.
     */
    private boolean autoCloseOnItemClick;

    /**
     * Fallback duration in milliseconds for the reveal and anchor fades. A successful init
     * replaces it with the platform's long animation time.
     */
    private int mDuration = 750;

    private PSMenuHelper mFabMenuHelper;
    /**
     * Separate state holders for the menu items, the header bar and the footer bar. Only the menu
     * state is exposed through getEditionState and setEditionState.
     */
    private EditionState mEditionState, mEditionStateHeader, mEditionStateFooter;
    /**
     * Reset to false in setup and set to true by setupTargetBar when a bar item's default state
     * has the close-menu action. When true, the anchor fades out while the menu is shown and fades
     * back in when it hides.
     */
    private boolean hasCloseButton;
    /**
     * Supplied by setup. Bar setup runs as a Runnable posted on it, so it must be non-null before
     * any bar finishes layout.
     */
    private Handler mHandler;

    public PSFloatingMenu(Context context) {
        super(context);
        init(context);
    }

    public PSFloatingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PSFloatingMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public PSFloatingMenu(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Skipped in the layout editor. Because this view is passed as the inflate root, the layout's
     * children attach to it and mRootView refers to this view itself, so the background colours
     * set in setup apply to the whole layer.
     */
    protected void init(Context context) {
        if (!isInEditMode()) {
            try {
                mRootView = LayoutInflater.from(context).inflate(R.layout.ps_reader_floatingmenu, this);
                if (mRootView != null) {
                    mContainer = mRootView.findViewById(R.id.floatingMenu_container);
                    mHeader = mRootView.findViewById(R.id.floatingMenu_navigationBar);
                    mPSMenuView = mRootView.findViewById(R.id.floatingMenu_menuView);
                    mFooter = mRootView.findViewById(R.id.floatingMenu_footer);
                }

                // Padding comes from a dimension resource in the pdftron tools library. If that
                // lookup throws, mDuration keeps its 750 ms fallback.
                mPadding = getResources().getDimensionPixelSize(com.pdftron.pdf.tools.R.dimen.padding_medium);
                mDuration = getResources().getInteger(android.R.integer.config_longAnimTime);

            } catch (Throwable e) {
                ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                ce.setInternalException(e);
                ReaderManager.reportError(ce);
            }
        }
    }

    /**
     * v must be non-null because its context is used for the bars. If config is null, only the
     * anchor, config and Handler are stored, and no bar, menu or state is built.
     */
    public void setup(View v, PSConfigMenu config, Handler handler, LoadingCallback loadingCallback) {
        try {
            mAnchor = v;
            mConfig = config;
            mHandler = handler;
            if (config != null) {

                //Settings
                if (config.getSettings() != null) {
                    // The root gets the colour shown behind the menu, and the container gets the
                    // menu's own background.
                    mRootView.setBackgroundColor(mConfig.getSettings().blockTouchBackgroundColour);
                    mContainer.setBackgroundColor(mConfig.getSettings().backgroundColor);
                    shouldBlockOutsideTouch = mConfig.getSettings().shouldBlockOutsideTouch;
                    shouldRevealBackground = mConfig.getSettings().shouldRevealBackground;
                    autoCloseOnItemClick = mConfig.getSettings().autoCloseOnItemClick;
                }

                // The flag keeps its earlier value when settings is null, so a missing settings
                // block on a later setup leaves the earlier behaviour in place.
                if (shouldBlockOutsideTouch) {
                    mRootView.setOnClickListener(v1 -> shouldHideMenu(true));
                }


                // Cleared before the footer and header are scanned so that only the bars of this
                // config can set it.
                hasCloseButton = false;
                mEditionState = new EditionState();
                mEditionState.setupMenuStates(mConfig);

                mEditionStateHeader = new EditionState();
                mEditionStateHeader.setupNavBarStates(mConfig.getHeader());

                //Setup Footer Toolbar
                mEditionStateFooter = new EditionState();
                // The footer uses the overload with an extra false argument, while the header uses
                // the single-argument form.
                mEditionStateFooter.setupNavBarStates(mConfig.getFooter(), false);
                // The footer is set up before the header. Both calls can set hasCloseButton, and
                // the scan is skipped once either bar has set it.
                setupTargetBar(mFooter, v.getContext(), mConfig.getFooter(), mEditionStateFooter, false, false, loadingCallback, false);

                //Setup Header Toolbar
                setupTargetBar(mHeader, v.getContext(), mConfig.getHeader(), mEditionStateHeader, false, false, loadingCallback, true);

                //Setup Menu
                if (mPSMenuView != null && mEditionState != null) {
                    // The helper receives the config together with the menu item states built just
                    // above, so the menu items reflect those states.
                    mFabMenuHelper = new PSMenuHelper(mConfig, mEditionState.getMenuStates());
                    // Marks the menu view loaded before forwarding to the caller's callback, so
                    // isLoaded already counts the menu as loaded when the caller hears about it.
                    LoadingCallback menuLoadingCallback = new LoadingCallback() {
                        @Override
                        public void loaded(boolean updated) {
                            try {
                                mPSMenuView.setLoaded(true);
                                if (loadingCallback != null) {
                                    loadingCallback.loaded(updated);
                                }
                            } catch (Throwable e) {
                                ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                                ce.setInternalException(e);
                                ReaderManager.reportError(ce);
                            }
                        }

                        @Override
                        public void failed(ContentException ce) {
                            try {
                                if (loadingCallback != null) {
                                    loadingCallback.failed(ce);
                                }
                            } catch (Throwable e) {
                                ContentException ce1 = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                                ce1.setInternalException(e);
                                ReaderManager.reportError(ce1);
                            }
                        }
                    };
                    mPSMenuView.setup(mFabMenuHelper, null);
                    // The menu view is registered under the key "fab" with Gravity.END.
                    // setupAdapter below and refreshMenu use the same gravity, and setupAdapter
                    // uses the same key, so these values must stay in step.
                    mFabMenuHelper.addViewWithGravity(mPSMenuView, "fab", mPSMenuView, Gravity.END);
                    // An item click reads the PSConfigItemState stored in the view tag and builds
                    // an Action from its action config. The Action is sent to the action manager,
                    // with TAG as origin, only when its name is non-null. Auto-close then applies
                    // either way.
                    mFabMenuHelper.setupAdapter(Gravity.END, "fab", v1 -> {
                        try {
                            Object itemTag = null;
                            if (v1 != null) {
                                itemTag = v1.getTag(R.id.tag_itemConfig);
                                if (itemTag instanceof PSConfigItemState) {
                                    PSConfigItemState itemState = (PSConfigItemState) itemTag;
                                    if (itemState.action != null) {
                                        Action a = new Action(itemState.action);
                                        if (a.getName() != null) {
                                            a.setOrigin(TAG);
                                            ReaderManagerInstance.getInstance().getActionManager().notify(a);
                                        }
                                    }
                                }
                            }

                            if(autoCloseOnItemClick) {
                                shouldHideMenu(true);
                            }
                        } catch (Throwable e) {
                            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                            ce.setInternalException(e);
                            ReaderManager.reportError(ce);
                        }
                    }, 0, PSMenuHelper.TargetViewDirection.All, menuLoadingCallback);
                    //Set container size giving priority to the menu defined otherwise use DefaultFloatingmenu xml values
                    if (mConfig.getSettings() != null && mConfig.getSettings().menuWidth > 0 && mConfig.getSettings().menuHeight > 0) {
                        ViewGroup.LayoutParams params = mContainer.getLayoutParams();
                        DisplayMetrics display = getResources().getDisplayMetrics();
                        params.width = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mConfig.getSettings().menuWidth,
                                display));
                        params.height = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mConfig.getSettings().menuHeight,
                                display));
                        mContainer.setLayoutParams(params);
                    }
                }
            }
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
    }

    /**
     * Shows a bar only when its config has at least one non-empty left, middle or right list;
     * otherwise the bar is set to GONE. It then defers the bar's setup until layout and scans the
     * items for a close-menu action.
     */
    private void setupTargetBar(final PSNavigationBarView target, Context context, IConfigNavigationBar config, EditionState editionState,
                                boolean hintEnabled, boolean overrideTabs, final LoadingCallback loadingCallback, final boolean isHeader) {
        try {
            if (target != null) {
                if (config != null && config.getItems() != null && ((config.getItems().left != null && config.getItems().left.size() > 0) || (config.getItems().middle != null && config.getItems().middle.size() > 0)
                        || (config.getItems().right != null && config.getItems().right.size() > 0))) {

                    // Marks the target bar loaded before forwarding to the outer callback. The
                    // outer callback may be null, as it is when refreshTargetBar rebuilds a bar.
                    final LoadingCallback callback = new LoadingCallback() {
                        @Override
                        public void loaded(boolean updated) {
                            try {
                                target.setLoaded(true);
                                if (loadingCallback != null) {
                                    loadingCallback.loaded(updated);
                                }
                            } catch (Throwable e) {
                                ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                                ce.setInternalException(e);
                                ReaderManager.reportError(ce);
                            }
                        }

                        @Override
                        public void failed(ContentException ce) {

                        }
                    };

                    // The middle, left and right states are pushed into the bar before setup runs,
                    // so setup builds the items with the current states.
                    final Runnable navBarRunner = () -> {
                        target.updateMiddleStates(editionState.getMiddleStates(isHeader));
                        target.updateLeftStates(editionState.getLeftStates(isHeader));
                        target.updateRightStates(editionState.getRightStates(isHeader));
                        target.setup(config, "navBarAssets", hintEnabled, overrideTabs, callback);
                    };

                    // Waits for a layout pass in which the bar has a measured height and is laid
                    // out, then removes itself, so each call of setupTargetBar posts its runnable
                    // at most once. removeCallbacks drops any pending post of this same runnable
                    // before it is posted again.
                    target.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            try {
                                //Check if the height has been calculated yet, and if it has, continue
                                if (target.getMeasuredHeight() > 0 && target.isLaidOut()) {
                                    //Remove the observer
                                    target.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                    //Setup the view
                                    mHandler.removeCallbacks(navBarRunner);
                                    // Posting instead of running directly lets the bar's setup run
                                    // on the Handler's thread after the current layout pass has
                                    // finished.
                                    mHandler.post(navBarRunner);
                                }
                            } catch (Throwable e) {
                                ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                                ce.setInternalException(e);
                                ReaderManager.reportError(ce);
                            }
                        }
                    });


                    // When the left list exists, the left, middle and right lists are checked in
                    // that order. Each item's DEFAULT state is compared with the close-menu action
                    // name, ignoring case, and the scan stops at the first match.
                    if (!hasCloseButton) {
                        if (config.getItems().left != null) {
                            for (IConfigItem i : config.getItems().left) {
                                PSConfigItemState is = i.getState(PSConfigItemState.ITEM_STATE.DEFAULT);
                                if (is != null && is.action != null) {
                                    if (Action.ActionName.CLOSE_MENU.getConfigName().equalsIgnoreCase(is.action.name)) {
                                        hasCloseButton = true;
                                        break;
                                    }
                                }
                            }

                            if (!hasCloseButton) {
                                if (config.getItems().middle != null) {
                                    for (IConfigItem i : config.getItems().middle) {
                                        PSConfigItemState is = i.getState(PSConfigItemState.ITEM_STATE.DEFAULT);
                                        if (is != null && is.action != null) {
                                            if (Action.ActionName.CLOSE_MENU.getConfigName().equalsIgnoreCase(is.action.name)) {
                                                hasCloseButton = true;
                                                break;
                                            }
                                        }
                                    }
                                }

                                if (!hasCloseButton && config.getItems().right != null) {
                                    for (IConfigItem i : config.getItems().right) {
                                        PSConfigItemState is = i.getState(PSConfigItemState.ITEM_STATE.DEFAULT);
                                        if (is != null && is.action != null) {
                                            if (Action.ActionName.CLOSE_MENU.getConfigName().equalsIgnoreCase(is.action.name)) {
                                                hasCloseButton = true;
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // An empty bar is removed from layout. Because its setup never runs, its
                    // loaded flag is never set by this method.
                    target.setVisibility(GONE);
                }
            }
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
    }

    /**
     * Needs setup to have run, since it reads the header and footer from mConfig. The header is
     * refreshed before the footer.
     */
    public void refreshToolbars(ArrayList<Action> storedActions, ArrayList<PSConfigItemState.ITEM_STATE> storedStates) {
        try {
            refreshTargetBar(mHeader, storedActions, storedStates, mConfig.getHeader(), mEditionStateHeader, true);
            refreshTargetBar(mFooter, storedActions, storedStates, mConfig.getFooter(), mEditionStateFooter, false);
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }

    }

    /**
     * Works only on a bar that has finished loading and only when both lists are non-empty.
     * storedStates is read by the same index as storedActions, so it must be at least as long. For
     * example, actions [a, b] with states [s1, s2] apply the pairs (a, s1) and (b, s2).
     */
    protected void refreshTargetBar(PSNavigationBarView target, ArrayList<Action> storedActions, ArrayList<PSConfigItemState.ITEM_STATE> storedStates, IConfigNavigationBar baseConfig,
                                    EditionState navBarTabStates, boolean header) {
        try {
            if (target != null && target.isLoaded() && (storedActions.size() > 0) && (storedStates.size() > 0)) {

                PSConfigNavigationBarItems extra = null;
                if (baseConfig != null && baseConfig.getItems() != null) {
                    extra = baseConfig.getItems();
                }
                boolean updated = false;
                Map<PSNavigationBarView.NavBar_Area, List<Integer>> updateNavBarStates;
                for (int i = 0, j = storedActions.size(); i < j; i++) {
                    // updated becomes true when any area in the returned map lists at least one
                    // tab id. A null map or empty lists leave the bar untouched.
                    if ((updateNavBarStates = navBarTabStates.updateNavBarStates(storedActions.get(i), storedStates.get(i), extra, header)) != null) {
                        for (PSNavigationBarView.NavBar_Area na : updateNavBarStates.keySet()) {
                            List<Integer> tabIds;
                            if ((tabIds = updateNavBarStates.get(na)) != null && tabIds.size() > 0) {
                                updated = true;
                            }
                        }
                    }
                }

                if (updated) {
                    // Runs the full bar setup again with a null outer callback, so the reload
                    // marks only the bar itself as loaded.
                    setupTargetBar(target, getContext(), baseConfig, navBarTabStates, false, false, null, header);
                }
            }
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
    }


    public boolean hasCloseButton() {
        return hasCloseButton;
    }

    /**
     * Toggles the menu: it hides the menu when it is showing and shows it when it is hidden.
     */
    public void shouldHideMenu() {
        try {
            shouldHideMenu(!mIsHidden);
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
    }

    /**
     * When shouldRevealBackground is set, the whole root is revealed, including the blocking
     * background; otherwise only the menu container is revealed. Needs setup to have set mAnchor.
     */
    public void shouldHideMenu(boolean shouldHide) {
        try {
            View targetView = shouldRevealBackground ? mRootView : mContainer;

            float targetViewX = targetView.getX();
            float targetViewY = targetView.getY();
            int targetViewWidth = targetView.getWidth();
            int targetViewHeight = targetView.getHeight();
            int anchorW = mAnchor.getWidth();
            int anchorH = mAnchor.getHeight();
            float anchorViewX = mAnchor.getX();
            float anchorViewY = mAnchor.getY();
            // Computes the anchor's centre relative to the target view. The half-size uses integer
            // division. For example, an anchor at x 100 with width 41 over a target at x 20 gives
            // 100 - 20 + 20 = 100.
            int anchorPX = Math.round(anchorViewX - targetViewX + anchorW / 2);
            int anchorPY = Math.round(anchorViewY - targetViewY + anchorH / 2);
            // Uses the larger side as the radius. For example, a 400 by 600 target gets a radius
            // of 600, which reaches every corner only when the anchor centre lies near the middle
            // of the target.
            int maxRadius = Math.max(targetViewWidth, targetViewHeight);
            // Set before the animation starts, so isHidden and the toggle method reflect the
            // request even while the animation is still running.
            mIsHidden = shouldHide;

            Animator anim;
            if (!shouldHide) {
                if (hasCloseButton()) {
                    // The anchor fades out at the same time as the reveal and is set to GONE when
                    // the reveal ends, because the close button inside the menu takes over its
                    // role.
                    mAnchor.animate().alpha(0f).setDuration(mDuration).start();
                }
                anim = ViewAnimationUtils.createCircularReveal(targetView, anchorPX, anchorPY, 0, maxRadius);
                anim.setInterpolator(new AccelerateDecelerateInterpolator());
                anim.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        try {
                            mIsHidden = false;
                            // The view is made visible when the reveal starts, so the growing
                            // circle is drawn on a visible view.
                            setVisibility(View.VISIBLE);
                        } catch (Throwable e) {
                            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                            ce.setInternalException(e);
                            ReaderManager.reportError(ce);
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        try {
                            if (hasCloseButton()) {
                                mAnchor.setVisibility(GONE);
                            }
                        } catch (Throwable e) {
                            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                            ce.setInternalException(e);
                            ReaderManager.reportError(ce);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });

                anim.setDuration(mDuration);
                anim.start();
            } else {
                // Restores an anchor that was faded or hidden when the menu opened. The fade-in
                // starts at the same time as the shrinking reveal.
                if (mAnchor.getAlpha() != 1) {
                    if (mAnchor.getVisibility() != View.VISIBLE)
                        mAnchor.setVisibility(View.VISIBLE);
                    mAnchor.animate().alpha(1f).setDuration(mDuration).start();
                }
                // Runs the reveal in reverse, with the circle shrinking from the full radius to
                // zero onto the anchor centre.
                anim = ViewAnimationUtils.createCircularReveal(targetView, anchorPX, anchorPY, maxRadius, 0);
                anim.setInterpolator(new AccelerateDecelerateInterpolator());
                anim.setDuration(mDuration);
                anim.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        try {
                            // INVISIBLE keeps the view in layout, so its width and height are
                            // still there for the next reveal's centre and radius.
                            setVisibility(View.INVISIBLE);
                            mIsHidden = true;
                        } catch (Throwable e) {
                            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                            ce.setInternalException(e);
                            ReaderManager.reportError(ce);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                anim.start();
            }
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
    }

    /**
     * Places the container at the anchor's position minus the padding, then clamps it inside the
     * root with the padding kept as a margin. For example, with a root height of 1000, a container
     * height of 400, padding of 16 and an anchor y of 700, tY starts at 684. Since 684 + 400 + 16
     * = 1100, which is more than 1000, tY becomes 1000 - 400 - 16 = 584.
     */
    public void updatePosition() {
        try {

            //Boundary problems
            int tH = mRootView.getHeight();
            float tY = mAnchor.getY() - mPadding;
            // The bottom-edge check is tested first. When the container is taller than the room
            // allows, the bottom clamp wins and the top check is skipped.
            if (tY + mContainer.getHeight() + mPadding > tH)
                tY = (tH - mContainer.getHeight()) - mPadding;
            else if (tY - mPadding < 0)
                tY = mPadding;

            //Boundary problems
            float tX = mAnchor.getX() - mPadding;
            int tW = mRootView.getWidth();
            if (tX + mContainer.getWidth() + mPadding > tW)
                tX = (tW - mContainer.getWidth()) - mPadding;
            else if (tX - mPadding < 0)
                tX = mPadding;

            //Move the container without animating
            mContainer.animate().x(tX).y(tY).setDuration(0l).start();
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
    }

    @Override
    public boolean isLoaded() {
        // A child view that failed to inflate counts as loaded, so only the parts that exist can
        // hold back the overall state.
        return (mPSMenuView == null || mPSMenuView.isLoaded()) && (mHeader == null || mHeader.isLoaded()) && (mFooter == null || mFooter.isLoaded());
    }

    @Override
    public void refreshMenu() {
        try {
            // Needs setup to have created the helper. It rebuilds the adapter with the same
            // gravity, offset and direction that setup used.
            mFabMenuHelper.updateAdapter(Gravity.END, 0, PSMenuHelper.TargetViewDirection.All);
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
    }

    @Override
    public void updateMenuContent(IConfigMenu menuConfig, PSConfigNavigationBarItems navBarExtras, boolean refresh) {
        try {
            // Replacing mConfig also changes which header and footer configs later refreshToolbars
            // calls read.
            mConfig = menuConfig;
            mFabMenuHelper.updateConfig(menuConfig);
            mFabMenuHelper.updateNavBarExtras(navBarExtras);
            if (refresh) {
                refreshMenu();
            }
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
    }

    @Override
    public void setLoaded(boolean loaded) {

    }

    /**
     * Pause and resume reach only the header and footer. The menu view and its helper are not
     * notified.
     */
    public void onPause() {
        try {
            if (mHeader != null)
                mHeader.onPause();
            if (mFooter != null)
                mFooter.onPause();
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
    }

    public void onResume() {
        try {
            if (mHeader != null)
                mHeader.onResume();
            if (mFooter != null)
                mFooter.onResume();
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
    }

    /**
     * Releases the menu helper first, then the header and footer. Each null part is skipped.
     */
    @Override
    public void onDestroy() {

        try {
            if (mFabMenuHelper != null)
                mFabMenuHelper.onDestroy();
            if (mHeader != null)
                mHeader.onDestroy();
            if (mFooter != null)
                mFooter.onDestroy();

        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
    }

    /**
     * Reports the state most recently requested through shouldHideMenu, which may not match what
     * is on screen while an animation is still running.
     */
    public boolean isHidden() {
        return mIsHidden;
    }

    /**
     * Returns only the menu item state built in setup. The header and footer states stay internal.
     */
    @Override
    public EditionState getEditionState() {
        return mEditionState;
    }

    @Override
    public void setEditionState(EditionState editionState) {
        this.mEditionState = editionState;
    }
}
