/*
 * Handles a link as one step in a chain of actions. It builds an Android Intent from the URL. If
 * exactly one activity resolves it, the step tries to launch it and finishes when that succeeds.
 * In every other case it reports and hands the same URL to the next action via getNextAction. For
 * http and https URLs no intent is built, because parseIntent returns null for them.
 */
package com.huawei.hms.ads.vast;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.huawei.hms.ads.vast.openalliance.ad.db.bean.ContentRecord;
import com.huawei.hms.ads.vast.openalliance.ad.log.HiAdLog;
import com.huawei.hms.ads.vast.openalliance.ad.utils.ApkUtil;

import java.util.Iterator;
import java.util.Set;

public class SchemaAction extends BaseAction {
    public static final String TAG = "SchemaAction";

    public SchemaAction(ContentRecord contentRecord, Context context) {
        super(contentRecord, context);
    }

    /**
     * Returns the matching activity only when the query finds exactly one. Zero matches, several
     * matches or a null set all give null, so ambiguous links are never launched from here.
     */
    private ApkUtil.ActivityInfo resolveSingleActivity(Intent intent) {
        Set<ApkUtil.ActivityInfo> activityInfos = ApkUtil.queryIntentActivities(this.context, intent);
        ApkUtil.ActivityInfo activityInfo = null;
        if (activityInfos != null && activityInfos.size() == 1) {
            Iterator<ApkUtil.ActivityInfo> it = activityInfos.iterator();
            if (it.hasNext()) {
                activityInfo = it.next();
            }
        }
        return activityInfo;
    }

    @Override
    public void openUrl(String url) {
        Intent intent = parseIntent(Uri.parse(url));
        if (resolveSingleActivity(intent) == null) {
            report(intent, 1);
            getNextAction().openUrl(url);
        } else if (tryLaunchApp(intent)) {
            finish(1);
        } else {
            report(intent, 1);
            getNextAction().openUrl(url);
        }
    }

    /**
     * Returns null for http/https, for any parse failure and for thrown exceptions. "intent:" URIs
     * are parsed with flag 1 (Intent.URI_INTENT_SCHEME). Any other scheme becomes a plain VIEW
     * intent for the URI.
     */
    private Intent parseIntent(Uri uri) {
        Intent dataAndTypeAndNormalize;
        try {
            String scheme = uri.getScheme();
            if ("http".equals(scheme) || "https".equals(scheme)) {
                return null;
            }
            if ("intent".equals(scheme)) {
                Intent parseUri = Intent.parseUri(uri.toString(), 1);
                if (parseUri.getData() != null) {
                    // Normalizing lowercases the scheme and MIME type so activity matching is not
                    // thrown off by case. The data and type are reapplied together because setting
                    // one alone clears the other.
                    parseUri = parseUri.setDataAndTypeAndNormalize(parseUri.getData(), parseUri.getType());
                }
                // Clearing the component and selector and adding the BROWSABLE category means the
                // intent can only reach activities that accept browsable links. It cannot reach a
                // component named inside the URI.
                dataAndTypeAndNormalize = parseUri.setComponent(null);
                dataAndTypeAndNormalize.setSelector(null);
                dataAndTypeAndNormalize.addCategory("android.intent.category.BROWSABLE");
            } else {
                dataAndTypeAndNormalize = new Intent("android.intent.action.VIEW", uri);
            }
            return dataAndTypeAndNormalize;
        } catch (RuntimeException unused) {
            HiAdLog.w("SchemaAction", "getIntent RuntimeException");
            return null;
        } catch (Exception unused2) {
            HiAdLog.w("SchemaAction", "getIntent Exception");
            return null;
        }
    }
}
