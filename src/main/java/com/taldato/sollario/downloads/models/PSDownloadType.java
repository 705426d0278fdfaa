/*
 * Names the two kinds of download, a whole edition or a single page. PSDownloadable sets one of
 * them depending on which constructor builds it.
 */
package com.taldato.sollario.downloads.models;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@SuppressWarnings({"unused", "DefaultFileTemplate"})
public class PSDownloadType {
    public static final String edition = "edition";
    public static final String page = "page";

    // Annotation type
    @StringDef({edition, page})
    // Annotation retention
    @Retention(RetentionPolicy.SOURCE)
    public @interface DownloadType {
    }
}
