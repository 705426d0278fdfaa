/*
 * Builds an error card inside a given parent view, with a translated title and a refresh button
 * that calls the supplied listener. The constructor only stores the parent, the two listeners and
 * the SDK fonts. Nothing is inflated until setupErrorCard runs, so the title and description
 * getters return null before that call. Failures in either step are wrapped in a ContentException
 * and reported instead of thrown.
 */
package com.sollario.reader_sdk.component.viewholders;

import android.content.res.Configuration;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.util.PSLanguageTranslations;
import com.sollario.reader_sdk.util.PSUtils;

@SuppressWarnings({"WeakerAccess", "unused"})
public class ErrorCardVH {
    //Region - Constants
    private static final String TAG = "ErrorCardVH";
    //End Region


    //Region - Variables
    protected ViewGroup mParentView;
    protected ViewGroup mRootView;
    protected TextView mTextView;
    protected TextView mDescription;

    protected View.OnClickListener mOnRefreshClicked, mOnDismissClicked;

    protected Typeface mPrimaryFont;
    protected Typeface mSecondaryFont;

    //Constructor
    public ErrorCardVH(ViewGroup parentView, View.OnClickListener onRefreshClicked, View.OnClickListener onDismissClicked) {
        try {
            mParentView = parentView;
            mOnRefreshClicked = onRefreshClicked;
            mOnDismissClicked = onDismissClicked;
            mPrimaryFont = ReaderManagerInstance.getInstance().getStylingManager().getPrimaryFont();
            mSecondaryFont = ReaderManagerInstance.getInstance().getStylingManager().getSecondaryFont();
        } catch (Throwable t) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(t);
            ReaderManager.reportError(ex);
        }
    }
    //End Region


    //Region - Protected Methods
    protected int getErrorCardLayout() {
        // Layout inflated by setupErrorCard; a subclass can return another layout, which needs the
        // same view ids for the title and refresh button to be set up.
        return R.layout.reader_errorcard;
    }

    /**
     * This method must be called to perform setup
     */
    public void setupErrorCard() {
        try {
            // With attachToRoot true, LayoutInflater returns the parent rather than the inflated
            // card, so mRootView is the parent and the lookups below search its whole subtree. A
            // null parent left by a failed constructor throws here, and the error is reported.
            mRootView = (ViewGroup) LayoutInflater.from(mParentView.getContext()).inflate(getErrorCardLayout(), mParentView, true);
            PSLanguageTranslations strings = PSLanguageTranslations.getInstance();
            if (mRootView != null) {
                CardView cardView = mRootView.findViewById(R.id.reader_error_cardview);

                ImageView imageView = mRootView.findViewById(R.id.reader_error_image);

                mTextView = mRootView.findViewById(R.id.reader_error_title);
                if (mTextView != null) {
                    // The layout's own title text stays when no translations are loaded or the
                    // noInternet string is not valid.
                    if (strings != null && PSUtils.isValidString(strings.noInternet)) {
                        mTextView.setText(strings.noInternet);
                    }
                }

                mDescription = mRootView.findViewById(R.id.reader_error_description);

                TextView refreshBtn = mRootView.findViewById(R.id.reader_error_refreshbtn);
                if (refreshBtn != null) {
                    if (strings != null && PSUtils.isValidString(strings.tryRefresh)) {
                        refreshBtn.setText(strings.tryRefresh);
                    }
                    // A null refresh listener passed to the constructor leaves the button with no
                    // click action.
                    refreshBtn.setOnClickListener(mOnRefreshClicked);
                }
            }
        } catch (Throwable t) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(t);
            ReaderManager.reportError(ex);
        }
    }
    //End Region

    //Region - Public methods
    public TextView getCardTitleView() {
        return mTextView;
    }

    public TextView getCardDescriptionView() {
        return mDescription;
    }

    // Empty hook for subclasses; the base card does not react to configuration changes.
    public void onConfigurationChanged(Configuration newConfig) {

    }
    //End Region
}
