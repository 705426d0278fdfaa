/*
 * Binds downloaded items into a RecyclerView list of BookmarkVH rows that use the normal bookmark
 * row. getItemViewType only checks that an item exists, and getViewHolder applies colour and font.
 * onBindViewHolder sets the title, a thumbnail for the item and position/item tags, then the
 * selection background. Failures in each step are reported through ReaderManager.reportError
 * rather than thrown.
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
import com.sollario.reader_sdk.component.viewholders.BookmarkVH;

@SuppressWarnings("WeakerAccess")
public class PSDownloadsListAdapter extends BaseRecyclerViewAdapter<IContent, BookmarkVH> {
    private static final String TAG = "PS_PSDownloadsListAdapter";
    protected ImageOptions mOptions;

    public PSDownloadsListAdapter(final View.OnClickListener onClickListener, final View.OnLongClickListener onLongClickListener) {
        super(onClickListener, onLongClickListener);
        mOptions = new ImageOptions();
        mOptions.placeholderResource = R.drawable.cover_placeholder;
    }

    @Override
    public int getItemViewType(int pos) {
        try {
            // Any non-null item is type 1. A null item or a failed lookup, such as an index past
            // the end of the list, gives 100.
            if (mList.get(pos) != null) {
                return 1;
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
        // Only type 1 has a bookmark row; 100 falls back to the plain text layout.
        if (viewType == 1) {
            return R.layout.bookmarks_normal_item;
        } else {
            return R.layout.view_simple_text;
        }
    }

    @Override
    public void onBindViewHolder(BookmarkVH holder, int pos) {

        try {
            IContent item = mList.get(pos);

            // Null items, and rows whose layout has no title view, are left unbound apart from the
            // selection background.
            if (item != null && holder.mTitle != null) {

                holder.mTitle.setText(item.getDisplayName());

                //Image
                if (holder.mImageView != null) {
                    IContentManager.IContentListener listener = new IContentManager.IContentListener<ByteContent>() {
                        @Override
                        public void deliverContent(ByteContent content) {/* Nothing */}

                        @Override
                        public void failed(ContentException ex) {/* Nothing */}
                    };
                    // Items that are not pages use their own id with page 1, so an item with id
                    // "abc" requests page 1 of "abc". A BaseReaderPage replaces both with its
                    // edition guid and page number.
                    int pageNum = 1;
                    String guid = item.getId();

                    if (item instanceof BaseReaderPage) {
                        BaseReaderPage page = (BaseReaderPage) item;
                        pageNum = page.getPageNum();
                        guid = page.getEditionGuid();
                    }

                    String imageUrl = ReaderManagerInstance.getInstance().getEndpointManager().
                            getImageByPnumEndpoint(guid, String.valueOf(pageNum), "400",0).toString();
                    // The address is stored on the image view under tag_imageUrl before the load
                    // starts; the listener ignores both success and failure.
                    holder.mImageView.setTag(R.id.tag_imageUrl, imageUrl);
                    ReaderManagerInstance.getInstance().getImageManager().loadImage(holder.mImageView, imageUrl, mOptions, listener);
                }

                //ObjectKeys
                holder.itemView.setTag(R.id.tag_metaPosition, pos);
                holder.itemView.setTag(R.id.tag_metaItem, item);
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
            // A colour of 0 is treated as unset, so the layout's own text colour stays. The
            // typeface is likewise applied only when mPrimaryFont is non-null.
            if (mTextColour != 0) {
                vh.mTitle.setTextColor(mTextColour);
            }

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
