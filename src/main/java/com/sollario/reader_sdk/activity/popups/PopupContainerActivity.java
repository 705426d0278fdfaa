/*
 * Adds popup behaviour to the reader container activity. It sends incoming actions to a font
 * adjuster panel and a text-to-speech panel, builds speech data for the current popup page, caches
 * that data under a key derived from the page's share link, and drives a TTSPlayer while holding
 * audio focus. setupViews has to run first, because it finds both panel views and creates the
 * player. Panel and playback changes are sent out as actions through the shared action manager,
 * tagged with the current edition GUID. Failures inside these methods are wrapped in a
 * ContentException and passed to ReaderManager.reportError instead of being thrown.
 */
package com.sollario.reader_sdk.activity.popups;

import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.sollario.downloads.cache.BufferedDiskBasedCache;
import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.activity.reader.ReaderContainerActivity;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.action.IActionListener;
import com.sollario.reader_sdk.component.content.ContentOptions;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.fontadjuster.FontAdjusterView;
import com.sollario.reader_sdk.component.object.config.PSConfigFloatingMenu;
import com.sollario.reader_sdk.component.object.config.PSConfigItemState;
import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.IContent;
import com.sollario.reader_sdk.component.object.content.PopupContentObject;
import com.sollario.reader_sdk.component.object.content.PopupPage;
import com.sollario.reader_sdk.component.text_to_speech.PSTextToSpeechView;
import com.sollario.reader_sdk.component.text_to_speech.TTSData;
import com.sollario.reader_sdk.component.text_to_speech.TTSDataList;
import com.sollario.reader_sdk.component.text_to_speech.TTSDataParser;
import com.sollario.reader_sdk.component.text_to_speech.TTSPlayer;
import com.sollario.reader_sdk.component.threading.PSThreadManager;
import com.sollario.reader_sdk.fragment.page.popup.PopupPageFragment;
import com.sollario.reader_sdk.util.PSLanguageTranslations;
import com.sollario.reader_sdk.util.PSUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Abstract base for popup reader screens. The activity is its own action listener, text-to-speech
 * view callback and player callback, so the view and the player report back into the methods
 * below.
 */
public abstract class PopupContainerActivity extends ReaderContainerActivity implements IActionListener, PSTextToSpeechView.ITextToSpeechCallback, TTSPlayer.TTSPlayerCallback {
    /**
     * Used as the log tag and as the source name on each Action and ContentException created in
     * this class.
     */
    protected static final String TAG = "PS_" + PopupContainerActivity.class.getSimpleName();

    /**
     * Id of the popup page to open. setupArguments takes it from the launch intent's arg_pageId
     * extra, or from the initial content options when that extra is absent.
     */
    protected String mPopupId;
    /**
     * Speech data per popup, keyed by BufferedDiskBasedCache.getFilenameForKey of the popup's
     * share link. getTTsData fills it lazily, and onParagraphChange writes the reading position
     * into the entry whose key matches the id the player reports.
     */
    protected Map<String, TTSData> ttsDataMap = new HashMap<>();
    /**
     * Obtained in setupViews from the system audio service and used for focus requests and
     * releases.
     */
    protected AudioManager audioManager = null;
    protected AudioAttributes audioAttributes = null;
    protected AudioFocusRequest audioFocusRequest = null;
    /**
     * Stays null until the first requestAudioFocus call, so releaseAudioFocus does nothing before
     * playback has been requested. Each request replaces it together with the attributes and the
     * request object.
     */
    protected AudioManager.OnAudioFocusChangeListener audioFocusChangeListener = null;
    protected FontAdjusterView mFontAdjuster;
    protected PSTextToSpeechView mTextToSpeechView;
    /**
     * Created in setupViews with this activity registered as its callback. The speech methods
     * below queue, seek, play and stop items on it.
     */
    protected TTSPlayer ttsPlayer;

    @Override
    public boolean handleAction(Action action) {
        if(action != null) {
            try {
                Action.ActionName actionName = action.getName();
                HashMap<Action.ActionParam, Object> params = action.getParams();
                boolean hasParams = params != null;
                PSConfigItemState.ITEM_STATE state = PSConfigItemState.ITEM_STATE.DEFAULT;
                if(hasParams) {
                    if (params.get(Action.ActionParam.STATE) instanceof PSConfigItemState.ITEM_STATE) {
                        state = (PSConfigItemState.ITEM_STATE) params.get(Action.ActionParam.STATE);
                    }
                }
                switch (action.getName()) {
                    case FONT_ADJUSTER:
                        handleFontAdjuster(actionName, params);
                        Log.d(TAG, "Action: " + actionName);
                        return true;
                    case TTS_TOGGLE_VISIBILITY:
                        Log.e("Dev","VISIBILITY "+action.getParam(Action.ActionParam.VISIBILITY));
                        break;

                    case TOGGLE_TTS_DIALOG:
                        handleTextToSpeech(actionName, params);
                        Log.d(TAG, "Action: " + actionName);
                        return true;
                    // A newly loaded edition announces the speech panel as GONE. The panel view
                    // itself is not changed here.
                    case EDITION_LOADED:
                        handleTTSDialogAction(View.GONE);
                        break;
                    // Moving to another page closes both panels through onClose, which stops any
                    // speech still playing for the page that was showing.
                    case PAGE_CHANGED:
                        onClose();
                        break;

                    case OPEN_PAGEBROWSER:
                        // The page browser opens only when a reader fragment exists. The action
                        // counts as consumed either way.
                        if (mReaderFragment != null){
                            mReaderFragment.showPageBrowser(R.id.pageBrowser_container);
                        }
                        return true;

                    case OPEN_SAVED_POPUPS:
                        openSavedPopups();
                        Log.d(TAG, "Action: " + actionName);
                        return true;

                    // Goes through onBackPressed, so an open font adjuster is dismissed first
                    // instead of the screen closing.
                    case CLOSE_VIEW:
                        this.onBackPressed();
                        Log.d(TAG, "Action: " + actionName);
                        return true;
                    // Page-turn actions are only logged here and then passed on to the parent.
                    case OPEN_PREVIOUS_PAGE:
                    case OPEN_NEXT_PAGE:
                        Log.d(TAG, "Action: " + actionName);
                        break;
                }
            } catch (Throwable t){
                ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                ex.setInternalException(t);
                ReaderManager.reportError(ex);
            }
        }
        return super.handleAction(action);
    }

    @Override
    public void loadContent(){
        try{
            //Set up initial content options if not already set
            if(mInitialContentOptions == null){
                mInitialContentOptions = new ContentOptions();
                mInitialContentOptions.pageType = "popup";
                mInitialContentOptions.fragmentClass = ReaderManagerInstance.getInstance().getClassManager().getPopupsClass();
            }
        } catch (Throwable t) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(t);
            ReaderManager.reportError(ex);
        }
        super.loadContent();
    }

    @Override
    public void onBackPressed(){
        try {
            if (mFontAdjuster != null && mFontAdjuster.getVisibility() == View.VISIBLE) {
                mFontAdjuster.hideView();
            } else {
                super.onBackPressed();
            }
        } catch (Throwable t) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(t);
            ReaderManager.reportError(ex);
        }
    }

    @Override
    public void setupViews(){
        super.setupViews();
        try {
            audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
            mFontAdjuster = findViewById(R.id.fontadjusterView);
            mTextToSpeechView = findViewById(R.id.textToSpeechView);
            if (mTextToSpeechView != null) {
                mTextToSpeechView.setTextToSpeechCallback(this);
            }
            ttsPlayer = new TTSPlayer(this);
            ttsPlayer.setTtsPlayerCallback(this);
        } catch (Throwable t) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(t);
            ReaderManager.reportError(ex);
        }
    }

    /**
     * Opens the saved-popups screen for a result, with request code 10009 and page type popup. The
     * current edition and its GUID are attached through the courier manager only when one is
     * configured.
     */
    protected void openSavedPopups(){
        try {
            Intent savedPopupIntent = new Intent(this, ReaderManagerInstance.getInstance().getClassManager().getSavedPopupsClass());
            if (ReaderManagerInstance.getInstance().getCourierManager() != null) {
                // The edition GUID comes from the reader fragment's page collection, so this step
                // needs mReaderFragment to be set.
                String editionGuid = mReaderFragment.getPageCollection().getEditionGuid();
                ReaderManagerInstance.getInstance().getCourierManager().passObjectViaIntent(savedPopupIntent, mCurrentEdition, editionGuid);
            }
            savedPopupIntent.putExtra("arg_page_type", "popup");
            startActivityForResult(savedPopupIntent, 10009);
        } catch (Throwable t) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(t);
            ReaderManager.reportError(ex);
        }
    }

    @Override
    protected PSConfigFloatingMenu getConfigFloatingMenu(){
        PSConfigFloatingMenu config = null;
        try {
            config = ReaderManagerInstance.getInstance().getConfigManager().getArticlesFloatingMenu();
        } catch (Throwable t) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(t);
            ReaderManager.reportError(ex);
        }
        return config;
    }

    @Override
    public void setupArguments() {
        super.setupArguments();
        try {
            Intent intent = getIntent();
            if (intent != null) {
                Bundle args = intent.getExtras();
                if (args != null) {
                    mPopupId = args.getString("arg_pageId");
                }
            }
            if(mPopupId == null && mInitialContentOptions != null){
                mPopupId = mInitialContentOptions.pageId;
            }

        } catch (Throwable t) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(t);
            ReaderManager.reportError(ex);
        }
    }

    /**
     * Toggles the font adjuster. Opening it first closes the speech panel, which also stops
     * playback, so only one panel shows at a time; it then announces VISIBLE. Closing it announces
     * GONE.
     */
    protected void handleFontAdjuster(Action.ActionName actionName, HashMap<Action.ActionParam, Object> params){
        try {
            if (mFontAdjuster != null) {
                if (mFontAdjuster.isHidden()) {
                    hideTTSView();
                    mFontAdjuster.showView();
                    handleFontAdjusterDialogAction(View.VISIBLE);
                } else {
                    mFontAdjuster.hideView();
                    handleFontAdjusterDialogAction(View.GONE);
                }
            }
        } catch (Throwable throwable) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(throwable);
            ReaderManager.reportError(ex);
        }
    }

    /**
     * Opening needs speech data for the current page; if none can be built, nothing is shown.
     * Closing hides the panel and runs onClose, which also closes the font adjuster and stops
     * speech.
     */
    protected void handleTextToSpeech(Action.ActionName actionName, HashMap<Action.ActionParam, Object> params){
        try {
            if(mTextToSpeechView != null){
                if (mTextToSpeechView.isHidden()) {
                    TTSData ttsData = getTTsData();
                    if(ttsData != null) {
                        // The data is queued on the player before the panel is shown, so a failure
                        // in the steps that follow leaves the item already queued.
                        ttsPlayer.addItem(-1,ttsData);
                        // getPosition is a long. Math.toIntExact throws ArithmeticException for
                        // values outside the int range, which lands in the catch below. The panel
                        // starts at the stored paragraph out of the total paragraph count.
                        mTextToSpeechView.showTTS(ttsData.getParagraphs().size(), Math.toIntExact(ttsData.getPosition()));
                        // The bookmark icon reflects whether audio for this data id is already
                        // saved in the TTS manager.
                        mTextToSpeechView.setBookMarked(ReaderManagerInstance.getInstance().getTTSManager().isTTSAudioSaved(ttsData.getId()));
                        hideFontAdjusterView();
                        handleTTSDialogAction(View.VISIBLE);
                        handleTTSToggleVisibleAction(View.VISIBLE);
                    }
                } else {
                    mTextToSpeechView.hideView();
                    onClose();
                }
            }
        } catch (Throwable throwable) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(throwable);
            ReaderManager.reportError(ex);
        }
    }

    /**
     * Same as closeTTS, with one more reporting guard around it.
     */
    protected void hideTTSView() {
        try {
            closeTTS();
        } catch (Throwable e) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG,e));
        }
    }

    protected void hideFontAdjusterView() {
        try {

            if (mFontAdjuster != null && !mFontAdjuster.isHidden()) {
                mFontAdjuster.hideView();
                handleFontAdjusterDialogAction(View.GONE);
            }
        } catch (Throwable t) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(t);
            ReaderManager.reportError(ex);
        }
    }

    /**
     * Looks up the fragment at the current page index. Only a PopupPageFragment with a content
     * object gives data; every other case returns null.
     */
    protected TTSData getTTsData() {
        try {
            int pos = mReaderFragment.getCurrentPageIndex();
            Fragment fragment = mReaderFragment.getPagesAdapter().getItem(pos);
            PopupContentObject contentObject;
            if (fragment instanceof PopupPageFragment) {
                contentObject = ((PopupPageFragment) fragment).getPopupContentObject();
                if (contentObject != null) {
                    // Content is parsed once per share-link key. A null parse result is stored
                    // too, but because this test treats a stored null as missing, the content is
                    // parsed again on the next call.
                    if (ttsDataMap.get(BufferedDiskBasedCache.getFilenameForKey(contentObject.getShareLink())) == null) {
                        TTSData data
                                = TTSDataParser.parseTTSContent(contentObject);
                        if (data != null) {
                            try {
                                // Fall back to the page thumbnail when the content has no image
                                if (data.getImage() == null || TextUtils.isEmpty(data.getImage())) {
                                    // The thumbnail is read from the reader fragment's current
                                    // page, not from the fragment found above, and only when that
                                    // page is a PopupPage with a non-empty thumbnail URL.
                                    BaseReaderPage page = mReaderFragment.getCurrentPage();
                                    if (page instanceof PopupPage) {
                                        PopupPage p = (PopupPage) page;
                                        if (p.getThumbnailUrl() != null && !TextUtils.isEmpty(p.getThumbnailUrl())) {
                                            data.setImage(p.getThumbnailUrl());
                                        }
                                    }
                                }
                            } catch (Throwable ex) {
                                ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                                ce.setInternalException(ex);
                                ReaderManager.reportError(ce);
                            }
                        }
                        // Stored even when the thumbnail fallback threw, since the inner catch
                        // only reports the error.
                        ttsDataMap.put(BufferedDiskBasedCache.getFilenameForKey(contentObject.getShareLink()), data);
                    }
                    return ttsDataMap.get(BufferedDiskBasedCache.getFilenameForKey(contentObject.getShareLink()));
                }
            }
        } catch (Throwable th) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(th);
            ReaderManager.reportError(ex);
        }
        return null;
    }

    /**
     * Tells action listeners that the font adjuster panel changed visibility, passing the
     * visibility constant and the edition GUID. If mCurrentEdition is null, the exception is
     * caught and reported, and nothing is sent.
     */
    protected void handleFontAdjusterDialogAction(int visibility){
        try {

            Action dialogChangeAction = new Action(Action.ActionName.FONT_ADJUSTER_VISIBILITY_CHANGED, TAG);
            dialogChangeAction.addParam(Action.ActionParam.VISIBILITY, visibility);
            dialogChangeAction.addParam(Action.ActionParam.EDITION_GUID, mCurrentEdition.getEditionGuid());
            ReaderManagerInstance.getInstance().getActionManager().notify(dialogChangeAction);
        } catch (Throwable th) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(th);
            ReaderManager.reportError(ex);
        }
    }

    /**
     * Same broadcast as the font adjuster one, but for the speech dialog, using
     * TTS_DIALOG_VISIBILITY_CHANGED.
     */
    protected void handleTTSDialogAction(int visibility){
        try {

            Action dialogChangeAction = new Action(Action.ActionName.TTS_DIALOG_VISIBILITY_CHANGED, TAG);
            dialogChangeAction.addParam(Action.ActionParam.VISIBILITY, visibility);
            dialogChangeAction.addParam(Action.ActionParam.EDITION_GUID, mCurrentEdition.getEditionGuid());
            ReaderManagerInstance.getInstance().getActionManager().notify(dialogChangeAction);
        } catch (Throwable th) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(th);
            ReaderManager.reportError(ex);
        }
    }

    /**
     * Sends TTS_TOGGLE_VISIBILITY. The same action name arriving back in handleAction is only
     * logged there before going to the parent.
     */
    protected void handleTTSToggleVisibleAction(int visibility){
        try {

            Action dialogChangeAction = new Action(Action.ActionName.TTS_TOGGLE_VISIBILITY, TAG);
            dialogChangeAction.addParam(Action.ActionParam.VISIBILITY, visibility);
            dialogChangeAction.addParam(Action.ActionParam.EDITION_GUID, mCurrentEdition.getEditionGuid());
            ReaderManagerInstance.getInstance().getActionManager().notify(dialogChangeAction);
        } catch (Throwable th) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(th);
            ReaderManager.reportError(ex);
        }
    }

    @Override
    protected void onDestroy(){
        try {
            if(ttsPlayer != null){
                String ttsId = ttsPlayer.getCurrentId();

                // Stops the player's current item with flag true. onPause uses false for the same
                // call.
                ttsPlayer.stopTTS(ttsId, true);

            }
            releaseAudioFocus();

        } catch (Throwable e) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(e);
            ReaderManager.reportError(ex);
        }
        try {
            handleTTSDialogAction(View.GONE);
            handleFontAdjusterDialogAction(View.GONE);
        } catch (Throwable th) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(th);
            ReaderManager.reportError(ex);
        }


        super.onDestroy();
    }

    @Override
    protected void onPause(){
        try {
            if(ttsPlayer != null) {
                String ttsId = ttsPlayer.getCurrentId();
                ttsPlayer.stopTTS(ttsId, false);
                if (mTextToSpeechView != null) {
                    mTextToSpeechView.resetViews();
                }
            }
        } catch (Throwable e) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(e);
            ReaderManager.reportError(ex);
        }
        super.onPause();
    }

    @Override
    public void togglePlayback(boolean play) {
        try {

            TTSData ttsData = getTTsData();
            if (ttsData != null) {
                if (play) {
                    ttsPlayer.seekTo(ttsData.getPosition());
                    requestAudioFocus(ttsData);
                } else {
                    if (ttsPlayer != null) {
                        ttsPlayer.stopTTS(ttsData.getId(), false);
                    }
                }
                Action action = new Action(Action.ActionName.TTS_TOGGLE_PLAY, TAG);
                action.addParam(Action.ActionParam.FLAG, play);
                action.addParam(Action.ActionParam.EDITION_GUID, mCurrentEdition.getEditionGuid());
                ReaderManagerInstance.getInstance().getActionManager().notify(action);
            }
        } catch (Throwable th) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(th);
            ReaderManager.reportError(ex);
        }
    }

    @Override
    public void onSeekBarChanged(int progress) {
        try {
            TTSData ttsData = getTTsData();
            if (ttsData != null) {
                ttsPlayer.onSeekBarChange(ttsData.getId(), progress);
                Action action = new Action(Action.ActionName.TTS_SEEKBAR_CHANGED, TAG);
                action.addParam(Action.ActionParam.TTS_SEEK_VALUE, progress);
                action.addParam(Action.ActionParam.EDITION_GUID, mCurrentEdition.getEditionGuid());
                ReaderManagerInstance.getInstance().getActionManager().notify(action);

            }
        }catch (Throwable th) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(th);
            ReaderManager.reportError(ex);
        }
    }

    @Override
    public void toggleAudioClick() {
        try {
            IContentManager.IContentListener listener = new IContentManager.IContentListener<IContent>() {
                @Override
                public void failed(ContentException ex) {
                    try {

                        // On failure the saved state has not changed, so a true value here means a
                        // removal failed and false means a save failed. That decides which message
                        // is shown.
                        TTSData ttsData = getTTsData();
                        if(ttsData != null) {
                            boolean isBookMarked = ReaderManagerInstance.getInstance().getTTSManager().isTTSAudioSaved(ttsData.getId());
                            String message = isBookMarked ? getString(R.string.ttsManager_removeAudioFailed) : getString(R.string.ttsManager_saveAudioFailed);
                            PSLanguageTranslations translations = PSLanguageTranslations.getInstance();
                            if(translations != null){
                                // A translated message replaces the string resource only when it
                                // is non-null and non-empty. Otherwise the resource text is kept.
                                message = isBookMarked ? ((translations.textToSpeechAudioRemoveFailed != null && !TextUtils.isEmpty(translations.textToSpeechAudioRemoveFailed)) ? translations.textToSpeechAudioRemoveFailed : message) :
                                        ((translations.textToSpeechAudioSaveFailed != null && !TextUtils.isEmpty(translations.textToSpeechAudioSaveFailed)) ? translations.textToSpeechAudioSaveFailed : message);
                            }
                            PSUtils.displayToast(PopupContainerActivity.this,message);
                        }
                        ContentException error = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                        error.setInternalException(ex);
                        ReaderManager.reportError(error);
                    } catch (Throwable throwable) {
                        ContentException error = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                        error.setInternalException(throwable);
                        ReaderManager.reportError(error);
                    }
                }

                @Override
                public void deliverContent(IContent content) {
                    try {
                        // On success the saved state is read again, so the new state picks the
                        // toast text and whether TTS_SAVED or TTS_REMOVED is sent.
                        TTSData ttsData = getTTsData();
                        if (ttsData != null) {
                            boolean isBookMarked = ReaderManagerInstance.getInstance().getTTSManager().isTTSAudioSaved(ttsData.getId());
                            // The bookmark icon is updated through the thread manager's UI-thread
                            // queue, so the view is changed on the UI thread whichever thread
                            // delivers the result.
                            PSThreadManager.getInstance().submitOnUiThread(() -> {
                                mTextToSpeechView.setBookMarked(isBookMarked);
                            });
                            PSLanguageTranslations translations = PSLanguageTranslations.getInstance();
                            Action.ActionName actionName = isBookMarked ? Action.ActionName.TTS_SAVED :
                                    Action.ActionName.TTS_REMOVED;
                            String message = isBookMarked ?
                                    getString(R.string.ttsManager_savedTTS) : getString(R.string.ttsManager_removedTTS);
                            if (translations != null) {
                                message = isBookMarked ? translations.textToSpeechAudioSaved != null && !TextUtils.isEmpty(translations.textToSpeechAudioSaved) ? translations.textToSpeechAudioSaved : message :
                                        translations.textToSpeechAudioRemoved != null && !TextUtils.isEmpty(translations.textToSpeechAudioRemoved) ? translations.textToSpeechAudioRemoved : message;

                            }
                            PSUtils.displayToast(PopupContainerActivity.this, message);
                            Action action = new Action(actionName, TAG);
                            action.addParam(Action.ActionParam.TTS_DATA, ttsData);
                            action.addParam(Action.ActionParam.EDITION_GUID, mCurrentEdition.getEditionGuid());
                            ReaderManagerInstance.getInstance().getActionManager().notify(action);
                        }
                    } catch (Throwable throwable) {
                        ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                        ex.setInternalException(throwable);
                        ReaderManager.reportError(ex);
                    }
                }
            };
            TTSData ttsData = getTTsData();
            if (ttsData != null) {
                boolean isBookMarked = ReaderManagerInstance.getInstance().getTTSManager().isTTSAudioSaved(ttsData.getId());
                if (!isBookMarked) {
                    ReaderManagerInstance.getInstance().getTTSManager().saveTTSAudio(ttsData, listener);
                } else {
                    ReaderManagerInstance.getInstance().getTTSManager().removeTTSAudio(ttsData.getId(), listener);
                }
            }
        }catch (Throwable th) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(th);
            ReaderManager.reportError(ex);
        }
    }

    /**
     * Asks the TTS manager for all saved speech entries and only logs how many there are, or the
     * failure message.
     */
    public void getAllTTS() {
        try {
            IContentManager.IContentListener listener = new IContentManager.IContentListener<TTSDataList>() {
                @Override
                public void deliverContent(TTSDataList content) {
                    Log.e("Dev", "All saved TTS " + content.getTtsData().size());
                }

                @Override
                public void failed(ContentException ex) {
                    Log.e("Dev", "ex " + " " + ex.getMessage());
                }
            };
            ReaderManagerInstance.getInstance().getTTSManager().getAllSavedTTS(listener);
        }catch (Throwable th) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(th);
            ReaderManager.reportError(ex);
        }
    }

    @Override
    public void onClose() {
        try{
            closeFontAdjuster();
            closeTTS();
        } catch (Throwable e) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG,e));
        }
    }

    /**
     * Stops the player. If the panel is shown, it hides it and announces both speech visibility
     * changes as GONE. It always resets the controls and releases audio focus.
     */
    protected void closeTTS() {
        try{
            if( ttsPlayer != null){
                ttsPlayer.stopTTS();
            }
            // mTextToSpeechView is not null-checked here. If it is null, the rest of this method,
            // including the focus release, is skipped by the catch.
            if(!mTextToSpeechView.isHidden()) {
                mTextToSpeechView.hideView();
                handleTTSDialogAction(View.GONE);
                handleTTSToggleVisibleAction(View.GONE);
            }
            mTextToSpeechView.resetViews();
            releaseAudioFocus();
        } catch (Throwable e) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG,e));
        }
    }

    /**
     * Hides the adjuster and announces GONE only when it exists and is currently shown.
     */
    protected void closeFontAdjuster() {
        try{
            if(mFontAdjuster != null && !mFontAdjuster.isHidden()) {
                mFontAdjuster.hideView();
                handleFontAdjusterDialogAction(View.GONE);
            }
        } catch (Throwable e) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG,e));
        }
    }

    @Override
    public void onParagraphChange(String previousId, int position) {
        try {

            if (ttsDataMap.get(previousId) != null) {
                ttsDataMap.get(previousId).setPosition(position);
            }
            if (mTextToSpeechView != null) {
                mTextToSpeechView.onParagraphChange(position);
            }
        } catch (Throwable th) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(th);
            ReaderManager.reportError(ex);
        }
    }

    @Override
    public void onPageReadComplete(boolean isComplete) {
        try {
            PSThreadManager.getInstance().submitOnUiThread(() -> {
                if (isComplete) {
                    try {
                            if(mTextToSpeechView != null) {
                                mTextToSpeechView.resetViews();
                                if (isComplete) {
                                    Action action = new Action(Action.ActionName.TTS_PLAY_COMPLETES, TAG);
                                    action.addParam(Action.ActionParam.FLAG, true);
                                    action.addParam(Action.ActionParam.EDITION_GUID, mCurrentEdition.getEditionGuid());
                                    ReaderManagerInstance.getInstance().getActionManager().notify(action);
                                }
                        }
                    } catch (Throwable th) {
                        ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                        ex.setInternalException(th);
                        ReaderManager.reportError(ex);
                    }
                }
            });
        } catch (Throwable th) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(th);
            ReaderManager.reportError(ex);
        }
    }

    @Override
    protected String getContentUrl(){
        try {

            int pos = mReaderFragment.getCurrentPageIndex();
            Fragment fragment = mReaderFragment.getPagesAdapter().getItem(pos);
            PopupContentObject contentObject;
            if (fragment instanceof PopupPageFragment) {
                contentObject = ((PopupPageFragment) fragment).getPopupContentObject();
                if (contentObject != null) {
                    return contentObject.getShareLink();
                }
            }
        }catch (Throwable t) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(t);
            ReaderManager.reportError(ex);
        }
        return super.getContentUrl();
    }

    @Override
    protected String getEditionPrefsKey(){
        return "edition_openedarticles";
    }

    @Override
    protected String getRenewEditionFileName() {
        return "renewal_popupcontainerfilename";
    }

    /**
     * Builds a new media and speech focus request each time, without delayed gain. The data plays
     * only when focus is granted at once; a refused request leaves playback stopped, while the
     * caller still sends its play action.
     */
    void requestAudioFocus(TTSData ttsData) {
        try {
            // Focus changes are not acted upon
            audioFocusChangeListener = focusChange -> {
            };
            audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build();
            audioFocusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                    .setAudioAttributes(audioAttributes)
                    .setAcceptsDelayedFocusGain(false)
                    .setFocusGain(AudioManager.AUDIOFOCUS_GAIN)
                    .setOnAudioFocusChangeListener(audioFocusChangeListener)
                    .build();
            int res = audioManager.requestAudioFocus(audioFocusRequest);
            if (res == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                if (ttsPlayer != null) {
                    ttsPlayer.play(ttsData);
                }
            }
        } catch (Throwable t) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(t);
            ReaderManager.reportError(ex);
        }
    }

    /**
     * Abandons focus with the listener from the latest request. Before any request the listener is
     * null, so nothing is released.
     */
    void releaseAudioFocus() {
        try {
            if (audioManager != null && audioFocusChangeListener != null) {
                audioManager.abandonAudioFocus(audioFocusChangeListener);
            }
        } catch (Throwable t) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(t);
            ReaderManager.reportError(ex);
        }
    }
}
