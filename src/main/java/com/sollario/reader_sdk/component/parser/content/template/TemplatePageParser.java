/*
 * Builds a TemplatePage from one page JSON object. It sets identity, template, section, colour,
 * content type, numbering and behaviour flags, then fills in adverts, hyperlinks, puzzles and
 * articles through helpers and nested list parsers run by mParserManager. Section marking assumes
 * one instance receives an edition's pages in order, because mPreviousSection and mCurrentSection
 * carry over from one parse call to the next. The helpers write straight into mResult, so they
 * work only inside parse, after mResult has been created.
 */
package com.sollario.reader_sdk.component.parser.content.template;

import android.text.TextUtils;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.config.PSConfigEditionRules;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.template.AdvertRemoteConfig;
import com.sollario.reader_sdk.component.object.content.template.TemplateAdvert;
import com.sollario.reader_sdk.component.object.content.template.TemplateAdvertConfig;
import com.sollario.reader_sdk.component.object.content.template.TemplatePage;
import com.sollario.reader_sdk.component.object.content.template.TemplatePuzzle;
import com.sollario.reader_sdk.component.object.content.template.TemplateSection;
import com.sollario.reader_sdk.component.parser.BasicParser;
import com.sollario.reader_sdk.component.parser.ListParser;
import com.sollario.reader_sdk.util.PSUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TemplatePageParser extends BasicParser<TemplatePage> {

    private static final String TAG = TemplatePageParser.class.getSimpleName();

    /**
     * The last section object found in mSectionsMap; later pages whose title is not in the map
     * keep it and inherit its colour.
     */
    protected TemplateSection mCurrentSection;
    /**
     * Starts empty, which is what marks the first parsed page as FIRST_EVER.
     */
    protected String mPreviousSection = "";
    protected HashMap<String, TemplateSection> mSectionsMap;
    protected String mEditionGuid;
    protected PSConfigEditionRules mEditionRules;
    /**
     * Comes from the preview extra and is copied into every page.
     */
    private boolean isPreview;

    public TemplatePageParser(final String editionGuid, HashMap<String, TemplateSection> sectionsMap, PSConfigEditionRules editionRules) {
        mEditionGuid = editionGuid;
        mSectionsMap = sectionsMap;
        mEditionRules = editionRules;
    }

    @Override
    public TemplatePage parse(Object input) {
        return parse(input, -1);
    }

    @Override
    public TemplatePage parse(Object input, int key) {
        super.parse(input, key);

        try {
            if (mRootJson != null) {
                mResult = new TemplatePage();
                mResult.setId(mRootJson.optString("pageguid"));
                mResult.setEditionGuid(mEditionGuid);

                mResult.setPageType("template");
                mResult.setOriginalTemplateName(mRootJson.optString("type"));
                mResult.setLevel(mRootJson.optString("level"));
                mResult.setSection(PSUtils.verify(mRootJson.optString("section")));

                //Check if new section
                String currentSectionTitle = mResult.getSection();
                // For pages in the sections News, News, Sport, the first is FIRST_EVER, the second
                // gets no flag and the third is FIRST_IN_SECTION; a page whose section is empty
                // leaves mPreviousSection empty, so the next page is FIRST_EVER again.
                if (!TextUtils.isEmpty(mPreviousSection) && mPreviousSection.equalsIgnoreCase(currentSectionTitle)) {
                    //...is same as previous section
                } else {
                    if ("".equalsIgnoreCase(mPreviousSection)) {
                        //...is no section then first page in edition
                        mResult.setIsSectionPage(TemplatePage.SECTION_PAGE.FIRST_EVER);
                    } else {
                        //...is first page of new section
                        mResult.setIsSectionPage(TemplatePage.SECTION_PAGE.FIRST_IN_SECTION);
                    }
                    //update local section reference with current section title
                    mPreviousSection = mResult.getSection();

                    //update local section reference with current section object (attempts to pull)
                    if ((mSectionsMap != null) && (mSectionsMap.containsKey(currentSectionTitle))) {
                        // Looked up with mPreviousSection, which was just set to the current
                        // title.
                        mCurrentSection = mSectionsMap.get(mPreviousSection);
                    }
                }

                mResult.setTemplateName(mResult.getOriginalTemplateName());

                if (mCurrentSection != null) {
                    mResult.setSectionColour(mCurrentSection.getColour());
                } else {
                    // Used only while no page so far has matched a section in the map.
                    mResult.setSectionColour("0,0,0");
                }

                mResult.setUrl(mRootJson.optString("contenturl"));

                //Adverts
                mResult.setAdverts(parseAdvert(mRootJson.optJSONArray("adverts")));

                mResult.setExternal(mRootJson.optBoolean("external"));

                //Default is HTML page...
                String contentType = "html";
                //...if the page template is PDF, has the word *CrosswordClub* in the URL or is external
                if (mResult.getOriginalTemplateName().equals("page_pdf") || mResult.getOriginalTemplateName().equals("replica_pdf_page")) {
                    contentType = "pdf";
                } else if (mResult.getUrl().contains("crosswordclub") || mResult.isExternal()) {
                    contentType = "webview";
                } else if (mResult.getOriginalTemplateName().equals("advert")) {
                    List<TemplateAdvert> adverts = mResult.getAdverts();
                    if (adverts != null && adverts.size() > 0 && "pdf".equals(adverts.get(0).getType())) {
                        contentType = "pdf";
                    }
                }
                mResult.setContentType(contentType);

                mResult.setThumbnailUrl(PSUtils.verify(mRootJson.optString("screenshoturl")));

                // pageNumber is used when present; otherwise orderof plus one, and if that is
                // absent too, the key plus one. For example, orderof 4 gives 5, and a missing
                // orderof with key 2 gives 3 (with key -1 it gives 0).
                mResult.setPageNum(mRootJson.optInt("pageNumber", mRootJson.optInt("orderof", key) + 1)); //revert to Order property if PageNumber doesnt exist
                mResult.setPlatformId(mRootJson.optInt("platformid"));
                mResult.setFullPage(mRootJson.optBoolean("isfullpage"));
                // When orderof is absent, the value is the page number plus one, so page 7 gets
                // order 8.
                mResult.setOrderBy(mRootJson.optInt("orderof", mResult.getPageNum() + 1)); //revert to PageNumber property if OrderBy doesnt exist

                //Get any URL arguments for remote pages
                mResult.setAppendToUrl(mRootJson.optString("appendToURL"));
                mResult.setInteractive(mRootJson.optBoolean("interactive"));
                mResult.setDisableDoubleTap(mRootJson.optBoolean("disableDoubleTap"));
                mResult.setDisableLoadInAdvance(mRootJson.optBoolean("disableLoadInAdvance"));

                mResult.setPullout(mRootJson.optBoolean("pullout", false));

                mResult.setPreview(isPreview);

                //Hyperlinks
                JSONArray hyperlinks = mRootJson.optJSONArray("hyperlinks");
                if (hyperlinks != null) {
                    parseHyperlinks(hyperlinks);
                }

                //puzzles
                JSONArray puzzles = mRootJson.optJSONArray("puzzles");
                if (puzzles != null) {
                    // Puzzles are parsed before articles because the article step is given the
                    // page's puzzle list.
                    parsePuzzles(puzzles);
                }

                //Articles
                JSONArray articles = mRootJson.optJSONArray("articles");
                if (articles != null) {
                    parseArticles(articles, mResult.getPuzzles());
                }

                return mResult;
            }
        } catch (Exception e) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
        return null;
    }

    /**
     * Reads the advert node assigning a hash argument per platform with a TemplateAdvertConfig object
     *
     * @param node JSONArray to be read to extract objects
     */
    protected List<TemplateAdvert> parseAdvert(JSONArray node) {
        // Returns null for a null or empty array, or after a reported exception. Otherwise it
        // returns a list of only those adverts that have at least one orientation object.
        if (node != null) {
            try {
                int count = node.length();

                if (count > 0) {
                    ArrayList<TemplateAdvert> results = new ArrayList<>();

                    TemplateAdvert tempAdvert;
                    JSONObject tempAdvertObj, tempOrientationAdvertObj;
                    JSONArray tempOrientationArray;
                    for (int a = 0; a < count; a++) {
                        tempAdvertObj = node.optJSONObject(a);
                        if (tempAdvertObj != null) {
                            tempAdvert = new TemplateAdvert();
                            tempAdvert.setId(tempAdvertObj.optString("id"));
                            tempAdvert.setType(tempAdvertObj.optString("type"));
                            tempAdvert.setFormat(tempAdvertObj.optString("format"));
                            tempAdvert.setSection(tempAdvertObj.optString("section"));

                            tempOrientationArray = tempAdvertObj.optJSONArray("orientation");
                            if (tempOrientationArray != null) {
                                int orientationCount = tempOrientationArray.length();
                                TemplateAdvertConfig config;
                                if (orientationCount > 0) {
                                    HashMap<String, TemplateAdvertConfig> formattedOrientations = new HashMap<>();
                                    for (int c = 0; c < orientationCount; c++) {
                                        tempOrientationAdvertObj = tempOrientationArray.optJSONObject(c);
                                        if (tempOrientationAdvertObj != null) {
                                            config = new TemplateAdvertConfig();
                                            config.setType(tempOrientationAdvertObj.optString("type"));
                                            config.setUrl(tempOrientationAdvertObj.optString("url"));
                                            config.setContentUrl(tempOrientationAdvertObj.optString("contentUrl"));
                                            config.setContentUrlOriginal(tempOrientationAdvertObj.optString("contentUrlOriginal"));

                                            JSONObject remoteConfig = tempOrientationAdvertObj.optJSONObject("s3");
                                            if (remoteConfig != null) {
                                                HashMap<String, AdvertRemoteConfig> remoteConfigs = new HashMap<>();
                                                AdvertRemoteConfig s3 = new AdvertRemoteConfig();
                                                s3.setKey(remoteConfig.optString("key"));
                                                s3.setBucket(remoteConfig.optString("bucket"));
                                                s3.setMaskedDomain(remoteConfig.optString("maskedDomain"));
                                                // The s3 object becomes an AdvertRemoteConfig stored
                                                // under the key s3.
                                                remoteConfigs.put("s3", s3);
                                                config.setRemoteConfigs(remoteConfigs);
                                            }

                                            // Orientations are keyed by their type, so two with
                                            // the same type keep the later one, and a missing type
                                            // becomes the empty-string key.
                                            formattedOrientations.put(config.getType(), config);
                                        }
                                    }

                                    if (formattedOrientations.size() > 0) {
                                        tempAdvert.setOrientation(formattedOrientations);
                                        results.add(tempAdvert);
                                    }
                                }
                            }
                        }
                    }

                    //Output results
                    results.trimToSize();
                    return results;
                }
            } catch (Exception e) {
                ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
            }
        }
        return null;
    }

    /**
     * Parses hyperlinks and assigns hyperlinks to this page
     *
     * @param hyperlinks Hyperlinks to parse
     */
    private void parseHyperlinks(final JSONArray hyperlinks) {
        try {
            ArrayList<String> results = new ArrayList<String>();
            if (hyperlinks != null) {
                int hyperlinkCount = hyperlinks.length();

                for (int p = 0; p < hyperlinkCount; p++) {
                    // optString turns every element into text, so the list has one entry per array
                    // element, including non-string values.
                    results.add(hyperlinks.optString(p));
                }
            }

            //each hyperlink is stored as its URL string
            mResult.setHyperlinks(results);
        } catch (Exception e) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }

    protected void parseArticles(JSONArray articles, final List<TemplatePuzzle> pagePuzzles) {
        try {
            // Each article object goes through a TemplateArticleStubParser wrapped in a
            // ListParser, with no extras.
            List results = (List) mParserManager.parse(new ListParser(new TemplateArticleStubParser()), articles, null);

            mResult.setArticles(results);
        } catch (Exception e) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }

    protected void parsePuzzles(JSONArray node) {
        try {
            List<TemplatePuzzle> results = mParserManager.parse(new ListParser<>(new TemplatePuzzleParser()), node, null);
            // A null list from the nested parse leaves the page's puzzles unchanged; otherwise a
            // new ArrayList holding the results is stored.
            if (results != null) {
                mResult.setPuzzles(new ArrayList<>(results));
            }
        } catch (Exception e) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }

    @Override
    public void readExtras() {
        super.readExtras();

        try {
            if (mExtras != null) {
                // Read on every readExtras call, so pages parsed afterwards carry the latest
                // preview value.
                isPreview = mExtras.getBoolean("preview");
            }
        } catch (Exception e) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }
}
