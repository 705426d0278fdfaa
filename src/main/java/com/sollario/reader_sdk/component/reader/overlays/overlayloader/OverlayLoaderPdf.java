/*
 * Places media overlays (images, video thumbnails, link styling, live web adverts and native
 * player views) onto the pages of a PDFTron document shown in a PDFViewCtrl. Callers register
 * per-page object lists with add or load. processList then fetches each object's image
 * asynchronously, or reports it ready at once, and updateObject with isReadyToRender counts down a
 * per-list total so the page renders only after its last report. renderPage moves that page's
 * queue into one shared render queue, which tryRenderObject drains one object per pass under a
 * document try-lock, reposting itself every 100 ms through handler. The public doc, viewCtrl and
 * handler fields must be set from outside; cancel and onDestroy stop pending work and drop the
 * document, view and caches.
 */
package com.sollario.reader_sdk.component.reader.overlays.overlayloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.embedding.IEmbeddingManager;
import com.sollario.reader_sdk.component.images.IImageManager;
import com.sollario.reader_sdk.component.images.PSImageManager;
import com.sollario.reader_sdk.component.listener.RenderingFinishedListener;
import com.sollario.reader_sdk.component.object.content.ByteContent;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.Feed;
import com.sollario.reader_sdk.component.object.content.MediaObject;
import com.sollario.reader_sdk.component.threading.ITask;
import com.sollario.reader_sdk.component.threading.PSThreadManager;
import com.sollario.reader_sdk.util.PSUtils;
import com.sollario.reader_sdk.widget.video.SimpleMediaPlayer;
import com.sollario.utilities.DeviceUtils;
import com.sollario.utilities.FileManipUtils;
import com.sollario.utilities.NetworkUtils;
import com.pdftron.common.Matrix2D;
import com.pdftron.common.PDFNetException;
import com.pdftron.pdf.Action;
import com.pdftron.pdf.Annot;
import com.pdftron.pdf.ColorPt;
import com.pdftron.pdf.Element;
import com.pdftron.pdf.ElementBuilder;
import com.pdftron.pdf.ElementWriter;
import com.pdftron.pdf.Image;
import com.pdftron.pdf.PDFDoc;
import com.pdftron.pdf.PDFViewCtrl;
import com.pdftron.pdf.Page;
import com.pdftron.pdf.Rect;
import com.pdftron.pdf.annots.Link;
import com.pdftron.pdf.annots.RubberStamp;
import com.pdftron.pdf.annots.Square;
import com.pdftron.pdf.tools.CustomRelativeLayout;
import com.pdftron.sdf.Obj;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class OverlayLoaderPdf implements IOverlayLoader 
{
	/**
	 * Source tag attached to every ContentException this class reports.
	 */
	private final static String TAG = "PS_OverlayLoaderPdf";
	
	/**
	 * Page number to the objects renderObject has processed and passed to onMediaObjectServed;
	 * neither cancel nor onDestroy clears it.
	 */
	protected final SparseArray<ArrayList<MediaObject>> adServeList = new SparseArray<>();
	/**
	 * Page number to the overlay list registered by add or load; processList reads it and cancel
	 * clears it.
	 */
	protected final SparseArray<List<MediaObject>> objectMap = new SparseArray<>();
	/**
	 * Per-page queues built by processList and emptied into objectRenderQueue by renderPage.
	 */
	protected final SparseArray<LinkedList<MediaObject>> objectQueues = new SparseArray<>();
	/**
	 * A single queue shared by all pages; tryRenderObject takes from its head, one object per
	 * pass.
	 */
	protected final LinkedList<MediaObject> objectRenderQueue = new LinkedList<>();
	/**
	 * Tasks that cancel passes to PSThreadManager before clearing the list.
	 */
	protected final List<ITask> mRunnables = new ArrayList<>();
	
	public PDFDoc doc;
	public PDFViewCtrl viewCtrl;
	/**
	 * Passed to the endpoint manager when processList builds each object's media URL.
	 */
	public long lastModified;
	public String customColour = "#000000";
	public String customTransparency = "";
	public SparseArray<String> titleList = new SparseArray<>();
	public Handler handler;
	/**
	 * Checked at the start of most steps and inside async callbacks so late results are dropped;
	 * onResume sets it back to false.
	 */
	public boolean isFinished = false;

	/**
	 * Called by tryRenderObject on every pass that finds the render queue empty.
	 */
	public RenderingFinishedListener renderingFinishedListener;
	
	protected float mScreenDensity;
	/**
	 * Keyed by the object's hashCode; a true entry makes tryRenderObject skip the object if it is
	 * queued again.
	 */
	protected HashMap<Integer, Boolean> renderFlags = new HashMap<Integer, Boolean>();
	/**
	 * Decoded bitmaps keyed by the URL they were downloaded from, which is also the object's
	 * bitmap file, so renderObject can find them.
	 */
	protected HashMap<String, Bitmap> mBitmaps;
	/**
	 * Web views whose injected script has been evaluated; onPause runs pauseVideos() in each and a
	 * close button removes its view.
	 */
	protected List<WebView> mLiveAdverts;
	/**
	 * Objects that went through renderMp4File; onDestroy hands them to the embedding manager to
	 * clear their embeds.
	 */
	protected ArrayList<MediaObject> mMediaObjects;
	/**
	 * Player views created for mp4 embeds; paused in onPause and destroyed in onDestroy unless
	 * disableOnDestroy is set.
	 */
	protected ArrayList<SimpleMediaPlayer> mMediaPlayers;
	protected Context context;
	
	protected PSImageManager mImageManager;
	protected IEmbeddingManager mEmbeddingManager;
	
	/**
	 * Set when a drain starts; the empty pass that follows uses it to post exactly one view
	 * refresh and then resets it.
	 */
	protected boolean renderInProgress = false;
	/**
	 * When true, getColor returns the same red for every colour string.
	 */
	protected boolean useRedLinks = false;
	/**
	 * When false, IMAGE objects get only a render flag, and objectHasImage is false for every
	 * media type.
	 */
	protected boolean renderImages = true;
	protected boolean constrainImages = true;		//Default images to be a fixed size
	/**
	 * When true, pure white pixels of OLINK bitmaps are made transparent before drawing.
	 */
	protected boolean removeOLinkBackgrounds = true;

	/**
	 * Set to the list size in processList and decremented on every report; readiness itself is
	 * decided by pendingChecks.
	 */
	protected int semiphoreCheck = 0;
	/**
	 * Identity keys make each list instance count down on its own; List.equals compares contents,
	 * so two pages holding equal lists would otherwise share one counter.
	 */
	private final Map<List<MediaObject>, Integer> pendingChecks = new IdentityHashMap<>();
	
	/**
	 * When true, onPause leaves players running and onDestroy neither destroys players nor clears
	 * embeds, though it still empties the player list.
	 */
	protected boolean disableOnDestroy = false;

	public OverlayLoaderPdf(Context context)
	{
		try
		{
			this.context = context;
			// Only useRedLinks is guarded; with a null context the resource reads below throw and
			// the catch reports it, so renderImages and the two later flags keep their field
			// defaults.
			if(context != null)
				useRedLinks = this.context.getResources().getBoolean(R.bool.mediaObjects_useRedLinks);

			IImageManager manager = ReaderManagerInstance.getInstance().getImageManager();
			// Any other manager type leaves mImageManager null.
			if(manager instanceof PSImageManager)
				this.mImageManager = (PSImageManager)manager;

			this.mEmbeddingManager = ReaderManagerInstance.getInstance().getEmbeddingManager();

			this.mScreenDensity = DeviceUtils.getScreenDensityScale(context);
			this.mLiveAdverts = new ArrayList<>();
			this.mBitmaps = new HashMap<>();
			this.mMediaPlayers = new ArrayList<>();
			this.mMediaObjects = new ArrayList<>();

			this.renderImages = context.getResources().getBoolean(R.bool.mediaObjects_renderImages);
			this.removeOLinkBackgrounds = context.getResources().getBoolean(R.bool.mediaObjects_removeOLinkBackgrounds);
			this.constrainImages = context.getResources().getBoolean(R.bool.mediaObjects_constrainImages);
		}
		catch(Throwable t)
		{
			ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG);
			e.setInternalException(t);
			ReaderManager.reportError(e);
		}
	}

	/**
	 * Creates an Appearance stream for the form field's widget annotations given the field and the image.
	 */
	protected static Obj createImageAppearance(PDFDoc doc, Image image)
	{
		// A null document yields null, which drawBitmapOnPDF takes as nothing to draw.
		if(doc == null)
			return null;

		try
		{
			// Create/register the field button image in PDF
			ElementBuilder builder = new ElementBuilder();  // ElementBuilder is a C++ helper class used to create PDF graphical content
			ElementWriter writer = new ElementWriter();
			writer.begin(doc);  //Begin writing to this doc.

			// The identity matrix leaves the image in its default space, and the box measured here
			// becomes the form's BBox below so the appearance covers exactly the image.
			Element image_element = builder.createImage(image, new Matrix2D());
			Rect img_bbox = image_element.getBBox();
			image_element.getGState().setFillOpacity(1.0);
			writer.writeElement(image_element);

			// end() returns the written content as one stream object; the writer and builder are
			// destroyed right after, once it is obtained.
			Obj img_template = writer.end();
			writer.destroy();
			builder.destroy();

			// Set the bounding box of the image template
			img_template.putRect("BBox", img_bbox.getX1(), img_bbox.getY1(), img_bbox.getX2(), img_bbox.getY2());
			// Subtype Form, together with the BBox, lets the stream serve as an annotation's
			// appearance form XObject.
			img_template.putName("Subtype", "Form");

			return img_template;
		}
		catch(Throwable t)
		{
			// The inner try guards only the reporting itself; a second failure is reported once
			// more and the method still returns null.
			try
			{
				ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG);
				e.setInternalException(t);
				ReaderManager.reportError(e);
			}
			catch(Throwable t2)
			{
				ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG);
				e.setInternalException(t2);
				ReaderManager.reportError(e);
			}
		}

		return null;
	}

	/**
	 * Convenience method to erase the background of a bitmap (inefficiently)
	 */
	protected static Bitmap eraseBG(Bitmap bmp, int clearColor)
	{
		try
		{
			int width = bmp.getWidth();
			int height = bmp.getHeight();
			// The copy is mutable ARGB_8888 because setPixels needs a mutable bitmap; the source
			// bitmap is not changed.
			Bitmap mutableBitmap = bmp.copy(Bitmap.Config.ARGB_8888, true);
			mutableBitmap.setHasAlpha(true);

			int totalSize = width*height;
			int[] pixels = new int[totalSize];
			// Pixels are read from the source as ARGB ints and compared exactly: with Color.WHITE,
			// an opaque 0xFFFFFFFF pixel becomes 0 (fully transparent) while a 0xFFFEFEFE pixel
			// stays.
			bmp.getPixels(pixels, 0, width, 0, 0, width, height);

			for(int i=0;i<totalSize;i++)
			{
				int origColor = pixels[i];
				if(origColor == clearColor)
					pixels[i] = 0;
			}

			mutableBitmap.setPixels(pixels, 0, width, 0, 0, width, height);

			return mutableBitmap;
		}
		catch(Throwable t)
		{
			ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG);
			e.setInternalException(t);
			ReaderManager.reportError(e);
		}

		// Null on any failure; renderObject then draws a plain link for the object.
		return null;
	}

	@Override
    public void onResume()
	{
		try
		{
			// Clearing the flag lets processList and the render steps run again after a pause or
			// cancel.
			isFinished = false;
			if(mMediaPlayers != null)
			{
				for(SimpleMediaPlayer mp : mMediaPlayers)
				{

				}
			}
		}
		catch (Throwable t)
		{
			ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
		}
	}

	@Override
    public void onPause()
	{
		try
		{
			// With disableOnDestroy set, players keep playing through the pause.
			if(!disableOnDestroy)
			{
				if (mMediaPlayers != null)
				{
					for (SimpleMediaPlayer mp : mMediaPlayers)
					{
						mp.onPause();
					}
				}
			}

			if (mLiveAdverts != null)
			{
				for (WebView liveAdvert : mLiveAdverts)
				{
					// Runs the page's pauseVideos() function; a web view only joins this list
					// after renderLiveAdvert's injected script has been evaluated in it.
					liveAdvert.loadUrl("javascript:pauseVideos();");
				}
			}
		}
		catch (Throwable t)
		{
			ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
		}
	}
	
	@Override
	public void cancel()
	{
		try
		{
			try
			{
				// Work is stopped only when not already finished, but the finally block below runs
				// either way, so doc and viewCtrl are always nulled and mBitmaps emptied.
				if (!isFinished)
				{
					renderInProgress = false;

					if (handler != null)
						handler.removeCallbacksAndMessages(null);

					if (PSThreadManager.getInstance() != null)
					{
						for (ITask runnable : mRunnables)
						{
							PSThreadManager.getInstance().cancelTask(runnable);
						}

						mRunnables.clear();
					}

					mLiveAdverts.clear();
					objectMap.clear();
					objectQueues.clear();
					objectRenderQueue.clear();

					if (doc != null)
						doc.unlock();
				}
			}
			catch (PDFNetException pdf)
			{
				// When unlock itself fails, doc is dropped at once; any other PDFNetException is
				// swallowed without a report.
				if(pdf.getFunction().equals("unlock"))
					doc = null;
			}
			catch (Throwable t)
			{
				ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG);
				e.setInternalException(t);
				ReaderManager.reportError(e);
			}
		}
		finally
		{
			// Runs even when isFinished was already true, so repeated calls still release these
			// references.
			if (doc != null)
				doc = null;
			if (viewCtrl != null)
				viewCtrl = null;
			if(mBitmaps != null)
				mBitmaps.clear();
		}
	}
	
	@Override
	public void disableOnDestroy(boolean disable)
	{
		disableOnDestroy = disable;
	}
	
	@Override
	public void onDestroy() 
	{
		// cancel runs first so queued renders and reposts stop before players are torn down.
		cancel();
		
		try
		{
			if(renderFlags != null)
				renderFlags.clear();
			
			if(mMediaPlayers != null)
			{
				if(!disableOnDestroy)
				{
					for(SimpleMediaPlayer mp : mMediaPlayers)
					{
						mp.onDestroy();
					}
				}
				
				// The list is emptied even when players are left alive, so this loader no longer
				// pauses or destroys them.
				mMediaPlayers.clear();
			}

			if(!disableOnDestroy)
			{
				if(mMediaObjects.size() > 0)
				{
					// Hands over only the objects that went through renderMp4File.
					mEmbeddingManager.clearEmbedsForList(mMediaObjects);
				}
			}

			// Without a context, renderObject, renderCustomEmbed and renderLiveAdvert return early
			// from now on.
			if(context != null)
				context = null;
		}
		catch (Throwable e)
		{
			ContentException e1 = new ContentException(ContentException.Reason.EXCEPTION, TAG);
			e1.setInternalException(e);
			ReaderManager.reportError(e1);
		}
	}
	
	public void load() 
	{
		try
		{
			// Re-runs processList for every registered page; load(pnum, list) re-puts the same
			// key, so objectMap's size does not change during the loop.
			for (int cnt = 0; cnt < objectMap.size(); cnt++)
			{
				int pnum = objectMap.keyAt(cnt);
				load(pnum, objectMap.get(pnum));
			}
		}
		catch (Exception ex)
		{
			ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG, ex);
			ReaderManagerInstance.getInstance().reportError(e);
		}
	}

	@Override
	public void add(int pnum, List<MediaObject> objects)
	{
		try
		{
			//Set pagenumber value for overlay
			for(MediaObject object : objects)
			{
				// The stamped page number is what updateObject and renderObject later use to find
				// the page; add only registers the list and fetches nothing, and a null list is
				// reported.
				object.setPageNumber(pnum);
			}

			objectMap.put(pnum, objects);
		}
		catch(Throwable t)
		{
			ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG);
			e.setInternalException(t);
			ReaderManager.reportError(e);
		}
	}

	@Override
	public void load(int pnum, List<MediaObject> objects)
	{
		try
		{
			// Replaces any earlier list for the page, then starts fetching at once.
			objectMap.put(pnum, objects);
			processList(pnum);
		}
		catch(Throwable t)
		{
			ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG);
			e.setInternalException(t);
			ReaderManager.reportError(e);
		}
	}

	protected void processList(int pnum)
	{
		try
		{
			if (isFinished)
				return;

			if (doc == null)
				return;

			synchronized (objectMap)
			{
				// A page with no registered list is ignored; the objectMap lock is held while the
				// queue is built and every fetch is started.
				if (objectMap.get(pnum) == null)
					return;

				final List<MediaObject> overlays = objectMap.get(pnum);
				// An empty list renders at once; with no queue for this page, renderPage only
				// drains what is already queued.
				if (overlays.size() == 0)
				{
					renderPage(pnum);
				}
				else
				{
					// A fresh queue replaces any earlier one for this page.
					objectQueues.put(pnum, new LinkedList<MediaObject>());
					synchronized (this)
					{
						semiphoreCheck = overlays.size();
						// The count is stored before any fetch starts, because non-image objects
						// report inside this loop; with 3 overlays the count goes 3, 2, 1 and the
						// third report renders the page.
						pendingChecks.put(overlays, overlays.size());
					}

					final LinkedList<MediaObject> queue = objectQueues.get(pnum);
					for (final MediaObject object : overlays)
					{
						// Each object is queued before its fetch, so when the final report arrives
						// every object is already in the queue.
						queue.add(object);

						String mediaType = object.getMediaType();
						// Objects without an image, and AUDIO objects, report ready straight away
						// with no bitmap file.
						if (!objectHasImage(object) || "AUDIO".equalsIgnoreCase(mediaType))
						{
							updateObject(object, overlays, null);
						}
						else
						{
							//Calculate URI
							Uri imgUri = ReaderManagerInstance.getInstance().getEndpointManager().getMediaFileEndpoint(object, lastModified);
							// A null URI gives a null url, and downloadBitmap then reports the
							// object with no bitmap.
							String url = imgUri != null ? imgUri.toString() : null;

							if (isFinished)
								continue;

							if ("VIDEO".equalsIgnoreCase(mediaType))
							{
								String thumbnailUrl = "videoPlaceHolderImage";
								String targetUrl = object.getTarget();
								String vidId = "";
								String fileExt = "jpg";

								if (!TextUtils.isEmpty(targetUrl) && !"none".equalsIgnoreCase(targetUrl))
								{
									// For a target without youtube in it, vidId stays empty in the
									// URL built below.
									if (targetUrl.contains("youtube"))
										vidId = PSUtils.getVideoIdFromYoutubeLink(object.getTarget());

									//Set thumbnail for preview
									thumbnailUrl = "https://img.youtube.com/vi/" + vidId + "/0.jpg";
								}

								object.setFileExt(fileExt);
								downloadBitmap(thumbnailUrl, object, overlays);
							}
							else if ("VIMEO".equalsIgnoreCase(mediaType))
							{
								// An empty Param5 triggers a lookup through Vimeo's v2 JSON API;
								// every branch of the callback either downloads a thumbnail or
								// reports the object, so the page count still completes.
								if(TextUtils.isEmpty(object.getParam5()))
								{
									object.setDownloadedAsync(true);

									//Fetch thumbnail from VIMEO api
									String api = "https://vimeo.com/api/v2/video/" + object.getTarget().replace("http://", "").replace("tel://", "").replace("https://", "") + ".json";
									ReaderManagerInstance.getInstance().getContentManager().getFeed(api, new IContentManager.IContentListener<Feed>()
									{
										@Override
										public void deliverContent(Feed content)
										{
											try
											{
												if (content != null)
												{
													String json = content.getContent();
													if (!TextUtils.isEmpty(json))
													{
														JSONArray jsonArray = new JSONArray(json);
														// Only the first array element is read, and its
														// thumbnail_large field is the image URL; a missing
														// element throws into the catch, which reports the
														// object.
														JSONObject jsonObject = jsonArray.optJSONObject(0);

														String thumbUrl = jsonObject.optString("thumbnail_large");
														downloadBitmap(thumbUrl, object, overlays);
													}
													else
													{
														updateObject(object, overlays, null);
													}
												}
												else
												{
													updateObject(object, overlays, null);
												}
											}
											catch (Throwable t)
											{
												ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG);
												e.setInternalException(t);
												ReaderManager.reportError(e);

												updateObject(object, overlays, null);
											}
										}

										@Override
										public void failed(ContentException e)
										{
											updateObject(object, overlays, null);
										}
									});
								}
								else
								{
									object.setDownloadedAsync(false);

									//Param5 should contain thumbnail
									downloadBitmap(object.getParam5(), object, overlays);
								}
							}
							else if ("BRIGHTCOVE".equalsIgnoreCase(mediaType))
							{
								// Param3 is the alignment: with no native embed available,
								// LIGHTBOX draws the Param5 image and any other alignment draws
								// only link styling.
								if (mEmbeddingManager.getBrightcoveEmbed(context, object) == null)
								{
									String alignment = object.getParam3();
									if("LIGHTBOX".equalsIgnoreCase(alignment))
									{
										//Use the Param5 URL as image
										downloadBitmap(object.getParam5(), object, overlays);
									}
									else
									{
										//Just render a link
										updateObject(object, overlays, null);
									}
								}
								else
								{
									//Remote embed so simply just confirm render
									updateObject(object, overlays, null);
								}
							}
							else
							{
								// Every other image type downloads from the endpoint URL computed
								// above.
								downloadBitmap(url, object, overlays);
							}
						}
					}
				}
			}
		}
		catch(Throwable t)
		{
			ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG);
			e.setInternalException(t);
			ReaderManager.reportError(e);
		}
	}

	protected void downloadBitmap(String url, final MediaObject object, final List<MediaObject> overlays)
	{
		try
		{
			// A null or empty URL reports the object at once with no bitmap.
			if (!TextUtils.isEmpty(url))
			{
				ReaderManagerInstance.getInstance().getContentManager().getImage(url, new IContentManager.IContentListener<ByteContent>()
				{
					@Override
					public void deliverContent(final ByteContent content)
					{
						try
						{
							// After cancel or finish, the downloaded content is dropped and the
							// object is not reported.
							if (!isFinished && object != null)
							{
								// The decoded bitmap is cached under the content URL, and
								// updateObject stores that same URL as the object's bitmap file,
								// which is how renderObject finds it.
								attemptBitmapDecode(content.getContent(), content.getUrl());
								updateObject(object, overlays, content.getUrl());
							}
						}
						catch(Throwable t)
						{
							ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG);
							e.setInternalException(t);
							ReaderManager.reportError(e);

							// A decode or update failure still reports the object, without a
							// bitmap, so the page count can complete.
							updateObject(object, overlays, null);
						}
					}

					@Override
					public void failed(final ContentException ex)
					{
						try
						{
							ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG);
							e.setInternalException(ex);
							ReaderManager.reportError(e);

							// A failed download is reported, then the object counts as ready with
							// no bitmap and renderObject falls back to a link.
							updateObject(object, overlays, null);
						}
						catch(Throwable t)
						{
							ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG);
							e.setInternalException(t);
							ReaderManager.reportError(e);
						}
					}
				});
			}
			else
			{
				updateObject(object, overlays, null);
			}
		}
		catch(Throwable t)
		{
			ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG);
			e.setInternalException(t);
			ReaderManager.reportError(e);
		}
	}

	protected void updateObject(MediaObject object, List<MediaObject> overlays, String url)
	{
		try
		{
			if (!isFinished)
			{
				//Set file path to download URL
				object.setBitmapFile(url);

				object.setReadyToRender(true);
				// Only the report that completes its list triggers renderPage for the object's
				// page.
				if (isReadyToRender(overlays))
					renderPage(object.getPageNumber());
			}
		}
		catch(Throwable t)
		{
			ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG);
			e.setInternalException(t);
			ReaderManager.reportError(e);
		}
	}

	protected Bitmap attemptBitmapDecode(byte[] content, String imgUrl)
	{
		Bitmap bitmap = null;
		try
		{
			// A URL already decoded returns its cached bitmap, so objects sharing one image decode
			// it once.
			if (mBitmaps.containsKey(imgUrl))
			{
				return mBitmaps.get(imgUrl);
			}
			else
			{
				BitmapFactory.Options bmpOptions = new BitmapFactory.Options();
				// inScaled false keeps the decoded pixel size, which renderObject uses for sizing
				// when constrainImages is off.
				bmpOptions.inScaled = false;
				bmpOptions.inDither = true;
				bmpOptions.inPurgeable = true;
				bmpOptions.inInputShareable = true;

				bitmap = BitmapFactory.decodeByteArray(content, 0, content.length, bmpOptions);
				if (bitmap != null)
				{
					// Cached in the image manager and locally; renderObject checks the local map
					// first and then the memory cache.
					mImageManager.addToMemCache(imgUrl, bitmap);
					mBitmaps.put(imgUrl, bitmap);
				}
			}
		}
		catch(Throwable t)
		{
			ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG);
			e.setInternalException(t);
			ReaderManager.reportError(e);
			return null;
		}

		return bitmap;
	}

	/**
	 * Synchronized so concurrent reports count down one at a time.
	 */
	protected synchronized boolean isReadyToRender(List<MediaObject> overlays)
	{
		semiphoreCheck--;
		Integer pending = pendingChecks.get(overlays);
		// A list with no pending entry counts as 0 remaining; with a list of 2, the first call
		// stores 1 and returns false, the second removes the entry and returns true if both
		// objects are flagged ready.
		int remaining = pending != null ? pending - 1 : 0;
		if (remaining > 0)
			pendingChecks.put(overlays, remaining);
		else
			pendingChecks.remove(overlays);

		boolean amReady = true;
		try
		{
			for (MediaObject object : overlays)
			{
				if (!object.isReadyToRender())
					amReady = false;

			}

			// A non-zero remainder returns false even when every object is already flagged ready.
			if (remaining > 0)
				return false;
		}
		catch(Throwable t)
		{
			ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG);
			e.setInternalException(t);
			ReaderManager.reportError(e);
		}

		return amReady;
	}

	@Override
	public void renderPage(int pnum)
	{
		try
		{
			if (isFinished)
				return;

			if (doc == null)
				return;

			// Locks objectQueues and then objectRenderQueue, moving all of the page's objects in
			// order onto the shared queue before starting a drain; other code taking both locks
			// has to keep this order.
			synchronized (objectQueues)
			{

				LinkedList<MediaObject> queue = objectQueues.get(pnum);
				synchronized (objectRenderQueue)
				{
					while (queue != null && queue.size() > 0)
					{
						if (!isFinished)
							objectRenderQueue.add(queue.removeFirst());
					}

					tryRenderObject();
				}
			}
		}
		catch(Throwable t)
		{
			ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG);
			e.setInternalException(t);
			ReaderManager.reportError(e);
		}
	}

	protected synchronized void tryRenderObject()
	{
		try
		{
			if (isFinished)
				return;

			if (doc == null)
				return;

			if (viewCtrl == null)
				return;

			if (objectRenderQueue.size() > 0)
			{
				//Add and then delay operation
				renderInProgress = true;
				// tryLock does not wait: when the document is busy the head object stays queued
				// and the next delayed pass tries again.
				if (doc.tryLock())
				{
					final MediaObject object = objectRenderQueue.removeFirst();

					// Objects already flagged are removed from the queue without drawing.
					Boolean rendered = renderFlags.get(object.hashCode());
					if (rendered == null || !rendered)
					{
						renderObject(object);
					}

					// The lock covers one object only, and is released before the next pass is
					// scheduled.
					doc.unlock();
				}

				if (handler != null)
				{
					// One object per 100 ms tick: with 5 queued, objects render at 0, 100, 200,
					// 300 and 400 ms, and the pass at 500 ms finds the queue empty and refreshes
					// the view.
					handler.postDelayed(new Runnable()
					{
						@Override
						public void run()
						{
							tryRenderObject();
						}
					}, 100);
				}
			}
			else
			{
				if (renderInProgress)
				{
					// After a drain, the view is refreshed once on the UI thread; resetting the
					// flag keeps later empty passes from refreshing again.
					Runnable viewUpdate = () ->
					{
						try
						{
							if (!isFinished)
							{
								if (viewCtrl != null)
								{
									viewCtrl.update(true);
									viewCtrl.waitForRendering();
								}
							}
						}
						catch(Throwable t)
						{
							ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG);
							e.setInternalException(t);
							ReaderManager.reportError(e);
						}
					};

					PSThreadManager.getInstance().submitOnUiThread(viewUpdate);
					renderInProgress = false;
				}

				// Called on every empty pass, including one where nothing was queued.
				if(renderingFinishedListener != null)
					renderingFinishedListener.renderingFinished();
			}
		}
		catch(Throwable t)
		{
			ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG);
			e.setInternalException(t);
			ReaderManager.reportError(e);
		}
	}

	@Override
	public void renderObject(final MediaObject object)
	{
		try
		{
			if (isFinished)
				return;

			if (doc == null)
				return;

			if (viewCtrl == null)
				return;

			if (context == null)
				return;

			int pagenum1 = object.getPageNumber();
			// The page number is the one stamped in add.
			Page pg = doc.getPage(pagenum1);
			if (pg != null && pg.isValid())
			{
				Rect rect = null;
				Link annot = null;
				if(!renderImages && "IMAGE".equalsIgnoreCase(object.getMediaType()))
				{
					// With images off, IMAGE objects are flagged rendered and get no link.
					renderFlags.put(object.hashCode(), true);
				}
				else
				{
					double pgWidth = pg.getPageWidth();
					double pgHeight = pg.getPageHeight();

					//Calculate position rect for rendering
					double left = (object.getX() * (pgWidth / 100d));
					// Y is a percentage from the top, while PDF space starts at the bottom, so top
					// holds the object's lower PDF edge and bottom its upper one: height 800, y
					// 10, height 20 give top 560 and bottom 720.
					double top = ((100 - (object.getY() + object.getHeight())) * (pgHeight / 100d));
					double objWidth = pgWidth / 100 * object.getWidth();
					double objHeight = pgHeight / 100 * object.getHeight();
					double right = left + objWidth;
					double bottom = top + objHeight;

					//Create position rect
					rect = new Rect(left, top, right, bottom);

					// The link's URI action is built from object.toString(); an invalid action
					// skips all drawing and leaves the object unflagged.
					Action action = Action.createURI(doc, object.toString());
					if (action.isValid() && doc != null)
					{
						annot = Link.create(doc, rect, action);
						if (annot.isValid())
						{
							annot.setHighlightingMode(0);

							// Set when a native Brightcove embed is placed over the page; no image
							// or styling is drawn then.
							boolean rendered = false;
							if ("BRIGHTCOVE".equalsIgnoreCase(object.getMediaType()))
							{
								View embed = mEmbeddingManager.getBrightcoveEmbed(context, object);
								if(embed != null)
								{
									renderCustomEmbed(object, pg, rect, embed);
									rendered = true;
								}
							}

							if(!rendered)
							{
								if(objectHasImage(object))
								{
									// The bitmap is looked up first in the local map, then in the
									// image manager's memory cache.
									if (!TextUtils.isEmpty(object.getBitmapFile()))
									{
										Bitmap bitmap = mBitmaps.get(object.getBitmapFile());
										if(bitmap == null)
										{
											bitmap = mImageManager.getBitmapFromMemCache(object.getBitmapFile());
										}

										if(bitmap != null)
										{
											if(!constrainImages)
											{
												// Size comes from the pixels and the left/top corner
												// is kept: a 400 by 200 bitmap gives 144 by 72 page
												// units.
												objWidth = (bitmap.getWidth() / 200d) * 72d;
												objHeight = (bitmap.getHeight() / 200d) * 72d;
												right = left + objWidth;
												bottom = top + objHeight;
												rect = new Rect(left, top, right, bottom);
											}

											if ("BRIGHTCOVE".equalsIgnoreCase(object.getMediaType()))
											{
												// Width is recomputed to keep the bitmap's aspect at
												// the rect's height, centred horizontally: a 1600 by
												// 900 bitmap at height 90 is 160 wide, and in a
												// 200-wide rect starts 20 in; link styling is drawn
												// over the full rect first.
												double targetWidth = (bitmap.getWidth() / (double) bitmap.getHeight()) * objHeight;
												double targetLeft = left + (objWidth - targetWidth) / 2;
												double targetRight = targetLeft + targetWidth;

												renderLink(object, pg, rect);
												rect = new Rect(targetLeft, top, targetRight, bottom);
											}

											if("OLINK".equalsIgnoreCase(object.getMediaType()) && this.removeOLinkBackgrounds)
												bitmap = eraseBG(bitmap, Color.WHITE);

											// eraseBG returns null on failure, in which case link
											// styling is drawn instead.
											if(bitmap != null)
												drawBitmapOnPDF(bitmap, rect, pg, object.getTarget());
											else
												renderLink(object, pg, rect);
										}
										else
										{
											renderLink(object, pg, rect);
										}
									}
									else
									{
										renderLink(object, pg, rect);
									}

									// Drawn after the image or styling so the button stamp comes
									// later in the page's annotation list and paints above them.
									renderPlayButton(object, pg, rect);
								}
								else if("LINK".equalsIgnoreCase(object.getMediaType()))
								{
									// A target carrying liveadvert=yes gets a live web view
									// instead of styling.
									if(object.getTarget() != null && object.getTarget().contains("liveadvert=yes"))
									{
										renderLiveAdvert(object, pg, rect);
									}
									else
									{
										renderLink(object, pg, rect);
									}
								}
								else if("ARTICLE".equalsIgnoreCase(object.getMediaType()))
								{
									renderArticle(object, pg, rect);
								}
								else
								{
									renderLink(object, pg, rect);
								}
							}

							//Add link element to page
							Annot.BorderStyle borderStyle = annot.getBorderStyle();
							// Zero width gives the link no visible border.
							borderStyle.setWidth(0);
							annot.setBorderStyle(borderStyle);

							// The link is appended after everything drawn above, so it is last in
							// the page's annotation list.
							if (pg.isValid() && doc != null && viewCtrl != null)
								pg.annotPushBack(annot);
						}

						renderFlags.put(object.hashCode(), true);
					}
				}

				// A finish during drawing skips recording the object as served.
				if (isFinished)
					return;

				//We are rendering this to a PDF so infer immediately that the ad has been served
				ArrayList<MediaObject> pageList;
				// Recorded as served whenever the page is valid, including objects that drew
				// nothing.
				synchronized (adServeList)
				{
					pageList = adServeList.get(object.getPageNumber());
					if (pageList == null)
					{
						pageList = new ArrayList<MediaObject>();
						adServeList.put(object.getPageNumber(), pageList);
					}

					pageList.add(object);
					onMediaObjectServed(context, object);
				}


			}
		}
		catch(Throwable t)
		{
			ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG);
			e.setInternalException(t);
			ReaderManager.reportError(e);
		}
	}

	protected void renderPlayButton(MediaObject object, Page pg, Rect margins)
	{
		try
		{
			Bitmap playButton = null;

			String target = object.getTarget();
			// The youtube check runs before the media-type switch, so any type with a youtube
			// target gets the YouTube button; a null target throws and is reported.
			if(target.contains("youtube"))
			{
				playButton = BitmapFactory.decodeResource(context.getResources(), R.drawable.youtube_play);
			}
			else
			{
				switch (object.getMediaType())
				{
					case "VIMEO":
						playButton = BitmapFactory.decodeResource(context.getResources(), R.drawable.vimeo_play);
						break;
					case "VIDEO":
						Uri mp4File = ReaderManagerInstance.getInstance().getEndpointManager().getMediaFileEndpoint(object, object.getLastModified());
						if (mp4File == null)
						{
							playButton = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_reader_play);
						}
						else
						{
							String mp4Url = mp4File.toString();
							// A non-empty mp4 endpoint outside LIGHTBOX alignment gets an inline
							// player instead of a button.
							if (!TextUtils.isEmpty(mp4Url) && !"LIGHTBOX".equalsIgnoreCase(object.getParam3()))
							{
								renderMp4File(mp4Url, object, pg, margins);
							}
							else
							{
								playButton = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_reader_play);
							}
						}

						break;
					case "AUDIO":
					case "OVIDEO":
						playButton = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_reader_play);
						break;
				}
			}

			if(playButton != null)
			{
				DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
				// The pixel size divided by density is used as the button's size in page units: a
				// 96 px button at density 2 is 48 units.
				double scaleSize = displayMetrics.density;

				double midX = ((double)playButton.getWidth()) / scaleSize;
				double midY = ((double)playButton.getHeight()) / scaleSize;

				//Centre the play button within the object's rect
				double left = margins.getX1() + (margins.getWidth() - midX) / 2.0;
				double right = left + midX;
				double bottom = margins.getY1() + (margins.getHeight() - midY) / 2.0;
				double top = bottom + midY;

				Rect rect = new Rect(left, bottom, right, top);
				drawBitmapOnPDF(playButton, rect, pg, object.getTarget());
			}
		}
		catch(Throwable t)
		{
			ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
		}
	}

	protected void renderMp4File(String mp4File, MediaObject object, Page pg, Rect margins)
	{
		try
		{
			View mp4Embed = mEmbeddingManager.getVideoPlayerEmbed(context, object);
			if(mp4Embed != null)
			{
				renderCustomEmbed(object, pg, margins, mp4Embed);

				// Players are tracked so onPause and onDestroy can reach them.
				if(mp4Embed instanceof SimpleMediaPlayer)
					this.mMediaPlayers.add((SimpleMediaPlayer) mp4Embed);
			}

			// Recorded once even when no embed came back, so onDestroy still asks for its embeds
			// to be cleared.
			if(!this.mMediaObjects.contains(object))
				this.mMediaObjects.add(object);
		}
		catch(Throwable t)
		{
			ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
		}
	}

	protected void renderCustomEmbed(final MediaObject object, final Page pg, final Rect margins, final View customEmbed)
	{
		// View work is posted to the UI thread, so the null checks are repeated inside because
		// cancel or onDestroy may clear these fields before it runs.
		Runnable runnable = () ->
		{
			try
			{
				if (context == null || viewCtrl == null || customEmbed == null)
					return;

				LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				// Inflated against viewCtrl for layout params but not attached; setRect then ties
				// the layout to the margins on the object's page.
				CustomRelativeLayout customRelLayout = (CustomRelativeLayout) inflater.inflate(R.layout.view_reader_customembed, viewCtrl, false);
				// The id is the rounded sum of the object's position and size: 10, 20, 30 and 40
				// give 100.
				customRelLayout.setId((int) Math.round(object.getX() + object.getY() + object.getWidth() + object.getHeight()));
				customRelLayout.setRect(viewCtrl, margins, object.getPageNumber());
				viewCtrl.addView(customRelLayout);

				if (customEmbed instanceof SimpleMediaPlayer)
				{
					SimpleMediaPlayer player = (SimpleMediaPlayer) customEmbed;

					//This is a special case for the MediaPlayer.
					//If fullscreen, need to set the parent as the custom rel layout to prevent collapsing
					if(customEmbed.getParent() != null && player.getMediaControls() != null && player.getMediaControls().isFullscreen())
						player.setTag(R.id.tag_metaItem, customRelLayout);
					else
					{
						// A view can have only one parent, so it is detached before being added
						// here.
						if(customEmbed.getParent() != null)
							((ViewGroup)customEmbed.getParent()).removeView(customEmbed);

						customRelLayout.addView(customEmbed);
						((RelativeLayout.LayoutParams)customEmbed.getLayoutParams()).addRule(RelativeLayout.CENTER_IN_PARENT, 1);
					}
				}
				else
				{
					if(customEmbed.getParent() != null)
						((ViewGroup)customEmbed.getParent()).removeView(customEmbed);

					customRelLayout.addView(customEmbed);
					((RelativeLayout.LayoutParams)customEmbed.getLayoutParams()).addRule(RelativeLayout.CENTER_IN_PARENT, 1);
				}
			}
			catch (Throwable t)
			{
				ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
			}
		};

		PSThreadManager.getInstance().submitOnUiThread(runnable);
	}

	protected void renderLiveAdvert(final MediaObject object, final Page pg, final Rect margins)
	{
		// Posted to the UI thread because it creates and attaches views; the close button is wired
		// even when no web view was found.
		Runnable runnable = new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					if (context == null || viewCtrl == null)
						return;

					LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					if (inflater != null)
					{
						CustomRelativeLayout customRelLayout = (CustomRelativeLayout) inflater.inflate(R.layout.view_reader_webview, viewCtrl, false);
						WebView webView = customRelLayout.findViewById(R.id.reader_webview);
						if (webView != null)
						{
							webView.setWebChromeClient(new WebChromeClient());
							webView.setWebViewClient(new WebViewClient()
							{
								@Override
								public void onPageFinished(final WebView view, final String url)
								{
									try
									{
										// The script asset is read off the UI thread, then
										// evaluated back on it; the view joins mLiveAdverts only
										// once evaluation completes.
										PSThreadManager.getInstance().submit(() ->
										{
											try
											{
												final String injct = FileManipUtils.loadAssetTextAsString(context, "liveadvert-injct.js");
												if(!TextUtils.isEmpty(injct))
												{
													PSThreadManager.getInstance().submitOnUiThread(() ->
													{
														String javascript = "javascript:(function() {" +
																"var parent = document.getElementsByTagName('head').item(0);" +
																"var script = document.createElement('script');" +
																"script.type = 'text/javascript';" +
																"script.innerHTML = " + injct + ";" +
																"parent.appendChild(script)" +
																"})()";

														view.evaluateJavascript(javascript, value ->
														{
															mLiveAdverts.add(view);
														});
													});
												}
											}
											catch (Throwable t)
											{
												t.printStackTrace();
											}
										});
									}
									catch (Throwable t)
									{
										ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
									}

									super.onPageFinished(view, url);
								}
							});

							WebSettings webSettings = webView.getSettings();
							// JavaScript is needed for the injected script and for onPause's
							// pauseVideos() call.
							webSettings.setJavaScriptEnabled(true);
							webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
							webSettings.setDatabaseEnabled(true);
							webSettings.setDomStorageEnabled(true);
							webSettings.setLoadsImagesAutomatically(true);
							webSettings.setAllowFileAccess(true);

							// Offline, cached content is used when present, otherwise the network.
							if (!NetworkUtils.isConnected(context))
							{
								webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
							}
							else
							{
								webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
							}

							webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

							customRelLayout.setRect(viewCtrl, margins, object.getPageNumber());
							viewCtrl.addView(customRelLayout);
							webView.loadUrl(object.getTarget());
						}

						//Get Close Button and set onClick event to remove view
						ImageView closeButton = customRelLayout.findViewById(R.id.reader_webview_close);
						if (closeButton != null)
						{
							// A target carrying hideclose=true hides the close button.
							if (object.getTarget().contains("hideclose=true"))
							{
								closeButton.setVisibility(View.GONE);
							}
							else
							{
								// Closing detaches the layout and drops the web view from the
								// pause list.
								closeButton.setOnClickListener((View view) ->
								{
									if (viewCtrl != null)
										viewCtrl.removeView(customRelLayout);

									mLiveAdverts.remove(webView);
								});

								closeButton.setVisibility(View.VISIBLE);
							}
						}
					}
				}
				catch (Throwable t)
				{
					ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
				}
			}
		};

		PSThreadManager.getInstance().submitOnUiThread(runnable);
	}

	protected void renderArticle(MediaObject object, Page pg, Rect margins)
	{
		// Articles are drawn exactly like links.
		renderLink(object, pg, margins);
	}

	protected void renderLink(MediaObject object, Page pg, Rect margins)
	{
		try
		{
			// Empty alpha strings mean 0; text that does not parse as a double throws and is
			// reported with nothing drawn.
			double borderAlpha = 0d;
			if(!TextUtils.isEmpty(object.getBorderAlpha()))
				borderAlpha = Double.parseDouble(object.getBorderAlpha());

			double bgAlpha = 0d;
			if(!TextUtils.isEmpty(object.getBgAlpha()))
				bgAlpha = Double.parseDouble(object.getBgAlpha());

			ColorPt bgColour = null;
			if(!TextUtils.isEmpty(object.getBgColour()))
				bgColour = getColor(object.getBgColour());

			ColorPt borderColour = null;
			if(!TextUtils.isEmpty(object.getBorderColour()))
				borderColour = getColor(object.getBorderColour());

			// Different alphas give up to two squares, a fill at bgAlpha and a frame at
			// borderAlpha when hasBorder is true; equal alphas give one square with both colours,
			// and equal zero alphas draw nothing.
			if(bgAlpha != borderAlpha)
			{
				if(bgColour != null && bgAlpha > 0)
				{
					if(doc != null && viewCtrl != null)
					{
						Square sq = Square.create(doc, margins);
						if (sq.isValid())
						{
							// The 3 is the number of colour components, matching the RGB ColorPt
							// from getColor.
							sq.setInteriorColor(bgColour, 3);
							sq.setOpacity(bgAlpha);

							if (pg.isValid())
								pg.annotPushBack(sq);
						}
					}
				}

				if(borderColour != null && borderAlpha > 0 && object.hasBorder())
				{
					if(doc != null && viewCtrl != null)
					{
						//TODO: Determine how to set fill colour for border
						Square sq = Square.create(doc, margins);
						if (sq.isValid())
						{
							// setColor sets the frame colour only; this square gets no interior
							// colour.
							sq.setColor(borderColour, 3);
							sq.setOpacity(borderAlpha);
							if(pg.isValid())
								pg.annotPushBack(sq);
						}
					}
				}
			}
			else
			{
				if(bgAlpha > 0)
				{
					if(doc != null && viewCtrl != null)
					{
						Square sq = Square.create(doc, margins);
						if (sq.isValid())
						{
							if (bgColour != null)
							{
								sq.setInteriorColor(bgColour, 3);
							}

							if (borderColour != null)
							{
								sq.setColor(borderColour, 3);
							}

							sq.setOpacity(bgAlpha);
							if (pg.isValid())
								pg.annotPushBack(sq);
						}
					}
				}
			}
		}
		catch(Throwable t)
		{
			ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG);
			e.setInternalException(t);
			ReaderManager.reportError(e);
		}
	}

	protected void drawBitmapOnPDF(Bitmap bmp, Rect margins, Page pg, String uniqueId)
	{
		try
		{
			if(doc != null)
			{
				// The bitmap becomes a PDF image wrapped in a form appearance on a RubberStamp, so
				// the image is fitted to the margins rect.
				Image img = Image.create(doc, bmp);
				if(img != null)
				{
					Obj obj = createImageAppearance(doc, img);
					if(obj != null)
					{
						//Draw image onto PDF from results
						RubberStamp rubberStamp = RubberStamp.create(doc, margins);
						rubberStamp.setAppearance(obj);
						// The target serves as the id, so an object's image and play button stamps
						// share it.
						rubberStamp.setUniqueID(uniqueId);
						pg.annotPushBack(rubberStamp);
					}
				}
			}
		}
		catch(Throwable t)
		{
			ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG);
			e.setInternalException(t);
			ReaderManager.reportError(e);
		}
	}

	protected ColorPt getColor(String colour) 
	{
		try
		{
			ColorPt inColor = null;

			// With red links on, 0.7 red is returned for any input, null included.
			if(context != null && useRedLinks)
			{
				//Return red color for all links
				inColor = new ColorPt(0.7d, 0, 0);
			}
			else if(colour != null)
			{
				StringBuilder colourBuilder = new StringBuilder(colour);
				// Left-pads to six characters: fff becomes 000fff and parses as #000fff, not as
				// shorthand.
				while (colourBuilder.length() < 6)
					colourBuilder.insert(0, "0");

				String colourHex = colourBuilder.toString();
				// parseColor accepts #RRGGBB or #AARRGGBB; any alpha is dropped below, and FF8000
				// becomes 255, 128, 0, that is 1.0, about 0.502 and 0.
				int inColor32 = Color.parseColor((colourHex.startsWith("#") ? "" : "#") + colourHex);
				double red = Color.red(inColor32);
				double green = Color.green(inColor32);
				double blue = Color.blue(inColor32);

				//PDFTron colour components are in the 0-1 range
				inColor = new ColorPt(red / 255, green / 255, blue / 255);
			}

			return inColor;
		}
		catch(Throwable t)
		{
			ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG);
			e.setInternalException(t);
			ReaderManager.reportError(e);
		}

		return null;
	}

	protected boolean objectHasImage(MediaObject object)
	{
		// With images off, every type is false, so processList reports all objects without
		// fetching anything.
		if(this.renderImages)
		{
			String mediaType = object.getMediaType();
			// A null media type makes the switch throw, which the calling method's catch reports.
			switch(mediaType)
			{
				case "IMAGE":
				case "BRIGHTCOVE":
				case "VIDEO":
				case "VIMEO":
				case "OVIDEO":
				case "OGALLERY":
				case "OLINK":
				case "AUDIO":
					return true;
				default:
					return false;
			}
		}

		return false;
	}

	/**
	 * No-op hook, called while the adServeList lock is held for each object renderObject records.
	 */
	public static void onMediaObjectServed(Context context, MediaObject object)
	{

	}
}
