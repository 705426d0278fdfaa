/*
 * Notified when the left page, the right page or both pages are selected.
 */
package com.sollario.reader_sdk.component.listener;

public interface PageSelectedListener {
    void leftPageSelected();

    void rightPageSelected();

    void bothPagesSelected();
}
