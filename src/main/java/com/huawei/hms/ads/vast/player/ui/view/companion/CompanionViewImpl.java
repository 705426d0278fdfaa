/*
 * Inflates one of two layouts, depending on whether the companion creative has a title, and fills
 * in its texts. It reports exposure through the ViewMonitor hooks. The obscured flag comes from
 * the screen state passed in at construction: while the flag is set, an exposure check stops
 * exposure instead of running the inherited check. Clicks are counted and logged.
 */
package com.huawei.hms.ads.vast.player.ui.view.companion;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.hms.ads.vast.openalliance.ad.log.HiAdLog;
import com.huawei.hms.ads.vast.player.R;
import com.huawei.hms.ads.vast.player.base.ViewMonitor;
import com.huawei.hms.ads.vast.player.model.CompanionCreative;

/**
 * The view of a companion ad: its image, an "Ad" tip and, when the creative has a title, title, description and a
 * "view details" button. It is obscured while the linear ad is full screen.
 */
public class CompanionViewImpl extends ViewMonitor {
    private static final String TAG = "CompanionAdView";

    public final CompanionCreative companionCreative;

    public ImageView imageView;

    public TextView adTipView;

    public TextView adTitleView;

    public TextView adDescView;

    public TextView viewDetailView;

    public boolean isObscured;

    /**
     * Counts handleClick calls for the life of this view; nothing here resets it.
     */
    public int clickCount;

    public CompanionViewImpl(Context context, CompanionCreative companionCreative, int viewStatus) {
        super(context);
        this.companionCreative = companionCreative;
        // The title decides the layout: with no title, the no-title layout is inflated.
        boolean withTitle = !TextUtils.isEmpty(companionCreative.getTitle());
        LayoutInflater.from(context).inflate(withTitle ? R.layout.view_companion : R.layout.view_companion_no_title,
            this, true);
        imageView = findViewById(R.id.iv_companion_image);
        adTipView = findViewById(R.id.tv_ad_tip);
        adTitleView = findViewById(R.id.tv_ad_title);
        adDescView = findViewById(R.id.tv_ad_desc);
        viewDetailView = findViewById(R.id.tv_ad_detail);
        // The layout's own tip text stays in place unless the creative supplies non-empty tag
        // text; the button text follows the same rule.
        if (!TextUtils.isEmpty(companionCreative.getTagText())) {
            adTipView.setText(companionCreative.getTagText());
        }
        // The no-title layout may lack the title, description and detail ids, and findViewById
        // then returns null, so each is checked before use.
        if (adTitleView != null) {
            adTitleView.setText(companionCreative.getTitle());
        }
        if (adDescView != null) {
            adDescView.setText(companionCreative.getDescription());
        }
        if (viewDetailView != null && !TextUtils.isEmpty(companionCreative.getBtnText())) {
            viewDetailView.setText(companionCreative.getBtnText());
        }
        // 1002 is the full-screen screen state, so a companion built while the linear ad is full
        // screen starts out obscured.
        isObscured = viewStatus == 1002;
    }

    public CompanionCreative getCompanionCreative() {
        return companionCreative;
    }

    public void handleClick() {
        clickCount++;
        HiAdLog.i(TAG, "companion %s clicked", companionCreative.getId());
    }

    public void onObscured() {
        stopExposure();
    }

    public void onVisible() {
        checkExposure();
    }

    @Override
    public void checkExposure() {
        // While obscured, any running exposure is ended rather than measured, so time behind a
        // full-screen ad is not counted.
        if (isObscured) {
            stopExposure();
        } else {
            super.checkExposure();
        }
    }

    @Override
    public void onExposureStarted() {
        HiAdLog.d(TAG, "exposure started");
    }

    @Override
    public void onExposureEnded(long duration) {
        HiAdLog.d(TAG, "exposure ended after %d ms", duration);
    }
}
