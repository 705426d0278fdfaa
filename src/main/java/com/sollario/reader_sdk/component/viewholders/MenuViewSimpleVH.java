/*
 * Binds a plain menu row. After the base class applies the background and stores the state, it
 * styles the title from PSConfigItemState, loads the icon from a URL through the SDK image
 * manager, and colors the bottom divider from the menu settings. Each view is null-checked, so a
 * layout may omit the title, icon or divider. Recycling blanks the title and icon but does not
 * call the base recycle, so the stored state tag remains until the next bind.
 */
package com.sollario.reader_sdk.component.viewholders;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.object.config.PSConfigItemState;
import com.sollario.reader_sdk.component.object.config.PSConfigMenuSettings;
import com.sollario.reader_sdk.component.object.content.ByteContent;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.styling.PSStylingManager;

@SuppressWarnings({"WeakerAccess", "unused"})
public class MenuViewSimpleVH extends MenuViewBaseVH {
    //Region - Variables
    private static final String TAG = "MenuViewSimpleVH";

    private TextView mTitleTV;
    private ImageView mIconIV;
    private View mDividerBottomV;
    //End Region

    //Region - Constructors
    public MenuViewSimpleVH(final View itemView, final View.OnClickListener onMenuItemClicked, final PSConfigMenuSettings settings) {
        super(itemView, onMenuItemClicked, settings);
        try {
            mTitleTV = itemView.findViewById(R.id.menu_title_tv);
            mIconIV = itemView.findViewById(R.id.menu_icon_iv);
            mDividerBottomV = itemView.findViewById(R.id.menu_divider_bottom);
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
            if (originalData instanceof PSConfigItemState) {
                PSConfigItemState itemState = (PSConfigItemState) originalData;

                if (mTitleTV != null) {
                    String menuText = itemState.label;
                    // Set without an empty check, so a null or empty label clears the previous
                    // text.
                    mTitleTV.setText(menuText);

                    int textColor = itemState.textColor;
                    // 0 counts as unset, so the color from an earlier bind or from the layout
                    // stays; recycling does not reset it.
                    if (textColor != 0) {
                        mTitleTV.setTextColor(textColor);
                    }

                    // Only positive sizes are applied, read as sp by setTextSize; 0 and negative
                    // values keep the current size.
                    if (itemState.fontSize > 0) {
                        mTitleTV.setTextSize(itemState.fontSize);
                    }

                    String fontName = itemState.font;
                    int fontStyle = itemState.fontStyle;
                    // Same rule as the header row: the secondary typeface only when the font name
                    // matches it ignoring case, otherwise the primary one, with fontStyle applied.
                    if (!TextUtils.isEmpty(fontName)) {
                        if (PSStylingManager.FONT_NAME.SECONDARY.getFontName().equalsIgnoreCase(fontName)) {
                            mTitleTV.setTypeface(mSecondaryFont, fontStyle);
                        } else {
                            mTitleTV.setTypeface(mPrimaryFont, fontStyle);
                        }
                    } else {
                        mTitleTV.setTypeface(mPrimaryFont, fontStyle);
                    }

                    if (!TextUtils.isEmpty(itemState.mTextAlignment)) {
                        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mTitleTV.getLayoutParams();
                        // Bias 0.0 aligns to the start constraint and 1.0 to the end; 0.5 centers
                        // and is also used for unknown values. The empty check keeps null out of
                        // the switch.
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

                String iconUrl = itemState.url;
                // Without a URL, the icon's visibility and image are left as they were, which
                // after recycling is an empty image.
                if (mIconIV != null && !TextUtils.isEmpty(iconUrl)) {
                    mIconIV.setVisibility(View.VISIBLE);
                    // Both callbacks are empty, so the load's outcome shows only through what the
                    // image manager does with the view.
                    IContentManager.IContentListener<ByteContent> listener = new IContentManager.IContentListener<ByteContent>() {
                        @Override
                        public void deliverContent(ByteContent content) {
                        }

                        @Override
                        public void failed(ContentException ex) {
                        }
                    };
                    // The URL is recorded on the view before the load starts, so it is in place
                    // for anything that reads tag_imageUrl while the image arrives.
                    mIconIV.setTag(R.id.tag_imageUrl, iconUrl);
                    ReaderManagerInstance.getInstance().getImageManager().loadImage(mIconIV, iconUrl, listener);
                }

                if (this.mDividerBottomV != null && this.mSettings != null) {
                    // dividerColor comes from the menu-wide settings, so every row bound with the
                    // same settings gets the same divider color.
                    this.mDividerBottomV.setBackgroundColor(mSettings.dividerColor);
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
        try {
            if (mTitleTV != null) {
                mTitleTV.setText("");
            }

            if (mIconIV != null) {
                // Resource id 0 clears the icon image; the stored URL tag and the visibility are
                // not reset here.
                mIconIV.setImageResource(0);
            }

        } catch (Throwable t) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(t);
            ReaderManager.reportError(ex);
        }
    }
    //End Region

}
