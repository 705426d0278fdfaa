/*
 * Stores text-to-speech data as JSON files, one per item, in a TTSAudio folder under the app's
 * files directory, and lists or deletes them. Saving, removing and listing are submitted as named
 * tasks to PSThreadManager and answer through the given listener, deliverContent on success or
 * failed on error, while the existence check runs at once and returns its answer. All methods
 * share the one fileDir set in the constructor, and each file is named by the item's id, so the id
 * used to save is the key for checking and removing. Errors are wrapped in a ContentException and
 * passed to ReaderManager.reportError instead of being thrown.
 */
package com.sollario.reader_sdk.component.content;

import com.google.gson.Gson;
import com.sollario.reader_sdk.IReaderManager;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.IContent;
import com.sollario.reader_sdk.component.text_to_speech.TTSData;
import com.sollario.reader_sdk.component.text_to_speech.TTSDataList;
import com.sollario.reader_sdk.component.threading.PSThreadManager;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

public class PSTTSManager extends BaseManager implements ITTSManager {


    /*--------------------------------------------------------------------------------------------*/
    /* Attributes                                                                                 */
    /*--------------------------------------------------------------------------------------------*/
    private static final String TAG = "PS_PSTTSManager";

    /**
     * Folder holding one JSON file per saved item; set once in the constructor and read by every
     * method below.
     */
    private String fileDir = null;

    /**
     * Simple Constructor
     *
     * @param readerManager
     */
    public PSTTSManager(final IReaderManager readerManager) {
        super(readerManager);

        // mApplication comes from BaseManager; the result is the app's private files directory
        // followed by /TTSAudio.
        fileDir = mApplication.getFilesDir() + "/TTSAudio";
    }


    /*--------------------------------------------------------------------------------------------*/
    /* Public Methods                                                                         */
    /*--------------------------------------------------------------------------------------------*/

    /**
     * This method will permanently save TTS to file
     *
     * @param ttsData {@link TTSData} TTSData to be saved
     * @param contentListener {@link IContentManager.IContentListener<IContent>} Listener that fires on completion
     */
    public void saveTTSAudio(TTSData ttsData, final IContentManager.IContentListener<IContent> contentListener)
    {
        try
        {
            // The work runs as a submitted task, so this method returns before the file is
            // written; callers learn the outcome only from the listener.
            PSThreadManager.getInstance().submit(() -> {
                try {
                    // The whole TTSData object is serialized, and getAllSavedTTS parses each file
                    // back with the same TTSData type, so both sides must agree on its fields.
                    String ttsJson = new Gson().toJson(ttsData);
                    if(fileDir != null)
                    {
                        File f = new File(fileDir);
                        // Creates TTSAudio and any missing parents on first save; if the folder
                        // cannot be made, the FileWriter below throws and the catch reports
                        // failure.
                        f.mkdirs();
                        String ttsPath = f.getPath();
                        // The file name is the item id, the same key isTTSAudioSaved and
                        // removeTTSAudio look up.
                        File ttsFile = new File(ttsPath, ttsData.getId());
                        if (!ttsFile.exists()) {
                            ttsFile.createNewFile();
                        }
                        // FileWriter without the append flag truncates, so saving the same id
                        // again replaces the earlier JSON rather than adding to it.
                        Writer output = new BufferedWriter(new FileWriter(ttsFile));
                        output.write(ttsJson);
                        output.close();

                        if(contentListener != null)
                        {
                            // Success carries no payload, so null is delivered.
                            contentListener.deliverContent(null);
                        }
                    }

                } catch (Throwable t)
                {
                    // Any failure in the task, including a serialization error, is reported with
                    // its cause and then passed to the listener with the FILE_NOT_FOUND reason.
                    ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                    e.setInternalException(t);
                    ReaderManager.reportError(e);
                    if (contentListener != null) {
                        contentListener.failed(new ContentException(ContentException.Reason.FILE_NOT_FOUND, TAG));
                    }
                }
            }, "saveTTSAudio");
        }
        catch(Throwable t)
        {
            // Only a failure while submitting the task reaches here; it is reported to
            // ReaderManager only.
            ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            e.setInternalException(t);
            ReaderManager.reportError(e);
        }
    }

    /**
     * This method will remove a saved TTS file
     *
     * @param ttsGuid {@link String} String guid for TTS file to be removed
     * @param contentListener {@link IContentManager.IContentListener<IContent>} Listener that fires on completion
     */
    public void removeTTSAudio(String ttsGuid, final IContentManager.IContentListener<IContent> contentListener)
    {
        try
        {
            PSThreadManager.getInstance().submit(() -> {
                try {

                    if(fileDir != null)
                    {
                        File ttsFile = new File(fileDir, ttsGuid);
                        // delete returns false when no file with that id exists or it cannot be
                        // removed, so removing an unsaved id ends in a FILE_NOT_FOUND failure
                        // rather than success.
                        boolean deleted = ttsFile.delete();
                        if(contentListener != null)
                        {
                            if(deleted)
                            {
                                contentListener.deliverContent(null);
                            }
                            else
                            {
                                contentListener.failed(new ContentException(ContentException.Reason.FILE_NOT_FOUND, TAG));
                            }
                        }
                    }

                } catch (Throwable t)
                {
                    ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                    e.setInternalException(t);
                    ReaderManager.reportError(e);
                    if (contentListener != null) {
                        contentListener.failed(new ContentException(ContentException.Reason.FILE_NOT_FOUND, TAG));
                    }
                }
            }, "removeTTSAudio");
        }
        catch(Throwable t)
        {
            // Here a failure to submit the task is reported and also passed to the listener, so
            // the caller hears back even when the task never runs.
            ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            e.setInternalException(t);
            ReaderManager.reportError(e);
            if (contentListener != null) {
                contentListener.failed(new ContentException(ContentException.Reason.FILE_NOT_FOUND, TAG));
            }
        }
    }

    /**
     * This method will check if TTS file already exists in saved storage
     *
     * @param ttsId {@link String} String id of TTS to be checked
     *
     * @return boolean Whether or not tts has already been saved (true if yes, false otherwise)
     */
    @Override
    public boolean isTTSAudioSaved(String ttsId)
    {
        try
        {
            // Runs on the caller's thread with no task; true only when a file named ttsId is
            // present, without reading its contents, and any exception gives false.
            if(fileDir != null)
            {
                File ttsFile = new File(fileDir, ttsId);
                return ttsFile.exists();
            }
        }
        catch(Throwable t)
        {
            ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            e.setInternalException(t);
            ReaderManager.reportError(e);
        }
        return false;
    }

    /**
     * This method will fetch all saved TTS
     *
     * @param contentListener {@link IContentManager.IContentListener<TTSDataList>} Listener that receives the saved TTS
     *
     * @return always null; the saved TTS are delivered through the listener
     */
    @Override
    public List<TTSData> getAllSavedTTS(IContentManager.IContentListener<TTSDataList> contentListener)
    {
        try {
            PSThreadManager.getInstance().submit(() -> {
                try {
                    if (fileDir != null) {
                        File directory = new File(fileDir);
                        // listFiles returns null when the folder does not exist yet, as before the
                        // first save, or cannot be read; that case leads to an empty list being
                        // delivered.
                        File[] files = directory.listFiles();
                        List<TTSData> returnData = new ArrayList<>();
                        if(files != null) {
                            for (File ttsFile : files) {
                                // Each file is read in its own try, so one unreadable or malformed
                                // file is reported and skipped while the rest still load.
                                try {
                                    BufferedReader reader = new BufferedReader(new FileReader(ttsFile));

                                    String line;
                                    StringBuilder sb = new StringBuilder();
                                    while ((line = reader.readLine()) != null) {
                                        // readLine strips line endings, so a newline is added
                                        // back; the JSON parser treats it as whitespace.
                                        sb.append(line).append('\n');
                                    }

                                    // fromJson gives null for empty content, and such files are
                                    // left out of the result.
                                    TTSData returnTTS = new Gson().fromJson(sb.toString(), TTSData.class);
                                    if (returnTTS != null) {
                                        returnData.add(returnTTS);
                                    }

                                    reader.close();
                                } catch (Throwable t) {
                                    ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                                    e.setInternalException(t);
                                    ReaderManager.reportError(e);
                                }
                            }
                        }
                        // The list is delivered even when empty, so the listener gets
                        // deliverContent rather than failed when nothing is saved.
                        TTSDataList list = new TTSDataList();
                        list.setTtsData(returnData);
                        if (contentListener != null) {
                            contentListener.deliverContent(list);
                        }
                    }

                } catch (Throwable t) {
                    ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                    e.setInternalException(t);
                    ReaderManager.reportError(e);
                    if (contentListener != null) {
                        contentListener.failed(new ContentException(ContentException.Reason.EXCEPTION, TAG));
                    }
                }
            }, "getAllSavedTTS");
        }
        catch(Throwable t) {
            ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            e.setInternalException(t);
            ReaderManager.reportError(e);
            if (contentListener != null) {
                contentListener.failed(new ContentException(ContentException.Reason.EXCEPTION, TAG));
            }
        }
        // The saved items arrive only through the listener; this return happens before the
        // submitted task has read any file.
        return null;
    }

}
