package com.taldato.outbrainsmartfeed.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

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

/**
 * The whole list is the smart feed. A single spinner row shows until the feed has items, and every
 * tap goes to JS as onOutbrainItemPress.
 */
public class OSFOutbrainSmartfeedViewV2 extends LinearLayout implements OBSmartFeedListener {
    public static final String ON_OUTBRAIN_ITEM_PRESS = "onOutbrainItemPress";
    public static final String ON_DATA_LOADED = "onDataLoaded";
    private OBSmartFeed smartFeed;
    private RecyclerView recyclerView;
    private String articleURL;
    private String widgetID;
    private boolean autoLoad = false;
    private boolean isVisible = false;
    private boolean scrollDisabled = false;
    boolean hasFiredDataLoaded = false;

    public OSFOutbrainSmartfeedViewV2(Context context) {
        super(context);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // When scrolling is disabled, touches are taken from the list only once a drag is
                // under way, so taps still reach the items.
                return scrollDisabled && rv.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING;
            }
        });
        recyclerView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        recyclerView.setHasFixedSize(true);

        recyclerView.setAdapter(new RecyclerView.Adapter() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Shows the spinner row while there is no feed, or while the feed has no items
                // yet.
                if (smartFeed == null || smartFeed.getSmartFeedItemCount() == 0)
                    return new RecyclerView.ViewHolder(createLoader()) {
                    };
                return smartFeed.onCreateViewHolder(parent, viewType);
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                // The spinner row needs no binding.
                if (smartFeed == null || smartFeed.getSmartFeedItemCount() == 0) return;
                // Passes 0 here, against 1 in OutbrainAdapter, where a header row comes first.
                smartFeed.onBindViewHolder(holder, position, 0);
            }

            @Override
            public int getItemCount() {
                // Always at least one row, so the spinner shows while the feed is empty.
                if (smartFeed == null || smartFeed.getSmartFeedItemCount() == 0) return 1;
                return smartFeed.getSmartFeedItemCount();
            }

            @Override
            public int getItemViewType(int position) {
                if (smartFeed == null || smartFeed.getSmartFeedItemCount() == 0) return 0;
                return smartFeed.getItemViewType(position, 0);
            }
        });

        this.addView(recyclerView);

    }

    public boolean isScrollDisabled() {
        return scrollDisabled;
    }

    public void setScrollDisabled(boolean scrollDisabled) {
        this.scrollDisabled = scrollDisabled;
    }

    public boolean isAutoLoad() {
        return autoLoad;
    }

    public void setAutoLoad(boolean autoLoad) {
        try {
            this.autoLoad = autoLoad;
            if (autoLoad) {
                // If no feed exists yet, createSmartFeed starts it once both IDs are set.
                startFeed();
            }
        } catch (Exception e) {
            Log.e(this.getClass().getSimpleName(), "failed to set autoLoad", e);
        }
    }

    public void setIsVisible(boolean isVisible) {
        try {
            this.isVisible = isVisible;
            if (isVisible && recyclerView != null) {
                // One pixel down and back makes the list lay out again without leaving it moved.
                recyclerView.scrollBy(0, 1);
                recyclerView.scrollBy(0, -1);
            }
        } catch (Exception e) {
            Log.e(this.getClass().getSimpleName(), "failed to set isVisible", e);
        }
    }

    public void setArticleURL(String articleURL) {
        try {
            this.articleURL = articleURL;
            // Each prop change builds a new feed, but only once both values are non-empty.
            createSmartFeed();
        } catch (Exception e) {
            Log.e(this.getClass().getSimpleName(), "failed to set articleUrl", e);
        }
    }

    public void setWidgetID(String widgetID) {
        try {
            this.widgetID = widgetID;
            createSmartFeed();
        } catch (Exception e) {
            Log.e(this.getClass().getSimpleName(), "failed toset widgetId", e);
        }
    }

    public void createSmartFeed() {
        // Both values are required. Until then the spinner row stays.
        if (TextUtils.isEmpty(articleURL) || TextUtils.isEmpty(widgetID)) return;
        smartFeed = new OBSmartFeed(articleURL, widgetID, recyclerView, this);
        // A new feed has not been started yet, so the guard is reset.
        _started = false;
        if (autoLoad) {
            startFeed();
        }
    }

    boolean _started = false;

    void startFeed() {
        try {
            // The flag limits start() to once per feed instance.
            if (smartFeed != null && !_started) {
                // The flag is set before start(), so a start that throws is not retried on this
                // feed.
                _started = true;
                smartFeed.start();
            }
        } catch (Exception e) {
            Log.e(this.getClass().getSimpleName(), "failed to start SmartFeed", e);
        }
    }

    View createLoader() {
        ProgressBar loader = new ProgressBar(getContext());

        LinearLayout layout = new LinearLayout(getContext());
        layout.setHorizontalGravity(Gravity.CENTER);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.addView(loader);
        return layout;
    }

    @Override
    public void userTappedOnRecommendation(OBRecommendation recommendation) {
        String url = Outbrain.getUrl(recommendation);
        WritableMap event = Arguments.createMap();

        event.putString("url", url);
        // The type field tells JS which tap kind this was: recommendation, chromeLink or
        // videoLink.
        event.putString("type", "recommendation");

        event.putBoolean("isPaid", recommendation.isPaid());
        event.putBoolean("isVideo", recommendation.isVideo());
        event.putBoolean("isSameSource", recommendation.isSameSource());
        event.putString("advertiserName", recommendation.getAdvertiserName());
        event.putString("author", recommendation.getAuthor());
        event.putString("position", recommendation.getPosition());
        event.putString("sourceName", recommendation.getSourceName());
        event.putString("audienceCampaignsLabel", recommendation.getAudienceCampaignsLabel());

        emitItemPress(event);
    }

    @Override
    public void userTappedOnAdChoicesIcon(String url) {
        WritableMap event = Arguments.createMap();

        event.putString("url", url);
        event.putString("type", "chromeLink");
        event.putString("name", "adChoicesIcon");

        emitItemPress(event);
    }

    @Override
    public void userTappedOnAboutOutbrain() {
        WritableMap event = Arguments.createMap();

        event.putString("url", Outbrain.getOutbrainAboutURL());
        event.putString("type", "chromeLink");
        event.putString("name", "aboutOutbrain");

        emitItemPress(event);
    }

    @Override
    public void userTappedOnVideo(String url) {
        WritableMap event = Arguments.createMap();

        event.putString("url", url);
        event.putString("type", "videoLink");

        emitItemPress(event);
    }

    private void emitItemPress(WritableMap event) {
        // The cast holds because the manager creates this view with a ThemedReactContext.
        ReactContext reactContext = (ReactContext) getContext();
        reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(
                getId(),
                ON_OUTBRAIN_ITEM_PRESS,
                event
        );
    }
}
