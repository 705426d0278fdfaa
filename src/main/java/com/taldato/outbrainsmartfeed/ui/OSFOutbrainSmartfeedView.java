package com.taldato.outbrainsmartfeed.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.outbrain.OBSDK.Entities.OBRecommendation;
import com.outbrain.OBSDK.Outbrain;
import com.outbrain.OBSDK.SmartFeed.OBSmartFeed;
import com.outbrain.OBSDK.SmartFeed.OBSmartFeedListener;
import com.taldato.outbrainsmartfeed.OutbrainAdapter;

/**
 * A RecyclerView whose first row is the React child. The smart feed starts once the header's
 * bottom scrolls to within loadThreshold pixels of the list's bottom.
 */
public class OSFOutbrainSmartfeedView extends LinearLayout implements OBSmartFeedListener {
    private OBSmartFeed mOutbrainSmartFeed;
    private RecyclerView mRecyclerView;
    private String mArticleURL;
    private String mWidgetID;
    final OutbrainAdapter mAdapter;
    int loadThreshold;

    public void setArticleURL(String articleURL) {
        mArticleURL = articleURL;
    }

    public void setWidgetID(String widgetID) {
        mWidgetID = widgetID;
    }

    public void setLoadThreshold(int loadThreshold) {
        // Converts dp to pixels, e.g. 300 dp at 480 dpi gives 900 px.
        this.loadThreshold = (int) convertDpToPixel(loadThreshold, getContext());
    }

    public OSFOutbrainSmartfeedView(Context context) {
        super(context);
        // A default of 300 dp applies until the loadThreshold prop arrives.
        loadThreshold = (int) convertDpToPixel(300, context);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addOnScrollListener(onScroll);

        mAdapter = new OutbrainAdapter();
        mRecyclerView.setAdapter(mAdapter);
        this.addView(mRecyclerView);
    }

    public static float convertDpToPixel(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // 160 dpi is the baseline density, where 1 dp equals 1 px.
        return dp * (metrics.densityDpi / 160f);
    }

    // instantiate and add the header view
    public void insertReactSubview(View view) {
        // The wrapper never measures the React child, so the child keeps the size React layout
        // gives it.
        final View headerView = new NoMeasureChildView(view);
        mAdapter.setHeaderView(headerView);
        // after we inflate the header, we need to measure and layout it size
        // to keep the height of the header up-to-date on resize
        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                Log.d("OutbrainSmartFeed", String.format("left:%s top:%s right:%s bottom:%s oldLeft:%s oldTop:%s oldRight:%s oldBottom:%s", left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom));

                // The 25 ms delay lets the refresh run after the current layout pass.
                uiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Rebinds the header and first feed row. The 1 px scroll there and back
                        // then forces the list to lay out again with the new header height.
                        mAdapter.notifyItemRangeChanged(0, 2);
                        mRecyclerView.scrollBy(0, 1);
                        mRecyclerView.scrollBy(0, -1);
                    }
                }, 25);
            }
        });

        // create the smart feed and hand it to the adapter
        mOutbrainSmartFeed = new
                OBSmartFeed(mArticleURL, mWidgetID, mRecyclerView, this);
        // The feed is built from the article URL and widget ID set at this moment. Props set later
        // do not reach it.
        mAdapter.setOBSmartFeed(mOutbrainSmartFeed);
        mAdapter.notifyItemChanged(0);
    }

    final RecyclerView.OnScrollListener onScroll = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            View header = mAdapter.getHeaderView();
            if (header == null) return;

            // A bottom of zero means the header has not been laid out yet.
            int y = mAdapter.getHeaderView().getBottom();
            if (y == 0) return;

            // Start point, e.g. a list bottom of 1800 plus a threshold of 900 gives 2700. The feed
            // starts once the header bottom is at or above it.
            int thresh = mRecyclerView.getBottom() + loadThreshold;

            Log.d("OutbrainSmartFeed", String.format("Scrolling... y:%s thresh:%s", y, thresh));

            if (y <= thresh && Outbrain.SDKInitialized() && mOutbrainSmartFeed != null) {
                mOutbrainSmartFeed.start();
                // Removing the listener means start() runs at most once per view.
                mRecyclerView.removeOnScrollListener(onScroll);
                Log.d("OutbrainSmartFeed", String.format("Starting... y:%s thresh:%s", y, thresh));
            }
        }
    };

    final Handler uiHandler = new Handler(Looper.getMainLooper());

    @Override
    public void userTappedOnRecommendation(OBRecommendation recommendation) {
        String url = Outbrain.getUrl(recommendation);
        // Paid items open in the browser. Organic ones go to JS as onOrganicClick, carrying the
        // URL.
        if (recommendation.isPaid()) {
            openURLInBrowser(url);
        } else {
            WritableMap event = Arguments.createMap();
            event.putString("url", url);
            // The cast holds because the manager creates this view with a ThemedReactContext.
            ReactContext reactContext = (ReactContext) getContext();
            reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(
                    getId(),
                    "onOrganicClick",
                    event);
        }
    }

    @Override
    public void userTappedOnAdChoicesIcon(String url) {
        openURLInBrowser(url);
    }

    @Override
    public void userTappedOnAboutOutbrain() {
        openURLInBrowser(Outbrain.getOutbrainAboutURL());
    }

    @Override
    public void userTappedOnVideo(String url) {
        openURLInBrowser(url);
    }

    private void openURLInBrowser(String url) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        getContext().startActivity(browserIntent);
    }

    /**
     * A frame that never measures its children, leaving the React child's size as React set it.
     */
    static class NoMeasureChildView extends FrameLayout {
        public NoMeasureChildView(View child) {
            super(child.getContext());
            ViewGroup.LayoutParams layout = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            setLayoutParams(layout);
            addView(child);
        }

        @Override
        protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        }
    }
}
