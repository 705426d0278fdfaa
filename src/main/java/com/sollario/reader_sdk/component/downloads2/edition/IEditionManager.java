/*
 * Sets out the contract for managing edition downloads, where an edition is a PageCollection
 * identified by a uid string. Callers register progress listeners per uid, then fetch, download,
 * cancel or remove editions, and the extras tied to them. The state queries split into four kinds:
 * downloaded, in progress, queued, and their combined forms. getDownloads exposes DownloadEntry
 * objects in a concurrent map keyed by string. Download states are values of
 * PSEditionManager.PSDownloadState.
 */
package com.sollario.reader_sdk.component.downloads2.edition;

import com.sollario.reader_sdk.component.content.ContentOptions;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.object.content.DownloadEntry;
import com.sollario.reader_sdk.component.object.content.IContent;
import com.sollario.reader_sdk.component.object.content.PageCollection;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public interface IEditionManager {
    /**
     * Listeners are registered and removed per uid, so one edition can have several observers.
     */
    void addDownloadListener(String uid, IContentManager.IContentProgressListener listener);
    void removeDownloadListener(String uid, IContentManager.IContentProgressListener listener);
    /**
     * Compares two download states through the manager rather than directly at the call site.
     */
    boolean matchesState(PSEditionManager.PSDownloadState one, PSEditionManager.PSDownloadState two);
    /**
     * The caller owns the AtomicInteger, so one counter can be shared and updated across threads.
     * cacheOption is passed as a plain string.
     */
    void removeExtras(final PageCollection pageCollection, final AtomicInteger remaining, final String cacheOption, final IContentManager.IContentListener<IContent> listener);
    void get(final String product, final String date, final IContentManager.IContentProgressListener listener);
    void get(final PageCollection pageCollection, final IContentManager.IContentProgressListener listener);
    /**
     * The fullest get overload. ContentOptions carries per-request settings such as timeout and
     * cache strategy.
     */
    void get(final PageCollection pageCollection, final ContentOptions options, final IContentManager.IContentProgressListener listener);
    void removeAllDownloadedEditions(IContentManager.IContentListListener<List<PageCollection>> listener);
    void remove(final String uid, final IContentManager.IContentListener<PageCollection> listener);
    void remove(final PageCollection pageCollection, final IContentManager.IContentListener<PageCollection> listener);
    void cancelDownload(final String uid);
    /**
     * Cancel overload that also takes a product id, next to the uid-only form.
     */
    void cancelDownload(final String uid, final String productId);
    void download(final PageCollection pageCollection, final ContentOptions options, final IContentManager.IContentProgressListener listener);
    void downloadExtras(final PageCollection pageCollection, final ContentOptions options);
    void deleteEditionZip(final IContent content);
    boolean isDownloaded(final PageCollection pageCollection);
    boolean isDownloadedOrDownloading(final PageCollection pageCollection);
    boolean isDownloadedOrDownloadingOrQueued(final PageCollection pageCollection);
    boolean isInProgress(final String uid);
    boolean isInProgress(final PageCollection pageCollection);
    boolean isQueued(final PageCollection pageCollection);
    /**
     * A ConcurrentHashMap type lets callers read entries while downloads run on other threads.
     */
    ConcurrentHashMap<String,DownloadEntry> getDownloads();
    PSEditionManager.PSDownloadState getState(String uid);

}
