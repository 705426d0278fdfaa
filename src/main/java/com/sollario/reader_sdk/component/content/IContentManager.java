package com.sollario.reader_sdk.component.content;

import android.net.Uri;

import androidx.lifecycle.LiveData;

import com.sollario.reader_sdk.component.downloads2.edition.PSEditionManager;
import com.sollario.reader_sdk.component.listener.BaseListener;
import com.sollario.reader_sdk.component.object.config.PSConfig;
import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.ByteContent;
import com.sollario.reader_sdk.component.object.content.Feed;
import com.sollario.reader_sdk.component.object.content.IContent;
import com.sollario.reader_sdk.component.object.content.MediaObject;
import com.sollario.reader_sdk.component.object.content.PageCollection;
import com.sollario.reader_sdk.component.object.content.PageZero;
import com.sollario.reader_sdk.component.object.content.PopupContentObject;
import com.sollario.reader_sdk.component.object.content.ReaderPage;
import com.sollario.reader_sdk.component.object.content.ReaderPublication;
import com.sollario.reader_sdk.component.object.content.SearchResult;
import com.sollario.reader_sdk.component.object.content.SimpleContent;
import com.sollario.reader_sdk.component.object.content.template.TemplateArticle;
import com.sollario.reader_sdk.component.object.content.template.TemplatePullout;
import com.sollario.reader_sdk.component.object.content.template.TemplateSection;
import com.sollario.utilities.Listeners;

import java.util.Date;
import java.util.List;

/**
 * Contract for loading, storing and deleting reader content. Almost every method returns void and
 * reports through a listener, so results arrive later rather than at the call. Only the lookups
 * that return a String or a LiveData hand something back directly.
 */
public interface IContentManager{

	/**
	 * T fixes the concrete list type handed back, so a caller asking for List<TemplateArticle>
	 * receives that type without a cast.
	 */
	public interface IContentListListener<T extends List<? extends IContent>> extends BaseListener {
		public void deliverContent(T contents);
	}

	/**
	 * Like IContentListListener, but each element is a LiveData the caller observes rather than a
	 * finished object.
	 */
	public interface IContentLiveContentsListener<T extends List<? extends LiveData<? extends IContent>>> extends BaseListener {
		public void deliverContent(T contents);
	}

	public interface IContentListener<T extends IContent> extends BaseListener {
		public void deliverContent(T content);
	}

	/**
	 * Adds progressUpdate calls alongside deliverContent, each carrying a completed count and the
	 * edition download state.
	 */
	public interface IContentProgressListener<T extends IContent> extends IContentListener<T> {
		public void progressUpdate(String progressKey, int completed, PSEditionManager.PSDownloadState state);
	}

	/**
	 * Extends the raw IContentListener, so deliverContent takes a plain IContent. Its progress
	 * carries no download state, unlike IContentProgressListener.
	 */
	public interface IContentArrayProgressListener extends IContentListener {
		public void progressUpdate(String progressKey, int completed);
	}

	/**
	 * Reports only whether attaching succeeded; content itself still arrives through the attached
	 * IContentListener.
	 */
	public interface IAddListener {
		public void deliverResult(boolean success);
	}
	public enum ContentSource{
		DB, NETWORK, FILESYSTEM, ASSETS
	}

	/**
	 * Pull a config
	 * @param listener
	 */
	public void getConfig(IContentListener<PSConfig> listener);

	/**
	 * Pull a config from the uri passed in
	 * @param uri
	 * @param listener
	 */
	public void getConfig(Uri uri, IContentListener<PSConfig> listener);

	/**
	 * Pull a config from the url passed in
	 * @param configUrl
	 * @param listener
	 */
	public void getConfig(String configUrl, IContentListener<PSConfig> listener);

	/**
	 * Pulls the page list for the given editionGuid
	 * @param editionGuid
	 * @param listener
	 */
	public void getPageList(String editionGuid, IContentListListener<List<? extends BaseReaderPage>> listener);
	/**
	 * A call with two Strings and a listener always resolves to the pageGuid overload below, never
	 * to this one.
	 */
	public void getPageList(String editionGuid, ContentOptions options, IContentListListener<List<? extends BaseReaderPage>> listener);
	public void getPageList(String editionGuid, String pageGuid, IContentListListener<List<? extends BaseReaderPage>> listener);

	/**
	 * Pulls page zero for a publication/edition
	 * @param editionGuid
	 * @param listener
	 */
	public void getPageZero(String editionGuid, IContentListener<PageZero> listener);

	/**
	 * Pulls first page for editionGuid
	 * @param editionGuid
	 * @param listener
	 */
	public void getFirstPage(String editionGuid, ContentOptions options, IContentListener<BaseReaderPage> listener);

	/**
	 * Pulls first page for each editionGuid in the editionGuidList
	 * @param editionGuidList
	 * @param listener
	 */
	public void getFirstPageList(List<String> editionGuidList, ContentOptions options, IContentListListener<List<? extends BaseReaderPage>> listener);

	/**
	 * Pulls a feed at the given URL of editionPages
	 * @param url
	 * @param listener
	 */
	public void getPageListFeed(String url, IContentListener<Feed> listener);
	/**
	 * This overload and the next differ only in the type of the second parameter. The next one
	 * takes a pubGuid and an editionGuid instead of a URL.
	 */
	public void getPageListFeed(String url, ContentOptions options, IContentListener<Feed> listener);
	public void getPageListFeed(String pubGuid, String editionGuid, IContentListener<Feed> listener);

	/**
	 * Pulls a feed at the given URL of any feed
	 * @param url
	 * @param listener
	 */
	public void getFeed(String url, IContentListener<Feed> listener);
	public void getFeed(String url, ContentOptions options, IContentListener<Feed> listener);

	/**
	 * Attach a listener to content with the given ID
	 * @param forId
	 * @param listener
	 * @param addListener
	 */
	public void addToContentListeners(String forId, IContentListener listener, IAddListener addListener);
	
	/**
	 * Retrieve the overlay locations for a given page
	 *
	 * @param page
	 * @param listener
	 */
	public void getOverlays(ReaderPage page, IContentListListener<List<MediaObject>> listener);

	/**
	 * Retrieve the resource for a given page
	 * @param page
	 * @param listener
	 */
	public void getPageContent(BaseReaderPage page, IContentListener<SimpleContent<?>> listener);
	public void getPageContent(BaseReaderPage page, String fileExtension, IContentListener<SimpleContent<?>> listener);

	/**
	 * Retrieves the popups for a given page.
	 * @param page
	 * @param listener
	 */
	public void getPopupContent(BaseReaderPage page, IContentListener<SimpleContent<?>> listener);
	/**
	 * Delivers a PopupContentObject rather than the SimpleContent that getPopupContent delivers.
	 */
	public void getPopupContentObject(BaseReaderPage page, IContentListener<PopupContentObject> listener);

	/**
	 * Pulls a publication
	 */
	public void getPublication(ContentOptions options, IContentListener<ReaderPublication> listener);

	/**
	 * Attempts to perform a search on against a given publication
	 * @param searchTxt
	 * @param listener
	 */
	public void getSearchResults(String searchTxt, IContentListListener<List<SearchResult>> listener);
	/**
	 * Adds an edition guid and a screenshotImg flag to the plain search above.
	 */
	public void getSearchResults(String searchTxt, String editionGuid, boolean screenshotImg, IContentListListener<List<SearchResult>> listener);

	/**
	 * Pulls all publication zones
	 * @param options
	 * @param listener
	 */
	public void getZones(ContentOptions options, IContentListListener<List<ReaderPublication>> listener);

	/**
	 * Pulls zone versions for a zone published after a certain Date
	 * @param publicationGuid
	 * @param lastRange
	 * @param listener
	 */
	public void getZones(String publicationGuid, Date lastRange, IContentListListener<List<ReaderPublication>> listener);

	/**
	 * Takes an already loaded PageCollection rather than looking one up by id, and delivers a
	 * PageCollection back.
	 */
	public void getEditionArticlesOnly(PageCollection pageCollection, ContentOptions options, IContentListener<PageCollection> listener);

	/**
	 * Pull an edition
	 * @param pageCollectionId
	 * @param options
	 */
	public void getEdition(String pubGuid, String pageCollectionId, IContentListener<PageCollection> listener);
	public void getEdition(String pageCollectionId, IContentListener<PageCollection> listener);
	public void getEdition(String pageCollectionId, ContentOptions options, IContentListener<PageCollection> listener);

	/**
	 * Returns the pubguid associated with a given editionGuid
	 * @param editionGuid
	 */
	public String getPubGuidForEditionGuid(String editionGuid);
	/**
	 * Synchronous like getPubGuidForEditionGuid: the URL is returned directly instead of through a
	 * listener, so the caller waits for the lookup.
	 */
	public String getPopupListUrlForEditionGuid(String editionGuid);

	/**
	 * getTemplateSectionsFromDb
	 * @param pageCollectionId
	 * @param listener
	 */
	public void getTemplateSectionsFromDb(String pageCollectionId, ContentOptions options, IContentListListener<List<TemplateSection>> listener);
	
	/**
	 * getTemplateArticles
	 * @param articleGuids
	 * @param listener
	 */
	public void getTemplateArticlesFromDb(List<String> articleGuids, ContentOptions options, IContentListListener<List<TemplateArticle>> listener);

	/**
	 * getTemplatePullouts
	 * @param pageCollectionId
	 * @param listener
	 */
	public void getTemplatePulloutsFromDb(String pageCollectionId, ContentOptions options, IContentListListener<List<TemplatePullout>> listener);
	
	/**
	 * Check if an edition exists
	 * @param pageCollectionId
	 * @param listener
	 */
	public void hasEdition(String pageCollectionId, IContentListener<PageCollection> listener);

	/**
	 * Check if collection of editions exist in the Db
	 * @param pageCollectionGuids
	 * @param listener
	 */
	public void hasEditions(List<String> pageCollectionGuids, IContentListListener<List<? extends PageCollection>> listener);


	/**
	 * Checks to see if a pageName is bookmarked
	 * @param pageName, the name of the page
	 * @param bookmarkCheckListener
	 */
	public void isBookmarked(final String pageName, final String pageGuid, final String editionGuid, final com.sollario.reader_sdk.component.listener.Listeners.SimpleResult<Boolean> bookmarkCheckListener);
	/**
	 * Same check keyed by page number. SimpleResult is written out in full because the imported
	 * Listeners is com.sollario.utilities.Listeners, a different class.
	 */
	public void isBookmarked(final int pageNumber, final String pageGuid, final String editionGuid, final com.sollario.reader_sdk.component.listener.Listeners.SimpleResult<Boolean> bookmarkCheckListener);

	/**
	 * Cancels pending operations for the given request.
	 * @param requestId
	 */
	public void cancel(String requestId);


	/**
	 * Downloads and extracts a bytes
	 * @param bytesUrl
	 * @param options
	 * @param listener
	 */
	public void getBytesFromUrl(String bytesUrl, ContentOptions options, IContentListener<ByteContent> listener);
	public void getBytesFromUrl(String bytesUrl, IContentListener<ByteContent> listener);

	/**
	 * Downloads and extracts an image
	 * @param imageUrl
 	 * @param options
	 * @param listener
	 */
	public void getImage(String imageUrl, ContentOptions options, IContentListener<ByteContent> listener);
	public void getImage(String imageUrl, IContentListener<ByteContent> listener);

	/**
	 * Downloads and extracts a zip file
	 * @param zipUrl
	 * @param options
	 * @param listener
	 */
	public void getZip(String zipUrl, ContentOptions options, IContentProgressListener listener);
	/**
	 * The listener is a raw IContentProgressListener, so deliverContent receives a plain IContent
	 * and callers must cast.
	 */
	public void getZip(String zipUrl, IContentProgressListener listener);

	/**
	 * Inserts the downloaded edition if needed; the results arrive in the listener that you pass.
	 * @param downloadedZip
	 * @param pageList
	 * @param pubGuid
	 * @param listener
	 */
	public void insertEditionIfNeeded(PageCollection downloadedZip, List<? extends BaseReaderPage> pageList, String pubGuid, IContentListener<PageCollection> listener);

	/**
	 * Uses CompleteFailedListener from the imported com.sollario.utilities.Listeners, not the
	 * reader_sdk Listeners used by isBookmarked.
	 */
	public void cacheConfigResources(PSConfig config, Listeners.CompleteFailedListener completeFailedListener);

	public void insertPage(BaseReaderPage forPage, IContentListener<BaseReaderPage> listener);
	public void insertPages(List<BaseReaderPage> forPages, final String firstPageName, IContentListListener<List<? extends BaseReaderPage>> listener);
	public void insertEdition(PageCollection pageCollection, IContentListener<PageCollection> listener);

	public void updatePage(BaseReaderPage forPage, IContentListener<BaseReaderPage> listener);
    public void updateEdition(PageCollection pageCollection, IContentListener<PageCollection> listener);

	/**
	 * requestId here is a long, while cancel takes a String.
	 */
	public void deleteTempZip(long requestId, IContentListener<PageCollection> listener);
    public void deleteEdition(final PageCollection pageCollection, IContentListener<PageCollection> listener);
    public void deleteCachedEditions(IContentListListener<List<PageCollection>> listener);
    /**
     * Unlike the other methods, the listener comes before the options here.
     */
    public void deleteAllEditions(IContentListListener<List<PageCollection>> listener, ContentOptions options);
    public void deletePage(BaseReaderPage page, IContentListener<BaseReaderPage> listener);

	/**
	 * The pageName and pageNumber overloads are told apart only by String versus int. A numeric
	 * name must be passed as a String to reach a name lookup.
	 */
	public void getPageFromDb(String pageName, IContentListener<BaseReaderPage> listener);
    public void getPageFromDb(String editionGuid, String pageName, IContentListener<BaseReaderPage> listener);
    public void getPageFromDb(String editionGuid, String pageName, String pageGuid, IContentListener<BaseReaderPage> listener);
    public void getPageFromDb(String editionGuid, int pageNumber, String pageGuid, IContentListener<BaseReaderPage> listener);
    public void getPageFromDb(String editionGuid, int pageNumber, IContentListener<BaseReaderPage> listener);
    public void getPageFromDb(String editionGuid, ContentOptions options, IContentListener<BaseReaderPage> listener);
    public void getPageFromDb(ContentOptions options, IContentListener<BaseReaderPage> listener);
    public void getEditionListFromDb(final IContentListListener<List<PageCollection>> listener);
    public void getEditionListFromDb(final Boolean isPopup, final IContentListListener<List<PageCollection>> listener);
    public void getEditionListFromDb(final List<String> pageCollectionIDs, final IContentListListener<List<PageCollection>> listener);
    /**
     * T follows the caller's listener type. PSComparisonManager calls this with null isPopup and
     * null options and receives List<IContent>.
     */
    public <T extends IContent> void getEditionListFromDb(final List<String> pageCollectionIDs, final Boolean isPopup, final IContentListListener<List<T>> listener, ContentOptions options);
	public void getPageListFromDb(String editionGuid, final ContentOptions options, IContentListListener<List<? extends BaseReaderPage>> listener);
	public void getPageListFromDb(List<String> pageCollectionIDs, final ContentOptions options, IContentListListener<List<? extends BaseReaderPage>> listener);
    /**
     * With two Strings the first is a URL, not an edition guid, so the argument order differs from
     * the overload above.
     */
    public void getPageListFromEndpoint(String editionGuid, ContentOptions options, IContentListListener<List<? extends BaseReaderPage>> listener);
    public void getPageListFromEndpoint(String url, String editionGuid, IContentListListener<List<? extends BaseReaderPage>> listener);

    //Live Listener Methods
    public LiveData<List<BaseReaderPage>> getLivePageList(String editionGuid);
    /**
     * These return at once. Values reach observers later, so the returned LiveData may not hold a
     * value yet.
     */
    public LiveData<List<BaseReaderPage>> getLivePageList(String editionGuid, String firstPage);
    public LiveData<List<BaseReaderPage>> getLivePageList(final String editionGuid, final ContentOptions options);
    public LiveData<ReaderPage> getLivePage(ContentOptions options);
    public LiveData<ReaderPage> getLivePage(String enclosingId);
    public LiveData<ReaderPage> getLivePage(String collectionId, String enclosingId);
    public LiveData<ReaderPage> getLivePage(String collectionId, ContentOptions options);
    public LiveData<ReaderPage> getLivePage(String collectionId, String enclosingId, String pageGuid);

    /**
     * An int second argument selects this pageNumber form. A String second argument selects the
     * (collectionId, enclosingId) form above, so the first String means a different thing in each.
     */
    public LiveData<ReaderPage> getLivePage(String enclosingId, int pageNumber);
    public LiveData<ReaderPage> getLivePage(String collectionId, String enclosingId, int pageNumber);

    public LiveData<? extends PageCollection> getLiveEdition(String editionGuid, ContentOptions options);
    public LiveData<? extends PageCollection> getDistinctLiveEdition(String editionGuid, ContentOptions options);
    /**
     * isPopup is a boxed Boolean that may be passed as null, while getLivePageListFromDb2 takes a
     * primitive boolean that cannot be null.
     */
    public LiveData<List<BaseReaderPage>> getLivePageListFromDb(String editionGuid, Boolean isPopup);
    public LiveData<List<BaseReaderPage>> getLivePageListFromDb(String editionGuid, ContentOptions options);
    public LiveData<List<BaseReaderPage>> getLivePageListFromDb(Boolean isPopup);
    public LiveData<List<BaseReaderPage>> getLivePageListFromDb(String editionGuid);
    public LiveData<List<BaseReaderPage>> getLivePageListFromDb(String editionGuid, String pageGuid);
    public LiveData<List<BaseReaderPage>> getLivePageListFromDb(String editionGuid, String pageGuid, Boolean pageGuidIndex);
    public LiveData<List<BaseReaderPage>> getLivePageListFromDb2(String editionGuid, boolean isPopup);

    /**
     * Fully qualified for the same reason as isBookmarked: the imported Listeners is a different
     * class.
     */
    public void dbCleanup(final com.sollario.reader_sdk.component.listener.Listeners.SimpleResult<Boolean> listener);
	/**
	 * Moves content to a new parent folder in the file system.
	 * @param content
	 * @param newParentDir
	 * @param listener
	 */
	public void moveContent(final IContent content, final String newParentDir, final IContentListener<IContent> listener);
}
