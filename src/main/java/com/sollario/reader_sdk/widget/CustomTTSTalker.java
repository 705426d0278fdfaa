/*
 * Reads a block of text aloud one sentence at a time through the Android TextToSpeech engine, with
 * each block identified by an id the caller supplies. speakTTS works as a play/pause toggle. On
 * first play it splits the text into sentences and caches them per id, then hands the sentence at
 * the shared index to actionTTS. The engine's onDone callback runs onTTSDone, which advances the
 * index and speaks the next sentence until the list runs out. actionTTS also posts a
 * TTS_ICONCHANGE action with the new play state, and any Throwable goes to
 * ReaderManager.reportError.
 */
package com.sollario.reader_sdk.widget;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.TextUtils;
import android.util.Log;

import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.util.PSUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class CustomTTSTalker implements TextToSpeech.OnInitListener {
    private static final String TAG = "PS_CustomTTSTalker";

    /**
     * Set only by onInit. While it is false, speakTTS shows a toast and the other methods do
     * nothing, so calls made before the engine finishes initialising are dropped.
     */
    private boolean mTTSOk = false;
    /**
     * onTTSDone only moves to the next sentence while this is true. Clearing it before stopping
     * the engine means a late onDone cannot restart playback.
     */
    private boolean mIsPlaying = false;
    /**
     * Index of the next sentence in the current id's cached list. A pause through speakTTS keeps
     * it, so the next play restarts the interrupted sentence; stopTTS and a change of id reset it
     * to 0.
     */
    private int mPlayValue = 0;
    /**
     * The id most recently passed to speakTTS. actionTTS ignores every other id, so callbacks for
     * an earlier block can neither speak nor stop.
     */
    private String mCurrentId = "";
    /**
     * Sentence lists keyed by id, built on the first play and reused after that, so new text
     * passed later for the same id is ignored.
     */
    private HashMap<String,ArrayList<String>> mTTSArchive;
    private TextToSpeech mTextToSpeech;

    public CustomTTSTalker(Context context) {
        try {
            // Passing this as the init listener means onInit arrives later, and mTTSOk stays false
            // until it does.
            mTextToSpeech = new TextToSpeech(context, this);//Listener

            // speak uses the block id as the utterance id, so onDone receives the key that
            // onTTSDone looks up in the archive.
            mTextToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                @Override
                public void onStart(String utteranceId) {
                    if (PSUtils.isDebug())
                    Log.d(TAG, "TTS onStart: " + utteranceId);
                }

                @Override
                public void onDone(String utteranceId) {
                   try {
                       onTTSDone(utteranceId);
                   } catch (Throwable t) {
                       ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                       ce.setInternalException(t);
                       ReaderManager.reportError(ce);
                   }
                }

                @Override
                public void onError(String utteranceId) {
                    if (PSUtils.isDebug())
                    Log.e(TAG, "TTS onError: " + utteranceId);
                }

                @Override
                public void onStop(String utteranceId, boolean interrupted) {
                    if (PSUtils.isDebug())
                    Log.e(TAG, "TTS onStop: " + utteranceId + " & interrupted: " + interrupted);
                }
            });

            mTTSArchive = new HashMap<String, ArrayList<String>>();

        } catch (Throwable t) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
    }

    @Override
    public void onInit(int status) {
        try {
            if (status == TextToSpeech.SUCCESS) {
                mTTSOk = true;
            } else {
                mTTSOk = false;
            }
        } catch (Throwable t) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
    }

    public void speakTTS(String verticalGuid, String tempSpeakableString) {
        try {
            if(mTTSOk) {
                // A new id starts from its first sentence, while the same id keeps its index so
                // playback resumes where it paused.
                if(!verticalGuid.equals(mCurrentId)) {
                    mPlayValue = 0;
                }
                mCurrentId = verticalGuid;

                // Toggle: a call while the engine is speaking pauses instead of queuing, even when
                // the id has changed, and the icon-change action then carries the new id.
                if(mTextToSpeech.isSpeaking()) {
                    mIsPlaying = false;
                    actionTTS(verticalGuid, false);
                }else {
                    mIsPlaying = true;
                    // A cached list means this id was played before, so it resumes at mPlayValue
                    // without splitting the text again.
                    ArrayList<String> temp = mTTSArchive.get(verticalGuid);
                    if(temp != null) {
                        actionTTS(verticalGuid, true);
                    }else {
                        temp = new ArrayList<String>();

                        mPlayValue = 0;
                        // Example: "Hello world. A. Next one." splits and trims to "Hello world",
                        // "A" and "Next one". isValidString drops "A" because it is one character,
                        // which leaves "Hello world." and "Next one.".
                        String[] splittedSentence = tempSpeakableString.split("\\.");
                        for(String sentence : splittedSentence){
                            sentence = sentence.trim();
                            if(isValidString(sentence)){
                                temp.add(sentence+".");
                            }
                        }

                        mTTSArchive.put(verticalGuid, temp);

                        actionTTS(verticalGuid, true);
                    }
                }
            }else {
                // The engine is still initialising or failed to start, so the user gets a toast
                // instead of speech.
                Context context = ReaderManagerInstance.getInstance().getApplicationContext();
                PSUtils.displayToast(context, context.getResources().getString(R.string.popup_tts_notinitiated));
            }
        } catch (Throwable t) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
    }

    /**
     * Stops any speech and rewinds to the first sentence. With killAllResource it also drops the
     * sentence cache and shuts the engine down.
     */
    public void stopTTS(String verticalGuid, boolean killAllResource) {
        try {
            if(mTTSOk) {
                if(mTextToSpeech.isSpeaking()) {
                    mIsPlaying = false;
                    actionTTS(verticalGuid, false);
                }

                mPlayValue = 0;

                if(killAllResource) {
                    // onTTSDone checks the archive for null before using it.
                    mTTSArchive = null;
                    mTextToSpeech.shutdown();
                }
            }
        } catch (Throwable t) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
    }

    /**
     * Speaks or stops for the given id, then notifies listeners with TTS_ICONCHANGE, passing
     * isSpeak and the id as POPUP_ID. Before speaking, callers must set mCurrentId, store a list
     * for the id and leave mPlayValue inside that list.
     */
    private void actionTTS(String verticalGuid, boolean isSpeak){
        try {
            if (mTTSOk) {
                if (verticalGuid.equals(mCurrentId)) {
                    if(isSpeak) {
                        ArrayList<String> temp = mTTSArchive.get(verticalGuid);
                        String newText = temp.get(mPlayValue);
                        mTextToSpeech.setLanguage(Locale.ENGLISH);
                        // QUEUE_FLUSH drops anything still queued, so only one sentence is pending
                        // at a time; onTTSDone queues the next one.
                        mTextToSpeech.speak(newText, TextToSpeech.QUEUE_FLUSH, null, verticalGuid);
                    }else {
                        mTextToSpeech.stop();
                    }

                    Action action = new Action(Action.ActionName.TTS_ICONCHANGE, TAG);
                    action.addParam(Action.ActionParam.TTS_BOOLEAN, isSpeak);
                    action.addParam(Action.ActionParam.POPUP_ID, verticalGuid);
                    ReaderManagerInstance.getInstance().getActionManager().notify(action);
                }
            }
        } catch (Throwable t) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
    }

    /**
     * Runs from the engine's onDone with the id of the finished utterance, and advances only while
     * playing. With three sentences, finishing index 0 speaks index 1, and finishing index 1
     * speaks index 2. Finishing index 2 sets mPlayValue to 3, which equals the list size, so
     * playback ends and the index returns to 0.
     */
    private void onTTSDone(String verticalGuid) {
        try {
            if (mTTSOk) {
                if (PSUtils.isDebug())
                    Log.d(TAG, "TTS onDone: " + verticalGuid);
                boolean callEventOnSuccess = false;
                boolean callEventOnCompletion = false;

                if (mIsPlaying) {
                    mPlayValue++;
                    if (mTTSArchive != null && mTTSArchive.size() > 0) {
                        ArrayList<String> temp = mTTSArchive.get(verticalGuid);
                        if (temp != null && temp.size() > 0) {
                            if (mPlayValue < temp.size()) {
                                callEventOnSuccess = true;
                            } else {
                                callEventOnCompletion = true;
                            }
                        }
                    }
                }

                if (callEventOnSuccess) {
                    actionTTS(verticalGuid, true);
                } else if (callEventOnCompletion) {
                    mPlayValue = 0;
                    mIsPlaying = false;
                }
            }
        } catch (Throwable t) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
    }

    /**
     * Rejects null, empty, and any fragment that is a single character once all whitespace is
     * removed, such as "x" or " x ". If the check itself throws, the fragment is kept.
     */
    private boolean isValidString(String tempString) {
        try {
            if (TextUtils.isEmpty(tempString)) {
                return false;
            }

            tempString = tempString.replaceAll("\\s+", "");
            if (TextUtils.isEmpty(tempString) || tempString.length() == 1) {
                return false;
            }

            char[] chars = tempString.toCharArray();
            int length = tempString.length();
            int count = 0;
            for (int i = 0; i < length; i++) {
                char aChar = chars[i];
                if (Character.isWhitespace(aChar)) {
                    count++;
                }
            }

            if (count == length) {
                return false;
            }
        } catch (Throwable t) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
            return true;
        }

        return true;
    }

    public String getCurrentId() {
        return mCurrentId;
    }
}
