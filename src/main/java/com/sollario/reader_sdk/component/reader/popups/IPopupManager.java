package com.sollario.reader_sdk.component.reader.popups;

/** The reader's article popups manager; the SDK only creates and holds it. */
public interface IPopupManager {
}
