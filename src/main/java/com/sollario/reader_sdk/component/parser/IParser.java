/*
 * Contract for a parser that turns raw data into T, with extras and a default value.
 */
package com.sollario.reader_sdk.component.parser;

import android.os.Bundle;

public interface IParser<T> {
    T parse(Object data);
    T parse(Object data, int index);
    void setExtras(final Bundle extras);
    void readExtras();
    void setDefault(T defaultParser);
    Bundle getExtras();
}
