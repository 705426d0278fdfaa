/*
 * Static helpers for the VAST player: an optional global error hook, a short-lived "not installed"
 * dialog, landing-page launching and cache file listing. Also unwrapping a Context to its
 * Activity, building player wrappers from creatives while filtering out unsupported types and
 * deliveries, turning deep links into Intents, and small null and index checks. The methods share
 * no state except the volatile errorHandler.
 */
package com.huawei.hms.ads.vast.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.huawei.hms.ads.vast.adapter.SdkFactory;
import com.huawei.hms.ads.vast.adapter.predication.Prediction;
import com.huawei.hms.ads.vast.openalliance.ad.activity.LandingPageActivity;
import com.huawei.hms.ads.vast.openalliance.ad.inter.data.AdLandingPageData;
import com.huawei.hms.ads.vast.openalliance.ad.log.HiAdLog;
import com.huawei.hms.ads.vast.player.model.CreativeResource;
import com.huawei.hms.ads.vast.player.model.LinearCreative;
import com.huawei.hms.ads.vast.player.model.NonLinearCreative;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Pattern;

public class PlayerUtils {
    /**
     * Volatile so a handler installed on one thread is seen by reportError on others.
     */
    public static volatile Consumer<? super Throwable> errorHandler = null;

    /**
     * reportError
     *
     * @param error Exception
     */
    public static void reportError(Throwable error) {
        // With no handler the error is dropped; an Exception thrown by the handler is logged, not
        // rethrown.
        Prediction.ofNullable(errorHandler).ifPresent(h -> {
            try {
                h.accept(error);
            } catch (Exception e) {
                HiAdLog.e("ReactivePlugins", "Reactive error handler throws error", e);
            }
        });
    }

    /**
     * showNoInstalledDialog
     *
     * @param context Context
     */
    public static void showNoInstalledDialog(Context context) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        // Inflated without a parent, then placed in the dialog with the landing page's side
        // spacing.
        View view = mInflater.inflate(R.layout.hiad_dialog_no_installed_dialog, null);

        TextView closeDialog = view.findViewById(R.id.hiad_tv_close);
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setView(view, LandingPageActivity.VIEW_SPACING_LEFT, 0, LandingPageActivity.VIEW_SPACING_RIGHT, 0);
        closeDialog.setOnClickListener(v -> {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        });
        // A non-Activity context has no window token, so the dialog is given the system-alert
        // window type instead.
        if (!(context instanceof Activity)) {
            dialog.getWindow().setType((WindowManager.LayoutParams.TYPE_SYSTEM_ALERT));
        }

        dialog.show();
        // Auto-dismisses after LandingPageActivity.DELAY_MILLIS unless the close button dismissed
        // it first.
        view.postDelayed(() -> {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }, LandingPageActivity.DELAY_MILLIS);
    }

    /**
     * openLandingPage
     *
     * @param context Context
     * @param clickThroughUrl String
     * @param landingPageData AdLandingPageData
     */
    public static void openLandingPage(Context context, String clickThroughUrl, AdLandingPageData landingPageData) {
        // Launch failures are logged and sent to the analysis reporter instead of being thrown to
        // the caller.
        try {
            LandingPageActivity.launchDetailActivity(context, clickThroughUrl, landingPageData);
        } catch (Exception e) {
            HiAdLog.e("OpenAllianceWrapper", "Open landing page failed", e);
            SdkFactory.getAnalysisReporter().doExceptionReport(e);
        }
    }

    /**
     * get all cache files
     *
     * @param cacheDir File
     * @return list files
     */
    public static List<File> listCacheFiles(File cacheDir) {
        List<File> allFiles = new LinkedList<>();
        File[] filterFiles = cacheDir.listFiles(new FilenameFilter() {
            // As a regular expression this is "cache", optional underscores, then anything, so any
            // name starting with "cache" matches, e.g. "cache_1.mp4" or "cachefile".
            public final Pattern cacheFilePattern = Pattern.compile("cache_*.*");

            @Override
            public boolean accept(File dir, String name) {
                return cacheFilePattern.matcher(name).matches();
            }
        });

        HiAdLog.d("DiskFiles", "filter files:" + Arrays.toString(filterFiles));
        // listFiles gives null for a non-directory or an I/O error; the empty LinkedList is
        // returned then.
        if (filterFiles != null) {
            // Arrays.asList gives a fixed-size list, sorted oldest first by modification time.
            allFiles = Arrays.asList(filterFiles);
            Collections.sort(allFiles, new LastModifiedComparator());
        }
        return allFiles;
    }

    /**
     * findActivity
     *
     * @param context Context
     * @return Activity
     */
    public static Activity findActivity(Context context) {
        // Walks the ContextWrapper chain through base contexts; a context with no Activity
        // underneath throws ClassCastException.
        if (context instanceof Activity) {
            return (Activity) context;
        }
        if (context instanceof ContextWrapper) {
            return findActivity(((ContextWrapper) context).getBaseContext());
        }

        throw new ClassCastException("context must be activity");
    }

    /**
     * createCreatives
     *
     * @param creativeList T creativeList
     * @param cacheManager PlaybackContext
     * @param <T> CreativeResource
     * @return BaseVideoPlayer
     */
    public static <T extends CreativeResource> List<BaseVideoPlayer<T>> createCreatives(List<T> creativeList,
            PlaybackContext cacheManager) {
        // Null or empty input returns the immutable shared empty list.
        if (creativeList == null || creativeList.isEmpty()) {
            return Collections.emptyList();
        }

        CopyOnWriteArrayList<BaseVideoPlayer<T>> creatives = new CopyOnWriteArrayList();
        for (T creative : creativeList) {
            // Linear creatives must be mp4 or png/jpg/jpeg; non-linear creatives must be an image
            // type; any other creative passes the type check.
            boolean isMediaFile = creative instanceof LinearCreative;
            boolean isSupportType = true;
            if (isMediaFile) {
                String type = creative.getType();
                isSupportType = "video/mp4".equals(type) || isImageType(type);
            } else if (creative instanceof NonLinearCreative) {
                isSupportType = isImageType(creative.getType());
            }

            if (!isSupportType) {
                if (isMediaFile) {
                    LinearCreativeReporter.reportUnsupportedType(creative);
                } else {
                    NonLinearCreativeReporter.reportUnsupportedType(creative);
                }
                continue;
            }

            // Linear creatives also need progressive delivery; failures of either check are
            // reported and skipped.
            if (isMediaFile && !"progressive".equals(creative.getDelivery())) {
                LinearCreativeReporter.reportUnsupportedDelivery(creative);
                continue;
            }

            creatives.add(creative.create(cacheManager));
        }
        return creatives;
    }

    /**
     * isImageType
     *
     * @param type String
     * @return boolean
     */
    public static boolean isImageType(String type) {
        // Exact, case-sensitive comparison against three MIME types.
        return "image/png".equals(type) || "image/jpg".equals(type)
            || "image/jpeg".equals(type);
    }

    /**
     * 校验该序号的对象在List中是否存在，存在返回true
     *
     * @param index position
     * @param list List<?>
     * @return boolean
     */
    public static boolean isValidIndex(int index, List<?> list) {
        // A null list counts as having no valid index.
        if (list == null) {
            return false;
        }
        return index >= 0 && index < list.size();
    }

    /**
     * start by intent
     *
     * @param context Context
     * @param intent Intent
     */
    public static void startActivitySafely(Context context, Intent intent) {
        // Only a missing target activity is caught; other exceptions propagate.
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            HiAdLog.w("IconLaunchDetail", "ActivityNotFoundException");
        }
    }

    /**
     * getIntent
     *
     * @param linkUri Uri
     * @return Intent
     */
    public static Intent parseIntent(Uri linkUri) {
        Intent intent = null;
        try {
            String scheme = linkUri.getScheme();
            // Web links return null, leaving them to the caller; a null scheme throws
            // NullPointerException, caught below as a RuntimeException.
            if (scheme.equals("http") || scheme.equals("https")) {
                return null;
            }
            if (scheme.equals("intent")) {
                intent = Intent.parseUri(linkUri.toString(), Intent.URI_INTENT_SCHEME);
                if (intent.getData() != null) {
                    intent = intent.setDataAndTypeAndNormalize(intent.getData(), intent.getType());
                }
                // Clearing the component and selector and adding BROWSABLE means the parsed intent
                // can only reach activities that accept browsable links.
                intent.setComponent(null);
                intent.setSelector(null);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
            } else {
                // Any other scheme becomes a plain VIEW intent for the link.
                intent = new Intent(Intent.ACTION_VIEW, linkUri);
            }
            return intent;
        } catch (RuntimeException e) {
            HiAdLog.w("IconLaunchDetail", "getIntent RuntimeException");
        } catch (Exception e) {
            HiAdLog.w("IconLaunchDetail", "getIntent Exception");
        }
        return null;
    }

    /**
     * isNullOrEmpty
     *
     * @param list List<T>
     * @return boolean
     */
    public static <T> boolean isNullOrEmpty(List<T> list) {
        return null == list || list.size() == 0;
    }

    /**
     * Objects::requireNonNull
     *
     * @param obj T
     * @param message String
     * @return <T>
     */
    public static <T> T requireNonNull(T obj, String message) {
        if (obj == null) {
            throw new NullPointerException(message);
        }
        return obj;
    }

    /**
     * isNull
     *
     * @param object Object
     * @return boolean
     */
    public static boolean isNull(Object object) {
        return null == object;
    }

    /**
     * isNotNull
     *
     * @param objects Object
     * @return boolean
     */
    public static boolean isNotNull(Object objects) {
        return null != objects;
    }

    /**
     * Orders files by lastModified ascending, so the oldest file comes first.
     */
    public static final class LastModifiedComparator implements Comparator {

        @Override
        public int compare(Object obj1, Object obj2) {
            File file1 = (File) obj1;
            File file2 = (File) obj2;
            return Long.compare(file1.lastModified(), file2.lastModified());
        }
    }
}
