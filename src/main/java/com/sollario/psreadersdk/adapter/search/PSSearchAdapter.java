/*
 * Binds search results into a RecyclerView list, where each row shows the match text rendered from
 * HTML, a display name, a labelled page number and a thumbnail of that page. The first constructor
 * supplies the image manager, endpoint manager, image height and page label that binding needs.
 * getViewHolder builds rows and onBindViewHolder fills them, and clearView resets a row both
 * before each bind and when it is recycled. Errors in these steps are wrapped in a
 * ContentException and passed to ReaderManager.reportError instead of being thrown.
 */
package com.sollario.psreadersdk.adapter.search;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.adapter.BaseRecyclerViewAdapter;
import com.sollario.reader_sdk.component.downloads2.IEndpointManager;
import com.sollario.reader_sdk.component.images.IImageManager;
import com.sollario.reader_sdk.component.images.ImageOptions;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.SearchResult;
import com.sollario.reader_sdk.component.object.content.SearchResults;
import com.sollario.reader_sdk.component.viewholders.BaseRecyclerViewVH;

import java.util.List;

public class PSSearchAdapter extends BaseRecyclerViewAdapter<SearchResult, PSSearchAdapter.DemoSearchViewHolder> {

    //Logging TAG
    private static final String TAG = PSSearchAdapter.class.getSimpleName();

    private IImageManager mImageManager;
    private IEndpointManager mEndpointManager;
    /**
     * Image load options shared by all rows, created in the first constructor with the cover
     * placeholder drawable.
     */
    private ImageOptions mOptions;
    /**
     * Passed through as the height argument when the page image endpoint is built.
     */
    private String mImageHeight;
    /**
     * Label placed before the page number with a space, so a label of Page and page 12 shows Page
     * 12.
     */
    private String mPageStr;

    /**
     * Search Adapter constructor
     * @param listener click listener for the items
     */
    public PSSearchAdapter(View.OnClickListener listener, IImageManager imageManager, IEndpointManager endpointManager, String imageHeight, String pageStr) {
        super(listener);
        mImageManager = imageManager;
        mEndpointManager = endpointManager;
        mImageHeight = imageHeight;
        mPageStr = pageStr;

        mOptions = new ImageOptions();
        mOptions.placeholderResource = R.drawable.cover_placeholder;
    }

    /**
     * Search Adapter constructor
     * @param listener click listener for the items
     * @param entitlementData {@link SearchResults} to be loaded
     */
    public PSSearchAdapter(View.OnClickListener listener, SearchResults entitlementData) {
        super(listener);
        // Uses the results list of the given SearchResults directly as the adapter's items.
        mList = entitlementData.results;
    }

    /**
     * Resets the view before it is reused
     * @param vh
     */
    public void clearView(DemoSearchViewHolder vh) {
        // A failure while clearing is reported through ReaderManager.reportError and the method
        // still returns normally, so a bind that calls it goes on afterwards.
        try {
            vh.mImageView.setTag(R.id.tag_imageUrl, null);
            vh.mImageView.setImageDrawable(null);
            vh.mImageView.setImageResource(vh.mPlaceholder);
            vh.mImageView.setImageBitmap(null);
        } catch (Throwable e) {
            ContentException internalE = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            internalE.setInternalException(e);
            ReaderManager.reportError(internalE);
        }
    }

    @Override
    public int getLayout(int viewType) {
        // getItemViewType returns 1 for every position, so the search item layout is the one used;
        // any other type falls back to the simple text layout.
        switch (viewType) {
            case 1:
                return com.sollario.psreadersdk.R.layout.item_demo_search;
            default:
                return R.layout.view_simple_text;
        }
    }

    @Override
    protected DemoSearchViewHolder getViewHolder(View v, int viewType) {
        DemoSearchViewHolder vh = new DemoSearchViewHolder(v, mItemClickListener);

        try {
            // stylize
            if (mTextColour != 0) {
                if (vh.mName != null)
                    vh.mName.setTextColor(mTextColour);

                if (vh.pnum != null)
                    vh.pnum.setTextColor(mTextColour);

                if (vh.text != null)
                    vh.text.setTextColor(mTextColour);
            }
        } catch (Throwable e) {
            ContentException internalE = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            internalE.setInternalException(e);
            ReaderManager.reportError(internalE);
        }

        return vh;
    }

    @Override
    public void onBindViewHolder(DemoSearchViewHolder vh, int position) {
        try {
            // Reset first so a recycled row that showed an earlier result does not keep its old
            // image or URL tag.
            clearView(vh);

            // With a null or empty list the row is left in its cleared state.
            if (mList != null && mList.size() > 0) {
                SearchResult locItem = mList.get(position);
                vh.text.setText(Html.fromHtml(locItem.getText().trim()));
                vh.mName.setText(locItem.getDisplayName());
                vh.pnum.setText(mPageStr + " " + locItem.getPageNum());
                // The thumbnail URL is built from the result id, its page number as text and the
                // configured image height, and it is stored on the image view under tag_imageUrl
                // before loading starts.
                String mImageUrl = mEndpointManager.getImageByPnumEndpoint(locItem.getId(), Integer.toString(locItem.getPageNum()),
                        mImageHeight, 0L).toString();
                vh.mImageView.setTag(R.id.tag_imageUrl, mImageUrl);
                mImageManager.loadImage(vh.mImageView, mImageUrl, mOptions);
                // The bound SearchResult is kept as the item view's tag.
                vh.itemView.setTag(locItem);
            }
        } catch (Throwable e) {
            ContentException internalE = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            internalE.setInternalException(e);
            ReaderManager.reportError(internalE);
        }
    }

    @Override
    public void onViewRecycled(DemoSearchViewHolder holder) {
        super.onViewRecycled(holder);
        // Reset after the base class handling, so a pooled holder carries no image or URL tag into
        // its next bind.
        clearView(holder);
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    public void setSearchResults(List<SearchResult> searchResults) {
        // Both branches pass the argument on unchanged, so a null list reaches setItems as null.
        if (searchResults != null) {
            setItems(searchResults);
        } else {
            setItems(null);
        }
    }

    /**
     * Holds the row views looked up in init; any of them stays null when the inflated layout has
     * no view with that id.
     */
    public static class DemoSearchViewHolder extends BaseRecyclerViewVH {

        // Holders
        public TextView mName;
        public TextView pnum;
        public TextView text;
        public ImageView mImageView;

        //Logging TAG
        private static final String TAG = DemoSearchViewHolder.class.getSimpleName();

        public int mPlaceholder;

        /**
         * ViewHolder for a search result
         */
        public DemoSearchViewHolder(View v) {
            super(v);
            init(v);
        }

        /**
         * ViewHolder for a search result with an {@link android.view.View.OnClickListener} instance
         */
        public DemoSearchViewHolder(View v, View.OnClickListener onClickListener) {
            super(v, onClickListener);
            init(v);
        }

        @Override
        protected void init(View v) {
            super.init(v);

            // The primary font is applied only to the match text, and only when both the view and
            // the font exist; the placeholder recorded here is the drawable clearView shows.
            try {
                mName = v.findViewById(com.sollario.psreadersdk.R.id.name);
                mImageView = v.findViewById(com.sollario.psreadersdk.R.id.imageView);
                text = v.findViewById(com.sollario.psreadersdk.R.id.textView);

                if (text != null && mPrimaryFont != null) {
                    text.setTypeface(mPrimaryFont);
                }

                pnum = v.findViewById(com.sollario.psreadersdk.R.id.pnumView);
                mPlaceholder = R.drawable.cover_placeholder;
            } catch (Exception e) {
                ContentException internalE = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                internalE.setInternalException(e);
                ReaderManager.reportError(internalE);
            }
        }
    }
}
