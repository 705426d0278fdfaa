/*
 * An IActionListener that can also add parameters to an Action.
 */
package com.sollario.reader_sdk.component.action;

public interface ReaderActionListener extends IActionListener {
    void addParams(Action action);
}
