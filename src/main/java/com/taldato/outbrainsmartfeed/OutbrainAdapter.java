package com.taldato.outbrainsmartfeed;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.outbrain.OBSDK.SmartFeed.OBSmartFeed;

/**
 * Position 0 is always a header row, and later positions belong to the smart feed. Every call into
 * the feed passes 1, the number of rows placed before it.
 */
public class OutbrainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private View mHeaderView;
    private ViewHolder mHeaderHolder;
    private OBSmartFeed mOutbrainSmartFeed;

    public void setOBSmartFeed(OBSmartFeed sf) {
        this.mOutbrainSmartFeed = sf;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A placeholder keeps the header row usable before a React child is set.
        if (mHeaderView == null) mHeaderView = new View(parent.getContext());
        //handle faux header holder
        if (viewType == 0) {
            // Every view type 0 gets this one cached holder, so the smart feed's own items must
            // use other type numbers.
            if (mHeaderHolder == null) mHeaderHolder = new ViewHolder(mHeaderView);
            return mHeaderHolder;
        }
        // Only positions after 0 reach here, and those exist only once a feed is set.
        return mOutbrainSmartFeed.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position != 0)
            mOutbrainSmartFeed.onBindViewHolder(holder, position, 1);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) return 0;
        return mOutbrainSmartFeed != null ? mOutbrainSmartFeed.getItemViewType(position, 1) : 0;
    }

    @Override
    public int getItemCount() {
        // Header row plus feed items, e.g. 1 + 5 = 6 rows. Without a feed, the list holds just the
        // header.
        return 1 + ((mOutbrainSmartFeed != null) ? mOutbrainSmartFeed.getSmartFeedItemCount() : 0);
    }

    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
