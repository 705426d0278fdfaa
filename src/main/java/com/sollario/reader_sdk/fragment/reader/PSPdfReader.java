/*
 * Runs a PDF edition reader on top of PSReader, typed to ReaderEdition. When a collection is
 * observed or page zero loads, page zero is attached to the edition. For "normal" page types, the
 * edition's articles are then fetched in the background. Once articles arrive, every cached
 * EditionPageFragment gets the overlay factory and reloads its overlays. If the pages adapter does
 * not exist yet, the refresh is flagged and run on the next updateAdapter call. The reader also
 * opens articles as a popup reader, jumps to a remembered page after setup, and swaps a
 * page-browser fragment into a given container.
 */
package com.sollario.reader_sdk.fragment.reader;

import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.content.ContentOptions;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.PageCollection;
import com.sollario.reader_sdk.component.object.content.PageGroups;
import com.sollario.reader_sdk.component.object.content.ReaderEdition;
import com.sollario.reader_sdk.component.object.content.ReaderSection;
import com.sollario.reader_sdk.component.preferences.ReaderPreferences;
import com.sollario.reader_sdk.component.reader.overlays.IOverlayLoaderFactory;
import com.sollario.reader_sdk.fragment.page.edition.EditionPageFragment;
import com.sollario.reader_sdk.fragment.pagebrowser.PSPageBrowserFragment;

import java.util.ArrayList;
import java.util.List;

public class PSPdfReader extends PSReader<ReaderEdition> {

    private final static String TAG = "PS_PSPdfReader";
    /**
     * Handed to each EditionPageFragment in refreshOverlays just before that fragment loads its
     * overlays.
     */
    protected IOverlayLoaderFactory mOverlayLoaderFactory;
    private View mPagerBlocker;
    /**
     * Set to true when refreshOverlays runs before mPagesAdapter exists. updateAdapter reads it
     * and retries the refresh, and the refresh clears it again.
     */
    private boolean mRequestOverlayRefresh;
    private boolean mRequirePDFTron = true;

    /**
     * Filled from the browser_pages_showClose boolean resource in onCreate.
     */
    protected boolean shouldShowCloseOnPageBrowser = true;
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate runs, so the value is already set during the superclass
        // creation.
        shouldShowCloseOnPageBrowser = getResources().getBoolean(R.bool.browser_pages_showClose);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCollectionObserved(final ReaderEdition pageCollection) {
        try{
            // Page zero can arrive before or after the collection. This path covers page zero
            // already loaded, and pageZeroLoaded covers page zero loaded later.
            if (pageCollection != null && mPageZero != null) {
                pageCollection.setPageZero(mPageZero);
            }

            // Compared ignoring case, so "Normal" also matches. Other page types, such as "popup",
            // never fetch article overlays.
            if (mPageType.equalsIgnoreCase("normal")) {
                prepareOverlays(pageCollection);
            }
        }
        catch(Throwable t){
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG,t));
        }
        // Kept outside the try block so the superclass still observes the collection even if
        // overlay preparation throws.
        super.onCollectionObserved(pageCollection);

    }
    @Override
    protected void pageZeroLoaded(){
        super.pageZeroLoaded();
        // Covers the other order: the collection was already present when page zero finished
        // loading.
        if(mPageCollection != null && mPageZero != null){
            mPageCollection.setPageZero(mPageZero);
        }
    }

    /**
     * Works on a copy of mContentOptions, so the reader's own options keep their page type. The
     * popup URL, last-modified value and directory are taken from mPageCollection rather than from
     * the argument.
     */
    public void prepareOverlays(final ReaderEdition pageCollection) {
        try{
            ContentOptions contentOptions = new ContentOptions(mContentOptions);
            contentOptions.pageType = "popup";
            contentOptions.additionalUrl = mPageCollection.getPopupListUrl();
            contentOptions.lastModified = mPageCollection.getLastModified();
            contentOptions.requestedPath = mPageCollection.getContentDir();

            ReaderManagerInstance.getInstance().getContentManager().getEditionArticlesOnly(pageCollection, contentOptions, new IContentManager.IContentListener<PageCollection>() {
                @Override
                public void deliverContent(final PageCollection pageCollection) {
                    try{
                        // Only a ReaderEdition result is used. Its articles are copied onto the
                        // current collection before overlays are refreshed, so the overlays see
                        // the new articles.
                        if (pageCollection instanceof ReaderEdition && mPageCollection != null) {
                            mPageCollection.setArticles(((ReaderEdition)pageCollection).getArticles());
                            refreshOverlays();
                        }
                    }
                    catch(Throwable t){
                        ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION,TAG,t));
                    }
                }

                @Override
                public void failed(final ContentException ex) {
                    // A failed article fetch is only logged, and existing overlays stay as they
                    // are.
                    Log.e(TAG, "Article Download Failure: " + ex);
                }
            });
        }
        catch(Throwable t){
            onContentException(new ContentException(ContentException.Reason.EXCEPTION,TAG,t));
        }
    }

    public void refreshOverlays() {
        try{
            if (mPagesAdapter != null) {
                // Cleared before the loop so a deferred request counts as handled.
                mRequestOverlayRefresh = false;
                final SparseArray<Fragment> mPageFragments = mPagesAdapter.getFragments();
                // Walks the SparseArray by position with valueAt, so only fragments the adapter
                // currently holds are refreshed. Other fragment types in the array are skipped.
                for (int i = 0, size = mPageFragments.size(); i < size; i++) {
                    Fragment f = mPageFragments.valueAt(i);
                    if (f instanceof EditionPageFragment) {
                        EditionPageFragment fragment = (EditionPageFragment) f;
                        fragment.setOverlayLoaderFactory(mOverlayLoaderFactory);
                        fragment.loadOverlays();
                    }
                }
            }
            else {
                // No adapter yet, so the refresh waits for the next updateAdapter call.
                mRequestOverlayRefresh = true;
            }
        }
        catch(Throwable t){
            onContentException(new ContentException(ContentException.Reason.EXCEPTION,TAG,t));
        }
    }
    @Override
    public void openPopupsList(final BaseReaderPage article) {
        try{
            // Nothing is opened unless usable() passes.
            if(usable()) {
                ContentOptions contentOptions = new ContentOptions();
                contentOptions.pageId = article.getId();
                contentOptions.pageNum = article.getPageNum();
                contentOptions.pageType = "popup";
                contentOptions.activityClass = ReaderManagerInstance.getInstance().getClassManager().getPopupActivityClass();
                contentOptions.fragmentClass = ReaderManagerInstance.getInstance().getClassManager().getPopupsClass();
                contentOptions.wasLoadedFromReader = true;

                final AppCompatActivity activity;
                // The host activity is passed only when no popup activity class is configured. If
                // a class is set, loadReader receives null here.
                if (contentOptions.activityClass == null) {
                    activity = (AppCompatActivity) getActivity();
                } else {
                    activity = null;
                }

                // The layout id is carried over only when this reader was itself opened with an
                // activity class.
                if (mContentOptions != null && mContentOptions.activityClass != null) {
                    contentOptions.layoutId = mContentOptions.layoutId;
                }

                ReaderEdition pageCollection = new ReaderEdition(mPageCollection);
                // The new edition's page groups are set to the articles, so the popup reader pages
                // through articles instead of edition pages.
                pageCollection.setPageGroups(pageCollection.getArticles());

                //Navigate reader to requested article
                ReaderManagerInstance.getInstance().loadReader(getActivity(), activity, getPopupFragmentManager(), pageCollection, contentOptions, mLoadListener);
            }
        }
        catch(Throwable t){
            onContentException(new ContentException(ContentException.Reason.EXCEPTION,TAG,t));
        }
    }

    @Override
    protected PageGroups getPopups() {
        // Popups for this reader are the edition's articles.
        return getPageCollection().getArticles();
    }

    @Override
    public void loadContent(boolean resetFirstLoadVar) {
        try {
            // Without content, loading stops and the listener gets an INVALID_EDITION failure.
            // Nothing is reported if there is no listener.
            if(hasContent()) {
                super.loadContent(resetFirstLoadVar);
            }
            else{
                if(mLoadListener != null){
                    mLoadListener.failed(new ContentException(ContentException.Reason.INVALID_EDITION,TAG));
                }
            }
        } catch (Throwable t) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }

    }

    @Override
    public void setupComponents() {
        super.setupComponents();
        // Runs after the superclass setup so the page jump uses the pager state that setup leaves.
        resetCurrentPageToUpdatedPageIndex();
    }

    private void resetCurrentPageToUpdatedPageIndex() {
        // All four checks must pass: a manager instance exists, jump-to-page is enabled, there is
        // content, and mViewPager is set.
        if(ReaderManagerInstance.getInstance() != null && ReaderManagerInstance.getInstance().isJumpToPage() && hasContent() && mViewPager != null) {
            //Update page based on previous viewed page num
            int pNum = ReaderPreferences.getInternalPrefs().getInt(getPostLoadPageJumpNumKey(), mPostLoadPageJumpNum);

            //Check if received a valid value for the requested page num
            if(pNum != -1) {
                // For example, a stored page number of 12 that matches a page moves the pager to
                // that page's group index. A number with no match falls back to the first page
                // index.
                BaseReaderPage foundPage = findContentByPnum(pNum);
                int publicationIndex = mPageGroups.getFirstPageIndex(); //Base viewed page
                if (foundPage != null) {
                    publicationIndex = mPageGroups.getIndexForPage(foundPage); //Update to new viewed page
                }
                mViewPager.setCurrentItem(publicationIndex);
            }
        }
    }

    @Override
    public void addDefaultParams(Action action) {
        super.addDefaultParams(action);
        try{
            if(mPageCollection != null) {
                // Adds the publication name on top of the superclass defaults. This is skipped
                // when no collection is set.
                action.addParam(Action.ActionParam.PUBLICATION_NAME, mPageCollection.getPublicationName());
            }
        }
        catch(Throwable t){
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION,TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
    }

    @Override
    public void updateAdapter(boolean isSecondSection) {
        super.updateAdapter(isSecondSection);
        try{
            // Runs an overlay refresh that was requested while the adapter was still missing.
            if (mRequestOverlayRefresh) {
                refreshOverlays();
            }
        }
        catch(Throwable t){
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION,TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
    }

    @Override
    public void showPageBrowser(int assignedFragContainerViewId) {
        try {
            PageGroups pages = getPageGroups();
            if (pages != null) {
                ArrayList<String> thumnbnailLocations = new ArrayList<>();
                List<ReaderSection> sections = getPageCollection().getSections();
                ReaderEdition selectedEdition = getPageCollection();

                // The browser receives the page ids in page-list order as its page strings.
                for(BaseReaderPage page : pages.getPageList()){
                    thumnbnailLocations.add(page.getId());
                }

                boolean zipped = false;
                if(selectedEdition != null){
                    // The zipped flag follows the edition's isDownloaded value, and stays false
                    // when there is no edition.
                    zipped = selectedEdition.isDownloaded();
                }


                Bundle bundle = new Bundle();
                bundle.putBoolean("arg_manual_load",true);
                PSPageBrowserFragment pageHorizontaladapterFragment = new PSPageBrowserFragment();
                pageHorizontaladapterFragment.setArguments(bundle);
                // The browser opens on the group at the reader's current index.
                pageHorizontaladapterFragment.setCurrentPageGroup(pages.get(getCurrentPageIndex()));
                pageHorizontaladapterFragment.setPageStrings(thumnbnailLocations);
                pageHorizontaladapterFragment.setIsPopup(false);
                pageHorizontaladapterFragment.setIsZipped(zipped);
                pageHorizontaladapterFragment.setEnableSkipBtns(true);
                pageHorizontaladapterFragment.setReaderEdition(selectedEdition);
                pageHorizontaladapterFragment.setShowClose(getResources().getBoolean(R.bool.browser_pages_showClose));
                // Copies the sections into a new ArrayList sized to match before passing them to
                // the browser.
                ArrayList<ReaderSection> arrayList = new ArrayList<ReaderSection>(sections.size());
                arrayList.addAll(sections);
                pageHorizontaladapterFragment.setSections(arrayList);

                FragmentManager manager = getParentFragmentManager();
                Fragment currentBrowserFragment = manager.findFragmentById(assignedFragContainerViewId);
                FragmentTransaction transaction = manager.beginTransaction();
                // An existing fragment in the container is removed and the back stack is popped
                // immediately. This keeps a second call from stacking another browser on top.
                if(currentBrowserFragment != null){
                    transaction.remove(currentBrowserFragment).commit();
                    manager.popBackStackImmediate();
                }
                // Fade animations are set for enter, exit, pop enter and pop exit. Adding the
                // transaction to the back stack lets Back remove the browser.
                manager.beginTransaction()
                        .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out,
                                android.R.anim.fade_in, android.R.anim.fade_out)
                        .replace(assignedFragContainerViewId, pageHorizontaladapterFragment)
                        .addToBackStack(null)
                        .commit();

                // Tells listeners the browser is now visible. The action carries the current page
                // and the default params, including the publication name added by
                // addDefaultParams.
                Action anim = new Action(Action.ActionName.PAGEBROWSER_VISBILITY_CHANGED,TAG);
                anim.addParam(Action.ActionParam.VISIBILITY, View.VISIBLE);
                addPageParams(anim,mCurrentPage);
                addDefaultParams(anim);
                ReaderManagerInstance.getInstance().getActionManager().notify(anim);
            }
        } catch (Throwable t) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
    }

    @Override
    protected boolean savePSConfig(){
        // Always returns true for this reader.
        return true;
    }
}
