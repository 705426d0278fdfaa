/* Stand-in for PDFTron's com.pdftron.sdf.Obj (PDFTron is not served here): a PDF dictionary of names, text and
 * rectangles. */
package com.pdftron.sdf;

import java.util.HashMap;
import java.util.Map;

public class Obj {
    private final Map<String, Object> mEntries = new HashMap<>();
    private final String mText;

    public Obj() {
        this(null);
    }

    public Obj(String text) {
        mText = text;
    }

    public String getAsPDFText() {
        return mText;
    }

    public Obj findObj(String key) {
        // A key set with putRect gives null here, unlike PDFTron, which returns its array object.
        Object value = mEntries.get(key);
        return value instanceof Obj ? (Obj) value : null;
    }

    public void put(String key, Obj value) {
        mEntries.put(key, value);
    }

    public void putName(String key, String name) {
        mEntries.put(key, new Obj(name));
    }

    public void putRect(String key, double x1, double y1, double x2, double y2) {
        mEntries.put(key, new double[]{x1, y1, x2, y2});
    }
}
