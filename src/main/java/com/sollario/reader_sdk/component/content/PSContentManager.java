/*
 * Loads, caches, stores and deletes reader content: configuration, publications, editions, pages,
 * popups, overlays, images and zip downloads are fetched through the downloads manager, parsed by
 * the parser manager and written through the DAOs of ContentDatabase. Nearly every public call
 * runs as a PSThreadManager task and answers through listener callbacks instead of a return value.
 * Requests for the same key are merged: addToContentListeners queues listeners per URL or edition
 * GUID on one handler thread, and notifyContentListeners answers the whole queue and drops the
 * key. Fetched bytes live in an LRU memory cache whose object is also the lock for lookup and
 * delete sequences, and a persisted map of edition hash codes lets insertEditionIfNeeded skip
 * rewriting an unchanged edition. The static publication GUID set by getPublication decides the
 * temp directory used by getEdition(guid, pageType, listener), so publications are expected to
 * load before their editions.
 */
package com.sollario.reader_sdk.component.content;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.android.volley.Cache;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sollario.downloads.components.BaseError;
import com.sollario.downloads.components.DownloadErrorHolder;
import com.sollario.downloads.interfaces.Listeners;
import com.sollario.downloads.objects.ZipDownloadStub;
import com.sollario.httputils.DownloaderException;
import com.sollario.reader_sdk.IReaderManager;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.component.config.IConfigManager;
import com.sollario.reader_sdk.component.downloads2.IDownloadsManager;
import com.sollario.reader_sdk.component.downloads2.IEndpointManager;
import com.sollario.reader_sdk.component.downloads2.PSEndpointManager;
import com.sollario.reader_sdk.component.downloads2.cache.CachedObject;
import com.sollario.reader_sdk.component.downloads2.cache.ICacheManager;
import com.sollario.reader_sdk.component.downloads2.edition.PSEditionManager;
import com.sollario.reader_sdk.component.listener.BaseListener;
import com.sollario.reader_sdk.component.livedata.DistinctLiveData;
import com.sollario.reader_sdk.component.object.config.PSConfig;
import com.sollario.reader_sdk.component.object.config.PSConfigItemState;
import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.ByteContent;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.Feed;
import com.sollario.reader_sdk.component.object.content.IContent;
import com.sollario.reader_sdk.component.object.content.MediaObject;
import com.sollario.reader_sdk.component.object.content.PageCollection;
import com.sollario.reader_sdk.component.object.content.PageGroup;
import com.sollario.reader_sdk.component.object.content.PageGroups;
import com.sollario.reader_sdk.component.object.content.PageZero;
import com.sollario.reader_sdk.component.object.content.PopupContentObject;
import com.sollario.reader_sdk.component.object.content.PopupPage;
import com.sollario.reader_sdk.component.object.content.ReaderEdition;
import com.sollario.reader_sdk.component.object.content.ReaderPage;
import com.sollario.reader_sdk.component.object.content.ReaderPublication;
import com.sollario.reader_sdk.component.object.content.SearchResult;
import com.sollario.reader_sdk.component.object.content.SearchResults;
import com.sollario.reader_sdk.component.object.content.SimpleContent;
import com.sollario.reader_sdk.component.object.content.ZipContent;
import com.sollario.reader_sdk.component.object.content.template.TemplateArticle;
import com.sollario.reader_sdk.component.object.content.template.TemplateEdition;
import com.sollario.reader_sdk.component.object.content.template.TemplatePage;
import com.sollario.reader_sdk.component.object.content.template.TemplatePullout;
import com.sollario.reader_sdk.component.object.content.template.TemplateSection;
import com.sollario.reader_sdk.component.object.db.ContentDatabase;
import com.sollario.reader_sdk.component.object.db.dao.BaseReaderPageDao;
import com.sollario.reader_sdk.component.object.db.dao.PageCollectionDao;
import com.sollario.reader_sdk.component.object.db.dao.PageZeroDao;
import com.sollario.reader_sdk.component.object.db.dao.PopupPageDao;
import com.sollario.reader_sdk.component.object.db.dao.ReaderEditionDao;
import com.sollario.reader_sdk.component.object.db.dao.ReaderPageDao;
import com.sollario.reader_sdk.component.object.db.dao.TemplateArticleDao;
import com.sollario.reader_sdk.component.object.db.dao.TemplateEditionDao;
import com.sollario.reader_sdk.component.object.db.dao.TemplatePageDao;
import com.sollario.reader_sdk.component.object.db.dao.TemplatePulloutDao;
import com.sollario.reader_sdk.component.object.db.dao.TemplateSectionDao;
import com.sollario.reader_sdk.component.parser.BasicParser;
import com.sollario.reader_sdk.component.parser.IParser;
import com.sollario.reader_sdk.component.parser.IParserManager;
import com.sollario.reader_sdk.component.parser.ListParser;
import com.sollario.reader_sdk.component.parser.NothingToParseException;
import com.sollario.reader_sdk.component.parser.config.ConfigItemStateParser;
import com.sollario.reader_sdk.component.parser.config.ConfigParser;
import com.sollario.reader_sdk.component.parser.content.PageZeroParser;
import com.sollario.reader_sdk.component.parser.content.PopupContentParser;
import com.sollario.reader_sdk.component.parser.content.PopupParser;
import com.sollario.reader_sdk.component.parser.content.ReaderEditionParser;
import com.sollario.reader_sdk.component.parser.content.ReaderPublicationParser;
import com.sollario.reader_sdk.component.parser.content.SearchResultsParser;
import com.sollario.reader_sdk.component.preferences.ReaderPreferences;
import com.sollario.reader_sdk.component.threading.PSThreadManager;
import com.sollario.reader_sdk.util.PSUtils;
import com.sollario.utilities.FileManipUtils;
import com.sollario.utilities.NetworkUtils;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.apache.commons.io.IOUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * mReaderManager and mApplication are not declared here and come from BaseManager through
 * super(rm); every sibling manager is looked up from the reader manager once, in the constructor.
 */
public class PSContentManager extends BaseManager implements IContentManager
{
	/**
	 * Publication GUID of the last publication parsed in getPublication. It is static and public,
	 * so every instance shares it, and it stays null until a publication has been parsed;
	 * getEdition(guid, pageType, listener) builds its temp path from it.
	 */
	public static String sCurrentPubGuid;
	private static final String TAG = "PS_" + PSContentManager.class.getSimpleName();
	/**
	 * Prefix that getConfig treats as an asset reference: an endpoint starting with it is loaded
	 * from the app assets with the prefix stripped, even though its scheme is file.
	 */
	private static final String ASSETS_PATH = "file:///android_asset/";
    /**
     * Internal preference key holding mEditionHashes as JSON, for example {"g1_normal":42} after
     * edition g1 of type normal was written with hash 42.
     */
    private static final String EDITION_HASHES_SP_KEY = "edition_hashes";

	/**
	 * Memory cache keyed by URL for bytes and feeds and by edition GUID plus page type for
	 * editions, such as "g1normal". Methods that look up and then write or delete synchronize on
	 * this object, so it doubles as the lock between cache reads and deletions.
	 */
	private final LruContent mLruContent;
	/**
	 * The database behind every DAO field below; deletions and multi-table inserts run inside its
	 * runInTransaction.
	 */
	private final ContentDatabase mContentDatabase;
	/**
	 * Dedicated looper thread to which every add and remove of queued listeners is posted, so
	 * registrations for one key are handled strictly in posting order and only the first one finds
	 * no queue.
	 */
	protected HandlerThread mListenerHandlerThread;
	protected Handler mListenerHandler;

	//DatabaseAccess
	private ReaderPageDao mReaderPageDao;
	private PopupPageDao mPopupDao;
	private ReaderEditionDao mReaderEditionDao;
	private TemplateEditionDao mTemplateEditionDao;
    private TemplateArticleDao mTemplateArticleDao;
    private TemplatePageDao mTemplatePageDao;
    private TemplateSectionDao mTemplateSectionDao;
	private TemplatePulloutDao mTemplatePulloutDao;
	private PageZeroDao mPageZeroDao;
    private IDownloadsManager mDownloadsManager;
    private IEndpointManager mEndpointManager;
    private IParserManager mParserManager;
    private IPathManager mPathManager;
	private ICacheManager mCacheManager;
    private IConfigManager mConfigManager;
	private IComparisonManager mComparisonManager;

	/**
	 * Maps getEditionHashKey(editionGuid, pageType) to the hashCode of the edition last written
	 * for that key. insertEditionIfNeeded compares against it to skip unchanged editions,
	 * deleteEdition removes all three page-type keys, and saveEditionHashes persists it after each
	 * change.
	 */
	private HashMap<String, Integer> mEditionHashes;
	/**
	 * Requests in flight: a key (URL, feed endpoint, zip URL or edition GUID) maps to the
	 * listeners waiting for it. A present key means work has started; notifyContentListeners
	 * answers every listener and removes the key, so the next request starts fresh. All access
	 * except getDownloadListeners synchronizes on the map itself.
	 */
	private HashMap<String, ArrayList<IContentListener>> mContentListeners;

	protected int total = 0;



	/**
	 * Builds the listener thread, the memory cache and the DAO and manager references in that
	 * order. Each stage catches its own Throwable, so construction never throws; a failure part
	 * way through the second block leaves the fields assigned after that point null.
	 */
	public PSContentManager(final IReaderManager rm)
	{
		super(rm);

		try
		{
			mListenerHandlerThread  = new HandlerThread(TAG + "_listenerHandler");
			mListenerHandlerThread.start();
			// Handler bound to the listener thread; addToContentListeners and
			// removeContentListener post their work to it.
			mListenerHandler = new Handler(mListenerHandlerThread.getLooper());
		}
		catch (Throwable t)
		{
			t.printStackTrace();
		}

		// The cache budget is one sixteenth of the maximum heap, counted in the units sizeOf
		// returns (bytes); for example a 256 MiB heap gives 268435456 / 16 = 16777216.
		final int max = (int) (Runtime.getRuntime().maxMemory() / 16);
		mLruContent = new LruContent(max)
		{
			@Override
			protected int sizeOf(final String key, final IContent value)
			{
				try
				{
					// Entries are weighed by their content size in bytes; a zero size is counted
					// as 1 so even empty content uses some budget and can be evicted.
					final int bytes = value.getSizeOfContent();
					return (bytes == 0) ? 1 : bytes;
				}
				catch (Throwable t)
				{
					ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
				}
				// If the size lookup throws, the error is reported and the parent class's default
				// weight is used instead.
				return super.sizeOf(key, value);
			}
		};

		//Database
		mContentDatabase = ContentDatabase.create(mApplication);

		try
		{
			//reader
			mReaderPageDao = mContentDatabase.getReaderPageDao();
			mPopupDao = mContentDatabase.getPopupDao();
			mReaderEditionDao = mContentDatabase.getReaderEditionDao();

			//template reader
			mTemplateEditionDao = mContentDatabase.getTemplateEditionDao();
			mTemplateArticleDao = mContentDatabase.getTemplateArticleDao();
			mTemplatePageDao = mContentDatabase.getTemplatePageDao();
			// Template pages fetch their articles through the article DAO, so this link must be
			// set before any template page query runs.
			mTemplatePageDao.setArticleDao(mTemplateArticleDao);
			mTemplateSectionDao = mContentDatabase.getTemplateSectionDao();
			mTemplatePulloutDao = mContentDatabase.getTemplatePulloutDao();
			mPageZeroDao = mContentDatabase.getPageZeroDao();

            // Sibling managers are fetched once here; the calls below use these references, except
            // where ReaderManagerInstance is called directly.
            mDownloadsManager = mReaderManager.getDownloadsManager();
            mEndpointManager = mReaderManager.getEndpointManager();
			mParserManager = mReaderManager.getParserManager();
			mPathManager = mReaderManager.getPathManager();
			mCacheManager = mReaderManager.getCacheManager();
			mConfigManager = mReaderManager.getConfigManager();

			// getPublication hands parsed editions to it and, when its result list is non-empty,
			// uses that list in place of the parsed one.
			mComparisonManager = new PSComparisonManager(this);


			// A missing or empty preference starts an empty map; otherwise the saved JSON is
			// restored so skip decisions survive a restart.
			final String content = ReaderPreferences.getInternalPrefs().getString(EDITION_HASHES_SP_KEY, null);
			if(TextUtils.isEmpty(content))
			{
				mEditionHashes = new HashMap<>();
			}
			else
			{
				final Gson gson = new Gson();
				Type type = new TypeToken<HashMap<String, Integer>>() {}.getType();
				// The TypeToken keeps the values typed as Integer; without it Gson would build a
				// generic map whose numeric values are not Integer, which the hash comparison in
				// insertEditionIfNeeded relies on.
				mEditionHashes = gson.fromJson(content, type);
			}

			// Created last in the block, so any earlier failure leaves it null;
			// addToContentListeners and removeContentListener check for that before locking.
			mContentListeners = new HashMap<>();
		}
		catch (Throwable t)
		{
			ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
			contentException.setInternalException(t);
			ReaderManager.reportError(contentException);
		}
	}

//region //===========  >>>>>  Public   <<<<< ===========//
	@Override
	public void cancel(final String url)
	{
		// Stops the transfer, then posts removal of every listener queued for the URL; passing
		// null to removeContentListener clears the whole list, so none of them will be called.
		mDownloadsManager.cancelDownload(url);
		removeContentListener(url, null);
	}

	@Override
	public void deletePage(final BaseReaderPage page, final IContentListener<BaseReaderPage> contentListener)
	{
		// Deletes one page everywhere it lives: its database row for its page type, its
		// memory-cache entry and its cached file, all under the LRU lock as a PSThreadManager
		// task. The listener gets the page back when the file deletion succeeds and CACHE_ERROR
		// carrying the reported URL when it fails.
		PSThreadManager.getInstance().submit(() -> {
			try
			{
				synchronized (mLruContent)
				{
					//Db
					getPageDao(page.getPageType()).delete(page);

					//Mem cache
					try
					{
						// Memory entries for pages use page.getKey(), the same key the file
						// deletion below uses; a failure here is ignored so the disk step still
						// runs.
						mLruContent.remove(page.getKey());
					}
					catch (Throwable ignored) {}

					//Disk
					if (TextUtils.isEmpty(page.getFullPath()))
					{
						// Either branch deletes the cached file by key; the callback outcome
						// decides which listener method is called.
						mCacheManager.deleteCachedFile(page.getKey(), new ICacheManager.CacheDaoListener()
						{
							@Override
							public void success(final CachedObject cachedObject)
							{
								try
								{
									if (contentListener != null)
									{
										contentListener.deliverContent(page);
									}
								}
								catch (Throwable t)
								{
									onError(page, t, contentListener);
								}
							}

							@Override
							public void failure(final String url, final ContentException cEx)
							{
								try
								{
									if (contentListener != null)
									{
										// The cache manager's own exception is not passed on; only
										// the URL it reports is.
										contentListener.failed(new ContentException(ContentException.Reason.CACHE_ERROR, url));
									}
								}
								catch (Throwable t)
								{
									onError(page, t, contentListener);
								}
							}
						});
					}
					else
					{
						mCacheManager.deleteCachedFile(page.getKey(), new ICacheManager.CacheDaoListener()
						{
							@Override
							public void success(final CachedObject cachedObject)
							{
								try
								{
									if (contentListener != null)
									{
										contentListener.deliverContent(page);
									}
								}
								catch (Throwable t)
								{
									onError(page, t, contentListener);
								}
							}

							@Override
							public void failure(final String url, final ContentException cEx)
							{
								try
								{
									if (contentListener != null)
									{
										contentListener.failed(new ContentException(ContentException.Reason.CACHE_ERROR, url));
									}
								}
								catch (Throwable t)
								{
									onError(page, t, contentListener);
								}
							}
						});
					}
				}
			}
			catch (Throwable t)
			{
				// Throws from the DAO land here; since page is non-null, onError notifies
				// listeners queued under the page's id and URL rather than calling contentListener
				// directly.
				onError(page, t, contentListener);
			}
		}, "deletePage" + page.getName());
	}

	@Override
	public void deleteEdition(final PageCollection edition, final IContentListener<PageCollection> contentListener)
	{
		// Removes an edition's rows, memory entries, cached directory and stored hashes as a
		// PSThreadManager task under the LRU lock. Rows go first in one transaction, then the
		// content directory is deleted and the listener is answered from that callback.
		PSThreadManager.getInstance().submit(() -> {
			try
			{
				synchronized (mLruContent)
				{
					mContentDatabase.runInTransaction(new Runnable()
					{
						@Override
						public void run()
						{
							try
							{
								final String editionGuid = edition.getId();

								// Template editions: template pages are deleted by edition GUID,
								// then the memory entry keyed by GUID plus "template", then the
								// edition row itself.
								if (edition instanceof TemplateEdition)
								{
									final TemplateEdition templateEdition = (TemplateEdition) edition;

									//Db
									getPageDao("template").deletePages(editionGuid, null, null, 0);

                                    //Mem cache
                                    try
                                    {
                                        // The key matches the one getEdition uses, for example
                                        // "g1template" for GUID g1.
                                        mLruContent.remove(editionGuid + "template");
                                    }
                                    catch (Throwable t) {}

                                    //Template Reader Edition
									mTemplateEditionDao.delete(templateEdition);
								}
								else if (edition instanceof ReaderEdition)
								{
									// Reader editions carry their page type; when it is null only
									// the edition row is removed, and pages, popups and memory
									// entries stay.
									final String pageType = edition.getPageType();

									//Db
									mReaderEditionDao.delete((ReaderEdition) edition);
									if(pageType != null)
									{
                                        //Mem cache
                                        try
                                        {
                                            // The memory key is GUID plus page type, such as
                                            // "g1normal".
                                            mLruContent.remove(editionGuid + pageType);
                                        }
                                        catch (Throwable e) {}

										getPageDao(pageType).deletePages(editionGuid, null, null, 0);

                                        //Mem cache
                                        try
                                        {
                                            // Popups of the edition are removed alongside the main
                                            // pages, both from memory ("g1popup") and from the
                                            // popup table.
                                            mLruContent.remove(editionGuid + "popup");
                                        }
                                        catch (Throwable e) {}

										getPageDao("popup").deletePages(editionGuid, null, null, 0);
									}
								}
							}
							catch (Throwable e1)
							{
								// Errors inside the transaction body are only printed, so the disk
								// step after the transaction still runs and the listener is
								// answered from there.
								e1.printStackTrace();
							}
						}
					});

					//Disk
					if (!TextUtils.isEmpty(edition.getContentDir()))
					{
						mCacheManager.deleteCachedDir(edition.getContentDir(), new ICacheManager.CacheDaoListener()
						{
							@Override
							public void success(final CachedObject cachedObject)
							{
								try
								{
									// Hash keys for all three page types are forgotten in both
									// outcomes, so a later download of the same edition always
									// rewrites the database in insertEditionIfNeeded.
									if(mEditionHashes != null)
									{
										mEditionHashes.remove(getEditionHashKey(edition.getId(), "normal"));
										mEditionHashes.remove(getEditionHashKey(edition.getId(), "popup"));
										mEditionHashes.remove(getEditionHashKey(edition.getId(), "template"));

										saveEditionHashes();
									}

									if (contentListener != null)
									{
										contentListener.deliverContent(edition);
									}
								}
								catch (Throwable t)
								{
									onError(edition, t, contentListener);
								}
							}

							@Override
							public void failure(final String url, final ContentException cEx)
							{
								try
								{
                                    if(mEditionHashes != null)
                                    {
                                        mEditionHashes.remove(getEditionHashKey(edition.getId(), "normal"));
                                        mEditionHashes.remove(getEditionHashKey(edition.getId(), "popup"));
                                        mEditionHashes.remove(getEditionHashKey(edition.getId(), "template"));

                                        saveEditionHashes();
                                    }

									if (contentListener != null)
									{
										contentListener.failed(new ContentException(ContentException.Reason.CACHE_ERROR, url));
									}
								}
								catch (Throwable t)
								{
									onError(edition, t, contentListener);
								}
							}
						});
					}
					else
					{
						if(mEditionHashes != null)
						{
							mEditionHashes.remove(getEditionHashKey(edition.getId(), "normal"));
							mEditionHashes.remove(getEditionHashKey(edition.getId(), "popup"));
							mEditionHashes.remove(getEditionHashKey(edition.getId(), "template"));

							saveEditionHashes();
						}

						if (contentListener != null)
						{
							// With no content directory nothing is deleted from disk; hashes are
							// still cleared and the listener gets INVALID_EDITION with the edition
							// id.
							contentListener.failed(new ContentException(ContentException.Reason.INVALID_EDITION, edition.getId()));
						}
					}
				}
			}
			catch (Throwable t)
			{
				onError(edition, t, contentListener);
			}
		}, "deleteEdition" + edition.getName());
	}

	/**
	 * Deletes a batch and answers once, after every per-edition callback has come back.
	 * deleteEdition only submits a task, so the transaction here wraps the scheduling loop rather
	 * than the deletions themselves. Successes and failures both count: with three editions of
	 * which one fails, the listener still gets the full input list after the third callback and is
	 * not told which ones failed.
	 */
	public void deleteEditions(final List<PageCollection> editions, final IContentListListener<List<PageCollection>> listener)
	{
		try
		{
			//Run all deletions in one transaction
			mContentDatabase.runInTransaction(new Runnable()
			{
				@Override
				public void run()
				{
					// One entry per finished callback; the count, not the values, decides when the
					// batch listener fires.
					final List<Boolean> deleted = new ArrayList<>();
					if (editions != null)
					{
						final int editionCount = editions.size();
						if (editionCount > 0)
						{
							for (final PageCollection edition : editions)
							{
								// Per-edition errors are folded into the count rather than
								// forwarded to the batch listener.
								PSContentManager.this.deleteEdition(edition, new IContentListener<PageCollection>()
								{
									@Override
									public void deliverContent(final PageCollection collection)
									{
										try
										{
											deleted.add(true);

											if (listener != null && deleted.size() == editionCount)
											{
												listener.deliverContent(editions);
											}
										}
										catch (Throwable t)
										{
											onError(collection, t, listener);
										}
									}

									@Override
									public void failed(final ContentException ex)
									{
										try
										{
											deleted.add(false);

											if (listener != null && deleted.size() == editionCount)
											{
												listener.deliverContent(editions);
											}
										}
										catch (Throwable t)
										{
											onError(null, t, listener);
										}
									}
								});
							}
						}
						else if (listener != null && deleted.size() == editionCount)
						{
							// An empty list answers at once because 0 equals 0; a null list never
							// calls the listener.
							listener.deliverContent(editions);
						}
					}
				}
			});
		}
		catch (Throwable t)
		{
			onError(null, t, listener);
		}
	}

	/**
	 * Same as the three-argument form with no options: reader editions in any downloaded state.
	 */
	public void deleteEditionsByGuid(final List<String> guids, final IContentListListener<List<PageCollection>> listener)
	{
		deleteEditionsByGuid(guids, listener, null);
	}

	/**
	 * Looks up the stored editions for the GUIDs, then hands them to deleteEditions;
	 * contentOptions supplies the downloaded filter (null means any state) and the DAO, chosen by
	 * page type.
	 */
	public void deleteEditionsByGuid(final List<String> guids, final IContentListListener<List<PageCollection>> listener, final ContentOptions contentOptions)
	{
		try
		{
			final List<PageCollection> editionsToDelete = new ArrayList<>();

			getEditionListFromDb(guids, contentOptions != null ? contentOptions.downloaded : null, new IContentListListener<List<PageCollection>>()
			{
				@Override
				public void deliverContent(final List<PageCollection> content)
				{
					try
					{
						deleteEditions(content, listener);
					}
					catch (Throwable t)
					{
						onError(null, t, listener);
					}
				}

				@Override
				public void failed(final ContentException ex)
				{
					try
					{
						if (listener != null)
						{
							listener.failed(ex);
						}
					}
					catch (Throwable t)
					{
						onError(null, t, listener);
					}
				}
			}, contentOptions);
		}
		catch (Exception e)
		{
			onError(null, e, listener);
		}
	}

	@Override
	public void deleteCachedEditions(final IContentListListener<List<PageCollection>> listener)
	{
		try
		{
			// false selects editions whose downloaded flag is false; downloaded ones are kept.
			getEditionListFromDb(false, new IContentListListener<List<PageCollection>>()
			{
				@Override
				public void failed(final ContentException ex)
				{
					try
					{
						if (listener != null)
						{
							listener.failed(ex);
						}
					}
					catch (Throwable t)
					{
						onError(null, t, listener);
					}
				}

				@Override
				public void deliverContent(final List<PageCollection> content)
				{
					try
					{
						deleteEditions(content, listener);
					}
					catch (Throwable t)
					{
						onError(null, t, listener);
					}
				}
			});
		}
		catch (Throwable t)
		{
			onError(null, t, listener);
		}
	}

	@Override
	public void deleteAllEditions(final IContentListListener<List<PageCollection>> listener, final ContentOptions contentOptions)
	{
		try
		{
			// No GUID and no downloaded filter, so every edition in the DAO chosen by
			// contentOptions is deleted; null contentOptions uses the reader edition DAO.
			getEditionListFromDb(null, null, new IContentListListener<List<PageCollection>>()
			{
				@Override
				public void failed(final ContentException ex)
				{
					try
					{
						if (listener != null)
						{
							listener.failed(ex);
						}
					}
					catch (Throwable t)
					{
						onError(null, t, listener);
					}
				}

				@Override
				public void deliverContent(final List<PageCollection> content)
				{
					try
					{
						deleteEditions(content, listener);
					}
					catch (Throwable t)
					{
						onError(null, t, listener);
					}
				}
			}, contentOptions);
		}
		catch (Throwable t)
		{
			onError(null, t, listener);
		}
	}

	@Override
	public void deleteTempZip(final long downloadId, final IContentListener<PageCollection> contentListener)
	{
		PSThreadManager.getInstance().submit(() -> {
			try
			{
				// Only removes the entry from the big download manager by id; the listener is not
				// called on success and hears only about exceptions.
				mDownloadsManager.getBigDownloadManager().removeDownload(downloadId);
			}
			catch (Throwable t)
			{
				onError(null, t, contentListener);
			}
		}, "deleteTempZip");
	}

	@Override
	public void getBytesFromUrl(final String url, final IContentListener<ByteContent> internalContentListener)
	{
		try
		{
			// Delegates with fresh default options.
			getBytesFromUrl(url, new ContentOptions(), internalContentListener);
		}
		catch (Throwable t)
		{
			onError(null, t, internalContentListener);
		}
	}

	@Override
	public void getBytesFromUrl(final String url, final ContentOptions options, final IContentListener<ByteContent> internalContentListener)
	{
		try
		{
			// Returns bytes for a URL, from memory when a ByteContent is cached under that exact
			// URL, otherwise by downloading. The lookup and listener registration run under the
			// LRU lock inside a PSThreadManager task; the download completes later through the
			// downloads manager's callbacks, which answer every listener queued for the URL.
			PSThreadManager.getInstance().submit(() -> {
				synchronized (mLruContent)
				{
					final IContent IContent = mLruContent.getContent(url, options);
					// Only a ByteContent hit is used; another type under the same URL, such as a
					// Feed, falls through to a download.
					if (IContent instanceof ByteContent)
					{
						Log.d(TAG, "lru: " + url);
						if (internalContentListener != null)
						{
							internalContentListener.deliverContent((ByteContent) IContent);
						}
					}
					else
					{
						Listeners.DownloadListener downloadListener = new Listeners.DownloadListener()
						{
							@Override
							public void onSuccess(final String url, final boolean fromCache, final Cache.Entry result)
							{
								try
								{
									// Wraps the cache entry; the same object is stored in memory
									// and delivered to every waiting listener.
									final ByteContent content = new ByteContent(result);
									if (result instanceof CachedObject)
                                    {
                                        CachedObject cache = ((CachedObject) result);
                                        // A fresh network result that did not come from a zip, has
                                        // data and has a requested path is registered with the
                                        // cache manager under options.requestedPath and the URL.
                                        if (!fromCache && !cache.isFromZip() && !TextUtils.isEmpty(options.requestedPath) && result.data != null)
                                        {
                                            mCacheManager.addToCache(options.requestedPath, url, null);
                                        }
                                    }

                                    try
									{
										synchronized (mLruContent)
										{
											// Storing in memory lets the next request for this URL
											// skip the download; a failure here is ignored and
											// delivery still happens.
											mLruContent.put(url, content);
										}
									}
									catch (Throwable ignored)
									{}

									// Every listener queued for the URL receives the same content,
									// then the key is removed.
									notifyContentListeners(url, content, this);
								}
								catch (Throwable t)
								{
									// If wrapping or delivery throws, queued listeners get an
									// EXCEPTION instead and the error is reported.
									ContentException ConentException = new ContentException(ContentException.Reason.EXCEPTION, TAG, t);
									notifyContentListeners(url, ConentException, this);
									ReaderManager.reportError(ConentException);
								}
							}

							@Override
							public void onFailure(final String url, BaseError error)
							{
								try
								{
									// Failure details go into params: arg_url always, arg_error
									// only when the error type exposes a non-null Volley error.
									final ContentException contentException = new ContentException(error, TAG);
									final HashMap<String, Object> params = new HashMap<>();
									params.put("arg_url", url);

									if (error instanceof DownloadErrorHolder.DownloadError)
									{
										final VolleyError volleyError = ((DownloadErrorHolder.DownloadError) error).getVolleyError();
										if (volleyError != null)
										{
											params.put("arg_error", volleyError);
										}
									}
									else if (error instanceof ContentException.Reason)
									{
										final VolleyError volleyError = ((ContentException.Reason) error).getVolleyError();
										if (volleyError != null)
										{
											params.put("arg_error", volleyError);
										}
									}

									contentException.setParams(params);
									notifyContentListeners(url, contentException, this);
								}
								catch (Throwable t)
								{
									ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG, t);
									notifyContentListeners(url, contentException, this);
									ReaderManager.reportError(contentException);
								}
							}

							@Override
							public void onAddedToDownloadQueue()
							{

							}
						};

						// Registration goes first and the download starts from its callback, so
						// the listener is queued before any response can be delivered. isNewObject
						// is not checked here: every call starts a download, and whichever
						// finishes first answers the queue, after which a later completion finds
						// no listeners for the URL.
						addToContentListeners(url, internalContentListener, new IAddListener()
						{
							@Override
							public void deliverResult(final boolean isNewObject)
							{
								try
								{
									// Runs on the listener handler thread, since deliverResult is
									// called from there.
									mDownloadsManager.download(mApplication, url, options, downloadListener);
								}
								catch (Throwable t)
								{
									ContentException ConentException = new ContentException(ContentException.Reason.EXCEPTION, TAG, t);
									notifyContentListeners(url, ConentException, null);
									ReaderManager.reportError(ConentException);
								}
							}
						});
					}
				}
			}, "getBytesFromUrl " + url);
		}
		catch (Throwable t)
		{
			// Any failure while submitting is reported to listeners already queued for the URL.
			ContentException ConentException = new ContentException(ContentException.Reason.EXCEPTION, TAG, t);
			notifyContentListeners(url, ConentException, null);
			ReaderManager.reportError(ConentException);
		}
	}

	@Override
	public void getFeed(final String feedEndpoint, final IContentListener<Feed> internalContentListener)
	{
		try
		{
			// Delegates with default options.
			getFeed(feedEndpoint, new ContentOptions(), internalContentListener);
		}
		catch (Throwable t)
		{
			onError(null, t, internalContentListener);
		}
	}

	@Override
	public void getFeed(final String feedEndpoint, final ContentOptions options, final IContentListener<Feed> internalContentListener)
	{
		// Fetches text content for an endpoint as a Feed and answers every listener queued under
		// that endpoint. Unlike getBytesFromUrl, results are not put into the memory cache here
		// and the lookup is not done under the LRU lock.
		PSThreadManager.getInstance().submit(() -> {
			try
			{
				final Listeners.DownloadListener downloadListener = new Listeners.DownloadListener()
				{
					@Override
					public void onSuccess(final String url, final boolean fromCache, final Cache.Entry result)
					{
						try
						{
							// The URL reported by the downloads manager is the queue key used for
							// delivery, so it has to equal the endpoint string the listener was
							// queued under.
							final Feed feed = new Feed(result);
							notifyContentListeners(url, feed, this);
						}
						catch (Throwable t)
						{
							ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG, t);
							notifyContentListeners(url, contentException, this);
							ReaderManager.reportError(contentException);
						}
					}

					@Override
					public void onFailure(final String url, BaseError error)
					{
						try
						{
							// The transfer is cancelled before listeners hear the failure, so a
							// retry starts a new download.
							mDownloadsManager.cancelDownload(url);
							notifyContentListeners(url, new ContentException(error, TAG), this);
						}
						catch (Throwable t)
						{
							ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG, t);
							notifyContentListeners(url, contentException, this);
							ReaderManager.reportError(contentException);
						}
					}

					@Override
					public void onAddedToDownloadQueue()
					{

					}
				};

				// A memory hit needs a Feed cached under this exact endpoint.
				final IContent IContent = mLruContent.getContent(feedEndpoint, options);
				if (IContent instanceof Feed)
				{
					Log.d(TAG, "lru: " + feedEndpoint);
					// This call has no null check, so callers that can get a memory hit must pass
					// a listener.
					internalContentListener.deliverContent((Feed) IContent);
				}
				else
				{
					// Same register-then-download order as getBytesFromUrl; every call downloads
					// regardless of isNewObject.
					addToContentListeners(feedEndpoint, internalContentListener, new IAddListener()
					{
						@Override
						public void deliverResult(final boolean isNewObject)
						{
							try
							{
								mDownloadsManager.download(mApplication, feedEndpoint, options, downloadListener);
							}
							catch (Throwable t)
							{
								ContentException ConentException = new ContentException(ContentException.Reason.EXCEPTION, TAG, t);
								notifyContentListeners(feedEndpoint, ConentException, null);
								ReaderManager.reportError(ConentException);
							}
						}
					});
				}
			}
			catch (Throwable t)
			{
				ContentException ConentException = new ContentException(ContentException.Reason.EXCEPTION, TAG, t);
				notifyContentListeners(feedEndpoint, ConentException, null);
				ReaderManager.reportError(ConentException);
			}
		}, "getFeed " + feedEndpoint);
	}

    @Override
    public void addToContentListeners(final String url, final IContentListener contentListener, final IAddListener addListener)
    {
        // Queues a listener for a key on the listener handler thread and then calls addListener
        // with whether the key was new. For example, the first call for URL U creates the list and
        // passes true; a second call before U completes appends to the same list and passes false.
        // addListener is still called, with false, when mContentListeners is null.
        try
        {
            //Serialised on the listener handler thread
            mListenerHandler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    try
                    {
                        boolean requestDownload = false;
                        if (mContentListeners != null)
                        {
                            synchronized (mContentListeners)
                            {
                                ArrayList<IContentListener> list = mContentListeners.get(url);
                                // No list means no request is in flight for this key, so this
                                // caller is the one expected to start the work.
                                if (list == null)
                                {
                                    requestDownload = true;
                                    list = new ArrayList<>();
                                }
                                list.add(contentListener);
                                mContentListeners.put(url, list);

                                Log.d(TAG, "addToDownloadListeners: " + list.size() + "   " + url);
                                Log.d(TAG, "addToDownloadListeners: " + mContentListeners.size());
                            }
                        }

                        // Runs on the handler thread, so anything deliverResult does synchronously
                        // delays every later add or remove.
                        addListener.deliverResult(requestDownload);
                    }
                    catch (Throwable t)
                    {
                        onError(null, t, contentListener);
                    }
                }
            });
        }
        catch (Throwable t)
        {
            onError(null, t, contentListener);
        }
    }
    //endregion -------------------------------------------------------------------------------------------------------------//

    //region //===========  >>>>>  Protected   <<<<< ===========//

    protected void removeContentListener(final String url, final Object contentListener)
    {
        // Posts the removal to the same thread as additions so it is ordered after earlier
        // registrations. A null listener clears the whole list; an emptied list removes the key,
        // so a later request for the URL is treated as new.
        try
        {
            //Serialised on the listener handler thread
            mListenerHandler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    try
                    {
                        if (mContentListeners != null)
                        {
                            synchronized (mContentListeners)
                            {
                                ArrayList<IContentListener> list = mContentListeners.get(url);
                                if (list != null)
                                {
                                    if (contentListener == null)
                                    {
                                        list.clear();
                                    }
                                    else
                                    {
                                        list.remove(contentListener);
                                    }

                                    Log.d(TAG, "removeContentListener: " + list.size() + "   " + url);
                                }

                                // A missing or emptied list drops the key entirely.
                                if (list == null || list.isEmpty())
                                {
                                    mContentListeners.remove(url);
                                }

                                Log.d(TAG, "removeContentListener: " + mContentListeners.size());
                            }
                        }
                    }
                    catch (Throwable t)
                    {
                        onError(null, t, null);
                    }
                }
            });
        }
        catch (Throwable t)
        {
            onError(null, t, null);
        }
    }

    protected IContentListener getDownloadListener(final String url, Object requestingListener)
    {
        // Returns the first listener queued for the URL, or null when none is queued; getZip sends
        // progress updates only to this one.
        try
        {
            if (mContentListeners != null)
            {
                synchronized (mContentListeners)
                {
                    final ArrayList<IContentListener> list = mContentListeners.get(url);
                    if (list != null)
                    {
                        return list.get(0);
                    }
                }
            }
        }
        catch (Throwable t)
        {
            onError(null, t, null);
        }

        return null;
    }

    protected ArrayList<IContentListener> getDownloadListeners(final String url)
    {
        try
        {
            // Reads without the lock and returns the stored list itself, not a copy, so callers
            // see later changes made on other threads.
            return mContentListeners.get(url);
        }
        catch (Exception e)
        {
            onError(null, e, null);
        }

        return null;
    }
    //endregion -------------------------------------------------------------------------------------------------------------//

    public void onError(final IContent content, final Throwable t, final BaseListener contentListener)
    {
		// Wraps any throwable as an EXCEPTION-reason ContentException before routing it.
		ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG, t);
		onContentError(content, contentException, contentListener);
    }

    public void onContentError(final IContent content, final ContentException ContentException, final BaseListener contentListener)
    {
        // With content given, listeners queued under its id and its URL get the error and
        // contentListener itself is not called; only when content is null is contentListener
        // called directly. The error is reported in both cases.
        if (content != null)
        {
            notifyContentListeners(content.getId(), ContentException, null);
            notifyContentListeners(content.getUrl(), ContentException, null);
        }
        else if(contentListener != null)
		{
			contentListener.failed(ContentException);
		}

        ReaderManager.reportError(ContentException);
    }

    //region //===========  >>>>>  Public   <<<<< ===========//
	@Override
	public void getSearchResults(final String query, final String pubGuid, final boolean isPopups, final IContentListListener<List<SearchResult>> contentListener)
	{
		try
		{
			// Builds the search URL from the query, publication and popup flag, then reuses the
			// endpoint overload.
			String searchUrl = mEndpointManager.getSearchEndpoint(query, pubGuid, isPopups).toString();
			getSearchResults(searchUrl, contentListener);
		}
		catch (Throwable t)
		{
			onError(null, t, contentListener);
		}
	}

	@Override
	public void getSearchResults(final String searchEndpoint, final IContentListListener<List<SearchResult>> contentListener)
	{
		try
		{
			Log.w(TAG, "Search: " + searchEndpoint);
			// Results are downloaded into the temp directory for search, and the prefer_network
			// strategy string is passed on to the downloads manager.
			final ContentOptions options = new ContentOptions();
			options.requestedPath = ReaderManagerInstance.getInstance().getPathManager().getTempDirFor("search");
			options.cacheStrategy = "prefer_network";

			getFeed(searchEndpoint, options, new IContentListener<Feed>()
			{
				@Override
				public void failed(final ContentException ex)
				{
					try
					{
						if (contentListener != null)
						{
							contentListener.failed(ex);
						}
					}
					catch (Throwable t)
					{
						onError(null, t, contentListener);
					}
				}

				@Override
				public void deliverContent(final Feed content)
				{
					try
					{
						// A missing or empty feed and a parse that yields anything but
						// SearchResults both fail with PARSE_FAILED; only the results list is
						// delivered, not the wrapper.
						if (content != null && !TextUtils.isEmpty(content.getContent()))
						{
							Object result = mParserManager.parse(new SearchResultsParser(), content.getContent(), null);

							if (result instanceof SearchResults)
							{
								if (contentListener != null)
								{
									contentListener.deliverContent(((SearchResults) result).results);
								}
							}
							else
							{
								if (contentListener != null)
								{
									contentListener.failed(new ContentException(ContentException.Reason.PARSE_FAILED, TAG));
								}
							}
						}
						else
						{
							if (contentListener != null)
							{
								contentListener.failed(new ContentException(ContentException.Reason.PARSE_FAILED, TAG));
							}
						}
					}
					catch (Throwable t)
					{
						onError(null, t, contentListener);
					}
				}
			});
		}
		catch (Throwable t)
		{
			onError(null, t, contentListener);
		}
	}

	@Override
	public void getZip(final String zipUrl, final IContentProgressListener contentListener)
	{
		try
		{
			// Delegates with null options, which the main overload replaces with defaults.
			getZip(zipUrl, null, contentListener);
		}
		catch (Throwable t)
		{
			onError(null, t, contentListener);
		}
	}

	@Override
	public void getZip(final String url, ContentOptions options, final IContentProgressListener contentListener)
	{
		// Starts a progress-reporting zip download and answers listeners queued under the final
		// URL with a ZipContent. The caller's options object is changed in place.
		try
		{
			final String finalurl;
			if (options == null)
			{
				options = new ContentOptions();
				finalurl = url;
			}
			else
			{
				// With lastModified set, an lm query parameter is appended, so .../ed.zip becomes
				// .../ed.zip?lm=<converted timestamp>. This final URL is the key listeners are
				// queued under, so progress and completion are matched on it, not on the input
				// URL.
				if (options.lastModified > 0)
				{
					finalurl = Uri.parse(url)
							.buildUpon()
							.appendQueryParameter("lm", PSUtils.convertTimeStampToDate(options.lastModified))
							.build()
							.toString();
				}
				else
				{
					finalurl = url;
				}
			}

			// Progress reporting and network_only are forced whatever the caller asked for.
			options.progressDownload = true;
			options.cacheStrategy = "network_only";

			if (TextUtils.isEmpty(options.requestedPath))
			{
				// Without a requested path the download goes to the temp directory for zip.
				options.requestedPath = mPathManager.getTempDirFor("zip");
			}

			final Listeners.ManagedDownloadListener listener = new Listeners.ManagedDownloadListener()
			{
				@Override
				public void downloadComplete(final long downloadID, final String fileName, final ZipDownloadStub downloadStub)
				{
					try
					{
						final ZipContent zip = new ZipContent(downloadStub);
						// The file name reported on completion becomes the zip location the
						// listener reads.
						zip.setZipLocation(fileName);

						notifyContentListeners(finalurl, zip, null);
					}
					catch (Throwable e)
					{
						ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG, e);
						notifyContentListeners(finalurl, contentException, null);
						ReaderManager.reportError(contentException);
					}
				}

				@Override
				public void downloadFailed(final ZipDownloadStub downloadStub, final DownloaderException exception)
				{
					try
					{
						// Downloader failures keep their exception inside the ContentException.
						final ContentException ConentException = new ContentException(TAG, exception);
						notifyContentListeners(finalurl, ConentException, null);
					}
					catch (Throwable e)
					{
						ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG, e);
						notifyContentListeners(finalurl, contentException, null);
						ReaderManager.reportError(contentException);
					}
				}

				@Override
				public void progressUpdate(final int progress, final ZipDownloadStub downloadStub)
				{
					try
					{
						// Progress goes only to the first queued listener, and only if it is an
						// IContentProgressListener; any others just get completion or failure.
						final IContentListener listener = getDownloadListener(finalurl, this);
						if(listener instanceof IContentProgressListener)
						{
							((IContentProgressListener) listener).progressUpdate(finalurl, progress, PSEditionManager.PSDownloadState.DOWNLOADING);
						}
					}
					catch (Throwable t)
					{
						onError(null, t, contentListener);
					}
				}
			};

			final ContentOptions finalOptions = options;
			// As in getBytesFromUrl, the download starts for every registration, not only the
			// first.
			addToContentListeners(finalurl, contentListener, new IAddListener()
			{
				@Override
				public void deliverResult(boolean isNewObject)
				{
					mDownloadsManager.downloadWithProgress(finalurl, finalOptions, listener);
				}
			});
		}
		catch (Throwable t)
		{
			ContentException ConentException = new ContentException(ContentException.Reason.EXCEPTION, TAG, t);
			notifyContentListeners(url, ConentException, null);
			ReaderManager.reportError(ConentException);
		}
	}

    @Override
    public void getConfig(final IContentListener<PSConfig> contentListener)
    {
        try
        {
            // The cast selects the Uri overload; null there means the endpoint manager's config
            // endpoint.
            getConfig((Uri) null, contentListener);
        }
        catch (Throwable t)
        {
            onError(null, t, contentListener);
        }
    }

    @Override
    public void getConfig(final String endpoint, final IContentListener<PSConfig> contentListener)
    {
        // Parses the string in a task and calls the Uri overload, which submits a second task of
        // its own.
        PSThreadManager.getInstance().submit(() -> {
            try
            {
                final Uri uri;
                uri = Uri.parse(endpoint);
                getConfig(uri, contentListener);
            }
            catch (Throwable t)
            {
                onError(null, t, contentListener);
            }
        }, "getConfig");
    }

    @Override
	public void getConfig(final Uri uri, final IContentListener<PSConfig> contentListener)
	{
		// Loads and parses the config from memory, the network, a content resolver or the app
		// assets depending on the endpoint, and delivers a PSConfig. If neither the argument nor
		// the endpoint manager gives a URI, nothing happens and the listener is never called.
		PSThreadManager.getInstance().submit(() -> {
			try
			{
				Uri endpoint = uri;
				if (endpoint == null)
				{
					endpoint = mEndpointManager.getConfigEndpoint();
				}

				if(endpoint != null)
				{
					synchronized (mLruContent)
					{
						// Plain memory lookup by the endpoint string; only a PSConfig hit is used.
						final IContent IContent = mLruContent.get(endpoint.toString());
						if (IContent instanceof PSConfig)
						{
							Log.d(TAG, "lru: " + IContent.getUrl());
							if (contentListener != null)
							{
								contentListener.deliverContent((PSConfig) IContent);
							}
						}
						else
						{
							String defaultStateString;
							// Before any load, a defaultState.json asset, when present and
							// non-empty, is parsed and installed as the default config item state.
							if(!TextUtils.isEmpty((defaultStateString = FileManipUtils.loadAssetTextAsString(mApplication,"defaultState.json" ))))
							{
								Object parsed = mParserManager.parse(new ConfigItemStateParser(), defaultStateString, null);
								if(parsed instanceof PSConfigItemState)
								{
									mConfigManager.setDefaultConfigItemState((PSConfigItemState) parsed);
								}
							}

							final String configEndpointString = endpoint.toString();

							// The scheme chooses the source: http or https goes to getFeed, any
							// other scheme such as content is read through the ContentResolver,
							// and no scheme means an asset.
							String scheme;
							if(TextUtils.isEmpty(configEndpointString) && configEndpointString.startsWith("/"))
							{
								scheme = "/";
							}
							else
							{
								scheme = endpoint.getScheme();
							}

							final String finalScheme = scheme;
							IContentListener<Feed> feedListener = new IContentListener<Feed>()
							{
								@Override
								public void deliverContent(final Feed feed)
								{
									try
									{
										final Object parsed = mParserManager.parse(new ConfigParser(), feed.getContent(), null);
										if (parsed instanceof PSConfig)
										{
											// The config records where it came from: the feed's
											// URL when set, otherwise the endpoint string as URL
											// for http schemes or as content directory for
											// anything else.
											final PSConfig config = ((PSConfig) parsed);

											//Apply url from result
											if (!TextUtils.isEmpty(feed.getUrl()))
											{
												config.setUrl(feed.getUrl());
											}
											else if (!TextUtils.isEmpty(configEndpointString))
											{
												if (!TextUtils.isEmpty(finalScheme) && finalScheme.startsWith("http"))
												{
													config.setUrl(configEndpointString);
												}
												else
												{
													config.setContentDir(configEndpointString);
												}
											}

											// contentListener is called without a null check on
											// this path, so callers must pass one.
											contentListener.deliverContent(config);
										}
										else
										{
											// A parse result that is not a PSConfig fails with
											// CACHE_ERROR.
											contentListener.failed(new ContentException(ContentException.Reason.CACHE_ERROR, TAG));
										}
									}
									catch (Throwable t)
									{
										onError(feed, t, contentListener);
									}
								}

								@Override
								public void failed(final ContentException ex)
								{
									try
									{
										contentListener.failed(ex);
									}
									catch (Throwable t)
									{
										onError(null, t, contentListener);
									}
								}
							};

							if (!TextUtils.isEmpty(scheme) && !configEndpointString.startsWith(ASSETS_PATH))
							{
								if (scheme.startsWith("http"))
								{
									ContentOptions options = new ContentOptions();
									options.cacheStrategy = "prefer_network";

									getFeed(configEndpointString, options, feedListener);
								}
								else
								{
									// The whole stream is read as UTF-8 into a Feed; a null stream
									// fails with UNKNOWN.
									final InputStream inputStream = mApplication.getContentResolver().openInputStream(endpoint);
									if (inputStream != null)
									{
										String data = IOUtils.toString(inputStream, StandardCharsets.UTF_8.name());

										final Feed feed = new Feed();
										feed.setContent(data);
										feedListener.deliverContent(feed);
									}
									else
									{
										feedListener.failed(new ContentException(ContentException.Reason.UNKNOWN));
									}
								}
							}
							else
							{
								String content = FileManipUtils.loadAssetTextAsString(mApplication, configEndpointString.replace(ASSETS_PATH, ""));

								if (!TextUtils.isEmpty(content))
								{
									final Feed feed = new Feed();
                                    feed.setContent(content);
									feedListener.deliverContent(feed);
								}
								else
								{
									feedListener.failed(new ContentException(ContentException.Reason.UNKNOWN));
								}
							}
						}
					}
				}
			}
			catch (Throwable t)
			{
				onError(null, t, contentListener);
			}
		}, "getConfig");
	}

	@Override
	public void cacheConfigResources(final PSConfig targetConfig, final com.sollario.utilities.Listeners.CompleteFailedListener listener)
	{
		// Prefetches every cacheable image URL of a config through getImage and calls complete
		// once each has either arrived or failed, so failures never block completion. A null
		// config calls failed; a config with no usable URLs completes at once.
		try
		{
			if(targetConfig != null)
			{
				final ArrayList<String> finalList = targetConfig.getCachableImages();

				if(finalList != null && finalList.size() > 0)
				{
					//Trim down to size to free up memory
					finalList.trimToSize();
					final  int imageUrlCount = finalList.size();
					final HashMap<String, Object> imagesMap = new HashMap<>();
					for (String url : finalList)
					{
						// Only URLs starting with http are fetched, and the map keys remove
						// duplicates. For [a, a, b, local.png] with a and b http URLs, two
						// downloads start and complete fires after the second callback.
						if(url.startsWith("http"))
						{
							imagesMap.put(url, null);
						}
					}

					//recreate the list so that it is unique
					final ArrayList<String> finalImageUrls = new ArrayList<>(imagesMap.keySet());

					if(finalImageUrls != null && finalImageUrls.size() > 0)
					{
						final int finalImageUrlCount = finalImageUrls.size();
						IContentProgressListener iContentProgressListener = new IContentProgressListener()
						{
							// One counter for the whole batch; each success or failure adds one,
							// and completion fires when it equals the unique count.
							int current = 0;

							@Override
							public void deliverContent(final IContent content)
							{
								try
								{
									current++;

									if(current == finalImageUrlCount)
									{
										if (listener != null)
										{
											listener.complete();
										}
									}
								}
								catch (Throwable t)
								{
									ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
								}
							}

							@Override
							public void failed(final ContentException ex)
							{
								try
								{
									current++;

									if(current == finalImageUrlCount)
									{
										if (listener != null)
										{
											listener.complete();
										}
									}
								}
								catch (Throwable t)
								{
									ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
								}
							}

							@Override
							public void progressUpdate(final String url, final int progress, final PSEditionManager.PSDownloadState downloadState)
							{
							}
						};

						for (String imageUrl : finalImageUrls)
						{
							// getImage goes through getBytesFromUrl, so each image also lands in
							// the memory cache and concurrent requests for the same URL share one
							// queue.
							getImage(imageUrl, iContentProgressListener);
						}
					}
					else
					{
						if (listener != null)
						{
							listener.complete();
						}
					}
				}
				else
				{
					if(listener != null)
					{
						listener.complete();
					}
				}
			}
			else
			{
				if (listener != null)
				{
					listener.failed();
				}
			}
		}
		catch (Throwable t)
		{
			// An exception anywhere reports the error and calls failed, even if some downloads
			// have already started.
			ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
			if (listener != null)
			{
				listener.failed();
			}
		}
	}

	@Override
	public void getPublication(final ContentOptions options, final IContentListener<ReaderPublication> contentListener)
	{
		// Fetches a publication's edition list, choosing the endpoint by options.date, and
		// delivers a ReaderPublication whose editions may be replaced by the comparison manager's
		// result. options.uniqueId is the publication GUID; without it the listener gets
		// INVALID_PUBLICATION.
		try
		{
			final String pubGuid = options.uniqueId;
			final Boolean downloadedState = options.downloaded;

			String endpoint;
			final String date = options.date;
			final int numofeds = options.count;

			final Bundle extras = new Bundle();

			// pub_guid goes into the endpoint extras only when addToBackStack is set.
			if(options.addToBackStack)
			{
				extras.putString("pub_guid", pubGuid);
			}

			extras.putString("date", date);
			extras.putInt(PSEndpointManager.EDITION_COUNT, numofeds);
			extras.putBoolean(PSEndpointManager.PREVIEW, false);

			// Overridable hook; its return value is not used here, so only in-place edits to
			// extras take effect.
			changePublicationEndpointOptions(extras);

			// The date selects the endpoint: empty uses the publication endpoint, four characters
			// or fewer (such as a year) uses the year endpoint, anything longer uses the month
			// endpoint.
			if (!TextUtils.isEmpty(date))
			{
				if (date.length() > 4)
				{
					String monthsDate = null;
					if (date.contains("/"))
					{
						SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
						SimpleDateFormat dft = new SimpleDateFormat("MM-yyyy", Locale.getDefault());

						try
						{
							// A value in dd/MM/yyyy form is reformatted to MM-yyyy for the month
							// parameter; if parsing fails the parameter is left out and the month
							// endpoint is still used.
							monthsDate = dft.format(df.parse(date));

							extras.putString(PSEndpointManager.MONTH_PARAM, monthsDate);
						}
						catch (ParseException e)
						{
							Log.e(TAG, "getPublication: could not parse date", e);
						}
					}
					else
					{
						// Longer values without a slash are passed through unchanged as the month
						// parameter.
						extras.putString(PSEndpointManager.MONTH_PARAM, date);
					}

					endpoint = mEndpointManager.getEditionsForMonthsEndpoint(extras).toString();
				}
				else
				{
					endpoint = mEndpointManager.getEditionsForYearEndpoint(extras).toString();
				}
			}
			else
			{
				endpoint = mEndpointManager.getEditionsForPublicationEndpoint(extras).toString();
			}


			// The endpoint has been built by now, but nothing is fetched without a GUID.
			if (!TextUtils.isEmpty(pubGuid))
			{
				synchronized (mLruContent)
				{
					final IContent IContent = mLruContent.getContent(endpoint, options);
					if (IContent instanceof ReaderPublication)
					{
						Log.d(TAG, "lru: " + IContent.getUrl());
						if (contentListener != null)
						{
							contentListener.deliverContent((ReaderPublication) IContent);
						}
					}
					else
					{
						final ReaderPublication publication = new ReaderPublication();
						publication.setId(pubGuid);

						IContentListener feedListener = new IContentListener<Feed>()
						{
							@Override
							public void deliverContent(Feed feed)
							{
								try
								{
									Bundle bundle = new Bundle();
									bundle.putString("pub_guid", publication.getId()); //important for ref!!
									ReaderPublication parsed;
									parsed = (ReaderPublication) mParserManager.parseReaderPublication(feed.getContent(), bundle, null);

									if (parsed instanceof ReaderPublication)
									{
										// Records the static current publication; later getEdition
										// calls without an explicit path build their temp
										// directory from it.
										sCurrentPubGuid = parsed.getId();

										// An explicit false skips the comparison and delivers the
										// parsed publication; null or true runs the comparison
										// against stored editions.
										if(downloadedState != null && downloadedState == false)
										{
											if(contentListener!= null)
											{
												contentListener.deliverContent(parsed);
											}
										}
										else
										{
											//do check here
											IContentListListener listener = new IContentListListener<List<ReaderEdition>>()
											{
												@Override
												public void deliverContent(List<ReaderEdition> content)
												{
													try
													{
														// A non-empty comparison result replaces the
														// editions and their count; an empty result keeps
														// the parsed ones.
														if(content != null && content.size() > 0)
														{
															parsed.setEditionCount(content.size());
															parsed.setEditions(content);
														}

														if(contentListener != null)
														{
															contentListener.deliverContent(parsed);
														}
													}
													catch (Throwable t)
													{
														onError(feed, t, contentListener);
													}
												}

												@Override
												public void failed(ContentException ex)
												{
													// A failed comparison still delivers the parsed
													// publication rather than an error.
													try
													{
														if(contentListener != null)
														{
															contentListener.deliverContent(parsed);
														}
													}
													catch (Throwable t)
													{
														onError(feed, t, contentListener);
													}
												}
											};

											mComparisonManager.compareEditions(parsed.getEditions(), listener);
										}
									}
									else
									{
										if (contentListener != null)
										{
											contentListener.failed(new ContentException(ContentException.Reason.INVALID_PUBLICATION, TAG));
										}
									}
								}
								catch (Throwable t)
								{
									onError(feed, t, contentListener);
								}
							}

							@Override
							public void failed(ContentException ex)
							{
								try
								{
									if (contentListener != null)
									{
										contentListener.failed(ex);
									}
								}
								catch (Throwable t)
								{
									onError(null, t, contentListener);
								}
							}
						};

						// The feed is stored in a temp directory for the publication GUID with the
						// prefer_network strategy; the caller's options are only used for the
						// memory lookup.
						final ContentOptions newOptions = new ContentOptions();
						newOptions.requestedPath = mPathManager.getTempDirFor(pubGuid);
						newOptions.cacheStrategy = "prefer_network";

						getFeed(endpoint, newOptions, feedListener);
					}
				}
			}
			else
			{
				if (contentListener != null)
				{
					contentListener.failed(new ContentException(ContentException.Reason.INVALID_PUBLICATION, TAG));
				}
			}
		}
		catch (Throwable t)
		{
			onError(null, t, contentListener);
		}
	}

	public Bundle changePublicationEndpointOptions(final Bundle bundle)
	{
		// Null becomes a new empty Bundle; anything else is returned as is.
		if(bundle == null)
		{
			return new Bundle();
		}

		return bundle;
	}

	@Override
	public void getEdition(final String edGuid, final IContentListener<PageCollection> contentListener)
	{
		try
		{
			// Delegates with page type normal.
			getEdition(edGuid, "normal", contentListener);
		}
		catch (Throwable t)
		{
			onError(null, t, contentListener);
		}
	}

	@Override
	public void getEdition(final String editionGuid, final String pageType, final IContentListener<PageCollection> contentListener)
	{
		try
		{
			ContentOptions contentOptions = new ContentOptions();
			// The temp path uses the static sCurrentPubGuid, so it reflects the last publication
			// parsed by getPublication, or null before any.
			contentOptions.requestedPath = mPathManager.getTempDirFor(sCurrentPubGuid, editionGuid);
			contentOptions.pageType = pageType;

			getEdition(editionGuid, contentOptions, contentListener);
		}
		catch (Throwable t)
		{
			onError(null, t, contentListener);
		}
	}

	@Override
	public void getEdition(final String editionGuid, final ContentOptions options, final IContentListener<PageCollection> contentListener)
	{
		// Main edition loader. With a null listener nothing happens. A PageCollection cached under
		// GUID plus page type (for example "g1normal") is delivered at once; otherwise the
		// listener is queued under the bare GUID, only the first queued request fetches, and every
		// queued listener is answered together through notifyContentListeners on that GUID.
		PSThreadManager.getInstance().submit(() -> {
			if (contentListener != null)
			{

				try
				{
					final IContent IContent = mLruContent.getContent(editionGuid + options.pageType, options);
					if (IContent instanceof PageCollection)
					{
						Log.d(TAG, "lru: " + IContent.getUrl());
						contentListener.deliverContent((PageCollection) IContent);
					}
					else
					{
						addToContentListeners(editionGuid, contentListener, new IAddListener()
						{
							@Override
							public void deliverResult(final boolean isNewObject)
							{
								// Later requests for a GUID already in flight only wait in the
								// queue.
								if (isNewObject)
								{
									// The timeout is raised to at least 10000 ms: 5000 becomes
									// 10000, 15000 stays. The caller's options object is changed.
									if (options.timeout < 10000)
									{
										options.timeout = 10000;
									}

									//Force a GET request
									options.httpRequestMethod = Request.Method.GET;

									final String pageType = options.pageType;
									// options.pageType must be non-null here and below, since
									// getCollectionDao and getPageDao switch on it.
									final PageCollectionDao dao = getCollectionDao(pageType);

									final PageCollection dbEdition;

									// This database read runs on the listener handler thread,
									// because deliverResult is invoked from it.
									dbEdition = dao.getEdition(editionGuid);

                                    Uri endpoint;
                                    // Endpoint precedence: options.additionalUrl, then the stored
                                    // edition's URL, then a built endpoint, either the template
                                    // endpoint with version argument 2 or the edition endpoint
                                    // with a lastModified value.
                                    if(options != null && !TextUtils.isEmpty(options.additionalUrl))
                                    {
                                        endpoint = Uri.parse(options.additionalUrl);
                                    }
                                    else if(dbEdition != null && !TextUtils.isEmpty(dbEdition.getUrl()))
                                    {
                                        endpoint = Uri.parse(dbEdition.getUrl());
                                    }
                                    else
                                    {
                                        if("template".equalsIgnoreCase(options.pageType))
                                        {
                                            endpoint = mEndpointManager.getTemplateEditionEndpoint(editionGuid, 2);
                                        }
                                        else
                                        {
											long lastModified = options.lastModified;
											// A zero lastModified in options falls back to the
											// stored edition's non-zero value.
											if(lastModified == 0 && dbEdition != null && dbEdition.getLastModified() != 0)
											{
												lastModified = dbEdition.getLastModified();
											}

											endpoint = mEndpointManager.getEditionEndpoint(editionGuid, lastModified);
                                        }
                                    }

									final IContentListener editionListener = new IContentListener<PageCollection>()
									{
										@Override
										public void deliverContent(final PageCollection edition)
										{
											PageCollection temp = edition;

											// Fresh data is merged into the stored edition object,
											// which is then what gets checked, saved and
											// delivered, so fields held only by the stored copy
											// survive.
											if (dbEdition != null)
											{
												dbEdition.addContent(temp);
												temp = dbEdition;
											}

											if (temp instanceof TemplateEdition)
											{
												if (dbEdition != null)
												{
													checkReaderPages(temp, "template");
												}

												PageCollection finalEdition = temp;
												// Template editions first get their sections and
												// pullouts from the database and are then saved; a
												// failure there reaches every listener queued for
												// the GUID.
												getEditionAdditionalContent(temp, options, new IContentListListener<List<? extends BaseReaderPage>>()
												{
													@Override
													public void deliverContent(final List<? extends BaseReaderPage> content)
													{
														// Passes the caller's own listener;
														// notifySingleListenerForEdition skips it while it
														// is still queued under the edition id, so it is
														// answered once, through notifyContentListeners.
														insertEditionIfNeeded(finalEdition, finalEdition.getPages(), "template", contentListener);
													}

													@Override
													public void failed(final ContentException ex)
													{
														notifyContentListeners(editionGuid, ex, null);
													}
												});
											}
											else
											{
												if (dbEdition != null)
												{
													checkReaderPages(temp, "normal");
												}

												final List<BaseReaderPage> pages = temp.getPages();

												// A missing page list sends CACHE_ERROR to every
												// listener waiting on the GUID.
												if (temp == null || pages == null)
												{
													final ContentException ex = new ContentException(ContentException.Reason.CACHE_ERROR, TAG);
													notifyContentListeners(editionGuid, ex, null);
												}
												else
												{
													// Every page inherits the edition's from-cache flag.
													for (BaseReaderPage page : pages)
													{
														page.setIsFromCache(temp.isFromCache());
													}

													// Bookmark and downloaded flags given in options
													// override what the edition carries.
													if(options != null)
													{
														if(options.bookmarked != null)
														{
															temp.setIsBookmarked(options.bookmarked);
														}

														if(options.downloaded != null)
														{
															temp.setIsDownloaded(options.downloaded);
														}
													}

                                                    // Defaults to normal so the hash key and page DAO
                                                    // always have a type.
                                                    String pt = "normal";
                                                    if(options != null && !TextUtils.isEmpty(options.pageType))
                                                    {
                                                        pt = options.pageType;
                                                    }

                                                    insertEditionIfNeeded(temp, pages, pt, new IContentListener<PageCollection>()
													{
														@Override
														public void failed(ContentException ex)
														{
															notifyContentListeners(editionGuid, ex, null);
														}

														@Override
														public void deliverContent(PageCollection content)
														{
															//done in notifyContentListeners
														}
													});
												}
											}
										}

										@Override
										public void failed(final ContentException ex)
										{
											if (contentListener != null)
											{
												notifyContentListeners(editionGuid, ex, null);
											}
										}
									};

									IContentListener feedListener = new IContentListener<Feed>()
									{
										@Override
										public void deliverContent(final Feed feed)
										{
											try
											{
												// Setting the id to the GUID means onError(feed,
												// ...) below reaches the listeners queued under the
												// GUID.
												feed.setId(editionGuid);

												final PageCollection edition;
												// Template feeds use the template edition parser
												// with publication GUID, file name and content
												// directory as extras; all others use
												// ReaderEditionParser.
												if ("template".equalsIgnoreCase(options.pageType))
												{
													BasicParser<TemplateEdition> parser = mReaderManager.getParserManager().getTemplateEditionParser();
													Bundle bundle = new Bundle();
													bundle.putString("pub_guid", options.uniqueId);
													bundle.putString("filename", feed.getFileName());
													bundle.putString("content_dir", feed.getContentDir());

													parser.setExtras(bundle);
													edition = mParserManager.parse(parser, feed.getContent(), null);
												}
												else
												{
													final ReaderEditionParser parser = new ReaderEditionParser(feed);
													// Pages are parsed only when a page type is set.
													parser.setParsePages(!TextUtils.isEmpty(options.pageType));

													edition = mParserManager.parse(parser, feed.getContent(), null);
												}

												editionListener.deliverContent(edition);
											}
											catch (Throwable t)
											{
												onError(feed, t, contentListener);
											}

										}

										@Override
										public void failed(ContentException ex)
										{
											try
											{
												editionListener.failed(ex);
											}
											catch (Throwable t)
											{
												onError(null, t, contentListener);
											}
										}
									};

									// Source choice: network_only always fetches; prefer_network
									// fetches while online; otherwise a stored edition with
									// content is delivered as is, a stored edition with a full
									// path is rebuilt from stored pages, and anything else falls
									// back to the network.
									if ("network_only".equals(options.cacheStrategy))
									{
										getFeed(endpoint.toString(), options, feedListener);
									}
									else if ("prefer_network".equals(options.cacheStrategy) && NetworkUtils.isConnected(mApplication))
									{
										getFeed(endpoint.toString(), options, feedListener);
									}
									else if (dbEdition != null && dbEdition.hasContent())
									{
										// The stored edition goes straight to the queue without
										// parsing or saving.
										if (contentListener != null)
										{
											notifyContentListeners(editionGuid, dbEdition, null);
										}
									}
									else if (dbEdition != null && !TextUtils.isEmpty(dbEdition.getFullPath()))
									{
										// Pages come from getPageList with the same options, so
										// its cache strategy decides between database and
										// endpoint.
										getPageList(editionGuid, options, new IContentListListener<List<? extends BaseReaderPage>>()
										{
											@Override
											public void deliverContent(final List<? extends BaseReaderPage> content)
											{
												// No stored pages: a Feed cached in memory under the
												// endpoint is reused if present, otherwise the feed
												// is downloaded.
												if (content == null || content.size() <= 0)
												{
													//Fall back; finish getting cached page
													synchronized (mLruContent)
													{
														final IContent IContent = mLruContent.get(endpoint.toString());
														if (IContent != null && IContent instanceof Feed)
														{
															feedListener.deliverContent((Feed) IContent);
														}
														else
														{
															getFeed(endpoint.toString(), options, feedListener);
														}
													}
												}
												else
												{
													// For the popup page type the pages also become the
													// edition's articles.
													if (dbEdition instanceof ReaderEdition && options != null && "popup".equalsIgnoreCase(options.pageType))
													{
														((ReaderEdition) dbEdition).setArticles(new PageGroups((List<BaseReaderPage>) content));
													}
													// Stored pages are attached and passed through
													// editionListener, so they are merged and saved the
													// same way as fresh data.
													dbEdition.setPages((List<BaseReaderPage>) content);
													editionListener.deliverContent(dbEdition);
												}
											}

											@Override
											public void failed(final ContentException ex)
											{
												// Any failure reading stored pages falls back to the
												// network.
												getFeed(endpoint.toString(), options, feedListener);
											}
										});
									}
									else
									{
										getFeed(endpoint.toString(), options, feedListener);
									}
								}
								else
								{
									// Duplicate request: the listener is already queued and will
									// be answered by the first request.
									Log.d(TAG, "getEdition: dupllicate request for " + editionGuid);
								}
							}
						});
					}
				}
				catch (Throwable t)
				{
					onError(null, t, contentListener);
				}
			}
		}, "getEdition " + editionGuid);
	}

    protected void downloadEditionArticles(final String guid, final ContentOptions options, final PageCollection edition, final List<BaseReaderPage> pages, final IContentListener<PageCollection> contentListener)
    {
		// Fetches an edition's popup list, parses it, merges it with stored popups and delivers
		// the edition with the caller's pages as its main pages. A downloaded edition tries the
		// cache first; otherwise the list comes from the network through getPageListFeed.
		try
		{
			final IContentListener popupsListener = new IContentListener<Feed>()
			{
				@Override
				public void failed(final ContentException ex)
				{
					try
					{
						if (contentListener != null)
						{
							contentListener.failed(ex);
						}
					}
					catch (Throwable t)
					{
						onError(null, t, contentListener);
					}
				}

				@Override
				public void deliverContent(final Feed feed)
				{
					try
					{
						// The edition is reread from the reader DAO, so it must already be stored;
						// its publication id goes to the parser.
						final PageCollection dbEdition = mReaderEditionDao.getEdition(guid);

						Bundle bundle = new Bundle();
						bundle.putString("pub_guid", dbEdition.getPublicationId());
						bundle.putString("editionguid", guid);
						bundle.putBoolean("is_from_cache", feed.isFromCache());
						bundle.putBoolean("is_from_zip", feed.isFromZip());
						bundle.putLong("last_modified", edition.getLastModified());

						IParser parser = ReaderManagerInstance.getInstance().getParserManager().getPopupsParser(bundle);
						Object parsed = ReaderManagerInstance.getInstance().getParserManager().parse(parser, feed.getContent(), null);

						List<BaseReaderPage> pagesList = null;
						ReaderEdition ed;

						// Only a non-null parse result on a stored ReaderEdition proceeds;
						// anything else fails with INVALID_ARTICLES.
						if (parsed != null && dbEdition instanceof ReaderEdition)
						{
							ReaderEdition pe = (ReaderEdition) dbEdition;

							// Parsed popups become the edition's articles, then checkReaderPages
							// merges them with stored popups so saved content and bookmark and
							// download flags carry over.
							pe.setArticles(new PageGroups((List<BaseReaderPage>) parsed));
							ed = pe;

							//Compare incoming list of popup pages against what is in DB,if there is a link, then add the content !
							checkReaderPages(pe, "popup");
							pagesList = pe.getArticles().getPageList();
						}
						else
						{
							ed = null;
						}

						if (ed == null || pagesList == null)
						{
							contentListener.failed(new ContentException(ContentException.Reason.INVALID_ARTICLES));
						}
						else
						{
							// The caller's page list replaces the edition's pages before delivery.
							ed.setPages(pages);

							if(pagesList != null)
							{
								for(final BaseReaderPage page : pagesList)
								{
									page.setIsFromCache(ed.isFromCache());
								}
							}

							// Popup pages are saved synchronously under options.pageType before
							// the listener is told.
							insertPages(pagesList, options.pageType, null);
							contentListener.deliverContent(ed);
						}
					}
					catch (Throwable t)
					{
						onError(feed, t, contentListener);
					}

				}
			};

			// Without an explicit URL the edition's popup list URL is used, both for the cache
			// lookup and for the network.
			if (TextUtils.isEmpty(options.additionalUrl) && edition instanceof ReaderEdition) {
				options.additionalUrl = ((ReaderEdition)edition).getPopupListUrl();
			}
			final String editionGuid = edition.getEditionGuid();

			//If this is downloaded, we might have a copy on the sdcard we can read from !
			if (edition.isDownloaded())
			{
				ICacheManager.CacheDaoListener cacheDaoListener = new ICacheManager.CacheDaoListener()
				{
					@Override
					public void success(CachedObject cache)
					{
						// A null cache entry goes straight to the network.
						if (cache != null)
						{
							try
							{
								// If we have network and the cache is expired, then get it from network as it can be cached if needed.

								if (NetworkUtils.isConnected(mApplication) && cache.isExpired())
								{
									// Online with an expired entry refetches, except that a copy
									// from a zip is still used.
									if (!cache.isFromZip())
									{
										getPageListFeed(editionGuid, options, popupsListener);
										return;
									}
								}

								// Marked as from cache so the parsed pages inherit that flag.
								cache.setIsFromCache(true);
								if (cache.data != null)
								{
									final Feed feed = new Feed(cache);
									popupsListener.deliverContent(feed);
									return;
								}
								else if (!TextUtils.isEmpty(cache.getDirPath()))
								{
									// Entries without bytes in memory are read from their
									// directory on disk; if that yields nothing the network is
									// used.
									cache.data = mCacheManager.getCachedBytesFromDisk(cache);
									if (cache.data != null)
									{
										Feed feed = new Feed(cache);
										popupsListener.deliverContent(feed);
										return;
									}
								}
							}
							catch (Throwable t)
							{
								onError(null, t, contentListener);
							}
						}

						getPageListFeed(editionGuid, options, popupsListener);
					}

					@Override
					public void failure(final String url, ContentException ex)
					{
						try
						{
                            // Offline: retry the cache lookup without the last-modified parameter
                            if (!NetworkUtils.isConnected(mApplication) && url.contains("lm"))
                            {
                                // Offline with lm in the URL: the lookup is retried with the
                                // last-modified part stripped, and this same listener handles the
                                // result.
                                final String checkUrl = PSUtils.stripLastModified(url, PSUtils.convertTimeStampToDate(edition.getLastModified()));
                                mCacheManager.getCachedObjectByUrl(checkUrl, this);
                            }
                            else
                            {
                                getPageListFeed(editionGuid, options, popupsListener);
                            }
						}
						catch (Throwable t)
						{
							onError(null, t, contentListener);
						}
					}
				};
				mCacheManager.getCachedObjectByUrl(options.additionalUrl, cacheDaoListener);
			}
			else
			{//If not downloaded, then get it from network
				// Editions not marked downloaded always load the popup list from the network.
				getPageListFeed(editionGuid, options, popupsListener);
			}
		}
		catch (Throwable t)
		{
			onError(null, t, contentListener);
		}
    }

    protected void checkReaderPages(PageCollection freshEdition, String pageType)
    {
		// Merges freshly parsed pages with stored ones of the same id so stored content and
		// bookmark and downloaded flags survive a refresh. For example, fresh pages A and B with a
		// stored, bookmarked A give a new A carrying the stored content and bookmarked true,
		// followed by B unchanged. Popups are read from and written back to the edition's
		// articles; other types use its page list.
		try
		{
			final List<String> ids = new ArrayList<>();
			final List<BaseReaderPage> freshPages;

			// Popups are taken from the page groups of a ReaderEdition; any other edition type
			// fails the cast and is only reported.
			if (pageType.equals("popup"))
			{
				ReaderEdition readerFresh = ((ReaderEdition) freshEdition);
				freshPages = new ArrayList<>();
				for(PageGroup pageGroup : readerFresh.getArticles())
				{
					final BaseReaderPage p = pageGroup.getPage();
					freshPages.add(p);
					ids.add(p.getPageId());
				}
			}
			else if (freshEdition.getPages() != null && freshEdition.getPages().size() > 0)
			{
				freshPages = freshEdition.getPages();
				for (BaseReaderPage p : freshPages) {
					ids.add(p.getPageId());
				}
			}
			else
			{
				freshPages = null;
			}

			// No ids or no fresh pages: nothing changes.
			if (ids.size() > 0 && freshPages != null)
			{
				if (pageType.equals("popup"))
				{
					// Stored popups are fetched by page id and then matched to fresh pages by
					// getId.
					List<BaseReaderPage> lastPages = getPageDao(pageType).getPages(ids);
					List<BaseReaderPage> updatedPages = new ArrayList<BaseReaderPage>();
					for (BaseReaderPage pFresh : freshPages)
					{
						BaseReaderPage lastPage = null;
						for (BaseReaderPage lastPageLoop : lastPages)
						{
							if (lastPageLoop.getId().equals(pFresh.getId()))
							{
								lastPage = lastPageLoop;
								break;
							}
						}

						if (lastPage != null)
						{
							BaseReaderPage newPage;
							if (pageType.equals("popup"))
							{
								newPage = new PopupPage(((PopupPage) pFresh));
							}
							else
							{
								newPage = new TemplatePage(((TemplatePage) pFresh));
							}

							// The new page is built from the fresh one, then gets the stored
							// page's content added.
							newPage.addContent(lastPage);

							//Do not forget the saved state
							newPage.setIsBookmarked(lastPage.isBookmarked());
							newPage.setIsDownloaded(lastPage.isDownloaded());

							updatedPages.add(newPage);
						}
						else
						{
							updatedPages.add(pFresh);
						}
					}
					// Only a list with one entry per fresh page replaces the articles.
					if (updatedPages.size() == freshPages.size())
					{
						((ReaderEdition) freshEdition).setArticles(new PageGroups(updatedPages));
					}
				}
				else
				{
					// Non-popup types fetch the stored pages of this edition GUID and page type.
					List<ReaderPage> oldPages = getPageDao(pageType).getPages(freshEdition.getEditionGuid(),pageType);

					List<BaseReaderPage> updatedPages = new ArrayList<>();
					for (BaseReaderPage pFresh : freshPages)
					{
						ReaderPage oldPage = null;
						for (ReaderPage oldPageLoop : oldPages)
						{
							if (oldPageLoop.getId().equals(pFresh.getId()))
							{
								oldPage = oldPageLoop;
								break;
							}
						}

						if (oldPage != null)
						{
							ReaderPage newPage;
							if ("template".equals(pageType))
							{
								newPage = new TemplatePage(((TemplatePage) pFresh));
							}
							else
							{
								newPage = new ReaderPage(((ReaderPage) pFresh));
							}

							newPage.addContent(oldPage);

							//Do not forget the saved state
							newPage.setIsBookmarked(oldPage.isBookmarked());
							newPage.setIsDownloaded(oldPage.isDownloaded());

							updatedPages.add(newPage);
						}
						else
						{
							updatedPages.add(pFresh);
						}
					}

					if (updatedPages.size() == freshPages.size())
					{
						freshEdition.setPages(updatedPages);
					}
				}
			}
		}
		catch (Throwable t)
		{
			// Errors are only reported; since the replacement is the last step, the edition keeps
			// its earlier pages or articles.
			ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
		}
    }

	@Override
	public void getEditionArticlesOnly(final PageCollection edition, final ContentOptions options, final IContentListener<PageCollection> contentListener)
	{
		// Loads popups for a ReaderEdition with its current pages through downloadEditionArticles;
		// other edition types are ignored and the listener is never called. The caller's options
		// are overwritten: page type popup, the popup list URL, a 10000 ms timeout and, when
		// empty, the content path.
		PSThreadManager.getInstance().submit(() -> {
			try
			{
				if (edition instanceof ReaderEdition)
				{
					final ReaderEdition readerEdition = (ReaderEdition) edition;
					final String editionGuid = readerEdition.getEditionGuid();
					final List<BaseReaderPage> editionPages = readerEdition.getPages();

					String requestedPath = options.requestedPath;

					options.requestedPath = TextUtils.isEmpty(requestedPath) ? mPathManager.getCurrentPathForContent(edition) : requestedPath;
					options.pageType = "popup";
					options.additionalUrl = readerEdition.getPopupListUrl();
					options.timeout = 10000;

					downloadEditionArticles(editionGuid, options, edition, editionPages, contentListener);
				}
			}
			catch (Throwable t)
			{
				onError(edition, t, contentListener);
			}

		}, "getEditionArticlesOnly");
	}

	@Override
	public void getZones(final ContentOptions options, final IContentListListener<List<ReaderPublication>> listener)
	{
		// Builds the zones endpoint from the publication GUID and an optional dd/MM/yyyy date and
		// delivers the parsed list of ReaderPublication zones. A date in another format throws
		// ParseException, which goes through onError to the listener.
		PSThreadManager.getInstance().submit(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					Date date = null;
					if (!TextUtils.isEmpty(options.date))
					{
						SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
						date = df.parse(options.date);
					}

					final Uri zonesEndpoint = mEndpointManager.getZonesEndpoint(options.uniqueId, date);


					getFeed(zonesEndpoint.toString(), new IContentListener<Feed>()
					{
						@Override
						public void deliverContent(final Feed feed)
						{
							try
							{
								Bundle bundle = new Bundle();
								bundle.putString("pub_guid", options.uniqueId);

								// Each zone is parsed with the publication GUID in its bundle.
								List<ReaderPublication> result = mParserManager.parse(new ListParser<ReaderPublication>(new ReaderPublicationParser(bundle)), feed.getContent(), null);

								if (listener != null)
								{
									listener.deliverContent(result);
								}
							}
							catch (Throwable t)
							{
								onError(feed, t, listener);
							}
						}

						@Override
						public void failed(final ContentException ex)
						{
							try
							{
								if (listener != null)
								{
									listener.failed(ex);
								}
							}
							catch (Throwable t)
							{
								onError(null, t, listener);
							}
						}
					});
				}
				catch (Throwable t)
				{
					onError(null, t, listener);
				}
			}
		}, "getZones");
	}

	@Override
	public void getZones(final String pubGuid, final Date date, final IContentListListener<List<ReaderPublication>> listener)
	{
		try
		{
			// Converts a Date into the dd/MM/yyyy form the options overload parses. Calendar
			// months count from zero, hence the +1; day and month are not zero-padded, and the
			// parser accepts single digits.
			Calendar cal = Calendar.getInstance();

			final ContentOptions contentOptions = new ContentOptions();
			contentOptions.uniqueId = pubGuid;
			if (date != null)
			{
				cal.setTime(date);
				contentOptions.date = cal.get(Calendar.DAY_OF_MONTH) + "/" + (cal.get(Calendar.MONTH) + 1) + "/" + cal.get(Calendar.YEAR);
			}
			getZones(contentOptions, listener);
		}
		catch (Throwable t)
		{
			onError(null, t, listener);
		}
	}

	@Override
	public LiveData<? extends PageCollection> getLiveEdition(final String editionGuid, final ContentOptions options)
	{
		LiveData<? extends PageCollection> result = null;
		// A null GUID returns null; otherwise the edition DAO for options.pageType supplies the
		// LiveData. Exceptions are reported and null is returned.
		if(editionGuid != null)
		{
			try
			{
				result = getCollectionDao(options.pageType).getLiveEdition(editionGuid);
			}
			catch (Exception e)
			{
				onError(null, e, null);
			}
		}

		return result;
	}

	@Override
	public LiveData<? extends PageCollection> getDistinctLiveEdition(final String editionGuid, final ContentOptions options)
	{
		LiveData<? extends PageCollection> result = null;

		try {
			// Wraps getLiveEdition in DistinctLiveData, which compares each new value with the
			// last through the equals override below; a null new value never compares equal.
			result = new DistinctLiveData<PageCollection>()
			{
				@Override
				protected boolean equals(PageCollection newObj, PageCollection lastObj)
				{
					return newObj != null ? newObj.equals(lastObj) : false;
				}

				@Override
				protected LiveData<PageCollection> load()
				{
					return (LiveData<PageCollection>) getLiveEdition(editionGuid, options);
				}
			}.asLiveData();
		}
		catch (Throwable t)
		{
			onError(null, t, null);
		}

		return result;
	}

	/**
	 * No GUID filter and no downloaded filter: every reader edition.
	 */
	@Override
    public void getEditionListFromDb(IContentListListener<List<PageCollection>> contentListener)
    {
        try
        {
            getEditionListFromDb(null, null, contentListener, null);
        }
        catch (Exception e)
        {
            onError(null, e, contentListener);
        }
    }

	/**
	 * Filters by downloaded flag only; null means no filter.
	 */
	@Override
	public void getEditionListFromDb(final Boolean isDownloadedOnly, IContentListListener<List<PageCollection>> contentListener)
	{
		try
		{
			getEditionListFromDb(null, isDownloadedOnly, contentListener, null);
		}
		catch (Exception e)
		{
			onError(null, e, contentListener);
		}
	}

	/**
	 * Filters by GUIDs only.
	 */
	@Override
	public void getEditionListFromDb(final List<String> guids, IContentListListener<List<PageCollection>> contentListener)
	{
		try
		{
			getEditionListFromDb(guids, null, contentListener, null);
		}
		catch (Exception e)
		{
			onError(null, e, contentListener);
		}
	}

    @Override
    public <T extends IContent> void getEditionListFromDb(final List<String> guids, final Boolean downloadedOnly, final IContentListListener<List<T>> contentListener, final ContentOptions contentOptions)
    {
        // Single query path for all overloads, run as a PSThreadManager task. contentOptions
        // chooses the DAO by page type, null meaning the reader edition DAO; guids and
        // downloadedOnly each narrow the query when non-null, giving four query variants. A null
        // result fails with CANT_RECOVER.
        PSThreadManager.getInstance().submit(() -> {
			try
			{
				PageCollectionDao dao;
				if(contentOptions != null)
				{
					dao = getCollectionDao(contentOptions.pageType);
				}
				else
				{
                    dao = mReaderEditionDao;
                }

                List editions;
				if (guids == null)
				{
					if (downloadedOnly == null)
					{
						editions = dao.getEditions();
					}
					else
					{
						editions = dao.getEditions(downloadedOnly);
					}

				}
				else
				{
					if (downloadedOnly == null)
					{
						editions = dao.getEditions(guids);
					}
					else
					{
						editions = dao.getEditions(guids, downloadedOnly);
					}
				}

				if (contentListener != null)
				{
					if (editions != null)
					{
						contentListener.deliverContent(editions);
					}
					else
					{
						contentListener.failed(new ContentException(ContentException.Reason.CANT_RECOVER, TAG));
					}
				}
			}
			catch (Throwable t)
			{
				onError(null, t, contentListener);
			}
		}, "getEditionListFromDb");
	}

	public void getEditionAdditionalContent(final PageCollection edition, final ContentOptions contentOptions, final IContentListListener<List<? extends BaseReaderPage>> listener)
	{
		// Loads what an edition needs beyond its own row: popups for normal editions through
		// getPageList, or sections then pullouts for template editions. Any other page type
		// returns without calling the listener, and the template path delivers null rather than a
		// list.
		try
		{
			if (contentOptions.pageType.equals("normal"))
			{
				ReaderEdition readerEdition = (ReaderEdition) edition;

				// A missing popup URL, publication id or content path is filled from the edition,
				// changing the caller's options.
				if(TextUtils.isEmpty(contentOptions.additionalUrl))
				{
					contentOptions.additionalUrl = readerEdition.getPopupListUrl();
				}

				if(TextUtils.isEmpty(contentOptions.uniqueId))
				{
					contentOptions.uniqueId = readerEdition.getPublicationId();
				}

				if(TextUtils.isEmpty(contentOptions.requestedPath))
				{
					contentOptions.requestedPath = mPathManager.getCurrentPathForContent(readerEdition);
				}

				getPageList(readerEdition.getId(), contentOptions, listener);
			}
			else if (contentOptions.pageType.equals("template"))
			{
				final TemplateEdition templateEdition = (TemplateEdition) edition;
                getTemplateSectionsFromDb(templateEdition.getId(), contentOptions, new IContentListListener<List<TemplateSection>>()
				{
					@Override
					public void deliverContent(final List<TemplateSection> content)
					{
						// Sections are attached before pullouts are loaded, so the listener fires
						// only after both are set.
						templateEdition.setTemplateSections(content);

						getTemplatePulloutsFromDb(templateEdition.getId(), contentOptions, new IContentListListener<List<TemplatePullout>>()
						{
							@Override
							public void deliverContent(final List<TemplatePullout> content)
							{
								templateEdition.setTemplatePullouts(content);
								// listener is not null-checked on this success path.
								listener.deliverContent(null);
							}

							@Override
							public void failed(final ContentException ex)
							{
								if (listener != null)
								{
									listener.failed(ex);
								}
							}
						});
					}

					@Override
					public void failed(final ContentException ex)
					{
						if (listener != null)
						{
							listener.failed(ex);
						}
					}
				});
			}
		}
		catch (Throwable t)
		{
			onError(edition, t, listener);
		}
	}

	@Override
	public void getFirstPage(final String editionGuid, final ContentOptions contentOptions, final IContentListener<BaseReaderPage> listener)
	{
		// Loads page 1 of an edition from the database. A null listener does nothing; the options
		// object is set to page number 1; an empty GUID fails with INVALID_PAGES.
		if (listener != null)
		{
			try
			{
				contentOptions.pageNum = 1;

				if (!TextUtils.isEmpty(editionGuid))
				{
					getPageFromDb(editionGuid, contentOptions, listener);
				}
				else
				{
					final ContentException ex = new ContentException(ContentException.Reason.INVALID_PAGES);
					ex.setInternalException(new Exception("edition guid is null for getFirstPage"));
					listener.failed(ex);
				}
			}
			catch (Throwable t)
			{
				onError(null, t, listener);
			}
		}
	}

	@Override
	public LiveData<ReaderPage> getLivePage(final ContentOptions options)
	{
		// Delegates with no edition, so only options.pageId can select a page.
		return getLivePage(null, options);
	}

	@Override
	public LiveData<ReaderPage> getLivePage(final String pageId)
	{
		final ContentOptions options = new ContentOptions();
		options.pageId = pageId;
		return getLivePage(options);
	}

	@Override
	public LiveData<ReaderPage> getLivePage(final String editionGuid, final String pageId)
	{
		final ContentOptions options = new ContentOptions();
		options.pageId = pageId;
		return getLivePage(editionGuid, options);
	}

	@Override
	public LiveData<ReaderPage> getLivePage(final String editionGuid, final String pageType, final String pageId)
	{
		final ContentOptions options = new ContentOptions();
		options.pageType = pageType;
		options.pageId = pageId;
		return getLivePage(editionGuid, options);
	}

	@Override
	public LiveData<ReaderPage> getLivePage(final String editionGuid, final int pageNum)
	{
		final ContentOptions options = new ContentOptions();
		options.pageNum = pageNum;
		return getLivePage(editionGuid, options);
	}

	@Override
	public LiveData<ReaderPage> getLivePage(final String editionGuid, final String pageType, final int pageNum)
	{
		final ContentOptions options = new ContentOptions();
		options.pageType = pageType;
		options.pageNum = pageNum;
		return getLivePage(editionGuid, options);
	}

	@Override
	public LiveData<ReaderPage> getLivePage(final String editionGuid, final ContentOptions options)
	{
		LiveData<ReaderPage> result = null;
		// Picks the DAO by page type, which must be non-null, then queries by edition plus page
		// id, edition plus page number, or page id alone; with neither an edition nor a page id
		// the result is null.
		try
		{
			final BaseReaderPageDao dao = getPageDao(options.pageType);
			if(editionGuid != null)
			{
				if (!TextUtils.isEmpty(options.pageId))
				{
					result = dao.getLivePage(editionGuid, options.pageType, options.pageId);
				}
				else
				{
					result = dao.getLivePage(editionGuid, options.pageType, options.pageNum);
				}
			}
			else if(!TextUtils.isEmpty(options.pageId))
			{
				result = (LiveData<ReaderPage>) dao.getLivePage(options.pageId);
			}
		}
		catch (Throwable t)
		{
			onError(null, t, null);
		}

		return result;
	}

    @Override
    public void getPageFromDb(final String id, IContentListener<BaseReaderPage> contentListener)
    {
        try
        {
            // The convenience forms build ContentOptions and delegate to
            // getPageFromDb(editionGuid, options, listener).
            final ContentOptions contentOptions = new ContentOptions();
            contentOptions.pageId = id;
            getPageFromDb(contentOptions, contentListener);
        }
        catch (Throwable t)
		{
			onError(null, t, contentListener);
		}
    }

	@Override
	public void getPageFromDb(final String editionGuid, final String pageId, IContentListener<BaseReaderPage> contentListener)
	{
		try
		{
			final ContentOptions contentOptions = new ContentOptions();
			contentOptions.pageId = pageId;
			getPageFromDb(editionGuid, contentOptions, contentListener);
		}
		catch (Throwable t)
		{
			onError(null, t, contentListener);
		}
	}

	@Override
	public void getPageFromDb(final String editionGuid, final String pageId, final String pageType, IContentListener<BaseReaderPage> contentListener)
	{
		try
		{
			final ContentOptions contentOptions = new ContentOptions();
			contentOptions.pageId = pageId;
			contentOptions.pageType = pageType;
			getPageFromDb(editionGuid, contentOptions, contentListener);
		}
		catch (Throwable t)
		{
			onError(null, t, contentListener);
		}
	}

    @Override
    public void getPageFromDb(final String editionGuid, final int num, IContentListener<BaseReaderPage> contentListener)
    {
        try
        {
            final ContentOptions contentOptions = new ContentOptions();
            contentOptions.pageNum = num;
            getPageFromDb(editionGuid, contentOptions, contentListener);
        }
        catch (Throwable t)
		{
			onError(null, t, contentListener);
		}
    }

	@Override
	public void getPageFromDb(final String editionGuid, final int num, final String pageType, IContentListener<BaseReaderPage> contentListener)
	{
		try
		{
			final ContentOptions contentOptions = new ContentOptions();
			contentOptions.pageNum = num;
			contentOptions.pageType = pageType;
			getPageFromDb(editionGuid, contentOptions, contentListener);
		}
		catch (Throwable t)
		{
			onError(null, t, contentListener);
		}
	}

	@Override
	public void getPageFromDb(final ContentOptions options, final IContentListener<BaseReaderPage> contentListener)
	{
		try
		{
			getPageFromDb(null, options, contentListener);
		}
		catch (Throwable t)
		{
			onError(null, t, contentListener);
		}
	}

	@Override
	public void getPageFromDb(final String editionGuid, final ContentOptions options, final IContentListener<BaseReaderPage> contentListener)
	{
		// Runs the DAO query on the calling thread. With an edition GUID, a non-empty page id wins
		// over the page number; without one, only the page id selects a page.
		try
		{
			final BaseReaderPageDao dao = getPageDao(options.pageType);
			BaseReaderPage page = null;

			if(editionGuid != null)
			{
				if (!TextUtils.isEmpty(options.pageId))
				{
					page = dao.getPage(editionGuid, options.pageType, options.pageId);
				}
				else
				{
					page = dao.getPage(editionGuid, options.pageType, options.pageNum);
				}
			}
			else if(!TextUtils.isEmpty(options.pageId))
			{
				page = dao.getPage(options.pageId);
			}
			else
			{
				if (contentListener != null)
				{
					contentListener.failed(new ContentException(ContentException.Reason.CANT_RECOVER, TAG));
				}
			}

			if (contentListener != null)
			{
				contentListener.deliverContent(page);
			}
		}
		catch (Throwable t)
		{
			onError(null, t, contentListener);
		}
	}

	@Override
	public LiveData<List<BaseReaderPage>> getLivePageList(final String editionGuid)
	{
		// Defaults to normal pages.
		return getLivePageList(editionGuid, "normal");
	}

	@Override
	public LiveData<List<BaseReaderPage>> getLivePageList(final String editionGuid, final String pageType)
	{
		final ContentOptions options = new ContentOptions();
		options.pageType = pageType;
		return getLivePageList(editionGuid, options);
	}

	@Override
	public LiveData<List<BaseReaderPage>> getLivePageList(final String editionGuid, ContentOptions options)
	{
		// For any type other than normal, a task also fetches the page list from the endpoint with
		// no listener; the returned LiveData always comes from the database.
		if(!TextUtils.isEmpty(options.pageType) && !options.pageType.equals("normal"))
		{
			PSThreadManager.getInstance().submit(() -> getPageListFromEndpoint(editionGuid, options, null), "getLivePageList" + editionGuid);
		}

		return getLivePageListFromDb(editionGuid, options);
	}

	@Override
	public LiveData<List<BaseReaderPage>> getLivePageListFromDb(final String editionGuid)
	{
		return getLivePageListFromDb(editionGuid, new ContentOptions());
	}

	@Override
	public LiveData<List<BaseReaderPage>> getLivePageListFromDb(final String editionGuid, Boolean bookmarked)
	{
		return getLivePageListFromDb(editionGuid, "normal", bookmarked);
	}

	@Override
	public LiveData<List<BaseReaderPage>> getLivePageListFromDb(final String editionGuid, final String pageType)
	{
		return getLivePageListFromDb(editionGuid, pageType, null);
	}

	@Override
	public LiveData<List<BaseReaderPage>> getLivePageListFromDb(final String editionGuid, final String pageType, final Boolean bookmarked)
	{
		final ContentOptions options = new ContentOptions();
		options.pageType = pageType;
		options.bookmarked = bookmarked;

		return getLivePageListFromDb(editionGuid, options);
	}

	@Override
	public LiveData<List<BaseReaderPage>> getLivePageListFromDb(final Boolean bookmarked)
	{
		return getLivePageListFromDb(null, bookmarked);
	}

	@Override
	public LiveData<List<BaseReaderPage>> getLivePageListFromDb2(final String pageType, final boolean bookmarked)
	{
		// Across all editions for the given type and bookmark state.
		return getLivePageListFromDb(null, pageType, bookmarked);
	}

	@Override
	public LiveData<List<BaseReaderPage>> getLivePageListFromDb(final String editionGuid, final ContentOptions options)
	{
		// Returns a MediatorLiveData forwarding a DAO LiveData chosen by the filters. The DAO is
		// picked before the try block, so a null page type throws to the caller instead of being
		// reported.
		final BaseReaderPageDao dao = getPageDao(options.pageType);
		MediatorLiveData<List<BaseReaderPage>> result = null;

		try
		{
			result = new MediatorLiveData<>();

			LiveData<List<BaseReaderPage>> source = null;
			if(options.bookmarked != null)
			{
				if(TextUtils.isEmpty(editionGuid))
				{
					// A bookmark filter with an empty GUID queries across every edition.
					source =  dao.getLivePages2(options.pageType, options.bookmarked);
				}
				else
				{
					source = dao.getLivePages(editionGuid, options.pageType, options.bookmarked);
				}
			}
			else
			{
				// Without a bookmark filter the GUID is passed as given, including null.
				source = dao.getLivePages(editionGuid, options.pageType);
			}

			MediatorLiveData<List<BaseReaderPage>> finalResult = result;
			// Each source emission is copied to the mediator; as with any MediatorLiveData, the
			// source is observed only while the mediator has an active observer.
			result.addSource(source, value -> finalResult.setValue(value));
		}
		catch (Throwable t)
		{
			onError(null, t, null);
		}

		return result;
	}

    @Override
    public void getPageListFromEndpoint(final String editionGuid, final ContentOptions contentOptions, IContentListListener<List<? extends BaseReaderPage>> contentListener)
    {
        // Downloads the page list feed and parses it. The publication GUID comes from options or,
        // failing that, a synchronous lookup of the edition's publication. Only the popup type is
        // parsed, from the popovers array of the JSON object; every other type and a missing array
        // fail with INVALID_ARTICLES.
        try
        {
            final String pubGuid;

            if(!TextUtils.isEmpty(contentOptions.uniqueId))
            {
                pubGuid = contentOptions.uniqueId;
            }
            else
            {
                pubGuid = getPubGuidForEditionGuid(editionGuid);
            }

            getPageListFeed(editionGuid, contentOptions, new IContentListener<Feed>()
            {
                @Override
                public void deliverContent(Feed content)
                {
                    try
                    {
                        // Content that is not a JSON object throws and goes to onError.
                        final JSONObject featuresJson = new JSONObject(content.getContent());
                        Object parsed = null;

                        if (contentOptions.pageType.equals("popup"))
                        {
                            JSONArray popups = featuresJson.optJSONArray("popovers");
                            if (popups != null)
                            {
                                Bundle bundle = new Bundle();
                                bundle.putString("pub_guid", pubGuid);
                                bundle.putString("editionguid", editionGuid);
                                bundle.putBoolean("is_from_cache", content.isFromCache());
                                bundle.putBoolean("is_from_zip", content.isFromZip());
                                bundle.putLong("last_modified", content.getLastModified());

                                // Each popup gets the publication and edition GUIDs, the cache and
                                // zip flags and the feed's lastModified.
                                parsed = mParserManager.parse(new ListParser<PopupPage>(new PopupParser(bundle)), popups, null);
                            }
                        }

                        if (parsed instanceof List)
                        {
                            List<BaseReaderPage> pages = (List<BaseReaderPage>) parsed;

                            if (contentListener != null)
                            {
                                contentListener.deliverContent(pages);
                            }
                        }
                        else
                        {
                            if (contentListener != null)
                            {
                                contentListener.failed(new ContentException(ContentException.Reason.INVALID_ARTICLES, TAG));
                            }
                        }
                    }
                    catch (Throwable t)
                    {
                        onError(null, t, contentListener);
                    }
                }

                @Override
                public void failed(ContentException ex)
                {
                    try
                    {
                        if (contentListener != null)
                        {
                            contentListener.failed(ex);
                        }
                    }
                    catch (Throwable t)
                    {
                        onError(null, t, contentListener);
                    }
                }
            });
        }
        catch (Throwable t)
        {
            onError(null, t, contentListener);
        }
    }

	@Override
	public void getPageListFromEndpoint(String editionGuid, String pageType, IContentListListener<List<? extends BaseReaderPage>> contentListener)
	{
		try
		{
			ContentOptions options = new ContentOptions();
			options.pageType = pageType;

			getPageListFromEndpoint(editionGuid, options, contentListener);
		}
		catch (Throwable t)
		{
			onError(null, t, contentListener);
		}
	}

	@Override
	public void getFirstPageList(final List<String> guids, final ContentOptions contentOptions, final IContentListListener<List<? extends BaseReaderPage>> listener)
	{
		// Sets page number 1 in the caller's options and loads that page for every GUID.
		if (listener != null)
		{
			try
			{
				contentOptions.pageNum = 1;

				if (guids != null)
				{
					getPagesForEditions(guids, contentOptions, listener);
				}
				else
				{
					listener.failed(new ContentException(ContentException.Reason.INVALID_EDITION, TAG));
				}
			}
			catch (Throwable t)
			{
				onError(null, t, listener);
			}
		}
	}

	public void getPagesForEditions(final List<String> guids, final ContentOptions options, final IContentListListener<List<? extends BaseReaderPage>> listener)
	{
		// Loads the page with options.pageNum from each listed edition in one DAO call. A null
		// listener does nothing; a null or empty list fails with INVALID_EDITION; a null DAO
		// result calls neither listener method.
		PSThreadManager.getInstance().submit(() -> {
			if (listener != null)
			{
				try
				{
					if(guids != null && guids.size() > 0)
					{
						final BaseReaderPageDao dao = getPageDao(options.pageType);
						final List<BaseReaderPage> pages = (List<BaseReaderPage>) dao.getPages(guids, options.pageType, options.pageNum);

						if (pages != null)
						{
							listener.deliverContent(pages);
						}
					}
					else
					{
						listener.failed(new ContentException(ContentException.Reason.INVALID_EDITION, TAG));
					}
				}
				catch (Throwable t)
				{
					onError(null, t, listener);
				}
			}

		}, "getPagesForEditions ");
	}

    @Override
    public void getPageListFromDb(final List<String> guids, final ContentOptions options, final IContentListListener<List<? extends BaseReaderPage>> contentListener)
    {
        // Loads all pages of the listed editions for options.pageType in one DAO call; the GUID
        // list goes to the DAO as given.
        PSThreadManager.getInstance().submit(() -> {
			try
			{
				final BaseReaderPageDao dao = getPageDao(options.pageType);
				final List<BaseReaderPage> pages = (List<BaseReaderPage>) dao.getPages(guids, options.pageType);

				if (contentListener != null)
				{
					contentListener.deliverContent(pages);
				}
			}
			catch (Throwable t)
			{
				onError(null, t, contentListener);
			}

		}, "getPageListFromDb");
    }

	@Override
	public void getPageList(final String editionGuid, final ContentOptions contectOptions, IContentListListener<List<? extends BaseReaderPage>> contentListener)
	{
		// Chooses the source: network_only, and prefer_network while online, go to the endpoint;
		// anything else reads the database. options.cacheStrategy must be non-null, as equals is
		// called on it.
		try
		{
			if (contectOptions.cacheStrategy.equals("network_only"))
			{
				getPageListFromEndpoint(editionGuid, contectOptions, contentListener);
			}
			else if (contectOptions.cacheStrategy.equals("prefer_network") && NetworkUtils.isConnected(mApplication))
			{
				getPageListFromEndpoint(editionGuid, contectOptions, contentListener);
			}
			else
			{
				final IContentListListener<List<? extends BaseReaderPage>> finalContentListener = new IContentListListener<List<? extends BaseReaderPage>>()
				{
					@Override
					public void failed(final ContentException ex)
					{
						if (ex.getError() == ContentException.Reason.MISSING_CACHE)
						{
							getPageListFromEndpoint(editionGuid, contectOptions, contentListener);
						}
						else
						{
							if (contentListener != null)
							{
								contentListener.failed(ex);
							}
						}
					}

					@Override
					public void deliverContent(final List<? extends BaseReaderPage> content)
					{
						if (contentListener != null)
						{
							contentListener.deliverContent(content);
						}
					}
				};

                // The database path answers contentListener directly.
                getPageListFromDb(editionGuid, contectOptions, contentListener);
			}
		}
		catch (Throwable t)
		{
			onError(null, t, contentListener);
		}
	}

	@Override
	public void getPageList(final String editionGuid, final IContentListListener<List<? extends BaseReaderPage>> contentListener)
	{
		try
		{
			// Delegates with default ContentOptions.
			getPageList(editionGuid, new ContentOptions(), contentListener);
		}
		catch (Throwable t)
		{
			onError(null, t, contentListener);
		}
	}

	@Override
	public void getPageList(final String editionGuid, final String pageType, final IContentListListener<List<? extends BaseReaderPage>> contentListener)
	{
		try
		{
			ContentOptions contectOptions =  new ContentOptions();
			contectOptions.pageType = pageType;

			getPageList(editionGuid, contectOptions, contentListener);
		}
		catch (Throwable t)
		{
			onError(null, t, contentListener);
		}
	}

    @Override
    public void getPageListFeed(final String editionGuid, final ContentOptions options, final IContentListener<Feed> contentListener)
    {
        // Downloads an edition's page list as a Feed. The URL is resolved only for the popup type,
        // from options.additionalUrl or the stored popup list URL. When no path is requested,
        // bookmarked or downloaded requests store under the persistent directory for publication
        // and edition, others under the temp directory.
        try
        {
            final String pubGuid;
            if(TextUtils.isEmpty(options.uniqueId))
            {
                pubGuid = getPubGuidForEditionGuid(editionGuid);
            }
            else
            {
                pubGuid = options.uniqueId;
            }

            String url = null;

            if (options.pageType.equals("popup"))
            {
                final String fallBackUrl;
                if(options != null && !TextUtils.isEmpty(options.additionalUrl))
                {
                    fallBackUrl = options.additionalUrl;
                }
                else
                {
                    fallBackUrl = getPopupListUrlForEditionGuid(editionGuid);
                }

                url = fallBackUrl;
            }

            if (TextUtils.isEmpty(options.requestedPath))
            {
                // For example downloaded true gives getPersistentDirFor(pub, ed); both flags null
                // or false give getTempDirFor(pub, ed).
                if ((options.bookmarked != null && options.bookmarked) || (options.downloaded != null && options.downloaded))
                {
                    options.requestedPath = mPathManager.getPersistentDirFor(pubGuid, editionGuid);
                }
                else
                {
                    options.requestedPath = mPathManager.getTempDirFor(pubGuid, editionGuid);
                }
            }

            final String finalUrl = url;
            getFeed(url, options, new IContentListener<Feed>()
            {
                @Override
                public void deliverContent(Feed content)
                {
                    if (contentListener != null)
                    {
                        contentListener.deliverContent(content);
                    }
                }

                @Override
                public void failed(ContentException ex)
                {
                    // A connection or access-check failure while offline retries once with the
                    // last-modified part, computed from options.lastModified, stripped from the
                    // URL; online failures and other reasons are passed on.
                    if (ex.getError() == ContentException.Reason.CONNECTION_ERROR || ex.getError() == ContentException.Reason.FAILED_ACCESS_CHECK)
                    {
                        if (!NetworkUtils.isConnected(mApplication))
                        {
                            final String lm = PSUtils.convertTimeStampToDate(options.lastModified);
                            final String checkUrl = PSUtils.stripLastModified(finalUrl, lm);

                            getFeed(checkUrl, options, new IContentListener<Feed>()
                            {
                                @Override
                                public void deliverContent(Feed content)
                                {
                                    if (contentListener != null)
                                    {
                                        contentListener.deliverContent(content);
                                    }
                                }

                                @Override
                                public void failed(ContentException ex)
                                {
                                    ex.printStackTrace();
                                    if (contentListener != null)
                                    {
                                        contentListener.failed(ex);
                                    }
                                }
                            });
                        }
                        else
                        {
                            if (contentListener != null)
                            {
                                contentListener.failed(ex);
                            }
                        }

                    }
                    else if (contentListener != null)
                    {
                        contentListener.failed(ex);
                    }
                }
            });
        }
        catch (Throwable t)
        {
            onError(null, t, contentListener);
        }
    }

    @Override
    public void getPageListFeed(final String editionGuid, final IContentListener<Feed> contentListener)
    {
        try
        {
            // Delegates with page type normal.
            getPageListFeed(editionGuid, "normal", contentListener);
        }
        catch (Throwable t)
		{
			onError(null, t, contentListener);
		}
    }

	@Override
	public void getPageListFeed(final String editionGuid, final String pageType, final IContentListener<Feed> contentListener)
	{
		try
		{
			ContentOptions contectOptions =  new ContentOptions();
			contectOptions.pageType = pageType;

			getPageListFeed(editionGuid, contectOptions, contentListener);
		}
		catch (Throwable t)
		{
			onError(null, t, contentListener);
		}
	}

    @Override
    public void getPageListFromDb(final String editionGuid, final ContentOptions options, final IContentListListener<List<? extends BaseReaderPage>> contentListener)
    {
        // Reads stored pages inside a database transaction in a PSThreadManager task. An empty
        // page type uses the reader page DAO. downloaded true takes precedence over the bookmark
        // filter, and with an empty GUID each query covers every edition. A null result fails with
        // MISSING_CACHE.
        PSThreadManager.getInstance().submit(() -> mContentDatabase.runInTransaction(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					BaseReaderPageDao dao;
					if (!TextUtils.isEmpty(options.pageType))
					{
						dao = getPageDao(options.pageType);
					}
					else
					{
						dao = mReaderPageDao;
					}

					final List<BaseReaderPage> pages;

					if (options.downloaded != null && options.downloaded)
					{
						if (TextUtils.isEmpty(editionGuid))
						{
							pages = (List<BaseReaderPage>) dao.getDownloadedPages(options.downloaded);
						}
						else
						{
							pages = (List<BaseReaderPage>) dao.getDownloadedPages(editionGuid, options.downloaded);
						}
					}
					else
					{
						if(options.bookmarked == null)
						{
							if (TextUtils.isEmpty(editionGuid))
							{
								pages = (List<BaseReaderPage>) dao.getPages(options.pageType);
							}
							else
							{
								pages = (List<BaseReaderPage>) dao.getPages(editionGuid, options.pageType);
							}
						}
						else
						{
							if(TextUtils.isEmpty(editionGuid))
							{
								pages = (List<BaseReaderPage>) dao.getPages2(options.pageType, options.bookmarked);
							}
							else
							{
								pages = (List<BaseReaderPage>) dao.getPages(editionGuid, options.pageType, options.bookmarked);
							}
						}

					}

					if (contentListener != null)
					{
						if (pages != null)
						{
							contentListener.deliverContent(pages);
						}
						else
						{
							contentListener.failed(new ContentException(ContentException.Reason.MISSING_CACHE));
						}
					}
				}
				catch (Throwable t)
				{
					onError(null, t, contentListener);
				}
			}
		}), "getPageListFromDb "  + editionGuid);
    }

	@Override
	public void getPageZero(final String editionGuid, final IContentListener<PageZero> contentListener)
	{
		// Downloads and parses an edition's page zero into the edition's temp directory. The
		// parser records the feed URL as origin, and the feed is attached to the result. A result
		// that is not a PageZero, or a parse exception (only printed), leaves the listener
		// uncalled.
		PSThreadManager.getInstance().submit(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					final String pubGuid = getPubGuidForEditionGuid(editionGuid);

					final ContentOptions options = new ContentOptions();
					options.requestedPath = mPathManager.getTempDirFor(pubGuid, editionGuid);

					final Uri pagezeroEndpoint = ReaderManagerInstance.getInstance().getEndpointManager().getPageZeroEndpoint(editionGuid);
					ReaderManagerInstance.getInstance().getContentManager().getFeed(pagezeroEndpoint.toString(), options, new IContentListener<Feed>()
					{
						@Override
						public void deliverContent(final Feed feed)
						{
							try
							{
								final PageZeroParser parser = new PageZeroParser(editionGuid);
								parser.setOrigin(feed.getUrl());

								Object result = ReaderManagerInstance.getInstance().getParserManager().parse(parser, feed.getContent(), null);
								if (result instanceof PageZero)
								{
									final PageZero pageZero = (PageZero) result;
									pageZero.addContent(feed);

									if (contentListener != null)
									{
										contentListener.deliverContent(pageZero);
									}
								}
							}
							catch (Exception e)
							{
								e.printStackTrace();
							}
						}

						@Override
						public void failed(final ContentException ex)
						{
							if (contentListener != null)
							{
								contentListener.failed(ex);
							}
						}
					});
				}
				catch (Exception e)
				{
					onError(null, e, contentListener);
				}
			}
		}, "getPageZero");
	}
	//endregion -------------------------------------------------------------------------------------------------------------//

    //region //===========================================  Template Content  ===========================================//
	@Override
	public void getTemplateSectionsFromDb(final String editionGuid, final ContentOptions options, final IContentListListener<List<TemplateSection>> contentListener)
	{
		// Reads template sections for an edition in a PSThreadManager task; options are not read.
		PSThreadManager.getInstance().submit(() -> {
			try
			{
				final List<TemplateSection> sections = mTemplateSectionDao.getTemplateSectionsByEditionGuid(editionGuid);

				if(contentListener != null)
				{
					contentListener.deliverContent(sections);
				}
			}
			catch (Exception e)
			{
				onError(null, e, contentListener);
			}

		}, "getTemplateSectionsFromDb " + editionGuid);
	}

	@Override
	public void getTemplatePulloutsFromDb(final String editionGuid, final ContentOptions options, final IContentListListener<List<TemplatePullout>> contentListener)
	{
		// Same as sections, for pullouts.
		PSThreadManager.getInstance().submit(() -> {
			try
			{
				final List<TemplatePullout> pullouts = mTemplatePulloutDao.getTemplatePulloutsByEditionGuid(editionGuid);

				if(contentListener != null)
				{
					contentListener.deliverContent(pullouts);
				}
			}
			catch (Exception e)
			{
				onError(null, e, contentListener);
			}

		}, "getTemplatePulloutsFromDb " + editionGuid);
	}

	@Override
	public void getTemplateArticlesFromDb(final List<String> guids, final ContentOptions options, final IContentListListener<List<TemplateArticle>> contentListener)
	{
		// Called on the UI thread it resubmits itself as a task; otherwise it queries
		// synchronously on the current thread.
		if(PSThreadManager.isOnUiThread())
		{
			PSThreadManager.getInstance().submit(() -> {
				getTemplateArticlesFromDb(guids, options, contentListener);
			}, "getTemplateArticlesFromDb");
		}
		else
		{
			try
			{
				final List<TemplateArticle> articles = mTemplateArticleDao.getArticles(guids);

				if(contentListener != null)
				{
					contentListener.deliverContent(articles);
				}
                else
                {
                    // With no listener the fetched articles are dropped and a stack trace is
                    // printed.
                    new Exception("NoListenerForArticles()").printStackTrace();
                }
            }
            catch (Exception e)
            {
                onError(null, e, contentListener);
            }
        }
    }

    @Override
    public void isBookmarked(final int num, final String pageType, final String editionGuid, final com.sollario.reader_sdk.component.listener.Listeners.SimpleResult<Boolean> resultListener)
    {
        PSThreadManager.getInstance().submit(new Runnable()
        {
            @Override
            public void run()
            {
                if (resultListener != null)
                {
                    final BaseReaderPageDao dao = getPageDao(pageType);
                    // Looks up by page number; the id argument is null.
                    final Boolean bookmarked = dao.isBookmarked(null, num, editionGuid);

                    resultListener.result(bookmarked);
                }
            }
        }, "isBookmarked " + num);
    }

    @Override
    public void isBookmarked(final String id, final String pageType, final String editionGuid, final com.sollario.reader_sdk.component.listener.Listeners.SimpleResult<Boolean> resultListener)
    {
        PSThreadManager.getInstance().submit(new Runnable()
        {
            @Override
            public void run()
            {
                if (resultListener != null)
                {
                    final BaseReaderPageDao dao = getPageDao(pageType);
                    // Looks up by page id and passes -1 as the page number.
                    final Boolean bookmarked = dao.isBookmarked(id, -1, editionGuid);

                    resultListener.result(bookmarked);
                }
            }
        }, "isBookmarked " + id);
    }

    private BaseReaderPageDao getPageDao(final String pageType)
    {
        final BaseReaderPageDao dao;

        // Maps page type to DAO: template, popup and advert have their own; anything else,
        // including normal, uses the reader page DAO. pageType must not be null, since a switch on
        // a null String throws NullPointerException.
        switch (pageType)
        {
            case "template":
                dao = mTemplatePageDao;
                break;

			case "popup":
				dao = mPopupDao;
				break;

			case "advert":
				dao = mPageZeroDao;
				break;

			default:
				dao = mReaderPageDao;
				break;
		}

        return dao;
    }
    
    private PageCollectionDao getCollectionDao(final String pageType)
	{
		PageCollectionDao dao;

		// Only template has its own edition DAO; every other type uses the reader edition DAO. The
		// same non-null rule applies.
		switch (pageType)
		{
			case "template":
				dao = mTemplateEditionDao;
				break;

			default:
				dao = mReaderEditionDao;
				break;
		}

		return dao;
	}
    
	@Override
	public void getPageContent(final BaseReaderPage page, final String pageType, final IContentListener<SimpleContent<?>> contentListener)
	{
		// Popup pages go through the popup path and are parsed into a PopupContentObject; all
		// other types return raw bytes.
		try
		{
			if ("popup".equals(pageType))
			{
				getPopupContent(page, contentListener);
			}
			else
			{
				getPageContent(page, contentListener);
			}
		}
		catch (Throwable t)
		{
			onError(page, t, contentListener);
		}
	}

	@Override
	public void getPageContent(final BaseReaderPage page, final IContentListener<SimpleContent<?>> contentListener)
	{
		// Returns a page's bytes from memory, the cache manager or the network. Pages from a zip
		// or marked downloaded check the cache first; everything else downloads through
		// downloadPageContent.
		try
		{
			final String url = page.getUrl();
			synchronized (mLruContent)
			{
				// A memory hit needs a ByteContent under the page URL.
				final IContent IContent = mLruContent.get(url);
				if (IContent instanceof ByteContent)
				{
					Log.d(TAG, "lru: " + IContent.getUrl());
					if (contentListener != null)
					{
						contentListener.deliverContent((ByteContent) IContent);
					}
				}
				else
				{
					final IContentListener internalContentListener = new IContentListener<ByteContent>()
					{
						@Override
						public void deliverContent(final ByteContent c)
						{
							// A null result delivers nothing to the caller.
							if (c != null)
							{
								try
								{
									final String id = c.getId();
									// Content with an empty id or "0" takes the page's id, and a
									// zero lastModified takes the page's, before delivery.
									if (TextUtils.isEmpty(id) || id.equals("0"))
									{
										c.setId(page.getId());
									}

									if (c.getLastModified() == 0)
									{
										c.setLastModified(page.getLastModified());
									}

									if (contentListener != null)
									{
										contentListener.deliverContent(c);
									}
								}
								catch (Throwable t)
								{
									onError(page, t, contentListener);
								}
							}
						}

						@Override
						public void failed(final ContentException ex)
						{
							try
							{
								ex.printStackTrace();
								if (contentListener != null)
								{
									contentListener.failed(ex);
								}
							}
							catch (Throwable t)
							{
								onError(page, t, contentListener);
							}
						}
					};

					if (page.isFromZip()  || page.isDownloaded() == true)
					{
						final ICacheManager.CacheDaoListener cacheDaoListener = new ICacheManager.CacheDaoListener()
						{
							@Override
							public void success(CachedObject cache)
							{
								if (cache != null)
								{
									try
									{
										// If we have network and the cache is expired, then get it from network
										if (NetworkUtils.isConnected(mApplication) && cache.isExpired())
										{
											// Online and expired: a non-zip entry is downloaded
											// again, while a zip entry is still served.
											if (!cache.isFromZip())
											{
												downloadPageContent(page, internalContentListener);
												return;
											}
										}

										cache.setIsFromCache(true);
										if (cache.data != null)
										{
											final ByteContent content = new ByteContent(cache);
											internalContentListener.deliverContent(content);
											return;
										}
										else if (!TextUtils.isEmpty(cache.getDirPath()))
										{
											// Entries without bytes in memory are read from their
											// directory; if still empty the page is downloaded.
											cache.data = mCacheManager.getCachedBytesFromDisk(cache);
											if (cache.data != null)
											{
												ByteContent content = new ByteContent(cache);
												internalContentListener.deliverContent(content);
												return;
											}
										}
									}
									catch (Throwable t)
									{
										onError(null, t, contentListener);
									}
								}

								//If we are here then this is not a cached page
								downloadPageContent(page, internalContentListener);
							}

							@Override
							public void failure(String url, ContentException cEx)
							{
								try
								{
									// Any cache lookup failure falls back to the network.
									downloadPageContent(page, internalContentListener);
								}
								catch (Throwable t)
								{
									onError(page, t, contentListener);
								}
							}
						};

						mCacheManager.getCachedObjectByUrl(page.getUrl(), cacheDaoListener);
					}
					else
					{
						downloadPageContent(page, internalContentListener);
					}
				}
			}
		}
		catch (Throwable t)
		{
			onError(page, t, contentListener);
		}
	}

	@Override
	public void getPopupContent(final BaseReaderPage page, final IContentListener<SimpleContent<?>> contentListener)
	{
		// Same cache-then-network flow as getPageContent, but through downloadPopupContent and
		// parsed with PopupContentParser. A null listener does nothing; an empty id or "0" on the
		// result is replaced with the page id.
		if (contentListener != null)
		{
			try
			{
				final IContentListener internalContentListener = new IContentListener<Feed>()
				{
					@Override
					public void deliverContent(final Feed feed)
					{
						try
						{
							Object parsed = mParserManager.parse(new PopupContentParser(feed), feed.getContent(), null);
							if (parsed instanceof PopupContentObject)
							{
								final PopupContentObject popupContent = (PopupContentObject) parsed;

								final String id = popupContent.getId();
								if (TextUtils.isEmpty(id) || id.equals("0"))
								{
									popupContent.setId(page.getId());
								}

								contentListener.deliverContent(popupContent);
							}
							else
							{
								contentListener.failed(new ContentException(ContentException.Reason.PARSE_FAILED, TAG));
							}
						}
						catch (Throwable t)
						{
							onError(page, t, contentListener);
						}
					}

					@Override
					public void failed(final ContentException ex)
					{
						try
						{
							contentListener.failed(ex);
						}
						catch (Throwable t)
						{
							onError(page, t, contentListener);
						}
					}
				};

				final Uri uri = Uri.parse(page.getUrl());
				final String lm = uri.getQueryParameter("lm");
				if (TextUtils.isEmpty(lm))
				{
					String lastModified = PSUtils.convertTimeStampToDate(page.getLastModified());
					uri.buildUpon().appendQueryParameter("lm", lastModified).toString();
				}

				if(page.isFromZip() || page.isDownloaded() == true)
				{
					final ICacheManager.CacheDaoListener cacheDaoListener = new ICacheManager.CacheDaoListener()
					{
						@Override
						public void success(CachedObject cache)
						{
							if (cache != null)
							{
								try
								{
									// If we have network and the cache is expired, then get it from network
									if (NetworkUtils.isConnected(mApplication) && cache.isExpired())
									{
										if (!cache.isFromZip())
										{
											downloadPopupContent(page, internalContentListener);
											return;
										}
									}

									cache.setIsFromCache(true);
									if (cache.data != null)
									{
										final Feed feed = new Feed(cache);
										internalContentListener.deliverContent(feed);
										return;
									}
									else if (!TextUtils.isEmpty(cache.getDirPath()))
									{
										cache.data = mCacheManager.getCachedBytesFromDisk(cache);
										// Here bytes read from disk must also be non-empty to be
										// used.
										if (cache.data != null && cache.data.length > 0)
										{
											Feed feed = new Feed(cache);
											internalContentListener.deliverContent(feed);
											return;
										}
									}
								}
								catch (Throwable t)
								{
									onError(page, t, contentListener);
								}
							}

							//If we are here then this is not a cached page
							downloadPopupContent(page, internalContentListener);
						}

						@Override
						public void failure(String url, ContentException cEx)
						{
							try
							{
								downloadPopupContent(page, internalContentListener);
							}
							catch (Throwable t)
							{
								onError(page, t, contentListener);
							}
						}
					};

					mCacheManager.getCachedObjectByUrl(page.getUrl(), cacheDaoListener);
				}
				else
				{
					downloadPopupContent(page, internalContentListener);
				}
			}
			catch (Throwable t)
			{
				t.printStackTrace();
				onError(page, t, contentListener);
			}
		}
	}

	protected void downloadPageContent(final BaseReaderPage page, IContentListener<ByteContent> internalContentListener)
	{
		// Downloads into the page's current content path with a 30000 ms timeout through
		// getBytesFromUrl, so concurrent requests for the page URL share one download and the
		// bytes are kept in memory.
		try
		{
			final ContentOptions options = new ContentOptions();
			options.requestedPath = mPathManager.getCurrentPathForContent(page);
			options.timeout = 30000;

			getBytesFromUrl(page.getUrl(), options, internalContentListener);
		}
		catch (Throwable t)
		{
			onError(page, t, internalContentListener);
		}
	}

	@Override
	public void getPopupContentObject(final BaseReaderPage page, final IContentListener<PopupContentObject> contentListener)
	{
		// Like getPopupContent, but delivers the parsed object without replacing its id.
		if (contentListener != null)
		{
			try
			{
				final IContentListener internalContentListener = new IContentListener<Feed>()
				{
					@Override
					public void deliverContent(final Feed feed)
					{
						try
						{
							Object parsed = mParserManager.parse(new PopupContentParser(feed), feed.getContent(), null);
							if (parsed instanceof PopupContentObject)
							{
								final PopupContentObject popupContent = (PopupContentObject) parsed;
								contentListener.deliverContent(popupContent);
							}
							else
							{
								contentListener.failed(new ContentException(ContentException.Reason.PARSE_FAILED, TAG));
							}
						}
						catch (Throwable t)
						{
							onError(page, t, contentListener);
						}
					}

					@Override
					public void failed(final ContentException ex)
					{
						try
						{
							contentListener.failed(ex);
						}
						catch (Throwable t)
						{
							onError(page, t, contentListener);
						}
					}
				};

				final String pageUrl = page.getUrl();

				if(page.isFromZip() || page.isDownloaded() == true)
				{
					ICacheManager.CacheDaoListener cacheDaoListener = new ICacheManager.CacheDaoListener()
					{
						@Override
						public void success(CachedObject cache)
						{
							if (cache != null)
							{
								try
								{
									// If we have network and the cache is expired, then get it from network
									if (NetworkUtils.isConnected(mApplication) && cache.isExpired())
									{
										if (!cache.isFromZip())
										{
											downloadPopupContent(page, internalContentListener);
											return;
										}
									}

									cache.setIsFromCache(true);
									if (cache.data != null)
									{
										final Feed feed = new Feed(cache);
										internalContentListener.deliverContent(feed);
										return;
									}
									else if (!TextUtils.isEmpty(cache.getDirPath()))
									{
										cache.data = mCacheManager.getCachedBytesFromDisk(cache);
										if (cache.data != null)
										{
											final Feed feed = new Feed(cache);
											internalContentListener.deliverContent(feed);
											return;
										}
									}
								}
								catch (Throwable t)
								{
									onError(page, t, contentListener);
								}
							}

							downloadPopupContent(page, internalContentListener);
						}

						@Override
						public void failure(String url, ContentException cEx)
						{
							try
							{
								downloadPopupContent(page, internalContentListener);
							}
							catch (Throwable t)
							{
								onError(page, t, contentListener);
							}
						}
					};

					mCacheManager.getCachedObjectByUrl(pageUrl, cacheDaoListener);
				}
				else
				{
					downloadPopupContent(page, internalContentListener);
				}
			}
			catch (Throwable t)
			{
				onError(page, t, contentListener);
			}
		}
	}

	protected void downloadPopupContent(final BaseReaderPage page, IContentListener<Feed> internalContentListener)
	{
		// Fetches the popup URL as a Feed into the page's content path, with otherwise default
		// options.
		try
		{
			final ContentOptions options = new ContentOptions();
			options.requestedPath = mPathManager.getCurrentPathForContent(page);

			getFeed(page.getUrl(), options, internalContentListener);
		}
		catch (Throwable t)
		{
			onError(page, t, internalContentListener);
		}
	}

	@Override
	public String getPubGuidForEditionGuid(final String guid)
	{
		// Synchronous DAO lookup on the calling thread.
		return mReaderEditionDao.getPubGuidForEditionGuid(guid);
	}

	@Override
    public String getPopupListUrlForEditionGuid(final String guid)
    {
        // Synchronous DAO lookup of the stored popup list URL.
        return mReaderEditionDao.getPopupListUrlForEditionGuid(guid);
    }

	@Override
	public void getOverlays(final ReaderPage page, final IContentListListener<List<MediaObject>> overlaysListener)
	{
		// Loads and parses a page's overlay file into media objects. The file goes to the page's
		// content directory, or its current path when that is empty, and the URL carries the
		// page's lastModified.
		try
		{
			final ContentOptions options = new ContentOptions();
			final String contentDir = page.getContentDir();
			options.requestedPath = (TextUtils.isEmpty(contentDir)) ? ReaderManagerInstance.getInstance().getPathManager().getCurrentPathForContent(page) : contentDir;
			options.lastModified = page.getLastModified();

			final String pxmlUrl = ReaderManagerInstance.getInstance().getEndpointManager().getPXMLEndpoint(page, page.getLastModified()).toString();

			if (!TextUtils.isEmpty(pxmlUrl))
			{
				IContentListener contentListener = new IContentListener<Feed>()
				{
					@Override
					public void deliverContent(final Feed feed)
					{
						try
						{
							String content = feed.getContent();
							if (!TextUtils.isEmpty(content))
							{
								// Content that does not start like JSON or XML is reread from the
								// file at the feed's full path through the cache manager and
								// replaces the feed content.
								if (!content.startsWith("{")
										&& !content.startsWith("[")
										&& !content.startsWith("<")
								)
								{
									Log.e("Robin", "Failed to obtain content by normal menas: " + pxmlUrl);
									final byte[] decrypted = mReaderManager.getCacheManager().getCachedBytesFromDisk(feed.getFullPath(), false);
									if (decrypted != null)
									{
										feed.setContent(new String(decrypted));
										content = feed.getContent();
									}
								}

								final IParser parser;

								// XML gets the PXML parser with the edition GUID and lastModified;
								// JSON gets the media objects parser; anything else has no parser
								// and the listener is not called.
								if (content.startsWith("<"))
								{
									Bundle bundle = new Bundle();
									bundle.putString("editionguid", page.getEditionGuid());
									bundle.putLong("last_modified", page.getLastModified());
									parser = ReaderManagerInstance.getInstance().getParserManager().getPXMLParser(bundle);
								}
								else if (content.startsWith("[") || content.startsWith("{"))
								{
									parser = ReaderManagerInstance.getInstance().getParserManager().getMediaObjectsParser(null);
								}
								else
								{
									parser = null;
								}

								if (parser != null)
								{
									final List<MediaObject> overlays = (List<MediaObject>) ReaderManagerInstance.getInstance().getParserManager().parse(parser, feed.getContent(), null);

									if (overlaysListener != null)
									{
										overlaysListener.deliverContent(overlays);
									}
								}
							}
							else
							{
								if (overlaysListener != null)
								{
									overlaysListener.failed(new ContentException(ContentException.Reason.MISSING_CACHE, TAG));
								}
							}
						}
						catch (NothingToParseException e)
						{
							// NothingToParseException means the page has no overlays and delivers
							// an empty list rather than an error.
							if (overlaysListener != null)
							{
								overlaysListener.deliverContent(new ArrayList<>(0));
							}
						}
						catch (Throwable t)
						{
							if (overlaysListener != null)
							{
								overlaysListener.failed(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
							}
						}
					}

					@Override
					public void failed(ContentException ex)
					{
						try
						{
							if (overlaysListener != null)
							{
								overlaysListener.failed(ex);
							}
						}
						catch (Throwable t)
						{
							ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
							contentException.setInternalException(t);
							ReaderManager.reportError(contentException);
						}
					}
				};

				// Pages from a zip or marked downloaded check the cache first.
				if (page.isFromZip()  || page.isDownloaded() == true)
				{
					ICacheManager.CacheDaoListener cacheDaoListener = new ICacheManager.CacheDaoListener()
					{
						@Override
						public void success(CachedObject cache)
						{
							try
							{
								if (cache != null)
								{
									// Use the cache when offline or when it is a fresh copy from a zip
									if (!NetworkUtils.isConnected(ReaderManagerInstance.getInstance().getApplicationContext()) || (!cache.isExpired() && cache.isFromZip()))
									{
										cache.setIsFromCache(true);
										if (cache.data != null)
										{
											final Feed feed = new Feed(cache);
											contentListener.deliverContent(feed);
											return;
										}
										else if (!TextUtils.isEmpty(cache.getDirPath()))
										{
											cache.data = ReaderManagerInstance.getInstance().getCacheManager().getCachedBytesFromDisk(cache);
											if (cache.data != null)
											{
												final Feed feed = new Feed(cache);
												contentListener.deliverContent(feed);
												return;
											}
										}
									}
								}
							}
							catch (Throwable t)
							{
								ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
								contentException.setInternalException(t);
								ReaderManager.reportError(contentException);
							}

							// Reached when there is no entry, the entry has no usable bytes, or
							// the rules above prefer the network.
							try
							{
								//If we are here then this is not a cached page
								ReaderManagerInstance.getInstance().getContentManager().getFeed(pxmlUrl, options, contentListener);
							}
							catch (Throwable t)
							{
								ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
								contentException.setInternalException(t);
								ReaderManager.reportError(contentException);
							}
						}

						@Override
						public void failure(final String url, final ContentException cEx)
						{
							try
							{
								// Offline: retry the cache lookup without the last-modified parameter
								if (!NetworkUtils.isConnected(ReaderManagerInstance.getInstance().getApplicationContext()) && url.contains("lm"))
								{
									// The same listener handles the retried lookup.
									final String checkUrl = PSUtils.stripLastModified(url, PSUtils.convertTimeStampToDate(page.getLastModified()));
									ReaderManagerInstance.getInstance().getCacheManager().getCachedObjectByUrl(checkUrl, this);
								}
								else
								{
									ReaderManagerInstance.getInstance().getContentManager().getFeed(pxmlUrl, options, contentListener);
								}
							}
							catch (Throwable t)
							{
								ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
								contentException.setInternalException(t);
								ReaderManager.reportError(contentException);
							}
						}
					};

					ReaderManagerInstance.getInstance().getCacheManager().getCachedObjectByUrl(pxmlUrl, cacheDaoListener);
				}
				else
				{
					ReaderManagerInstance.getInstance().getContentManager().getFeed(pxmlUrl, options, contentListener);
				}
			}
		}
		catch (Exception e)
		{
            onError(page, e, overlaysListener);
		}
	}

    /**
     * @param edition writeTo db
     * @param contentListener listener to be notified
     */
	@Override
	public void insertEdition(final PageCollection edition, final IContentListener<PageCollection> contentListener)
	{
		// Writes the edition synchronously on the calling thread: template editions to the
		// template DAO, anything else cast to ReaderEdition, so any other type ends in onError.
		try
		{
			if (edition instanceof TemplateEdition)
			{
				mTemplateEditionDao.upsert((TemplateEdition) edition);
			}
			else
			{
				mReaderEditionDao.upsert((ReaderEdition) edition);
			}

			if (contentListener != null)
			{
				contentListener.deliverContent(edition);
			}
		}
		catch (Exception e)
		{
			onError(edition, e, contentListener);
		}
	}

	@Override
	public void insertPage(final BaseReaderPage page, final IContentListener<BaseReaderPage> contentListener)
	{
		// Upserts one page into the DAO for its own page type in a PSThreadManager task.
		PSThreadManager.getInstance().submit(() -> {
			try
			{
				final BaseReaderPageDao dao = getPageDao(page.getPageType());

				dao.upsert(page);

				if(contentListener != null)
				{
					contentListener.deliverContent(page);
				}
			}
			catch (Throwable t)
			{
				onError(page, t, contentListener);
			}
		}, "insertPage " + page.getName());
	}

	@Override
	public void insertPages(final List<BaseReaderPage> pages, final String pageType, final IContentListListener<List<? extends BaseReaderPage>> contentListener)
	{
		// Synchronous: upserts the pages into the DAO for pageType, then collects the full
		// articles of every TemplatePage and upserts them once.
		try
		{
			if (pages != null && pages.size() > 0)
			{
				BaseReaderPageDao dao = getPageDao(pageType);
				dao.upsert(pages);
			}

			//Ensure no duplicate articles
			final Set<TemplateArticle> articles = new LinkedHashSet<>();
			// A LinkedHashSet keeps first-seen order, with duplicates decided by TemplateArticle's
			// equals and hashCode.
			for (final BaseReaderPage page : pages)
			{
				if (page instanceof TemplatePage)
				{
					final List<TemplateArticle> fullArticles = ((TemplatePage) page).getFullArticles();
					if (fullArticles != null && fullArticles.size() > 0)
					{
						articles.addAll(fullArticles);
					}
				}
			}

			if (articles.size() > 0)
			{
				mTemplateArticleDao.upsert(new ArrayList<>(articles));
			}

			// The listener gets the input list.
			if (contentListener != null)
			{
				contentListener.deliverContent(pages);
			}
		}
		catch (Throwable t)
		{
			onError(null, t, contentListener);
		}
	}

	public void insertTemplateSections(final List<TemplateSection> sections, final IContentListListener<? extends BaseReaderPage> contentListener)
	{
		// Synchronous upsert of the sections, then of each section's articles; sections with null
		// articles are skipped.
		try
		{
			mTemplateSectionDao.upsert(sections);

			for (final TemplateSection section : sections)
			{
				List<TemplateArticle> articles = section.getArticles();
				if(articles != null)
				{
					mTemplateArticleDao.upsert(articles);
				}
			}
		}
		catch (Exception e)
		{
			onError(null, e, contentListener);
		}
	}

	public void insertTemplatePullouts(final List<TemplatePullout> pullouts, final IContentListListener<? extends BaseReaderPage> contentListener)
	{
		// Synchronous upsert of the pullouts; errors go to onError.
		try
		{
			mTemplatePulloutDao.upsert(pullouts);
		}
		catch (Exception e)
		{
			onError(null, e, contentListener);
		}
	}

	@Override
	public void updateEdition(final PageCollection edition, final IContentListener<PageCollection> contentListener)
	{
		// Same writes as insertEdition, but in a PSThreadManager task.
		PSThreadManager.getInstance().submit(() -> {
			try
			{
				if (edition instanceof TemplateEdition)
				{
					mTemplateEditionDao.upsert((TemplateEdition) edition);
				}
				else
				{
					mReaderEditionDao.upsert((ReaderEdition) edition);
				}

				if (contentListener != null)
				{
					contentListener.deliverContent(edition);
				}
			}
			catch (Throwable t)
			{
				onError(edition, t, contentListener);
			}

		}, "updateEdition " + edition.getName());
	}

	@Override
	public void updatePage(final BaseReaderPage page, final IContentListener<BaseReaderPage> listener)
	{
		// Upserts the page into the DAO for its page type in a task.
		PSThreadManager.getInstance().submit(() -> {
			try
			{
				getPageDao(page.getPageType()).upsert(page);

				if(listener != null)
				{
					listener.deliverContent(page);
				}
			}
			catch (Throwable t)
			{
				onError(page, t, listener);
			}

		}, "updatePage " + page.getName());
	}

	@Override
	public void moveContent(final IContent content, final String destDir, final IContentListener<IContent> contentListener)
	{
		// Moves content's cached files to destDir and persists the new directory: it finds the
		// cache entry by content key, has the cache manager move it, then saves the page or
		// edition with the directory the cache reports. Null content does nothing; a null key or a
		// lookup failure gives MISSING_CACHE; content that is neither a page nor a ReaderEdition
		// is moved but the listener is not called.
		if(content != null)
		{
			try
			{
				final ICacheManager cacheManager = mCacheManager;
				final String key = content.getKey();
				if(key != null)
				{
					cacheManager.getCachedObject(key, new ICacheManager.CacheDaoListener()
					{
						@Override
						public void success(final CachedObject cachedObject)
						{
							try
							{
								cacheManager.updateCache(cachedObject, destDir, new ICacheManager.CacheDaoListener()
								{
									@Override
									public void success(final CachedObject cachedObject)
									{
										try
										{
											if(content instanceof BaseReaderPage)
											{
												final BaseReaderPage page = (BaseReaderPage) content;

												// The directory is changed only when it differs, but
												// the record is saved either way.
												if(!content.getContentDir().equals(cachedObject.getDirPath()))
												{
													page.setContentDir(cachedObject.getDirPath());
												}

												updatePage(page, new IContentListener<BaseReaderPage>()
												{
													@Override
													public void deliverContent(BaseReaderPage content)
													{
														if(contentListener != null)
														{
															contentListener.deliverContent(content);
														}
													}

													@Override
													public void failed(ContentException ex)
													{
														if(contentListener != null)
														{
															contentListener.failed(ex);
														}
													}
												});
											}
											else if(content instanceof ReaderEdition)
											{
												final ReaderEdition readerEdition = (ReaderEdition) content;

												if(!content.getContentDir().equals(cachedObject.getDirPath()))
												{
													readerEdition.setContentDir(cachedObject.getDirPath());
												}

												insertEdition(readerEdition, new IContentListener<PageCollection>()
												{
													@Override
													public void deliverContent(PageCollection content)
													{
														if(contentListener != null)
														{
															contentListener.deliverContent(content);
														}
													}

													@Override
													public void failed(ContentException ex)
													{
														if(contentListener != null)
														{
															contentListener.failed(ex);
														}
													}
												});
											}
										}
										catch (Exception e)
										{
											onError(content, e, contentListener);
										}
									}

									@Override
									public void failure(final String url, final ContentException cEx)
									{
										try
										{
											if(contentListener != null)
											{
												contentListener.failed(new ContentException(ContentException.Reason.MISSING_CACHE, TAG));
											}
										}
										catch (Throwable t)
										{
											onError(content, t, contentListener);
										}
									}
								});
							}
							catch (Throwable t)
							{
								onError(content, t, contentListener);
							}
						}

						@Override
						public void failure(final String url, final ContentException cEx)
						{
							try
							{
								if(contentListener != null)
								{
									contentListener.failed(new ContentException(ContentException.Reason.MISSING_CACHE, TAG));
								}
							}
							catch (Throwable t)
							{
								onError(content, t, contentListener);
							}
						}
					});
				}
				else
				{
					if(contentListener != null)
					{
						contentListener.failed(new ContentException(ContentException.Reason.MISSING_CACHE, TAG));
					}
				}

				//Also move the cached page image and PXML of normal pages
				if(content instanceof ReaderPage)
				{
					final ReaderPage page = (ReaderPage) content;
					final String type = page.getPageType();

					// Only normal pages also have their image and PXML entries moved.
					if("normal".equals(type))
					{
						final ICacheManager.CacheDaoListener cacheDaoListener = new ICacheManager.CacheDaoListener()
						{
							@Override
							public void success(final CachedObject cachedObject)
							{
								try
								{
									cacheManager.updateCache(cachedObject, destDir, null);
								}
								catch (Throwable t)
								{
									onError(page, t, contentListener);
								}
							}

							@Override
							public void failure(final String url, final ContentException cEx)
							{

							}
						};

						// Both URLs are built from the page and the content's lastModified; each
						// entry found is moved to destDir and misses are ignored. This runs
						// alongside the main move, not after it.
						String jpgUrl = mEndpointManager.getPageJpgEndpoint(page.getIosPid(), page.isEncrypted(), content.getLastModified()).toString();
						String pxmlUrl = mEndpointManager.getPXMLEndpoint(page, content.getLastModified()).toString();

						cacheManager.getCachedObject(jpgUrl, cacheDaoListener);
						cacheManager.getCachedObject(pxmlUrl, cacheDaoListener);
					}
				}
			}
			catch (Throwable t)
			{
				onError(content, t, contentListener);
			}
		}
	}

	@Override
	public void insertEditionIfNeeded(final PageCollection edition, final List<? extends BaseReaderPage> pages, final String pageType, final IContentListener<PageCollection> contentListener)
	{
		//force on non ui thread for pages insertions which are heavy
		PSThreadManager.getInstance().submit(new Runnable()
		{
			@Override
			public void run()
			{
				// Saves an edition and its pages only when its hashCode differs from the one
				// stored for edition id plus page type, then answers queued listeners. For
				// example, with "g1_normal" stored as 42, an incoming hash of 42 skips the
				// database and only notifies; 57 writes everything and stores 57.
				try
				{
					Integer savedHash = mEditionHashes.get(getEditionHashKey(edition.getId(), pageType));
					int incomingHash = edition.hashCode();
					// savedHash is unboxed for the comparison, so values are compared, not Integer
					// objects.
					if (savedHash == null || savedHash != incomingHash)
					{
						// Edition, pages, template sections and pullouts are written in one
						// transaction, and the hash is updated inside it.
						mContentDatabase.runInTransaction(new Runnable()
						{
							@Override
							public void run()
							{
								//insert edition
								insertEdition(edition, null);

								//Insert pages
								insertPages((List<BaseReaderPage>) pages, pageType, null);

								if (edition instanceof TemplateEdition)
								{
									insertTemplateSections(((TemplateEdition) edition).getTemplateSections(), null);
									insertTemplatePullouts(((TemplateEdition) edition).getTemplatePullouts(), null);
								}

								//Update hashes and db
								mEditionHashes.put(getEditionHashKey(edition.getId(), pageType), incomingHash);
								// Persisted right away, so the skip decision survives a restart.
								saveEditionHashes();

								//listeners - single notification for same edition
								notifySingleListenerForEdition(edition, contentListener);
								// Listeners queued under the edition id get the edition, and the
								// key is removed.
								notifyContentListeners(edition.getId(), edition, null);
							}
						});
					}
					else
					{
						//edition already in db simply deliver content again
						notifyContentListeners(edition.getId(), edition, null);
					}
				}
				catch (Throwable t)
				{
					onError(edition, t, contentListener);
				}
			}
		});
	}

	//listeners with same id can be in multiple places so ensure only one listener
	//gets delivery to prevent duplicate inserts into db.
	protected void notifySingleListenerForEdition(final PageCollection edition, final IContentListener<PageCollection> contentListener)
	{
		// Delivers directly only to a listener not already queued under the edition id; a queued
		// one is answered by notifyContentListeners, so it hears exactly once.
		if(contentListener != null)
		{
			try
			{
				synchronized (mContentListeners)
				{
					ArrayList<IContentListener> listeners = mContentListeners.get(edition.getId());
					if (listeners != null && listeners.size() > 0)
					{
						if (!listeners.contains(contentListener))
						{
							contentListener.deliverContent(edition);
						}
					}
					else
					{
						// No queue for this id: the direct listener is the only one to answer.
						contentListener.deliverContent(edition);
					}
				}
			}
			catch (Throwable t)
			{
				onError(edition, t, contentListener);
			}
		}
	}

    private String getEditionHashKey(final String editionGuid, final String pageType)
    {
        // For example edition g1 and type popup give "g1_popup".
        return editionGuid + "_" + pageType ;
    }

    //endregion -------------------------------------------------------------------------------------------------------------//

    //region //===========================================  Images  ===========================================//

	@Override
	public void getImage(final String imageEndpoint, final IContentListener<ByteContent> contentListener)
	{
		// Delegates with default options.
		try
		{
			getImage(imageEndpoint, new ContentOptions(), contentListener);
		}
		catch (Throwable t)
		{
			onError(null, t, contentListener);
		}
	}

	@Override
    public void getImage(final String imageEndpoint, final ContentOptions options, final IContentListener<ByteContent> contentListener)
    {
        // Fetches image bytes through getBytesFromUrl, so images share the memory cache and
        // request merging. A null result is dropped without calling either listener method.
        try
        {
            final IContentListener byteListener = new IContentListener<ByteContent>()
            {
                @Override
                public void deliverContent(final ByteContent c)
                {
                    if (c != null)
                    {
                        try
                        {
                            contentListener.deliverContent(c);
                        }
                        catch (Throwable t)
                        {
                            onError(c, t, contentListener);
                        }
                    }
                }

                @Override
                public void failed(final ContentException ex)
                {
                    try
                    {
                        if (contentListener != null)
                        {
                            contentListener.failed(ex);
                        }
                    }
                    catch (Throwable t)
                    {
                        onError(null, t, contentListener);
                    }

                }
            };

            PSUtils.isValidUrl(imageEndpoint);

            getBytesFromUrl(imageEndpoint, options, byteListener);
        }
        catch (Throwable t)
		{
			onError(null, t, contentListener);
        }
    }
    //endregion -------------------------------------------------------------------------------------------------------------//

    @Override
    public void hasEdition(String edGuid, IContentListener<PageCollection> contentListener)
    {
        // Reads a stored reader edition and attaches its pages from the reader page DAO; a missing
        // edition fails with MISSING_CACHE. A null listener skips the query.
        PSThreadManager.getInstance().submit(() -> {
			if (contentListener != null)
			{
				try
				{
					ReaderEdition ed = mReaderEditionDao.getEdition(edGuid);

					if(ed != null)
					{
						ed.setPages(mReaderPageDao.getPages(ed.getEditionGuid()));

						//valid edition
						contentListener.deliverContent(ed);
					}
					else
					{
						contentListener.failed(new ContentException(ContentException.Reason.MISSING_CACHE, TAG));
					}
				}
				catch (Throwable t)
				{
					onError(null, t, contentListener);
				}
			}

		}, "hasEdition");
    }

	@Override
	public void hasEditions(final List<String> editionGuids, final IContentListListener<List<? extends PageCollection>> contentListener)
	{
		// Same for several GUIDs; each edition gets its pages in a separate query.
		PSThreadManager.getInstance().submit(() -> {
			if (contentListener != null)
			{
				try
				{
					final List<ReaderEdition> editions = mReaderEditionDao.getEditions(editionGuids);
					for(PageCollection edition : editions)
					{
						edition.setPages(mReaderPageDao.getPages(edition.getEditionGuid()));
					}

					if(editions != null)
					{
						//valid edition
						contentListener.deliverContent((List<? extends PageCollection>) editions);
					}
					else
					{
						contentListener.failed(new ContentException(ContentException.Reason.MISSING_CACHE, TAG));
					}
				}
				catch (Throwable t)
				{
					onError(null, t, contentListener);
				}
			}
		}, "hasEditions");
	}

	@Override
	public void dbCleanup(final com.sollario.reader_sdk.component.listener.Listeners.SimpleResult<Boolean> resultListener)
	{
        // Runs on the calling thread: any reader edition whose full path is null or no longer
        // exists on disk is deleted through deleteEditions. The listener gets true when nothing
        // needs deleting or once deleteEditions answers, and false if an exception is thrown; it
        // is called without a null check.
        try
		{
            final List<ReaderEdition> allEditions = mReaderEditionDao.getEditions();
            final List<PageCollection> editionsForDeletion = new ArrayList<>();

            for (final ReaderEdition editionLoop : allEditions)
            {
                final String fullPath = editionLoop.getFullPath();

                if (fullPath != null)
				{
					if (!new File(fullPath).exists())
					{
						editionsForDeletion.add(editionLoop);
					}
				}
				else
				{
					editionsForDeletion.add(editionLoop);
				}
            }

            if (!editionsForDeletion.isEmpty())
			{
				deleteEditions(editionsForDeletion, new IContentListListener<List<PageCollection>>()
				{
					@Override
					public void deliverContent(final List<PageCollection> content)
					{
						try
						{
							resultListener.result(true);
						}
						catch (Throwable t)
						{
							ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
							resultListener.result(false);
						}
					}

					@Override
					public void failed(final ContentException ex)
					{
						try
						{
							resultListener.result(false);
						}
						catch (Throwable t)
						{
							ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
							resultListener.result(false);
						}
					}
				});
			}
            else
            {
                resultListener.result(true);
            }

		}
        catch (Throwable t)
		{
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
            resultListener.result(false);
		}
	}
//endregion -------------------------------------------------------------------------------------------------------------//

	protected void notifyContentListeners(final String url, final IContent content, final Listeners.DownloadListener downloadListener)
	{
		// Answers every listener queued for the key with the same content, then clears and removes
		// the key so a later request starts fresh. Listeners run on the caller's thread while the
		// map lock is held, so a slow listener delays every other add, remove and notify.
		try
		{
			synchronized (mContentListeners)
			{
				final ArrayList<IContentListener> list = mContentListeners.get(url);
				if (list != null && list.size() > 0)
				{
					Log.d(TAG, "notifyContentListeners success: " + list.size() + "   " + url);

					for (final IContentListener downloadListenerLoop : list)
					{
						downloadListenerLoop.deliverContent(content);
					}

					list.clear();
					mContentListeners.remove(url);
				}

				Log.d(TAG, "notifyContentListeners success: " + mContentListeners.size());
			}
		}
		catch (Exception e)
		{
			ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
		}

	}

	protected void notifyContentListeners(final String url, final ContentException ex, final Listeners.DownloadListener downloadListener)
	{
		// Error counterpart: each queued listener gets the same exception, then the key is
		// removed.
		try
		{
			synchronized (mContentListeners)
			{
				final ArrayList<IContentListener> list = mContentListeners.get(url);
				if (list != null && list.size() > 0)
				{
					Log.d(TAG, "notifyContentListeners failed: " + list.size() + "   " + url);

					for (final IContentListener downloadListenerLoop : list)
					{
						downloadListenerLoop.failed(ex);
					}

					list.clear();
					mContentListeners.remove(url);
				}

				Log.d(TAG, "notifyContentListeners failed: " + mContentListeners.size());
			}
		}
		catch (Exception e)
		{
			ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
		}
	}

    protected void saveEditionHashes()
    {
        try
        {
            // Writes the whole hash map as JSON to internal preferences; failures are only
            // reported.
            final Gson gson = new Gson();

            ReaderPreferences.addInternalPref(EDITION_HASHES_SP_KEY, gson.toJson(mEditionHashes));
        }
        catch (Exception e)
        {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }
}
