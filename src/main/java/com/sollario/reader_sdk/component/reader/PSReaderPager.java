/*
 * Subclass of ReaderPager that adds nothing, keeping the code and XML-attribute constructors.
 */
package com.sollario.reader_sdk.component.reader;

import android.content.Context;
import android.util.AttributeSet;

public class PSReaderPager extends ReaderPager {
    public PSReaderPager(Context context) {
        super(context);
    }

    public PSReaderPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
