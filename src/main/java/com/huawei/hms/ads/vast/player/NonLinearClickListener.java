/*
 * Handles a single click on the non-linear ad shown by a NonLinearAdManager, reading the manager's
 * current player, view and listeners. It first reports the click to the view with the time elapsed
 * since playback started. It then opens the current creative's click-through landing page and
 * sends clickDetail to each non-null listener.
 */
package com.huawei.hms.ads.vast.player;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.hms.ads.vast.adapter.predication.Prediction;
import com.huawei.hms.ads.vast.openalliance.ad.log.HiAdLog;
import com.huawei.hms.ads.vast.player.base.BaseListener;

public class NonLinearClickListener extends SingleClickListener {

    public final ViewGroup container;

    public final NonLinearAdManager manager;

    public NonLinearClickListener(NonLinearAdManager manager, ViewGroup container) {
        this.manager = manager;
        this.container = container;
    }

    @Override
    public void onSingleClick(View imageView) {
        // No click is reported when no player is current.
        Prediction.ofNullable(this.manager.currentPlayer).ifPresent(ctr -> {
            this.manager.view.reportClick(ctr.getCurrentTime() - this.manager.playStartTime);
        });

        final Context context = this.container.getContext();
        // A NullPointerException while opening the page or notifying is only logged; listeners
        // after the failing point are not told.
        try {
            if (PlayerUtils.isNotNull( manager.currentPlayer ) && PlayerUtils.isNotNull( manager.currentPlayer.resource )) {
                PlayerUtils.openLandingPage( context, manager.currentPlayer.resource.getClickThrough(), manager.getCreative().generateLandingPageData() );
            }
            for (BaseListener singleListener : manager.listeners) {
                if (!PlayerUtils.isNotNull( singleListener ))
                    continue;

                singleListener.clickDetail( manager.getCreative() );
            }
        } catch (NullPointerException e) {
            HiAdLog.e( "VastNonlinearAdManager", "click landing page error " );
        }
    }
}
