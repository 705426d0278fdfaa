/*
 * Builds a TemplatePuzzle from one puzzle JSON object, including its optional image and template
 * sub-objects, and decides whether it is shown as a PDF, in a web view or as HTML.
 */
package com.sollario.reader_sdk.component.parser.content.template;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.template.TemplatePuzzle;
import com.sollario.reader_sdk.component.parser.BasicParser;

import org.json.JSONObject;

public class TemplatePuzzleParser extends BasicParser<TemplatePuzzle> {

    private static final String TAG = TemplatePuzzleParser.class.getSimpleName();

    public TemplatePuzzleParser() {
    }

    @Override
    public TemplatePuzzle parse(Object input) {
        return parse(input, -1);
    }

    @Override
    public TemplatePuzzle parse(Object input, int key) {
        super.parse(input, key);

        try {
            if (mRootJson != null) {
                mResult = new TemplatePuzzle();

                mResult.setId(mRootJson.optString("id"));
                mResult.setUrl(mRootJson.optString("url"));
                mResult.setPuzzleType(mRootJson.optString("type"));//e.g. crosswordclub
                JSONObject imageObj = mRootJson.optJSONObject("image");
                // An absent image object leaves the image id unset; an absent template object
                // likewise leaves every template field unset.
                if (imageObj != null) {
                    mResult.setImageId(imageObj.optString("id"));
                }
                mResult.setDisplayName(mRootJson.optString("title"));
                mResult.setParentId(mRootJson.optString("parentSection"));

                JSONObject templateObject = mRootJson.optJSONObject("template");
                if (templateObject != null) {
                    mResult.setTemplateHtml(templateObject.optString("html"));
                    mResult.setTemplateId(templateObject.optString("templateId"));
                    mResult.setAllowImages(templateObject.optBoolean("allowImages"));
                    mResult.setTemplateName(templateObject.optString("templateName"));
                    mResult.setTemplateSize(templateObject.optInt("templateSize"));
                }

                //Determine the type of content this page is
                mResult.setPageType("template");

                //default to HTML
                String contentType = "html";
                //...if content URL is a PDF
                if (mResult.getUrl().endsWith(".pdf")) {
                    contentType = "pdf";
                }
                //...if is crosswordclub use web view
                else if (mResult.getPuzzleType().equalsIgnoreCase("crosswordclub")) {
                    contentType = "webview";
                }
                mResult.setContentType(contentType);

                // The key is the puzzle id, so an entry without an id gets an empty key.
                mResult.setKey(mResult.getId());
            }
        } catch (Exception e) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
        // Unlike the sibling parsers, this returns mResult rather than null. When the root object
        // is missing it returns whatever mResult already held, and after an exception it returns
        // the partly filled puzzle.
        return mResult;
    }
}
