/*
 * Shows an image gallery in a swipeable pager and loads the gallery from a feed URL passed in the
 * intent extras. setupViews wires the toolbar buttons and creates the pager adapter.
 * setupArguments fetches the feed, parses its JSON into an ImageGallery, and posts loadContent to
 * the UI thread, which hands the images to that adapter. The gallery is held in mImageGallery and
 * parcelled on save, so onResume can redraw it after the activity is recreated. Caught exceptions
 * are wrapped in a ContentException and passed to onContentException.
 */
package com.sollario.reader_sdk.activity.gallery;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.activity.BaseActivity;
import com.sollario.reader_sdk.adapter.gallery.ImageGalleryAdapter;
import com.sollario.reader_sdk.component.threading.PSThreadManager;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.Feed;
import com.sollario.reader_sdk.component.object.content.gallery.ImageGallery;
import com.sollario.reader_sdk.component.parser.content.ImageGalleryParser;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageGalleryActivity extends BaseActivity
{
    /**
     * Passed as the source of each ContentException raised here.
     */
    private static final String TAG = "PS_"+ImageGalleryActivity.class.getSimpleName();

    protected Toolbar mToolbar;
    private TextView mToolbarTitle;
    private View mBackButton;
    private View mSaveBtn;
    private View mShareBtn;
    private View mTablayoutBackground;
    protected AppBarLayout mAppBarLayout;

    private ViewPager mViewPager;
    private ImageGalleryAdapter mImageGalleryAdapter;

    /**
     * The parsed gallery that loadContent and onResume read. It is null until a feed is delivered
     * or a saved state is restored, and onDestroy clears it.
     */
    private ImageGallery mImageGallery;

    @Override
    public int getLayout() {
        return R.layout.image_gallery_activity;
    }

    @Override
    public void setupViews() {
        super.setupViews();

        // One try covers the whole view setup. A failure part way through leaves the later views,
        // including the pager and adapter, unset and reports the error instead.
        try
        {
            //System Chrome
            mAppBarLayout = findViewById(R.id.appBarLayout);
            // Each lookup is null-checked, so a layout that lacks the app bar, the toolbar or a
            // button still loads. The top background is looked up only when the toolbar exists.
            if(mAppBarLayout != null) {
                mToolbar = findViewById(R.id.toolbar);
                if (mToolbar != null) {
                    setSupportActionBar(mToolbar);
                    mToolbarTitle = mToolbar.findViewById(R.id.gallery_toolbar_title);
                    if (mToolbarTitle != null) {
                        // The title starts hidden.
                        mToolbarTitle.setVisibility(View.GONE);
                    }
                    mBackButton = mToolbar.findViewById(R.id.gallery_toolbar_back);
                    if (mBackButton != null) {
                        mBackButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onBackPressed();
                            }
                        });
                    }
                    mSaveBtn = mToolbar.findViewById(R.id.gallery_btn_save);
                    if(mSaveBtn != null) {
                        mSaveBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onSaveBtnClicked(v);
                            }
                        });
                    }
                    mShareBtn = mToolbar.findViewById(R.id.gallery_btn_share);
                    if(mShareBtn != null) {
                        mShareBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onShareBtnClicked(v);
                            }
                        });
                    }

                    mTablayoutBackground = findViewById(R.id.gallery_topbackground);
                }

                // Moves the app bar to the front of its siblings' drawing order so the pager does
                // not cover it.
                mAppBarLayout.bringToFront();
            }

            mViewPager = findViewById(R.id.gallery_viewpager);
            if(mViewPager != null)
            {
                // Keeps two pages alive on each side of the current one, so neighbouring images
                // are not rebuilt on every swipe.
                mViewPager.setOffscreenPageLimit(2);
                mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        pageSelected(position);
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });

                // The adapter starts empty and loadContent fills it later. If this line is never
                // reached, loadContent skips the fill.
                mImageGalleryAdapter = new ImageGalleryAdapter(getSupportFragmentManager());
                mViewPager.setAdapter(mImageGalleryAdapter);
            }
        }
        catch (Exception ex)
        {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex));
        }
    }

    @Override
    public void setupArguments() {
        super.setupArguments();

        try {

            Intent intent = getIntent();
            if (intent != null) {

                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    String url = bundle.getString("arg_url");
                    // With no extras or an empty arg_url, nothing is fetched and the pager stays
                    // empty.
                    if (!TextUtils.isEmpty(url)) {

                        IContentManager contentManager = ReaderManagerInstance.getInstance().getContentManager();
                        contentManager.getFeed(url, new IContentManager.IContentListener<Feed>() {
                            @Override
                            public void deliverContent(final Feed feed) {

                                try
                                {
                                    JSONObject object = new JSONObject(feed.getContent());
                                    ImageGalleryParser parser = new ImageGalleryParser();
                                    Object parsedObject = ReaderManagerInstance.getInstance().getParserManager().parse(parser, object, null);

                                    // Any result other than an ImageGallery, including null, is
                                    // dropped without an error report.
                                    if (parsedObject instanceof ImageGallery) {
                                        mImageGallery = (ImageGallery) parsedObject;
                                        // The listener may run off the main thread, so the adapter
                                        // update is handed to the UI thread.
                                        PSThreadManager.getInstance().submitOnUiThread(() -> loadContent());
                                    }
                                }
                                catch (JSONException jsone)
                                {
                                    onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, jsone));
                                }
                            }

                            @Override
                            public void failed(final ContentException contentException) {

                                // The received exception becomes the cause of a new one tagged
                                // with this activity.
                                onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, contentException));
                            }
                        });
                    }
                }
            }
        }
        catch (Exception ex)
        {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex));
        }
    }

    @Override
    public void loadContent() {
        super.loadContent();

        try
        {
            // Expects mImageGallery to be set. If it is null, getImages throws and the catch
            // reports the error, which is why onResume checks for null before calling here.
            if(mImageGalleryAdapter != null) {
                mImageGalleryAdapter.setImageGallery(mImageGallery);
                mImageGalleryAdapter.setContents(mImageGallery.getImages());
                mImageGalleryAdapter.notifyDataSetChanged();
            }
        }
        catch (Exception ex)
        {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Redraws a gallery that was already loaded or restored from saved state. Before the first
        // delivery it does nothing.
        if(mImageGallery != null)
        {
            loadContent();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        mImageGallery = null;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if(mImageGallery != null)
        {
            // The gallery is stored under arg_content only once it has loaded, and it is written
            // as a Parcelable.
            outState.putParcelable("arg_content", mImageGallery);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Runs before onResume, which then reloads the restored gallery. If nothing was saved, the
        // key is missing and this sets the field to null.
        mImageGallery = savedInstanceState.getParcelable("arg_content");
    }

    /**
     * Empty hooks for subclasses. The pager listener calls pageSelected with the new page index,
     * and the save and share buttons pass the clicked view.
     */
    protected void pageSelected(int page){}
    protected void onSaveBtnClicked(View v){}
    protected void onShareBtnClicked(View v){}
}
