/*
 * Room DAO for editions (ReaderEdition) and their pages (ReaderPage). The abstract methods each
 * map to one statement: page inserts skip rows that already exist, edition inserts replace them,
 * updates and deletes match by primary key, and reads return either once or as LiveData that Room
 * re-runs when the tables change. The concrete @Transaction methods compose these calls: deleting
 * an edition's pages before the edition, attaching pages to a loaded edition, building one
 * LiveData per page, and upserting pages by inserting first and updating when that fails. Each
 * composite runs atomically and rolls back if it throws.
 */
package com.sollario.reader_sdk.component.object.db.dao;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;
import androidx.room.Update;

import com.sollario.reader_sdk.component.livedata.DistinctLiveData;
import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.ReaderEdition;
import com.sollario.reader_sdk.component.object.content.ReaderPage;

import java.util.ArrayList;
import java.util.List;

/**
 * The DAO of editions and their pages in one (ContentDao_Impl is its Room implementation). The queries are
 * ContentDao_Impl's; the @Transaction methods below are the ones it runs in a transaction.
 */
@Dao
public abstract class ContentDao {

    /**
     * IGNORE: a page whose key already exists is left untouched and -1 is returned; upsertPage
     * relies on that -1.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    public abstract long insert(ReaderPage page);

    /**
     * Returns one row id per page in list order, with -1 for each page skipped because its key
     * existed.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    public abstract long[] insert(List<ReaderPage> pages);

    /**
     * REPLACE: SQLite deletes any stored edition with the same key and inserts this one, so every
     * column takes the new values.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insertEdition(ReaderEdition edition);

    /**
     * Matches rows by primary key; a page that is not stored changes nothing.
     */
    @Delete
    public abstract void delete(ReaderPage page);

    @Delete
    public abstract void delete(List<ReaderPage> page);

    @Delete
    public abstract void deleteReaderEdition(ReaderEdition edition);

    @Delete
    public abstract void deleteReaderPage(ReaderPage readerPage);

    /**
     * Matches the stored row by primary key; REPLACE applies when the new values clash with
     * another row's unique key. A page that is not yet stored is not inserted.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    public abstract void update(ReaderPage page);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    public abstract void update(List<ReaderPage> pages);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    public abstract void updateEdition(ReaderEdition readerEdition);

    // query built from its arguments (see ContentDao_Impl)
    public abstract void deletePages(String pubId);

    @Query("SELECT * FROM ReaderEdition WHERE id=?")
    public abstract void deletePages(String pubId, boolean currentOnly);

    /**
     * Null when no edition has that id.
     */
    @Query("SELECT * FROM ReaderEdition WHERE id=?")
    public abstract ReaderEdition getEdition(String id);

    /**
     * Emits null while no row matches, and emits again after writes to ReaderEdition.
     */
    @Query("SELECT * FROM ReaderEdition WHERE id=?")
    public abstract LiveData<ReaderEdition> getLiveEdition(String id);

    @Query("SELECT * FROM ReaderEdition")
    public abstract List<ReaderEdition> getEditions();

    // query built from its arguments (see ContentDao_Impl)
    public abstract List<ReaderEdition> getEditions(List<String> ids);

    /**
     * Room stores booleans as 1 and 0 and binds the argument the same way.
     */
    @Query("SELECT * FROM ReaderEdition WHERE isDownloaded=?")
    public abstract List<ReaderEdition> getEditions(boolean isDownloaded);

    // query built from its arguments (see ContentDao_Impl)
    public abstract List<ReaderEdition> getEditions(List<String> ids, boolean isDownloaded);

    @Query("SELECT * FROM ReaderEdition")
    public abstract LiveData<List<ReaderEdition>> getLiveAllEditions();

    /**
     * Emits null while no page matches; Room re-runs the query after writes to ReaderPage.
     */
    @Query("SELECT * FROM ReaderPage WHERE id=?")
    public abstract LiveData<ReaderPage> getLivePage(String pageId);

    @Query("SELECT * FROM ReaderPage WHERE editionGuid=? AND id=?")
    public abstract LiveData<ReaderPage> getLivePage(String editionGuid, String id);

    @Query("SELECT * FROM ReaderPage WHERE editionGuid=? AND pageNum=?")
    public abstract LiveData<ReaderPage> getLivePage(String guid, int pageNum);

    @Query("SELECT * FROM ReaderPage WHERE editionGuid=? AND pageType=? AND id=?")
    public abstract LiveData<ReaderPage> getLivePage(String guid, String type, String id);

    @Query("SELECT * FROM ReaderPage WHERE editionGuid=? AND pageType=? AND pageNum=?")
    public abstract LiveData<ReaderPage> getLivePage(String guid, String type, int pageNum);

    /**
     * Same filters as the getLivePage overloads but wrapped in a list, so no match gives an empty
     * list instead of null.
     */
    @Query("SELECT * FROM ReaderPage WHERE id=?")
    public abstract LiveData<List<ReaderPage>> getLivePageInList(String id);

    @Query("SELECT * FROM ReaderPage WHERE editionGuid=? AND id=?")
    public abstract LiveData<List<ReaderPage>> getLivePageInList(String editionGuid, String id);

    @Query("SELECT * FROM ReaderPage WHERE editionGuid=? AND pageNum=?")
    public abstract LiveData<List<ReaderPage>> getLivePageInList(String editionGuid, int pageNum);

    @Query("SELECT * FROM ReaderPage WHERE editionGuid=? AND pageType=? AND id=?")
    public abstract LiveData<List<ReaderPage>> getLivePageInList(String editionGuid, String pageType, String id);

    @Query("SELECT * FROM ReaderPage WHERE editionGuid=? AND pageType=? AND pageNum=?")
    public abstract LiveData<List<ReaderPage>> getLivePageInList(String refGuid, String type, int page);

    /**
     * Ordered by pageNum ascending, as are all the page lists below.
     */
    @Query("SELECT * FROM ReaderPage WHERE editionGuid=? ORDER BY pageNum")
    public abstract LiveData<List<ReaderPage>> getLivePages(String refGuid);

    @Query("SELECT * FROM ReaderPage WHERE editionGuid=? AND isBookmarked=? ORDER BY pageNum")
    public abstract LiveData<List<ReaderPage>> getLivePages(String editionGuid, boolean isBookmarked);

    @Query("SELECT * FROM ReaderPage WHERE editionGuid=? AND pageType=? ORDER BY pageNum")
    public abstract LiveData<List<ReaderPage>> getLivePages(String editionGuid, String pageType);

    @Query("SELECT * FROM ReaderPage WHERE editionGuid=? AND pageType=? AND isBookmarked=? ORDER BY pageNum")
    public abstract LiveData<List<ReaderPage>> getLivePages(String editionGuid, String pageType, boolean isBookmarked);

    @Query("SELECT * FROM ReaderPage WHERE isBookmarked=? ORDER BY pageNum")
    public abstract LiveData<List<ReaderPage>> getLivePages(boolean isBookmarked);

    @Query("SELECT * FROM ReaderPage WHERE pageType=? AND isBookmarked=? ORDER BY pageNum")
    public abstract LiveData<List<ReaderPage>> getLivePages2(String type, boolean bookmarked);

    /**
     * Null when no row matches; with several matches, Room returns the first row the cursor
     * yields.
     */
    @Query("SELECT * FROM ReaderPage WHERE id=?")
    public abstract ReaderPage getPage(String id);

    @Query("SELECT * FROM ReaderPage WHERE editionGuid=? AND id=?")
    public abstract ReaderPage getPage(String editionGuid, String pageId);

    @Query("SELECT * FROM ReaderPage WHERE editionGuid=? AND pageType=? AND id=?")
    public abstract ReaderPage getPage(String editionGuid, String pageType, String id);

    @Query("SELECT * FROM ReaderPage WHERE editionGuid=? AND pageType=? AND pageNum=?")
    public abstract ReaderPage getPage(String editionGuid, String pageType, int pageNum);

    @Query("SELECT * FROM ReaderPage WHERE editionGuid=? AND pageNum=?")
    public abstract ReaderPage getPage(String editionGuid, int pageNum);

    // query built from its arguments (see ContentDao_Impl)
    public abstract List<ReaderPage> getPages(List<String> guids, String pageType, int position);

    // query built from its arguments (see ContentDao_Impl)
    public abstract List<ReaderPage> getPages(List<String> ids);

    // query built from its arguments (see ContentDao_Impl)
    public abstract List<ReaderPage> getPages(List<String> pageIds, String type);

    @Query("SELECT * FROM ReaderPage WHERE editionGuid=? ORDER BY pageNum")
    public abstract List<ReaderPage> getPages(String editionGuid);

    @Query("SELECT * FROM ReaderPage WHERE editionGuid=? AND isBookmarked=? ORDER BY pageNum")
    public abstract List<ReaderPage> getPages(String editionGuid, boolean bookmarksOnly);

    @Query("SELECT * FROM ReaderPage WHERE editionGuid=? AND pageType=? ORDER BY pageNum")
    public abstract List<ReaderPage> getPages(String editionGuid, String pageType);

    @Query("SELECT * FROM ReaderPage WHERE editionGuid=? AND pageType=? AND isBookmarked=? ORDER BY pageNum")
    public abstract List<ReaderPage> getPages(String editionGuid, String pageType, boolean isBookmarked);

    @Query("SELECT * FROM ReaderPage WHERE isBookmarked=? ORDER BY pageNum")
    public abstract List<ReaderPage> getPages(boolean isBookmarked);

    /**
     * Passing false lists the pages not yet downloaded.
     */
    @Query("SELECT * FROM ReaderPage WHERE isDownloaded=? ORDER BY pageNum")
    public abstract List<ReaderPage> getDownloadedPages(boolean isDownloaded);

    @Query("SELECT * FROM ReaderPage WHERE editionGuid=? AND isDownloaded=? ORDER BY pageNum")
    public abstract List<ReaderPage> getDownloadedPages(String editionGuid, boolean isDownloaded);

    @Query("SELECT * FROM ReaderPage WHERE (pageType=? OR ? IS NULL) AND isBookmarked=? ORDER BY pageNum")
    public abstract List<ReaderPage> getPages2(String pageType, boolean isBookmarked);

    /** Deletes the edition and its pages. */
    @Transaction
    public void deleteEdition(ReaderEdition readerEdition) {
        // The edition's id is used as its pages' editionGuid. Pages are deleted first, within the
        // same transaction, so a failure leaves both the edition and its pages in place.
        delete(getPages(readerEdition.getId()));
        deleteReaderEdition(readerEdition);
    }

    /** The edition with its pages (of pageType when given), or null. */
    @Transaction
    public ReaderEdition getEditionWithPages(String edId, String pageType) {
        // When there is no edition, null is returned and no pages are queried.
        ReaderEdition edition = getEdition(edId);
        if (edition != null) {
            // isEmpty covers both null and "", and either loads every page of the edition; a
            // non-empty pageType loads only the pages of that type.
            edition.setPages(TextUtils.isEmpty(pageType) ? getPages(edId) : getPages(edId, pageType));
        }
        return edition;
    }

    /**
     * All lookups share one transaction, so the list reflects one state of the database. Ids
     * without an edition are skipped, so the result can be shorter than ids and keeps their order;
     * an empty ids list gives an empty result, and a null one throws.
     */
    @Transaction
    public List<ReaderEdition> getEditionsWithPages(List<String> ids, String pageType) {
        List<ReaderEdition> editions = new ArrayList<>();
        for (String id : ids) {
            ReaderEdition edition = getEditionWithPages(id, pageType);
            if (edition != null) {
                editions.add(edition);
            }
        }
        return editions;
    }

    @Transaction
    public void deletePage(BaseReaderPage page) {
        // A page that isn't a ReaderPage is ignored without error.
        if (page instanceof ReaderPage) {
            deleteReaderPage((ReaderPage) page);
        }
    }

    /** One LiveData per page of the edition (of pageType when given), each only telling real changes. */
    @Transaction
    public List<LiveData<ReaderPage>> getDistinctPages(String edId, String pageType) {
        // The page list is read once here: pages added later get no LiveData, and each LiveData
        // follows a single row by editionGuid and id.
        List<LiveData<ReaderPage>> liveDatas = new ArrayList<>();
        List<ReaderPage> pages = TextUtils.isEmpty(pageType) ? getPages(edId) : getPages(edId, pageType);
        for (final ReaderPage page : pages) {
            liveDatas.add(new DistinctLiveData<ReaderPage>() {
                @Override
                protected boolean equals(ReaderPage newObj, ReaderPage lastObj) {
                    // Returns false whenever the new value is null, so a null is never treated as
                    // equal to the last value; otherwise ReaderPage.equals decides.
                    return newObj != null && newObj.equals(lastObj);
                }

                @Override
                protected LiveData<ReaderPage> load() {
                    // Captures edId and this page's id, so each LiveData watches exactly one row.
                    return getLivePage(edId, page.getId());
                }
            }.asLiveData());
        }
        return liveDatas;
    }

    @Transaction
    public void insertPages(List<? extends BaseReaderPage> pages) {
        // Each page is upserted inside the one transaction, and upsertPage skips any page that
        // isn't a ReaderPage; a null list throws.
        for (BaseReaderPage page : pages) {
            upsertPage(page);
        }
    }

    /** Inserts the page, or updates the stored one when it exists. */
    @Transaction
    public void upsertPage(BaseReaderPage page) {
        if (page instanceof ReaderPage) {
            ReaderPage readerPage = (ReaderPage) page;
            // The IGNORE insert returns -1 only when the key exists, and only then is the row
            // updated. Example: a stored page id gives -1 from insert, then update overwrites its
            // columns; a new id is inserted with one write.
            if (insert(readerPage) == -1) {
                update(readerPage);
            }
        }
    }
}
