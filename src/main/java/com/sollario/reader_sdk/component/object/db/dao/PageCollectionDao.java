/*
 * Abstract DAO for page collections such as editions. It turns each query request into a map of
 * filters and hands that map to the selection methods inherited from BaseContentDao. Edition ids
 * go under the key "id" and the downloaded flag under "isDownloaded". A missing argument is left
 * out of the map.
 */
package com.sollario.reader_sdk.component.object.db.dao;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import com.sollario.reader_sdk.component.object.content.PageCollection;

import java.util.HashMap;
import java.util.List;

public abstract class PageCollectionDao<T extends PageCollection> extends BaseContentDao<T> {
    //region Variables

    private static final String TAG = "PS_PageCollectionDao";

    //endregion Variables

    //region Constructors

    public PageCollectionDao() {
        super();
    }

    //endregion Constructors

    //region Getter Methods

    @Nullable
    abstract public String getPubGuidForEditionGuid(final String editionGuid);

    @Nullable
    abstract public String getPopupListUrlForEditionGuid(final String editionGuid);

    /**
     * Passes null, not an empty map, to ask for all editions without any filter.
     */
    @Nullable
    public List<T> getEditions() {
        return getListSelection(null);
    }

    /**
     * A null or empty guid adds no "id" filter, so getSelection receives an empty map.
     */
    @Nullable
    public T getEdition(final String editionGuid) {
        HashMap<String, Object> parameters = new HashMap<>();
        if (!TextUtils.isEmpty(editionGuid)) {
            parameters.put("id", editionGuid);
        }
        return getSelection(parameters);
    }

    @Nullable
    public List<T> getEditions(final List<String> editionGuids) {
        return getEditions(editionGuids, null);
    }

    /**
     * The primitive boolean is boxed and so is never null, which means the "isDownloaded" filter
     * is always added.
     */
    @Nullable
    public List<T> getEditions(final boolean isDownloaded) {
        return getEditions(null, isDownloaded);
    }

    /**
     * The whole guid list is stored under "id", the same key getEdition uses for a single guid. An
     * empty list is still added, while a null list adds no filter.
     */
    @Nullable
    public List<T> getEditions(final List<String> editionGuids, Boolean isDownloaded) {
        HashMap<String, Object> parameters = new HashMap<>();
        if (editionGuids != null) {
            parameters.put("id", editionGuids);
        }
        if (isDownloaded != null) {
            parameters.put("isDownloaded", isDownloaded);
        }
        return getListSelection(parameters);
    }

    /**
     * Builds the same filter map as getEdition but returns LiveData from getLiveSelection.
     */
    @Nullable
    public LiveData<T> getLiveEdition(final String editionGuid) {
        HashMap<String, Object> parameters = new HashMap<>();
        if (!TextUtils.isEmpty(editionGuid)) {
            parameters.put("id", editionGuid);
        }
        return getLiveSelection(parameters);
    }

    @Nullable
    public LiveData<List<T>> getLiveAllEditions() {
        // Passes no filters and gives "pageNum" as the second argument to getLiveListSelection.
        return getLiveListSelection(null, "pageNum");
    }

    //endregion Getter Methods

}
