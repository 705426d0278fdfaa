package com.huawei.hms.ads.vast.domain.event;

import com.huawei.hms.ads.vast.TimeZoneConstants;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * Event.
 *
 */
public class Event implements TrackingEvent, VastError {
    /**
     * adStartTime.
     */
    public long adStartTime;

    /**
     * assetUri.
     */
    public String assetUri;

    /**
     * playedTime.
     */
    public long playedTime;

    /**
     * sdf.
     */
    public final SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss.SSS", Locale.ENGLISH);

    /**
     * timestamp.
     */
    public long timestamp = System.currentTimeMillis();

    /**
     * urls.
     */
    public List<String> urls;

    /**
     * vastErrorType.
     */
    public VastErrorType vastErrorType;

    /**
     * vastEventType.
     */
    public VastEventType vastEventType;

    /**
     * Construction method.
     *
     * @param eventType event type.
     * @param urls urls.
     */
    public Event(VastEventType eventType, List<String> urls) {
        // Each Event owns its formatter because SimpleDateFormat is not thread-safe. The zone is
        // set here, before any getContentPlayHead call, so formatting does not follow the device
        // default. With a zero-offset zone, 83500 ms formats as "00:01:23.500".
        this.vastEventType = eventType;
        this.urls = urls;
        sdf.setTimeZone(TimeZoneConstants.TIME_ZONE);
    }

    /**
     * create a tracking event.
     *
     * @param eventType event type.
     * @param urls      list of the urls to report.
     * @return an instance of TrackingEvent.
     */
    public static Event createTrackingEvent(VastEventType eventType, List<String> urls) {
        return new Event(eventType, urls);
    }

    /**
     * create a vast error event.
     *
     * @param vastErrorType error type.
     * @param urls          list of the urls to report.
     * @return an instance of TrackingEvent.
     */
    public static Event createVastErrorEvent(VastErrorType vastErrorType, List<String> urls) {
        // Error events always carry the ERROR event type. isVastErrorEvent is true only when a
        // non-null vastErrorType is passed here.
        Event trackingEvent = createTrackingEvent(VastEventType.ERROR, urls);
        trackingEvent.setVastErrorType(vastErrorType);
        return trackingEvent;
    }

    /**
     * Zero-pads to at least decimalPlacesNumber digits: (7, 3) gives "007". Wider values are not
     * cut: (1234, 3) gives "1234".
     */
    private String formatTimeUnits(long timeUnit, int decimalPlacesNumber) {
        String format = "%0" + decimalPlacesNumber + "d";
        return String.format(Locale.ENGLISH, format, timeUnit);
    }

    /**
     * getAdStartTime.
     *
     * @return ad start time.
     */
    public long getAdStartTime() {
        return adStartTime;
    }

    /**
     * get assetUri.
     *
     * @return assets path.
     */
    @Override
    public String getAssetUri() {
        return assetUri;
    }

    /**
     * get contentPlayHead.
     *
     * @return ad playback progress.
     */
    @Override
    public String getContentPlayHead() {
        // format(long) reads playedTime as milliseconds since the epoch, so the HH field wraps
        // after 24 hours of playback.
        return sdf.format(playedTime);
    }

    /**
     * getPlayedTime.
     *
     * @return ad has been playing time.
     */
    public long getPlayedTime() {
        return playedTime;
    }

    /**
     * get timestamp.
     *
     * @return event trigger time.
     */
    @Override
    public long getTimestamp() {
        return timestamp;
    }

    /**
     * get urls.
     *
     * @return a list of report ad url.
     */
    @Override
    public List<String> getUrls() {
        return urls;
    }

    /**
     * get vastErrorType.
     *
     * @return VastErrorType.
     */
    @Override
    public VastErrorType getVastErrorType() {
        return vastErrorType;
    }

    /**
     * get vastEventType.
     *
     * @return VastEventType.
     */
    @Override
    public VastEventType getVastEventType() {
        return vastEventType;
    }

    /**
     * check whether event is error type.
     *
     * @return true if a vast error type is set, else false.
     */
    public boolean isVastErrorEvent() {
        // Only the error type decides this. An ERROR event built through createTrackingEvent
        // without an error type returns false.
        return vastErrorType != null;
    }

    /**
     * setAdStartTime.
     *
     * @param adStartTime ad start time.
     * @return Event.
     */
    public Event setAdStartTime(long adStartTime) {
        // Setters return this so calls can be chained after a create method.
        this.adStartTime = adStartTime;
        return this;
    }

    /**
     * setAssetUri.
     *
     * @param assetUri uri of the asset to be played.
     * @return Event.
     */
    public Event setAssetUri(String assetUri) {
        this.assetUri = assetUri;
        return this;
    }

    /**
     * setPlayedTime.
     *
     * @param playedTime ad has been playing time.
     * @return Event.
     */
    public Event setPlayedTime(long playedTime) {
        this.playedTime = playedTime;
        return this;
    }

    /**
     * setTimestamp.
     *
     * @param timestamp event trigger time.
     * @return Event.
     */
    public Event setTimestamp(long timestamp) {
        // Replaces the creation-time default taken from System.currentTimeMillis().
        this.timestamp = timestamp;
        return this;
    }

    /**
     * set vast error type.
     *
     * @param vastErrorType error type.
     * @return Event.
     */
    public Event setVastErrorType(VastErrorType vastErrorType) {
        this.vastErrorType = vastErrorType;
        return this;
    }

}
