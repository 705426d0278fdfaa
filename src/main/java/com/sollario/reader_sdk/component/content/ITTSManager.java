/*
 * Saves, removes and lists text-to-speech audio and reports through IContentManager content
 * listeners; isTTSAudioSaved checks by id, and getAllSavedTTS both returns a list and takes a
 * listener for a TTSDataList.
 */
package com.sollario.reader_sdk.component.content;

import com.sollario.reader_sdk.component.object.content.IContent;
import com.sollario.reader_sdk.component.text_to_speech.TTSData;
import com.sollario.reader_sdk.component.text_to_speech.TTSDataList;

import java.util.List;

public interface ITTSManager {
    void saveTTSAudio(TTSData ttsData, IContentManager.IContentListener<IContent> contentListener);

    void removeTTSAudio(String ttsGuid, IContentManager.IContentListener<IContent> contentListener);

    boolean isTTSAudioSaved(String ttsId);

    List<TTSData> getAllSavedTTS(IContentManager.IContentListener<TTSDataList> contentListener);
}
