/*
 * Controls an audio player over a queue of IAudioItem: playback with seeking and skipping by
 * direction, the current position and duration as numbers and as formatted strings, and lookup,
 * insertion and removal of queued items by index, id or item.
 */
package com.sollario.reader_sdk.component.audio;

import java.util.ArrayList;

public interface IAudioInterface {
    void play();

    void play(IAudioItem item, boolean skipToSegment);

    void pause();

    void stop();

    void reset();

    void seekTo(long pos);

    IAudioItem skip(int direction);

    boolean isPlaying();

    long getCurrentPosition();

    long getCurrentDuration();

    String formattedPosition();

    String formattedDuration();

    String formattedTimer();

    IAudioItem getCurrentItem();

    IAudioItem getItemAt(int index);

    IAudioItem findItem(String id);

    int getItemCount();

    ArrayList<IAudioItem> getQueue();

    void addItem(int index, IAudioItem item);

    void removeItem(IAudioItem item);
}
