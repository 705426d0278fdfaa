/*
 * Builds column-to-value filter maps for reader page rows and hands them to the inherited
 * selection, insert, replace and delete helpers, for any BaseReaderPage subtype T. Each query
 * family has one full overload that does the filtering and thin overloads that fill the other
 * arguments with null or -1. Empty or null strings and page numbers of zero or less are left out
 * of the map, so they widen the filter instead of matching an empty value. Writes go through
 * upsertPage, which merges a page without content into the stored copy, and every write reports
 * any Throwable through ReaderManager instead of throwing it.
 */
package com.sollario.reader_sdk.component.object.db.dao;

import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LiveData;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.livedata.DistinctLiveData;
import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.ContentException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public abstract class BaseReaderPageDao<T extends BaseReaderPage> extends BaseContentDao<T> {
    /**
     * Also used as the message of every ContentException this class reports.
     */
    private static final String TAG = "PS_" + BaseReaderPageDao.class.getSimpleName();

    /*
    * Select Page
    * */
    public T getPage(final String pageId) {
        return getPage(null,pageId);
    }

    /**
     * A pageNum of -1 fails the > 0 check in the full overload, so no page-number filter is added.
     */
    public T getPage(final String editionGuid, final String pageId) {
        return getPage(editionGuid,null,pageId,-1);
    }

    /**
     * The null pageType makes this call resolve to the (String, String, int) overload.
     */
    public T getPage(final String editionGuid, final int pageNum) {
        return getPage(editionGuid,null,pageNum);
    }

    public T getPage(final String editionGuid, final String pageType, final String pageId) {
        return getPage(editionGuid, pageType, pageId, -1);
    }

    public T getPage(final String editionGuid, final String pageType, final int pageNum) {
        return getPage(editionGuid, pageType, null, pageNum);
    }

    /**
     * Worked case: getPage("g", 3) builds the map {editionGuid="g", pageNum=3}, and getPage("p1")
     * builds only {id="p1"}. The map holds at most four keys, and when every argument is empty the
     * map is empty but is still passed on.
     */
    public T getPage(final String editionGuid, final String pageType, final String pageId, final int pageNum) {
        HashMap<String, Object> values = new HashMap<>();

        if (!TextUtils.isEmpty(editionGuid))
            values.put("editionGuid", editionGuid);

        if (!TextUtils.isEmpty(pageType))
            values.put("pageType", pageType);

        if (!TextUtils.isEmpty(pageId))
            values.put("id", pageId);

        if (pageNum > 0)
            values.put("pageNum", pageNum);

        return getSelection(values);
    }

    /*
    * Select Pages
    * */
    public List<T> getPages(final List<String> pageIds){
        return getPages(pageIds,null);
    }

    /**
     * The LinkedHashMap keeps pageType ahead of id in iteration order. A null or empty id list
     * adds no id key, which leaves only the pageType filter, if there is one.
     */
    public List<T> getPages(final List<String> pageIds, String pageType){
        LinkedHashMap<String, Object> values = new LinkedHashMap<>();

        if (!TextUtils.isEmpty(pageType))
            values.put("pageType", pageType);

        if (pageIds != null && !pageIds.isEmpty())
            values.put("id", pageIds);

        return getListSelection(values, "pageNum");
    }

    public List<T> getPages(final String editionGuid) {
        // The cast picks the (String, String) overload by its static type.
        return getPages(editionGuid,(String)null);
    }

    public List<T> getPages(final String editionGuid, final String pageType) {
        HashMap<String, Object> values = new HashMap<>();

        if (!TextUtils.isEmpty(editionGuid))
            values.put("editionGuid", editionGuid);

        if (!TextUtils.isEmpty(pageType))
            values.put("pageType", pageType);

        return getListSelection(values, "pageNum");
    }

    public List<T> getPages(final String editionGuid, final boolean isBookmarked) {
        return getPages(editionGuid,(String)null, isBookmarked);
    }

    /**
     * isBookmarked is a primitive, so the map always carries it, true or false, unlike the string
     * filters.
     */
    public List<T> getPages(final String editionGuid, final String pageType, final boolean isBookmarked) {
        HashMap<String, Object> values = new HashMap<>();

        if (!TextUtils.isEmpty(editionGuid))
            values.put("editionGuid", editionGuid);

        if (!TextUtils.isEmpty(pageType))
            values.put("pageType", pageType);

        values.put("isBookmarked", isBookmarked);

        return getListSelection(values, "pageNum");
    }

    public List<T> getPages(final boolean isBookmarked) {
        return getPages(null,null, isBookmarked);
    }

    public List<T> getDownloadedPages(final boolean isDownloaded){
        return getDownloadedPages(null, isDownloaded);
    }

    /**
     * As with the bookmark flag, isDownloaded is always put in the map.
     */
    public List<T> getDownloadedPages(final String editionGuid, final boolean isDownloaded){
        HashMap<String, Object> values = new HashMap<>();
        if (!TextUtils.isEmpty(editionGuid))
            values.put("editionGuid", editionGuid);

        values.put("isDownloaded", isDownloaded);

        return getListSelection(values, "pageNum");
    }

    /**
     * The name ends in 2 because getPages(String, boolean) already takes the same parameter types,
     * with the string there meaning editionGuid.
     */
    public List<T> getPages2(final String pageType, final boolean isBookmarked) {
        return getPages(null,pageType, isBookmarked);
    }

    /**
     * A non-null edition list is put even when it is empty, unlike the pageIds overload. This is
     * also the only list query here that calls getListSelection without the "pageNum" argument.
     */
    public List<T> getPages(final List<String>editionGuids, final String pageType, final int pageNum) {
        HashMap<String, Object> values = new HashMap<>();
        if (editionGuids != null){
            values.put("editionGuid",editionGuids);
        }

        if (!TextUtils.isEmpty(pageType))
            values.put("pageType", pageType);

        if (pageNum > 0)
            values.put("pageNum", pageNum);

        return getListSelection(values);
    }

    /*
    * Select Page LiveData
    * */
    public LiveData<T> getLivePage(final String pageId) {
        return getLivePage(null,null,pageId);
    }

    public LiveData<T> getLivePage(final String editionGuid, final int pageNum) {
        return getLivePage(editionGuid, null, pageNum);
    }

    public LiveData<T> getLivePage(final String editionGuid, final String pageType) {
        return getLivePage(editionGuid, pageType, null);
    }

    public LiveData<T> getLivePage(final String editionGuid, final String pageType,
                                   final String pageId) {
        return getLivePage(editionGuid, pageType, pageId, -1);
    }

    public LiveData<T> getLivePage(String editionGuid, String pageType, int pageNum) {
        return getLivePage(editionGuid, pageType, null, pageNum);
    }

    /**
     * Uses the same filter rules as getPage, but the map goes to getLiveSelection to produce a
     * LiveData result.
     */
    public LiveData<T> getLivePage(final String editionGuid, final String pageType,
                                   final String pageId, final int pageNum) {
        HashMap<String, Object> values = new HashMap<>();

        if (!TextUtils.isEmpty(editionGuid))
            values.put("editionGuid", editionGuid);

        if (!TextUtils.isEmpty(pageType))
            values.put("pageType", pageType);

        if (!TextUtils.isEmpty(pageId))
            values.put("id", pageId);

        if (pageNum > 0)
            values.put("pageNum", pageNum);

        return getLiveSelection(values);
    }

    /*
    * Select Pages LiveData
    * */
    public LiveData<List<T>> getLivePages(String editionGuid){
        return getLivePages(editionGuid,(String)null);
    }
    public LiveData<List<T>> getLivePages(String editionGuid, String pageType){
        HashMap<String, Object> values = new HashMap<>();

        if (!TextUtils.isEmpty(editionGuid))
            values.put("editionGuid", editionGuid);

        if (!TextUtils.isEmpty(pageType))
            values.put("pageType", pageType);

        return getLiveListSelection(values,"pageNum");
    }

    public LiveData<List<T>> getLivePages(boolean isBookmarked){
        return getLivePages(null,isBookmarked);
    }

    public LiveData<List<T>> getLivePages(String editionGuid, boolean isBookmarked) {
        return getLivePages(editionGuid,(String)null,isBookmarked);
    }

    /**
     * The name ends in 2 for the same signature clash as getPages2.
     */
    public LiveData<List<T>> getLivePages2(String pageType, boolean isBookmarked) {
        return getLivePages(null,pageType,isBookmarked);
    }

    public LiveData<List<T>> getLivePages(String editionGuid, String pageType, boolean isBookmarked) {
        HashMap<String, Object> values = new HashMap<>();

        if (!TextUtils.isEmpty(editionGuid))
            values.put("editionGuid", editionGuid);

        if (!TextUtils.isEmpty(pageType))
            values.put("pageType", pageType);

        values.put("isBookmarked", isBookmarked);

        return getLiveListSelection(values,"pageNum");
    }

    //Distinct Livedata
    public List<LiveData<T>> getDistinctPages(final String editionGuid, String pageType) {
        ArrayList<LiveData<T>> liveDatas = new ArrayList<>();
        List<T> bookmarks = getPages(editionGuid,pageType);
        for(final T bookmark : bookmarks) {
            liveDatas.add(new DistinctLiveData<T>() {
                @Override
                protected boolean equals(T newObj, T lastObj) {

                    return newObj != null ? newObj.equals(lastObj) : false;
                }

                @Override
                protected LiveData<T> load() {
                    // Captures the edition, the type and this page's id, so each LiveData follows
                    // a single row.
                    return getLivePage(editionGuid,pageType,bookmark.getId());
                }
            }.asLiveData());
        }
        return liveDatas;
    }

    /*
    Insert page
    * */
    @SuppressWarnings("unchecked")
    public void insertPages(List<? extends T> pages){
        // upsertPage catches its own errors, so this catch covers the loop itself, for example the
        // NullPointerException thrown when pages is null.
        try {
            for (T page : pages) {
                upsertPage(page);
            }
        }catch (Throwable e){
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION,TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }
    }

    public void upsertPage(T page){
        try {
            // Worked cases: a new row returns an id other than -1 and is only logged. With -1 and
            // content present, the incoming page replaces the stored row. With -1 and no content,
            // it is merged into the stored page if that page exists and differs, and nothing is
            // written if the stored page is missing or equal.
            long id = insert(page);
            if (id == -1) {

                // The instanceof test holds for any non-null T, since T extends BaseReaderPage.
                // The lookup key is edition, type and id, with no page number.
                if (!page.hasContent() && page instanceof BaseReaderPage ) {
                    BaseReaderPage old = getPage(page.getEditionGuid(), page.getPageType(), page.getId());
                    if (old != null && !old.equals(page)){
                        // mergeWith runs on the stored page, and that stored object is what gets
                        // passed to replace.
                        old.mergeWith((BaseReaderPage) page);
                        page = (T) old;
                    }else{
                        page = null;
                    }
                }
                if (page != null){
                    replace(page);
                }
            }else{
                Log.d(TAG, "upsertPage: insert " + page.getPageType() + ", " + page.getId());
            }
        }catch (Throwable e){
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION,TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }
    }

    /**
     * Filters the same way as getPage. When every argument is empty and pageNum is zero or less,
     * an empty map still reaches deleteSelection for this DAO's table.
     */
    public void deletePages(final String editionGuid, final String pageType, final String pageId, final int pageNum) {
        try {
            HashMap<String, Object> values = new HashMap<>();

            if (!TextUtils.isEmpty(editionGuid))
                values.put("editionGuid", editionGuid);

            if (!TextUtils.isEmpty(pageType))
                values.put("pageType", pageType);

            if (!TextUtils.isEmpty(pageId))
                values.put("id", pageId);

            if (pageNum > 0)
                values.put("pageNum", pageNum);

            deleteSelection(getTableName(), values);
        }catch (Throwable e){
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION,TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }
    }
}
