/*
 * Carries out a click on an ad. handle walks the record's click action list, trying the record's
 * intent uri or the URL as a deep link, and stops at the first one whose activity starts. If none
 * starts and LandingPageActivity.isScheme rejects the URL, the URL opens in LandingPageActivity
 * with the landing page data. start is the shared gate: it launches only intents that some
 * activity resolves, and returns whether the launch succeeded.
 */
package com.huawei.hms.ads.vast;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.huawei.hms.ads.vast.openalliance.ad.activity.LandingPageActivity;
import com.huawei.hms.ads.vast.openalliance.ad.db.bean.ContentRecord;
import com.huawei.hms.ads.vast.openalliance.ad.inter.data.AdLandingPageData;
import com.huawei.hms.ads.vast.openalliance.ad.log.HiAdLog;
import com.huawei.hms.ads.vast.openalliance.ad.utils.StringUtils;

import java.net.URISyntaxException;

/**
 * Handles a click by the ad's click actions, in their order: 1 opens the app of the ad's intent uri, 2 opens the
 * click-through as a deep link; the first that works ends it, else the landing page opens the click-through.
 */
public class ClickActionHandler {
    private static final String TAG = "ClickActionHandler";

    public static final int ACTION_INTENT_URI = 1;

    public static final int ACTION_DEEP_LINK = 2;

    public final Context context;

    public final ContentRecord contentRecord;

    public final AdLandingPageData adLandingPageData;

    public ClickActionHandler(Context context, ContentRecord contentRecord, AdLandingPageData adLandingPageData) {
        this.context = context;
        this.contentRecord = contentRecord;
        this.adLandingPageData = adLandingPageData;
    }

    public static ClickActionHandler create(Context context, ContentRecord contentRecord,
        AdLandingPageData adLandingPageData) {
        return new ClickActionHandler(context, contentRecord, adLandingPageData);
    }

    public void handle(String url) {
        // Null entries and action codes other than 1 and 2 are skipped. A repeated code simply
        // tries the same action again.
        for (Integer action : contentRecord.getClickActionList()) {
            if (action != null && action == ACTION_INTENT_URI && openIntentUri()) {
                return;
            }
            if (action != null && action == ACTION_DEEP_LINK && !StringUtils.isBlank(url)
                && LandingPageActivity.isScheme(url) && start(LandingPageActivity.getIntent(Uri.parse(url)))) {
                return;
            }
        }
        // A blank URL, or one that isScheme accepts, is never loaded in the landing page, so the
        // click ends here with a warning.
        if (StringUtils.isBlank(url) || LandingPageActivity.isScheme(url)) {
            HiAdLog.w(TAG, "no click action worked");
            return;
        }
        Intent intent = new Intent(context, LandingPageActivity.class);
        intent.putExtra(LandingPageActivity.WEB_URL, url);
        intent.putExtra(LandingPageActivity.LANDING_PAGE_DATA, adLandingPageData);
        // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not
        // an Activity; without it, startActivity throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private boolean openIntentUri() {
        if (StringUtils.isBlank(contentRecord.getIntentUri())) {
            return false;
        }
        try {
            Intent intent = Intent.parseUri(Uri.decode(contentRecord.getIntentUri()), Intent.URI_INTENT_SCHEME);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            // Clearing the component and selector and adding the browsable category leaves only
            // activities that accept browser links, so the uri cannot name a specific component
            // directly.
            intent.setComponent(null);
            intent.setSelector(null);
            return start(intent);
        } catch (URISyntaxException e) {
            HiAdLog.w(TAG, "bad intent uri");
            return false;
        }
    }

    private boolean start(Intent intent) {
        // Resolving first skips intents that have no target. The catch still covers an activity
        // that becomes unavailable between the query and the launch.
        if (intent == null || context.getPackageManager().queryIntentActivities(intent, 0).isEmpty()) {
            return false;
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
