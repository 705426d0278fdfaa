/*
 * A marker type for parser listeners; it declares no methods.
 */
package com.sollario.reader_sdk.component.parser;

public interface IParserListener {
}
