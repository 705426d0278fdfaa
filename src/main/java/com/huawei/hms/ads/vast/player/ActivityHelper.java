/*
 * Resolves the class name of the Activity that hosts a view by walking the view's context chain
 * through ContextWrapper base contexts. It returns an empty string when no Activity is reached and
 * logs either outcome. A null view or a null context throws IllegalArgumentException instead of
 * returning an empty result. The nested holder keeps one shared instance, built when the holder
 * class is first initialized.
 */
package com.huawei.hms.ads.vast.player;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import com.huawei.hms.ads.vast.openalliance.ad.log.HiAdLog;

public final class ActivityHelper {
    
    public static String getActivityName(View view) {
        if (view == null) {
            throw new IllegalArgumentException("ana_tag getActivityName obj is null, return");
        } else {
            Context context = view.getContext();
            if (context == null) {
                throw new IllegalArgumentException("ana_tag getActivityName context is null, return");
            } else {
                // Counts unwrap steps: each non-Activity wrapper adds one, and the sixth makes
                // depth 6 > 5, so at most six contexts are inspected before giving up.
                int depth = 0;

                // Unwrap context wrappers until an Activity is found, giving up after a few levels
                Activity activity = null;
                // The loop also ends at the first context that is not a ContextWrapper, and that
                // context is never checked, so activity stays null.
                for (; context instanceof ContextWrapper; context = ((ContextWrapper) context).getBaseContext()) {
                    if (context instanceof Activity) {
                        activity = (Activity) context;
                        break;
                    }

                    ++depth;
                    if (depth > 5) {
                        HiAdLog.e("ActivityHelper", "ana_tag getActivityName loop too much times, return");
                        break;
                    }
                }

                String activityName;
                if (activity != null) {
                    HiAdLog.d("ActivityHelper", "ana_tag getActivityName activityname = " + activity.getLocalClassName());
                    activityName = activity.getLocalClassName();
                } else {
                    HiAdLog.e("ActivityHelper", "ana_tag getActivityName activityname is null");
                    // An empty string, not null, reports that no Activity was found, so callers
                    // always get a usable value.
                    activityName = "";
                }

                return activityName;
            }
        }
    }

    /**
     * Holder idiom: INSTANCE is created only when InstanceHolder is first touched, not when
     * ActivityHelper loads.
     */
    public static class InstanceHolder {
        public static final ActivityHelper INSTANCE = new ActivityHelper();
    }
}
