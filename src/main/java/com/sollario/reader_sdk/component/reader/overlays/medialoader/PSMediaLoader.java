/*
 * Turns media objects on reader pages into Action notifications for the reader's action manager.
 * loadMediaObject reads the media type string and routes to the video, overlay-video, gallery,
 * article or link loaders, or builds close-view and audio actions itself. Links are classified by
 * their target string, and objects that cannot be classified go to handleUnknown as a generic
 * open-media action. loadOverlays fills a page's media list, reusing a list already stored on the
 * page before asking the content manager. Most methods report failures through
 * ReaderManager.reportError instead of throwing, while loadOverlays hands them to its listener.
 */
package com.sollario.reader_sdk.component.reader.overlays.medialoader;

import android.app.Activity;
import android.text.TextUtils;

import com.sollario.reader_sdk.IReaderManager;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.content.BaseManager;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.MediaObject;
import com.sollario.reader_sdk.component.object.content.PageCollection;
import com.sollario.reader_sdk.component.object.content.ReaderPage;

import java.util.List;

public class PSMediaLoader extends BaseManager implements IMediaLoader {

    /**
     * Used both as the origin of every action built here and as the source label of reported
     * errors.
     */
    private static final String TAG = "PS_" + PSMediaLoader.class.getSimpleName();


    /**
     * mReaderManager, used below to reach the action manager, is inherited from BaseManager and
     * not declared in this class.
     */
    public PSMediaLoader(IReaderManager readerManager) {
        super(readerManager);
    }

    @Override
    public void handleUnknown(MediaObject mediaObject) {
        // Fallback for unclassifiable media: it forwards the whole media object and the object's
        // own edition guid, leaving interpretation to whoever handles OPEN_MEDIA_OBJ. A null
        // mediaObject throws inside the try and is reported rather than propagated.
        try{
            Action action = new Action(Action.ActionName.OPEN_MEDIA_OBJ, TAG);
            action.addParam(Action.ActionParam.MEDIA_OBJECT, mediaObject);
            action.addParam(Action.ActionParam.EDITION_GUID, mediaObject.getEditionGuid());
            mReaderManager.getActionManager().notify(action);
        } catch (Throwable ex) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex));
        }
    }

    @Override
    public void loadOverlays(final ReaderPage page, final IContentManager.IContentListListener<List<MediaObject>> contentListListener) {
        // A null page is ignored without any callback, so a caller waiting on the listener gets
        // neither content nor failure.
        if (page != null){
            try{
                // check cache first
                IContentManager.IContentListListener<List<MediaObject>> cacheListener = new IContentManager.IContentListListener<List<MediaObject>>() {
                    @Override
                    public void deliverContent(List<MediaObject> content) {
                        page.setMediaObjects(content);
                        if (contentListListener != null)
                            contentListListener.deliverContent(content);
                    }

                    @Override
                    public void failed(ContentException ex) {
                        if (contentListListener != null)
                            contentListListener.failed(ex);
                    }
                };

                List<MediaObject> mediaObjects = page.getMediaObjects();
                // Any non-null list counts as cached, even an empty one, so a page whose overlays
                // came back empty is not fetched again; the cached path also sets the same list on
                // the page again before delivering it.
                if (mediaObjects != null)
                    cacheListener.deliverContent(mediaObjects);
                else
                    ReaderManagerInstance.getInstance().getContentManager().getOverlays(page, cacheListener);
            } catch (Exception ex){
                //return failure to listener
                if (contentListListener != null)
                    contentListListener.failed(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex));
            }
        }
    }

    @Override
    public <T extends PageCollection> void loadLinkMediaObject(final  Activity activity, MediaObject mediaObject, T collection) {
        try{
            String target = mediaObject.getTarget();

            // A null or empty target skips classification and goes straight to the fallback.
            if(TextUtils.isEmpty(target)) {
                handleUnknown(mediaObject);
                return;
            }

            Action action = new Action();
            // Order matters: a target containing both ':' and '@', such as mailto:a@b, is treated
            // as a URI, and only a target with '@' but no ':' becomes an e-mail action.
            if(target.contains(":"))
            {
                action.setName(Action.ActionName.OPEN_URI);
                action.addParam(Action.ActionParam.URI, target);
            }
            else if(target.contains("@"))
            {
                action.setName(Action.ActionName.OPEN_EMAIL);
                action.addParam(Action.ActionParam.EMAIL, target);
            }
            else if(TextUtils.isDigitsOnly(target))
            {
                // For example "12" becomes GOTOPAGE with page 12; a digit string too long for an
                // int makes parseInt throw, which the catch reports instead of falling back to
                // handleUnknown.
                action.setName(Action.ActionName.GOTOPAGE);
                action.addParam(Action.ActionParam.PAGE_NUM, Integer.parseInt(target));
            }

            // The name stays null when the target matched none of the three patterns, e.g.
            // "page-five", and that case falls back to handleUnknown; the edition guid is only
            // added after this check.
            if (action.getName()!=null && (action.getParams().size() > 0)){
                // Link actions take the edition guid from the collection, whereas handleUnknown
                // takes it from the media object.
                action.addParam(Action.ActionParam.EDITION_GUID, collection.getEditionGuid());
                action.setOrigin(TAG);
                mReaderManager.getActionManager().notify(action);
            } else {
                handleUnknown(mediaObject);
            }
        } catch (Throwable ex) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex));
        }
    }

    @Override
    public <T extends PageCollection> void loadArticleMediaObject(final  Activity activity, MediaObject mediaObject, T collection) {

        try{
            // The action is built before the id is known but notified only when a non-empty id is
            // derived; besides the id and guid, the whole collection goes along as the EDITION
            // parameter.
            Action action = new Action(Action.ActionName.OPEN_POPUP, TAG);
            String articleId = getArticleIdFromMediaObject(mediaObject);

            if (TextUtils.isEmpty(articleId))
            {
                handleUnknown(mediaObject);
                return;
            }

            action.addParam(Action.ActionParam.POPUP_ID, articleId);
            action.addParam(Action.ActionParam.EDITION_GUID, collection.getEditionGuid());
            action.addParam(Action.ActionParam.EDITION, collection);
            mReaderManager.getActionManager().notify(action);
        } catch (Throwable ex) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex));
        }
    }

    @Override
    public String getArticleIdFromMediaObject(MediaObject mediaObject) {
        String articleId = null;

        try{
            // The file field is the primary id; an empty file or the marker "NO_AUDIO" switches to
            // the tracking string, and if tracking is empty too, the file value is returned as is.
            articleId = mediaObject.getFile();

            if (TextUtils.isEmpty(articleId) || articleId.equals("NO_AUDIO"))
            {
                String tracking = mediaObject.getTracking();
                //mo_ and li_ prefix
                if (!TextUtils.isEmpty(tracking))
                {
                    // replace strips every occurrence anywhere in the string, not just a leading
                    // one: "mo_4521" gives "4521" and "li_mo_7" gives "7".
                    articleId = tracking.replace("mo_", "").replace("li_", "");
                }
            }
        } catch (Throwable throwable) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, throwable));
            // A null result makes loadArticleMediaObject hand the object to handleUnknown.
            return null;
        }

        return articleId;
    }

    @Override
    public <T extends PageCollection> void loadOVideoMediaObject(final  Activity activity, MediaObject mediaObject, T collection) {
        try{
            // Edition guid comes from the collection, so a null collection throws here; only
            // Exception is caught, so an Error propagates, though loadMediaObject's own Throwable
            // catch still reports it.
            Action action = new Action(Action.ActionName.OPEN_OVIDEO, TAG);
            action.addParam(Action.ActionParam.MEDIA_OBJECT, mediaObject);
            action.addParam(Action.ActionParam.EDITION_GUID, collection.getEditionGuid());
            mReaderManager.getActionManager().notify(action);
        } catch (Exception e) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }

    @Override
    public <T extends PageCollection> void loadGalleryMediaObject(final  Activity activity, MediaObject mediaObject, T collection) {
        try{
            // Same shape as the overlay-video loader, differing only in the action name.
            Action action = new Action(Action.ActionName.OPEN_GALLERY, TAG);
            action.addParam(Action.ActionParam.MEDIA_OBJECT, mediaObject);
            action.addParam(Action.ActionParam.EDITION_GUID, collection.getEditionGuid());
            mReaderManager.getActionManager().notify(action);
        } catch (Exception e) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }

    @Override
    public <T extends PageCollection> void loadVideoMediaObject(final  Activity activity, MediaObject mediaObject, T collection) {
        try{
            // Shared target for the VIDEO, VIMEO and BRIGHTCOVE types, which are not told apart
            // here.
            Action action = new Action(Action.ActionName.OPEN_VIDEO, TAG);
            action.addParam(Action.ActionParam.MEDIA_OBJECT, mediaObject);
            action.addParam(Action.ActionParam.EDITION_GUID, collection.getEditionGuid());
            mReaderManager.getActionManager().notify(action);
        } catch (Exception e) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }

    }

    @Override
    public <T extends PageCollection> void loadMediaObject(final Activity activity, MediaObject mediaObject, final T collection, final long editionPublishDate) {
        if (mediaObject != null){
            try{
                String mediaType = mediaObject.getMediaType();
                // A null media object or an empty media type does nothing, with no fallback.
                if (!TextUtils.isEmpty(mediaType)){
                    // Types match as exact, case-sensitive strings; any unlisted type, such as
                    // "LINK" or "video", is treated as a link and classified by its target.
                    switch (mediaType){
                        case "VIDEO":
                        case "VIMEO":
                        case "BRIGHTCOVE":
                            this.loadVideoMediaObject(activity, mediaObject, collection);
                            break;
                        case "OVIDEO":
                            this.loadOVideoMediaObject(activity, mediaObject, collection);
                            break;
                        case "OGALLERY":
                            this.loadGalleryMediaObject(activity, mediaObject, collection);
                            break;
                        case "ARTICLE":
                            this.loadArticleMediaObject(activity, mediaObject, collection);
                            break;
                        case "VIDEOCLOSE":
                            Action action = new Action(Action.ActionName.CLOSE_VIEW, TAG);
                            // The view to close is identified by the media object's toString text.
                            action.addParam(Action.ActionParam.CUSTOM_VIEW, mediaObject.toString());
                            action.addParam(Action.ActionParam.EDITION_GUID, collection.getEditionGuid());
                            mReaderManager.getActionManager().notify(action);
                            break;
                        case "AUDIO":
                            if (!TextUtils.isEmpty(mediaObject.getFile())){
                                // Audio needs a non-empty file; the URL comes from the endpoint
                                // manager with the edition publish date, the only place
                                // editionPublishDate is used.
                                String mediaUrl = ReaderManagerInstance.getInstance().getEndpointManager().getMediaFileEndpoint(mediaObject, editionPublishDate).toString();
                                if (!TextUtils.isEmpty(mediaUrl))
                                {
                                    //check extension
                                    if (!mediaUrl.endsWith(".mp3")){
                                        // For example ".../track" becomes ".../track.mp3", in line
                                        // with the audio/mpeg MIME type sent with it.
                                        mediaUrl = mediaUrl + ".mp3";
                                    }
                                    Action openMediaAction = new Action(Action.ActionName.OPEN_URI, TAG);
                                    openMediaAction.addParam(Action.ActionParam.URI, mediaUrl);
                                    openMediaAction.addParam(Action.ActionParam.MIME_TYPE, "audio/mpeg");
                                    openMediaAction.addParam(Action.ActionParam.EDITION_GUID, collection.getEditionGuid());
                                    // This one goes through the singleton's action manager rather
                                    // than mReaderManager as the other actions do.
                                    ReaderManagerInstance.getInstance().getActionManager().notify(openMediaAction);
                                    // The break sits inside both ifs, so an empty file or empty
                                    // URL falls through to the overlay-video loader below.
                                    break;
                                }
                            }
                            loadOVideoMediaObject(activity, mediaObject, collection);
                            break;
                        default:
                            loadLinkMediaObject(activity, mediaObject, collection);
                            break;
                    }
                }
            } catch (Throwable ex) {
                ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex));
            }
        }
    }

}
