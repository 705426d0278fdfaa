/*
 * Implements a text-size popup with a seek bar whose position maps to a font size in steps of 10
 * above a resource default. Each user move previews the new size by sending a FONT_RESIZE action
 * to the action manager. The committed size lives in mOriginalFontSize, read from the
 * "popupfontsize" entry of the "user_preferences" shared preferences, while mModifiedFontSize
 * follows the bar. showView re-aligns the bar with the stored size and sets mDisableCall so that
 * move sends no preview. Save commits the modified size and hides the view, and hiding resends the
 * committed size, so closing without saving undoes the preview.
 */
package com.sollario.reader_sdk.component.fontadjuster;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.util.PSLanguageTranslations;
import com.sollario.reader_sdk.widget.BasicComponentView;

public class FontAdjusterView extends BasicComponentView {

    private static final String TAG = "PS_" + FontAdjusterView.class.getSimpleName();

    protected TextView mTitleTV;
    protected TextView mDescTV;
    protected TextView mFirstTV;
    protected AppCompatSeekBar mSeekBar;
    protected TextView mLastTV;
    protected TextView mSaveBtn;
    protected View mDivider1;
    protected View mDivider2;

    /**
     * Platform medium animation duration in milliseconds, read in initView.
     */
    protected int mDuration;
    /**
     * Committed size: loaded from preferences in initView and updateProgress, replaced by
     * mModifiedFontSize on save, and sent again on every hideView.
     */
    protected int mOriginalFontSize;
    /**
     * Size for the current bar position, recomputed on every progress callback, including
     * suppressed ones.
     */
    protected int mModifiedFontSize;
    protected int mDefaultFontSize;
    protected Typeface mPrimaryFont;
    protected Typeface mSecondaryFont;
    /**
     * Set just before updateProgress moves the bar in code; the next progress callback clears it
     * and skips its FONT_RESIZE notification.
     */
    protected boolean mDisableCall;

    public FontAdjusterView(Context context) {
        super(context);
    }

    public FontAdjusterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FontAdjusterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FontAdjusterView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    @Override
    protected int getLayout() {
        return R.layout.ps_font_adjuster_view;
    }


    @Override
    protected void initView() {
        super.initView();
        // Every handler in this class catches any Throwable and reports it through
        // ReaderManager.reportError as a ContentException tagged with TAG, so no exception leaves
        // a view callback.
        try {
            if (rootView != null) {
                SharedPreferences sharedPreferences = getContext().getSharedPreferences("user_preferences", Context.MODE_PRIVATE);
                mDuration = getResources().getInteger(android.R.integer.config_mediumAnimTime);
                mDefaultFontSize = mContext.getResources().getInteger(R.integer.fontadjuster_fontsize_default);
                mOriginalFontSize = sharedPreferences.getInt("popupfontsize", mDefaultFontSize);
                // Starting the modified size equal to the committed one means saving without
                // touching the bar keeps the stored size unchanged.
                mModifiedFontSize = mOriginalFontSize;
                mTitleTV = rootView.findViewById(R.id.fontadjuster_title);
                mDescTV = rootView.findViewById(R.id.fontadjuster_desc);
                mDivider1 = rootView.findViewById(R.id.fontadjuster_divider1);
                mFirstTV = rootView.findViewById(R.id.fontadjuster_firsta);
                mSeekBar = rootView.findViewById(R.id.fontadjuster_seekBar);
                mPrimaryFont = ReaderManagerInstance.getInstance().getStylingManager().getPrimaryFont();
                mSecondaryFont = ReaderManagerInstance.getInstance().getStylingManager().getSecondaryFont();
                if (mSeekBar != null) {
                    mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                            try {
                                progressWasChanged(seekBar, progress, fromUser);
                            } catch (Throwable ex) {
                                ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                                contentException.setInternalException(ex);
                                ReaderManager.reportError(contentException);
                            }
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {
                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                        }
                    });
                }


                mLastTV = rootView.findViewById(R.id.fontadjuster_lasta);
                mDivider2 = rootView.findViewById(R.id.fontadjuster_divider2);
                mSaveBtn = rootView.findViewById(R.id.fontadjuster_savebtn);
                if (mSaveBtn != null) {
                    mSaveBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                onSaveBtnClicked(v);
                            } catch (Throwable ex) {
                                ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                                contentException.setInternalException(ex);
                                ReaderManager.reportError(contentException);
                            }
                        }
                    });
                }

                // Runs only after the title, description and save views are looked up, because it
                // writes into them.
                setupLanguage();
            }
        } catch (Throwable ex) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(ex);
            ReaderManager.reportError(contentException);
        }

    }


    /**
     * Replaces a layout text only when its translation is non-empty, so missing entries keep the
     * layout's own text; a view that was not found throws here and is reported by the catch.
     */
    protected void setupLanguage() {
        try {
            PSLanguageTranslations translations = PSLanguageTranslations.getInstance();
            if (translations != null) {
                if (!TextUtils.isEmpty(translations.textSizeTitle)) {
                    mTitleTV.setText(translations.textSizeTitle);

                }
                if (!TextUtils.isEmpty(translations.textSizeDesc)) {
                    mDescTV.setText(translations.textSizeDesc);
                }
                if (!TextUtils.isEmpty(translations.save)) {
                    mSaveBtn.setText(translations.save);
                }
            }
        } catch (Throwable ex) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(ex);
            ReaderManager.reportError(contentException);
        }
    }


    protected void progressWasChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int modifier = 10;
        try {
            // Example: progress 3 gives mDefaultFontSize + 30. The size is set before the flag
            // check so it tracks the bar even when no preview is sent.
            mModifiedFontSize = mDefaultFontSize + (progress * modifier);
            // Consumes the flag from updateProgress: the callback caused by its setProgress only
            // aligns the bar with the stored size, so it must not send a preview.
            if (mDisableCall) {
                mDisableCall = false;
                return;
            }

            Action action = new Action(Action.ActionName.FONT_RESIZE, TAG);
            action.addParam(Action.ActionParam.FONT_SIZE, mModifiedFontSize);
            // Preview only; the size becomes committed when the save button is pressed.
            ReaderManagerInstance.getInstance().getActionManager().notify(action);
        } catch (Throwable ex) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(ex);
            ReaderManager.reportError(contentException);
        }
    }


    protected void onSaveBtnClicked(View v) {
        try {
            if (v != null) {
                // Committing before hideView matters, since hideView resends mOriginalFontSize; in
                // this order the hide keeps the saved size instead of reverting it.
                mOriginalFontSize = mModifiedFontSize;
                hideView();
                if (ReaderManagerInstance.getInstance() != null) {
                    // A second action, sent after the hide, announces that the adjuster is now
                    // GONE.
                    Action action = new Action(Action.ActionName.FONT_ADJUSTER_VISIBILITY_CHANGED, TAG);
                    action.addParam(Action.ActionParam.VISIBILITY, View.GONE);
                    ReaderManagerInstance.getInstance().getActionManager().notify(action);
                }
            }
        } catch (Throwable ex) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(ex);
            ReaderManager.reportError(contentException);
        }
    }


    @Override
    public void showView() {
        super.showView();
        updateProgress();
    }

    protected void updateProgress() {
        int modifier = 10;
        try {
            SharedPreferences prefs = getContext().getSharedPreferences("user_preferences", Context.MODE_PRIVATE);
            // Reloads the committed size on each show, here with 120 as the fallback when the key
            // is absent.
            mOriginalFontSize = prefs.getInt("popupfontsize", 120);

            //Check if we need to update the bar
            int currentProgress = mSeekBar.getProgress();
            // Integer division truncates: with a default of 100 and a stored 125, (125 - 100) / 10
            // gives 2, and a later callback at 2 yields 120.
            int original2ProgressValue = (mOriginalFontSize - mDefaultFontSize) / modifier;
            // The flag is set only when the bar really moves, because setting the same progress
            // produces no change callback that would clear it.
            if (currentProgress != original2ProgressValue) {
                mDisableCall = true;
                mSeekBar.setProgress(original2ProgressValue);
            }

        } catch (Throwable ex) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(ex);
            ReaderManager.reportError(contentException);
        }
    }

    @Override
    public void hideView() {
        super.hideView();
        try {
            // Sent after the base hide with the committed size and visibility GONE, undoing any
            // unsaved preview from bar moves.
            Action action = new Action(Action.ActionName.FONT_RESIZE, TAG);
            action.addParam(Action.ActionParam.FONT_SIZE, mOriginalFontSize);
            action.addParam(Action.ActionParam.VISIBILITY, View.GONE);
            ReaderManagerInstance.getInstance().getActionManager().notify(action);
        } catch (Throwable ex) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(ex);
            ReaderManager.reportError(contentException);
        }
    }
}
