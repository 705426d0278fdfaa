/*
 * Base for fragments that show one content item. It holds the content, its id and a page type,
 * reads them from the fragment arguments, and saves and restores the id and page type across
 * instance state. A progress bar is shown until loadCompleted is called. When arguments or update
 * bring a different item, the first-load flag is reset so the next load runs again; subclasses
 * supply loadContent and decrypt.
 */
package com.sollario.reader_sdk.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.IContent;
import com.sollario.reader_sdk.fragment.content.IContentFragment;

public abstract class BaseContentFragment<T extends IContent> extends BaseFragment implements IContentFragment<T> {
    private static final String TAG = "PS_" + BaseContentFragment.class.getSimpleName();
    protected T mContent;
    /**
     * Kept apart from mContent so the id survives onDestroyView, which nulls the content, and
     * instance-state restore, which only brings back the id.
     */
    protected String mContentId; //Separated as content obj is sometimes null
    protected String mPageType;
    protected ProgressBar mProgressBar;

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void setupViews(final View rootView) {
        super.setupViews(rootView);
        if (rootView != null) {
            try {
                // The bar is shown as soon as the views exist and stays until loadCompleted hides
                // it.
                mProgressBar = rootView.findViewById(R.id.progress_bar);
                if (mProgressBar != null) {
                    showHideView(mProgressBar, View.VISIBLE);
                }
            }catch (Exception e){
                ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
            }
        }
    }

    /**
     * Clears the arguments, hides the progress bar and marks the first load done. The flag is
     * cleared even when the fragment is no longer usable.
     */
    public void loadCompleted(){
        if (usable()) {
            setArguments(null);

            //hide the progress view
            showHideView(mProgressBar, View.GONE);
        }
        if (mIsFirstLoad) {
            mIsFirstLoad = false;
        }
    }

    public abstract boolean decrypt();

    @Override
    public void loadContent() {
        //override and add content load logic here
    }

    @Override
    public void setupArguments(Bundle args) {
        if (args != null) {
            try {
                boolean refreshNeeded = false;
                IContent arg_content = args.getParcelable("arg_content");
                if (arg_content != null){
                    // Content equal to the current one changes nothing. A different one replaces
                    // it, but its id is taken only when no id is set yet.
                    if (!arg_content.equals(mContent)) {
                        mContent = (T) arg_content;
                        refreshNeeded = true;
                        if (TextUtils.isEmpty(mContentId)) {
                            //only set if not already set
                            mContentId = mContent.getId();
                        }
                    }
                }

                String arg_contentId = args.getString("arg_contentId");
                if (!TextUtils.isEmpty(arg_contentId)){
                    // The id argument wins over the content's id. For example, with mContentId
                    // "A12", an argument "a12" matches ignoring case and triggers nothing, while
                    // "B7" replaces it and requests a refresh.
                    if (TextUtils.isEmpty(mContentId) || !arg_contentId.equalsIgnoreCase(mContentId)) {
                        refreshNeeded = true;
                        mContentId = arg_contentId;
                    }
                }

                if (refreshNeeded) {
                    //force a reload if the first load already happened
                    if (!isFirstLoad()) {
                        // Before the first load the load runs anyway, so the flag is reset only
                        // after one has happened.
                        resetFirstLoad();
                    }
                }

                String arg_pagetype = args.getString("arg_page_type");
                if (!TextUtils.isEmpty(arg_pagetype)) {
                    mPageType = arg_pagetype;
                } else {
                    // A missing page type falls back to "normal" on each call that has arguments.
                    mPageType = "normal"; //Fail safe
                }

            }catch (Throwable t){
                ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                e.setInternalException(t);
                ReaderManager.reportError(e);
            }
        }
    }

    // <editor-fold desc="<< SaveInstance >>">
    @Override
    public void onSaveInstanceState(final Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        try {
            // The class name is saved so onViewStateRestored accepts the state only when the same
            // fragment class wrote it.
            savedInstanceState.putString("arg_fragment_type", this.getClass().getCanonicalName());
            savedInstanceState.putString("arg_contentId", mContentId);
            savedInstanceState.putString("arg_page_type", mPageType);
        }catch (Throwable t){
            ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            e.setInternalException(t);
            ReaderManager.reportError(e);
        }
    }

    @Override
    public void onViewStateRestored(final Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            try {
                String currentFragType = savedInstanceState.getString("arg_fragment_type");
                if (this.getClass().getCanonicalName().equals(currentFragType)) {
                    // Only the id and page type come back; mContent stays as it was.
                    mContentId = savedInstanceState.getString("arg_contentId");
                    mPageType = savedInstanceState.getString("arg_page_type");
                }
            }catch (Throwable t){
                ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                e.setInternalException(t);
                ReaderManager.reportError(e);
            }
        }
    }
    // </editor-fold>

    public IContent getContent(){
        return mContent;
    }

    public String getContentId(){
        return mContentId;
    }

    public String getPageType(){
        return mPageType;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // mContentId is kept, so the item can still be identified after the view is gone.
        mContent = null;
    }

    /**
     * Returns true and resets the first-load flag when newContent differs from the current
     * content. newContent must not be null, since equals is called on it.
     */
    public boolean update(final T newContent) {
        boolean changed = !newContent.equals(mContent);
        if (changed) {
            mContent = newContent;
            // mContent was just set, so getItemId returns newContent's id here.
            mContentId = getItemId();
            resetFirstLoad();
        }
        return changed;
    }

    /**
     * Uses the content's id first, then the stored id, and logs and returns null when both are
     * missing.
     */
    protected String getItemId(){
        if (mContent != null) {
            return mContent.getId();
        } else if (mContentId != null){
            return mContentId;
        } else{
            Log.e(TAG,"missing itemId");
            return null;
        }
    }
}
