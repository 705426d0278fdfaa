/*
 * Turns the JSON for a page's overlays into a list of MediaObject, one per object in the array; a
 * single JSON object is treated as a one-element array. Each entry supplies its type, position and
 * size, background and border styling, tracking, target, file and five free params. An empty
 * array, no JSON at all, or any failure yields null, and failures are reported through
 * ReaderManager.
 */
package com.sollario.reader_sdk.component.parser.content;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.MediaObject;
import com.sollario.reader_sdk.component.parser.BasicParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReaderPageOverlayParser extends BasicParser<List<MediaObject>> {
    private static final String TAG = ReaderPageOverlayParser.class.getSimpleName();

    @Override
    public List<MediaObject> parse(Object data) {
        super.parse(data);

        try {
            // A lone object is wrapped so the loop below handles both shapes; for example,
            // {"type":"link"} becomes a list of one MediaObject.
            if (mRootArray == null && mRootJson != null) {
                mRootArray = new JSONArray();
                mRootArray.put(mRootJson);
            }

            if (mRootArray != null) {
                int indices = mRootArray.length();

                // With zero items the code falls through to return null rather than an empty list.
                if (indices > 0) {
                    mResult = new ArrayList<MediaObject>();

                    for (int i = 0; i < indices; i++) {
                        // Elements that are not objects come back null from optJSONObject and are
                        // skipped.
                        JSONObject item = mRootArray.optJSONObject(i);

                        if (item != null) {
                            MediaObject mediaObject = new MediaObject();

                            mediaObject.setMediaType(item.optString("type"));
                            // Coordinates and size are read as text and parsed, defaulting to "0":
                            // a value like "12.5" gives 12.5, while non-numeric text throws, and
                            // the whole list is then discarded as null.
                            mediaObject.setX(Double.parseDouble(item.optString("xpos", "0")));
                            mediaObject.setY(Double.parseDouble(item.optString("ypos", "0")));
                            mediaObject.setWidth(Double.parseDouble(item.optString("width", "0")));
                            mediaObject.setHeight(Double.parseDouble(item.optString("height", "0")));

                            mediaObject.setBgAlpha(item.optString("bgAlpha"));
                            mediaObject.setBgColour(item.optString("bgColour"));
                            mediaObject.setBorderAlpha(item.optString("borderAlpha"));
                            mediaObject.setBorderColour(item.optString("borderColour"));
                            // Only the text "true", in any case, sets the border flag.
                            mediaObject.setBorder("true".equalsIgnoreCase(item.optString("border")));

                            mediaObject.setTracking(item.optString("tracking"));
                            mediaObject.setTarget(item.optString("target"));
                            mediaObject.setFile(item.optString("file"));

                            mediaObject.setSource(item.optString("source"));
                            mediaObject.setFile(item.optString("file"));
                            mediaObject.setFileExt(item.optString("fileExt"));
                            mediaObject.setParam1(item.optString("param1"));
                            mediaObject.setParam2(item.optString("param2"));
                            mediaObject.setParam3(item.optString("param3"));
                            mediaObject.setParam4(item.optString("param4"));
                            mediaObject.setParam5(item.optString("param5"));
                            mediaObject.setAutoplay(item.optBoolean("autoPlay"));

                            // For VIDEO or VIMEO entries that carry a "param1" key, param1
                            // replaces the target read above.
                            if("VIDEO".equalsIgnoreCase(mediaObject.getMediaType()) || "VIMEO".equalsIgnoreCase(mediaObject.getMediaType())) {
                                if(item.has("param1"))
                                    mediaObject.setTarget(item.optString("param1"));
                            }

                            mResult.add(mediaObject);
                        }
                    }

                    ((ArrayList<MediaObject>) mResult).trimToSize();

                    return mResult;
                }
            }
        } catch (Throwable e) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(e);
            ReaderManager.reportError(ex);
        }

        return null;
    }
}
