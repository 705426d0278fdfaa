/*
 * Routes a click on an ad's landing URL to the right destination and shows plain web pages in this
 * activity's web view. launchDetailActivity stores a fresh event processor in the static
 * mEventProcessor, then chooses among click actions, fast-app and market deep links, other app
 * schemes, a host block list, and starting this activity. openApp, openAppMarket and openFastApp
 * share startActivity, which reports the outcome through that processor with intent type 1 for an
 * app, 2 for a fast app and 3 for the market. onCreate reads the URL and ad data extras, and the
 * lifecycle calls are forwarded to the web view.
 */
package com.huawei.hms.ads.vast.openalliance.ad.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.huawei.hms.ads.vast.R;
import com.huawei.hms.ads.vast.ContentRecordConverter;
import com.huawei.hms.ads.vast.openalliance.ad.constant.EventType;
import com.huawei.hms.ads.vast.openalliance.ad.db.bean.ContentRecord;
import com.huawei.hms.ads.vast.openalliance.ad.handlers.SpHandler;
import com.huawei.hms.ads.vast.openalliance.ad.inter.data.AdLandingPageData;
import com.huawei.hms.ads.vast.openalliance.ad.log.HiAdLog;
import com.huawei.hms.ads.vast.openalliance.ad.processor.EventProcessor;
import com.huawei.hms.ads.vast.openalliance.ad.processor.interfaces.IEventProcessor;
import com.huawei.hms.ads.vast.openalliance.ad.strategy.event.EventStrategyFactory;
import com.huawei.hms.ads.vast.openalliance.ad.utils.ApkUtil;
import com.huawei.hms.ads.vast.openalliance.ad.utils.ListUtil;
import com.huawei.hms.ads.vast.openalliance.ad.utils.StringUtils;
import com.huawei.hms.ads.vast.openalliance.ad.webview.PPSWebView;
import com.huawei.hms.ads.vast.AnalysisReport;
import com.huawei.hms.ads.vast.ClickActionHandler;

import java.util.Iterator;
import java.util.Set;

/**
 * LandingPageActivity.
 *
 */
public class LandingPageActivity extends Activity {
    /**
     * DEEP_LINK_HW_FAST_APP.
     */
    public static final String DEEP_LINK_HW_FAST_APP = "hwfastapp";

    /**
     * DEEP_LINK_MARKET.
     */
    public static final String DEEP_LINK_MARKET = "market";

    /**
     * DELAY_MILLIS.
     */
    public static final int DELAY_MILLIS = 2000;

    /**
     * LANDING_PAGE_DATA.
     */
    public static final String LANDING_PAGE_DATA = "landing_page_data";

    /**
     * TAG.
     */
    public static final String TAG = "LandingPageActivity";

    /**
     * VIEW_SPACING_LEFT.
     */
    public static final int VIEW_SPACING_LEFT = 150;

    /**
     * VIEW_SPACING_RIGHT.
     */
    public static final int VIEW_SPACING_RIGHT = 150;

    /**
     * WEB_URL.
     */
    public static final String WEB_URL = "web_url";

    /**
     * adLandingPageData.
     */
    public AdLandingPageData adLandingPageData;

    /**
     * adWebView.
     */
    public PPSWebView adWebView;

    /**
     * mEventProcessor.
     */
    public static IEventProcessor mEventProcessor;

    /**
     * mUrl.
     */
    public String mUrl;

    /**
     * Gives a result only when exactly one activity resolves the intent; none or several yield
     * null, which openApp treats as a failure to open.
     */
    public static ApkUtil.ActivityInfo getActivityInfo(Context context, Intent intent) {
        Set<ApkUtil.ActivityInfo> activityInfos = ApkUtil.queryIntentActivities(context, intent);
        ApkUtil.ActivityInfo activityInfo = null;
        if (activityInfos != null && activityInfos.size() == 1) {
            Iterator<ApkUtil.ActivityInfo> iterator = activityInfos.iterator();
            ApkUtil.ActivityInfo next = null;
            if (iterator.hasNext()) {
                next = iterator.next();
            }
            activityInfo = next;
        }
        return activityInfo;
    }

    /**
     * Turns a URI into an intent for an external handler, or null when it should stay a web page:
     * http and https give null, the intent scheme is parsed from its URI form, and any other
     * scheme, such as market, becomes an ACTION_VIEW intent on the URI. A URI with no scheme makes
     * getScheme return null, and the resulting NullPointerException is caught below, also giving
     * null.
     */
    public static Intent getIntent(Uri uri) {
        try {
            String scheme = uri.getScheme();
            if (scheme.equals("http") || scheme.equals("https")) {
                return null;
            }
            Intent intent = "intent".equals(scheme)
                    ? Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME) :
                    new Intent(Intent.ACTION_VIEW, uri);
            if ("intent".equals(scheme)) {
                if (intent.getData() != null) {
                    intent = intent.setDataAndTypeAndNormalize(intent.getData(), intent.getType());
                }
                // For intent URIs the explicit component and selector are cleared and the
                // browsable category added, so the intent resolves only by action and data to
                // activities accepting browsable links, not to a component named in the URI.
                intent.setComponent(null);
                intent.setSelector(null);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
            }
            return intent;
        } catch (RuntimeException e) {
            HiAdLog.w(TAG, "getIntent RuntimeException");
        } catch (Exception e) {
            HiAdLog.w(TAG, "getIntent Exception");
        }
        return null;
    }

    /**
     * Must run before the web view loads, since onCreate passes mUrl to loadPage; a missing extra
     * leaves mUrl null.
     */
    private void getIntents() {
        Intent intent = getIntent();
        mUrl = intent.getStringExtra(WEB_URL);
    }

    /**
     * Compares the URL's scheme exactly and case-sensitively; a null type or a URL without a
     * scheme gives false.
     */
    public static boolean isMatchDeepLinkType(String url, String deepLinkType) {
        String scheme = Uri.parse(url).getScheme();
        return deepLinkType != null && deepLinkType.equals(scheme);
    }

    /**
     * True for any URL whose scheme is neither http nor https and that parses into an intent;
     * launchDetailActivity tests the fast-app and market schemes first, so those never reach this
     * check there.
     */
    public static boolean isScheme(String url) {
        return getIntent(Uri.parse(url)) != null;
    }

    public static void launchDetailActivity(Context context, String url, AdLandingPageData adLandingPageData) {
        // The processor is static and replaced on every call, so open events reported later by
        // openApp and startActivity belong to the most recent landing data.
        mEventProcessor = new EventProcessor(EventStrategyFactory.createEventStrategy(context,
                adLandingPageData.getAdType()));
        ContentRecord contentRecord = ContentRecordConverter.toContentRecord(adLandingPageData);
        mEventProcessor.setContentRecord(contentRecord);
        // Branch order sets precedence: a non-empty click action list wins even over a blank URL,
        // and the host block list is consulted only for URLs no earlier branch took, such as http
        // and https ones.
        if (!ListUtil.isEmpty(contentRecord.getClickActionList())) {
            HiAdLog.i(TAG, "handle url by clickActionList.");
            ClickActionHandler.create(context, contentRecord, adLandingPageData).handle(url);
        } else if (StringUtils.isBlank(url)) {
            HiAdLog.w(TAG, "launch detail page, url is empty");
        } else if (isMatchDeepLinkType(url, DEEP_LINK_HW_FAST_APP)) {
            openFastApp(context, url);
        } else if (isMatchDeepLinkType(url, DEEP_LINK_MARKET)) {
            openAppMarket(context, url);
        } else if (isScheme(url)) {
            openApp(context, getIntent(Uri.parse(url)));
        } else if (SpHandler.getInstance(context).isInLandPageBlackList(StringUtils.getUrlHost(url))) {
            HiAdLog.w(TAG, "blocked url.");
            new AnalysisReport().reportLandingPageBlocked(adLandingPageData);
        } else {
            HiAdLog.i(TAG, "open web url.");
            // Plain web URLs open in this activity, which reads both extras back in onCreate.
            Intent intent = new Intent(context, LandingPageActivity.class);
            intent.putExtra(WEB_URL, url);
            intent.putExtra(LANDING_PAGE_DATA, adLandingPageData);
            context.startActivity(intent);
        }
    }

    public static void openApp(Context context, Intent intent) {
        HiAdLog.i(TAG, "open app");
        ApkUtil.ActivityInfo activityInfo = getActivityInfo(context, intent);
        // With zero or several matching activities no launch is attempted; a failure is reported
        // with intent type 1 and fail type 1, or nothing happens if no processor was set.
        if (activityInfo == null) {
            IEventProcessor iEventProcessor = mEventProcessor;
            if (iEventProcessor != null) {
                iEventProcessor.onIntentOpenEvent(EventType.INTENTFAIL, 1, 1);
                return;
            }
            return;
        }
        startActivity(context, intent, 1);
    }

    public static void openAppMarket(Context context, String url) {
        HiAdLog.i(TAG, "open app market");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // The new-task flag lets the market intent start from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(context, intent, 3);
    }

    public static void openFastApp(Context context, String url) {
        HiAdLog.i(TAG, "open fast app");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(context, intent, 2);
    }

    /**
     * Shows a dialog on a transparent background that closes from its close button or by itself
     * after DELAY_MILLIS, 2000 ms; both paths check isShowing so it is never dismissed twice.
     */
    public static void showNoInstalledDialog(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.hiad_dialog_no_installed_dialog, null);
        TextView closeView = view.findViewById(R.id.hiad_tv_close);
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setView(view, VIEW_SPACING_LEFT, 0, VIEW_SPACING_RIGHT, 0);
        closeView.setOnClickListener(v -> {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        });
        if (!(context instanceof Activity)) {
            // A context that is not an activity supplies no window token, so the dialog gets a
            // phone-level system window type instead.
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_PHONE);
        }
        dialog.show();
        view.postDelayed(() -> {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }, DELAY_MILLIS);
    }

    /**
     * Reports INTENTSUCCESS with the caller's intent type and a null fail type once startActivity
     * returns. Only ActivityNotFoundException is caught; any other exception from the launch
     * reaches the caller with nothing reported.
     */
    public static void startActivity(Context context, Intent intent, int intentType) {
        try {
            context.startActivity(intent);
            if (mEventProcessor != null) {
                mEventProcessor.onIntentOpenEvent(EventType.INTENTSUCCESS, intentType, null);
            }
        } catch (ActivityNotFoundException e) {
            // 2 when the target package is installed, 1 when it is not
            int failType = ApkUtil.isPackageInstalled(context, intent.getPackage()) ? 2 : 1;
            IEventProcessor iEventProcessor = mEventProcessor;
            if (iEventProcessor != null) {
                iEventProcessor.onIntentOpenEvent(EventType.INTENTFAIL, intentType, failType);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.activity_landing_page);
        getIntents();
        adWebView = findViewById(R.id.id_landing_webview);
        adWebView.setErrorPageView(getLayoutInflater().inflate(R.layout.hiad_layout_page_load_fail, null));
        // A data extra of the wrong type is only logged, skipping setAdLandingPageData, while a
        // missing one passes null to it; either way the page below still loads.
        try {
            adLandingPageData = (AdLandingPageData) getIntent().getSerializableExtra(LANDING_PAGE_DATA);
            adWebView.setAdLandingPageData(adLandingPageData);
        } catch (Exception e) {
            Log.w(TAG, "intent get adLandingPageData extra exception");
        }
        adWebView.loadPage(mUrl);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each lifecycle callback calls the superclass first and then forwards to the web view;
        // here that releases it.
        adWebView.destroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        adWebView.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        adWebView.onStop();
    }

}
