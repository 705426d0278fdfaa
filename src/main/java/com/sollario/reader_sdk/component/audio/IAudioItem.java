/*
 * One playable audio entry with its descriptive fields, a duration and a settable position.
 */
package com.sollario.reader_sdk.component.audio;

public interface IAudioItem {
    String getId();

    String getTitle();

    String getGenre();

    String getImage();

    String getType();

    long getDuration();

    long getPosition();

    void setPosition(int position);
}
