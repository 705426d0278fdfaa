/*
 * A FrameLayout overlay sits on a linear ad player's container and turns taps, sensor orientation,
 * system volume changes and player callbacks into calls on a LinearAdManager and into tracking
 * events. setLinearAdManager adds the view to the manager's player container and subscribes a
 * PlayerEventListener, so it must run before any method that dereferences mVastLinearAdManager.
 * Attaching to a window registers a volume receiver and measures any display cutout; detaching
 * releases the receiver and audio focus. Orientation readings are sorted into portrait, landscape
 * and reverse-landscape ranges, and mOrientation remembers the last range acted on, so each change
 * requests a new screen orientation only once. Subclasses supply the layout and the mute state,
 * and icons of linear creatives are fetched asynchronously and shown as an ImageView child.
 */
package com.huawei.hms.ads.vast.player.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.LayoutDirection;
import android.util.TypedValue;
import android.view.DisplayCutout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.huawei.hms.ads.vast.adapter.SdkFactory;
import com.huawei.hms.ads.vast.openalliance.ad.log.HiAdLog;
import com.huawei.hms.ads.vast.openalliance.ad.utils.ApkUtil;
import com.huawei.hms.ads.vast.openalliance.ad.utils.StringUtils;
import com.huawei.hms.ads.vast.openalliance.ad.utils.UrlAnonymizer;
import com.huawei.hms.ads.vast.player.VastApplication;
import com.huawei.hms.ads.vast.player.api.VastAdPlayer;
import com.huawei.hms.ads.vast.player.api.VastPlayerListener;
import com.huawei.hms.ads.vast.player.AdListener;
import com.huawei.hms.ads.vast.player.CompanionView;
import com.huawei.hms.ads.vast.player.IconPlacement;
import com.huawei.hms.ads.vast.player.LinearAdEventReporter;
import com.huawei.hms.ads.vast.player.LinearAdManager;
import com.huawei.hms.ads.vast.player.LinearAdPlayer;
import com.huawei.hms.ads.vast.player.PlayerUtils;
import com.huawei.hms.ads.vast.player.ThrottledOrientationListener;
import com.huawei.hms.ads.vast.player.misc.utils.AudioUtil;
import com.huawei.hms.ads.vast.player.model.CreativeResource;
import com.huawei.hms.ads.vast.player.model.LinearCreative;
import com.huawei.hms.ads.vast.player.model.VastIcon;
import com.huawei.hms.ads.vast.player.model.remote.VastAdRepository;
import com.huawei.hms.ads.vast.player.model.remote.datasource.loadbitmap.BitmapRequestCallback;
import com.huawei.hms.ads.vast.player.model.remote.datasource.loadbitmap.CreativeRequestParam;
import com.huawei.hms.ads.vast.player.AudioFocusHandler;
import com.huawei.hms.ads.vast.player.CustomPhoneStateListener;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Sensor degrees arrive through onOrientationChanged, the OrientationChangeListener callback.
 */
public abstract class BaseVideoController extends FrameLayout
        implements ThrottledOrientationListener.OrientationChangeListener {
    /**
     * Sensor degrees above 350 or below PORTRAIT_REVERSE_MAX count as portrait, so 355 and 5 both
     * map to portrait, while 10 and 350 themselves fall in no range.
     */
    public static final int PORTRAIT_MIN = 350;

    public static final int PORTRAIT_REVERSE_MAX = 10;

    /**
     * The POSITION_* values are what mOrientation stores once a range has been handled; the code
     * only compares them and never passes them to the activity.
     */
    public static final int POSITION_LANDSCAPE = 270;

    public static final int POSITION_PORTRAIT = 0;

    public static final int POSITION_REVERSE = 90;

    public static final int REFRESH_ICON_DELAY_IN_MILLIS = 300;

    /**
     * Reverse-landscape bounds are exclusive: readings 81 to 99 match, while 80 and 100 do not.
     */
    public static final int REVERSE_LANDSCAPE_MAX = 100;

    public static final int REVERSE_LANDSCAPE_MIN = 80;

    public static final int SCREEN_ORIENTATION_LANDSCAPE_MAX = 280;

    /**
     * Landscape bounds are exclusive too, so only 261 to 279 match. Readings between the ranges,
     * such as 45 or 180, leave the requested orientation unchanged.
     */
    public static final int SCREEN_ORIENTATION_LANDSCAPE_MIN = 260;

    public static final String TAG = "BaseVideoController";

    /**
     * Last raw sensor reading in degrees. It is stored even when rotation is ignored, and
     * toggleScreen uses it to choose between landscape and reverse landscape.
     */
    public int mCurrentOrientation;

    public CustomPhoneStateListener mCustomPhoneStateListener;

    /**
     * Status bar height in pixels, set only when a notch is found and cutout handling is enabled,
     * otherwise 0. onScreenViewChanged uses it as the left and right margin.
     */
    public double mCutoutHeight;

    public ImageView mIconView;

    /**
     * Last orientation range acted on: POSITION_PORTRAIT, POSITION_REVERSE, POSITION_LANDSCAPE, or
     * ORIENTATION_UNKNOWN after an unknown reading. It starts at 0, which equals
     * POSITION_PORTRAIT, so the first portrait reading after construction triggers nothing.
     */
    public int mOrientation;

    public LinearAdManager mVastLinearAdManager;

    public VastPlayerListener mVastPlayerListener;

    public AudioUtil.VolumeReceiver mVolumeChangeReceiver;

    /**
     * These three flags are read from the player config once, when the instance fields are
     * initialised, so later config changes do not reach an existing controller.
     */
    public boolean mIsForceMute = VastAdPlayer.getInstance().getConfig().isForceMute();

    public boolean mIsIndustryIconShow = VastAdPlayer.getInstance().getConfig().isIndustryIconShow();

    public final boolean mIsEnableCutout = VastAdPlayer.getInstance().getConfig().isEnableCutout();

    public final LinearAdEventReporter mLinearAdEventReport;

    public final AudioFocusHandler mAudioFocusHelper;

    public Activity mActivity;

    /**
     * Whether the last known volume was zero. It is seeded from the system volume in the
     * constructor and updated on every volume broadcast, so mute and unmute tracking fire only
     * when the volume crosses zero.
     */
    public boolean isCurrentVolumeZero;

    public BaseVideoController(Context context) {
        this(context, null);
    }

    public BaseVideoController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initView calls the abstract getLayoutId before the subclass constructor body has run, so
        // implementations must return a value that does not depend on subclass instance fields.
        initView();
        mLinearAdEventReport = new LinearAdEventReporter();
        // Registers for call-state changes. The listener is handed the current player when
        // playback starts, in onPlayStateChanged.
        setPhoneStateListener();
        mAudioFocusHelper = new AudioFocusHandler();
        // toggleScreen and the orientation path guard against a null or finishing mActivity
        // through isInValidActivity.
        mActivity = PlayerUtils.findActivity(context);
        isCurrentVolumeZero = AudioUtil.isSystemVolumeZero(context);
    }

    /**
     * get video controller view layout id.
     *
     * @return layout id
     */
    public abstract int getLayoutId();

    /**
     * get if the video mute is turn on
     *
     * @return if true, the video audio is turn off<br>
     * or the video audio is turn on
     */
    public abstract boolean isMute();

    /**
     * launch ad detail view
     *
     * @param activity activity
     */
    public void launchAdDetailView(Activity activity) {
        // notifyTick gets a fixed code for each user action: 1 here, 3 for skip, 5 for play or
        // pause and 10 for an icon click.
        mVastLinearAdManager.notifyTick(1);
        // The click does nothing unless the player is prepared or playing. When activity is null
        // only a warning is logged, yet clickDetail below is still reported.
        if (mVastLinearAdManager.isPlayerPrepared() || mVastLinearAdManager.isPlaying()) {
            LinearAdManager linearAdManager = mVastLinearAdManager;
            if (PlayerUtils.isNull(activity)) {
                HiAdLog.w("VastLinearAdManager", "VastLinearAdManager launchLandingPage context is null.");
            } else {
                // The URL comes from the current player's resource, while the landing-page data
                // comes from getCurrentCreative. A null resource sends a null URL on to
                // openLandingPage.
                LinearCreative creative = linearAdManager.currentPlayer.resource;
                String clickThrough;
                if (PlayerUtils.isNull(creative)) {
                    clickThrough = null;
                } else {
                    clickThrough = creative.getClickThrough();
                }
                HiAdLog.i("VastLinearAdManager", "launch landing page, url: %s",
                        UrlAnonymizer.anonymize(clickThrough));
                PlayerUtils.openLandingPage(activity, clickThrough,
                        linearAdManager.getCurrentCreative().generateLandingPageData());
            }
            mLinearAdEventReport.clickDetail(mVastLinearAdManager.getCurrentCreative());
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The method returns early when a receiver already exists, so repeated attaches keep only
        // one receiver.
        registerVolumeChangeReceiver(mActivity);
        // From API 28 the cutout is read from the decor view's root insets, and any non-empty list
        // of bounding rects counts as a notch. Missing insets or a missing cutout leave
        // mCutoutHeight unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            boolean hasNotchInScreen = false;
            WindowInsets windowInsets = mActivity.getWindow().getDecorView().getRootWindowInsets();
            if (windowInsets != null) {
                DisplayCutout displayCutout = windowInsets.getDisplayCutout();
                if (displayCutout != null) {
                    List<Rect> rects = displayCutout.getBoundingRects();
                    if (rects != null && rects.size() > 0) {
                        hasNotchInScreen = true;
                    }
                }
            }
            if (hasNotchInScreen && mIsEnableCutout) {
                mCutoutHeight = getStatusBarHeight(mActivity);
            }
        } else {
            // before Android P the notch can only be detected through vendor specific APIs
            boolean hasNotchInScreen = false;
            // Each manufacturer branch probes a vendor class, a system feature or a system
            // property, using reflection where needed. Any exception is treated as no notch, and
            // other manufacturers never report one.
            if (Build.MANUFACTURER.equalsIgnoreCase("HUAWEI")) {
                try {
                    ClassLoader cl = mActivity.getClassLoader();
                    Class hwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
                    Method getNotchSize = hwNotchSizeUtil.getMethod("hasNotchInScreen");
                    hasNotchInScreen = (Boolean) getNotchSize.invoke(hwNotchSizeUtil);
                } catch (Exception e) {
                    hasNotchInScreen = false;
                }
            } else if (Build.MANUFACTURER.equalsIgnoreCase("oppo")) {
                hasNotchInScreen = mActivity.getPackageManager()
                        .hasSystemFeature("com.oppo.feature.screen.heteromorphism");
            } else if (Build.MANUFACTURER.equalsIgnoreCase("vivo")) {
                try {
                    Class vivoUtil = mActivity.getClassLoader().loadClass("android.util.FtFeature");
                    Method hasNotchInVivoScreen = vivoUtil.getMethod("isFeatureSupport", int.class);
                    hasNotchInScreen = (boolean) hasNotchInVivoScreen.invoke(vivoUtil, 32);
                } catch (Exception e) {
                    hasNotchInScreen = false;
                }
            } else if (Build.MANUFACTURER.equalsIgnoreCase("xiaomi")) {
                try {
                    Class spClass = mActivity.getClassLoader().loadClass("android.os.SystemProperties");
                    Method getMethod = spClass.getMethod("getInt", String.class, int.class);
                    hasNotchInScreen = (Integer) getMethod.invoke(spClass, "ro.miui.notch", 0) == 1;
                } catch (Exception e) {
                    hasNotchInScreen = false;
                }
            }
            // As on the API 28 path, the status bar height is taken as the cutout size only when
            // the config enables cutout handling.
            if (hasNotchInScreen && mIsEnableCutout) {
                mCutoutHeight = getStatusBarHeight(mActivity);
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching releases the volume receiver and audio focus. Because release nulls the
        // receiver field, a later reattach registers a new receiver.
        release();
    }

    /**
     * handle the screen click event
     *
     * @param activity activity
     */
    public void toggleScreen(Activity activity) {
        // Ignored when the activity is null or finishing.
        if (isInValidActivity()) {
            return;
        }

        // With the surface ready, a tap forces portrait and forwards the tap. Otherwise, if the
        // config enables portrait, only visibility changes. If not, the last sensor reading picks
        // reverse landscape (81 to 99 degrees), or plain landscape for anything else, including 0
        // when no reading has arrived yet.
        if (mVastLinearAdManager.isSurfaceReady()) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mVastLinearAdManager.onScreenTapped();
        } else {
            if (isEnablePortrait()) {
                mVastLinearAdManager.onVisibilityChanged(true);
                return;
            }

            if (isReverseOrientation(mCurrentOrientation)) {
                onOrientationReverseLandscape(activity, true);
            } else {
                onOrientationLandscape(activity, true);
            }
        }
    }

    private boolean isEnablePortrait() {
        return VastAdPlayer.getInstance().getConfig().isEnablePortrait();
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // Stored before the early return, so toggleScreen sees the latest reading even while
        // rotation is ignored.
        mCurrentOrientation = orientation;
        // Rotation is ignored when the activity is gone, when system auto-rotate is off or
        // unreadable, when the reading is unknown, when the config disables rotation, or when
        // nothing is prepared or playing.
        if (isCloseRotation(orientation)) {
            return;
        }

        // Example: mOrientation is 0 and a reading of 270 arrives. It falls in the landscape range
        // and isNowLandscapeOrientation(0) is false, so mOrientation becomes 270 and landscape is
        // requested. Later readings of 265 or 275 hit the guard and do nothing until another range
        // is entered.
        int lastOrientation = mOrientation;
        if (isPortraitOrientation(orientation)) {
            handleOrientationPortrait(lastOrientation);
        } else if (isReverseOrientation(orientation)) {
            handleOrientationReverse(lastOrientation, false);
        } else if (isLandscapeOrientation(orientation)) {
            handleOrientationLandscape(lastOrientation, false);
        }
    }

    public void playNextAdOrFinish() {
        // The skip event is reported on every call, before the player state is checked.
        mLinearAdEventReport.reportEvent(LinearAdEventReporter.EVENT_SKIP, mVastLinearAdManager.getCurrentCreative());
        mVastLinearAdManager.notifyTick(3);
        // Only when the current player is not paused, not playing and the manager is not prepared
        // does this move on to the next creative; otherwise it just stops the current player.
        if (!mVastLinearAdManager.currentPlayer.isPaused()
                && !mVastLinearAdManager.isPlayerPrepared()
                && !mVastLinearAdManager.currentPlayer.isPlaying()) {
            // currentIndex is incremented before the check, so it advances even when isValidIndex
            // rejects the new value and nothing is played.
            if (PlayerUtils.isValidIndex(++mVastLinearAdManager.currentIndex, mVastLinearAdManager.creatives)) {
                mVastLinearAdManager.currentPlayer = mVastLinearAdManager.currentWrapper();
                mVastLinearAdManager.playCurrentCreative();
            }
        } else {
            HiAdLog.i("VastLinearAdManager", "next(): current player is playing/paused, stop it.");
            mVastLinearAdManager.currentPlayer.stop();
        }
    }

    /**
     * handle the pause or start button click event.
     */
    public void startOrPause() {
        mVastLinearAdManager.notifyTick(5);
        // Pause or play is chosen from the manager's isPlaying, and the matching event is reported
        // even when currentPlayer is null.
        if (mVastLinearAdManager.isPlaying()) {
            LinearAdPlayer currentPlayer = mVastLinearAdManager.currentPlayer;
            if (currentPlayer != null) {
                currentPlayer.pause();
            }
            mLinearAdEventReport.reportEvent(LinearAdEventReporter.EVENT_PAUSE, mVastLinearAdManager.getCurrentCreative());
        } else {
            LinearAdPlayer currentPlayer = mVastLinearAdManager.currentPlayer;
            if (currentPlayer != null) {
                currentPlayer.play();
            }
            mLinearAdEventReport.reportEvent(LinearAdEventReporter.EVENT_PLAY, mVastLinearAdManager.getCurrentCreative());
        }
    }

    /**
     * handle the audio switch button click event
     *
     * @param isMute if true. mute the video <br>
     *               or unmute the video
     */
    public void toggleMuteState(boolean isMute) {
        // Unmuting applies the level that AudioUtil.convertVolumeOfMusicToMediaPlayer returns for
        // the activity, not a previously saved level.
        if (isMute) {
            mVastLinearAdManager.setVolume(0.0F);
        } else {
            float currentVolume = AudioUtil.convertVolumeOfMusicToMediaPlayer(mActivity);
            mVastLinearAdManager.setVolume(currentVolume);
        }
        // Mute and unmute tracking is sent with the current creative's tracking events and
        // duration. getCurrentCreative is dereferenced directly, so this must only run while a
        // creative is current.
        CreativeResource resource = mVastLinearAdManager.getCurrentCreative();
        if (isMute) {
            SdkFactory.getEventProcessor().onMute(resource.getTrackingEvents(),
                    LinearAdEventReporter.createEventInfo(resource), resource.getDuration());
        } else {
            SdkFactory.getEventProcessor().onUnMute(resource.getTrackingEvents(),
                    LinearAdEventReporter.createEventInfo(resource), resource.getDuration());
        }
    }

    /**
     * set linear ad manager
     *
     * @param linearAdManager {@link LinearAdManager}
     */
    public void setLinearAdManager(LinearAdManager linearAdManager) {
        // Must be called before anything else touches mVastLinearAdManager. It adds this view to
        // the player container, and each call adds another PlayerEventListener.
        mVastLinearAdManager = linearAdManager;
        attachVideoViewController(mVastLinearAdManager.playerView);
        mVastLinearAdManager.addListener(new PlayerEventListener());
    }

    /**
     * set on player listener
     *
     * @param vastPlayerListener {@link VastPlayerListener}
     */
    public void setPlayerListener(VastPlayerListener vastPlayerListener) {
        mVastPlayerListener = vastPlayerListener;
    }

    /**
     * release the resource
     */
    public void release() {
        // Abandoning audio focus also clears hasPendingResume. Then the focus handler's pending
        // main-handler callbacks are cancelled and its handler dropped.
        unregisterVolumeChangeReceiver();
        AudioFocusHandler audioFocusHandler = mAudioFocusHelper;
        AudioManager audioManager = audioFocusHandler.audioManager;
        if (audioManager != null) {
            audioFocusHandler.hasPendingResume = false;
            audioManager.abandonAudioFocus(audioFocusHandler);
        }
        Handler handler = audioFocusHandler.mainHandler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            audioFocusHandler.mainHandler = null;
        }
    }

    private void unregisterVolumeChangeReceiver() {
        if (mVolumeChangeReceiver != null) {
            AudioUtil.unRegisterVolumeChangeReceiver(mActivity, mVolumeChangeReceiver);
            mVolumeChangeReceiver = null;
        }
    }

    private void initView() {
        // With a layout id of 0, nothing is inflated.
        if (getLayoutId() != 0) {
            LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        }
    }

    private void setPhoneStateListener() {

        mCustomPhoneStateListener = new CustomPhoneStateListener();
        // If no TelephonyManager is returned, call-state changes are not observed.
        TelephonyManager tm = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            tm.listen(mCustomPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    private void registerOrientationListener(Context context) {

        ThrottledOrientationListener throttledOrientationListener = new ThrottledOrientationListener(context);
        throttledOrientationListener.setOnOrientationChangeListener(this);
        throttledOrientationListener.enable();
    }

    private synchronized void refreshIconView(CreativeResource resource) {
        // The previous icon is removed first. So a non-linear creative, a linear creative without
        // an icon, or a config that turns the industry icon off leaves no icon on screen.
        if (mIconView != null) {
            removeView(mIconView);
        }

        if (!(resource instanceof LinearCreative)) {
            return;
        }

        LinearCreative linearCreative = (LinearCreative) resource;
        VastIcon icon = linearCreative.getVastIcon();
        if (mIsIndustryIconShow) {
            addIconView(icon, resource);
        }
    }

    private synchronized void addIconView(VastIcon icon, CreativeResource creative) {
        if (icon == null) {
            return;
        }

        // The margin is 20dp, converted with the system display metrics, but only when the surface
        // is ready; otherwise it is 0.
        int margin = 0;
        IconPlacement placement = new IconPlacement();
        placement.margin = margin;
        if (mVastLinearAdManager.isSurfaceReady()) {
            margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20.0F,
                    Resources.getSystem().getDisplayMetrics());
        }

        // These right and bottom values are kept only when the position is an explicit offset
        // rather than 0 or -1.
        int right = icon.getXPosition() + icon.getWidth();
        int bottom = icon.getYPosition() + icon.getHeight();
        int left;
        int onTop;
        // a position of 0 aligns to the start edge, -1 to the end edge
        if (icon.getXPosition() == 0) {
            left = getLeft() + margin;
            right = left + icon.getWidth();
        } else if (icon.getXPosition() == -1) {
            // Example: with icon width 100, x position -1, getRight() 1080 and margin 0, right is
            // 1080 and left is 980.
            right = getRight() - margin;
            left = right - icon.getWidth();
        } else {
            // Example: with x position 40, width 100, getLeft() 0 and margin 0, left is 40 and
            // right stays 140 from the default above.
            left = icon.getXPosition() + getLeft() + margin;
        }
        // Vertical placement ignores the margin: 0 pins the icon to getTop(), -1 to getBottom(),
        // and other values offset it from getTop().
        if (icon.getYPosition() == 0) {
            onTop = getTop();
            bottom = onTop + icon.getHeight();
        } else if (icon.getYPosition() == -1) {
            bottom = getBottom();
            onTop = bottom - icon.getHeight();
        } else {
            onTop = getTop() + icon.getYPosition();
        }
        // The rect is stored in placement.rect and passed to adjustBounds together with this view,
        // and setIconView then receives that same Rect object.
        placement.adjustBounds(this, placement.rect = new Rect(left, onTop, right, bottom));
        setIconView(icon, placement.rect, creative);
    }

    private BitmapRequestCallback getBitmapRequestCallBack(final FrameLayout.LayoutParams finalParams) {
        return new BitmapRequestCallback() {
            @Override
            public void onLoadFailed(int failedType) {
                HiAdLog.e(TAG, "icon load failed, failedType: %d", failedType);
            }

            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                // The player is read when the bitmap arrives, not when the request was made.
                LinearAdPlayer player = mVastLinearAdManager.currentPlayer;
                // One ImageView is created and then reused for later icons, even if no player is
                // current yet.
                if (mIconView == null) {
                    mIconView = new ImageView(mActivity);
                }
                if (player == null) {
                    return;
                }
                // The tag holds the player the icon was last shown for, set below. So
                // notifyAdProgress(1) is sent only the first time an icon appears for a given
                // player.
                if (!player.equals(mIconView.getTag())) {
                    mVastLinearAdManager.notifyAdProgress(1);
                }
                // A view that still has a parent cannot be added again, so it is detached before
                // addView.
                if (mIconView.getParent() != null) {
                    BaseVideoController.this.removeView(mIconView);
                }
                mIconView.setImageBitmap(bitmap);
                mIconView.setLayoutParams(finalParams);
                // The click handler looks up the icon's click-through at click time, from
                // whichever player is current then.
                mIconView.setOnClickListener(v -> {
                    mVastLinearAdManager.notifyTick(10);
                    LinearAdManager linearAdManager = mVastLinearAdManager;
                    Activity activity = BaseVideoController.this.mActivity;
                    if (!PlayerUtils.isNull(linearAdManager.currentPlayer)
                            && !PlayerUtils.isNull(linearAdManager.currentPlayer.resource)
                            && !PlayerUtils.isNull(linearAdManager.currentPlayer.resource.getVastIcon())) {
                        String clickThrough = linearAdManager.currentPlayer.resource.getVastIcon().getClickThrough();
                        if (!StringUtils.isBlank(clickThrough)) {
                            // Dispatch goes by URI scheme. Two fixed schemes open with
                            // ACTION_VIEW, the market one in a new task. A URI that
                            // PlayerUtils.parseIntent turns into an Intent launches only when
                            // exactly one activity resolves it; otherwise a not-installed dialog
                            // is shown. Anything else opens with a plain ACTION_VIEW intent.
                            if ("hwfastapp".equals(Uri.parse(clickThrough).getScheme())) {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(clickThrough));
                                PlayerUtils.startActivitySafely(activity, intent);
                            } else if ("market".equals(Uri.parse(clickThrough).getScheme())) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(clickThrough));
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                PlayerUtils.startActivitySafely(activity, intent);
                            } else if (PlayerUtils.parseIntent(Uri.parse(clickThrough)) != null) {
                                Intent intent = PlayerUtils.parseIntent(Uri.parse(clickThrough));
                                Set<ApkUtil.ActivityInfo> activityInfos =
                                        ApkUtil.queryIntentActivities(activity, intent);
                                ApkUtil.ActivityInfo activityInfo = null;
                                if (activityInfos != null && activityInfos.size() == 1) {
                                    Iterator<ApkUtil.ActivityInfo> iterator = activityInfos.iterator();
                                    if (iterator.hasNext()) {
                                        activityInfo = iterator.next();
                                    }
                                }
                                if (activityInfo == null) {
                                    PlayerUtils.showNoInstalledDialog(activity);
                                } else {
                                    PlayerUtils.startActivitySafely(activity, intent);
                                }
                            } else {
                                try {
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_VIEW);
                                    intent.setData(Uri.parse(clickThrough));
                                    PlayerUtils.startActivitySafely(activity, intent);
                                } catch (Throwable e) {
                                    HiAdLog.w("IconLaunchDetail", "openLinkInBrowser ");
                                }
                            }
                        }
                        // Sent after any click on an icon that exists, including one whose blank
                        // click-through launched nothing.
                        linearAdManager.notifyAdProgress(0);
                    } else {
                        HiAdLog.w("VastLinearAdManager", "launchLandingPageByIcon object is null.");
                    }
                });

                // Tagging the view with the player lets the next load for the same player skip
                // notifyAdProgress(1).
                mIconView.setTag(player);
                addView(mIconView);
            }
        };
    }

    private synchronized void setIconView(VastIcon icon, Rect rect, CreativeResource resource) {
        // The icon image is fetched with the creative's extension. The layout params are computed
        // now, from the rect and this view's current bounds, and applied only when the bitmap
        // arrives.
        CreativeRequestParam requestParam =
                new CreativeRequestParam(icon.getImgUrl(), "icon", resource.getTypeToCreativeExtension());
        VastAdRepository.getInstance()
                .loadBitmapFromServerAsync(requestParam, getBitmapRequestCallBack(getLayoutParams(icon, rect)));
    }

    private FrameLayout.LayoutParams getLayoutParams(VastIcon icon, Rect rect) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(0, 0);
        params.width = icon.getWidth();
        params.height = icon.getHeight();
        params.topMargin = rect.top;

        // Text direction comes from the application context's locale, not from this view's layout
        // direction. For right-to-left the icon is placed by right margin, so getRight() 1080 and
        // rect.right 1060 give rightMargin 20; otherwise leftMargin is rect.left.
        Configuration config = VastApplication.getContext().getResources().getConfiguration();
        boolean isWindowRTL =
                TextUtils.getLayoutDirectionFromLocale(config.locale) == LayoutDirection.RTL;

        if (isWindowRTL) {
            params.rightMargin = getRight() - rect.right;
        } else {
            params.leftMargin = rect.left;
        }
        return params;
    }

    private void attachVideoViewController(CompanionView playerView) {

        ViewGroup playerContainer = playerView.getPlayerContainer();
        // The controller fills the player container and is centred. Being added last, it is drawn
        // over the container's earlier children.
        FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER);
        playerContainer.addView(this, params);
    }

    private void registerVolumeChangeReceiver(Context context) {
        // Only one receiver is kept at a time, and release clears it.
        if (mVolumeChangeReceiver != null) {
            return;
        }
        mVolumeChangeReceiver = new AudioUtil.VolumeReceiver(volume -> {
            // With force mute on, a broadcast volume is applied as 0 while the subclass reports
            // muted and as the broadcast value otherwise, and no mute tracking is sent.
            if (mIsForceMute) {
                mVastLinearAdManager.setVolume(isMute() ? 0f : volume);
            } else {
                // Without force mute, tracking fires only when the volume crosses zero. A change
                // from 0.5 to 0 sends onMute, 0 to 0 sends nothing, and 0 to 0.3 sends onUnMute;
                // the volume is applied every time.
                if (isVolumeZeroStatusChanged(volume)) {
                    boolean isVolumeZero = isVolumeZero(volume);
                    CreativeResource resource = mVastLinearAdManager.getCurrentCreative();
                    if (isVolumeZero) {
                        SdkFactory.getEventProcessor().onMute(resource.getTrackingEvents(),
                                LinearAdEventReporter.createEventInfo(resource), resource.getDuration());
                    } else {
                        SdkFactory.getEventProcessor().onUnMute(resource.getTrackingEvents(),
                                LinearAdEventReporter.createEventInfo(resource), resource.getDuration());
                    }
                }
                mVastLinearAdManager.setVolume(volume);
            }
            // Updated after handling in both modes, so the next broadcast is compared against this
            // one.
            updateVolumeZeroStatus(volume);
        });
        AudioUtil.registerVolumeChangeReceiver(context, mVolumeChangeReceiver);
    }

    private boolean isVolumeZeroStatusChanged(float currentVolume) {
        // True only when the volume crosses between zero and non-zero relative to
        // isCurrentVolumeZero.
        return (currentVolume > 0 && isCurrentVolumeZero)
                || (currentVolume == 0 && !isCurrentVolumeZero);
    }

    private boolean isVolumeZero(float changedVolume) {
        return changedVolume == 0;
    }

    private void updateVolumeZeroStatus(float changedVolume) {
        isCurrentVolumeZero = changedVolume == 0;
    }

    private void handleOrientationLandscape(int orientation, boolean isTextMode) {
        // Callers pass the saved mOrientation, so each isNow check reduces to whether mOrientation
        // already holds the target value. mOrientation is set before the activity call, so later
        // readings in the same range are skipped.
        if (isNowLandscapeOrientation(orientation)) {
            return;
        }

        mOrientation = POSITION_LANDSCAPE;
        onOrientationLandscape(mActivity, isTextMode);
    }

    private void handleOrientationReverse(int orientation, boolean isTextMode) {
        if (isNowReverseOrientation(orientation)) {
            return;
        }
        mOrientation = POSITION_REVERSE;
        onOrientationReverseLandscape(mActivity, isTextMode);
    }

    private void handleOrientationPortrait(int orientation) {
        if (isNowPortraitOrientation(orientation)) {
            return;
        }
        mOrientation = POSITION_PORTRAIT;
        onOrientationPortrait(mActivity);
    }

    private boolean isNowPortraitOrientation(int orientation) {
        return (mActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                && orientation == POSITION_PORTRAIT) || mOrientation == POSITION_PORTRAIT;
    }

    private boolean isNowLandscapeOrientation(int orientation) {
        return (mActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                && orientation == POSITION_LANDSCAPE)
                || (mOrientation == POSITION_LANDSCAPE);
    }

    private boolean isNowReverseOrientation(int orientation) {
        return (mActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                && orientation == POSITION_REVERSE)
                || (mOrientation == POSITION_REVERSE);
    }

    private boolean isLandscapeOrientation(int orientation) {
        return orientation > SCREEN_ORIENTATION_LANDSCAPE_MIN && orientation < SCREEN_ORIENTATION_LANDSCAPE_MAX;
    }

    private boolean isReverseOrientation(int orientation) {
        return orientation > REVERSE_LANDSCAPE_MIN && orientation < REVERSE_LANDSCAPE_MAX;
    }

    private boolean isPortraitOrientation(int orientation) {
        return orientation > PORTRAIT_MIN || orientation < PORTRAIT_REVERSE_MAX;
    }

    private void onOrientationLandscape(Activity activity, boolean isTextMode) {
        // The requested orientation is always set, while visibility changes only when the surface
        // is not ready. isTextMode is false from onOrientationChanged and true from toggleScreen.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        if (mVastLinearAdManager.isSurfaceReady()) {
            return;
        }
        mVastLinearAdManager.onVisibilityChanged(isTextMode);
    }

    private void onOrientationReverseLandscape(Activity activity, boolean isTextMode) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
        if (mVastLinearAdManager.isSurfaceReady()) {
            return;
        }
        mVastLinearAdManager.onVisibilityChanged(isTextMode);
    }

    private void onOrientationPortrait(Activity activity) {
        if (!VastAdPlayer.getInstance().getConfig().isEnableRotation()) {
            return;
        }
        // Portrait is applied only when the config enables rotation, and it is then also forwarded
        // as a screen tap.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mVastLinearAdManager.onScreenTapped();
    }

    private boolean isCloseAdView() {
        // True when neither the current player nor the manager is playing and the manager is not
        // prepared. A null currentPlayer counts as not playing.
        return !(PlayerUtils.isNotNull(
                mVastLinearAdManager.currentPlayer) && mVastLinearAdManager.currentPlayer.isPlaying())
                && !mVastLinearAdManager.isPlayerPrepared() && !mVastLinearAdManager.isPlaying();
    }

    private boolean isCloseRotation(int orientation) {
        return isInValidActivity() || isCloseAutoRotation() || checkUnValidOrientation(orientation)
                || !isEnableRotation() || isCloseAdView();
    }

    private boolean isInValidActivity() {
        return mActivity == null || mActivity.isFinishing();
    }

    private boolean isEnableRotation() {
        return VastAdPlayer.getInstance().getConfig().isEnableRotation();
    }

    private boolean checkUnValidOrientation(int orientation) {
        if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
            // Resetting mOrientation to ORIENTATION_UNKNOWN (-1) clears the isNow guards, so the
            // next valid reading is acted on even if it returns to the previous range.
            mOrientation = OrientationEventListener.ORIENTATION_UNKNOWN;
            return true;
        }
        return false;
    }

    private boolean isCloseAutoRotation() {
        // Auto-rotate switched off, or a missing setting, blocks sensor rotation.
        try {
            return Settings.System.getInt(mActivity.getContentResolver(),
                    Settings.System.ACCELEROMETER_ROTATION) == 0;
        } catch (Settings.SettingNotFoundException e) {
            return true;
        }
    }

    private double getStatusBarHeight(Activity activity) {
        int result = 0;
        // Looks up the platform dimension by name. getIdentifier returns 0 when it is absent,
        // which gives a height of 0.
        int resourceId = activity.getResources().getIdentifier("status_bar_height_portrait", "dimen", "android");
        if (resourceId > 0) {
            result = activity.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Receives player callbacks from the LinearAdManager once setLinearAdManager registers it. It
     * forwards each one to mVastPlayerListener when one is set and then adds the controller's own
     * reactions.
     */
    public class PlayerEventListener implements AdListener {

        @Override
        public void onPlayStateChanged(int playState, final CreativeResource creativeResource) {
            if (mVastPlayerListener != null) {
                mVastPlayerListener.onPlayStateChanged(playState);
            }
            // Play state 2010 schedules an icon rebuild for the given creative after
            // REFRESH_ICON_DELAY_IN_MILLIS.
            if (playState == 2010) {
                postDelayed(() -> refreshIconView(creativeResource), REFRESH_ICON_DELAY_IN_MILLIS);
            }
            // On play, the audio focus handler gets a weak reference to the current player and a
            // pending resume. Focus is requested only if it was not already held, and
            // lastFocusChange changes only when the request is granted, so a denied request is
            // tried again on the next play.
            if (playState == LinearAdEventReporter.EVENT_PLAY) {
                AudioFocusHandler audioFocusHandler = mAudioFocusHelper;
                audioFocusHandler.playerRef = new WeakReference<>(mVastLinearAdManager.currentPlayer);
                audioFocusHandler.hasPendingResume = true;
                if (audioFocusHandler.lastFocusChange != AudioManager.AUDIOFOCUS_GAIN) {
                    AudioManager audioManager = audioFocusHandler.audioManager;
                    if (audioManager != null && audioManager.requestAudioFocus(audioFocusHandler, AudioManager.STREAM_SYSTEM, AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                        audioFocusHandler.lastFocusChange = AudioManager.AUDIOFOCUS_GAIN;
                    }
                }
                // The call-state listener is pointed at the player that has just started.
                mCustomPhoneStateListener.player = mVastLinearAdManager.currentPlayer;
            }
        }

        @Override
        public void onProgressTick(long progress, long duration, long waitTime,
                                      CreativeResource creativeResource) {
            if (mVastPlayerListener != null) {
                // Progress is posted to this view's message queue, while the other callbacks call
                // the listener directly.
                post(() -> mVastPlayerListener.onProgressChanged(progress, duration, waitTime));
            }
        }

        @Override
        public void onScreenViewChanged(int screenType, final CreativeResource creativeResource) {
            if (mVastPlayerListener != null) {
                mVastPlayerListener.onScreenViewChanged(screenType);
            }

            // With portrait enabled the event is only forwarded, with no icon rebuild, cutout mode
            // change or margin change.
            if (VastAdPlayer.getInstance().getConfig().isEnablePortrait()) {
                return;
            }

            postDelayed(() -> refreshIconView(creativeResource), REFRESH_ICON_DELAY_IN_MILLIS);

            if (!mIsEnableCutout) {
                return;
            }

            if (mActivity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // On API 28 and later, screen type 1002 lets the window extend into short-edge
                // cutouts, and any other type restores the default mode.
                boolean deviceHasCutout = 1002 == screenType;
                WindowManager.LayoutParams attributes = mActivity.getWindow().getAttributes();
                if (deviceHasCutout) {
                    attributes.layoutInDisplayCutoutMode =
                            WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                } else {
                    attributes.layoutInDisplayCutoutMode =
                            WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT;
                }
                mActivity.getWindow().setAttributes(attributes);
            }

            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
            // Screen type 1001 clears the margins, and any other type insets the view left and
            // right by mCutoutHeight, which stays 0 when no notch was found. The existing
            // LayoutParams object is changed in place.
            if (1001 == screenType) {
                params.setMargins(0, 0, 0, 0);
            } else {
                params.setMargins((int) mCutoutHeight, 0, (int) mCutoutHeight, 0);
            }
        }

        @Override
        public void onAdVolumeChanged(float volume, final CreativeResource creativeResource) {
            if (mVastPlayerListener != null) {
                mVastPlayerListener.onVolumeChanged(volume);
            }
        }
    }
}
