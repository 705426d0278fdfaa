/*
 * Shows the text-to-speech control panel and turns its taps and seek-bar drags into calls on an
 * ITextToSpeechCallback, while the owner pushes state back in through showTTS, onParagraphChange,
 * setBookMarked and resetViews. The seek bar's progress is the zero-based paragraph index and its
 * max is the paragraph count minus one; the counter label always shows the one-based pair,
 * optionally with translated wording from PSLanguageTranslations. The view fields are filled in
 * initView, and every later method dereferences them. Every method catches any Throwable and
 * passes it to ReaderManager.reportError instead of throwing, so a failure leaves the panel partly
 * updated rather than crashing.
 */
package com.sollario.reader_sdk.component.text_to_speech;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.content.ContextCompat;

import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.util.PSLanguageTranslations;
import com.sollario.reader_sdk.widget.BasicComponentView;

public class PSTextToSpeechView extends BasicComponentView {

    private static final String TAG = "PSTextToSpeechView";

    private TextView tvTitle, tvDesc, tvCount, btnClose;
    private AppCompatImageView imgPlay, imgDownload, imgPause;
    private AppCompatSeekBar seekBar;

    /**
     * Receives every user action from this panel. It must be set before the user taps or drags,
     * because each handler calls it directly, and a missing callback ends as a
     * NullPointerException that is only reported.
     */
    private ITextToSpeechCallback textToSpeechCallback;

    /**
     * Holds the last value given to setBookMarked; only that method reads it, to choose the icon
     * and the accessibility text.
     */
    private boolean isBookMarked;

    public PSTextToSpeechView(Context context) {
        super(context);
    }

    public PSTextToSpeechView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PSTextToSpeechView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PSTextToSpeechView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void init(Context context) {
        // setupSeekBar uses seekBar and setUpLanguageTranslations uses the text views, so both
        // rely on those fields having been assigned before this point; a failure in either is
        // reported and the other step is skipped.
        super.init(context);
        try {
            setupSeekBar();

            setUpLanguageTranslations();

        } catch (Throwable t) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
    }

    @Override
    protected int getLayout() {
        // initView looks up tvTitle, tvDesc, tvCount, btnClose, imgPlay, imgDownload, imgPause and
        // seekBar in rootView, so this layout must provide all eight ids.
        return R.layout.ps_layout_text_to_speech_view;
    }

    @Override
    protected void initView() {
        super.initView();
        try {
            tvTitle = rootView.findViewById(R.id.tvTitle);
            tvDesc = rootView.findViewById(R.id.tvDesc);
            tvCount = rootView.findViewById(R.id.tvCount);
            btnClose = rootView.findViewById(R.id.btnClose);
            imgPlay = rootView.findViewById(R.id.imgPlay);
            imgDownload = rootView.findViewById(R.id.imgDownload);
            imgPause = rootView.findViewById(R.id.imgPause);
            seekBar = rootView.findViewById(R.id.seekBar);


            btnClose.setOnClickListener(view -> {
                try {
                    textToSpeechCallback.onClose();
                } catch (Throwable t) {
                    ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                    contentException.setInternalException(t);
                    ReaderManager.reportError(contentException);
                }
            });


            imgPlay.setOnClickListener(view -> {
                try {
                    // The play and pause icons share one slot: the tapped icon hides and the other
                    // shows before the callback runs, so the panel shows the new state even if the
                    // callback throws.
                    imgPlay.setVisibility(View.GONE);
                    imgPause.setVisibility(View.VISIBLE);
                    textToSpeechCallback.togglePlayback(true);
                } catch (Throwable t) {
                    ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                    contentException.setInternalException(t);
                    ReaderManager.reportError(contentException);
                }
            });

            imgPause.setOnClickListener(view -> {
                try {
                    imgPause.setVisibility(View.GONE);
                    imgPlay.setVisibility(View.VISIBLE);
                    textToSpeechCallback.togglePlayback(false);
                } catch (Throwable t) {
                    ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                    contentException.setInternalException(t);
                    ReaderManager.reportError(contentException);
                }
            });

            // This only notifies the callback; the icon and its description change only when the
            // owner calls setBookMarked.
            imgDownload.setOnClickListener(view -> {
                try {
                    textToSpeechCallback.toggleAudioClick();
                } catch (Throwable t) {
                    ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                    contentException.setInternalException(t);
                    ReaderManager.reportError(contentException);
                }
            });

        } catch (Throwable t) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Gives the label an initial value before any showTTS call, built from progress 0 and the
     * layout's max, both shifted to one-based numbers.
     */
    private void setupSeekBar() {
        try {
            seekBar.setProgress(0);
            updateParagraphLabel(seekBar.getProgress() + 1, seekBar.getMax() + 1);
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    try {
                        // fromUser is ignored, so the label follows both user drags and
                        // programmatic setProgress calls from onParagraphChange and showTTS.
                        updateParagraphLabel(seekBar.getProgress() + 1, seekBar.getMax() + 1);
                    } catch (Throwable t) {
                        ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                        contentException.setInternalException(t);
                        ReaderManager.reportError(contentException);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    try {
                        textToSpeechCallback.onSeekBarChanged(seekBar.getProgress());
                    } catch (Throwable t) {
                        ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                        contentException.setInternalException(t);
                        ReaderManager.reportError(contentException);
                    }
                }
            });
        } catch (Throwable t) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }

    }

    public void setTextToSpeechCallback(ITextToSpeechCallback textToSpeechCallback) {
        this.textToSpeechCallback = textToSpeechCallback;
    }

    public void setBookMarked(boolean bookMarked) {
        try {
            isBookMarked = bookMarked;

            // The same flag picks the icon and the spoken description together: bookmarked shows
            // the delete pair, otherwise the download pair.
            Drawable drawable = ContextCompat.getDrawable(mContext, isBookMarked ? R.drawable.text_to_speech_delete_white : R.drawable.text_to_speech_download_white);

            String contentDescription = isBookMarked ? mContext.getString(R.string.ttsManager_delete_content_description) : mContext.getString(R.string.ttsManager_download_content_description);
            imgDownload.setContentDescription(contentDescription);

            imgDownload.setImageDrawable(drawable);
        } catch (Throwable t) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }

    }

    /**
     * Takes one-based numbers. For paragraph 3 of 5, the visible text is the paragraph string,
     * then "3/5", and the spoken description is the paragraph string, then "3 of 5".
     */
    private void updateParagraphLabel(int currentParagraphIndex, int paragraphCount) {
        try {
            tvCount.setText(mContext.getString(R.string.paragraph) + " " + currentParagraphIndex + "/" + paragraphCount);
            tvCount.setContentDescription(mContext.getString(R.string.paragraph) + " " + currentParagraphIndex + " of " + paragraphCount);

            PSLanguageTranslations psLanguageTranslations = PSLanguageTranslations.getInstance();
            if (psLanguageTranslations != null) {
                // The translated word replaces the built-in paragraph string in the visible text
                // whenever it is non-empty.
                if (psLanguageTranslations.paragraphs != null && !TextUtils.isEmpty(psLanguageTranslations.paragraphs)) {
                    tvCount.setText(psLanguageTranslations.paragraphs + " " + currentParagraphIndex + "/" + paragraphCount);
                    // The spoken description is rebuilt only when both the paragraph word and the
                    // "of" word are translated; otherwise it keeps the built-in paragraph string
                    // with the English "of".
                    if (psLanguageTranslations.of != null && !TextUtils.isEmpty(psLanguageTranslations.of)) {
                        tvCount.setContentDescription(psLanguageTranslations.paragraphs + " " + currentParagraphIndex + " " + psLanguageTranslations.of + " " + paragraphCount);
                    }
                }
            }
        } catch (Throwable t) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
    }

    public void onParagraphChange(int index) {
        try {
            // Expects the zero-based index. Android clamps setProgress to the bar's range, and the
            // change listener then refreshes the label.
            seekBar.setProgress(index);
        } catch (Throwable t) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
    }

    @Override
    public void resetViews() {
        super.resetViews();
        try {
            // Puts the play button back into view so the panel shows a stopped state.
            imgPause.setVisibility(View.GONE);
            imgPlay.setVisibility(View.VISIBLE);
        } catch (Throwable t) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Example: showTTS(5, 2) sets max to 4 and progress to 2, and the label reads the paragraph
     * word followed by 3/5 before the panel is shown.
     */
    public void showTTS(int paragraphCount, int playIndex) {
        try {
            // The max is set before the progress because Android clamps progress to the current
            // max; with a paragraphCount of 0, the requested max is -1.
            seekBar.setMax(paragraphCount - 1);
            seekBar.setProgress(playIndex);
            // The text is written here directly because setProgress does not call the listener
            // when the value is unchanged. Only the visible text is refreshed here, not the spoken
            // description.
            tvCount.setText(mContext.getString(R.string.paragraph) + " " + (seekBar.getProgress() + 1) + "/" + (seekBar.getMax() + 1));
            PSLanguageTranslations psLanguageTranslations = PSLanguageTranslations.getInstance();
            if (psLanguageTranslations != null) {
                if (psLanguageTranslations.paragraphs != null && !TextUtils.isEmpty(psLanguageTranslations.paragraphs)) {
                    tvCount.setText(psLanguageTranslations.paragraphs + " " + (seekBar.getProgress() + 1) + "/" + (seekBar.getMax() + 1));
                }
            }
            showView();
        } catch (Throwable t) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Each translated string replaces the layout's default only when it is non-empty; any missing
     * translation leaves that view's layout text in place.
     */
    private void setUpLanguageTranslations() {
        try {
            PSLanguageTranslations psLanguageTranslations = PSLanguageTranslations.getInstance();
            if (psLanguageTranslations != null) {
                if (psLanguageTranslations.textToSpeechTitle != null && !TextUtils.isEmpty(psLanguageTranslations.textToSpeechTitle)) {
                    tvTitle.setText(psLanguageTranslations.textToSpeechTitle);
                }

                if (psLanguageTranslations.textToSpeechDescription != null && !TextUtils.isEmpty(psLanguageTranslations.textToSpeechDescription)) {
                    tvDesc.setText(psLanguageTranslations.textToSpeechDescription);
                }

                if (psLanguageTranslations.close != null && !TextUtils.isEmpty(psLanguageTranslations.close)) {
                    btnClose.setText(psLanguageTranslations.close);
                }
            }
        } catch (Throwable t) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Implemented by the panel's owner. The view calls it only for user actions and never when the
     * owner pushes state in.
     */
    public interface ITextToSpeechCallback {
        void onClose();

        void togglePlayback(boolean isPlay);

        void toggleAudioClick();

        /**
         * paragraphIndex is the zero-based seek-bar progress at the end of a drag.
         */
        void onSeekBarChanged(int paragraphIndex);
    }

}
