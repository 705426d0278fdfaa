/*
 * Binds bookmarked reader pages into a RecyclerView list of BookmarkVH rows. getItemViewType sorts
 * each item by its page type, getLayout maps that type to a row layout, and getViewHolder applies
 * the shared font. onBindViewHolder fills the title, thumbnail and position/item tags, then paints
 * the selection background. Each step catches any Throwable and reports it through
 * ReaderManager.reportError, so a bad row is logged instead of crashing the list.
 */
package com.sollario.reader_sdk.adapter.bookmarks;

import android.graphics.Color;
import android.view.View;

import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.adapter.BaseRecyclerViewAdapter;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.images.ImageOptions;
import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.ByteContent;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.IContent;
import com.sollario.reader_sdk.component.object.content.ReaderPage;
import com.sollario.reader_sdk.component.viewholders.BookmarkVH;

@SuppressWarnings("WeakerAccess")
public class PSBookmarksListAdapter extends BaseRecyclerViewAdapter<IContent, BookmarkVH> {
    private static final String TAG = "PS_PSBookmarksListAdapter";
    /**
     * Image loading options shared by every row, set up with the cover placeholder drawable.
     */
    protected ImageOptions mOptions;

    public PSBookmarksListAdapter(final View.OnClickListener onClickListener, final View.OnLongClickListener onLongClickListener) {
        super(onClickListener, onLongClickListener);
        mOptions = new ImageOptions();
        mOptions.placeholderResource = R.drawable.cover_placeholder;
    }

    @Override
    public int getItemViewType(int pos) {
        try {
            IContent pageContent = mList.get(pos);

            // Page type "normal" gives 1 and "popup" gives 2. Any other type, an item that is not
            // a BaseReaderPage, or an exception such as a null page type falls through to 100.
            if (pageContent instanceof BaseReaderPage) {
                BaseReaderPage page = (BaseReaderPage) pageContent;
                if (page.getPageType().equals("normal")) {
                    return 1;
                } else if (page.getPageType().equals("popup")) {
                    return 2;
                }
            }
        } catch (Throwable t) {
            ContentException er = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            er.setInternalException(t);
            ReaderManager.reportError(er);
        }
        return 100;
    }

    @Override
    public int getLayout(int viewType) {
        // Types 1 and 2 pick the normal and popup bookmark rows; 100 and any other value get the
        // plain text layout.
        if (viewType == 1) {
            return R.layout.bookmarks_normal_item;
        } else if (viewType == 2){
            return R.layout.bookmarks_popup_item;
        } else {
            return R.layout.view_simple_text;
        }
    }

    @Override
    public void onBindViewHolder(BookmarkVH holder, int pos) {

        try {
            IContent item = mList.get(pos);

            // Only ReaderPage items get a title, thumbnail and tags. Other items keep whatever the
            // recycled holder last showed, though their selection background is still set.
            if (item instanceof ReaderPage) {
                ReaderPage page = (ReaderPage) item;
                //Title
                holder.mTitle.setText(page.getDisplayName());

                //Image
                if (holder.mImageView != null) {
                    // The listener ignores both delivery and failure, so a failed thumbnail is not
                    // reported here.
                    IContentManager.IContentListener listener = new IContentManager.IContentListener<ByteContent>() {
                        @Override
                        public void deliverContent(ByteContent content) {/* Nothing */}

                        @Override
                        public void failed(ContentException ex) {/* Nothing */}
                    };

                    // Builds the thumbnail address from the page's edition guid and page number,
                    // so page 7 passes "7". The address is stored on the image view under
                    // tag_imageUrl before the load starts.
                    String imageUrl = ReaderManagerInstance.getInstance().getEndpointManager().
                            getImageByPnumEndpoint(page.getEditionGuid(), String.valueOf(page.getPageNum()), "400",0).toString();
                    holder.mImageView.setTag(R.id.tag_imageUrl, imageUrl);
                    ReaderManagerInstance.getInstance().getImageManager().loadImage(holder.mImageView, imageUrl, mOptions, listener);
                }

                //ObjectKeys
                holder.itemView.setTag(R.id.tag_metaPosition, pos);
                holder.itemView.setTag(R.id.tag_metaItem, page);
            }

            //Set selection color (if selected)
            if (mSelectedItems.get(pos)) {
                holder.itemView.setBackgroundColor(mSelectionColour);
            } else {
                holder.itemView.setBackgroundColor(Color.TRANSPARENT);
            }
        } catch (Throwable t) {
            ContentException er = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            er.setInternalException(t);
            ReaderManager.reportError(er);
        }

    }

    @Override
    protected BookmarkVH getViewHolder(View rv, int viewType) {
        BookmarkVH vh = new BookmarkVH(rv, mItemClickListener);

        try {
            // A null mPrimaryFont leaves the layout's own typeface.
            if (mPrimaryFont != null) {
                vh.mTitle.setTypeface(mPrimaryFont);
            }
        } catch (Throwable t) {
            ContentException er = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            er.setInternalException(t);
            ReaderManager.reportError(er);
        }
        return vh;
    }

}
