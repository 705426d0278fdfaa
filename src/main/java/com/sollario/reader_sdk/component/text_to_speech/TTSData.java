/*
 * Holds one article prepared for speech as an IAudioItem, treating the paragraph list as the
 * timeline: duration is the paragraph count and position is the zero-based index of the paragraph
 * being read. Identity depends only on guid, so two instances with different paragraphs or
 * playIndex are still equal.
 */
package com.sollario.reader_sdk.component.text_to_speech;

import com.sollario.reader_sdk.component.audio.IAudioItem;

import java.util.List;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class TTSData implements IAudioItem {

    String guid, headline, imageUrl;
    List<String> paragraphs;

    int playIndex;

    public TTSData(String guid, List<String> paragraphs, String headline, String imageUrl, int playIndex) {
        this.guid = guid;
        this.paragraphs = paragraphs;
        this.headline = headline;
        this.imageUrl = imageUrl;
        this.playIndex = playIndex;
    }

    @Override
    public String getGenre() {
        return null;
    }

    @Override
    public String getType() {
        return "audio_tts";
    }

    @Override
    public String getId() {
        return guid;
    }

    @Override
    public String getTitle() {
        return headline;
    }

    @Override
    public long getDuration() {
        // One paragraph counts as one unit: twelve paragraphs give a duration of 12, and a null
        // list gives 0.
        if(paragraphs!=null){
            return paragraphs.size();
        }

        return 0;
    }

    @Override
    public long getPosition() {
        // A zero-based paragraph index; setPosition writes the same field.
        return playIndex;
    }

    @Override
    public String getImage() {
        return imageUrl;
    }

    public void setImage(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public void setPosition(int position) {
        this.playIndex = position;
    }

    public List<String> getParagraphs() {
        return paragraphs;
    }

    public void setParagraphs(List<String> results) {
        this.paragraphs = results;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if ((o == null) || (this.getClass() != o.getClass())) {
            return false;
        }

        final TTSData rhs = (TTSData) o;
        // Only guid is compared, and hashCode also hashes only guid, which keeps the two
        // consistent for use in sets and map keys.
        return new EqualsBuilder().append(this.guid, rhs.guid).isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder(17, 37).append(this.guid).toHashCode();
    }
}
