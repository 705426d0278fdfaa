package com.sollario.reader_sdk.component.parser.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.sollario.reader_sdk.component.object.content.MediaObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** A page's overlays from PXML: one per element with a type; a video's link is its param1; not XML gives none. */
@RunWith(RobolectricTestRunner.class)
public class PXML_ParserTest {

    @Test
    public void overlaysFromPxml() {
        Bundle extras = new Bundle();
        extras.putString("editionguid", "E1");
        List<MediaObject> overlays = new PXML_Parser(extras).parse("<pxml><page n=\"1\">"
                + "<object type=\"ARTICLE\" xpos=\"10\" ypos=\"12.5\" width=\"40\" height=\"30\" file=\"a1\" autoPlay=\"true\"/>"
                + "<object type=\"VIDEO\" xpos=\"1\" ypos=\"2\" width=\"3\" height=\"4\" target=\"x\" param1=\"https://v.example/1.mp4\"/>"
                + "</page></pxml>");

        assertEquals(2, overlays.size());
        MediaObject article = overlays.get(0);
        assertEquals("ARTICLE", article.getMediaType());
        assertEquals(12.5, article.getY(), 0);
        assertEquals(40, article.getWidth(), 0);
        assertEquals("a1", article.getFile());
        assertTrue(article.isAutoplay());
        assertEquals("E1", article.getEditionGuid());
        assertEquals("https://v.example/1.mp4", overlays.get(1).getTarget());

        assertNull(new PXML_Parser(extras).parse("[]"));
    }
}
