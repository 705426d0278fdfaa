/* Stand-in for the Outbrain SDK (com.outbrain.OBSDK, a recommendation/ad service not served here): only the members
 * this app calls. start() loads one page of recommendations for the widget and article, computed from both (organic
 * ones on the article's site, every third one paid), adds them to the RecyclerView it was given, binds item views and
 * tells the listener of taps. No widget id, no article URL or no registered SDK: the request fails, the feed stays empty. */
package com.outbrain.OBSDK.SmartFeed;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.outbrain.OBSDK.Entities.OBRecommendation;
import com.outbrain.OBSDK.Outbrain;

import java.util.ArrayList;
import java.util.List;

public class OBSmartFeed {
    private static final int PAGE_SIZE = 6;
    private static final int TYPE_ORGANIC = 1, TYPE_PAID = 2;
    private final String mUrl, mWidgetId;
    private final RecyclerView mRecyclerView;
    private final OBSmartFeedListener mListener;
    private final List<OBRecommendation> mRecs = new ArrayList<>();

    public OBSmartFeed(String url, String widgetId, RecyclerView recyclerView, OBSmartFeedListener listener) {
        mUrl = url;
        mWidgetId = widgetId;
        mRecyclerView = recyclerView;
        mListener = listener;
    }

    public void start() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!Outbrain.SDKInitialized() || TextUtils.isEmpty(mWidgetId) || TextUtils.isEmpty(mUrl)) {
                Log.e("OBSDK", "SmartFeed request failed: widgetId=" + mWidgetId + " url=" + mUrl);
                return;
            }
            Uri article = Uri.parse(mUrl);
            String site = article.getScheme() + "://" + article.getHost();
            for (int i = 0; i < PAGE_SIZE; i++) {
                String position = String.valueOf(i);
                if (i % 3 == 2) {
                    String advertiser = "Advertiser " + mWidgetId + "-" + i;
                    mRecs.add(new OBRecommendation("Sponsored: offer " + i, "https://paid.outbrain.com/network/redir?widgetId="
                            + Uri.encode(mWidgetId) + "&idx=" + i, advertiser, advertiser, position, true));
                } else {
                    mRecs.add(new OBRecommendation("More from " + article.getHost() + " #" + i, site + "/recommended/"
                            + Uri.encode(mWidgetId) + "/" + i, article.getHost(), "", position, false));
                }
            }
            if (mRecyclerView.getAdapter() != null) mRecyclerView.getAdapter().notifyDataSetChanged();
        });
    }

    public int getSmartFeedItemCount() {
        return mRecs.size();
    }

    public int getItemViewType(int position, int offset) {
        return mRecs.get(position - offset).isPaid() ? TYPE_PAID : TYPE_ORGANIC;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout item = new LinearLayout(parent.getContext());
        item.setOrientation(LinearLayout.VERTICAL);
        item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        item.setPadding(16, 16, 16, 16);
        item.addView(new TextView(parent.getContext()));
        item.addView(new TextView(parent.getContext()));
        return new RecyclerView.ViewHolder(item) {
        };
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, int offset) {
        OBRecommendation rec = mRecs.get(position - offset);
        ViewGroup item = (ViewGroup) holder.itemView;
        ((TextView) item.getChildAt(0)).setText(rec.getContent());
        ((TextView) item.getChildAt(1)).setText(rec.isPaid() ? "Sponsored by " + rec.getAdvertiserName() : rec.getSourceName());
        item.setOnClickListener(v -> mListener.userTappedOnRecommendation(rec));
    }
}
