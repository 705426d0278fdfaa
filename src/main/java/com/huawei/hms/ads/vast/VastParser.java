/*
 * Turns VAST XML into Ad objects and follows Wrapper ads by fetching their VASTAdTagURI, parsing
 * the returned document and merging the wrapper's data into the ads it yields. Each read method
 * first requires the parser to sit on its own start tag. It then hands a map from child tag names
 * to handlers to EventParams.readElements, so reading descends from VAST to Ad to InLine or
 * Wrapper to Creatives. Subclasses supply the top-level parseAds, the three creative parsers and
 * the merge rules for tracking, companions and nonlinear parts. Redirect depth is capped by
 * maxRedirects, and loops are caught through the list of tag URIs already visited.
 */
package com.huawei.hms.ads.vast;

import android.util.Xml;

import com.huawei.hms.ads.vast.EventParams.ElementHandler;
import com.huawei.hms.ads.vast.adapter.http.HttpResponse;
import com.huawei.hms.ads.vast.application.HttpClient;
import com.huawei.hms.ads.vast.application.Job;
import com.huawei.hms.ads.vast.domain.advertisement.Ad;
import com.huawei.hms.ads.vast.domain.advertisement.Companion;
import com.huawei.hms.ads.vast.domain.advertisement.CompanionAdsCreative;
import com.huawei.hms.ads.vast.domain.advertisement.Creative;
import com.huawei.hms.ads.vast.domain.advertisement.ImpressionUrl;
import com.huawei.hms.ads.vast.domain.advertisement.LinearCreative;
import com.huawei.hms.ads.vast.domain.advertisement.NonLinearAdsCreative;
import com.huawei.hms.ads.vast.domain.advertisement.Tracking;
import com.huawei.hms.ads.vast.domain.event.VastErrorType;
import com.huawei.hms.ads.vast.openalliance.ad.constant.Constants;
import com.huawei.hms.ads.vast.openalliance.ad.log.HiAdLog;
import com.huawei.hms.ads.vast.openalliance.ad.utils.StringUtils;
import com.huawei.hms.ads.vast.openalliance.ad.utils.UrlAnonymizer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * vast xml parser
 */
public abstract class VastParser {
    public static final String LOG_TAG = "VastParser";

    public static final String TIMEOUT_MESSAGE = "timeout";

    /**
     * Used only by resolveWrapper to fetch the document behind a wrapper's VASTAdTagURI.
     */
    public final HttpClient httpClient;

    /**
     * Highest redirect depth accepted; isRedirectInvalid rejects a wrapper only when its depth is
     * strictly greater than this value.
     */
    public final int maxRedirects;

    /**
     * Built once in the constructor and shared by every readCreative call on this instance.
     */
    public final LinearCreativeParser linearParser;

    public final NonLinearCreativeParser nonLinearParser;

    public final CompanionAdsParser companionParser;

    /**
     * constructor
     *
     * @param httpClient http client
     * @param maxRedirects max redirects
     */
    public VastParser(HttpClient httpClient, int maxRedirects) {
        // The three create methods are called here, before any subclass constructor body or field
        // initializer has run, so an override must not depend on subclass instance fields.
        this.httpClient = httpClient;
        this.maxRedirects = maxRedirects;
        this.linearParser = createLinearParser();
        this.nonLinearParser = createNonLinearParser();
        this.companionParser = createCompanionParser();
    }

    private Ad readAd(final XmlPullParser parser) throws IOException, XmlPullParserException,
            VastParseException {
        // Reads one Ad element; errors in number or attribute format are recorded on the ad
        // instead of being thrown, so the caller still gets a partially filled ad.
        HiAdLog.d(LOG_TAG, "starting read ad");
        parser.require(XmlPullParser.START_TAG, Constants.NAMESPACE, "Ad");
        final Ad ad = new Ad();
        ad.setId(parser.getAttributeValue(Constants.NAMESPACE, "id"));
        // Extensions are read while the parser is still on the Ad start tag, before any child
        // element is consumed.
        readExtensions(parser, ad);
        HashMap<String, ElementHandler> handlerMap = new HashMap<String, ElementHandler>();
        // An ad is either InLine or Wrapper, and each handler fills the same Ad object;
        // readWrapper also flags it as a wrapper.
        handlerMap.put("InLine", () -> readInline(parser, ad));
        handlerMap.put("Wrapper", () -> readWrapper(parser, ad));
        try {
            EventParams.readElements(parser, handlerMap, Collections.<String>emptyList(), ad);
        } catch (NumberFormatException | InvalidFormatException exception) {
            HiAdLog.e(LOG_TAG, "attribute format error.");
            ad.setError(VastErrorType.SCHEMA_VALIDATION_ERROR);
        }
        HiAdLog.d(LOG_TAG, "read ad finish, ad: %s", ad);
        return ad;
    }

    private void readWrapper(final XmlPullParser parser, final Ad ad) throws IOException, XmlPullParserException, VastParseException {
        // Fills wrapper-only data (the tag URI to follow, the multiple-ads flag) along with error,
        // impression, creative and extension data that later merge into the resolved inline ads.
        HiAdLog.d(LOG_TAG, "start read wrapper, ad id: %s", ad.getId());
        parser.require(XmlPullParser.START_TAG, Constants.NAMESPACE, "Wrapper");
        ad.setWrapper(true);
        final String allowMultipleAds = parser.getAttributeValue(Constants.NAMESPACE, "allowMultipleAds");
        // The flag is set only when the attribute is present; Boolean.valueOf yields true only for
        // "true" in any case, so "yes" or "1" set it to false.
        if (!StringUtils.isBlank(allowMultipleAds)) {
            ad.setIsAllowedMultipleAds(Boolean.valueOf(allowMultipleAds));
        }
        final HashMap<String, ElementHandler> handlerMap = new HashMap<String, ElementHandler>();
        handlerMap.put("VASTAdTagURI", () -> ad.setVastAdTagUri(EventParams.readText(parser)));
        handlerMap.put("Error", () -> ad.addErrorUrl(EventParams.readText(parser)));
        handlerMap.put("Impression", () ->
        {
            // Attributes are read while the parser is still on the start tag, before readText
            // moves past the element's text.
            final String id = parser.getAttributeValue(Constants.NAMESPACE, "id");
            ad.addImpressionUrls(new ImpressionUrl(EventParams.readText(parser), id));
        });
        handlerMap.put("AdSystem", () ->
        {
            final String version = parser.getAttributeValue(Constants.NAMESPACE, "version");
            ad.setAdSystem(EventParams.readText(parser));
            ad.setAdSystemVersion(version);
        });
        handlerMap.put("Creatives", () -> ad.setCreatives(readCreatives(parser, ad)));
        handlerMap.put("Extensions", () -> ad.setExtensions(ExtensionsParser.getInstance().parse(parser, ad)));
        EventParams.readElements(parser, handlerMap, Arrays.asList("AdSystem", "VASTAdTagURI", "Impression"), ad);
        HiAdLog.d(LOG_TAG, "read wrapper finish");
    }

    /**
     * parse vast xml
     *
     * @param job job
     * @param parser xml parser
     * @return parse result
     * @throws VastParseException VastParseException
     * @throws IOException IOException
     */
    public List<Ad> parse(Job job, final XmlPullParser parser) throws VastParseException, IOException {
        HiAdLog.d(LOG_TAG, "start parse vast xml");
        try {
            List<Ad> ads = parseAds(1, Collections.<String>emptyList(), job, parser);
            // Creatives are sorted only when exactly one ad comes back; with several ads each
            // keeps the creative order of its document.
            if (ads.size() == 1) {
                sortCreatives(ads.get(0));
                return ads;
            }
            HiAdLog.d(LOG_TAG, "parse vast xml finish");
            return ads;
        } catch (XmlPullParserException exception) {
            HiAdLog.e(LOG_TAG, "Invalid vast response at line %s:%s", exception.getLineNumber(),
                    exception.getColumnNumber());
            throw new VastXmlException(exception);
        }
    }

    private Creative readCreative(final XmlPullParser parser, final Ad ad) throws IOException, XmlPullParserException,
            VastParseException {
        // Builds one creative of whichever type its child element names. The creative-level id,
        // AdID and sequence are taken from the Creative tag and passed to that type's constructor.
        HiAdLog.d(LOG_TAG, "start read creative, ad id: %s", ad.getId());
        parser.require(XmlPullParser.START_TAG, Constants.NAMESPACE, "Creative");
        final String adId = parser.getAttributeValue(Constants.NAMESPACE, "AdID");
        String creativeId = parser.getAttributeValue(Constants.NAMESPACE, "id");
        if (creativeId == null) {
            // A Creative with no id attribute gets a random value from
            // StringUtils.randomNumber(8), so creatives never carry a null id.
            creativeId = StringUtils.randomNumber(8);
        }
        // The lambdas below need an effectively final variable, and creativeId may be reassigned
        // above.
        final String creativeIdTmp = creativeId;
        final String seq = parser.getAttributeValue(Constants.NAMESPACE, "sequence");
        // A non-numeric sequence throws NumberFormatException here, the exception type readAd's
        // catch maps to SCHEMA_VALIDATION_ERROR.
        final Integer sequence = seq != null ? Integer.valueOf(seq) : null;
        final HashMap<String, ElementHandler> handlerMap = new HashMap<String, ElementHandler>();
        // The holder lets handlers return a value out of a lambda; if a Creative has several typed
        // children, the last one read replaces the earlier ones.
        AtomicReference<Creative> creativeRef = new AtomicReference<>();
        handlerMap.put("Linear", () -> {
            LinearCreative creative = readLinearCreative(parser, ad, adId, sequence, creativeIdTmp);
            creativeRef.set(creative);
        });
        handlerMap.put("NonLinearAds", () -> {
            NonLinearAdsCreative creative = new NonLinearAdsCreative(creativeIdTmp, sequence, adId);
            nonLinearParser.parse(creative, parser, ad);
            creativeRef.set(creative);
        });
        handlerMap.put("CompanionAds", () -> {
            CompanionAdsCreative companionAdsCreative = new CompanionAdsCreative(creativeIdTmp, sequence, adId);
            companionParser.parseCompanionAds(companionAdsCreative, parser, ad);
            creativeRef.set(companionAdsCreative);
        });
        EventParams.readElements(parser, handlerMap, Collections.<String>emptyList(), ad);
        HiAdLog.d(LOG_TAG, "read creative finish, ad id: %s", ad.getId());
        // A Creative with no Linear, NonLinearAds or CompanionAds child has nothing to return, so
        // this signals readCreatives to skip it.
        if (creativeRef.get() == null) {
            throw new MissingAttributeException();
        }
        return creativeRef.get();
    }

    private List<Creative> readCreatives(final XmlPullParser parser, final Ad ad) throws IOException, XmlPullParserException,
            VastParseException {
        // Collects every Creative child in document order; sortCreatives may reorder them later.
        HiAdLog.d(LOG_TAG, "start read creatives, ad id: %s", ad.getId());
        parser.require(XmlPullParser.START_TAG, Constants.NAMESPACE, "Creatives");

        final List<Creative> creatives = new ArrayList<Creative>();
        final HashMap<String, ElementHandler> handlerMap = new HashMap<String, ElementHandler>();
        handlerMap.put("Creative", () ->
        {
            try {
                creatives.add(readCreative(parser, ad));
            } catch (MissingAttributeException e) {
                HiAdLog.e(LOG_TAG, "read creatives failed, error");
                ad.setError(VastErrorType.SCHEMA_VALIDATION_ERROR);
            }
        });
        EventParams.readElements(parser, handlerMap, Collections.<String>singletonList("Creative"), ad);
        HiAdLog.d(LOG_TAG, "read creatives finish, ad id: %s", ad.getId());
        return creatives;
    }

    private void readInline(final XmlPullParser parser, final Ad ad) throws IOException, XmlPullParserException, VastParseException {
        // Fills the ad's descriptive text, tracking URLs, creatives and extensions from an InLine
        // element; repeated Error and Impression children are added one by one.
        HiAdLog.d(LOG_TAG, "start read inline, ad id: %s", ad.getId());
        parser.require(XmlPullParser.START_TAG, Constants.NAMESPACE, "InLine");
        final HashMap<String, ElementHandler> handlerMap = new HashMap<String, ElementHandler>();
        handlerMap.put("AdSystem", () ->
        {
            final String version = parser.getAttributeValue(Constants.NAMESPACE, "version");
            ad.setAdSystem(EventParams.readText(parser));
            ad.setAdSystemVersion(version);
        });
        handlerMap.put("AdTitle", () -> ad.setAdTitle(EventParams.readText(parser)));
        handlerMap.put("Advertiser", () -> ad.setAdvertiser(EventParams.readText(parser)));
        handlerMap.put("Description", () -> ad.setDescription(EventParams.readText(parser)));
        handlerMap.put("Error", () -> ad.addErrorUrl(EventParams.readText(parser)));
        handlerMap.put("Impression", () ->
        {
            final String id = parser.getAttributeValue(Constants.NAMESPACE, "id");
            ad.addImpressionUrls(new ImpressionUrl(EventParams.readText(parser), id));
        });

        handlerMap.put("Creatives", () -> ad.setCreatives(readCreatives(parser, ad)));
        handlerMap.put("Extensions", () -> ad.setExtensions(ExtensionsParser.getInstance().parse(parser, ad)));
        EventParams.readElements(parser, handlerMap,
                Arrays.asList("AdSystem", "AdTitle", "Impression", "Creatives"), ad);
        HiAdLog.d(LOG_TAG, "read inline finish, ad id: %s", ad.getId());
    }

    private void mergeCreatives(final Ad inline, final Ad wrapper, final int currentRedirectTime) {
        // Each wrapper creative is merged into every inline creative of the same type; creatives
        // of any other type are ignored.
        HiAdLog.d(LOG_TAG, "start merge creatives");
        for (int i = 0; i < wrapper.getCreatives().size(); i++) {
            final Creative wrapperCreative = wrapper.getCreatives().get(i);
            if (wrapperCreative.getCreativeType() == Creative.CreativeType.LINEAR) {
                mergeLinearCreative(inline, (LinearCreative) wrapperCreative, currentRedirectTime);
            } else if (wrapperCreative.getCreativeType() == Creative.CreativeType.NONLINEAR) {
                mergeNonLinearCreative(inline, (NonLinearAdsCreative) wrapperCreative);
            } else if (wrapperCreative.getCreativeType() == Creative.CreativeType.COMPANION) {
                mergeCompanionCreative(inline, (CompanionAdsCreative) wrapperCreative);
            }
        }
    }

    public VastResponse readVast(final XmlPullParser parser) throws IOException, XmlPullParserException, VastParseException {
        // Reads the children of a VAST element that the parser is already on; the Ad and Error
        // handlers collect into local lists.
        HiAdLog.d(LOG_TAG, "starting read vast");
        HashMap<String, ElementHandler> handlerMap = new HashMap<String, ElementHandler>();
        List<Ad> ads = new ArrayList<Ad>();
        handlerMap.put("Ad", () -> ads.add(readAd(parser)));
        List<String> errors = new ArrayList<String>();
        handlerMap.put("Error", () -> errors.add(EventParams.readText(parser)));
        // No Ad exists at this level, so null is passed where the other readers pass the ad being
        // built.
        EventParams.readElements(parser, handlerMap, Collections.<String>emptyList(), null);
        // Only the first Error text is kept; for example Error children "a" and "b" give a
        // response error of "a", and none gives null.
        VastResponse response = new VastResponse(errors.size() > 0 ? errors.get(0) : null, ads);
        HiAdLog.d(LOG_TAG, "read vast finish");
        return response;
    }

    /**
     * The wrapper's click-through fills in only when the inline one is blank; a non-blank inline
     * value is never replaced.
     */
    private void mergeCompanionClickThrough(final Companion wrapperCompanion, final Companion inlineCompanion) {
        if (StringUtils.isBlank(inlineCompanion.getCompanionClickThrough())
                && !StringUtils.isBlank(wrapperCompanion.getCompanionClickThrough())) {
            inlineCompanion.setCompanionClickThrough(wrapperCompanion.getCompanionClickThrough());
        }
    }

    /**
     * Only the presence of a non-blank version attribute is checked, not its value; the parser
     * must be on the VAST start tag, which createParser ensures.
     */
    private void checkVersion(final XmlPullParser parser) throws UnsupportedVersionException {
        if (StringUtils.isBlank(parser.getAttributeValue(Constants.NAMESPACE, "version"))) {
            HiAdLog.e(LOG_TAG, "Required version attribute in VAST tag");
            throw new UnsupportedVersionException("Required version attribute in VAST tag");
        }
    }

    public void sortCreatives(final Ad ad) {
        // Sorts in place by ascending sequence, with a missing sequence counted as
        // Integer.MAX_VALUE; for sequences 2, null, 1 the order becomes 1, 2, null.
        // Collections.sort is stable, so equal sequences keep document order, and the creatives
        // list must be mutable.
        if (ad.getCreatives() != null) {
            // creatives without a sequence go last
            Collections.sort(ad.getCreatives(),
                    (creative, other) -> (creative.getSequence() == null ? Integer.MAX_VALUE
                            : creative.getSequence().intValue())
                            - (other.getSequence() != null ? other.getSequence().intValue() : Integer.MAX_VALUE));
        }
    }

    private LinearCreative readLinearCreative(final XmlPullParser parser, final Ad ad, final String adId,
                                              final Integer sequence,
                                              final String creativeId) throws IOException, XmlPullParserException, VastParseException {
        // The linear parser fills the creative in place, reading the Linear element the parser is
        // on.
        LinearCreative creative = new LinearCreative(creativeId, sequence, adId);
        linearParser.parse(creative, parser, ad);
        return creative;
    }

    /**
     * Called by parse with depth 1 and an empty history, and by resolveWrapper with the next depth
     * and a history that ends with the tag URI just fetched.
     */
    public abstract List<Ad> parseAds(final int redirects, final List<String> urls, Job job, final XmlPullParser parser) throws XmlPullParserException, IOException, VastParseException;

    public List<Ad> resolveWrapper(final Ad ad, final int redirects, final List<String> urls, Job job) throws IOException, VastParseException {
        // Returns the ads to use in place of this wrapper: the resolved and merged ads on success,
        // or the wrapper alone, flagged with an error, when following it fails.
        HiAdLog.d(LOG_TAG, "resolve wrapper, ad: %s, redirectTime: %s, historyTagUris: %s", ad, redirects, urls);
        List<Ad> result = new ArrayList<Ad>();
        // A cancelled job gets an empty list, not the wrapper ad, so the wrapper is dropped from
        // the result.
        if (job.isNeedCancel()) {
            HiAdLog.d(LOG_TAG, "job canceled, ignore get tagUrl");
            return result;
        }
        if (isRedirectInvalid(ad, redirects, urls, result)) {
            return result;
        }
        HttpResponse response;
        try {
            // Checks for depth and loops come before the request, so no HTTP call is made for a
            // rejected wrapper.
            response = httpClient.get(ad.getVastAdTagUri());
            if (isResponseFailed(ad, response)) {
                return Collections.singletonList(ad);
            }
        } catch (InterruptedIOException exception) {
            // Only a timeout is turned into a wrapper error; any other interruption is rethrown to
            // the caller.
            if (!handleInterrupted(ad, exception)) {
                throw exception;
            }
            return Collections.singletonList(ad);
        } catch (IllegalArgumentException exception) {
            HiAdLog.e(LOG_TAG, "Request argument error.");
            setWrapperError(ad, VastErrorType.WRAPPER_ERROR);
            return Collections.singletonList(ad);
        }
        // The caller's list is copied before adding, so it stays unchanged; it may also be an
        // immutable empty list at the top level.
        List<String> historyUrls = new ArrayList<String>(urls);
        historyUrls.add(ad.getVastAdTagUri());
        int nextRedirects;
        List<Ad> ads;
        try {
            XmlPullParser parser = createParser(response.getBody().getInputStream());
            checkVersion(parser);
            // Depth is raised by one before the nested document is parsed; its own wrappers are
            // then checked against the new depth.
            nextRedirects = redirects + 1;
            ads = parseAds(nextRedirects, historyUrls, job, parser);
        } catch (XmlPullParserException exception) {
            HiAdLog.e(LOG_TAG, "wrapper xml parse failed.");
            setWrapperError(ad, VastErrorType.XML_PARSING_ERROR);
            return Collections.singletonList(ad);
        } catch (UnsupportedVersionException exception) {
            HiAdLog.e(LOG_TAG, "wrapper VAST xml version not support");
            setWrapperError(ad, VastErrorType.VERSION_NOT_SUPPORT);
            return Collections.singletonList(ad);
        } catch (NoAdException exception) {
            HiAdLog.e(LOG_TAG, "wrapper no ad");
            throw new WrapperNoAdException();
        } catch (InvalidFormatException exception) {
            HiAdLog.e(LOG_TAG, "wrapper format not valid");
            setWrapperError(ad, VastErrorType.SCHEMA_VALIDATION_ERROR);
            return Collections.singletonList(ad);
        }
        // On success the wrapper itself is not in the result; its data lives on in the inline ads
        // that mergeAds updates.
        mergeAds(ad, ads, nextRedirects);
        return ads;
    }

    private void mergeAds(final Ad wrapper, final List<Ad> ads, final int depth) {
        // Merges the wrapper into the ads resolved from it, changing the list in place.
        HiAdLog.d(LOG_TAG, "start merge ad");
        // With no resolved ads the wrapper's creatives are cleared and the list stays empty.
        if (ads.size() == 0) {
            wrapper.setCreatives(Collections.emptyList());
            return;
        }
        // Without multiple ads allowed only one ad is kept; for ads A with sequence 1, B without
        // one, and C, the list becomes just B with the wrapper merged in.
        if (!wrapper.getIsAllowedMultipleAds()) {
            HiAdLog.d(LOG_TAG, "not allow multi ads");
            Iterator<Ad> iterator = ads.iterator();
            Ad inline;
            // take the first ad that is not part of a pod
            do {
                // If every ad has a sequence, nothing is merged and the list is left as it was.
                if (!iterator.hasNext()) {
                    HiAdLog.d(LOG_TAG, "finish merge ad");
                    return;
                }
                inline = iterator.next();
            } while (inline.getSequence() != null);
            Ad merged = mergeSingleAd(wrapper, inline, depth);
            ads.clear();
            ads.add(merged);
        } else {
            HiAdLog.d(LOG_TAG, "allow multi ads");
            // With multiple ads allowed, each ad, including those with a sequence, gets the
            // wrapper's data.
            for (Ad inline : ads) {
                mergeSingleAd(wrapper, inline, depth);
            }
        }
        HiAdLog.d(LOG_TAG, "finish merge ad");
    }

    private Ad mergeSingleAd(final Ad wrapper, final Ad inline, final int redirects) {
        // Appends the wrapper's error and impression URLs to the inline ad, then its extensions
        // and creatives; the inline ad is changed in place and returned.
        HiAdLog.d(LOG_TAG, "start merge single ad, wrapper ad: %s, inline ad: %s", wrapper, inline);
        for (String errorUrl : wrapper.getErrorUrls()) {
            inline.addErrorUrl(errorUrl);
        }
        for (ImpressionUrl impressionUrl : wrapper.getImpressionUrls()) {
            inline.addImpressionUrls(impressionUrl);
        }
        mergeExtensions(wrapper, inline);
        mergeCreatives(inline, wrapper, redirects);
        HiAdLog.d(LOG_TAG, "finish merge single ad, result: %s", inline);
        return inline;
    }

    private void mergeExtensions(final Ad wrapper, final Ad inline) {
        // putAll lets a wrapper extension replace an inline extension with the same key; both maps
        // must be non-null.
        inline.getExtensions().putAll(wrapper.getExtensions());
    }

    private void mergeLinearCreative(final Ad inline, final LinearCreative wrapper, final int redirects) {
        HiAdLog.d(LOG_TAG, "start merge linear creative %s", wrapper);
        // Every linear creative of the inline ad receives the wrapper's data, so two inline linear
        // creatives both get the same tracking events.
        for (Creative creative : inline.getCreatives()) {
            if (creative.getCreativeType() != Creative.CreativeType.LINEAR) {
                continue;
            }
            LinearCreative inlineCreative = (LinearCreative) creative;
            HiAdLog.d(LOG_TAG, "start merge wrapper linear creative to inline linear creative: %s", creative);
            // The subclass hook runs first, then all wrapper tracking lists are added whatever
            // their event key.
            mergeLinearTrackings(wrapper, redirects, inlineCreative);
            for (List<Tracking> trackings : wrapper.getTrackingEvents().values()) {
                inlineCreative.addTrackingEvents(trackings);
            }
            mergeVideoClicks(wrapper, inlineCreative);
            HiAdLog.d(LOG_TAG,
                    "start merge wrapper linear creative to inline linear creative, result inline linear creative: %s",
                    inlineCreative);
        }
    }

    /**
     * Subclass rule for merging linear tracking; redirects is the depth of the document the inline
     * creative came from.
     */
    public abstract void mergeLinearTrackings(final LinearCreative wrapperCreative, final int redirects, final LinearCreative inlineCreative);

    private void mergeNonLinearCreative(final Ad inline, final NonLinearAdsCreative wrapper) {
        HiAdLog.d(LOG_TAG, "start merge nonlinear creative %s", wrapper);
        // Every nonlinear creative of the inline ad receives the wrapper's data through the four
        // subclass hooks, then all its tracking lists.
        for (Creative creative : inline.getCreatives()) {
            if (creative.getCreativeType() != Creative.CreativeType.NONLINEAR) {
                continue;
            }
            NonLinearAdsCreative inlineCreative = (NonLinearAdsCreative) creative;
            mergeNonLinearDimensions(wrapper, inlineCreative);
            mergeNonLinearClicks(wrapper, inlineCreative);
            mergeNonLinearStatic(wrapper, inlineCreative);
            mergeNonLinearAttributes(wrapper, inlineCreative);
            for (Map.Entry<String, List<Tracking>> entry : wrapper.getTrackingEvents().entrySet()) {
                inlineCreative.addTrackingEvents(entry.getValue());
            }
        }
    }

    private void mergeVideoClicks(final LinearCreative wrapperCreative, final LinearCreative inlineCreative) {
        // The wrapper's click trackings are added to existing inline VideoClicks; if the inline
        // creative has none, it is given the wrapper's VideoClicks.
        if (wrapperCreative.getVideoClicks() == null) {
            return;
        }
        if (inlineCreative.getVideoClicks() != null) {
            inlineCreative.getVideoClicks().addClickTrackings(wrapperCreative.getVideoClicks().getVideoClickTrackings());
        } else {
            inlineCreative.setVideoClicks(wrapperCreative.getVideoClicks());
        }
    }

    private void mergeCompanionCreative(final Ad inline, final CompanionAdsCreative wrapper) {
        HiAdLog.d(LOG_TAG, "start merge companionAdsCreative %s", wrapper);
        // A wrapper companion creative with no companions contributes nothing and is not added.
        if (wrapper.getCompanions().isEmpty()) {
            return;
        }
        // Records whether the inline ad had any companion creative; if not, the wrapper creative
        // is added itself below.
        boolean hasInlineCompanionCreative = false;
        for (Creative creative : inline.getCreatives()) {
            if (creative.getCreativeType() != Creative.CreativeType.COMPANION) {
                continue;
            }
            CompanionAdsCreative inlineCreative = (CompanionAdsCreative) creative;
            Map<String, Companion> companionMap = mapCompanionsById(inlineCreative);
            for (Companion companion : wrapper.getCompanions()) {
                // Companions are matched by id; a wrapper companion with a null or blank id never
                // matches, since mapCompanionsById skips blank ids.
                Companion inlineCompanion = companionMap.get(companion.getId());
                if (inlineCompanion == null) {
                    HiAdLog.d(LOG_TAG, "There is no matching companionId in the wrapper.");
                    // An unmatched wrapper companion is added only if it has a static, HTML or
                    // iframe resource; otherwise it is dropped for this creative.
                    if (hasResource(companion)) {
                        inlineCreative.getCompanions().add(companion);
                    }
                    continue;
                }
                mergeCompanionClickThrough(companion, inlineCompanion);
                for (Map.Entry<String, List<Tracking>> entry : companion.getTrackingEvents().entrySet()) {
                    inlineCompanion.addTrackingEvents(entry.getValue());
                }
                mergeCompanion(companion, inlineCompanion);
            }
            hasInlineCompanionCreative = true;
        }
        // The wrapper creative is first stripped of companions without a resource, then appended,
        // so the inline creatives list must be mutable.
        if (!hasInlineCompanionCreative) {
            Iterator<Companion> iterator = wrapper.getCompanions().iterator();
            while (iterator.hasNext()) {
                if (!hasResource(iterator.next())) {
                    iterator.remove();
                }
            }
            inline.getCreatives().add(wrapper);
        }
    }

    private boolean hasResource(final Companion companion) {
        // True when at least one of the three resource kinds is set.
        return companion.getStaticResource() != null || companion.getHtmlResource() != null
                || companion.getIFrameResource() != null;
    }

    private Map<String, Companion> mapCompanionsById(final CompanionAdsCreative creative) {
        // Blank ids are left out, and with duplicate ids the later companion replaces the earlier
        // one.
        HashMap<String, Companion> companionMap = new HashMap<String, Companion>();
        for (Companion companion : creative.getCompanions()) {
            if (StringUtils.isBlank(companion.getId())) {
                continue;
            }
            companionMap.put(companion.getId(), companion);
        }
        return companionMap;
    }

    private boolean handleInterrupted(final Ad ad, final InterruptedIOException exception) {
        HiAdLog.e(LOG_TAG, "wrapper InterruptedIOException");
        // Only the exact message "timeout" counts; a false return makes resolveWrapper rethrow the
        // exception.
        if (TIMEOUT_MESSAGE.equals(exception.getMessage())) {
            HiAdLog.e(LOG_TAG, "wrapper timeout");
            setWrapperError(ad, VastErrorType.WRAPPER_TIMEOUT);
            return true;
        }
        return false;
    }

    private boolean isResponseFailed(final Ad ad, final HttpResponse response) {
        // Any status other than 200 fails, including other 2xx codes such as 204; the URI is
        // anonymized before logging.
        if (response.getStatus() != 200) {
            HiAdLog.e(LOG_TAG, "Redirect server [%s] return %d", UrlAnonymizer.anonymize(ad.getVastAdTagUri()),
                    response.getStatus());
            setWrapperError(ad, VastErrorType.WRAPPER_ERROR);
            return true;
        }
        return false;
    }

    private XmlPullParser createParser(final InputStream stream) throws XmlPullParserException, IOException {
        XmlPullParser parser = Xml.newPullParser();
        // With namespace processing off, tags and attributes are matched by their plain names as
        // written.
        parser.setFeature("http://xmlpull.org/v1/doc/features.html#process-namespaces", false);
        parser.setInput(stream, "utf-8");
        // Moves to the first tag and requires it to be VAST; any other root throws
        // XmlPullParserException, which resolveWrapper reports as XML_PARSING_ERROR.
        parser.nextTag();
        parser.require(XmlPullParser.START_TAG, Constants.NAMESPACE, "VAST");
        return parser;
    }

    private boolean isRedirectInvalid(final Ad ad, final int redirects, final List<String> urls, final List<Ad> result) {
        // With maxRedirects 3, depth 3 passes and depth 4 fails with WRAPPER_LIMIT_REACHED.
        int max = this.maxRedirects;
        if (redirects > max) {
            HiAdLog.e(LOG_TAG, "exceed max redirect: %d", max);
            setWrapperError(ad, VastErrorType.WRAPPER_LIMIT_REACHED);
            result.add(ad);
            return true;
        }
        // An exact string match against an earlier tag URI in this chain is treated as a loop.
        if (urls.contains(ad.getVastAdTagUri())) {
            HiAdLog.e(LOG_TAG, "wrapper loop found. url: %s", UrlAnonymizer.anonymize(ad.getVastAdTagUri()));
            setWrapperError(ad, VastErrorType.WRAPPER_ERROR);
            result.add(ad);
            return true;
        }
        return false;
    }

    private void setWrapperError(final Ad ad, final VastErrorType type) {
        // Along with the error type, the tag URI is cleared, so later reads of getVastAdTagUri on
        // this ad return null.
        ad.setError(type);
        ad.setVastAdTagUri(null);
    }

    /**
     * Subclass rule for merging a matched wrapper companion into the inline companion, called
     * after click-through and tracking are merged.
     */
    public abstract void mergeCompanion(final Companion wrapperCompanion, final Companion inlineCompanion);

    public abstract void mergeNonLinearDimensions(final NonLinearAdsCreative wrapperCreative, final NonLinearAdsCreative inlineCreative);

    public abstract void mergeNonLinearClicks(final NonLinearAdsCreative wrapperCreative, final NonLinearAdsCreative inlineCreative);

    public abstract void mergeNonLinearStatic(final NonLinearAdsCreative wrapperCreative, final NonLinearAdsCreative inlineCreative);

    public abstract void mergeNonLinearAttributes(final NonLinearAdsCreative wrapperCreative, final NonLinearAdsCreative inlineCreative);

    /**
     * Called by readAd while the parser is on the Ad start tag, before InLine or Wrapper is read.
     */
    public abstract void readExtensions(XmlPullParser parser, Ad ad);

    /**
     * Called once from the constructor; the result is stored in linearParser.
     */
    public abstract LinearCreativeParser createLinearParser();

    public abstract NonLinearCreativeParser createNonLinearParser();

    public abstract CompanionAdsParser createCompanionParser();
}
