/*
 * Carries a list of TTSData through code that works with IContent. Almost every IContent method
 * returns a fixed null, false or 0, so the list is reachable only through getTtsData, and
 * getSizeOfContent is the only computed member.
 */
package com.sollario.reader_sdk.component.text_to_speech;

import com.sollario.reader_sdk.component.object.content.IContent;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.util.List;

public class TTSDataList implements IContent {

    List<TTSData> ttsData;

    public List<TTSData> getTtsData() {
        return ttsData;
    }

    public void setTtsData(List<TTSData> ttsData) {
        this.ttsData = ttsData;
    }

    @Override
    public String getUrl() {
        return null;
    }

    @Override
    public String getFullPath() {
        return null;
    }

    @Override
    public String getFileName() {
        return null;
    }

    @Override
    public String getKey() {
        return null;
    }

    @Override
    public String getContentType() {
        return null;
    }

    @Override
    public boolean hasContent() {
        // Always false, even when ttsData holds items; the list is not exposed through the generic
        // content accessors.
        return false;
    }

    @Override
    public boolean isFromCache() {
        return false;
    }

    @Override
    public boolean isFromZip() {
        return false;
    }

    @Override
    public String getId() {
        return null;
    }

    @Override
    public String getParentId() {
        return null;
    }

    @Override
    public String getDisplayName() {
        return null;
    }

    @Override
    public boolean isDownloaded() {
        return false;
    }

    @Override
    public long getLastModified() {
        return 0;
    }

    @Override
    public int getSizeOfContent() {

        // The size is the byte length of this object written with Java serialization, so it grows
        // with the number and length of the paragraphs held. Any exception while writing leaves
        // the result at 0.
        int totalSize = 0;

        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(this);
            totalSize= baos.toByteArray().length;
        }catch (Exception ex) {
            ex.printStackTrace();
        }

        return totalSize;

    }

    @Override
    public boolean addContent(IContent iContent) {
        return false;
    }

    @Override
    public String getContentDir() {
        return null;
    }

    @Override
    public String getPageType() {
        return null;
    }

    @Override
    public boolean isBookmarked() {
        return false;
    }

    @Override
    public boolean isEncrypted() {
        return false;
    }
}
