/*
 * Shows a single gallery image with an optional title and caption. setupViews looks up the image
 * view and the details panel, and onViewCreated then calls loadContent. loadContent fills the text
 * from mContent and starts loading the image through the shared image manager.
 */
package com.sollario.reader_sdk.fragment.content;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.object.content.ByteContent;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.gallery.Image;
import com.sollario.reader_sdk.fragment.BaseContentFragment;
import com.sollario.reader_sdk.widget.TouchImageView;

public class ImageFragment extends BaseContentFragment<Image> {

    private static final String TAG = "PS_ImageFragment";

    protected ProgressBar mProgressBar;
    protected TouchImageView mImageView;
    protected View mImageDetails;
    protected TextView mImageDescription;
    protected TextView mImageTitle;

    @Override
    public int getLayout() { return R.layout.image_fragment; }

    /**
     * Returns false, telling the base class not to decrypt this content.
     */
    @Override
    public boolean decrypt() { return false; }

    @Override
    public void setupViews(final View root) {
        super.setupViews(root);

        mImageView = root.findViewById(R.id.layout_imageview);

        mImageDetails = root.findViewById(R.id.image_details);
        // Title and caption views are looked up only inside the details panel. Without the panel
        // they stay null, and loadContent skips them.
        if(mImageDetails != null)
        {
            mImageTitle = mImageDetails.findViewById(R.id.image_title);
            mImageDescription = mImageDetails.findViewById(R.id.image_description);
        }
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        try
        {
            loadContent();
        }
        catch (Exception e)
        {
            ContentException contentException =
                    new ContentException(ContentException.Reason.EXCEPTION, TAG, e);
            ReaderManagerInstance.getInstance();
            ReaderManager.reportError(contentException);
        }
    }

    @Override
    public void loadContent() {
        super.loadContent();

        if(mContent != null)
        {
            if(mImageTitle != null)
            {
                String title = mContent.getDisplayName();
                int visibility;
                // An empty or null title hides the view entirely rather than leaving a blank row.
                if(TextUtils.isEmpty(title))
                {
                    visibility = View.GONE;
                    title = "";
                }
                else
                {
                    visibility = View.VISIBLE;
                }
                mImageTitle.setText(title);
                mImageTitle.setVisibility(visibility);
            }

            if(mImageDescription != null)
            {
                String description = "";
                if(!TextUtils.isEmpty(mContent.getCaption()))
                {
                    description = mContent.getCaption();
                }
                mImageDescription.setText(description);
                // LinkMovementMethod makes link spans in the caption respond to taps.
                mImageDescription.setMovementMethod(LinkMovementMethod.getInstance());
            }

            if(mImageView != null)
            {
                String imageUrl = mContent.getUrl();
                // An empty URL skips loading, so the image view keeps whatever it already shows.
                if(!TextUtils.isEmpty(imageUrl))
                {
                    // The URL is stored on the view under tag_imageUrl before the load request is
                    // made.
                    mImageView.setTag(R.id.tag_imageUrl, imageUrl);
                    ReaderManagerInstance
                            .getInstance()
                            .getImageManager()
                            .loadImage(mImageView, imageUrl, new IContentManager.IContentListener<ByteContent>()
                            {
                                @Override
                                public void deliverContent(final ByteContent content) {
                                    Log.d(TAG, "deliverContent: ");
                                }

                                @Override
                                public void failed(final ContentException ex) {
                                    Log.e(TAG, "failed: ", ex);
                                }
                            });
                }
            }
        }
    }
}
