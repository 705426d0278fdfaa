/*
 * Builds an ImageGallery from either a JSON object with an "images" array or a bare JSON array of
 * images. For an object root it also takes the gallery title and id. Each array entry that is a
 * JSON object becomes one Image, and the gallery size is set to the number of images kept.
 */
package com.sollario.reader_sdk.component.parser.content;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.gallery.Image;
import com.sollario.reader_sdk.component.object.content.gallery.ImageGallery;
import com.sollario.reader_sdk.component.parser.BasicParser;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads an image gallery: {"title"|"name", "images": [{"url"|"image", "title"|"name", "caption"}]},
 * or just the array of images.
 */
public class ImageGalleryParser extends BasicParser<ImageGallery> {

    private static final String TAG = "ImageGalleryParser";

    @Override
    public ImageGallery parse(Object object) {
        super.parse(object);

        try {
            mResult = new ImageGallery();
            // Starts from the array root; an object root replaces this with its "images" array,
            // which is null when the key is absent.
            JSONArray images = mRootArray;
            if (mRootJson != null) {
                // "name" is only the fallback when "title" is absent; with neither key the title
                // is the empty string.
                mResult.setTitle(mRootJson.optString("title", mRootJson.optString("name")));
                mResult.setId(mRootJson.optString("id", null));
                images = mRootJson.optJSONArray("images");
            }
            List<Image> list = new ArrayList<>();
            if (images != null) {
                for (int i = 0; i < images.length(); i++) {
                    JSONObject item = images.optJSONObject(i);
                    // Entries that are not objects are skipped, but i still advances, so ids can
                    // have gaps: [obj, "x", obj] gives ids "0" and "2".
                    if (item != null) {
                        Image image = new Image();
                        image.setId(String.valueOf(i));
                        image.setUrl(item.optString("url", item.optString("image")));
                        image.setDisplayName(item.optString("title", item.optString("name")));
                        image.setCaption(item.optString("caption"));
                        list.add(image);
                    }
                }
            }
            mResult.setImages(list);
            // Set from the list actually kept, so the skipped entries are not counted.
            mResult.setGallerySize(list.size());
        } catch (Throwable t) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(t);
            ReaderManager.reportError(exception);
        }

        return mResult;
    }
}
