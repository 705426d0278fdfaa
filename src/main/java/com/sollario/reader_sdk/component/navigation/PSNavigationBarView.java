/*
 * Builds a reader header or footer bar from a navigation-bar config: it inflates a layout, styles
 * tabs, curves, shadow and progress bar, then creates or reuses item views in left, middle and
 * right groups. Every public setup overload ends in the five-argument setup, which calls
 * setupAllItems, then setupItems for each group, then setupItem for each item; setupItem hands new
 * views to the image, text or search builders. The shared counter mWaitingCount starts at the item
 * total and each finished item lowers it. At zero, finishSetup runs prioritiseItems or
 * onNavigationBarViewLoaded, which shows the items, clears mIsUpdating and reports to the
 * LoadingCallback. The view also observes actions to refresh the page label and animates its own
 * hiding and showing.
 */
package com.sollario.reader_sdk.component.navigation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.SearchManager;
import android.content.Context;
import android.content.SearchRecentSuggestionsProvider;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.provider.SearchRecentSuggestions;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.action.IActionManager;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.images.ImageOptions;
import com.sollario.reader_sdk.component.listener.LoadingCallback;
import com.sollario.reader_sdk.component.object.config.IConfigItem;
import com.sollario.reader_sdk.component.object.config.IConfigNavigationBar;
import com.sollario.reader_sdk.component.object.config.PSConfigItemState;
import com.sollario.reader_sdk.component.object.config.PSConfigItemState.ITEM_STATE;
import com.sollario.reader_sdk.component.object.config.PSConfigNavigationBarItems;
import com.sollario.reader_sdk.component.object.config.PSConfigTabBarSettings;
import com.sollario.reader_sdk.component.object.config.PSRadiusStyle;
import com.sollario.reader_sdk.component.object.content.ByteContent;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.provider.EditionSearchProvider;
import com.sollario.reader_sdk.util.PSLanguageTranslations;
import com.sollario.reader_sdk.util.PSUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Stack;

import static com.sollario.reader_sdk.component.action.Action.ActionName.OPEN_PAGEBROWSER;
import static com.sollario.reader_sdk.component.action.Action.ActionName.OPEN_PREVIOUS_PAGE;
import static com.sollario.reader_sdk.component.action.Action.ActionParam.BUTTON_CALL;
import static com.sollario.reader_sdk.component.action.Action.ActionParam.PAGE_NUM_LABEL;
import static com.sollario.reader_sdk.component.object.content.ContentException.Reason.CONFIG_INCOMPLETE;
import static com.sollario.reader_sdk.component.object.content.ContentException.Reason.EXCEPTION;
import static com.sollario.reader_sdk.util.PSUtils.calculateViewGroupWidth;
import static com.sollario.reader_sdk.util.PSUtils.isValidString;

/**
 * Registered with the action manager through onCreate and onResume, so handleAction receives
 * reader actions while the host is active.
 */
public class PSNavigationBarView extends RelativeLayout implements INavigationBarView
{
	/**
	 * Used as the origin tag of every ContentException this view reports.
	 */
	protected static final String TAG = "PS_PSNavigationBarView";

	/**
	 * Only the shown code changes this state: setup sets HIDDEN, loading and the show animation
	 * set VISIBLE, and the hide animation's end sets HIDDEN or OVERLAID.
	 */
	public enum NavBar_LifeCycle
	{
		SETUP, VISIBLE, HIDDEN, OVERLAID
	}

	public enum NavBar_Area
	{
		MIDDLE, LEFT, RIGHT
	}

	/**
	 * Picked through the settings' navBarHideType. ALPHA fades the bar, KINETIC slides it along Y,
	 * and NONE makes the show and hide builders create no bar animator.
	 */
	public enum NavBar_HideType
	{
		ALPHA("alpha"), KINETIC("kinetic"), NONE("none");

		/**
		 * Holds the string form of this hide type, as written in the config.
		 */
		protected String mConfigName;

		NavBar_HideType(String configName)
		{
			setConfigName(configName);
		}

		public String getConfigName()
		{
			return mConfigName;
		}

		public void setConfigName(String configName)
		{
			mConfigName = configName;
		}
	}

	// attrs
	protected boolean mLoaded;
	/**
	 * The last non-null config given to setup; the label-width runnable and search submission
	 * reuse it to rebuild the bar.
	 */
	protected IConfigNavigationBar mNavBarConfig;
	/**
	 * When not empty, it selects the temp directory that image loads are written to.
	 */
	protected String mUniqueId;

	/**
	 * Remembered so that internal re-runs of setup keep the tab layout shown or hidden.
	 */
	protected boolean mUsesTabs;
	/**
	 * Receives loaded() or failed(). It is replaced on every setup call, even one that is dropped
	 * because an update is running.
	 */
	protected LoadingCallback mLoadingCallback;

	// views
	protected View mRootView;
	/**
	 * Holds the footer and header curve views. setup styles only one set, picked by the settings'
	 * isHeader flag.
	 */
	protected View mFooterCurveContainer, mFooterCurve, mFooterCurveShadow, mHeaderCurveContainer, mHeaderCurve, mHeaderCurveShadow,
			mKeyline;
	protected ViewGroup mNavBarFoundation;
	protected AppBarLayout mAppBarLayout;
	protected ProgressBar mProgressBar;
	protected Toolbar mToolbar;
	protected RelativeLayout mItemsContainer;
	protected TabLayout mTabLayout;
	/**
	 * The three item groups. setupItem inserts views into them by config index.
	 */
	protected ViewGroup mItemsLeft, mItemsMiddle, mItemsRight;
	/**
	 * mPageNumberLabel is bound when a "pageNumberSpinner" item is built, and mSearchTitle when a
	 * "text2" item is built.
	 */
	protected TextView mPageNumberLabel, mSearchTitle;
	protected ImageView mToggleNavBarBtn;
	// items removed by prioritiseItems
	protected PSConfigNavigationBarItems mRemovedRepository;

	// listeners
	protected IActionManager mActionManager;

	// process
	protected Runnable mNavBarUpdaterRunnable;
	/**
	 * Holds a page label that arrived before the page-number label existed; setupItem applies it
	 * once a "pageNumberSpinner" view is created.
	 */
	protected String mStorageNum;
	/**
	 * Flipped by hideToolbar and showToolbar; toggleNavBar reads it to choose the direction.
	 */
	protected boolean mShowingToolbar;
	protected Typeface mPrimaryFont, mSecondaryFont;
	/**
	 * mCurrentPageNumberLabelWidth is measured just before the label text changes; the updater
	 * runnable compares it with the new measured width.
	 */
	protected int mCurrentPageNumberLabelWidth, mOriginalHeight, mDuration;
	/**
	 * Maps an item's index within its group to the state to render. An index with no entry renders
	 * DEFAULT.
	 */
	protected SparseArray<ITEM_STATE> mStatesLeft, mStatesMiddle, mStatesRight;
	/**
	 * mIsUpdating blocks a new setup while one is running. mNavBarChanged records whether any view
	 * was created or rebuilt and is passed to loaded().
	 */
	protected volatile boolean mIsUpdating, mNavBarChanged;
	/**
	 * Counts items still being built or loading. It is volatile because image callbacks decrement
	 * it later, outside the setup pass.
	 */
	protected volatile int mWaitingCount;
	/**
	 * The full item config from the last setupAllItems or setItemsList. showToolbar only animates
	 * when it holds items.
	 */
	protected PSConfigNavigationBarItems mAllItems;
	protected NavBar_LifeCycle mLifeCycleState = NavBar_LifeCycle.SETUP;

	protected static ReaderManager mReaderManager;
	/**
	 * Starts true, so finishSetup goes straight to onNavigationBarViewLoaded unless a subclass
	 * clears it to enable prioritiseItems.
	 */
	protected boolean skipPrioritise = true;








	/**
	 * Hook for subclasses. Returning true makes setupItem rebuild an item even when its state and
	 * orientation are unchanged.
	 */
	protected boolean checkUnhandledDisplayChange(IConfigItem of_interest_item, PSConfigItemState state){
		//no action needed if not handled in custom class
		return false;
	}

	/**
	 * Hook for item types this class does not build. When it returns null, setupItem puts in an
	 * empty text view and lowers the waiting count itself.
	 */
	protected PSNavigationBarItemView handleUnexpectedType(IConfigItem configItemObject, PSConfigItemState state, SparseArray<ITEM_STATE> itemStates, PSNavigationBarItemView itemView){
		//attempt to create a view for unhandled item - return null if failed
		return null;
	}






	/**
	 * Returns true for NOT_SUPPORTED, EDITION_LOADED and PAGE_CHANGED, even when the label param
	 * is missing. Any other action, a null action or an exception returns false.
	 */
	@Override
	public boolean handleAction(Action action)
	{
		if (action != null)
		{
			try
			{
				Action.ActionName actionName = action.getName();
				HashMap<Action.ActionParam, Object> params = action.getParams();
				// Passed on as storeAndForwards, so only an edition-load label is kept for later
				// when the page-number label has not been built yet.
				boolean newEdition = actionName == Action.ActionName.EDITION_LOADED;

				switch (actionName)
				{
					case NOT_SUPPORTED:
						ReaderManagerInstance.getInstance().getActionManager().handleNotSupported(getContext(), action);
					return true;

					// Both cases share this branch. A PAGE_NUM_LABEL value that is not a String is
					// ignored.
					case EDITION_LOADED:
					case PAGE_CHANGED:
						if (params != null)
						{
							Object pageNumObject = params.get(PAGE_NUM_LABEL);

							if (pageNumObject instanceof String)
							{
								String pageLabel = (String) pageNumObject;

								updatePageLabel(pageLabel, newEdition);

								Log.d(TAG, "Action: " + actionName + " to " + pageLabel);
							}
						}

					return true;
				}
			} catch (Throwable t)
			{
				ContentException contentExc = new ContentException(EXCEPTION, TAG);
				contentExc.setInternalException(t);
				ReaderManager.reportError(contentExc);
			}
		}
		return false;
	}

	/**
	 * Every constructor delegates to init, so all fields are wired no matter how the view is
	 * inflated.
	 */
	public PSNavigationBarView(Context context)
	{
		super(context);
		init(context);
	}

	public PSNavigationBarView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}

	public PSNavigationBarView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		init(context);
	}

	public PSNavigationBarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
	{
		super(context, attrs, defStyleAttr, defStyleRes);
		init(context);
	}

	/**
	 * In the layout editor nothing is initialised, so fields stay null. Failures are reported
	 * rather than thrown, and the view may then be only partly wired.
	 */
	protected void init(Context context)
	{
		try
		{
			if (!this.isInEditMode())
			{
				// aliases
				mPrimaryFont = ReaderManagerInstance.getInstance().getStylingManager().getPrimaryFont();
				mSecondaryFont = ReaderManagerInstance.getInstance().getStylingManager().getSecondaryFont();
				mOriginalHeight = androidx.appcompat.R.attr.actionBarSize;
				// The platform's long animation time, used as the duration of the alpha fades
				// only.
				mDuration = getResources().getInteger(android.R.integer.config_longAnimTime);
				mActionManager = ReaderManagerInstance.getInstance().getActionManager();

				// views
				mStatesLeft = new SparseArray<>();
				mStatesMiddle = new SparseArray<>();
				mStatesRight = new SparseArray<>();

				// 1] inflate root view
				mRootView = inflateRootView(context);

				// 2] assign things
				if (mRootView != null)
				{
					mShowingToolbar = true;
					mNavBarFoundation = mRootView.findViewById(R.id.navbar_foundation);
					mTabLayout = mNavBarFoundation.findViewById(R.id.tabLayout);
					mProgressBar = mNavBarFoundation.findViewById(R.id.navigationBar_progressBar);

					// 2.1] get appbar layout
					View appBarLayout = mNavBarFoundation.findViewById(R.id.appBarLayout);

					// The type check leaves mAppBarLayout null if the id is missing or is not an
					// AppBarLayout; setup and styling check for that.
					if (appBarLayout instanceof AppBarLayout)
					{
						mAppBarLayout = (AppBarLayout) appBarLayout;
					}

					// 2.2] get curve views
					mFooterCurveContainer = mNavBarFoundation.findViewById(R.id.footerNavigationBar_curveContainer);

					if (mFooterCurveContainer != null)
					{
						mFooterCurve = mFooterCurveContainer.findViewById(R.id.footerNavigationBar_curve);
						mFooterCurveShadow = mFooterCurveContainer.findViewById(R.id.footerNavigationBar_curveShadow);
					}

					mHeaderCurveContainer = mNavBarFoundation.findViewById(R.id.navigationBar_curveContainer);

					if (mHeaderCurveContainer != null)
					{
						mHeaderCurve = mHeaderCurveContainer.findViewById(R.id.navigationBar_curve);
						mHeaderCurveShadow = mHeaderCurveContainer.findViewById(R.id.navigationBar_curveShadow);
					}

					// 2.3] assign toolbar & items
					mToolbar = mNavBarFoundation.findViewById(R.id.toolbar);

					if (mToolbar != null)
					{
						// 2.3.1] set toolbar title blank
						mToolbar.setTitle("");

						// 2.3.2] assign views
						mItemsContainer = mToolbar.findViewById(R.id.toolbar_itemsContainer);

						if (mItemsContainer != null)
						{
							mItemsLeft = mItemsContainer.findViewById(R.id.toolbar_itemsLeft);
							mItemsMiddle = mItemsContainer.findViewById(R.id.toolbar_itemsMiddle);
							mItemsRight = mItemsContainer.findViewById(R.id.toolbar_itemsRight);
						}

						mKeyline = mToolbar.findViewById(R.id.toolbar_keyline);

						// 2.4] init runnable, to update other icon's layout_params when
						// page spinner updated
						mNavBarUpdaterRunnable = () ->
						{
							try
							{
								int newMeasuredWidth = mPageNumberLabel.getMeasuredWidth();

								// if label width changed
								if (mCurrentPageNumberLabelWidth != newMeasuredWidth)
								{
									// call whole setup again:
									setup(mNavBarConfig, mUniqueId, false, mUsesTabs, mLoadingCallback);
								}
							} catch (Exception e)
							{
								ContentException contentExc = new ContentException(EXCEPTION, TAG);
								contentExc.setInternalException(e);
								ReaderManager.reportError(contentExc);
							}
						};
					}
				}

				// extras
				mStorageNum = null;
				mLoaded = true;
			}
		} catch (Throwable e)
		{
			ContentException contentExc = new ContentException(EXCEPTION, TAG);
			contentExc.setInternalException(e);
			ReaderManager.reportError(contentExc);
		}
	}

	/**
	 * With attachToRoot true the inflater returns this view itself, so init's lookups search the
	 * inflated children. It returns null only on failure, and init then skips all view wiring.
	 */
	protected View inflateRootView(Context context)
	{
		View rootView = null;
		try
		{
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rootView = inflater.inflate(getLayout(), this, true);
		} catch (Throwable e)
		{
			ContentException contentExc = new ContentException(EXCEPTION, TAG);
			contentExc.setInternalException(e);
			ReaderManager.reportError(contentExc);
		}
		return rootView;
	}

	/**
	 * Subclasses override this to supply another layout; it must contain the ids that init looks
	 * up.
	 */
	protected int getLayout()
	{
		return R.layout.navigation_bar_with_tabs;
	}

	/**
	 * Convenience overload that hides items while they are rebuilt.
	 */
	@Override
	public void setup(final IConfigNavigationBar navBarConfig, LoadingCallback listener)
	{
		try
		{
			setup(navBarConfig, true, listener);
		} catch (Throwable e)
		{
			ContentException contentExc = new ContentException(EXCEPTION, TAG);
			contentExc.setInternalException(e);
			ReaderManager.reportError(contentExc);
		}
	}

	/**
	 * Convenience overload with no unique id, so images use the default load path.
	 */
	@Override
	public void setup(final IConfigNavigationBar navBarConfig, boolean hideWhileUpdating, LoadingCallback listener)
	{
		try
		{
			setup(navBarConfig, null, hideWhileUpdating, listener);
		} catch (Throwable e)
		{
			ContentException contentExc = new ContentException(EXCEPTION, TAG);
			contentExc.setInternalException(e);
			ReaderManager.reportError(contentExc);
		}
	}

	/**
	 * Convenience overload that hides the tab layout.
	 */
	public void setup(final IConfigNavigationBar navBarConfig, String uniqueID, boolean hideWhileUpdating, final LoadingCallback listener)
	{
		try
		{
			setup(navBarConfig, uniqueID, hideWhileUpdating, false, listener);
		} catch (Throwable e)
		{
			ContentException contentExc = new ContentException(EXCEPTION, TAG);
			contentExc.setInternalException(e);
			ReaderManager.reportError(contentExc);
		}
	}

	/**
	 * Styles the bar from the config settings, then builds the items. It runs only when no other
	 * update is in progress.
	 */
	public void setup(final IConfigNavigationBar navBarConfig, String uniqueID, boolean hideWhileUpdating, boolean usesTabs, final LoadingCallback listener) {
		try
		{
			// Stored before the re-entry check, so a dropped call still moves completion reporting
			// to the newest callback.
			mLoadingCallback = listener;

			// Stays true until onNavigationBarViewLoaded, so overlapping calls, including the
			// label-width runnable and search refreshes, do nothing until then.
			if (!mIsUpdating)
			{
				mLoaded = false;
				mLifeCycleState = NavBar_LifeCycle.HIDDEN;
				mIsUpdating = true;

				// hide items container while items are updated
				if (mItemsContainer != null && hideWhileUpdating)
				{
					mItemsContainer.setVisibility(View.INVISIBLE);
					toggleItemsVisibility(false);
				}

				mUniqueId = uniqueID;
				mUsesTabs = usesTabs;


				// * STEP - 1) check config not null
				if (navBarConfig != null)
				{
					mNavBarConfig = navBarConfig;

					// Without settings all styling is skipped, but items are still built below.
					if (navBarConfig.getSettings() != null)
					{
						if (mTabLayout != null) {
							if (usesTabs) {
								mTabLayout.setBackgroundColor(navBarConfig.getSettings().backgroundColor);
								final PSConfigTabBarSettings tab_item = navBarConfig.getSettings().tabBarSettings;
								if (tab_item != null) {
									// A colour of 0 means not configured here, so the TabLayout
									// keeps its current colour for that slot.
									if (tab_item.mHairlineColor != 0) {
										mTabLayout.setSelectedTabIndicatorColor(navBarConfig.getSettings().tabBarSettings.mHairlineColor);
									}

									// ColorStateList uses the first spec that matches, so selected
									// must come first and the empty wildcard spec last.
									int[][] states = new int[][]{
											new int[]{android.R.attr.state_selected},
											new int[]{android.R.attr.state_enabled},
											new int[]{}
									};

									ColorStateList tabTextColorList = mTabLayout.getTabTextColors();
									int defaultColor = 0;
									// The TabLayout's current colours are the base, with 0 when a
									// state has none, so unset config colours change nothing.
									int[] colors = new int[]{tabTextColorList.getColorForState(states[0], defaultColor),
											tabTextColorList.getColorForState(states[1], defaultColor),
											tabTextColorList.getColorForState(states[2], defaultColor)};

									if (tab_item.mSelectedTabTextColor != 0) {
										colors[0] = tab_item.mSelectedTabTextColor;
									}

									// The plain tab colour fills both the enabled slot and the
									// wildcard slot, so unselected tabs use it in every state.
									if (tab_item.mTabTextColor != 0) {
										colors[1] = tab_item.mTabTextColor;
										colors[2] = tab_item.mTabTextColor;
									}

									ColorStateList tabTextColors = new ColorStateList(states, colors);
									mTabLayout.setTabTextColors(tabTextColors);
								}

								mTabLayout.setVisibility(VISIBLE);
							} else {
								mTabLayout.setVisibility(GONE);
							}
						}

						// The header and footer take their backgrounds from different styling
						// names; the same name is used for the curve fill and the app bar.
						String bkgColorConfigName = navBarConfig.getSettings().isHeader ? "reader_header_bg" : "reader_footer_bg";
						int backgroundColor = ReaderManagerInstance.getInstance().getStylingManager().getColor(bkgColorConfigName);
						int cornerRadius = navBarConfig.getSettings().bkgCornerRadius;
						// Defaults to the footer curve views and is swapped below for a header, so
						// one code path styles either set.
						View footerCurveShadow = mFooterCurveShadow;
						View curveShow = mFooterCurve;
						View footerCurveContainer = mFooterCurveContainer;

						// have to flip footer and header variables if setting up the header
						if (navBarConfig.getSettings().isHeader)
						{
							footerCurveContainer = mHeaderCurveContainer;
							footerCurveShadow = mHeaderCurveShadow;
							curveShow = mHeaderCurve;
						}

						//Ensure that the progress bar sits below the app bar for a header and above it for a footer
						if(mProgressBar != null){

							int index_of_progress_bar = mNavBarFoundation.indexOfChild(mProgressBar);
							int index_of_navbar = mNavBarFoundation.indexOfChild(mAppBarLayout);

							if(index_of_progress_bar > -1 && index_of_navbar > -1){
								int index_offset = 0;
								if(mNavBarConfig.getSettings().isHeader()) {
									if( (index_of_navbar+1) != index_of_progress_bar){
										index_offset = 1;
									}
								}else{
									if( (index_of_navbar-1) != index_of_progress_bar){
										index_offset = -1;
									}
								}

								if(index_offset != 0) {
									mNavBarFoundation.removeViewAt(index_of_progress_bar);
									// Read again because removing the progress bar can shift the
									// app bar's index down by one.
									index_of_navbar = mNavBarFoundation.indexOfChild(mAppBarLayout);
									mNavBarFoundation.addView(mProgressBar, index_of_navbar + index_offset);
								}
							}
						}

						// [1] config contains radius style json object
						if (navBarConfig.getSettings().radiusStyle != null)
						{
							PSRadiusStyle radStyle = navBarConfig.getSettings().radiusStyle;
							// These four radii go to the drawables as pixel values, with no dp
							// conversion.
							int topLeft = radStyle.topLeft, topRight = radStyle.topRight, bottomLeft = radStyle.bottomLeft,
									bottomRight = radStyle.bottomRight;

							// ensure visibility of container
							if (footerCurveContainer != null && footerCurveContainer.getVisibility() != View.VISIBLE)
							{
								footerCurveContainer.setVisibility(View.VISIBLE);
							}

							// 1.1] shadow setup
							if (footerCurveShadow != null)
							{
								if (navBarConfig.getSettings().requiresShadow)
								{
									// mutate() gives this view its own drawable state, so colour
									// and radius changes don't reach other users of the same
									// resource.
									Drawable d = ContextCompat.getDrawable(footerCurveShadow.getContext(), R.drawable.background_curved_shadow);
									GradientDrawable shadowDraw = (GradientDrawable) d.mutate();
									// Headers shade downward and footers upward, so the shadow
									// falls away from the bar toward the content.
									shadowDraw.setOrientation(navBarConfig.getSettings().isHeader ? GradientDrawable.Orientation.TOP_BOTTOM
											: GradientDrawable.Orientation.BOTTOM_TOP);
									// GradientDrawable takes eight values, an x and y radius pair
									// for each corner: top-left, top-right, bottom-right,
									// bottom-left.
									shadowDraw.setCornerRadii(new float[] { topLeft, topLeft, topRight, topRight, bottomRight, bottomRight,
											bottomLeft, bottomLeft });
									if (footerCurveShadow.getVisibility() != View.VISIBLE)
									{
										footerCurveShadow.setVisibility(View.VISIBLE);
									}
									footerCurveShadow.setBackground(shadowDraw);
								}
								else if (footerCurveShadow.getVisibility() != View.GONE)
								{
									footerCurveShadow.setVisibility(View.GONE);
								}
							}

							// 1.2] footer curve setup
							if (curveShow != null)
							{
								Drawable d = ContextCompat.getDrawable(curveShow.getContext(), R.drawable.background_curved);
								GradientDrawable curveBottomDrawable = (GradientDrawable) d.mutate();
								curveBottomDrawable.setColor(backgroundColor);
								curveBottomDrawable.setCornerRadii(new float[] { topLeft, topLeft, topRight, topRight, bottomRight, bottomRight,
										bottomLeft, bottomLeft });
								curveShow.setBackground(curveBottomDrawable);
							}

							// 1.3] OR background corner radius
						}
						else if (footerCurveContainer != null)
						{
							// A zero radius and no radius style hide the curve container.
							if (cornerRadius != 0)
							{
								if (footerCurveContainer.getVisibility() != View.VISIBLE)
								{
									footerCurveContainer.setVisibility(View.VISIBLE);
								}

								// Converts dp to pixels, e.g. a radius of 8 at density 2.0 gives
								// 16 px.
								int cornerRadiusDps = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, cornerRadius,
										getResources().getDisplayMetrics());

								// 1.1] shadow setup
								if (footerCurveShadow != null)
								{
									if (navBarConfig.getSettings().requiresShadow)
									{
										Drawable d = getResources().getDrawable(R.drawable.background_curved_shadow);
										GradientDrawable shadowDraw = (GradientDrawable) d.mutate();
										shadowDraw.setOrientation(navBarConfig.getSettings().isHeader ? GradientDrawable.Orientation.TOP_BOTTOM
												: GradientDrawable.Orientation.BOTTOM_TOP);
										// A header rounds only its bottom corners and a footer
										// only its top corners, the edges that face the content.
										int topCorner = navBarConfig.getSettings().isHeader ? 0 : cornerRadiusDps;
										int bottomCorner = navBarConfig.getSettings().isHeader ? cornerRadiusDps : 0;
										shadowDraw.setCornerRadii(new float[] { topCorner, topCorner, topCorner, topCorner, bottomCorner,
												bottomCorner, bottomCorner, bottomCorner });

										if (footerCurveShadow.getVisibility() != View.VISIBLE)
										{
											footerCurveShadow.setVisibility(View.VISIBLE);
										}
										footerCurveShadow.setBackground(shadowDraw);
									}
									else if (footerCurveShadow.getVisibility() != View.GONE)
									{
										footerCurveShadow.setVisibility(View.GONE);
									}
								}

								// 1.2] footer setup
								if (curveShow != null)
								{
									Drawable d = ContextCompat.getDrawable(curveShow.getContext(), R.drawable.background_curved);
									GradientDrawable curveBottomDrawable = (GradientDrawable) d.mutate();
									curveBottomDrawable.setColor(backgroundColor);
									int rTop = navBarConfig.getSettings().isHeader ? 0 : cornerRadiusDps;
									int rBottom = navBarConfig.getSettings().isHeader ? cornerRadiusDps : 0;
									curveBottomDrawable.setCornerRadii(new float[] { rTop, rTop, rTop, rTop, rBottom, rBottom, rBottom,
											rBottom });
									curveShow.setBackground(curveBottomDrawable);
								}

							}
							else
							{
								// gone
								if (footerCurveContainer.getVisibility() != View.GONE)
								{
									footerCurveContainer.setVisibility(View.GONE);
								}
							}
						}

						if (mToolbar != null)
						{
							// A transparent toolbar lets the app bar colour and the curve
							// drawables show through.
							mToolbar.setBackgroundColor(Color.TRANSPARENT);
						}

						if (mAppBarLayout != null)
						{
							ReaderManagerInstance.getInstance().getStylingManager().applyBackgroundColor(mAppBarLayout, bkgColorConfigName);
						}

						setBackgroundColor(Color.TRANSPARENT);
					}

					// Runs even when settings are null; every config that reaches here gets its
					// items built.
					setupAllItems(navBarConfig.getItems());
				}
				else
				{
					// fail
					failedToLoad();
				}
			}
		} catch (Throwable e)
		{

			ReaderManager.reportError(new ContentException(EXCEPTION, TAG, e));
			failedToLoad();
		}
	}

	/**
	 * Records the items and their total as the waiting count, then builds middle, left and right
	 * in that order.
	 */
	@Override
	public void setupAllItems(PSConfigNavigationBarItems items)
	{
		try
		{
			if (items != null)
			{
				mAllItems = items;
				mWaitingCount = items.getItemCount();

				// 2.2] have items to setup
				if (mWaitingCount > 0)
				{
					List<IConfigItem> middleItems = items.middle;
					// Right-to-left layouts reverse a copy of the middle list, so the config's own
					// list stays in order.
					if (ReaderManagerInstance.getInstance().getConfigManager().isRightToLeft() && middleItems != null)
					{
						// reverse them, as RTL side requires
						ArrayList<IConfigItem> list = new ArrayList<>(middleItems);
						Collections.reverse(list);
						middleItems = list;
					}

					setupItems(mItemsMiddle, mStatesMiddle, middleItems);
					setupItems(mItemsLeft, mStatesLeft, items.left);
					setupItems(mItemsRight, mStatesRight, items.right);
				}
				else
				{
					// 2.2] no items exist - hide all containers
					// short-circuit remaining process
					mNavBarChanged = true;
					removeAllItems();
					onNavigationBarViewLoaded();
				}
			}
			// 2.1] failed list
			else if (mLoadingCallback != null)
			{
				failedToLoad();
			}

		} catch (Throwable e)
		{
			ContentException contentExc = new ContentException(EXCEPTION, TAG);
			contentExc.setInternalException(e);
			ReaderManager.reportError(contentExc);
			failedToLoad();
		}
	}

	/**
	 * Works in two passes: first it removes views whose guid is no longer in the list (matched
	 * without case), then it runs setupItem for each index, carrying the running count of disabled
	 * items.
	 */
	@Override
	public void setupItems(ViewGroup list, SparseArray<ITEM_STATE> stateSet, List<IConfigItem> items)
	{
		try
		{
			if (getContext() != null && list != null && items != null)
			{
				int iCount = items.size(), removed = 0;

				// 1] do items exist?
				if (iCount > 0)
				{
					// 1.1] remove any views orphaned from config unpacking
					int lCount = list.getChildCount();

					if (lCount > 0)
					{
						ArrayList<View> itemsToRemove = new ArrayList<>();

						// .. check each layout child
						for (int d = 0; d < lCount; d++)
						{
							// 1.1.1] get layout child
							View navView = list.getChildAt(d);

							if (navView != null)
							{
								// .. has guid info?
								Object guid = navView.getTag(R.id.tag_itemGuid);

								// Views with no guid tag are not config items and are left alone.
								if (guid != null)
								{
									boolean hasMatch = false;

									// .. match to config item
									for (int b = 0; b < iCount; b++)
									{
										// .. got match?
										IConfigItem configItem = items.get(b);

										if (((String) guid).equalsIgnoreCase(configItem.getGuid()))
										{
											// yes
											hasMatch = true;
											break;
										}
									}

									// .. trim layout child, if not in items list
									if (!hasMatch)
									{
										itemsToRemove.add(navView);
									}
								}
							}
						}

						// Views are collected first and removed afterwards, because removing
						// inside the index loop would shift later children and skip some.
						itemsToRemove.trimToSize();
						int toRemove = itemsToRemove.size();

						if (toRemove > 0)
						{
							for (int t = 0; t < toRemove; t++)
							{
								list.removeView(itemsToRemove.get(t));
							}
						}
					}

					// 1.2] setup each item
					for (int i = 0; i < iCount; i++)
					{
						// removed grows for each disabled item, so later indexes map to real
						// container positions. Example: item 0 disabled gives removed=1, and item
						// 1 is then placed at 1-1=0.
						removed = setupItem(list, items.get(i), stateSet, i, removed);
					}
				}
				else
				{
					// remove all views
					list.removeAllViews();
				}
			}
		} catch (Throwable e)
		{
			ContentException contentExc = new ContentException(EXCEPTION, TAG);
			contentExc.setInternalException(e);
			ReaderManager.reportError(contentExc);
		}
	}

	/**
	 * Reuses, rebuilds, inserts or removes one item's view, lowers the waiting count for items it
	 * finishes, and returns the updated removal count for the next index.
	 */
	@Override
	public int setupItem(ViewGroup targetContainer, IConfigItem configItem, SparseArray<ITEM_STATE> stateSet, int index, int memRemoved)
	{
		try
		{
			if (getContext() != null && targetContainer != null && configItem != null)
			{
				PSNavigationBarItemView view = null;

				// 1] find existing view
				boolean displayChanged = false, stateChanged = false, hasView = false;

				// .. see if we have a state to use
				ITEM_STATE passedState = stateSet.get(index);

				// .. if no state, use default
				if (passedState == null)
				{
					passedState = ITEM_STATE.DEFAULT;
				}

				// .. get state config
				PSConfigItemState state = configItem.getState(passedState);

				// .. if no state, use default state
				if (state == null)
				{
					state = configItem.getState(ITEM_STATE.DEFAULT);
				}
				else
				{
					// see the state trickling down
					Log.i(TAG, "Item: " + state.label + " & state: " + passedState.name());
				}

				// each child
				int lCount = targetContainer.getChildCount();

				// Looks for a child with this item's guid. A match needs all three tags (guid,
				// state, orientation) that setupItem writes on views it builds.
				for (int i = 0; i < lCount; i++)
				{
					// 1.1] is list item?
					View existingItem = targetContainer.getChildAt(i);

					// .. grab tags
					Object guid = existingItem.getTag(R.id.tag_itemGuid);
					Object itemState = existingItem.getTag(R.id.tag_itemState);
					Object orientation = existingItem.getTag(R.id.tag_orientation);

					// .. have match?
					if (guid instanceof String && itemState instanceof PSConfigItemState && orientation instanceof Integer)
					{
						// .. check guid
						if (((String) guid).equalsIgnoreCase(configItem.getGuid()))
						{
							// 1.1.1] item exists with guid, now check whether its state or display changed
							if (itemState.equals(state))
							{
								boolean displayChange = PSConfigItemState.hasDisplayChanged(getContext(), (Integer) orientation,
										(PSConfigItemState) itemState);

								if (displayChange)
								{
									displayChanged = true;
								}
								else if (checkUnhandledDisplayChange(configItem, state)){
									stateChanged = true;
								}
							}
							else
							{
								stateChanged = true;
							}

							// .. check grabbed view is a nav bar item
							if (existingItem instanceof PSNavigationBarItemView)
							{
								view = (PSNavigationBarItemView) existingItem;
							}

							hasView = true;
							break;
						}
					}
				}

				// 1.2] should we create the view
				boolean createView = !(!stateChanged && hasView && !displayChanged);

				// .. should it be setup internally
				boolean setupItem = !(createView && !hasView && !state.isEnabled(getContext()));

				// 1.3] need or view and view not set if unchanged?
				if (!mNavBarChanged && setupItem)
				{
					mNavBarChanged = createView;
				}

				// 1.4] get original config index (not accounting for removals)
				int originalIndex = index - memRemoved;

				// 1.5] create view
				if (createView)
				{
					// .. check enabled
					if (state != null && state.isEnabled(getContext()))
					{
						// ok, now dynamically create view...
						// 1.5.1] image view create + setup
						if ("image".equals(configItem.getType()))
						{
							view = setupImageNaviItem(configItem, state, view);
						}
						// 1.5.2] text view create + setup
						else if ("text".equals(configItem.getType()) ||
								"pageNumberSpinner".equals(configItem.getType()) ||
								"text2".equals(configItem.getType()))
						{
							view = setupTextNaviItem(configItem, state);
						}
						// 1.5.3] search item
						else if ("search".equals(configItem.getType()))
						{
							view = setupSearchNaviItem(configItem, state);
						}
						else {   // we have some other type not supported by the core sdk code
							PSNavigationBarItemView temp_view = handleUnexpectedType(configItem, state, stateSet, view);

							// The builders lower the waiting count themselves, so the placeholder
							// path lowers it here.
							if(temp_view == null){
								//use an empty placeholder text view if handle unexpected type doesn't return a view
								view = new PSNavigationBarItemTextView(getContext());
								mWaitingCount--;
							}else{
								view = temp_view;
							}
						}

						// 1.5.4] setup common properties
						// .. apply action from state
						view.setAction(state.action);

						// .. no listener yet?
						if (view.getOnClickListener() == null)
						{
							// .. apply click listener
							view.setOnClickListener(getNavBarItemClickListener(view.getAction()));
						}

						// A state marked not clickable always ends with no listener, even one just
						// assigned.
						if (!state.clickable)
						{
							// .. state explicitly sets clickable to false...
							// ensure listener null
							view.setOnClickListener(null);
						}

						// .. set parent view
						view.setParentView(targetContainer);

						// 1.5.5] setup layout params on existing root layout
						setupNaviItemLayoutParams(view, configItem, state);

						// 1.5.6] contentview
						setupNaviItemContentViewLayoutParams(view, configItem, state);

						// 1.5.6] save config object + guid on view, for future reference
						view.setTag(R.id.tag_itemConfig, configItem);
						view.setTag(R.id.tag_itemGuid, configItem.getGuid());
						view.setTag(R.id.tag_itemState, state);
						view.setTag(R.id.tag_orientation, getResources().getConfiguration().orientation);

						// 1.5.7] save invisible accordingly
						Integer visible = null;

						// A hidden item is invisible and its tag keeps that choice, so
						// toggleItemsVisibility restores INVISIBLE; a null tag means the item
						// follows the toggle.
						if (state.hidden)
						{
							visible = View.INVISIBLE;
							view.setVisibility(visible);
						}

						view.setTag(R.id.tag_itemVisibility, visible);

						// 1.6] add view to destination
						// 1.6.1] remove previous instance within view index if its state or display changed
						if (stateChanged || displayChanged)
						{
							targetContainer.removeViewAt(originalIndex);
						}

						// 1.6.2] layout direction
						view.updateLayoutDirection(view);
						targetContainer.addView(view, originalIndex);

						// add back wrap content to container
						ViewGroup.LayoutParams listLayoutParams = targetContainer.getLayoutParams();

						if (listLayoutParams != null)
						{
							listLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
							targetContainer.setLayoutParams(listLayoutParams);
						}

						// A label that arrived before this spinner existed is applied now and then
						// cleared.
						if ("pageNumberSpinner".equals(configItem.getType()) && !TextUtils.isEmpty(mStorageNum))
						{
							updatePageLabel(mStorageNum, false);
							mStorageNum = null;
						}
					}
					else
					{
						// existing view has to be removed
						if (hasView)
						{
							targetContainer.removeViewAt(originalIndex);
						}

						// 1.5.8] update remove count
						memRemoved++;

						// reduce waiting count
						mWaitingCount--;
					}
				}
				else
				{
					// .. reduce waiting count
					mWaitingCount--;
				}

				// Called after every item but acts only at zero, so image items still loading
				// delay completion until their callbacks run.
				finishSetup();
				return memRemoved;
			}
		} catch (Throwable e)
		{
			ContentException contentExc = new ContentException(EXCEPTION, TAG);
			contentExc.setInternalException(e);
			ReaderManager.reportError(contentExc);
		}

		// On an exception the incoming count is returned as it is.
		return memRemoved;
	}

	/**
	 * Sets the url and accessibility description (the label, or the url when there is no label),
	 * then starts a load only when the url differs from the one last requested for this content
	 * view. Otherwise it tints and counts the item as finished at once.
	 */
	protected PSNavigationBarItemView setupImageNaviItem(final IConfigItem configItem, final PSConfigItemState state, PSNavigationBarItemView view)
	{
		try
		{
			if (view == null)
			{
				view = getImageViewForType(configItem);
			}

			if (view.getUrl() == null || !view.getUrl().equalsIgnoreCase(state.url))
			{
				view.setUrl(state.url);
			}

			view.setContentDescription(TextUtils.isEmpty(state.label) ? state.url : state.label);

			// 2] load image into contentView
			final PSNavigationBarItemView itemView = view;
			final ImageView contentView = (ImageView) itemView.getContentView();
			Object tag = contentView.getTag(R.id.tag_imageUrl);

			if (!TextUtils.isEmpty(itemView.getUrl()) && (tag == null || !((String) tag).equalsIgnoreCase(itemView.getUrl())))
			{
				contentView.setTag(R.id.tag_imageUrl, itemView.getUrl());
				IContentManager.IContentListener<ByteContent> imageListener = new IContentManager.IContentListener<ByteContent>()
				{
					@Override
					public void deliverContent(ByteContent response)
					{
						try
						{
							// 1] listen for the content view being laid out
							itemView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
							{
								@Override
								public void onGlobalLayout()
								{
									try
									{
										// 1.1] is laid out
										if (itemView.getContentView().getMeasuredWidth() > 0 && itemView.getContentView().isLaidOut())
										{
											itemView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

											// 1.1.1] reduce waiting count
											mWaitingCount--;
											finishSetup();
										}
									} catch (Throwable e)
									{
										ContentException contentExc = new ContentException(EXCEPTION, TAG);
										contentExc.setInternalException(e);
										ReaderManager.reportError(contentExc);
									}
								}
							});

							// 3] apply tint after load
							ReaderManagerInstance.getInstance().getStylingManager()
									.applyImageTint(itemView.getContentView(), "reader_icon_primary", configItem.getCurrentState().name(),
											state.tintColor);
						} catch (Throwable e)
						{
							ContentException contentExc = new ContentException(EXCEPTION, TAG);
							contentExc.setInternalException(e);
							ReaderManager.reportError(contentExc);
						}
					}

					@Override
					public void failed(ContentException ex)
					{
						try
						{
							// reduce waiting count
							mWaitingCount--;
							finishSetup();
						} catch (Exception e)
						{
							ContentException contentExc = new ContentException(EXCEPTION, TAG);
							contentExc.setInternalException(e);
							ReaderManager.reportError(contentExc);
						}
					}
				};

				ImageOptions imageOptions = new ImageOptions();

				// With a unique id, images load into that id's temp directory; otherwise the image
				// manager's default path is used.
				if (!TextUtils.isEmpty(mUniqueId))
				{
					imageOptions.requestedPath = ReaderManagerInstance.getInstance().getPathManager().getTempDirFor(mUniqueId);
				}
				ReaderManagerInstance.getInstance().getImageManager()
						.loadImage(contentView, itemView.getUrl(), imageOptions, imageListener);
			}
			else
			{
				// 3.1] no url or image already requested... short-circuit remaining process
				// apply tint
				ReaderManagerInstance.getInstance().getStylingManager().applyImageTint(itemView.getContentView(), "reader_icon_primary",
						configItem.getCurrentState().name(), state.tintColor);

				// 3.1.1] reduce waiting count
				mWaitingCount--;
				finishSetup();
			}
		} catch (Throwable e)
		{
			ContentException contentExc = new ContentException(EXCEPTION, TAG);
			contentExc.setInternalException(e);
			ReaderManager.reportError(contentExc);
			view = null;
		}

		return view;
	}

	/**
	 * Subclasses can return a different image item view for particular configs.
	 */
	protected PSNavigationBarItemView getImageViewForType(IConfigItem configItem){


		return new PSNavigationBarItemImageView(getContext());
	}

	/**
	 * Builds a new text item. A "pageNumberSpinner" only binds mPageNumberLabel and waits for
	 * updatePageLabel; other types show the label, swapped for translated text when the action is
	 * page browser, previous or next.
	 */
	protected PSNavigationBarItemView setupTextNaviItem(IConfigItem configItem, PSConfigItemState state)
	{
		PSNavigationBarItemView view = null;

		try
		{
			// 3] create text view
			// 3.1.1] build view
			view = new PSNavigationBarItemTextView(getContext());

			View contentView = view.getContentView();

			if (contentView instanceof TextView)
			{
				TextView textView = (TextView) contentView;

				// 3.1.2] set label
				if ("pageNumberSpinner".equals(configItem.getType()))
				{
					mPageNumberLabel = textView;
				}
				// 3.1.3] text?
				else if (!TextUtils.isEmpty(state.label))
				{
					textView.setText(state.label);

					// 3.1.4] check translations for appropriate strings
					PSLanguageTranslations translations = PSLanguageTranslations.getInstance();

					if (translations != null && state.action != null)
					{
						// .. switch actions
						if (state.action.name.equalsIgnoreCase(OPEN_PAGEBROWSER.getConfigName()) && isValidString(translations.viewAllPages))
						{
							textView.setText(translations.viewAllPages);
						}

						if (state.action.name.equalsIgnoreCase(OPEN_PREVIOUS_PAGE.getConfigName()) && isValidString(translations.previous))
						{
							textView.setText(translations.previous);
						}

						if (state.action.name.equalsIgnoreCase(Action.ActionName.OPEN_NEXT_PAGE.getConfigName()) && isValidString(translations.next))
						{
							textView.setText(translations.next);
						}
					}
				}

				ReaderManagerInstance.getInstance().getStylingManager()
						.applyTextColor(textView, "reader_navbar_text", configItem.getCurrentState().name(), state.textColor);

				// 3.1.5] fontSize
				if (state.fontSize > 0)
				{
					textView.setTextSize(state.fontSize);
				}

				// 3.1.6] fontStyle
				if (state.fontStyle != -1)
				{
					// .. use getTypeface for preserving the current typeface
					textView.setTypeface(textView.getTypeface(), state.fontStyle);
				}

				// 3.1.7] min width
				if (state.minWidth != -1)
				{
					// Converts dp to pixels, e.g. 48 dp at density 3.0 gives 144 px.
					int minWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, state.minWidth, getResources().getDisplayMetrics());
					textView.setMinWidth(minWidth);
				}

				if ("text2".equals(configItem.getType()))
				{
					// 3.1.8] reference search title text
					mSearchTitle = textView;
				}

				// 3.1.9] apply font
				if (mPrimaryFont != null)
				{
					textView.setTypeface(mPrimaryFont);
				}

				// remove count
				mWaitingCount--;
			}

		} catch (Throwable e)
		{
			ContentException contentExc = new ContentException(EXCEPTION, TAG);
			contentExc.setInternalException(e);
			ReaderManager.reportError(contentExc);
			view = null;
		}
		return view;
	}

	/**
	 * Builds a collapsed SearchView item. Opening it hides the search title and pre-fills the
	 * query with the title text, quotes removed; closing it shows the title again; submitting goes
	 * to submitSearchQuery.
	 */
	protected PSNavigationBarItemView setupSearchNaviItem(IConfigItem configItem, PSConfigItemState state)
	{
		PSNavigationBarItemView view = null;

		try
		{
			final PSNavigationBarItemSearchView itemView = new PSNavigationBarItemSearchView(getContext());
			view = itemView;

			// 1] setup search view
			final SearchView searchView = (SearchView) view.getContentView();
			searchView.setBackgroundColor(mNavBarConfig.getSettings().backgroundColor);
			searchView.setIconifiedByDefault(true);
			searchView.setOnSearchClickListener((v) ->
			{
				try
				{
					// 1.1] hide "search title label"
					if (mSearchTitle != null)
					{
						mSearchTitle.setVisibility(GONE);
						String text = mSearchTitle.getText().toString();

						if (!TextUtils.isEmpty(text))
						{
							text = text.replace("\"", "");
						}

						searchView.setQuery(text, false);
					}
				} catch (Throwable e)
				{
					ContentException eExc = new ContentException(EXCEPTION, TAG);
					eExc.setInternalException(e);
					ReaderManager.reportError(eExc);
				}
			});
			searchView.setOnCloseListener(() ->
			{
				try
				{
					// 1.1] show "search title label"
					if (mSearchTitle != null)
					{
						mSearchTitle.setVisibility(VISIBLE);
					}
				} catch (Throwable e)
				{
					ContentException eExc = new ContentException(EXCEPTION, TAG);
					eExc.setInternalException(e);
					ReaderManager.reportError(eExc);
				}

				// Returning false lets SearchView do its own collapse after the title is shown
				// again.
				return false;
			});

			// 1.2] colorise search "hint" text/logo
			if (configItem.getCurrentConfigItemState() != null)
			{
				itemView.updateTintColour(configItem.getCurrentConfigItemState());
			}

			// 1.3] add "flagNoExtractUi" to the search view's ImeOptions
			int imeOptions = searchView.getImeOptions();
			// IME_FLAG_NO_EXTRACT_UI stops the keyboard from taking over the screen with a
			// full-screen edit field in landscape.
			searchView.setImeOptions(imeOptions | EditorInfo.IME_FLAG_NO_EXTRACT_UI);

			// 1.4] suggestions
			SearchManager searchManager = (SearchManager) ReaderManagerInstance.getInstance().getApplicationContext()
					.getSystemService(Context.SEARCH_SERVICE);

			// Suggestions are wired only when the host is an AppCompatActivity and the config
			// enables them.
			if (getContext() instanceof AppCompatActivity &&
					ReaderManagerInstance.getInstance().getConfigManager().shouldShowSearchSuggestions())
			{
				searchView.setSearchableInfo(searchManager.getSearchableInfo(((AppCompatActivity) getContext()).getComponentName()));
			}

			searchView.setOnSuggestionListener(new SearchView.OnSuggestionListener()
			{
				@Override
				public boolean onSuggestionSelect(int position)
				{
					return false;
				}

				@Override
				public boolean onSuggestionClick(int position)
				{
					try
					{
						// Reads the text at column index 2 of the suggestion row and submits it;
						// returning true marks the click as handled.
						Cursor cursor = searchView.getSuggestionsAdapter().getCursor();

						// Move cursor to selected item index
						cursor.moveToPosition(position);

						// Use cursor to get suggestion text
						String suggestion = cursor.getString(2);
						searchView.setQuery(suggestion, true);
					} catch (Throwable e)
					{
						ContentException eExc = new ContentException(EXCEPTION, TAG);
						eExc.setInternalException(e);
						ReaderManager.reportError(eExc);
					}

					return true;
				}
			});

			searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener()
			{
				@Override
				public boolean onQueryTextSubmit(String query)
				{
					// Returning true tells SearchView the submit was handled, so it does not
					// launch its own search intent.
					submitSearchQuery(searchView, query);

					return true;
				}

				@Override
				public boolean onQueryTextChange(String newText)
				{
					return false;
				}
			});

			searchView.setIconified(true);

			// 2] setup onclicklistener
			if (mSearchTitle != null)
			{
				mSearchTitle.setOnClickListener((v) ->
				{
					try
					{
						searchView.setIconified(false);
						String query = mSearchTitle.getText().toString();
						query = query.replace("\"", "");
						searchView.setQuery(query, false);
					} catch (Throwable e)
					{
						ContentException contentExc = new ContentException(EXCEPTION, TAG);
						contentExc.setInternalException(e);
						ReaderManager.reportError(contentExc);
					}
				});
			}

			// remove count
			mWaitingCount--;
		} catch (Throwable e)
		{
			ContentException contentExc = new ContentException(EXCEPTION, TAG);
			contentExc.setInternalException(e);
			ReaderManager.reportError(contentExc);
			view = null;
		}
		return view;
	}

	/**
	 * Collapses the search field, shows the query in quotes as the search title and rebuilds the
	 * items. It then saves the query to recent suggestions and sends a DO_SEARCH action with the
	 * query to the reader drawer.
	 */
	protected void submitSearchQuery(SearchView searchView, String query)
	{
		try
		{
			// 1] hide search
			searchView.clearFocus();
			searchView.setIconified(true);
			searchView.onActionViewCollapsed();

			// 2] show search label & refresh items
			if (mSearchTitle != null)
			{
				mSearchTitle.setText("\"" + query + "\"");
				mSearchTitle.setVisibility(VISIBLE);

				// 2.1] refresh items
				setup(mNavBarConfig, mUniqueId, false, mUsesTabs, mLoadingCallback);
			}

			// 3] save recent suggestion & do search
			SearchRecentSuggestions suggestions = new SearchRecentSuggestions(searchView.getContext(), EditionSearchProvider.AUTHORITY,
					SearchRecentSuggestionsProvider.DATABASE_MODE_QUERIES);
			suggestions.saveRecentQuery(query, null);

			Action action = new Action(Action.ActionName.DO_SEARCH, Action.ActionTarget.READER_ACTIVITY_DRAWER.name(), Action.ActionParam.QUERY, query);
			ReaderManagerInstance.getInstance().getActionManager().notify(action);
		} catch (Throwable e)
		{
			ContentException contentExc = new ContentException(EXCEPTION, TAG);
			contentExc.setInternalException(e);
			ReaderManager.reportError(contentExc);
		}
	}

	/**
	 * A common method to setup the layout params of the root layout common to all nav bar items
	 */
	protected void setupNaviItemLayoutParams(PSNavigationBarItemView view, IConfigItem configItem, PSConfigItemState state)
	{
		try
		{
			LinearLayout.LayoutParams viewParams = null;

			// 1] if config has layout display type
			if (!TextUtils.isEmpty(configItem.getType()))
			{
				// Items fill the group's height, are centred vertically and use the state's
				// margins as given, with no unit conversion.
				viewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
				viewParams.gravity = Gravity.CENTER_VERTICAL;
				viewParams.leftMargin = state.mMarginLeft;
				viewParams.rightMargin = state.mMarginRight;
				viewParams.topMargin = state.mMarginTop;
				viewParams.bottomMargin = state.mMarginBottom;
			}
			// 1.1] apply to root
			view.setLayoutParams(viewParams);
		} catch (Throwable e)
		{
			ContentException contentExc = new ContentException(EXCEPTION, TAG);
			contentExc.setInternalException(e);
			ReaderManager.reportError(contentExc);
		}
	}

	/**
	 * A common method to setup the contentview params of the root layout common to all nav bar items
	 */
	protected void setupNaviItemContentViewLayoutParams(PSNavigationBarItemView view, IConfigItem configItem, PSConfigItemState state)
	{
		try
		{
			// 2] set the content view size
			final int toolbarHeight = mToolbar.getMeasuredHeight();

			// Needs a measured toolbar; before the first layout the height is 0 and content sizes
			// are left unchanged.
			if (toolbarHeight > 0 && !TextUtils.isEmpty(configItem.getType()))
			{
				// 2.1] reduce height
				ViewGroup.LayoutParams contentParams = view.getContentView().getLayoutParams();
				// 2.1.1] ensure center gravity gets set
				if (contentParams instanceof FrameLayout.LayoutParams)
				{
					((FrameLayout.LayoutParams) contentParams).gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
				}

				// 2.1.2] if percentage > 0, apply it to height
				if (state.heightPercentage > 0)
				{
					// Example: heightPercentage 60 with a 56 px toolbar gives 33.6, rounded to 34
					// px; a square item also gets 34 px width.
					float size = (float) state.heightPercentage / (float) 100 * (float) toolbarHeight;
					int roundedSize = Math.round(size);
					contentParams.height = roundedSize;

					// .. if square
					if (state.isSquare)
					{
						contentParams.width = roundedSize;
					}

					view.getContentView().setLayoutParams(contentParams);
				}
			}
		} catch (Throwable e)
		{
			ContentException contentExc = new ContentException(EXCEPTION, TAG);
			contentExc.setInternalException(e);
			ReaderManager.reportError(contentExc);
		}
	}

	@Override
	public OnClickListener getNavBarItemClickListener(Action action)
	{
		if (action != null)
		{
			try
			{
				// 1] add param
				action.addParam(BUTTON_CALL, true);

				// 2] add origin
				action.setOrigin(Action.ActionTarget.READER_ACTIVITY_DRAWER.name());
			} catch (Throwable e)
			{
				ContentException contentExc = new ContentException(EXCEPTION, TAG);
				contentExc.setInternalException(e);
				ReaderManager.reportError(contentExc);
			}
		}

		return mActionManager.getOnActionClickedListener(action);
	}

	protected void finishSetup()
	{
		try
		{
			// Completion waits until every item, including image loads, has counted down.
			if (mWaitingCount == 0)
			{
				// Overlap trimming runs only when enabled and something changed; otherwise loading
				// is reported at once.
				if (!skipPrioritise && mNavBarChanged)
				{
					prioritiseItems();
				}
				else
				{
					onNavigationBarViewLoaded();
				}
			}
		} catch (Throwable e)
		{
			ContentException contentExc = new ContentException(EXCEPTION, TAG);
			contentExc.setInternalException(e);
			ReaderManager.reportError(contentExc);
		}
	}

	/**
	 * Removes items priority level by priority level until the left, middle
	 * and right groups no longer overlap
	 */
	public void prioritiseItems()
	{
		try
		{
			// Starting at priority 0 and going up a level each pass, it removes all items of the
			// current level from the groups that overlap. It stops and reports loading on the
			// first pass that finds no overlap.
			if (mWaitingCount == 0)
			{
				mRemovedRepository = new PSConfigNavigationBarItems();

				// 1] start off with every item visible, and squeeze 'em 1 by one...
				int pCount = 0;
				boolean finished = false;

				// .. each priority level
				while (!finished)
				{
					// .. get the fixed contents
					ViewGroup leftGroup = mItemsLeft;
					ViewGroup rightGroup = mItemsRight;
					// ...check RTL
					boolean rtl = ReaderManagerInstance.getInstance().getConfigManager().isRightToLeft();
					// In right-to-left layouts the groups swap, so leftGroup is always the one
					// drawn on the left.
					if (rtl)
					{
						leftGroup = mItemsRight;
						rightGroup = mItemsLeft;
					}

					int fixedLeft = leftGroup.getLeft(), fixedRight = rightGroup.getLeft();

					// .. add left width
					int leftWidth = fixedLeft + calculateViewGroupWidth(leftGroup);

					// ... middle start, or right start if middle is empty
					if (mItemsMiddle.getChildCount() == 0)
					{
						// With no middle items, the left group is checked against the right
						// group's start instead.
						fixedLeft = fixedRight;
					}
					else
					{
						fixedLeft = mItemsMiddle.getLeft();
					}
					// The right edge of the middle group, compared below with the right group's
					// start.
					int rightWidth = fixedLeft + calculateViewGroupWidth(mItemsMiddle);

					boolean leftRemoved = false, rightRemoved = false, mergeRemoved = false;

					// 1.1] does left overlap center?
					if (leftWidth > fixedLeft)
					{
						// 1.1.1] remove items of this priority in left/middle
						Stack<View> leftStack = getChildrenWithPriority(leftGroup, pCount);
						Stack<View> middleStack = getChildrenWithPriority(mItemsMiddle, pCount);

						while (!leftStack.empty())
						{
							View leftItem = leftStack.pop();
							// Area codes record the visual side: 0 left, 1 right, 2 middle.
							checkRemovedView(leftItem, 0);
							leftGroup.removeView(leftItem);
						}

						while (!middleStack.empty())
						{
							View middleItem = middleStack.pop();
							checkRemovedView(middleItem, 2);
							mItemsMiddle.removeView(middleItem);
						}

						// 1.1.2] did we do something?
						leftRemoved = true;
					}

					// 1.2] does middle overlap right?
					if (fixedRight < rightWidth)
					{
						// 1.2.1] remove items of this priority in right/middle
						Stack<View> rightStack = getChildrenWithPriority(rightGroup, pCount);
						Stack<View> middleStack = getChildrenWithPriority(mItemsMiddle, pCount);

						while (!rightStack.empty())
						{
							View rightItem = rightStack.pop();
							checkRemovedView(rightItem, 1);
							rightGroup.removeView(rightItem);
						}

						while (!middleStack.empty())
						{
							View middleItem = middleStack.pop();
							checkRemovedView(middleItem, 2);
							mItemsMiddle.removeView(middleItem);
						}

						// 1.2.2] did we do something?
						rightRemoved = true;
					}

					// 1.3] if both sides fine, check they don't overlap each other
					if (!leftRemoved && !rightRemoved && leftWidth > fixedRight)
					{
						// 1.3.1] remove items of this priority in left/right
						Stack<View> leftStack = getChildrenWithPriority(leftGroup, pCount);
						Stack<View> rightStack = getChildrenWithPriority(rightGroup, pCount);

						while (!leftStack.empty())
						{
							View leftItem = leftStack.pop();
							checkRemovedView(leftItem, 0);
							leftGroup.removeView(leftItem);
						}

						while (!rightStack.empty())
						{
							View rightItem = rightStack.pop();
							checkRemovedView(rightItem, 1);
							rightGroup.removeView(rightItem);
						}

						// 1.3.2] did we do something?
						mergeRemoved = true;
					}

					// 1.4] nothing overlaps any more?
					if (!leftRemoved && !rightRemoved && !mergeRemoved)
					{
						onNavigationBarViewLoaded();
						finished = true;
					}

					// next!
					pCount++;
				}
			}
		} catch (Throwable e)
		{
			ContentException contentExc = new ContentException(EXCEPTION, TAG);
			contentExc.setInternalException(e);
			ReaderManager.reportError(contentExc);
		}
	}

	protected void checkRemovedView(View child, int area)
	{
		// Stores the removed item's config in the matching list of the removed repository, which
		// prioritiseItems creates again on each run; lists are created when first needed.
		try
		{
			if (child != null && child.getTag(R.id.tag_itemConfig) instanceof IConfigItem)
			{
				// .. stash within remove repository
				IConfigItem addMe = (IConfigItem) child.getTag(R.id.tag_itemConfig);

				switch (area)
				{
					case 0:
						if (mRemovedRepository.left == null)
						{
							mRemovedRepository.left = new ArrayList<>();
						}

						mRemovedRepository.left.add(addMe);
					break;

					case 1:
						if (mRemovedRepository.right == null)
						{
							mRemovedRepository.right = new ArrayList<>();
						}

						mRemovedRepository.right.add(addMe);
					break;

					case 2:
						if (mRemovedRepository.middle == null)
						{
							mRemovedRepository.middle = new ArrayList<>();
						}

						mRemovedRepository.middle.add(addMe);
					break;
				}
			}
		} catch (Throwable e)
		{
			ContentException contentExc = new ContentException(EXCEPTION, TAG);
			contentExc.setInternalException(e);
			ReaderManager.reportError(contentExc);
		}
	}

	@Override
	public void onNavigationBarViewLoaded()
	{
		try
		{
			// 1] on UI thread, show items
			if (Looper.myLooper() == Looper.getMainLooper())
			{
				if (mItemsContainer != null)
				{
					// force visibility of items, respecting their preset visibility
					toggleItemsVisibility(true);

					// 1.1] change own lifecycle
					setLifeCycleState(NavBar_LifeCycle.VISIBLE);

					// 1.2] change own visibility
					mItemsContainer.setVisibility(VISIBLE);

					// 1.3] inform loading is complete
					mIsUpdating = false;
					mLoaded = true;

					if (mLoadingCallback != null)
					{
						// The callback learns whether any view changed; the flag is cleared only
						// when a callback exists to receive it.
						mLoadingCallback.loaded(mNavBarChanged);
						mNavBarChanged = false;
					}
				}
			}
			else
			{
				// re-run on the UI thread
				post(this::onNavigationBarViewLoaded);
			}
		} catch (Throwable e)
		{
			ContentException contentExc = new ContentException(EXCEPTION, TAG);
			contentExc.setInternalException(e);
			ReaderManager.reportError(contentExc);
		}
	}

	public PSConfigNavigationBarItems getRemovedRepository()
	{
		return mRemovedRepository;
	}

	public TextView getSearchTitle()
	{
		return mSearchTitle;
	}

	public ImageView getToggleNavBarBtn()
	{
		return mToggleNavBarBtn;
	}

	/**
	 * Sets the toggle button and pads the item group on its side to leave room for it
	 * 
	 * @param toggleNavBarBtn
	 */
	public void setToggleNavBarBtn(ImageView toggleNavBarBtn)
	{
		// Pads the item group on the button's side by the button's space, using measured
		// positions; nothing happens before the bar is measured.
		try
		{
			mToggleNavBarBtn = toggleNavBarBtn;

			if (mToggleNavBarBtn != null)
			{
				int navBarWidth = getMeasuredWidth();

				if (navBarWidth > 0)
				{
					int toggleNavBarBtnLeftPos = mToggleNavBarBtn.getLeft();
					int toggleNavBarWidth = mToggleNavBarBtn.getMeasuredWidth();

					// if button is on left
					if (toggleNavBarBtnLeftPos < navBarWidth / 2)
					{
						// offset item groups by button's width
						final int leftPadding = toggleNavBarBtnLeftPos + toggleNavBarWidth;

						// leave button space for mItemsLeft
						mItemsLeft.post(() ->
						{
							try
							{
								mItemsLeft.setPadding(leftPadding, mItemsLeft.getPaddingTop(), mItemsLeft.getPaddingRight(),
										mItemsLeft.getPaddingBottom());
							} catch (Exception e)
							{
								e.printStackTrace();
							}
						});
					}
					// button on right, so pad its space on right
					else
					{
						// A button on the right pads the right group by its width plus the
						// quad_offset dimension.
						final int rightPadding = toggleNavBarWidth + getResources().getDimensionPixelSize(R.dimen.quad_offset);

						// leave button space for mItemsRight
						mItemsRight.post(() ->
						{
							try
							{
								mItemsRight
										.setPadding(mItemsRight.getPaddingLeft(), mItemsRight.getPaddingTop(), rightPadding,
												mItemsRight.getPaddingBottom());
							} catch (Exception e)
							{
								e.printStackTrace();
							}
						});
					}
				}
			}
		} catch (Throwable t)
		{
			t.printStackTrace();
		}
	}

	@Override
	public Toolbar getToolbar()
	{
		return mToolbar;
	}

	public boolean isLoaded()
	{
		return mLoaded;
	}

	public void setLoaded(boolean loaded)
	{
		mLoaded = loaded;
	}

	public boolean isUpdating()
	{
		return mIsUpdating;
	}

	public void setUpdating(boolean updating)
	{
		mIsUpdating = updating;
	}

	@Override
	public void removeAllItems()
	{
		// Resets the counter and empties every group; setupAllItems uses this when the config has
		// no items.
		try
		{
			// 1] reset count
			mWaitingCount = 0;

			// 2] recycle
			// left
			if (mItemsLeft != null)
			{
				mItemsLeft.removeAllViews();
			}

			// middle
			if (mItemsMiddle != null)
			{
				mItemsMiddle.removeAllViews();
			}

			// right
			if (mItemsRight != null)
			{
				mItemsRight.removeAllViews();
			}
		} catch (Throwable e)
		{
			ContentException contentExc = new ContentException(EXCEPTION, TAG);
			contentExc.setInternalException(e);
			ReaderManager.reportError(contentExc);
		}
	}

	@Override
	public void setBackgroundColor(int color)
	{
		super.setBackgroundColor(color);
	}

	/**
	 * Returns the children whose DEFAULT state has the given priority, whatever state they show,
	 * in child order, so popping removes them last to first.
	 */
	protected Stack<View> getChildrenWithPriority(ViewGroup parent, int priority)
	{
		Stack<View> stack = new Stack<>();

		try
		{
			// 1] get child count
			int count = parent.getChildCount();

			// 2] each child
			for (int i = 0; i < count; i++)
			{
				// 2.1] get child
				View child = parent.getChildAt(i);
				Object tag = child.getTag(R.id.tag_itemConfig);

				// 2.2] if is config item
				if (tag instanceof IConfigItem)
				{
					// 2.3] get default state
					PSConfigItemState abs = ((IConfigItem) tag).getState(ITEM_STATE.DEFAULT);

					// .. exists?
					if (abs != null)
					{
						// .. priority equals passed?
						if (abs.priority == priority)
						{
							// stash
							stack.add(child);
						}
					}
				}
			}
		}
		catch (Throwable e)
		{
			ContentException contentExc = new ContentException(EXCEPTION, TAG);
			contentExc.setInternalException(e);
			ReaderManager.reportError(contentExc);
		}
		return stack;
	}

	protected void failedToLoad()
	{
		try
		{
			// 3] technical/config problem - must not be empty
			if (mLoadingCallback != null)
			{
				// Every failure is reported as CONFIG_INCOMPLETE, whatever the cause.
				mLoadingCallback.failed(new ContentException(CONFIG_INCOMPLETE, TAG));
			}
		} catch (Throwable e)
		{
			ContentException contentExc = new ContentException(EXCEPTION, TAG);
			contentExc.setInternalException(e);
			ReaderManager.reportError(contentExc);
		}
	}

	@Override
	public void toggleItemsVisibility(boolean visible)
	{
		try
		{
			synchronized (mItemsContainer)
			{
				if (mItemsContainer != null)
				{
					// 0] visibility to apply
					int visMode = visible ? View.VISIBLE : View.INVISIBLE;

					// 1] left
					if (mItemsLeft != null)
					{
						int count = mItemsLeft.getChildCount();

						for (int i = 0; i < count; i++)
						{
							View item = mItemsLeft.getChildAt(i);

							// .. get user preset
							if (item.getTag(R.id.tag_itemVisibility) instanceof Integer)
							{
								item.setVisibility((Integer) item.getTag(R.id.tag_itemVisibility));
							}
							else
							{
								item.setVisibility(visMode);
							}
						}
					}

					// 2] middle
					if (mItemsMiddle != null)
					{
						int count = mItemsMiddle.getChildCount();

						for (int i = 0; i < count; i++)
						{
							View item = mItemsMiddle.getChildAt(i);

							// .. get user preset
							if (item.getTag(R.id.tag_itemVisibility) instanceof Integer)
							{
								item.setVisibility((Integer) item.getTag(R.id.tag_itemVisibility));
							}
							else
							{
								item.setVisibility(visMode);
							}
						}
					}

					// 3] right
					if (mItemsRight != null)
					{
						int count = mItemsRight.getChildCount();

						for (int i = 0; i < count; i++)
						{
							View item = mItemsRight.getChildAt(i);

							// .. get user preset
							if (item.getTag(R.id.tag_itemVisibility) instanceof Integer)
							{
								item.setVisibility((Integer) item.getTag(R.id.tag_itemVisibility));
							}
							else
							{
								item.setVisibility(visMode);
							}
						}
					}
				}
			}
		} catch (Throwable e)
		{
			ContentException contentExc = new ContentException(EXCEPTION, TAG);
			contentExc.setInternalException(e);
			ReaderManager.reportError(contentExc);
		}
	}

	/**
	 * Toggles the toolbar's visibility
	 * 
	 * @param isOverlay
	 */
	public void toggleNavBar(boolean isOverlay)
	{
		try
		{
			if (mShowingToolbar)
			{
				hideToolbar(isOverlay);
			}
			else
			{
				showToolbar();
			}
		} catch (Throwable e)
		{
			ContentException contentExc = new ContentException(EXCEPTION, TAG);
			contentExc.setInternalException(e);
			ReaderManager.reportError(contentExc);
		}
	}

	/**
	 * Hides the toolbar with an animation
	 * 
	 * @param isOverlay
	 */
	public void hideToolbar(final boolean isOverlay)
	{
		try
		{
			// The flag flips at once, but the animation is posted to run after the current frame's
			// work.
			mShowingToolbar = false;

			post(() ->
			{
				try
				{
					hideToolbarAnim(isOverlay).start();
				} catch (Exception e)
				{
					ContentException contentExc = new ContentException(EXCEPTION, TAG);
					contentExc.setInternalException(e);
					ReaderManager.reportError(contentExc);
				}
			});
		} catch (Throwable e)
		{
			ContentException contentExc = new ContentException(EXCEPTION, TAG);
			contentExc.setInternalException(e);
			ReaderManager.reportError(contentExc);
		}
	}

	public void showToolbar()
	{
		try
		{
			// The flag flips even when there are no items and nothing is animated.
			mShowingToolbar = true;

			// only show if there are items
			int itemCount = mAllItems != null ? mAllItems.getItemCount() : 0;

			if (itemCount > 0)
			{
				AnimatorSet animSet = showToolbarAnim();

				if (animSet != null)
				{
					animSet.start();
				}
			}
		} catch (Throwable e)
		{
			ContentException contentExc = new ContentException(EXCEPTION, TAG);
			contentExc.setInternalException(e);
			ReaderManager.reportError(contentExc);
		}
	}

	protected AnimatorSet hideToolbarAnim(boolean isOverlay)
	{
		AnimatorSet as = new AnimatorSet();

		try
		{
			ObjectAnimator alphaAnim = null, trasAnim = null, btnAnim = null;
			// top - offscreen
			final int _translateVal = -getBottom();

			if (mNavBarConfig != null && mNavBarConfig.getSettings() != null)
			{
				// alpha
				if (mNavBarConfig == null || mNavBarConfig.getSettings() == null ||
						mNavBarConfig.getSettings().navBarHideType == NavBar_HideType.ALPHA)
				{
					alphaAnim = ObjectAnimator.ofFloat(this, View.ALPHA, 0.0f).setDuration(mDuration);
				}
				// kinetic
				else if (mNavBarConfig.getSettings().navBarHideType == NavBar_HideType.KINETIC)
				{
					// when constrained to the parent's bottom, translate by own top instead
					ViewGroup.LayoutParams navBarLayoutParams = this.getLayoutParams();
					// A bar tied to the parent's bottom moves down by its own top instead, e.g.
					// top 1800 shifts it 1800 px below, past the bottom edge.
					int translateVal = navBarLayoutParams instanceof ConstraintLayout.LayoutParams
							&& ((ConstraintLayout.LayoutParams) navBarLayoutParams).bottomToBottom == ConstraintLayout.LayoutParams.PARENT_ID
							? getTop() : _translateVal;

					// Only the alpha fade sets mDuration; the slide keeps the animator's default
					// duration.
					trasAnim = ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, translateVal);

					// ease-in animation
					trasAnim.setInterpolator(new AccelerateInterpolator());
				}
			}

			// 3.2] update visibility & lifecycle once hidden
			as.addListener(new AnimatorListenerAdapter()
			{
				@Override
				public void onAnimationEnd(Animator animation)
				{
					super.onAnimationEnd(animation);

					try
					{
						NavBar_LifeCycle state = NavBar_LifeCycle.HIDDEN;
						int hiddenValue = View.INVISIBLE;

						// An overlay hide uses GONE, which gives up its layout space, and
						// OVERLAID; a normal hide uses INVISIBLE, which keeps the space, and
						// HIDDEN.
						if (isOverlay)
						{
							state = NavBar_LifeCycle.OVERLAID;
							hiddenValue = View.GONE;
						}

						setVisibility(hiddenValue);
						setLifeCycleState(state);
					} catch (Throwable e)
					{
						ContentException contentExc = new ContentException(EXCEPTION, TAG);
						contentExc.setInternalException(e);
						ReaderManager.reportError(contentExc);
					}
				}
			});

			// final) toggle button
			if (mToggleNavBarBtn != null)
			{
				// The toggle button turns to 180° when hiding and back to 0° when showing, and
				// plays together with the bar animation.
				btnAnim = ObjectAnimator.ofFloat(mToggleNavBarBtn, View.ROTATION, 180);

				// ease-in animation
				btnAnim.setInterpolator(new AccelerateInterpolator());

				if (trasAnim != null)
				{
					as.playTogether(trasAnim, btnAnim);
				}
				else if (alphaAnim != null)
				{
					as.playTogether(alphaAnim, btnAnim);
				}
			}
			else
			{
				if (trasAnim != null)
				{
					as.play(trasAnim);
				}
				else if (alphaAnim != null)
				{
					as.play(alphaAnim);
				}
			}
		} catch (Throwable e)
		{
			ContentException contentExc = new ContentException(EXCEPTION, TAG);
			contentExc.setInternalException(e);
			ReaderManager.reportError(contentExc);
		}
		return as;
	}

	@Override
	public void updatePageLabel(String newLabel, boolean storeAndForwards)
	{
		try
		{
			// The width is recorded before the text changes so the runnable can tell whether the
			// new label resized it.
			if (mPageNumberLabel != null && newLabel != null)
			{
				// 1] "pageNumberSpinner" label provided, measure and re-queue update runnable
				mCurrentPageNumberLabelWidth = mPageNumberLabel.getMeasuredWidth();
				mPageNumberLabel.setText(newLabel);
				mPageNumberLabel.setHint(getContext().getString(R.string.pageBrowser_open_hint));

				// re-run setup if the label width has changed
				mPageNumberLabel.removeCallbacks(mNavBarUpdaterRunnable);
				mPageNumberLabel.postDelayed(mNavBarUpdaterRunnable, 100);
			}
			else if (storeAndForwards)
			{
				// 2] store & forwards
				mStorageNum = newLabel;
			}
		} catch (Throwable e)
		{
			ContentException contentExc = new ContentException(EXCEPTION, TAG);
			contentExc.setInternalException(e);
			ReaderManager.reportError(contentExc);
		}
	}

	protected AnimatorSet showToolbarAnim()
	{
		AnimatorSet as = new AnimatorSet();

		try
		{
			ObjectAnimator alphaAnim = null, trasAnim = null, btnAnim = null;

			if (mNavBarConfig != null && mNavBarConfig.getSettings() != null)
			{
				// alpha
				if (mNavBarConfig == null || mNavBarConfig.getSettings() == null ||
						mNavBarConfig.getSettings().navBarHideType == NavBar_HideType.ALPHA)
				{
					alphaAnim = ObjectAnimator.ofFloat(this, View.ALPHA, 1.0f).setDuration(mDuration);
				}
				// kinetic
				else if (mNavBarConfig.getSettings().navBarHideType == NavBar_HideType.KINETIC)
				{
					trasAnim = ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, 0.0f);

					// ease-in animation
					trasAnim.setInterpolator(new AccelerateInterpolator());
				}
			}

			// final) toggle button
			if (mToggleNavBarBtn != null)
			{
				btnAnim = ObjectAnimator.ofFloat(mToggleNavBarBtn, View.ROTATION, 0);

				// ease-in animation
				btnAnim.setInterpolator(new AccelerateInterpolator());

				if (trasAnim != null)
				{
					as.playTogether(trasAnim, btnAnim);
				}
				else if (alphaAnim != null)
				{
					as.playTogether(alphaAnim, btnAnim);
				}
			}
			else
			{
				if (trasAnim != null)
				{
					as.play(trasAnim);
				}
				else if (alphaAnim != null)
				{
					as.play(alphaAnim);
				}
			}

			// 2.1] update lifecycle & visibility when showing starts
			as.addListener(new AnimatorListenerAdapter()
			{
				// The bar becomes visible when the animation starts, so the fade or slide in can
				// be seen.
				@Override
				public void onAnimationStart(Animator animation)
				{
					super.onAnimationStart(animation);

					try
					{
						// change lifecycle state
						setLifeCycleState(NavBar_LifeCycle.VISIBLE);

						// change visibility
						PSNavigationBarView.this.setVisibility(View.VISIBLE);
					} catch (Throwable e)
					{
						ContentException contentExc = new ContentException(EXCEPTION, TAG);
						contentExc.setInternalException(e);
						ReaderManager.reportError(contentExc);
					}
				}
			});
		} catch (Throwable e)
		{
			ContentException contentExc = new ContentException(EXCEPTION, TAG);
			contentExc.setInternalException(e);
			ReaderManager.reportError(contentExc);
		}

		return as.getChildAnimations() != null ? as : null;
	}

	public void updateHeight(int newHeight)
	{
		try
		{
			if (mNavBarFoundation != null)
			{
				// The params object changes at once but is applied in a posted runnable; this
				// resizes the foundation, not this view.
				ViewGroup.LayoutParams toolbarLayoutParams = mNavBarFoundation.getLayoutParams();
				toolbarLayoutParams.height = newHeight;

				mNavBarFoundation.post(() ->
				{
					try
					{
						mNavBarFoundation.setLayoutParams(toolbarLayoutParams);
						mNavBarFoundation.requestLayout();
					} catch (Throwable e)
					{
						ReaderManager.reportError(new ContentException(EXCEPTION, TAG, e));
					}
				});
			}
		} catch (Throwable e)
		{
			ReaderManager.reportError(new ContentException(EXCEPTION, TAG, e));
		}
	}

	@Override
	public PSConfigNavigationBarItems getItemsList()
	{
		return mAllItems;
	}

	@Override
	public void setItemsList(PSConfigNavigationBarItems configNavBarItems)
	{
		mAllItems = configNavBarItems;
	}

	public IConfigNavigationBar getNavBarConfig()
	{
		return mNavBarConfig;
	}

	/**
	 * A new state map takes effect on the next setup pass, which reads it by item index.
	 */
	public void updateLeftStates(final SparseArray<ITEM_STATE> stateSet)
	{
		mStatesLeft = stateSet;
	}

	public void updateRightStates(final SparseArray<ITEM_STATE> stateSet)
	{
		mStatesRight = stateSet;
	}

	public void updateMiddleStates(final SparseArray<ITEM_STATE> stateSet)
	{
		mStatesMiddle = stateSet;
	}

	public NavBar_LifeCycle getLifeCycleState()
	{
		return mLifeCycleState;
	}

	public void setLifeCycleState(NavBar_LifeCycle lifeCycleState)
	{
		mLifeCycleState = lifeCycleState;
	}

	public View getKeyline()
	{
		return mKeyline;
	}

	public ProgressBar getProgressBar()
	{
		return mProgressBar;
	}

	public RelativeLayout getItemsContainer()
	{
		return mItemsContainer;
	}

	/**
	 * Call onCreate once to register; onResume and onPause turn delivery on and off, and onDestroy
	 * unregisters.
	 */
	public void onCreate()
	{
		// .. register nav bar as action listener
		mActionManager.addObserver(this);
	}

	public void onResume()
	{
		// .. enable as observer
		mActionManager.enableObserver(this);
	}

	public void onPause()
	{
		// .. disable as observer
		mActionManager.disableObserver(this);
	}

	/**
	 * Unregisters from actions and drops every view reference; later calls then find null fields
	 * and skip or report their work.
	 */
	public void onDestroy()
	{
		// .. un-register self from action handler
		mActionManager.removeObserver(this);

		// .. ensure all view aliases recycled
		mFooterCurveContainer = mFooterCurve = mFooterCurveShadow = null;
		mHeaderCurveContainer = mHeaderCurve = mHeaderCurveShadow = null;
		mAppBarLayout = null;
		mTabLayout = null;
		mToggleNavBarBtn = null;

		mToolbar = null;
		// Runs before the group references are nulled, since it clears those groups.
		removeAllItems();

		mItemsContainer = null;
		mItemsMiddle = mItemsLeft = mItemsRight = null;
		mKeyline = null;
		mPageNumberLabel = null;
		mRootView = null;
		mSearchTitle = null;
		mProgressBar = null;
		mNavBarFoundation=null;
	}
}
