package com.huawei.hms.ads.vast.adapter.http;

import java.io.InputStream;

/**
 * Holds either a stream or a text. Each constructor sets one of the two fields and leaves the
 * other null.
 */
public class Body {

    public final InputStream inputStream;

    public final String str;

    public Body(InputStream is) {
        inputStream = is;
        str = null;
    }

    public Body(String text) {
        this.str = text;
        inputStream = null;
    }

    /**
     * Get the input stream, may be null
     *
     * @return inputStream the stream of this body
     */
    public InputStream getInputStream() {
        return inputStream;
    }

    /**
     * Response string as text
     *
     * @return text
     */
    @Override
    public String toString() {
        // Returns null for a stream-based body.
        return str;
    }
}
