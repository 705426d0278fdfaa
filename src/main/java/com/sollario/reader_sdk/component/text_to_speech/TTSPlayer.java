/*
 * Reads queued text items aloud, one paragraph at a time. The Android TextToSpeech engine renders
 * each paragraph of the current item into a WAV file in the app cache, and a single MediaPlayer
 * plays it. Items are stored in a map keyed by id, and a separate list holds the queue order.
 * Playback runs as a chain of callbacks: mediaControl picks the file for the current id and
 * paragraph index, synthesize writes it if it is absent, the engine's onDone calls playFile, the
 * prepared player starts, and its completion calls onTTSDone to move to the next index. Nothing
 * plays until onInit reports success, and caught failures go to ReaderManager.reportError.
 */
package com.sollario.reader_sdk.component.text_to_speech;

import android.content.Context;
import android.media.MediaPlayer;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.TextUtils;
import android.util.Log;

import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.component.audio.IAudioInterface;
import com.sollario.reader_sdk.component.audio.IAudioItem;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.util.PSUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class TTSPlayer implements TextToSpeech.OnInitListener,IAudioInterface {
    protected static final String TAG = "PS_CustomTTSTalker";

    protected TextToSpeech mTextToSpeech;
    /**
     * Items by id. addItem replaces any entry with the same id, so each id maps to exactly one
     * TTSData.
     */
    protected HashMap<String, TTSData> mTTSArchive;
    /**
     * Queue order of ids, which addItem keeps free of duplicates. getItemAt, skip and getQueue
     * read positions from this list.
     */
    protected ArrayList<String> mTTSOrder;
    protected String mAudioDir;
    /**
     * Set only by onInit. While it is false, speakTTS shows a toast, and stopTTS, mediaControl and
     * onTTSDone do nothing.
     */
    protected boolean mTTSOk = false;

    protected boolean mIsPlaying = false;
    /**
     * Zero-based paragraph index within the current item. It selects the text to synthesize and
     * forms part of the cache file name.
     */
    protected int mPlayValue = 0;
    protected String mCurrentId = "";
    /**
     * Absolute path of the WAV last chosen by mediaControl. Comparing against it decides between
     * resuming the player and loading a file.
     */
    protected String mCurrentMediaFile;
    protected MediaPlayer mMediaPlayer;
    /**
     * Set by stopTTS after MediaPlayer.stop. A stopped player must be prepared again, so
     * mediaControl then reloads the file instead of calling start.
     */
    protected boolean wasStopped = false;
    protected TTSPlayerCallback ttsPlayerCallback;

    /**
     * onParagraphChange fires when onTTSDone moves to the next paragraph or a seek happens.
     * onPageReadComplete fires when the last paragraph of an item finishes.
     */
    public interface TTSPlayerCallback {
        void onParagraphChange(String id, int paragraphIndex);
        void onPageReadComplete(boolean isComplete);
    }

    public TTSPlayer(final Context context) {
        try {
            mTextToSpeech = new TextToSpeech(context, this);
            mTextToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                @Override
                public void onStart(String utteranceId) {
                    if(PSUtils.isDebug()){
                        Log.d(TAG, "TTS onStart: " + utteranceId);
                    }
                }

                @Override
                public void onDone(String utteranceId) {
                    // Fires once synthesizeToFile has finished writing, so the new WAV at
                    // mCurrentMediaFile is loaded and played.
                    playFile();
                }

                @Override
                public void onError(String utteranceId) {
                    if(PSUtils.isDebug()){
                        Log.e(TAG, "TTS onError: " + utteranceId);
                    }
                    mIsPlaying = false;
                    if (mCurrentMediaFile != null) {
                        // Drop the unfinished audio file, so the next play synthesizes it again
                        new File(mCurrentMediaFile).delete();
                        mCurrentMediaFile = null;
                    }
                }

                @Override
                public void onStop (String utteranceId, boolean interrupted){
                    if(PSUtils.isDebug()){
                        Log.e(TAG, "TTS onStop: " + utteranceId + " & interrupted: " + interrupted);
                    }
                }
            });

            setLocale();

            // Cached WAVs are named <id>_<paragraph>.wav in this folder. mkdirs creates the folder
            // when it is missing, which createNewFile in synthesize needs.
            mAudioDir = context.getApplicationContext().getCacheDir() + "/audio/";
            new File(mAudioDir).mkdirs();

            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // prepareAsync in playFile returns before the file is ready, so playback
                    // starts here instead.
                    mMediaPlayer.start();
                }
            });

            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // Each finished paragraph advances through onTTSDone, using whatever id is
                    // current when playback completes.
                    onTTSDone(mCurrentId);
                }
            });

            mTTSArchive = new HashMap<>();
            mTTSOrder = new ArrayList<>();
        }catch (Throwable t){
            ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            e.setInternalException(t);
            ReaderManager.reportError(e);
        }
    }

    @Override
    public void addItem(int index, IAudioItem item) {
        try {
            // Items of any other type are ignored without error.
            if (item instanceof TTSData) {
                TTSData data = (TTSData) item;
                final String id = data.getId();

                // An item whose id is the current one is left untouched, both in the map and in
                // the queue.
                if(!id.equals(mCurrentId)) {
                    mTTSArchive.put(id, data);

                    // Removing before inserting moves a re-added id instead of duplicating it.
                    // With order [a, b, c], addItem(0, c) first gives [a, b] and then [c, a, b].
                    // An index past the end of the shortened list throws, and the catch reports
                    // it.
                    int existingIndex = mTTSOrder.indexOf(id);
                    if (existingIndex > -1) {
                        mTTSOrder.remove(existingIndex);
                    }

                    if(index > -1){
                        mTTSOrder.add(index, id);
                    }else {
                        mTTSOrder.add(id);
                    }
                }
            }
        }catch (Throwable t){
            ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            e.setInternalException(t);
            ReaderManager.reportError(e);
        }
    }

    @Override
    public long getCurrentDuration() {
        long duration = -1;

        TTSData data = mTTSArchive.get(mCurrentId);

        if(data != null){
            // Duration is counted in paragraphs, not time. It is -1 when no current item is
            // stored.
            duration = data.paragraphs.size();
        }

        return duration;
    }

    @Override
    public long getCurrentPosition() {
        long position = 0;

        TTSData data = mTTSArchive.get(mCurrentId);

        if(data != null){
            // Reported one-based from the item's playIndex, and 0 when there is no current item.
            // For 5 paragraphs at playIndex 2, the timer reads 3 / 5.
            position = data.playIndex +1;
        }

        return position;
    }

    @Override
    public IAudioItem getCurrentItem() {
        return mTTSArchive.get(mCurrentId);
    }

    @Override
    public IAudioItem findItem(String id) {
        return mTTSArchive.get(id);
    }

    @Override
    public IAudioItem getItemAt(int index) {
        if(index > -1 && index < mTTSOrder.size()){
            return mTTSArchive.get(mTTSOrder.get(index));
        }

        return null;
    }

    @Override
    public int getItemCount() {
        // Counts the map. addItem, removeItem and reset change the map and the queue together, so
        // this equals the queue length.
        return mTTSArchive.size();
    }

    @Override
    public boolean isPlaying() {
        return mIsPlaying;
    }

    /**
     * Starts the item right away. The item must already be stored, because speakTTS looks it up by
     * id.
     */
    public void play(IAudioItem item) {
        play(item,true);
    }

    @Override
    public void play(IAudioItem item, boolean skipToSegment) {
        if (item != null) {
            // With skipToSegment false, the item is only appended to the queue (or moved to its
            // end), and nothing plays.
            if(skipToSegment){
                speakTTS(item.getId());
            }else{
                addItem(-1,item);
            }
        }
    }

    @Override
    public void play() {
        speakTTS(mCurrentId);
    }

    @Override
    public void pause() {
        // Pauses rather than stops. The player keeps its prepared file, so a later play() resumes
        // through mediaControl.
        stopTTS(mCurrentId,false);
    }

    @Override
    public void stop() {
        // Stops both the engine and the player. Because wasStopped is set, the next play of the
        // same paragraph reloads the file from the start.
        stopTTS();
    }

    @Override
    public IAudioItem skip(int direction) {
        // Returns the queue entry at position direction when 0 < direction < size, otherwise the
        // first entry. With three queued items, skip(2) gives the third item and skip(5) or
        // skip(-1) gives the first. It stops playback but neither changes mCurrentId nor starts
        // the returned item.
        IAudioItem skipped = null;
        if(!mTTSOrder.isEmpty()) {
            skipped = mTTSArchive.get(mTTSOrder.get(0));
            if(direction < mTTSOrder.size() && direction > 0) {
                skipped = mTTSArchive.get(mTTSOrder.get(direction));
            }

            if (skipped != null) {
                stop();
            }
        }
        return skipped;
    }

    @Override
    public void removeItem(IAudioItem item) {
        if(item != null) {
            String id = item.getId();

            // Once the current id is cleared, later mediaControl calls for this id match nothing.
            if (id.equals(mCurrentId)) {
                mCurrentId = null;
                mPlayValue = 0;
            }

            mTTSArchive.remove(id);
            // id is a String, so this removes by value rather than by position.
            mTTSOrder.remove(id);
        }
    }

    @Override
    public ArrayList<IAudioItem> getQueue() {
        ArrayList<IAudioItem> items = new ArrayList<IAudioItem>();

        for(String itemId : mTTSOrder){
            items.add(mTTSArchive.get(itemId));
        }

        return items;
    }

    @Override
    public String formattedTimer() {
        return formattedPosition() + " / " + formattedDuration();
    }

    @Override
    public String formattedPosition() {
        // toIntExact throws ArithmeticException if the position does not fit in an int.
        return String.valueOf(Math.toIntExact(getCurrentPosition()));
    }

    @Override
    public String formattedDuration() {
        return String.valueOf(getCurrentDuration());
    }

    @Override
    public void seekTo(long pos) {
        // The position is a paragraph index. onSeekBarChange stores it again and applies it to
        // playback.
        mPlayValue = Math.toIntExact(pos);
        onSeekBarChange(mCurrentId, mPlayValue);
    }

    @Override
    public void reset() {
        // Only the in-memory queue and current selection are cleared; cached WAV files stay on
        // disk.
        mCurrentId = null;
        mCurrentMediaFile = null;
        mTTSArchive.clear();
        mTTSOrder.clear();
    }

    public void setTtsPlayerCallback(TTSPlayerCallback callback){
        this.ttsPlayerCallback = callback;
    }

    @Override
    public void onInit(int status) {
        // Only SUCCESS enables playback. Until this callback runs, speakTTS shows the
        // not-initiated toast.
        boolean ok = status == TextToSpeech.SUCCESS;

        try {
            mTTSOk = ok;
        } catch (Throwable t) {
            ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            e.setInternalException(t);
            ReaderManager.reportError(e);
        }
    }

    public void speakTTS(String objectId) {
        try {
            if (mTTSOk) {
                // isNewTrack is true when objectId is already the current item.
                boolean isNewTrack = objectId.equals(mCurrentId);
                if (!isNewTrack) {
                    // A different id restarts from its first paragraph. The same id keeps its
                    // paragraph index, so play() after pause continues where it stopped.
                    mPlayValue = 0;
                }

                // Requesting the item that is already sounding pauses it, so calling speakTTS
                // again toggles playback for the current item.
                if (isNewTrack && mMediaPlayer.isPlaying()) {
                    mIsPlaying = false;
                    mediaControl(objectId, false);
                } else {
                    // mCurrentId must be set before calling mediaControl, which ignores any id
                    // other than the current one.
                    mCurrentId = objectId;
                    mIsPlaying = true;

                    TTSData readingObject = mTTSArchive.get(objectId);
                    List<String> paragraphs = readingObject.paragraphs;
                    if (paragraphs != null) {
                        mediaControl(objectId, true);
                    } else {
                        mediaControl(objectId, true);
                    }
                }
            } else {
                Context context = ReaderManagerInstance.getInstance().getApplicationContext();
                PSUtils.displayToast(context, context.getResources().getString(R.string.popup_tts_notinitiated));
            }
        } catch (Throwable t) {
            ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            e.setInternalException(t);
            ReaderManager.reportError(e);
        }
    }

    public void stopTTS(String id, boolean kill) {
        try {
            if (mTTSOk) {
                // Only a sounding player is paused; a paused or stopped player is left as it is.
                if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                    mIsPlaying = false;
                    mediaControl(id, false);
                }

                // kill additionally clears the queue and shuts down the engine.
                if (kill) {
                    reset();
                    mTextToSpeech.shutdown();
                }
            }
        } catch (Throwable t) {
            ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            e.setInternalException(t);
            ReaderManager.reportError(e);
        }
    }

    public void stopTTS() {
        try {
            if (mTextToSpeech != null) {
                // Cancels any synthesis in progress as well as the playback below.
                mTextToSpeech.stop();
            }

            if (mMediaPlayer != null) {
                mMediaPlayer.stop();
                wasStopped = true;
            }

            mIsPlaying = false;
        } catch (Throwable t) {
            ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            e.setInternalException(t);
            ReaderManager.reportError(e);
        }
    }

    /**
     * playStatus true plays the current paragraph of objectId, and false pauses the player. Calls
     * for any id other than mCurrentId are ignored.
     */
    protected void mediaControl(String objectId, boolean playStatus) {
        try {
            if (mTTSOk && objectId.equals(mCurrentId)) {
                if (playStatus) {
                    // For id p7 at paragraph 2 the file is p7_2.wav in the audio folder, so each
                    // paragraph is cached separately and reused on later plays.
                    File media = new File(mAudioDir, objectId + "_" + mPlayValue + ".wav");
                    String path = media.getAbsoluteFile().toString();

                    // A different path means a new paragraph. A cached file plays at once;
                    // otherwise it is synthesized and then played from the engine's onDone.
                    if (!path.equalsIgnoreCase(mCurrentMediaFile)) {
                        mCurrentMediaFile = path;

                        if (media.exists()) {
                            playFile();
                        } else {
                            synthesize(objectId, media);
                        }
                    } else if (!wasStopped) {
                        // Same file after a pause: the player is still prepared, so start resumes
                        // it.
                        mMediaPlayer.start();
                    } else {
                        // Same file after a stop: the player must be prepared again, so the flag
                        // is cleared and the file reloaded.
                        wasStopped = false;

                        playFile();
                    }
                } else {
                    mMediaPlayer.pause();
                }
            }
        } catch (Throwable t) {
            ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            e.setInternalException(t);
            ReaderManager.reportError(e);
        }
    }

    protected void synthesize(final String objectId, final File media) {
        try {
            // Creates the empty target file first. mPlayValue chooses the paragraph, and an index
            // past the end throws and is reported by the catch. The object id becomes the
            // utterance id that the progress listener receives.
            media.createNewFile();

            TTSData object = mTTSArchive.get(objectId);
            String paragraph = object.paragraphs.get(mPlayValue);

            mTextToSpeech.synthesizeToFile(paragraph, null, media, objectId);
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    protected void playFile() {
        try {
            // reset returns the player to its idle state, so a new data source can be set whatever
            // state the player was in.
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(mCurrentMediaFile);
            mMediaPlayer.prepareAsync();
        } catch (IOException e) {
            // The audio file could not be loaded, so delete it and synthesize it again.
            File file = new File(mCurrentMediaFile);
            if(file.exists()){
                file.delete();
            }

            synthesize(mCurrentId, file);
        } catch (Throwable t) {
            ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            e.setInternalException(t);
            ReaderManager.reportError(e);
        }
    }

    protected void onTTSDone(String key) {
        try {
            if (mTTSOk) {
                if(PSUtils.isDebug()){
                    Log.d(TAG, "TTS onDone: " + key);
                }

                // With 3 paragraphs, finishing index 0 moves to 1 and plays it. Finishing index 2
                // makes the index 3, which is not below 3, so the item ends.
                boolean advanceQueue = false;
                boolean advanceSegment = false;
                // When playback was paused or stopped, the index stays as it is and nothing
                // further happens.
                if (mIsPlaying) {
                    mPlayValue++;

                    if (mTTSArchive != null && mTTSArchive.size() > 0) {
                        TTSData readingObject = mTTSArchive.get(key);
                        if (readingObject != null) {
                            List<String> paragraphs = readingObject.paragraphs;
                            if(paragraphs != null && !paragraphs.isEmpty()) {
                                if(mPlayValue < paragraphs.size()) {
                                    advanceSegment = true;
                                }else {
                                    advanceQueue = true;
                                }
                            }
                        }
                    }
                }

                if(advanceSegment){
                    if(this.ttsPlayerCallback != null) {
                        ttsPlayerCallback.onParagraphChange(key, mPlayValue);
                    }
                    // mediaControl sees a new path for the next index, so it plays the cached file
                    // or synthesizes it.
                    mediaControl(key, true);
                }else if(advanceQueue){
                    // Ending an item resets the index to 0 and clears the playing flag; no other
                    // item is started here.
                    mPlayValue = 0;
                    mIsPlaying = false;

                    if(this.ttsPlayerCallback != null) {
                        ttsPlayerCallback.onPageReadComplete(true);
                    }
                }
            }
        } catch (Throwable t) {
            ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            e.setInternalException(t);
            ReaderManager.reportError(e);
        }
    }

    protected boolean isValidString(String string) {
        try{
            if (TextUtils.isEmpty(string)) {
                return false;
            }

            string = string.replaceAll("\\s+", "");
            if (TextUtils.isEmpty(string) || string.length() == 1) {
                return false;
            }

            char[] charArray = string.toCharArray();

            int count = 0;
            int length = string.length();
            for (int c = 0; c < length; c++) {
                if (Character.isWhitespace(charArray[c])) {
                    count++;
                }
            }

            return count != length;
        }catch(Throwable t){
            ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            e.setInternalException(t);
            ReaderManager.reportError(e);
        }

        return true;
    }

    public void onSeekBarChange(String id, int progress) {
        try {
            mPlayValue = progress;
            // When playing, the paragraph at the new index starts, because its path differs from
            // the current file. When not playing, the player is only paused.
            mediaControl(id,mIsPlaying);
            if(this.ttsPlayerCallback != null) {
                ttsPlayerCallback.onParagraphChange(id, mPlayValue);
            }
        } catch (Throwable t) {
            ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            e.setInternalException(t);
            ReaderManager.reportError(e);
        }
    }

    public String getCurrentId() {
        return mCurrentId;
    }

    /**
     * The language falls back in order: the ttsLocale from reader settings, then the device
     * default, then English. An empty or missing setting goes straight to the device default.
     */
    protected void setLocale(){
        try {
            if (mTextToSpeech != null && ReaderManagerInstance.getInstance() != null) {
                String localeString = ReaderManagerInstance.getInstance().getConfigManager().getReader().getSettings().ttsLocale;

                if(localeString != null && !TextUtils.isEmpty(localeString)) {
                    // A tag such as fr-CA gives Locale fr_CA.
                    Locale locale = Locale.forLanguageTag(localeString);
                    if(locale != null) {
                        int result = mTextToSpeech.setLanguage(locale);

                        // Missing voice data and unsupported languages both count as failure; any
                        // other result is accepted.
                        if (result == TextToSpeech.LANG_MISSING_DATA
                                || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                            Log.e("TTS", "Text To Speech language not available for " + localeString);
                            result = mTextToSpeech.setLanguage(Locale.getDefault());
                            if (result == TextToSpeech.LANG_MISSING_DATA
                                    || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                                Log.e("TTS", "Text To Speech language not available user's default: " + Locale.getDefault());
                                mTextToSpeech.setLanguage(Locale.ENGLISH);
                            }
                        }
                    }else{
                        int result = mTextToSpeech.setLanguage(Locale.getDefault());

                        if (result == TextToSpeech.LANG_MISSING_DATA
                                || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                            Log.e("TTS", "Text To Speech language not available user's default: " + Locale.getDefault());
                            mTextToSpeech.setLanguage(Locale.ENGLISH);
                        }
                    }
                }else{
                    int result = mTextToSpeech.setLanguage(Locale.getDefault());

                    if (result == TextToSpeech.LANG_MISSING_DATA
                            || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.e("TTS", "Text To Speech language not available user's default: " + Locale.getDefault());
                        mTextToSpeech.setLanguage(Locale.ENGLISH);
                    }
                }
            }
        } catch (Throwable t) {
            ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            e.setInternalException(t);
            ReaderManager.reportError(e);
        }
    }

}
