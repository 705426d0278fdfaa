/*
 * Defines the four bookmark status strings and a BookmarkStatus annotation that lets Android lint
 * flag any other string where the annotation is used. Because it has source retention, it adds no
 * runtime check.
 */
package com.taldato.sollario.bookmarks.models;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@SuppressWarnings({"unused", "DefaultFileTemplate"})
public class PSBookmarkStatus {
    public static final String beingCreated = "beingCreated";
    public static final String created = "created";
    public static final String beingDeleted = "beingDeleted";
    public static final String deleted = "deleted";

    // Annotation type
    @StringDef({beingCreated, created, beingDeleted, deleted})
    // Annotation retention
    @Retention(RetentionPolicy.SOURCE)
    public @interface BookmarkStatus {
    }
}
