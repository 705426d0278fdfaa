/*
 * Unchecked exception thrown by BasicParser.parse when the input yields no JSON object, no JSON
 * array and no XML text; it is caught and reported there.
 */
package com.sollario.reader_sdk.component.parser;

public class NothingToParseException extends RuntimeException {

	public NothingToParseException() {}

	public NothingToParseException(String detailMessage) {
		super(detailMessage);
	}

	public NothingToParseException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public NothingToParseException(Throwable throwable) {
		super(throwable);
	}
}
