/*
 * Declares the central access point of the reader SDK: a getter for each component manager, a
 * matching getNew factory for each of those components, startup through init with an API key and
 * listener, and access to the hosting Activity, the application and the current reader. Most
 * factories receive an IReaderManager as the parent of the component they build, and the
 * comparison factory takes a content manager instead. Implementations decide how the getters and
 * factories relate; the interface fixes only the types.
 */
package com.sollario.reader_sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.sollario.reader_sdk.component.access.IAccessManager;
import com.sollario.reader_sdk.component.action.IActionManager;
import com.sollario.reader_sdk.component.advert.IAdvertManager;
import com.sollario.reader_sdk.component.automation.IAutoCleaner;
import com.sollario.reader_sdk.component.bookmarks.IBookmarkManager;
import com.sollario.reader_sdk.component.config.IConfigManager;
import com.sollario.reader_sdk.component.content.IComparisonManager;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.content.ICourierManager;
import com.sollario.reader_sdk.component.content.IPathManager;
import com.sollario.reader_sdk.component.content.ITTSManager;
import com.sollario.reader_sdk.component.downloads2.IDownloadsManager;
import com.sollario.reader_sdk.component.downloads2.IEndpointManager;
import com.sollario.reader_sdk.component.downloads2.cache.ICacheManager;
import com.sollario.reader_sdk.component.downloads2.edition.IEditionManager;
import com.sollario.reader_sdk.component.embedding.IEmbeddingManager;
import com.sollario.reader_sdk.component.encryption.IEncryptionManager;
import com.sollario.reader_sdk.component.images.IImageManager;
import com.sollario.reader_sdk.component.localization.ILocalizationManager;
import com.sollario.reader_sdk.component.menu.IInteractionManager;
import com.sollario.reader_sdk.component.misc.IClassManager;
import com.sollario.reader_sdk.component.parser.IParserManager;
import com.sollario.reader_sdk.component.preferences.IPreferenceManager;
import com.sollario.reader_sdk.component.reader.IReaderLoader;
import com.sollario.reader_sdk.component.reader.overlays.medialoader.IMediaLoader;
import com.sollario.reader_sdk.component.reader.popups.IPopupManager;
import com.sollario.reader_sdk.component.security.ISecurityManager;
import com.sollario.reader_sdk.component.sharing.ISharingManager;
import com.sollario.reader_sdk.component.styling.IStylingManager;
import com.sollario.reader_sdk.component.tracking.ITrackingManager;
import com.sollario.reader_sdk.fragment.reader.IReader;
import com.sollario.utilities.Listeners;

public interface IReaderManager {
    /**
     * Accessors for the component managers; each one has a getNew counterpart further down that
     * takes the arguments needed to build that component.
     */
    IParserManager getParserManager();

    IContentManager getContentManager();

    IDownloadsManager getDownloadsManager();

    IEditionManager getEditionManager();

    IBookmarkManager getBookmarkManager();

    ICacheManager getCacheManager();

    IConfigManager getConfigManager();

    IInteractionManager getInteractionManager();

    ILocalizationManager getLocalizationManager();

    IEncryptionManager getEncryptionManager();

    ISecurityManager getSecurityManager();

    IComparisonManager getComparisonManager();

    IPreferenceManager getPreferenceManager();

    ITrackingManager getTrackingManager();

    IImageManager getImageManager();

    IPathManager getPathManager();

    IClassManager getClassManager();

    IAccessManager getAccessManager();

    IAdvertManager getAdvertManager();

    IEmbeddingManager getEmbeddingManager();

    IReaderLoader getReaderLoader();

    IMediaLoader getMediaLoader();

    ISharingManager getSharingManager();

    IStylingManager getStylingManager();

    IPopupManager getPopupManager();

    IEndpointManager getEndpointManager();

    ICourierManager getCourierManager();

    IActionManager getActionManager();

    ITTSManager getTTSManager();

    IAutoCleaner getAutoCleaner();

    boolean getUseSingleReaderInstance();

    /**
     * Read and write the same boolean setting.
     */
    boolean isDownloadOnWifiOnly();

    void setDownloadOnWifiOnly(boolean wifi);

    /**
     * getActivity and getParent are declared separately, and setParent takes an Activity while
     * getParent is declared to return only a Context.
     */
    Activity getActivity();

    void setParent(Activity activity);

    Context getParent();

    /**
     * Declared as Application rather than as a plain Context.
     */
    Application getApplicationContext();

    /**
     * Factory methods; the parent argument is the IReaderManager handed to the new component.
     */
    IParserManager getNewParserManager(final IReaderManager parent);

    IContentManager getNewContentManager(final IReaderManager parent);

    IDownloadsManager getNewDownloadsManager(final IReaderManager parent);

    /**
     * Besides the parent, the edition factory also takes a CompleteFailedListener.
     */
    IEditionManager getNewEditionManager(final IReaderManager parent, final Listeners.CompleteFailedListener completeFailedListener);

    ICacheManager getNewCacheManager(final IReaderManager parent);

    IConfigManager getNewConfigManager(final IReaderManager parent);

    IBookmarkManager getNewBookmarkManager(final IReaderManager parent);

    IInteractionManager getNewInteractionManager(final IReaderManager parent);

    IClassManager getNewClassManager(final IReaderManager parent);

    ILocalizationManager getNewLocalizationManager(final IReaderManager parent);

    IEncryptionManager getNewEncryptionManager(final IReaderManager parent);

    ISecurityManager getNewSecurityManager(IReaderManager parent);

    /**
     * The only factory built from an IContentManager rather than a parent IReaderManager.
     */
    IComparisonManager getNewComparisonManager(final IContentManager contentManager);

    IPreferenceManager getNewPreferenceManager(IReaderManager parent);

    ITrackingManager getNewTrackingManager(final IReaderManager parent);

    IImageManager getNewImageManager(final IReaderManager parent);

    IPathManager getNewPathManager(final IReaderManager parent);

    IAccessManager getNewAccessManager(final IReaderManager parent);

    IAdvertManager getNewAdvertManager(final IReaderManager parent);

    IEmbeddingManager getNewEmbeddingManager(final IReaderManager parent);

    IReaderLoader getNewReaderLoader(final IReaderManager parent);

    IMediaLoader getNewMediaLoader(final IReaderManager parent);

    ISharingManager getNewSharingManager(final IReaderManager parent);

    IStylingManager getNewStylingManager(final IReaderManager parent);

    /**
     * These factories name their argument readerManager, but it has the same IReaderManager type
     * as parent above.
     */
    IPopupManager getNewPopupManager(final IReaderManager readerManager);

    IEndpointManager getNewEndpointManager(final IReaderManager readerManager);

    ICourierManager getNewCourierManager(final IReaderManager readerManager);

    IActionManager getNewActionManager(final IReaderManager readerManager);

    ITTSManager getNewTTSManager(final IReaderManager readerManager);

    IAutoCleaner getNewAutoCleaner(final IReaderManager readerManager);

    /**
     * Startup entry point; it takes the API key and a StartupListener whose startupVerdict method
     * receives a boolean result.
     */
    void init(String apikey, ReaderManager.StartupListener readerManagerListener);

    /**
     * Returns Object, so callers must cast the configuration found for the given API key.
     */
    Object getSavedConfig(String apiKey);

    boolean isDarkMode ();

    /**
     * Wildcard return type, so callers see the reader without knowing its type argument.
     */
    IReader<?> getReader();

}
