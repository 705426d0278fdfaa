/*
 * Shows a menu header row's title, styled from the bound PSConfigItemState after the base class
 * has applied the background and stored the state. Text, color, size, typeface and horizontal
 * position each come from the state. Recycling blanks the title and clears the stored state
 * through the base class.
 */
package com.sollario.reader_sdk.component.viewholders;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.config.PSConfigItemState;
import com.sollario.reader_sdk.component.object.config.PSConfigMenuSettings;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.styling.PSStylingManager;

@SuppressWarnings({"WeakerAccess", "unused"})
public class MenuViewHeaderVH extends MenuViewBaseVH {
    //Region - Variables
    private static final String TAG = "MenuViewHeaderVH";

    private TextView mTitleTV;
    //End Region

    //Region - Constructors
    public MenuViewHeaderVH(View itemView, View.OnClickListener onMenuItemClicked, PSConfigMenuSettings settings) {
        super(itemView, onMenuItemClicked, settings);

        try {
            // Stays null when the layout has no menu_title_tv; binding then styles only the row
            // itself.
            mTitleTV = itemView.findViewById(R.id.menu_title_tv);
        } catch (Throwable t) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(t);
            ReaderManager.reportError(ex);
        }
    }
    //End Region

    //Region - Override methods
    @Override
    public void bindDataToViewHolder(Object originalData, int firstContentPosition) {
        super.bindDataToViewHolder(originalData, firstContentPosition);
        try {
            if (originalData instanceof PSConfigItemState && mTitleTV != null) {
                PSConfigItemState itemState = (PSConfigItemState) originalData;
                // An empty label keeps the current text, which after recycling is the empty
                // string.
                if (!TextUtils.isEmpty(itemState.label)) {
                    String menuText = itemState.label;
                    mTitleTV.setText(menuText);
                }

                int textColor = itemState.textColor;
                // Applied without a check, so a textColor of 0 gives fully transparent text.
                mTitleTV.setTextColor(textColor);

                // -1 means no size is set; any other value goes to setTextSize, which reads it as
                // scaled pixels (sp).
                if (itemState.fontSize != -1) {
                    mTitleTV.setTextSize(itemState.fontSize);
                }

                String fontName = itemState.font;
                int fontStyle = itemState.fontStyle;
                if (!TextUtils.isEmpty(fontName)) {
                    // A font name matching the secondary font's name, ignoring case, picks the
                    // secondary typeface. Any other name, or none, picks the primary one, with
                    // fontStyle such as bold applied on top.
                    if (PSStylingManager.FONT_NAME.SECONDARY.getFontName().equalsIgnoreCase(fontName)) {
                        mTitleTV.setTypeface(mSecondaryFont, fontStyle);
                    } else {
                        mTitleTV.setTypeface(mPrimaryFont, fontStyle);
                    }
                } else {
                    mTitleTV.setTypeface(mPrimaryFont, fontStyle);
                }

                // The empty check also keeps a null alignment out of the string switch, which
                // would throw.
                if (!TextUtils.isEmpty(itemState.mTextAlignment)) {
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mTitleTV.getLayoutParams();
                    // horizontalBias places the title between its start and end constraints:
                    // "start" gives 0.0, "end" gives 1.0, and "center" or any unknown value gives
                    // 0.5. The cast throws, and the error is reported, if the title's parent is
                    // not a ConstraintLayout.
                    switch (itemState.mTextAlignment) {
                        case "start":
                            layoutParams.horizontalBias = 0.0f;
                            break;
                        case "end":
                            layoutParams.horizontalBias = 1.0f;
                            break;
                        case "center":
                        default:
                            layoutParams.horizontalBias = 0.5f;
                            break;
                    }
                    mTitleTV.setLayoutParams(layoutParams);
                }
            }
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
            if (mTitleTV != null) {
                mTitleTV.setText("");
            }
        } catch (Throwable t) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(t);
            ReaderManager.reportError(ex);
        }
    }
    //End Region

}
