/*
 * Declares the ways the reader can be started: from a JSON object, a JSON string, page ids, a URL,
 * an edition guid or a ready PageCollection, each reporting through a ReaderLoadListener. It also
 * declares calls that build an IReader fragment and place it into a container. Many load methods
 * have an overload that also takes ContentOptions.
 */
package com.sollario.reader_sdk.component.reader;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.sollario.reader_sdk.activity.IReaderContainer;
import com.sollario.reader_sdk.component.content.ContentOptions;
import com.sollario.reader_sdk.component.listener.ReaderLoadListener;
import com.sollario.reader_sdk.component.object.content.PageCollection;
import com.sollario.reader_sdk.fragment.reader.IReader;

import java.util.List;

import org.json.JSONObject;

public interface IReaderLoader {

    /**
     * Takes an already parsed JSONObject, while loadJsonString takes the raw text.
     */
    void loadJson(final Context context, final JSONObject content, final ReaderLoadListener listener);

    void loadJson(final Context context, final JSONObject content, final ContentOptions options,
                  final ReaderLoadListener listener);

    void loadJsonString(final Context context, final String jsonString, final ReaderLoadListener listener);

    void loadJsonString(final Context context, final String jsonString, final ContentOptions options,
                        final ReaderLoadListener listener);

    /**
     * Unlike the other sources, page ids have no overload without ContentOptions.
     */
    void loadPageIds(final Context context, final List<String> pageIds, final ContentOptions options,
                     final ReaderLoadListener listener);

    void loadUrl(final Context context, final String url, final ReaderLoadListener listener);

    void loadUrl(final Context context, final String url, final ContentOptions options,
                 final ReaderLoadListener listener);

    void loadEdition(final Context context, final String editionGuid, final ReaderLoadListener listener);

    void loadEdition(final Context context, final String editionGuid, final ContentOptions options,
                     final ReaderLoadListener listener);

    /**
     * The edition overloads grow from a bare PageCollection to ones that also take the hosting
     * activity, options and a FragmentManager.
     */
    void loadEdition(final Context context, final PageCollection edition, final ReaderLoadListener listener);

    void loadEdition(final Context context, final AppCompatActivity readerContainer, final PageCollection edition,
                     final ContentOptions options, final ReaderLoadListener listener);

    /**
     * PSReaderLoader overrides this widest overload to put an edition access check in front of
     * loading.
     */
    void loadEdition(final Context context, final AppCompatActivity readerContainer, FragmentManager fragmentManager, final PageCollection edition,
                     final ContentOptions options, final ReaderLoadListener listener);

    <T extends PageCollection> void loadCompleteEdition(final Context context, final AppCompatActivity readerContainer,
                             final FragmentManager fragmentManager, final T edition,
                             final ContentOptions options, final ReaderLoadListener loadAction);

    <T extends PageCollection> IReader<T> getReaderFragment(final PageCollection edition, final ReaderLoadListener loadAction);

    <T extends PageCollection> IReader<T> getReaderFragment(final PageCollection edition, ContentOptions options, final ReaderLoadListener loadAction);

    /**
     * These AppCompatActivity overloads differ in whether a section guid and a back-stack flag are
     * given.
     */
    void loadReaderFragment(final AppCompatActivity readerContainer, final int containerId,
                            String sectionGuid, final boolean addToBackStack, final IReader<? extends PageCollection> reader);

    void loadReaderFragment(final AppCompatActivity readerContainer, final int containerId,
                            String sectionGuid, final IReader<? extends PageCollection> reader);

    void loadReaderFragment(final AppCompatActivity readerContainer, final int containerId,
                            final boolean addToBackStack, final IReader<? extends PageCollection> reader);

    /**
     * Takes an IReaderContainer in place of an AppCompatActivity and has neither a section guid
     * nor a back-stack flag.
     */
    void loadReaderFragment(final IReaderContainer readerContainer, final int containerId, final IReader<? extends PageCollection> reader);

}
