/*
 * Exposes bookmark queries and page updates to the UI as a lifecycle-aware view model over an
 * injected content manager. Instances come from create, which routes construction through
 * BookmarksViewModelFactory. Each getter delegates to a live page-list query on the content
 * manager, passing true as the trailing flag, and returns its LiveData unchanged.
 */
package com.sollario.reader_sdk.component.object.viewmodel;

import android.app.Application;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;

import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.ReaderEdition;

import java.util.List;

public class BookmarksViewModel extends AndroidViewModel {
    private IContentManager mContentManager;

    public BookmarksViewModel(Application application, IContentManager contentManager) {
        super(application);
        mContentManager = contentManager;
    }

    /**
     * ViewModelProviders scopes the instance to the activity, so repeated calls for the same
     * activity return the existing view model instead of running the factory again.
     */
    public static BookmarksViewModel create(AppCompatActivity activity, BookmarksViewModelFactory factory) {
        return ViewModelProviders.of(activity, factory)
                .get(BookmarksViewModel.class);
    }

    public LiveData<List<BaseReaderPage>> getLiveBookmarksForEdition(ReaderEdition readerEdition, final String pageType) {
        return mContentManager.getLivePageListFromDb(readerEdition.getId(), pageType, true);
    }

    public LiveData<List<BaseReaderPage>> getLiveBookmarksForEdition(final String editionGuid, final String pageType) {
        return mContentManager.getLivePageListFromDb(editionGuid, pageType, true);
    }

    /**
     * Not limited to any edition: it uses the separate getLivePageListFromDb2 query, keyed only by
     * page type.
     */
    public LiveData<List<BaseReaderPage>> getLiveBookmarksForPageType(final String pageType) {
        return mContentManager.getLivePageListFromDb2(pageType, true);
    }

    public LiveData<List<BaseReaderPage>> getLiveBookmarksForEditionGuid(final String editionGuid) {
        return mContentManager.getLivePageListFromDb(editionGuid, true);
    }

    public LiveData<List<BaseReaderPage>> getLiveBookmarks() {
        return mContentManager.getLivePageListFromDb(true);
    }

    public void update(BaseReaderPage popup) {
        mContentManager.updatePage(popup, null);
    }
}
