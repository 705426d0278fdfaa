package com.huawei.hms.ads.vast.player.ui.custombutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.hms.ads.vast.player.R;
import com.huawei.hms.ads.vast.player.SingleClickListener;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Custom skip button for ads
 * 
 */
public class AdSkipView extends LinearLayout {
    public TextView adLabel;

    public TextView skipText;

    public LinearLayout skipLayout;

    public TextView splitView;

    public ImageView skipIcon;

    public long skipDuration = 0;

    public final SimpleDateFormat timeFormat;

    public AdSkipView(Context context) {
        this(context, null);
    }

    public AdSkipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdSkipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
        setEnabled(true);
        setVisibility(View.GONE);
        timeFormat = new SimpleDateFormat("m:ss");
        setOnTouchListener((v, event) -> true);
    }

    /**
     * Dynamic setting of skip button status
     *
     * @param isClickable Access to click
     */
    private void setSkipViewStatus(boolean isClickable) {
        skipLayout.setClickable(isClickable);
        skipLayout.setEnabled(isClickable);
        skipLayout.setFocusable(isClickable);
    }

    public final void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_player_ad_skip, this, true);

        adLabel = findViewById(R.id.player_tv_ad);
        skipText = findViewById(R.id.player_tv_ad_skip);
        splitView = findViewById(R.id.player_tv_split);
        skipIcon = findViewById(R.id.player_iv_skip);
        skipLayout = findViewById(R.id.skip_layout);

        adLabel.setEnabled(false);
        setSkipViewStatus(false);
    }

    /**
     * Update the skip button countdown text state
     *
     * @param duration Duration
     */
    public void setDuration(long duration) {
        setVisibility(View.VISIBLE);
        if (duration < 1000) {
            duration = 1000;
        }
        adLabel.setText(String.format(Locale.ROOT, getContext().getString(R.string.player_ad_time_duration),
            timeFormat.format(duration)));
    }

    /**
     * Update the skip button display state
     *
     * @param skipAdDuration Display time, -1 hides the skip button
     */
    public void setSkipAdDuration(final long skipAdDuration) {
        this.skipDuration = skipAdDuration;

        int visibility = skipAdDuration == -1 ? View.GONE : View.VISIBLE;
        skipText.setVisibility(visibility);
        skipIcon.setVisibility(visibility);
        splitView.setVisibility(visibility);

        setVisibility(View.VISIBLE);
        setSkipViewStatus(false);

        if (skipText.getVisibility() == View.VISIBLE) {
            if (skipDuration / 1000 > 0) {
                int seconds = (int) skipDuration / 1000;
                // Update skip text
                skipText.setText(getResources().getQuantityString(R.plurals.player_ad_time_remaining_skip, seconds,
                    seconds));
                skipIcon.setVisibility(View.GONE);
                setSkipViewStatus(false);
            } else {
                setSkipViewStatus(true);
                skipText.setText(getContext().getString(R.string.player_ad_time_skip));
                skipIcon.setVisibility(View.VISIBLE);
            }

            // Show the separator
            if (splitView.getVisibility() != View.VISIBLE) {
                splitView.setVisibility(View.VISIBLE);
                skipText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Set skip button click event monitoring
     *
     * @param onClickListener Callback
     */
    public void setSkipClickListener(final OnClickListener onClickListener) {
        skipLayout.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                onClickListener.onClick(v);
                skipText.setText("");
                skipIcon.setVisibility(View.GONE);
                splitView.setVisibility(View.GONE);
            }
        });
    }
}
