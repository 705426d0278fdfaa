/*
 * Holds a bookmark row's title and cover views and sets the title in the SDK's primary font. On
 * recycle it drops the cover's recorded image URL and resets its image.
 */
package com.sollario.reader_sdk.component.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;

@SuppressWarnings({"WeakerAccess", "unused"})
public class BookmarkVH extends BaseRecyclerViewVH {
    //Region - Variables
    private static final String TAG = "BookmarkVH";
    public TextView mTitle;
    public ImageView mImageView;
    // Drawable resource used as the cover placeholder; assigned in init.
    public int mPlaceholder;
    //End Region

    //Region - Constructors
    public BookmarkVH(View itemView) {
        super(itemView);
        // super(itemView) has already run this override of init through the base constructor, so
        // this call repeats the lookups and the font setup on the same view.
        init(itemView);
    }

    public BookmarkVH(View itemView, final View.OnClickListener onClickListener) {
        super(itemView, onClickListener);
        init(itemView);
    }
    //End Region

    //Region - Override methods
    @Override
    protected void init(final View v) {
        super.init(v);
        try {
            mTitle = v.findViewById(R.id.textView);
            // The typeface stays as the layout defines it when the lookup finds no view or no
            // primary font is configured.
            if (mTitle != null && mPrimaryFont != null) {
                mTitle.setTypeface(mPrimaryFont);
            }

            mImageView = v.findViewById(R.id.imageView);
            mPlaceholder = R.drawable.cover_placeholder;
        } catch (Throwable t) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(t);
            ReaderManager.reportError(ex);
        }
    }

    @Override
    public void recycleViewHolder() {
        super.recycleViewHolder();
        try {
            if (mImageView != null) {
                // Removes the URL stored under tag_imageUrl, so the view no longer carries the
                // address of the image it last showed.
                mImageView.setTag(R.id.tag_imageUrl, null);
                mImageView.setImageDrawable(null);
                mImageView.setImageResource(mPlaceholder);
                mImageView.setImageBitmap(null);
            }
        } catch (Throwable t) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(t);
            ReaderManager.reportError(ex);
        }
    }
    //End Region

}
