/*
 * Builds a PageZero from a feed's root JSON, but only when that JSON holds a "0PageAd" object. The
 * new object takes the edition guid given at construction, the origin URL (also used as its key),
 * the ad type, and the "value" fields for offline image and webview URL. A non-empty root
 * "contents" array becomes a list of ReaderSection entries. Without "0PageAd" nothing is built
 * here, and mResult is returned as it stood.
 */
package com.sollario.reader_sdk.component.parser.content;

import android.text.TextUtils;

import com.sollario.reader_sdk.component.object.content.PageZero;
import com.sollario.reader_sdk.component.object.content.ReaderSection;
import com.sollario.reader_sdk.component.parser.BasicParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PageZeroParser extends BasicParser<PageZero> {

    /**
     * Edition guid stamped on every PageZero this parser builds; it is fixed at construction.
     */
    private String mEditionGuid;

    public PageZeroParser(String editionGuid) {
        mEditionGuid = editionGuid;
    }

    @Override
    public PageZero parse(Object data, int index) {
        super.parse(data, index);
        JSONObject pageZero = mRootJson.optJSONObject("0PageAd");

        if(pageZero != null) {
            mResult = new PageZero();
            mResult.setEditionGuid(mEditionGuid);
            mResult.setUrl(getOrigin());
            mResult.setKey(mResult.getUrl());

            mResult.setContentType(pageZero.optString("type"));

            JSONObject value = pageZero.optJSONObject("value");

            if(value != null) {
                mResult.setOfflineImage(value.optString("offlineImage"));
                mResult.setWebviewUrl(value.optString("url"));
            }

            // Sections are read from the root JSON, not from inside "0PageAd", and only when that
            // ad object exists.
            JSONArray contentArray = mRootJson.optJSONArray("contents");
            if(contentArray != null) {
                int indices = contentArray.length();
                if (indices > 0) {
                    ArrayList<ReaderSection> sections = new ArrayList<ReaderSection>();

                    for(int i=0;i<indices;i++) {
                        JSONObject section = contentArray.optJSONObject(i);
                        // Elements that are not JSON objects come back null from optJSONObject and
                        // are skipped.
                        if(section != null) {
                            ReaderSection readerSection = new ReaderSection();
                            readerSection.name = section.optString("name");
                            readerSection.target = section.optString("startpage");

                            // startPage is set only for a target made only of digits, so "12"
                            // gives startPage 12, while "A3" or an empty target leaves startPage
                            // unset and keeps only the raw text in target.
                            if(!TextUtils.isEmpty(readerSection.target)) {
                                if(TextUtils.isDigitsOnly(readerSection.target))
                                    readerSection.startPage = Integer.parseInt(readerSection.target);
                            }

                            sections.add(readerSection);
                        }
                    }

                    sections.trimToSize();
                    mResult.setSections(sections);
                }
            }
        }

        return mResult;
    }
}
