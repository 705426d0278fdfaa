/*
 * Builds BookmarksViewModel instances carrying the application and content manager given here, so
 * the view model can take constructor arguments the default provider cannot supply.
 */
package com.sollario.reader_sdk.component.object.viewmodel;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.sollario.reader_sdk.component.content.IContentManager;

public class BookmarksViewModelFactory implements ViewModelProvider.Factory {
    private final Application mApplication;
    private final IContentManager mContentManager;

    public BookmarksViewModelFactory(Application application, IContentManager contentManager) {
        mApplication = application;
        mContentManager = contentManager;
    }

    /**
     * modelClass is ignored and the result is cast to T unchecked, so callers should request
     * BookmarksViewModel only.
     */
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) new BookmarksViewModel(mApplication, mContentManager);
    }
}
