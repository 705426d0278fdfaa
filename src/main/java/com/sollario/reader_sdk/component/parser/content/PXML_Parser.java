/*
 * Reads PXML text into a list of MediaObject overlays. Every start tag at any depth that carries a
 * "type" attribute becomes one overlay, built from its attributes through attr(), which supplies a
 * default when an attribute is absent. The edition guid and last-modified time come from the
 * constructor's extras and are stamped on every overlay. A failure anywhere drops the whole result
 * to null.
 */
package com.sollario.reader_sdk.component.parser.content;

import android.os.Bundle;
import android.util.Xml;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.MediaObject;
import com.sollario.reader_sdk.component.parser.BasicParser;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a page's overlays from PXML: every element with a "type" attribute is one overlay, its attributes
 * named as in the JSON form (xpos, ypos, width, height, bgAlpha, bgColour, borderAlpha, borderColour, border,
 * tracking, target, file, source, fileExt, param1..5, autoPlay). Extras: "editionguid", "last_modified".
 */
public class PXML_Parser extends BasicParser<List<MediaObject>> {

    private static final String TAG = "PXML_Parser";

    public PXML_Parser(Bundle extras) {
        super(extras);
    }

    @Override
    public List<MediaObject> parse(Object data) {
        super.parse(data);

        try {
            // No XML text means no overlays: null is returned, not an empty list.
            if (mXmlString == null) {
                return null;
            }
            String editionGuid = mExtras != null ? mExtras.getString("editionguid") : null;
            // Bundle.getLong gives 0 when the key is absent, so overlays from extras without
            // "last_modified" carry 0.
            long lastModified = mExtras != null ? mExtras.getLong("last_modified") : 0;

            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(mXmlString));
            ArrayList<MediaObject> result = new ArrayList<>();
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                // Skips end tags, text and untyped elements; nesting is ignored, so typed elements
                // inside other typed elements are read too.
                if (event != XmlPullParser.START_TAG || parser.getAttributeValue(null, "type") == null) {
                    continue;
                }
                MediaObject mediaObject = new MediaObject();
                mediaObject.setMediaType(attr(parser, "type", ""));
                // A non-numeric position or size throws NumberFormatException, which reaches the
                // catch and discards every overlay, including those already read.
                mediaObject.setX(Double.parseDouble(attr(parser, "xpos", "0")));
                mediaObject.setY(Double.parseDouble(attr(parser, "ypos", "0")));
                mediaObject.setWidth(Double.parseDouble(attr(parser, "width", "0")));
                mediaObject.setHeight(Double.parseDouble(attr(parser, "height", "0")));
                mediaObject.setBgAlpha(attr(parser, "bgAlpha", ""));
                mediaObject.setBgColour(attr(parser, "bgColour", ""));
                mediaObject.setBorderAlpha(attr(parser, "borderAlpha", ""));
                mediaObject.setBorderColour(attr(parser, "borderColour", ""));
                // Only a case-insensitive "true" sets the border; any other value, or none, leaves
                // it false.
                mediaObject.setBorder("true".equalsIgnoreCase(attr(parser, "border", "")));
                mediaObject.setTracking(attr(parser, "tracking", ""));
                mediaObject.setTarget(attr(parser, "target", ""));
                mediaObject.setFile(attr(parser, "file", ""));
                mediaObject.setSource(attr(parser, "source", ""));
                mediaObject.setFileExt(attr(parser, "fileExt", ""));
                mediaObject.setParam1(attr(parser, "param1", ""));
                mediaObject.setParam2(attr(parser, "param2", ""));
                mediaObject.setParam3(attr(parser, "param3", ""));
                mediaObject.setParam4(attr(parser, "param4", ""));
                mediaObject.setParam5(attr(parser, "param5", ""));
                mediaObject.setAutoplay("true".equalsIgnoreCase(attr(parser, "autoPlay", "")));
                // For VIDEO or VIMEO overlays, a param1 attribute overrides the target read above;
                // for example type="Vimeo" target="a" param1="123" ends with target "123". Without
                // param1 the target is kept.
                if (("VIDEO".equalsIgnoreCase(mediaObject.getMediaType()) || "VIMEO".equalsIgnoreCase(mediaObject.getMediaType()))
                        && parser.getAttributeValue(null, "param1") != null) {
                    mediaObject.setTarget(parser.getAttributeValue(null, "param1"));
                }
                mediaObject.setEditionGuid(editionGuid);
                mediaObject.setLastModified(lastModified);
                result.add(mediaObject);
            }
            // Trims the spare capacity, since the list is kept after parsing.
            result.trimToSize();
            mResult = result;
        } catch (Throwable e) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(e);
            ReaderManager.reportError(ex);
            // Clears any earlier result, so callers see null rather than a partial list.
            mResult = null;
        }

        return mResult;
    }

    /**
     * Looks up the attribute with no namespace; returns the fallback when it is absent.
     */
    private static String attr(XmlPullParser parser, String name, String fallback) {
        String value = parser.getAttributeValue(null, name);
        return value != null ? value : fallback;
    }
}
