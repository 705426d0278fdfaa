/*
 * Builds the popup variant of the error card. It supplies its own layout id and inflates that
 * layout into the parent view. It then fills the title and refresh button from the language
 * translations when they hold a valid string, and wires the refresh button to the handler passed
 * in. Errors during setup are reported through ReaderManager rather than thrown.
 */
package com.sollario.reader_sdk.component.viewholders;

import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.util.PSLanguageTranslations;
import com.sollario.reader_sdk.util.PSUtils;

public class PopupErrorCardVH extends ErrorCardVH{
    private static final String TAG = PopupErrorCardVH.class.getSimpleName();

    public PopupErrorCardVH(ViewGroup parentView, View.OnClickListener onRefreshClicked, View.OnClickListener onDismissClicked) {
        super(parentView, onRefreshClicked, onDismissClicked);
    }

    @Override
    protected int getErrorCardLayout() {
        // setupErrorCard inflates this layout, so changing the id changes which card appears.
        return R.layout.popup_errorcard;
    }


    /**
     * Inflates the popup error card into the parent view and sets up its texts and refresh button.
     */
    @Override
    public void setupErrorCard() {
        try {
            // With attachToRoot true, LayoutInflater returns the parent rather than the inflated
            // card, so the later lookups search the whole parent view.
            mRootView = (ViewGroup) LayoutInflater.from(mParentView.getContext()).inflate(getErrorCardLayout(), mParentView, true);

            PSLanguageTranslations languageTranslations = PSLanguageTranslations.getInstance();
            if (mRootView != null) {
                //Setup the error card
                CardView errorCardView = mRootView.findViewById(R.id.popup_error_cardview);
                ImageView errorImage = mRootView.findViewById(R.id.popup_error_image);

                TextView errorTitle = mRootView.findViewById(R.id.popup_error_title);
                if (errorTitle != null) {
                    // When no valid translation exists, the text from the layout is kept.
                    if (languageTranslations != null && PSUtils.isValidString(languageTranslations.noInternet)){
                        errorTitle.setText(languageTranslations.noInternet);
                    }
                }

                TextView errorRefreshBtn = mRootView.findViewById(R.id.popup_error_refreshbtn);
                if (errorRefreshBtn != null) {
                    if (languageTranslations != null && PSUtils.isValidString(languageTranslations.tryRefresh)){
                        errorRefreshBtn.setText(languageTranslations.tryRefresh);
                    }
                    // Only the refresh handler is attached to a view in this card.
                    errorRefreshBtn.setOnClickListener(mOnRefreshClicked);
                }
            }
        }catch (Throwable t){
            ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            e.setInternalException(t);
            ReaderManager.reportError(e);
        }
    }

    /**
     * Configuration changes cause no change to this card.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

}
