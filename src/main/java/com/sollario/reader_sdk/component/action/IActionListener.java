/*
 * Takes an Action and returns a boolean from handling it.
 */
package com.sollario.reader_sdk.component.action;

public interface IActionListener {
    boolean handleAction(Action action);
}
