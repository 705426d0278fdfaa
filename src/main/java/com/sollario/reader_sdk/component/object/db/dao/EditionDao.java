/*
 * Declares abstract access to DownloadEntry rows on top of BaseDao, by key, as a plain list or as
 * LiveData, along with deletion by key.
 */
package com.sollario.reader_sdk.component.object.db.dao;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import com.sollario.reader_sdk.component.object.content.DownloadEntry;

import java.util.List;

@SuppressWarnings("unused")
public abstract class EditionDao implements BaseDao<DownloadEntry> {

    private static final String TAG = EditionDao.class.getSimpleName();

    //region Get Methods
    public abstract DownloadEntry getDownloadEntry(final String key);

    public abstract LiveData<List<DownloadEntry>> getAllEntries();

    /**
     * Transformations.distinctUntilChanged wraps getAllEntries, so observers receive a new list
     * only when it is not equal to the last one emitted.
     */
    public LiveData<List<DownloadEntry>> getDistinctEntries(){
        return Transformations.distinctUntilChanged(getAllEntries());
    }

    public abstract List<DownloadEntry> getDownloadEntries();
    //endregion

    //region Delete Methods
    public abstract DownloadEntry deleteDownloadEntry(final String key);
    //endregion

}
