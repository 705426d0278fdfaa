/*
 * Opens the content record's intent URI after restricting it to browsable targets. On success it
 * reports the action as handled, and otherwise it reports a failure and passes the tracking report
 * to the next action in the chain.
 */
package com.huawei.hms.ads.vast;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.huawei.hms.ads.vast.openalliance.ad.db.bean.ContentRecord;
import com.huawei.hms.ads.vast.openalliance.ad.log.HiAdLog;

import java.net.URISyntaxException;

public class IntentUriAction extends BaseAction {

    public static final String TAG = "IntentUriAction";

    public IntentUriAction(ContentRecord contentRecord, Context context) {
        super(contentRecord, context);
    }

    @Override
    public void execute(String trackingReport) {
        try {
            // The stored URI is URL-decoded before Intent.parseUri reads it with the intent
            // scheme.
            final String decode = Uri.decode(contentRecord.getIntentUri());
            final Intent intent = Intent.parseUri(decode,Intent.URI_INTENT_SCHEME);
            // The restriction must come before the start attempt, so the parsed intent cannot name
            // an explicit component or selector or pass on URI permission grants.
            restrictToBrowsableTargets(intent);
            if (tryStartIntent(intent)) {
                onActionHandled(1);
                return;
            }
        } catch(URISyntaxException e) {
            // A parse failure is only logged and then leads to the same fallback as a failed
            // start.
            HiAdLog.e(TAG, "IntentUriAction handle URISyntaxException");
        }

        // fall back to the next action in the chain
        onActionFailed(null, 1);
        getNextAction().execute(trackingReport);
    }

    private static void restrictToBrowsableTargets(Intent intent) {
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        intent.setSelector(null);
        // Only the four URI-grant bits are cleared, and every other flag from the parsed URI is
        // kept.
        intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
            | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
    }
}
