package com.sollario.reader_sdk.component.listener;

/**
 * Interface methods implemented by a Hosting Fragment.
 */
public interface FragmentInterface {

    /**
     * Report progress back to the Parent Fragment via the interface.
     *
     * @param progress      Progress as int.
     * @param canShowImages Are we able to display images yet.
     */
    void reportProgress(final int progress, final boolean canShowImages);

}
