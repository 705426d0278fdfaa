/*
 * Adds and removes page bookmarks and saved (downloaded) pages for reader editions, lists
 * bookmarked pages, and opens a bookmarked page. The entry points that take a page number or id
 * first load the edition through the content manager and find the page in its page groups. They
 * then pass it to the page-based overloads, which set the page's bookmark or download flag, move
 * or fetch its content, and on the asynchronous result either announce success (toast plus a
 * notified action) or undo the flag and report the failure. The isBookmark boolean chooses between
 * bookmark mode and saved-page mode throughout. Listings chain three database queries and merge
 * their lists, and bulk removal pops pages one at a time from a shared stack.
 */
package com.sollario.reader_sdk.component.bookmarks;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;

import com.sollario.reader_sdk.IReaderManager;
import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.action.Action.ActionName;
import com.sollario.reader_sdk.component.action.Action.ActionParam;
import com.sollario.reader_sdk.component.action.IActionManager;
import com.sollario.reader_sdk.component.content.BaseManager;
import com.sollario.reader_sdk.component.content.ContentOptions;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.content.IContentManager.IContentListListener;
import com.sollario.reader_sdk.component.content.IContentManager.IContentListener;
import com.sollario.reader_sdk.component.content.IPathManager;
import com.sollario.reader_sdk.component.listener.ReaderLoadListener;
import com.sollario.reader_sdk.component.object.config.PSConfigItemState;
import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.IContent;
import com.sollario.reader_sdk.component.object.content.PageCollection;
import com.sollario.reader_sdk.component.object.content.PageGroups;
import com.sollario.reader_sdk.component.object.content.ReaderEdition;
import com.sollario.reader_sdk.component.object.content.SimpleContent;
import com.sollario.reader_sdk.util.PSLanguageTranslations;
import com.sollario.reader_sdk.util.PSUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Most public methods catch every Throwable themselves and pass it to ReaderManager.reportError,
 * so callers learn of failures only through listener callbacks, and only on the paths that call
 * one. The LiveData getters near the end are the exception: they have no try block. mApplication,
 * used for strings and toasts, is not declared in this class and comes from BaseManager.
 */
public class PSBookmarkManager extends BaseManager implements IBookmarkManager {

    /**
     * Used both as the Android log tag and as the source recorded in every ContentException and
     * Action built here.
     */
    private static final String TAG = "PS_PSBookmarkManager";

    /**
     * The three collaborators are fetched once in the constructor and then shared by every
     * operation in this class.
     */
    protected IContentManager mContentManager;
    protected IPathManager mPathManager;
    protected IActionManager mActionManager;

    public PSBookmarkManager(final IReaderManager readerManager){
        super(readerManager);

        // The getters run in order, so if one throws, the fields after it stay null and the
        // constructor still completes, having only reported the error.
        try {
            mContentManager = readerManager.getContentManager();
            mPathManager = readerManager.getPathManager();
            mActionManager = readerManager.getActionManager();
        }
        catch (Throwable ex){
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex));
        }
    }

    /**
     * Resolves a page by number, then hands off to the page-based toggleBookmark.
     */
    @Override
    public void toggleBookmark(final int pageNum, final String editionId, boolean isBookmark, final IContentListener<BaseReaderPage> completionListener) {
        try {

            // A page number of zero or below, or a null or empty edition id, makes the call do
            // nothing; completionListener is never called in that case.
            if (pageNum > 0 && !TextUtils.isEmpty(editionId)) {
                IContentListener<PageCollection> editionListener = new IContentListener<PageCollection>() {

                    @Override
                    public void deliverContent(final PageCollection content) {
                        try {
                            // If the edition has no page groups, or no page has this number, the
                            // call ends here without calling completionListener.
                            PageGroups pageGroups = content.getPageGroups();

                            if (pageGroups != null && !pageGroups.isEmpty()) {
                                BaseReaderPage page = pageGroups.getPageByPnum(pageNum);

                                if (page != null) {
                                    toggleBookmark(page, content, isBookmark, completionListener);
                                }
                            }
                        }
                        catch (Throwable ex){
                            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex));
                        }
                    }

                    @Override
                    public void failed(final ContentException ex) {
                        // A failed edition load is reported as an add failure (isAdding true), so
                        // the add-failure toast is shown. completionListener is not told.
                        handleBookmarkFailure(null, true, isBookmark, ex);
                    }
                };
                mContentManager.getEdition(editionId, editionListener);
            }
        } catch (Throwable ex) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex));
        }
    }

    /**
     * Same flow as the number-based toggle, except the page is found with getPageById.
     */
    @Override
    public void toggleBookmark(final String pageId, final String editionId, boolean isBookmark, final IContentListener<BaseReaderPage> completionListener) {
        try {

            if (!TextUtils.isEmpty(pageId) && !TextUtils.isEmpty(editionId)) {
                IContentListener<PageCollection> editionListener = new IContentListener<PageCollection>() {

                    @Override
                    public void deliverContent(final PageCollection content) {
                        try {
                            PageGroups pageGroups = content.getPageGroups();

                            if (pageGroups != null && !pageGroups.isEmpty()) {
                                BaseReaderPage page = pageGroups.getPageById(pageId);

                                if (page != null) {
                                    toggleBookmark(page, content, isBookmark, completionListener);
                                }
                            }
                        }
                        catch (Throwable ex){
                            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex));
                        }
                    }

                    @Override
                    public void failed(final ContentException ex) {
                        handleBookmarkFailure(null, true, isBookmark, ex);
                    }
                };
                mContentManager.getEdition(editionId, editionListener);
            }
        } catch (Throwable ex) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex));
        }
    }

    /**
     * A null page is ignored. The flag that matters depends on the mode: the bookmark flag when
     * isBookmark is true, the download flag otherwise.
     */
    @Override
    public void toggleBookmark(final BaseReaderPage page, PageCollection edition, boolean isBookmark, final IContentListener<BaseReaderPage> completionListener) {
        if (page != null) {

            try {
                // The page's current state decides the action. With isBookmark true, a page that
                // is already bookmarked has its bookmark removed, and any other page gets one.
                // With isBookmark false, a page that is already downloaded is deleted, and any
                // other page is saved. For example, toggle(page, ed, false, l) on a page with
                // isDownloaded() true calls removeBookmark, which is the saved-page delete.
                if ((page.isBookmarked() && isBookmark) || (page.isDownloaded() && !isBookmark)) {
                    removeBookmark(page, edition, isBookmark, completionListener);
                } else {
                    addBookmark(page, edition, isBookmark, completionListener);
                }
            } catch (Throwable ex) {
                ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex));
            }
        }
    }

    /**
     * Resolves the page by number and adds the bookmark or saved copy. Guards and silent no-ops
     * are the same as in the number-based toggle.
     */
    @Override
    public void addBookmark(final int pageNum, final String editionId, boolean isBookmark, final IContentListener<BaseReaderPage> completionListener) {
        try {

            if (pageNum > 0 && !TextUtils.isEmpty(editionId)) {
                IContentListener<PageCollection> editionListener = new IContentListener<PageCollection>() {

                    @Override
                    public void deliverContent(final PageCollection content) {
                        try {
                            PageGroups pageGroups = content.getPageGroups();

                            if (pageGroups != null && !pageGroups.isEmpty()) {
                                BaseReaderPage page = pageGroups.getPageByPnum(pageNum);

                                if (page != null) {
                                    addBookmark(page, content, isBookmark, completionListener);
                                }
                            }
                        }
                        catch (Throwable ex){
                            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex));
                        }
                    }

                    @Override
                    public void failed(final ContentException ex) {
                        handleBookmarkFailure(null, true, isBookmark, ex);
                    }
                };
                mContentManager.getEdition(editionId, editionListener);
            }
        } catch (Throwable ex) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex));
        }
    }

    /**
     * Same flow as the number-based add, except the page is looked up by id.
     */
    @Override
    public void addBookmark(final String pageId, final String editionId, boolean isBookmark, final IContentListener<BaseReaderPage> completionListener) {
        try {

            if (!TextUtils.isEmpty(pageId) && !TextUtils.isEmpty(editionId)) {
                IContentListener<PageCollection> editionListener = new IContentListener<PageCollection>() {

                    @Override
                    public void deliverContent(final PageCollection content) {
                        try {
                            PageGroups pageGroups = content.getPageGroups();

                            if (pageGroups != null && !pageGroups.isEmpty()) {
                                BaseReaderPage page = pageGroups.getPageById(pageId);

                                if (page != null) {
                                    addBookmark(page, content, isBookmark, completionListener);
                                }
                            }
                        }
                        catch (Throwable ex){
                            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex));
                        }
                    }

                    @Override
                    public void failed(final ContentException ex) {
                        handleBookmarkFailure(null, true, isBookmark, ex);
                    }
                };
                mContentManager.getEdition(editionId, editionListener);
            }
        } catch (Throwable ex) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex));
        }
    }

    /**
     * Delegates with wasUserAction true, so a success toast is shown.
     */
    @Override
    public void addBookmark(BaseReaderPage content, PageCollection edition, boolean isBookmark, final IContentListener<BaseReaderPage> completionListener) {
        addBookmark(content, edition, isBookmark, true, completionListener);
    }

    /**
     * wasUserAction only controls whether the success toast appears. The action notification is
     * sent either way.
     */
    @Override
    public void addBookmark(BaseReaderPage page, PageCollection edition, boolean isBookmark, boolean wasUserAction, final IContentListener<BaseReaderPage> completionListener) {
        try {
            // The path manager supplies the default destination for the content. A null or empty
            // result ends the call silently, with no listener call.
            String moveToDir = mPathManager.getUpdatedPathForContent(page);

            if (!TextUtils.isEmpty(moveToDir)){

                // page's declared type is already BaseReaderPage, so this check is false only for
                // a null page.
                if (page instanceof BaseReaderPage) {

                    // Completion handler shared by both the move branch and the fetch branch
                    // below. It undoes the flag that is set before the work starts.
                    IContentListener<IContent> onSaveComplete = new IContentListener<IContent>() {
                        @Override
                        public void failed(final ContentException ex) {
                            // Undoes the optimistic flag from the matching mode, reports the
                            // error, shows the add-failure toast, then tells completionListener.
                            try {
                                if (isBookmark) {
                                    page.setIsBookmarked(false);
                                } else {
                                    page.setIsDownloaded(false);
                                }
                                ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex));
                                handleBookmarkFailure(page, true , isBookmark, ex);
                                if (completionListener != null) {
                                    completionListener.failed(ex);
                                }
                            }
                            catch (Throwable exe){
                                // If the rollback or the listener itself throws, the new error is
                                // reported and a failure toast is shown again.
                                ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG, exe);
                                ReaderManager.reportError(e);
                                handleBookmarkFailure(page, true , isBookmark, e);
                            }
                        }

                        @Override
                        public void deliverContent(final IContent bookmarkedPage) {
                            try {
                                // Bookmark mode announces BOOKMARK_ADDED and saved-page mode
                                // announces PAGE_SAVED. The action carries STATE ACTIVE (see
                                // buildBookmarkAction).
                                ActionName actionName = (isBookmark) ? ActionName.BOOKMARK_ADDED : ActionName.PAGE_SAVED;
                                handleBookmarkSuccess(edition, page, true, isBookmark, actionName, wasUserAction);
                                if (completionListener != null){
                                    // The listener receives the page object passed in, not the
                                    // IContent that the content manager delivered.
                                    completionListener.deliverContent(page);
                                }
                            }
                            catch (Throwable ex){
                                ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex));
                            }
                        }
                    };

                    // The flag is set before the content work starts and is undone in
                    // onSaveComplete.failed. The destination also changes when the page is already
                    // kept locally for the other reason, or when its whole edition is downloaded.
                    // In those cases the content stays in the page's own content dir. For example,
                    // bookmarking a page of an edition where isDownloaded() is true moves it to
                    // page.getContentDir() instead of the path manager's path.
                    if (isBookmark) {
                        page.setIsBookmarked(true);
                        if (page.isDownloaded() || (edition != null && edition.isDownloaded())) {
                            moveToDir = page.getContentDir();
                        }
                    } else {
                        // Saved-page mode mirrors the bookmark branch: the download flag is set,
                        // and an existing bookmark or a downloaded edition keeps the content where
                        // it is.
                        page.setIsDownloaded(true);
                        if (page.isBookmarked() || (edition != null && edition.isDownloaded())) {
                            moveToDir = page.getContentDir();
                        }
                    }

                    // Content already in memory is moved straight to moveToDir. Otherwise it is
                    // fetched, attached to the page and persisted with updatePage. moveToDir is
                    // not used on that fetch branch.
                    if (page.hasContent()) {
                        mContentManager.moveContent(page, moveToDir, onSaveComplete);
                    } else {
                        IContentListener<SimpleContent<?>> onDownloadContent = new IContentListener<SimpleContent<?>>() {
                            @Override
                            public void deliverContent(final SimpleContent<?> content) {
                                page.addContent(content);
                                // Only after updatePage succeeds is the page treated as saved, so
                                // the page record and its flag are stored together before success
                                // is announced.
                                mContentManager.updatePage(page, new IContentListener<BaseReaderPage>() {
                                    @Override
                                    public void deliverContent(final BaseReaderPage content) {
                                        onSaveComplete.deliverContent(page);
                                    }

                                    @Override
                                    public void failed(final ContentException ex) {
                                        // Shows the add-failure toast and then runs
                                        // onSaveComplete.failed, which undoes the flag and informs
                                        // completionListener.
                                        handleBookmarkFailure(page, true, isBookmark, ex);
                                        onSaveComplete.failed(ex);
                                    }
                                });
                            }

                            @Override
                            public void failed(final ContentException ex) {
                                handleBookmarkFailure(page, true,  isBookmark, ex);
                                onSaveComplete.failed(ex);
                            }
                        };
                        // The fetch is asynchronous: this method returns before any listener runs.
                        mContentManager.getPageContent(page, onDownloadContent);
                    }


                }
            }
        }
        catch (Throwable ex){
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex));
        }
    }

    /**
     * Mirror of the number-based add for removal. A failed edition load is reported with isAdding
     * false, so the remove-failure toast is shown.
     */
    @Override
    public void removeBookmark(final int pageNum, final String eid, boolean isBookmark, final IContentListener<BaseReaderPage> completionListener) {
        try {

            if (pageNum > 0 && !TextUtils.isEmpty(eid)){
                IContentListener<PageCollection> editionListener = new IContentListener<PageCollection>(){

                    @Override
                    public void deliverContent(final PageCollection content) {
                        try {
                            PageGroups pageGroups = content.getPageGroups();

                            if (pageGroups != null && !pageGroups.isEmpty()) {
                                BaseReaderPage page = pageGroups.getPageByPnum(pageNum);

                                if (page != null) {
                                    removeBookmark(page, content, isBookmark, completionListener);
                                }
                            }
                        }
                        catch (Throwable ex){
                            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex));
                        }
                    }

                    @Override
                    public void failed(final ContentException ex) {
                        handleBookmarkFailure(null, false, isBookmark, ex);
                    }
                };
                mContentManager.getEdition(eid, editionListener);
            }
        } catch (Throwable ex) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex));
        }
    }

    /**
     * Same as the number-based removal, except the page is looked up by id.
     */
    @Override
    public void removeBookmark(final String pageId, final String eid, boolean isBookmark, final IContentListener<BaseReaderPage> completionListener) {
        try {

            if (!TextUtils.isEmpty(pageId) && !TextUtils.isEmpty(eid)){
                IContentListener<PageCollection> editionListener = new IContentListener<PageCollection>(){

                    @Override
                    public void deliverContent(final PageCollection content) {
                        try {
                            PageGroups pageGroups = content.getPageGroups();

                            if (pageGroups != null && !pageGroups.isEmpty()) {
                                BaseReaderPage page = pageGroups.getPageById(pageId);

                                if (page != null) {
                                    removeBookmark(page, content, isBookmark, completionListener);
                                }
                            }
                        }
                        catch (Throwable ex){
                            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex));
                        }
                    }

                    @Override
                    public void failed(final ContentException ex) {
                        handleBookmarkFailure(null, false, isBookmark, ex);
                    }
                };
                mContentManager.getEdition(eid, editionListener);
            }
        } catch (Throwable ex) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex));
        }
    }

    /**
     * Delegates with wasUserAction true, so a success toast is shown.
     */
    @Override
    public void removeBookmark(BaseReaderPage content, PageCollection edition, boolean isBookmark, final IContentListener<BaseReaderPage> completionListener) {
       removeBookmark(content, edition, isBookmark, true, completionListener);
    }

    /**
     * Unlike addBookmark, this never fetches content. It always calls moveContent, with the
     * destination chosen below.
     */
    @Override
    public void removeBookmark(BaseReaderPage page, PageCollection edition, boolean isBookmark, boolean wasUserAction, final IContentListener<BaseReaderPage> completionListener){
        try {

            // A null or empty destination from the path manager ends the call silently, and a null
            // page fails the instanceof check just below.
            String moveToDir = mPathManager.getUpdatedPathForContent(page);

            if (!TextUtils.isEmpty(moveToDir)) {

                if (page instanceof BaseReaderPage) {
                    // On failure the flag cleared below is set back to true. The error is reported
                    // after the try block in every case, including when the rollback throws.
                    IContentListener<IContent> onRemoveComplete = new IContentListener<IContent>() {

                        @Override
                        public void failed(final ContentException ex) {
                            try {
                                if (isBookmark) {
                                    page.setIsBookmarked(true);
                                } else {
                                    page.setIsDownloaded(true);
                                }
                                handleBookmarkFailure(page, false, isBookmark, ex);
                                if (completionListener != null) {
                                    completionListener.failed(ex);
                                }

                            }
                            catch (Throwable exe){
                                ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, exe));
                            }
                            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex));
                        }

                        @Override
                        public void deliverContent(final IContent bookmarkedPage) {
                            try {
                                // Bookmark mode announces BOOKMARK_REMOVED and saved-page mode
                                // announces PAGE_DELETED. The action carries STATE DEFAULT.
                                ActionName actionName = (isBookmark) ? ActionName.BOOKMARK_REMOVED : ActionName.PAGE_DELETED;
                                handleBookmarkSuccess(edition, page, false, isBookmark, actionName, wasUserAction);
                                if (completionListener != null) {
                                    // The listener receives the object delivered by moveContent,
                                    // cast to BaseReaderPage. If that object is of another type,
                                    // the cast throws, the catch reports it, and the listener is
                                    // not called.
                                    completionListener.deliverContent((BaseReaderPage) bookmarkedPage);
                                }
                            }
                            catch (Throwable ex){
                                ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex));
                            }
                        }
                    };

                    // Clears the flag for the chosen mode. If the page is still kept for the other
                    // reason, or its edition is downloaded, the content stays in
                    // page.getContentDir(). Otherwise it goes to the path from the path manager.
                    if (isBookmark) {
                        page.setIsBookmarked(false);
                        if (page.isDownloaded() || (edition != null && edition.isDownloaded())) {
                            moveToDir = page.getContentDir();
                        }
                    } else {
                        page.setIsDownloaded(false);
                        if (page.isBookmarked() || (edition != null && edition.isDownloaded())) {
                            moveToDir = page.getContentDir();
                        }
                    }
                    mContentManager.moveContent(page, moveToDir, onRemoveComplete);
                }
            }
        }
        catch (Throwable ex){
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex));
        }
    }

    /**
     * Pending pages of the bulk removal run by removeBookmarks. The field is shared across calls:
     * a new call replaces it, and callbacks from an earlier batch that is still running then pop
     * from the new stack.
     */
    private Stack<BaseReaderPage> mRemovalStack;

    /**
     * A null list is ignored. An empty list goes straight to completionListener.deliverContent
     * with that same empty list.
     */
    @Override
    public void removeBookmarks(List<BaseReaderPage> selected, PageCollection edition, boolean isBookmark, final IContentListListener<List<BaseReaderPage>> completionListener) {
        if (selected != null) {

            try {

                // This listener drives the batch. Each delivery pops the next page and removes it,
                // passing the same listener as the completion callback, so only one removal is in
                // flight at a time. When the stack is empty, the original selected list is
                // delivered.
                IContentListener<BaseReaderPage> staggeredRemovalListener = new IContentListener<BaseReaderPage>() {
                    @Override
                    public void deliverContent(BaseReaderPage content) {
                        try {
                            if (mRemovalStack.size() > 0) {
                                // Each removal uses the four-argument removeBookmark, so
                                // wasUserAction is true and every page shows its own toast.
                                removeBookmark(mRemovalStack.pop(), edition, isBookmark, this);
                            } else if (completionListener != null) {
                                completionListener.deliverContent(selected);
                            }
                        }
                        catch (Throwable ex){
                            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex));
                        }
                    }

                    @Override
                    public void failed(ContentException ex) {
                        try {
                            completionListener.failed(ex);
                        }
                        catch (Throwable exe){
                            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, exe));
                        }
                    }
                };

                // Stack pops the last element first, so for selected [A, B, C] the removals run in
                // the order C, B, A.
                mRemovalStack = new Stack<>();
                mRemovalStack.addAll(selected);
                // The first call has no page to report. Passing null only starts the popping.
                staggeredRemovalListener.deliverContent(null);
            }
            catch (Throwable ex){
                ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex));
            }

        }
    }

    @Override
    public void getAllBookmarks(final IContentListListener<List<? extends BaseReaderPage>> contentListener) {
        // A null pageType asks the content manager for every page type.
        ContentOptions options = new ContentOptions();
        options.bookmarked = true;
        // Select all page types
        options.pageType = null;

        getAllBookmarks(options, contentListener);
    }

    @Override
    public void getAllBookmarks(final ContentOptions options, final IContentListListener<List<? extends BaseReaderPage>> contentListener) {
        try {
            // First stage of a three-query chain: these results go on to the popup query. A
            // failure still continues the chain, with null, so the popup and template queries
            // still run.
            IContentListListener pageListListener = new IContentListListener<List<? extends BaseReaderPage>>() {
                @Override
                public void deliverContent(List<? extends BaseReaderPage> content) {
                    try {
                        getOtherBookmarks(content, contentListener);
                    }
                    catch (Throwable ex){
                        ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex));
                    }
                }

                @Override
                public void failed(ContentException ex) {
                    try {
                        getOtherBookmarks(null, contentListener);
                    }
                    catch (Throwable exe){
                        ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, exe));
                    }
                }
            };

            // Passes an empty edition guid. getBookmarksForEditionGuid passes the caller's guid
            // instead.
            mContentManager.getPageListFromDb("", options, pageListListener);
        }
        catch (Throwable ex){
            ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG, ex);
            ReaderManager.reportError(e);
            if (contentListener != null){
                contentListener.failed(e);
            }
        }
    }

    /**
     * Second stage: fetches bookmarked pages of type "popup" and appends them to the first stage's
     * list before the template stage runs.
     */
    protected void getOtherBookmarks(final List<? extends BaseReaderPage> content, final IContentListListener<List<? extends BaseReaderPage>> contentListener) {
        try {
            IContentListListener pageListListener = new IContentListListener<List<? extends BaseReaderPage>>() {
                @Override
                public void deliverContent(List<? extends BaseReaderPage> popupContent) {
                    try {
                        // The merge reuses the incoming list when it is non-empty and appends to
                        // it in place, so the caller's list object is modified. For example, 3
                        // pages plus 2 popups gives that same list object with 5 entries. A null
                        // or empty incoming list is replaced by a new ArrayList.
                        List updatedContent = new ArrayList<BaseReaderPage>();
                        if (content != null && content.size() > 0){
                            updatedContent = (List)content;
                        }
                        if (popupContent != null && popupContent.size() > 0){
                            updatedContent.addAll(popupContent);
                        }
                        getTemplateBookmarks(updatedContent, contentListener);
                    }
                    catch (Throwable ex){
                        ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex));
                    }
                }

                @Override
                public void failed(ContentException ex) {
                    try {
                        // A popup query failure still runs the template stage, with null as the
                        // accumulated list.
                        getTemplateBookmarks(null, contentListener);
                    }
                    catch (Throwable exe){
                        ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, exe));
                    }
                }
            };

            ContentOptions options = new ContentOptions();
            options.bookmarked = true;
            options.pageType = "popup";

            mContentManager.getPageListFromDb("", options, pageListListener);
        }
        catch (Throwable ex){
            ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG, ex);
            ReaderManager.reportError(e);
            if (contentListener != null){
                contentListener.failed(e);
            }
        }
    }

    /**
     * Final stage: fetches bookmarked pages of type "template", merges them with the same in-place
     * rule, and delivers the result to contentListener.
     */
    protected void getTemplateBookmarks(final List<? extends BaseReaderPage> content, final IContentListListener<List<? extends BaseReaderPage>> contentListener) {
        try {
            IContentListListener pageListListener = new IContentListListener<List<? extends BaseReaderPage>>() {
                @Override
                public void deliverContent(List<? extends BaseReaderPage> popupContent) {
                    try {
                        List updatedContent = new ArrayList<BaseReaderPage>();
                        if (content != null && content.size() > 0){
                            updatedContent = (List)content;
                        }
                        if (popupContent != null && popupContent.size() > 0){
                            updatedContent.addAll(popupContent);
                        }
                        if (contentListener != null) {
                            contentListener.deliverContent(updatedContent);
                        }
                    }
                    catch (Throwable ex){
                        ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex));
                    }
                }

                @Override
                public void failed(ContentException ex) {
                    // If the template query fails, whatever was accumulated so far is still
                    // delivered, even an empty list. The failure reaches contentListener only when
                    // nothing was accumulated (content is null).
                    try {
                        if (contentListener != null) {
                            if (content != null) {
                                contentListener.deliverContent(content);
                            } else {
                                contentListener.failed(ex);
                            }
                        }
                    }
                    catch (Throwable exe){
                        ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, exe));
                    }
                }
            };

            ContentOptions options = new ContentOptions();
            options.bookmarked = true;
            options.pageType = "template";

            mContentManager.getPageListFromDb("", options, pageListListener);
        }
        catch (Throwable ex){
            ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG, ex);
            ReaderManager.reportError(e);
            if (contentListener != null){
                contentListener.failed(e);
            }
        }
    }

    @Override
    public void getBookmarksForEdition(final PageCollection edition, final IContentListListener<List<? extends BaseReaderPage>> contentListener) {
        try {
            // A null edition turns into a null guid. What the query does with a null guid is up to
            // the content manager.
            String editionGuid = (edition != null) ? edition.getEditionGuid() : null;
            getBookmarksForEditionGuid(editionGuid, contentListener);
        }
        catch (Throwable ex){
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex));
        }
    }

    @Override
    public void getBookmarksForEditionGuid(final String editionGuid, final IContentListListener<List<? extends BaseReaderPage>> contentListener) {
        try {
            ContentOptions options = new ContentOptions();
            options.bookmarked = true;
            // Select all page types
            options.pageType = null;

            // contentListener goes straight to the database query, with no merging or chaining.
            // Unlike getAllBookmarks, it does not run separate popup and template queries.
            mContentManager.getPageListFromDb(editionGuid, options, contentListener);
        }
        catch (Throwable ex){
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex));
        }
    }

    @Override
    public LiveData<List<BaseReaderPage>> getLiveBookmarks() {
        // A null edition leads to a null guid in getLiveBookmarksForEditionGuid.
        return getLiveBookmarksForEdition(null);
    }

    @Override
    public LiveData<List<BaseReaderPage>> getLiveBookmarksForEdition(final PageCollection edition) {
        String editionGuid = (edition != null) ? edition.getEditionGuid() : null;
        return getLiveBookmarksForEditionGuid(editionGuid);
    }

    @Override
    public LiveData<List<BaseReaderPage>> getLiveBookmarksForEditionGuid(final String editionGuid) {
        // pageType is not set here, unlike the callback listings, so it keeps whatever
        // ContentOptions defaults to.
        ContentOptions options = new ContentOptions();
        options.bookmarked = true;

        // There is no try block, so an exception from the content manager reaches the caller.
        LiveData<List<BaseReaderPage>> bookmarks = mContentManager.getLivePageListFromDb(editionGuid, options);
        return bookmarks;
    }

    @Override
    public void openBookmarkedPage(final AppCompatActivity activity, final AppCompatActivity readerContainer, BaseReaderPage page, PageCollection edition, ReaderLoadListener readerLoadListener) {

        // edition must be non-null for both branches, though only the "normal" branch reads it. A
        // null page or edition does nothing.
        if (page != null && edition != null) {
            try {
                final String pageType = page.getPageType();
                final ContentOptions options = new ContentOptions();
                options.pageType = pageType;

                // A null page type makes equals throw. The catch reports it and nothing opens.
                if (pageType.equals("normal")){
                    options.pageNum = page.getPageNum();

                    // The cast requires edition to be a ReaderEdition. Any other PageCollection
                    // throws ClassCastException, which the catch reports.
                    ReaderManagerInstance.getInstance().loadReader(activity, readerContainer, (ReaderEdition)edition, options, readerLoadListener);
                    // The calling activity is finished right after loadReader is called, without
                    // waiting for readerLoadListener.
                    activity.finish();
                }
                else {
                    // Every non-"normal" type is opened as a popup through the action manager. The
                    // edition guid comes from the page, not from the edition argument.
                    options.pageId = page.getId();

                    final Action action = new Action(ActionName.OPEN_POPUP, TAG);
                    // An empty page id sends no action, so nothing opens.
                    if (!TextUtils.isEmpty(options.pageId)) {
                        action.addParam(ActionParam.POPUP_ID, options.pageId);
                        action.addParam(ActionParam.EDITION_GUID, page.getEditionGuid());
                        ReaderManagerInstance.getInstance().getActionManager().notify(action);
                    }
                }
            }
            catch (Throwable ex){
                ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex));
            }
        }
    }

    @Override
    public void openBookmarkedPage(AppCompatActivity activity, BaseReaderPage page) {
        try {
            // A null page makes this throw. The catch reports it.
            openBookmarkedPage(activity, page.getId(), page.getEditionGuid(), page.getPageType());
        }
        catch (Throwable ex){
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex));
        }
    }

    @Override
    public void openBookmarkedPage(final AppCompatActivity activity, final String pageId, final String editionId, final String pageType) {
        try {
            // All three strings must be non-empty, or the call does nothing.
            if (!TextUtils.isEmpty(pageType) && !TextUtils.isEmpty(pageId) && !TextUtils.isEmpty(editionId)) {
                // The one-element pageIds list and the empty options are only used on the
                // loadReader branch.
                ArrayList<String> pageIds = new ArrayList<>(1);
                pageIds.add(pageId);

                final ContentOptions options = new ContentOptions();

                // In single-reader mode nothing is loaded here. Only the edition id is returned to
                // the caller as a RESULT_OK result under "arg_edition_id", and the activity
                // finishes. pageId and pageType are not included in the result.
                if (ReaderManagerInstance.getInstance().getUseSingleReaderInstance()) {

                    Intent result = new Intent();
                    result.putExtra("arg_edition_id", editionId);

                    activity.setResult(Activity.RESULT_OK, result);
                    activity.finish();
                } else {
                    // The load listener only logs, so load failures on this path reach neither the
                    // caller nor the error reporter.
                    ReaderManagerInstance.getInstance().loadReader(activity, pageIds, options, new ReaderLoadListener() {
                        @Override
                        public void failed(ContentException ex) {
                            Log.d(TAG, "failed: NOT SINGLE INSTANCE");
                        }

                        @Override
                        public void loaded() {
                            Log.d(TAG, "loaded: NOT SINGLE INSTANCE");
                        }
                    });
                }
            }
        } catch (Throwable ex) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex));
        }
    }

    /**
     * The three flags choose one of eight messages. Saved-page messages (isBookmark false) come
     * only from string resources. Bookmark messages prefer the matching PSLanguageTranslations
     * field and fall back to the resource string when there is no translations instance or the
     * field is empty. For example, (true, true, true) returns bookmarkAdded if it is non-empty,
     * and R.string.bookmarksManager_addedBookmark otherwise.
     */
    protected String getBookmarkMessage(final boolean isSuccess, final boolean isAdding, final boolean isBookmark) {
        String result = "";

        String defectResult;

        try {
            if (!isBookmark){
                if (isSuccess){
                    if (isAdding){
                        result = mApplication.getString(R.string.bookmarksManager_savePage);
                    }
                    else {
                        result = mApplication.getString(R.string.bookmarksManager_deletePage);
                    }
                }
                else {
                    if (isAdding){
                        result = mApplication.getString(R.string.bookmarksManager_savePageFailed);
                    }
                    else {
                        result = mApplication.getString(R.string.bookmarksManager_deletePageFailed);
                    }
                }
            } else {
                if (isSuccess) {
                    if (isAdding) {
                        result = mApplication.getString(R.string.bookmarksManager_addedBookmark);

                        // Keeps the resource string so it can be restored if the translation
                        // overwrites result with a null or empty value.
                        defectResult = result;

                        if (PSLanguageTranslations.getInstance() != null){
                            result = PSLanguageTranslations.getInstance().bookmarkAdded;
                        }
                        if (TextUtils.isEmpty(result)){
                            result = defectResult;
                        }
                    } else {
                        result = mApplication.getString(R.string.bookmarksManager_removedBookmark);

                        defectResult = result;

                        if (PSLanguageTranslations.getInstance() != null){
                            result = PSLanguageTranslations.getInstance().bookmarkRemoved;
                        }
                        if (TextUtils.isEmpty(result)){
                            result = defectResult;
                        }
                    }
                } else {
                    if (isAdding) {
                        result = mApplication.getString(R.string.bookmarksManager_addBookmarkFailed);

                        defectResult = result;

                        if (PSLanguageTranslations.getInstance() != null){
                            result = PSLanguageTranslations.getInstance().failedToAddBookmark;
                        }
                        if (TextUtils.isEmpty(result)){
                            result = defectResult;
                        }
                    } else {
                        result = mApplication.getString(R.string.bookmarksManager_removeBookmarkFailed);

                        defectResult = result;

                        if (PSLanguageTranslations.getInstance() != null){
                            result = PSLanguageTranslations.getInstance().failedToRemoveBookmark;
                        }
                        if (TextUtils.isEmpty(result)){
                            result = defectResult;
                        }
                    }
                }
            } 
        }
        catch (Throwable ex){
            // On an exception, result keeps the last value assigned to it, which is "" if the
            // failure came before any assignment.
            ex.printStackTrace();
        }

        return result;
    }

    /**
     * Builds the notification sent after a successful change. STATE is ACTIVE when adding and
     * DEFAULT when removing. The page's edition guid and id are added, along with the page object
     * itself.
     */
    protected Action buildBookmarkAction(PageCollection edition, final BaseReaderPage page, final boolean isAdding, final ActionName actionName) {
        final Action action = new Action(actionName, TAG);
        if (isAdding) {
            action.addParam(ActionParam.STATE, PSConfigItemState.ITEM_STATE.ACTIVE);
        } else {
            action.addParam(ActionParam.STATE, PSConfigItemState.ITEM_STATE.DEFAULT);
        }
        action.addParam(ActionParam.EDITION_GUID, page.getEditionGuid());
        action.addParam(ActionParam.PAGE_GUID, page.getId());
        action.addParam(ActionParam.PAGE, page);
        return action;
    }

    /**
     * Always shows the toast. Same as passing showToast true.
     */
    protected void handleBookmarkSuccess(PageCollection edition, final BaseReaderPage page, final boolean isAdding, final boolean isBookmark, final ActionName actionName) {

        handleBookmarkSuccess(edition, page, isAdding, isBookmark, actionName, true);

    }

    /**
     * The action is notified through the ReaderManagerInstance singleton's action manager even
     * when the toast is suppressed. The toast is shown first, so an exception from the toast skips
     * the notification.
     */
    protected void handleBookmarkSuccess(PageCollection edition, final BaseReaderPage page, final boolean isAdding, final boolean isBookmark, final ActionName actionName, final boolean showToast) {
        try {
            if (showToast) {
                PSUtils.displayToast(mApplication, getBookmarkMessage(true, isAdding, isBookmark));
            }

            final Action action = buildBookmarkAction(edition, page, isAdding, actionName);
            ReaderManagerInstance.getInstance().getActionManager().notify(action);
        }
        catch (Throwable ex){
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex));
        }
    }

    /**
     * Every failure path in this class calls this overload, so every failure shows a toast.
     */
    protected void handleBookmarkFailure(final BaseReaderPage page, final boolean isAdding, final boolean isBookmark, final Throwable ex) {
        handleBookmarkFailure(page, isAdding, isBookmark, ex, true);
    }

    protected void handleBookmarkFailure(final BaseReaderPage page, final boolean isAdding, final boolean isBookmark, final Throwable ex, final boolean showToast) {
        try {

            if (showToast) {
                PSUtils.displayToast(mApplication, getBookmarkMessage(false, isAdding, isBookmark));
            }

            // The original throwable becomes both the cause and the internal exception of the
            // reported ContentException. A null page, as passed by the edition-load failures, is
            // not read here.
            ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG, ex);
            e.setInternalException(ex);
            ReaderManager.reportError(e);
        }
        catch (Throwable exe){
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, exe));
        }
    }
}
