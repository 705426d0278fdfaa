/*
 * Builds a TemplateSection from one JSON object by copying its name, section guid, logo URL and
 * colour along with the edition guid given at construction. The optional "adverts" object becomes
 * a nested targeting map. The "articles" array goes through mParserManager to a ListParser that
 * wraps TemplateArticleParser. The base parse runs first, and every field is read from mRootJson
 * after it. Any exception is reported through ReaderManager and gives null rather than a partly
 * filled section.
 */
package com.sollario.reader_sdk.component.parser.content.template;

import android.text.TextUtils;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.template.TemplateSection;
import com.sollario.reader_sdk.component.parser.BasicParser;
import com.sollario.reader_sdk.component.parser.ListParser;
import com.sollario.reader_sdk.util.PSUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TemplateSectionParser extends BasicParser<TemplateSection> {

    private static final String TAG = "TemplateSectionParser";

    /**
     * Passed to the section and to each TemplateArticleParser, so the articles share the section's
     * edition.
     */
    protected String mEditionGuid;

    public TemplateSectionParser(String editionGuid) {
        super();
        mEditionGuid = editionGuid;
    }

    @Override
    public TemplateSection parse(Object content) {
        // The one-argument form supplies -1 as the position.
        return parse(content, -1);
    }

    @Override
    public TemplateSection parse(Object content, int position) {
        super.parse(content, position);
        try {
            if (mRootJson != null) {
                mResult = new TemplateSection();
                mResult.setName(PSUtils.verify(mRootJson.optString("name")));
                mResult.setSectionGuid(mRootJson.optString("sectionguid"));
                mResult.setLogoUrl(PSUtils.verify(mRootJson.optString("logourl")));
                mResult.setEditionGuid(mEditionGuid);
                mResult.setColour(mRootJson.optString("color"));
                //Parse advert index...
                final JSONObject adverts = mRootJson.optJSONObject("adverts");
                if (adverts != null) {
                    // Maps each advert key to a single-entry map of its type to its target list;
                    // {"top":{"type":"slot","values":["a","","b"]}} becomes {top={slot=[a, b]}}.
                    HashMap<String, HashMap<String, List<String>>> advertTargeting = new HashMap<>();
                    final Iterator<String> keys = adverts.keys();
                    while (keys.hasNext()) {
                        final String key = keys.next();
                        final JSONObject advert = adverts.optJSONObject(key);
                        if (advert != null) {
                            final String type = advert.optString("type");
                            // An advert is skipped entirely when its value is not an object, its
                            // type is empty or it has no values array.
                            if (!TextUtils.isEmpty(type)) {
                                final JSONArray values = advert.optJSONArray("values");
                                if (values != null) {
                                    final int size = values.length();
                                    if (size > 0) {
                                        HashMap<String, List<String>> advertVal = new HashMap<>();
                                        ArrayList<String> targets = new ArrayList<>();
                                        for (int i = 0; i < size; i++) {
                                            final String target = values.optString(i);
                                            if (!TextUtils.isEmpty(target)) {
                                                targets.add(target);
                                            }
                                        }
                                        targets.trimToSize();
                                        // Empty strings are dropped, so an advert whose values are
                                        // all empty is left out instead of stored with an empty
                                        // list.
                                        if (targets.size() > 0) {
                                            advertVal.put(type, targets);
                                            advertTargeting.put(key, advertVal);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // When no advert is kept, setAdverts is not called and the section keeps
                    // whatever it held by default.
                    if (advertTargeting.size() > 0) {
                        mResult.setAdverts(advertTargeting);
                    }
                }
                JSONArray articlesArr = mRootJson.optJSONArray("articles");
                if (articlesArr != null) {
                    final Object parserResult = mParserManager.parse(new ListParser(new TemplateArticleParser(mEditionGuid)), articlesArr, null);
                    // The result is copied into a new ArrayList only if it is a List; any other
                    // result leaves the articles unset.
                    if (parserResult instanceof List<?>) {
                        mResult.setArticles(new ArrayList<>((Collection) parserResult));
                    }
                }
                return mResult;
            }
        } catch (Exception ex) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex));
        }
        return null;

    }
}
