/*
 * Asks the user whether to download an edition, with a switch to remember the answer, and stores
 * the outcome in the shared user preferences. initView binds the layout's views and wires the yes
 * and no buttons and the switch, then applies translated texts and the secondary font. Both
 * buttons close the view through hideView, which records whether to prompt again, and then report
 * to the CompleteFailedListener as complete or failed. A remembered Yes also turns on
 * auto-download, and shouldShow and shouldAutoDownload read these same preferences back.
 */
package com.sollario.reader_sdk.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.component.preferences.ReaderPreferences;
import com.sollario.reader_sdk.util.PSLanguageTranslations;
import com.sollario.utilities.Listeners;

public class DownloadEditionDialog extends BasicComponentView {
    protected SwitchCompat switchButton;
    protected TextView tvTitle, tvDesc, tvYes, tvNo, tvRememberDecision;
    protected Listeners.CompleteFailedListener mDecisionListener;
    /**
     * shouldRemember starts as true and then follows the switch; it decides both preference
     * writes.
     */
    protected boolean shouldDownload = false, shouldRemember = true;
    /**
     * The keys are global rather than per edition, so one remembered answer covers every edition.
     */
    public static final String USER_PREF_AUTO_DOWNLOAD = "autoDownloadOnRead";
    public static final String USER_PREF_SHOW_PROMPT = "showPrompt";
    protected String editionGuid;
    protected static final String FILE_DOWNLOADED_PROMPTS = "downloadedPrompts";

    public DownloadEditionDialog(@NonNull Context context) {
        super(context);
    }

    public DownloadEditionDialog(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DownloadEditionDialog(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DownloadEditionDialog(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setEditionGuid(String editionGuid){
        this.editionGuid = editionGuid;
    }

    public void setDecisionListener(Listeners.CompleteFailedListener listener){
        mDecisionListener = listener;
    }

    @Override
    protected int getLayout() {
        return R.layout.layout_custom_download_view;
    }

    @Override
    protected void initView(){
        super.initView();
        try {
           // rootView is inherited from BasicComponentView.
           tvTitle = rootView.findViewById(R.id.tvTitle);
           tvDesc = rootView.findViewById(R.id.tvDesc);
           tvYes = rootView.findViewById(R.id.tvYes);
           tvNo = rootView.findViewById(R.id.tvNo);
           tvRememberDecision = rootView.findViewById(R.id.tvRememberDecision);
           switchButton = rootView.findViewById(R.id.switchButton);

           // The order matters here. hideView writes the show-prompt flag first and complete()
           // runs next. The auto-download flag is written only after complete() returns, so the
           // listener still sees the previous value.
           tvYes.setOnClickListener((v)->{
                try {
                    this.shouldDownload = true;
                    hideView();
                    if (mDecisionListener != null)
                        mDecisionListener.complete();

                    if (shouldRemember){
                        SharedPreferences preferences = ReaderPreferences.getUserPrefs();
                        preferences.edit().putBoolean(USER_PREF_AUTO_DOWNLOAD, true).apply();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
           });

           // Declining never writes auto-download. With remember on, the prompt is suppressed and
           // auto-download keeps its earlier value, which is false if it was never set.
           tvNo.setOnClickListener((v)->{
               shouldDownload = false;
               hideView();
               if (mDecisionListener != null)
                 mDecisionListener.failed();
           });

            switchButton.setOnCheckedChangeListener((b, checked)->{
                shouldRemember = checked;
            });
            setupLanguageTranslations();
            applyFonts();
        } catch (Throwable t){
            t.printStackTrace();
        }
    }

    @Override
    public void hideView() {
        try {
            // Remembering the decision means not prompting again, so the stored flag is the
            // inverse of shouldRemember.
            ReaderPreferences.getUserPrefs().edit().putBoolean(USER_PREF_SHOW_PROMPT, !shouldRemember).apply();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        super.hideView();
    }

    protected void applyFonts() {
        try {
            ReaderManager readerManager = ReaderManagerInstance.getInstance();
            // Keeps the layout's fonts when the manager, the styling manager or the secondary font
            // is missing.
            if (readerManager == null || readerManager.getStylingManager() == null ||readerManager.getStylingManager().getSecondaryFont() == null)
                return;
            Typeface typeface = readerManager.getStylingManager().getSecondaryFont();
            if (typeface != null) {
                tvTitle.setTypeface(typeface);
                tvDesc.setTypeface(typeface);
                tvYes.setTypeface(typeface);
                tvNo.setTypeface(typeface);
                tvRememberDecision.setTypeface(typeface);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    protected void setupLanguageTranslations() {
        try {
            PSLanguageTranslations psLanguageTranslations = PSLanguageTranslations.getInstance();
            if (psLanguageTranslations == null){
                return;
            }

            // Each text is replaced only when a non-empty translation exists; otherwise the
            // layout's text stays.
            if (!TextUtils.isEmpty(psLanguageTranslations.downloadEditionTitle)) {
                tvTitle.setText(psLanguageTranslations.downloadEditionTitle);
            }

            if (!TextUtils.isEmpty(psLanguageTranslations.downloadEditionDesc)) {
                tvDesc.setText(psLanguageTranslations.downloadEditionDesc);
            }

            if (!TextUtils.isEmpty(psLanguageTranslations.yesPlease)) {
                tvYes.setText(psLanguageTranslations.yesPlease);
            }

            if (!TextUtils.isEmpty(psLanguageTranslations.noThanks)) {
                tvNo.setText(psLanguageTranslations.noThanks);
            }

            if (!TextUtils.isEmpty(psLanguageTranslations.rememberDecision)) {
                tvRememberDecision.setText(psLanguageTranslations.rememberDecision);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Returns true only after a remembered Yes has stored the flag. When the key is absent or
     * reading fails, it returns false.
     */
    public boolean shouldAutoDownload(){
        try {
            SharedPreferences preferences = ReaderPreferences.getUserPrefs();
            if (preferences.contains(USER_PREF_AUTO_DOWNLOAD)){
                return preferences.getBoolean(USER_PREF_AUTO_DOWNLOAD,false);
            } else {
                return false;
            }
        } catch (Throwable e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns true for a null or empty id. For any other id the value is unused and the stored
     * show-prompt flag decides, which defaults to true when unset or on error. Example: a
     * remembered answer stores false, so later calls return false for every edition.
     */
    public boolean shouldShow(String editionGuid){
        try {
            if (TextUtils.isEmpty(editionGuid))
                return true;

            SharedPreferences preferences = ReaderPreferences.getUserPrefs();
            if (preferences.contains(USER_PREF_SHOW_PROMPT)){
                return preferences.getBoolean(USER_PREF_SHOW_PROMPT,true);
            } else {
                return true;
            }
        } catch (Throwable e){
            e.printStackTrace();
        }
        return true;
    }

}
