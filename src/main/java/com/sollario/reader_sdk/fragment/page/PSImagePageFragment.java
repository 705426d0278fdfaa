/*
 * A stub subclass of EditionPageFragment whose overrides do no work. The content view is
 * mImageView, which this class never assigns. decrypt() reports success, the layout id is 0, the
 * overlay loader is null, and the overlay, content, setup, print and factory hooks are empty.
 */
package com.sollario.reader_sdk.fragment.page;

import android.view.View;
import android.widget.ImageView;

import com.sollario.reader_sdk.component.object.content.PageGroup;
import com.sollario.reader_sdk.component.object.content.ReaderPage;
import com.sollario.reader_sdk.component.object.content.SimpleContent;
import com.sollario.reader_sdk.component.reader.overlays.IOverlayLoaderFactory;
import com.sollario.reader_sdk.component.reader.overlays.overlayloader.IOverlayLoader;
import com.sollario.reader_sdk.fragment.page.edition.EditionPageFragment;

import java.io.File;

/**
 * Not yet implemented
 */
public class PSImagePageFragment extends EditionPageFragment {
    private ImageView mImageView;

    @Override
    public View getContentView()
    {
        return mImageView;
    }

    @Override
    public boolean decrypt() {
        // Reports success without decrypting anything, so callers proceed as if the page content
        // were readable.
        return true;
    }

    @Override
    public int getLayout() {
        return 0;
    }

    @Override
    public void loadOverlays(PageGroup pageGroup) {

    }

    @Override
    public void loadOverlays(final ReaderPage pageGroup, final int pnum) {

    }

    @Override
    public void loadPageContent(File content) {

    }

    @Override
    public void setupComponents() {
    }

    @Override
    public IOverlayLoader getOverlayLoader() {
        return null;
    }

    @Override
    public void setupViews(View root) {

    }

    @Override
    public void printPage(final SimpleContent<?> content)
    {

    }

    @Override
    public void loadContent() {

    }

    @Override
    public void setOverlayLoaderFactory(IOverlayLoaderFactory mOverlayLoaderFactory) {
    }
}
