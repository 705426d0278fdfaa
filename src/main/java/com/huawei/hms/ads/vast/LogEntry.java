/*
 * Holds one log record that captures its time, thread name and process id at construction and
 * collects message text through chained append calls. Output is a bracketed header (timestamp,
 * priority name, tag, SDK tag, pid and thread) followed by a space and the collected content.
 * getHeader returns only the header, getMessage only the content, and toString both.
 */
package com.huawei.hms.ads.vast;

import android.util.Log;

import com.huawei.hms.ads.vast.openalliance.ad.log.LogLevel;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class LogEntry {
    public static final String DEFAULT_TAG = "HA";

    public String tag = null;

    public String sdkTag = DEFAULT_TAG;

    public int priority = 0;

    public long timestampMillis = 0;

    public String threadName;

    public int pid;

    public final StringBuilder content = new StringBuilder();

    public LogEntry(String tag, int priority, String sdkTag) {
        this.tag = tag;
        this.priority = priority;
        // A null sdkTag keeps the default "HA" instead of storing null.
        if (sdkTag != null) {
            this.sdkTag = sdkTag;
        }
        // Time, thread and pid are fixed here, so the header shows when the entry was created, not
        // when it is printed.
        captureContext();
    }

    private LogEntry captureContext() {
        timestampMillis = System.currentTimeMillis();
        threadName = Thread.currentThread().getName();
        pid = android.os.Process.myPid();
        return this;
    }

    /**
     * Any value is added through StringBuilder.append(Object); returning this allows chained
     * calls.
     */
    public <T> LogEntry append(T object) {
        content.append(object);
        return this;
    }

    public String getHeader() {
        StringBuilder sb = new StringBuilder();
        appendHeader(sb);
        return sb.toString();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        appendHeader(sb);
        appendContent(sb);
        return sb.toString();
    }

    public LogEntry appendThrowable(Throwable throwAble) {
        if (throwAble != null) {
            // The stack trace starts on a new line after the existing content; a null throwable
            // adds nothing.
            append('\n').append(Log.getStackTraceString(throwAble));
        }
        return this;
    }

    public String getMessage() {
        StringBuilder sb = new StringBuilder();
        appendContent(sb);
        return sb.toString();
    }

    private StringBuilder appendHeader(StringBuilder sb) {
        // A new formatter is made on each call; SimpleDateFormat instances are not thread-safe, so
        // none is shared.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ENGLISH);
        sb.append('[');
        sb.append(dateFormat.format(timestampMillis));
        String priorityString = LogLevel.priorityToString(priority);
        // Example: tag "Net", the default SDK tag, pid 1234 and thread "main" end the header with
        // "/Net/HA 1234:main]".
        sb.append(' ').append(priorityString).append('/').append(tag).append('/').append(sdkTag);
        sb.append(' ').append(pid).append(':').append(threadName);
        sb.append(']');
        return sb;
    }

    private StringBuilder appendContent(StringBuilder sb) {
        // The leading space separates content from header, so getMessage output also begins with a
        // space.
        sb.append(' ').append(content);
        return sb;
    }
}
