/*
 * Holds the seven download status strings and a DownloadStatus annotation.
 * PSDownloadable.updateStatus takes this annotation, so lint flags any other string passed there.
 * Source retention means nothing is checked at runtime.
 */
package com.taldato.sollario.downloads.models;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@SuppressWarnings("unused")
public class PSDownloadStatus {
    public static final String pending = "pending";
    public static final String completed = "completed";
    public static final String started = "started";
    public static final String cancelled = "cancelled";
    public static final String failed = "failed";
    public static final String deleted = "deleted";
    public static final String progressed = "progressed";

    // Annotation type
    @StringDef({pending, completed, started, cancelled, failed, deleted, progressed})
    // Annotation retention
    @Retention(RetentionPolicy.SOURCE)
    public @interface DownloadStatus {
    }
}
