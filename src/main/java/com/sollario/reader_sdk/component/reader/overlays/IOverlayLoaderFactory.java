/*
 * Supplies the overlay loader the reader uses to load page overlays.
 */
package com.sollario.reader_sdk.component.reader.overlays;

import com.sollario.reader_sdk.component.reader.overlays.overlayloader.IOverlayLoader;

public interface IOverlayLoaderFactory {
    IOverlayLoader getOverlayLoader();
}
