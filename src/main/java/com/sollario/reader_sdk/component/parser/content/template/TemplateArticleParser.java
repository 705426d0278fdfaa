/*
 * Builds a TemplateArticle from one article JSON object, copying its text fields and then its
 * image and video lists, where each kept entry may carry crop URLs parsed by parseCrops. The
 * edition guid given to the constructor is stamped onto the article, and the list position passed
 * to parse becomes its order within its section, which TemplateEditionParser later uses to sort a
 * page's articles. An exception during parse is reported through ReaderManager and makes parse
 * return null instead of a partly filled article.
 */
package com.sollario.reader_sdk.component.parser.content.template;

import android.text.TextUtils;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.template.TemplateArticle;
import com.sollario.reader_sdk.component.object.content.template.TemplateImage;
import com.sollario.reader_sdk.component.object.content.template.TemplateImageCrop;
import com.sollario.reader_sdk.component.object.content.template.TemplateImageCrops;
import com.sollario.reader_sdk.component.object.content.template.TemplateVideo;
import com.sollario.reader_sdk.component.parser.BasicParser;
import com.sollario.reader_sdk.util.PSUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TemplateArticleParser extends BasicParser<TemplateArticle> {
    private static final String TAG = "TemplateArticleParser";
    /**
     * Edition guid copied onto each parsed article; it is not read from the JSON.
     */
    protected String mEditionGuid;

    public TemplateArticleParser(String editionGuid) {
        mEditionGuid = editionGuid;
    }

    @Override
    public TemplateArticle parse(Object json) {
        // Calls without a position use -1 as the article's order in its section.
        return parse(json, -1);
    }

    @Override
    public TemplateArticle parse(Object json, int position) {
        super.parse(json, position);

        try {
            // With no root object the method skips to the end and returns null.
            if (mRootJson != null) {
                mResult = new TemplateArticle();
                mResult.setArticleGuid(PSUtils.verify(mRootJson.optString("articleguid")));
                mResult.setEditionGuid(mEditionGuid);

                mResult.setSectionName(PSUtils.verify(mRootJson.optString("section")));
                mResult.setArticleTemplate(PSUtils.verify(mRootJson.optString("articletemplate")));

                mResult.setByline(PSUtils.verify(mRootJson.optString("byline")));
                mResult.setHeadline(PSUtils.verify(mRootJson.optString("headline")));

                mResult.setUniqueId(PSUtils.verify(mRootJson.optString("uniqueid")));
                mResult.setShareLink(PSUtils.verify(mRootJson.optString("sharelink")));
                mResult.setDateCreated(PSUtils.verify(mRootJson.optString("datecreated")));

                mResult.setDescription(PSUtils.verify(mRootJson.optString("description")));
                mResult.setSubHeadline(PSUtils.verify(mRootJson.optString("subheadline")));
                mResult.setShortHeadline(PSUtils.verify(mRootJson.optString("shortheadline")));
                mResult.setTextDescription(PSUtils.verify(mRootJson.optString("textdescription")));
                mResult.setDescriptionNoScript(PSUtils.verify(mRootJson.optString("descriptionscript")));

                mResult.setSectionColour(PSUtils.verify(mRootJson.optString("sectioncolor")));

                mResult.setLabel(PSUtils.verify(mRootJson.optString("label")));

                mResult.setAuthoremail(PSUtils.verify(mRootJson.optString("authoremail")));

                // The caller's list index, or -1 from the one-argument parse, becomes the key
                // TemplateEditionParser sorts on when ordering a page's full articles.
                mResult.setOrderInSection(position);

                // When "publishdatetime" is absent, the dateCreated value stored just above is
                // used instead, so the article reports its creation time as its publish time.
                mResult.setPublishDatetime(PSUtils.verify(mRootJson.optString("publishdatetime", mResult.getDateCreated())));

                mResult.setAuthor(PSUtils.verify(mRootJson.optString("author")));

                // Drop caps count as disabled only when the verified value equals "yes" in any
                // letter case; a missing key or any other value leaves them enabled.
                mResult.setDropcapsDisabled(PSUtils.verify(mRootJson.optString("dropcapsdisabled")).equalsIgnoreCase("yes"));

                JSONArray imagesJsonArray = mRootJson.optJSONArray("images");

                if (imagesJsonArray != null) {
                    int numImages = imagesJsonArray.length();

                    // A missing or empty images array leaves the article's image list unset, while
                    // a non-empty array whose entries all lack an image gives an empty list.
                    if (numImages > 0) {
                        ArrayList<TemplateImage> images = new ArrayList<TemplateImage>();

                        for (int i = 0; i < numImages; i++) {
                            // optJSONObject gives null for a non-object entry, and the optString
                            // call after it then throws, which the outer catch turns into a null
                            // result for the whole article.
                            JSONObject jsonImage = imagesJsonArray.optJSONObject(i);

                            TemplateImage item = new TemplateImage();
                            item.setImage(jsonImage.optString("image"));
                            item.setImageSmall(jsonImage.optString("image_small"));

                            // Entries without an "image" URL are skipped, so their properties,
                            // captions and crops are never read.
                            if (!TextUtils.isEmpty(item.getImage())) {
                                JSONObject propertiesJson = jsonImage.optJSONObject("properties");

                                // Width, height and length default to 0 through optInt when
                                // absent.
                                if (propertiesJson != null) {
                                    item.setMime(PSUtils.verify(propertiesJson.optString("mime")));
                                    item.setType(PSUtils.verify(propertiesJson.optString("type")));
                                    item.setWidth(propertiesJson.optInt("width"));
                                    item.setHeight(propertiesJson.optInt("height"));
                                    item.sethUnits(PSUtils.verify(propertiesJson.optString("hunits")));
                                    item.setLength(propertiesJson.optInt("length"));
                                    item.setwUnits(PSUtils.verify(propertiesJson.optString("wunits")));
                                }

                                item.setImageCaption(PSUtils.verify(jsonImage.optString("imagecaption")));

                                // This key contains a space, unlike the other keys read here.
                                item.setImageCopyright(PSUtils.verify(jsonImage.optString("image copyright")));
                                String imageCredit = jsonImage.optString("imagecredit");

                                //If the copyright field is empty, use the imagecredit field for it.
                                if (TextUtils.isEmpty(item.getImageCopyright()) && !TextUtils.isEmpty(imageCredit)) {
                                    item.setImageCopyright(imageCredit);
                                }

                                // The camel-case "isLeadAsset" key wins when present; otherwise
                                // the lower-case "isleadasset" value is used, and false when both
                                // are missing.
                                item.setLeadAsset(jsonImage.optBoolean("isLeadAsset", jsonImage.optBoolean("isleadasset")));

                                item.setLink(jsonImage.optString("link"));

                                // Crops stay null when the entry has no "crops" object.
                                item.setCrops(parseCrops(jsonImage.optJSONObject("crops")));

                                images.add(item);
                            }
                        }

                        // trimToSize drops the spare capacity left by skipped entries.
                        images.trimToSize();
                        mResult.setImages(images);
                    }
                }

                JSONArray videosJsonArray = mRootJson.optJSONArray("videos");

                // Videos follow the same pattern as images: a missing or empty array leaves the
                // list unset, and entries whose verified "videoid" is empty are skipped.
                if (videosJsonArray != null) {
                    int numVideos = videosJsonArray.length();

                    if (numVideos > 0) {
                        ArrayList<TemplateVideo> videos = new ArrayList<TemplateVideo>();

                        for (int i = 0; i < numVideos; i++) {
                            JSONObject jsonVideo = videosJsonArray.optJSONObject(i);

                            TemplateVideo item = new TemplateVideo();
                            item.setVideoId(PSUtils.verify(jsonVideo.optString("videoid")));

                            if (!TextUtils.isEmpty(item.getVideoId())) {
                                item.setVideoCaption(PSUtils.verify(jsonVideo.optString("videocaption")));
                                item.setVideoImageUrl(PSUtils.verify(jsonVideo.optString("videoimageurl")));
                                item.setVideoImageUrlSmall(PSUtils.verify(jsonVideo.optString("videoimageurl_small")));

                                item.setVideoAccountId(PSUtils.verify(jsonVideo.optString("videoaccountid")));
                                item.setVideoAccountPolicy(PSUtils.verify(jsonVideo.optString("videoaccountpolicy")));

                                item.setLeadAsset(jsonVideo.optBoolean("isLeadAsset", jsonVideo.optBoolean("isleadasset")));

                                item.setCrops(parseCrops(jsonVideo.optJSONObject("crops")));

                                videos.add(item);
                            }
                        }

                        videos.trimToSize();
                        mResult.setVideos(videos);
                    }
                }

                return mResult;
            }

        } catch (Exception e) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG, e);
            ReaderManager.reportError(exception);
        }

        // Reached when there is no root object or an exception was caught, even if mResult was
        // partly filled before the failure.
        return null;
    }

    /**
     * Builds a TemplateImageCrops from the fixed keys crop11, crop23 and crop32, each read as a
     * "url" and a "url_small"; a missing key leaves that crop unset. Returns null for a null input
     * or when any step throws, so callers get either the full parse or nothing.
     */
    public TemplateImageCrops parseCrops(final JSONObject cropsJson) {
        TemplateImageCrops result = null;

        if (cropsJson != null) {
            try {
                result = new TemplateImageCrops();

                JSONObject crop11Json = cropsJson.optJSONObject("crop11");

                if (crop11Json != null) {
                    TemplateImageCrop crop = new TemplateImageCrop();
                    crop.setUrl(crop11Json.optString("url"));
                    crop.setUrlSmall(crop11Json.optString("url_small"));
                    result.setCrop11(crop);
                }

                JSONObject crop23Json = cropsJson.optJSONObject("crop23");

                if (crop23Json != null) {
                    TemplateImageCrop crop = new TemplateImageCrop();
                    crop.setUrl(crop23Json.optString("url"));
                    crop.setUrlSmall(crop23Json.optString("url_small"));
                    result.setCrop23(crop);
                }

                JSONObject crop32Json = cropsJson.optJSONObject("crop32");

                if (crop32Json != null) {
                    TemplateImageCrop crop = new TemplateImageCrop();
                    crop.setUrl(crop32Json.optString("url"));
                    crop.setUrlSmall(crop32Json.optString("url_small"));
                    result.setCrop32(crop);
                }
            } catch (Exception e) {
                ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG, e);
                ReaderManager.reportError(exception);
                result = null;
            }
        }

        return result;
    }

}
