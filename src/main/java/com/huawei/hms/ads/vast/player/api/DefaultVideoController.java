/*
 * Default overlay for the linear ad player, wiring back, play/pause, mute, full-screen, skip and
 * ad-detail views to base-controller actions. It registers itself as the player listener and
 * mirrors play state, progress, volume and screen mode back into those views. The back button's
 * action switches with screen mode: in full screen it toggles the screen, otherwise it calls the
 * activity's onBackPressed. The mute checkbox uses mIsClickedMuteButton to tell a user tap apart
 * from the volume callback that the tap itself causes.
 */
package com.huawei.hms.ads.vast.player.api;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.hms.ads.vast.player.R;
import com.huawei.hms.ads.vast.player.LinearAdEventReporter;
import com.huawei.hms.ads.vast.player.PlayerUtils;
import com.huawei.hms.ads.vast.player.SingleClickListener;
import com.huawei.hms.ads.vast.player.base.BaseVideoController;
import com.huawei.hms.ads.vast.player.misc.utils.AudioUtil;
import com.huawei.hms.ads.vast.player.ui.custombutton.AdSkipView;

public final class DefaultVideoController extends BaseVideoController implements VastPlayerListener, CompoundButton.OnCheckedChangeListener {
    
    public Button mBtnBack;
    
    public CheckBox mBtnPlay;
    
    public CheckBox mBtnMute;
    
    public AdSkipView mSkipAdView;
    
    /**
     * Set by a user toggle so the following onVolumeChanged is not echoed back into the checkbox;
     * that callback clears it.
     */
    public boolean mIsClickedMuteButton;
    public RelativeLayout mRlRoot;

    public DefaultVideoController(Context context) {
        this(context, null);
    }

    public DefaultVideoController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DefaultVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Order matters: initView must fill mBtnMute before initMuteState uses it, and the
        // listener is registered last.
        this.initView(context);
        this.initMuteState();
        this.setPlayerListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_controller_default;
    }

    private void initView(Context context) {
        this.mRlRoot = this.findViewById(R.id.rl_root);
        this.mBtnBack = this.findViewById(R.id.player_btn_back);
        this.mSkipAdView = this.findViewById(R.id.player_skip_ad_view);
        this.mBtnPlay = this.findViewById(R.id.player_btn_play);
        this.mBtnMute = this.findViewById(R.id.player_btn_mute);
        // Resolved once; these click handlers keep this activity, while the full-screen handlers
        // below use mActivity.
        Activity activity = PlayerUtils.findActivity(context);
        this.mBtnBack.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                activity.onBackPressed();
            }
        });
        this.mRlRoot.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                DefaultVideoController.this.launchAdDetailView(activity);
            }
        });
        // The skip view takes a plain lambda, so it lacks the SingleClickListener wrapping the
        // other buttons use.
        this.mSkipAdView.setSkipClickListener((view) -> {
            this.playNextAdOrFinish();
        });
        this.mBtnPlay.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                DefaultVideoController.this.startOrPause();
            }
        });
        Button fullScreenButton = this.findViewById(R.id.player_btn_full_screen);
        TextView adDetailView = this.findViewById(R.id.player_tv_ad_detail);
        fullScreenButton.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                DefaultVideoController.this.toggleScreen(activity);
            }
        });
        adDetailView.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                DefaultVideoController.this.launchAdDetailView(activity);
            }
        });
    }

    private void playShowMuteAndPlay(int visibility) {
        // Posted through the root view so both buttons change together on its UI queue.
        this.mRlRoot.post(() -> {
            this.mBtnPlay.setVisibility(visibility);
            this.mBtnMute.setVisibility(visibility);
        });
    }

    private void initMuteState() {
        // Under force mute the box starts unchecked; otherwise it starts from the current mute
        // state.
        if (this.mIsForceMute) {
            this.mBtnMute.setChecked(false);
        } else {
            this.mBtnMute.setChecked(this.isMute());
        }

        // Attached after the initial setChecked so setting the starting state does not call
        // toggleMuteState.
        this.mBtnMute.setOnCheckedChangeListener(this);
    }

    private void handleEnterFullScreenEvent() {
        // In full screen the full-screen button is hidden and back toggles the screen instead of
        // leaving the activity.
        this.findViewById(R.id.player_btn_full_screen).setVisibility(View.GONE);
        this.mBtnBack.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                DefaultVideoController.this.toggleScreen(DefaultVideoController.this.mActivity);
            }
        });
    }

    private void handleExitFullScreenEvent() {
        this.findViewById(R.id.player_btn_full_screen).setVisibility(View.VISIBLE);
        this.mBtnBack.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                DefaultVideoController.this.mActivity.onBackPressed();
            }
        });
    }

    @Override
    public void onScreenViewChanged(int screenState) {
        // Only 1002 enters full-screen handling; any other value restores the normal layout.
        if (screenState == 1002) {
            this.handleEnterFullScreenEvent();
        } else {
            this.handleExitFullScreenEvent();
        }

    }

    @Override
    public boolean isMute() {
        // With force mute the checkbox is the source of truth; otherwise mute means the system
        // volume is zero.
        return this.mIsForceMute ? this.mBtnMute.isChecked() : AudioUtil.isSystemVolumeZero(this.mActivity);
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        this.mIsClickedMuteButton = true;
        this.toggleMuteState(isChecked);
    }

    @Override
    public void onPlayStateChanged(int playState) {
        switch (playState) {
            default:
                break;
            case LinearAdEventReporter.EVENT_PLAY:
                this.mBtnPlay.setChecked(true);
                break;
            case LinearAdEventReporter.EVENT_PAUSE:
                this.mBtnPlay.setChecked(false);
                break;
            // Code 2006 shows the play and mute buttons, and 2007 hides them.
            case 2006:
                this.playShowMuteAndPlay(View.VISIBLE);
                break;
            case 2007:
                this.playShowMuteAndPlay(View.GONE);
        }

    }

    @Override
    public void onProgressChanged(long position, long startOffset, long skipOffset) {
        // Example: startOffset 1000, skipOffset 5000, position 3000 shows 2000 elapsed and passes
        // 4000 as the skip duration; -1 is passed as is, and a negative remainder leaves the skip
        // view unchanged.
        long remainingSkip = skipOffset - startOffset;
        this.mSkipAdView.setDuration(position - startOffset);
        if (skipOffset == -1L) {
            this.mSkipAdView.setSkipAdDuration(skipOffset);
        } else if (remainingSkip >= 0L) {
            this.mSkipAdView.setSkipAdDuration(remainingSkip);
        }
    }

    @Override
    public void onVolumeChanged(float volume) {
        if (!this.mIsForceMute) {
            // A user tap consumes the flag here, so its own volume callback leaves the box as the
            // user set it.
            if (this.mIsClickedMuteButton) {
                this.mIsClickedMuteButton = false;
            } else {
                // Update the mute button without triggering its listener
                this.mBtnMute.setOnCheckedChangeListener(null);
                // The box is checked only at exactly zero volume, and the listener is detached
                // during the update so it does not call toggleMuteState again.
                this.mBtnMute.setChecked(volume == 0.0F);
                this.mBtnMute.setOnCheckedChangeListener(this);
            }
        }
    }
}
