package com.sollario.reader_sdk.component.provider;

import android.content.SearchRecentSuggestionsProvider;

/**
 * Recent search suggestions of the reader's search bar (PSNavigationBarView saves each query under
 * {@link #AUTHORITY}); declared as a provider with that authority in the manifest.
 */
public class EditionSearchProvider extends SearchRecentSuggestionsProvider {
    public static final String AUTHORITY = "com.sollario.reader_sdk.component.provider.EditionSearchProvider";
    public static final int MODE = DATABASE_MODE_QUERIES;

    public EditionSearchProvider() {
        setupSuggestions(AUTHORITY, MODE);
    }
}
