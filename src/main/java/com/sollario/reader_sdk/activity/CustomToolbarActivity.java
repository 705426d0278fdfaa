package com.sollario.reader_sdk.activity;

import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;

import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.config.EditionState;
import com.sollario.reader_sdk.component.listener.LoadingCallback;
import com.sollario.reader_sdk.component.listener.ReaderLoadListener;
import com.sollario.reader_sdk.component.navigation.PSNavigationBarView;
import com.sollario.reader_sdk.component.object.config.IConfigNavigationBar;
import com.sollario.reader_sdk.component.object.config.PSConfig;
import com.sollario.reader_sdk.component.object.config.PSConfigGenericViewSettings;
import com.sollario.reader_sdk.component.object.content.ContentException;

/**
 * Base activity that sets up a config-driven header and footer navigation bar.
 */
public abstract class CustomToolbarActivity extends BaseToolbarActivity
{
	private static final String TAG = "PS_CustomToolbarActivity";
	
	/**
	 * Header navigation bar, looked up from the layout unless already set
	 */
	public PSNavigationBarView mHeaderNavBar;
	protected PSNavigationBarView mFooterNavBar;
	
	//Visibility Control
	protected boolean mNavBarsAreVisible = true;
	/**
	 * Animation duration in milliseconds. It is 0 until setupComponents has run.
	 */
	protected int mDuration;
	
	//Posted runner that loads the footer navbar
	protected Runnable mHeaderNavBarRunner;
	
	//Posted runner that loads the header navbar
	protected Runnable mFooterNavBarRunner;
	
	//Listeners to notify of NavBar's load
	public ReaderLoadListener mLoadListener;
	
	
	// Auto Visibility
	protected Handler mAutoVisibilityHandler;
	protected Handler mFooterHandler;
	
	/**
	 * Notifies the action manager that the toolbar changed. It runs on mUiHandler after the
	 * onNavBarLoaded debounce, and any failure goes to onContentException.
	 */
	protected Runnable toolbarRunner = () -> {
		try {
			
			Action action = new Action(Action.ActionName.TOOLBAR_CHANGED, TAG);
			ReaderManagerInstance.getInstance().getActionManager().notify(action);
		} catch(Exception e) {
			onContentException(
					new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
		}
		
	};
	
	/**
	 * Navbars are destroyed and pending auto-visibility callbacks dropped before super.onDestroy.
	 * The catch makes sure super still runs if cleanup throws.
	 */
	@Override
	protected void onDestroy() {
		
		//De Init listeners
		try {
			
			//Destroy NavBar
			if(mHeaderNavBar != null)
				mHeaderNavBar.onDestroy();
			
			//Destroy NavBar
			if(mFooterNavBar != null)
				mFooterNavBar.onDestroy();
			
			//Destroy Hide/Show NavBar listeners
			if(mAutoVisibilityHandler != null) //Stop any pending auto-hide loads
				mAutoVisibilityHandler.removeCallbacksAndMessages(null);
			
			// Cleared so that load callbacks arriving after destroy no longer reach the listener.
			mLoadListener = null;
		} catch(Throwable e) {
			onContentException(
					new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
		}
		
		super.onDestroy();
	}
	
	/**
	 * Navbars are paused before super.onPause.
	 */
	@Override
	protected void onPause() {
		try {
			if(this.mHeaderNavBar != null)
				this.mHeaderNavBar.onPause();
			
			if(this.mFooterNavBar != null)
				this.mFooterNavBar.onPause();
		} catch(Throwable e) {
			onContentException(
					new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
		}
		
		super.onPause();
	}
	
	@Override
	protected void doPostOnResume(boolean isInitialized)
	{
		// The base resume runs first, and then the navbars are resumed.
		super.doPostOnResume(isInitialized);
		try {
			
			if(this.mHeaderNavBar != null)
				this.mHeaderNavBar.onResume();
			
			if(this.mFooterNavBar != null)
				this.mFooterNavBar.onResume();
		} catch(Throwable e) {
			onContentException(
					new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
		}
	}
	
	@Override
	protected boolean canBroadcastKillActivity()
	{
		return true;
	}
	
	/**
	 * @return the config parsed as a PSConfig object. May return NULL if it could not be obtained.
	 */
	public PSConfig getConfig() {
		
		try {
			
			return ReaderManagerInstance.getInstance().getConfigManager().getConfig();
		} catch (Throwable e) {
			
			ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
			ex.setInternalException(e);
			ReaderManager.reportError(ex);
		}
		
		return null;
	}
	
	/**
	 * Debounces the TOOLBAR_CHANGED notification. Each updated load cancels the pending post and
	 * reposts it 333 ms later, so a header and footer that finish within 333 ms of each other
	 * produce one action. When updated is false, nothing is scheduled.
	 */
	public void onNavBarLoaded(boolean updated) {
		
		if(updated) {
			try {
				//Remove watches for updates
				mUiHandler.removeCallbacks(toolbarRunner);
				
				//Start watch for update
				mUiHandler.postDelayed(toolbarRunner, 333L);
			} catch(Throwable e) {
				onContentException(
						new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
			}
		}
	}
	
	@Override
	public void setupComponents()
	{
		// A Handler created without a Looper argument binds to the calling thread's looper, and
		// construction throws if that thread has none. It is created before super.setupComponents
		// runs.
		mFooterHandler = new Handler();
		
		super.setupComponents();
		try {
			// The listener is read once at setup, so later changes to sReaderLoadListener are not
			// picked up.
			mLoadListener = ReaderManagerInstance.getInstance().sReaderLoadListener;
			// Long animation time in milliseconds from the platform resources. It stays 0 if this
			// lookup throws.
			mDuration = getResources().getInteger(android.R.integer.config_longAnimTime);
		} catch(Throwable e) {
			onContentException(
					new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
		}
		
	}
	
	@Override
	public void setupViews()
	{
		super.setupViews();
		try {
			updateTheme();
		} catch(Throwable e) {
			onContentException(
					new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
		}
		
	}
	
	@Override
	public void setupToolbar() {
		
		try {
			
			setupHeader();
			setupFooter();
			
			// Header and footer are always set up first. The base toolbar is used only when no
			// config can be read.
			if(getConfig() == null) {
				super.setupToolbar();
			}
		} catch(Throwable e) {
			onContentException(
					new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
		}
		
	}
	
	protected void setupHeader() {
		
		try {
			// A subclass may assign mHeaderNavBar before this runs to use a different view than
			// the layout's.
			if(mHeaderNavBar == null) { //Check for overrides
				mHeaderNavBar = findViewById(R.id.navigationBar);
			}
			
			if(this.mHeaderNavBar != null) {
				
				// Runs on every setupHeader call, before any config is applied.
				this.mHeaderNavBar.onCreate();
				
				IConfigNavigationBar headerConfig = getConfigHeaderNavBar();
				// When reached from setupToolbar, loadNavBar is false, so only states and the
				// toggle are set up here and no layout listener is added. Contents load only when
				// a caller passes loadNavBar true.
				if(headerConfig != null)
					setupHeaderNavBar(headerConfig, false, false);
				else {
					
					//Set loaded, even if there is no config
					this.mHeaderNavBar.setLoaded(true);
					
					//Hide toolbar
					hideNavBarContent();
				}
			}
		} catch(Throwable e) {
			onContentException(
					new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
		}
		
	}
	
	protected void setupFooter() {
		
		try {
			if(mFooterNavBar == null) { //Check for overrides
				mFooterNavBar = findViewById(R.id.footerNavigationBar);
			}
			
			if(this.mFooterNavBar != null) {
				
				this.mFooterNavBar.onCreate();
				
				IConfigNavigationBar footerConfig = getConfigFooterNavBar();
				if(footerConfig != null)
					setupFooterNavBar(footerConfig, false);
				else {
					
					//Set loaded, even if there is no config
					this.mFooterNavBar.setLoaded(true);
					
					//Hide toolbar
					hideFooterNavBar(getConfig() != null && getConfig().getReader() != null && getConfig().getReader().getSettings().navbarOverlayMode);
				}
			}
		} catch(Throwable e) {
			onContentException(
					new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
		}
		
	}
	
	/**
	 * Sets up the header navigation bar from the given configuration.
	 * 
	 * @param config
	 *            configuration data to use to load the navbar
	 */
	public void setupHeaderNavBar(IConfigNavigationBar config) {
		// Defaults to loading the contents and hiding the bar while it updates.
		setupHeaderNavBar(config, true);
	}
	
	/**
	 * Sets up the header navigation bar from the given configuration.
	 * 
	 * @param config
	 *            configuration data to use to load the navbar
	 * @param loadNavBar
	 *            indicates whether the navbar contents should be loaded once laid out
	 */
	public void setupHeaderNavBar(IConfigNavigationBar config, boolean loadNavBar) {
		// Defaults hideWhileUpdating to true.
		setupHeaderNavBar(config, true, loadNavBar);
	}
	
	/**
	 * Sets up the header navigation bar from the given configuration.
	 * 
	 * @param config
	 *            configuration data to use to load the navbar
	 * @param hideWhileUpdating
	 *            indicates whether or not the toolbar should be hidden during setup
	 * @param loadNavBar
	 *            indicates whether the navbar contents should be loaded once laid out
	 */
	public void setupHeaderNavBar(IConfigNavigationBar config, boolean hideWhileUpdating, boolean loadNavBar) {
		// Defaults to a non-tabbed bar that is skipped when the config has no items.
		setupHeaderNavBar(config, hideWhileUpdating, false, loadNavBar, false);
	}
	
	/**
	 * Sets up the header navigation bar from the given configuration.
	 * 
	 * @param config
	 *            configuration data to use to load the navbar
	 * @param hideWhileUpdating
	 *            indicates whether or not the toolbar should be hidden during setup
	 * @param usesTabs
	 *            indicates whether the navbar is a tabbed navbar
	 * @param loadNavBar
	 *            indicates whether the navbar contents should be loaded once laid out
	 * @param ignoreEmptyItems
	 *            set up the navbar even if the config has no items
	 */
	public void setupHeaderNavBar(IConfigNavigationBar config, boolean hideWhileUpdating, boolean usesTabs, boolean loadNavBar, boolean ignoreEmptyItems) {
		
		try {
			//Fall back to the navbar from the layout
			if(mHeaderNavBar == null)
				mHeaderNavBar = findViewById(R.id.navigationBar);
			
			if(mHeaderNavBar != null) {
				
				boolean hasItems = config != null && config.getItems() != null && config.getItems().getItemCount() > 0;
				if(hasItems || ignoreEmptyItems) {
					
					//Prep state manager instance
					if(hasItems)
						ReaderManagerInstance.getInstance().getConfigManager().getEditionState().setupNavBarStates(config);
					
					if(loadNavBar) {
						//Load the navbar once it has been laid out
						this.mHeaderNavBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
							
							@Override
							public void onGlobalLayout() {
								try {
									if(mHeaderNavBar != null) {
										
										// Fires on every layout pass and does nothing until the
										// bar has a non-zero measured height and is laid out. It
										// then removes itself, so each registered listener loads
										// the contents only once. Every call with loadNavBar true
										// adds a new listener.
										if(mHeaderNavBar.getMeasuredHeight() > 0 && mHeaderNavBar.isLaidOut()) {
											//Remove this listener
											mHeaderNavBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
											
											// The header load runnable is kept in
											// mFooterNavBarRunner. Header states are read with
											// true, while the footer reads them with false.
											mFooterNavBarRunner = () -> {
												try {
													
													EditionState editionState = ReaderManagerInstance.getInstance().getConfigManager().getEditionState();
													mHeaderNavBar.updateMiddleStates(editionState.getMiddleStates(true));
													mHeaderNavBar.updateLeftStates(editionState.getLeftStates(true));
													mHeaderNavBar.updateRightStates(editionState.getRightStates(true));
													
													mHeaderNavBar.setup(config, "navBarAssets", hideWhileUpdating, usesTabs, new LoadingCallback() {
														
														@Override
														public void failed(ContentException e) {
															try {
																//Call callback
																onNavBarLoaded(false);
																
																//Notify load listener
																if(mLoadListener != null)
																	mLoadListener.failed(e);
															} catch(Throwable exception) {
																ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG, exception);
																onContentException(ex);
															}
														}
														
														@Override
														public void loaded(boolean updated) {
															try {
																//Call callback
																onNavBarLoaded(updated);
																
																// Loads that complete while the bars are hidden
																// leave them hidden. Show, hide and the auto-hide
																// check only run when mNavBarsAreVisible is true.
																if(mNavBarsAreVisible) {
																	// With ignoreEmptyItems and no items, the bar is
																	// still set up but is then hidden in non-overlay
																	// mode.
																	if(hasItems)
																		showNavBar();
																	else
																		hideNavBar(false);
																	
																	checkForAutoHideNavBars();
																}
															} catch(Throwable e) {
																ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG, e);
																onContentException(ex);
															}
														}
													});
												} catch(Throwable e) {
													
													ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG, e);
													onContentException(ex);
												}
												
											};
											
											mUiHandler.removeCallbacks(mFooterNavBarRunner);
											// Header contents load 777 ms after the first usable
											// layout. The footer runnable is posted without any
											// delay.
											mUiHandler.postDelayed(mFooterNavBarRunner, 777L);
										}
										
									}
								} catch(Throwable e) {
									
									ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG, e);
									onContentException(ex);
								}
							}
							
						});
					}
					
					// Called on every header setup that has items or ignores empty items, whether
					// or not the contents load.
					setupNavBarToggle(config);
				}
				else {
					
					// If the config, reader or settings are missing, the bar's visibility is left
					// as it is.
					if(getConfig() != null && getConfig().getReader() != null && getConfig().getReader().getSettings() != null) {
						
						//Ensure include layout is Hidden
						hideNavBar(getConfig().getReader().getSettings().navbarOverlayMode);
					}
					
					//Set loaded, even if there are no items
					onNavBarLoaded(true);
				}
			} else {
				// There is no header view in the layout, so this falls back to the base toolbar.
				super.setupToolbar();
			}
		} catch(Throwable e) {
			onContentException(
					new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
		}
		
	}
	
	/**
	 * Shows the header navbar. Override to change how it is shown.
	 */
	protected void showNavBar() {
		
		try {
			if(mHeaderNavBar != null)
				mHeaderNavBar.showToolbar();
		} catch(Throwable e) {
			onContentException(
					new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
		}
		
	}
	
	/**
	 * Hides the header navbar.
	 * 
	 * @param isOverlay
	 *            - if the navbar is set to overlay mode
	 */
	protected void hideNavBar(boolean isOverlay) {
		
		try {
			if(mHeaderNavBar != null)
				mHeaderNavBar.hideToolbar(isOverlay);
		} catch(Throwable e) {
			onContentException(
					new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
		}
		
	}
	
	/**
	 * Hides the header navbar's items container and marks the navbar as hidden.
	 */
	protected void hideNavBarContent() {
		
		try {
			if(mHeaderNavBar != null) {
				View includeLayout = mHeaderNavBar.findViewById(R.id.toolbar_itemsContainer);
				if(includeLayout != null) {
					// Only the items container is hidden. The lifecycle state becomes HIDDEN only
					// if that container exists.
					includeLayout.setVisibility(View.GONE);
					
					//Set state
					mHeaderNavBar.setLifeCycleState(PSNavigationBarView.NavBar_LifeCycle.HIDDEN);
				}
			}
		} catch(Throwable e) {
			onContentException(
					new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
		}
		
	}
	
	protected IConfigNavigationBar getConfigHeaderNavBar() {
		
		try {
			
			// Returns null on failure, which setupHeader treats as having no header config.
			return ReaderManagerInstance.getInstance().getConfigManager().getReaderNavBarConfig();
		} catch (Throwable e) {
			
			ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
			ex.setInternalException(e);
			ReaderManager.reportError(ex);
		}
		
		return null;
	}
	
	/**
	 * Sets up the footer navigation bar from the given configuration.
	 * 
	 * @param config
	 *            config data for the navBar
	 */
	public void setupFooterNavBar(IConfigNavigationBar config) {
		setupFooterNavBar(config, true);
	}
	
	/**
	 * Sets up the footer navigation bar from the given configuration.
	 *
	 * @param config
	 *            config data for the navBar
	 * @param loadNavBar
	 *            indicates whether the navbar contents should be loaded once laid out
	 */
	public void setupFooterNavBar(IConfigNavigationBar config, boolean loadNavBar) {
		// Defaults hideWhileUpdating to true.
		setupFooterNavBar(config, true, loadNavBar);
	}
	
	/**
	 * Sets up the footer navigation bar from the given configuration.
	 * 
	 * @param config
	 *            config data for the navBar
	 * @param hideWhileUpdating
	 *            indicates whether or not the footer should be hidden during load
	 * @param loadNavBar
	 *            indicates whether the navbar contents should be loaded once laid out
	 */
	public void setupFooterNavBar(IConfigNavigationBar config, boolean hideWhileUpdating, boolean loadNavBar) {
		// Defaults to a non-tabbed bar that is skipped when the config has no items.
		setupFooterNavBar(config, hideWhileUpdating, false, loadNavBar, false);
	}
	
	/**
	 * Sets up the footer navigation bar from the given configuration.
	 * 
	 * @param config
	 *            config data for the navBar
	 * @param hideWhileUpdating
	 *            indicates whether or not the footer should be hidden during load
	 * @param usesTabs
	 *            indicates whether the navbar is a tabbed navbar
	 * @param loadNavBar
	 *            indicates whether the navbar contents should be loaded once laid out
	 * @param ignoreEmptyItems
	 *            set up the navbar even if the config has no items
	 */
	public void setupFooterNavBar(IConfigNavigationBar config, boolean hideWhileUpdating, boolean usesTabs, boolean loadNavBar, boolean ignoreEmptyItems) {
		
		try {
			if(mFooterNavBar == null)
				mFooterNavBar = findViewById(R.id.footerNavigationBar);
			
			if(mFooterNavBar != null) {
				
				//Check has items
				boolean hasItems = config != null && config.getItems() != null && (
						(config.getItems().left != null && config.getItems().left.size() > 0)
								|| (config.getItems().middle != null
								&& config.getItems().middle.size() > 0)
								|| (config.getItems().right != null && config.getItems().right.size() > 0));
				if(hasItems || ignoreEmptyItems) {
					
					//Prep state manager instance
					if(hasItems)
						ReaderManagerInstance.getInstance().getConfigManager().getEditionState().setupNavBarStates(config, false);
					
					if(loadNavBar) {
						//Load the navbar once it has been laid out
						mFooterNavBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
							
							@Override
							public void onGlobalLayout() {
								try {
									if(mFooterNavBar.getMeasuredHeight() > 0 && mFooterNavBar.isLaidOut()) {
										//Remove this listener
										mFooterNavBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
										
										mHeaderNavBarRunner = () -> {
											try {
												
												EditionState editionState = ReaderManagerInstance.getInstance().getConfigManager().getEditionState();
												mFooterNavBar.updateMiddleStates(editionState.getMiddleStates(false));
												mFooterNavBar.updateLeftStates(editionState.getLeftStates(false));
												mFooterNavBar.updateRightStates(editionState.getRightStates(false));
												
												mFooterNavBar.setup(config, "navBarAssets", hideWhileUpdating, usesTabs, new LoadingCallback() {
													
													@Override
													public void failed(ContentException e) {
														// Unlike the header, a footer failure does not call
														// onNavBarLoaded. With false, that call would
														// schedule nothing anyway.
														try {
															//Notify load listener
															if(mLoadListener != null)
																mLoadListener.failed(e);
														} catch(Throwable exception) {
															ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG, exception);
															onContentException(ex);
														}
													}
													
													@Override
													public void loaded(boolean updated) {
														try {
															// Unlike the header, the footer is shown after load
															// without checking hasItems.
															onNavBarLoaded(updated);
															if(mNavBarsAreVisible) {
																
																//Show navbar (already parsed, just show)
																showFooterNavBar();
																
																checkForAutoHideNavBars();
															}
														} catch(Throwable e) {
															
															ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG, e);
															onContentException(ex);
														}
													}
												});
											} catch(Throwable e) {
												
												ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG, e);
												onContentException(ex);
											}
										};
										
										mUiHandler.removeCallbacks(mHeaderNavBarRunner);
										mUiHandler.post(mHeaderNavBarRunner);
									}
								} catch(Throwable e) {
									
									ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG, e);
									onContentException(ex);
								}
							}
							
						});
					}
				}
				else if(getConfig() != null && getConfig().getReader() != null && getConfig().getReader().getSettings() != null) {
					
					//Ensure include layout is Gone
					hideFooterNavBar(getConfig().getReader().getSettings().navbarOverlayMode);
				}
			}
			else {
				// There is no footer view in the layout, so this falls back to the base toolbar.
				super.setupToolbar();
			}
		} catch(Throwable e) {
			onContentException(
					new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
		}
		
	}
	
	/**
	 * Shows the footer navbar. Override to change how it is shown.
	 */
	protected void showFooterNavBar() {
		
		try {
			if(mFooterNavBar != null)
				mFooterNavBar.showToolbar();
		} catch(Throwable e) {
			onContentException(
					new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
		}
		
	}
	
	/**
	 * Hides the footer navbar.
	 */
	protected void hideFooterNavBar(boolean isOverlay) {
		
		try {
			if(mFooterNavBar != null)
				mFooterNavBar.hideToolbar(isOverlay);
		} catch(Throwable e) {
			onContentException(
					new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
		}
		
	}
	
	/**
	 * Auto hide for toolbar
	 */
	protected void checkForAutoHideNavBars() {
		//Implement in Child
	}
	
	protected IConfigNavigationBar getConfigFooterNavBar() {
		
		try {
			
			// Returns null on failure, which setupFooter treats as having no footer config.
			return ReaderManagerInstance.getInstance().getConfigManager().getReaderFooter();
		} catch (Throwable e) {
			
			ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
			ex.setInternalException(e);
			ReaderManager.reportError(ex);
		}
		
		return null;
	}
	
	protected PSConfigGenericViewSettings getConfigSettings() {
		
		try {
			
			// Returns null on failure, which updateTheme treats as having no settings.
			return ReaderManagerInstance.getInstance().getConfigManager().getReaderSettings();
		} catch (Throwable e) {
			
			ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
			ex.setInternalException(e);
			ReaderManager.reportError(ex);
		}
		
		return null;
	}
	
	/**
	 * Applies the configured background colour to the content view.
	 */
	protected void updateTheme() {
		
		try {
			//Handle Colors
			if(getConfigSettings() != null && mContentView != null) {
				
				// A colour of 0 is treated as unset and leaves the existing background unchanged.
				if(getConfigSettings().backgroundColor != 0)
					mContentView.setBackgroundColor(getConfigSettings().backgroundColor);
				
			}
		} catch(Throwable e) {
			onContentException(
					new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
		}
		
	}
	
	/**
	 * Hook called after the header navbar is set up. Override to toggle the display of the navigation bar.
	 */
	public void setupNavBarToggle(IConfigNavigationBar config) {
	
	}
	
}
