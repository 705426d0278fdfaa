package com.sollario.reader_sdk.component.localization;

/** Localisation of the reader's texts; the SDK holds one but this app creates none. */
public interface ILocalizationManager {
}
