/*
 * Parses VAST 3.0 responses into a list of ads, and holds the 3.0 rules for folding wrapper data
 * into inline creatives. parseAds reads one response. It passes each wrapper ad, meaning one with
 * a non-blank tag URI, to resolveWrapper with the current level and the tag URIs already seen, and
 * keeps each inline ad as it is. Level 1 is the top response: there, inline linear creatives lose
 * their icons unless the first icon has a click-through. At level 2, mergeLinearTrackings merges
 * the wrapper's icons into the inline creative through copyStaticIcons and mergeIcons. An empty
 * response is reported to the dispatcher's listener and then rethrown.
 */
package com.huawei.hms.ads.vast;

import com.huawei.hms.ads.vast.application.HttpClient;
import com.huawei.hms.ads.vast.application.Job;
import com.huawei.hms.ads.vast.domain.advertisement.Ad;
import com.huawei.hms.ads.vast.domain.advertisement.ClickThrough;
import com.huawei.hms.ads.vast.domain.advertisement.ClickTracking;
import com.huawei.hms.ads.vast.domain.advertisement.Companion;
import com.huawei.hms.ads.vast.domain.advertisement.Creative;
import com.huawei.hms.ads.vast.domain.advertisement.Icon;
import com.huawei.hms.ads.vast.domain.advertisement.IconClicks;
import com.huawei.hms.ads.vast.domain.advertisement.LinearCreative;
import com.huawei.hms.ads.vast.domain.advertisement.NonLinear;
import com.huawei.hms.ads.vast.domain.advertisement.NonLinearAdsCreative;
import com.huawei.hms.ads.vast.domain.event.Event;
import com.huawei.hms.ads.vast.domain.event.VastErrorType;
import com.huawei.hms.ads.vast.openalliance.ad.constant.Constants;
import com.huawei.hms.ads.vast.openalliance.ad.log.HiAdLog;
import com.huawei.hms.ads.vast.openalliance.ad.utils.StringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class Vast30Parser extends VastParser {

    public static final String TAG = "Vast30Parser";

    public Vast30Parser(HttpClient httpClient, int maxRedirects) {
        super(httpClient, maxRedirects);
    }

    @Override
    public LinearCreativeParser createLinearParser() {
        return new Vast30LinearCreativeParser();
    }

    @Override
    public void readExtensions(XmlPullParser parser, Ad ad) {
        // The sequence attribute is optional. When it is absent the ad is left untouched, and when
        // it is present parseSequence validates it.
        String sequence = parser.getAttributeValue(Constants.NAMESPACE, "sequence");
        if (sequence != null) {
            parseSequence(sequence, ad);
        }
    }

    @Override
    public void mergeNonLinearClicks(NonLinearAdsCreative wrapperCreative, NonLinearAdsCreative inlineCreative) {
        // Each inline nonlinear takes the click trackings of the first wrapper nonlinear whose
        // list is non-null, and the break stops any later wrapper nonlinear from adding more.
        // Example: wrapper [A(null), B(list)] gives every inline nonlinear B's list only.
        for (NonLinear nonLinear : inlineCreative.getNonLinears()) {
            for (NonLinear source : wrapperCreative.getNonLinears()) {
                if (source.getNonLinearClickTrackings() != null) {
                    nonLinear.addNonLinearClickTracking(source.getNonLinearClickTrackings());
                    break;
                }
            }
        }
    }

    /**
     * Empty, so under this parser the inline nonlinears keep their own attributes, dimensions and
     * static resources.
     */
    @Override
    public void mergeNonLinearAttributes(NonLinearAdsCreative wrapperCreative, NonLinearAdsCreative inlineCreative) {
    }

    @Override
    public void mergeNonLinearDimensions(NonLinearAdsCreative wrapperCreative, NonLinearAdsCreative inlineCreative) {
    }

    @Override
    public void mergeNonLinearStatic(NonLinearAdsCreative wrapperCreative, NonLinearAdsCreative inlineCreative) {
    }

    @Override
    public void mergeCompanion(Companion wrapperCompanion, Companion inlineCompanion) {
        // Appends the wrapper companion's click trackings to those the inline companion already
        // has.
        inlineCompanion.addCompanionClickTrackings(wrapperCompanion.getCompanionClickTrackings());
    }

    @Override
    public NonLinearCreativeParser createNonLinearParser() {
        return new Vast30NonLinearCreativeParser();
    }

    @Override
    public CompanionCreativeParser createCompanionParser() {
        return new CompanionCreativeParser();
    }

    @Override
    public void mergeLinearTrackings(LinearCreative wrapperCreative, int level, LinearCreative inlineCreative) {
        // Icons are merged only when the wrapper sits at level 2, and at every other level the
        // inline icons stay as they were parsed.
        if (isWrapperLevel(level)) {
            copyStaticIcons(wrapperCreative, inlineCreative);
        }
    }

    @Override
    public List<Ad> parseAds(int level, List<String> touchedTagUris, Job job, XmlPullParser parser)
            throws XmlPullParserException, IOException, VastParseException {
        VastResponse wrapper = readVast(parser);
        List<Ad> ads = new ArrayList<>();

        try {
            // The empty case throws here so that it goes through the same report-and-rethrow path
            // below.
            if (wrapper.getAds().size() == 0) {
                throw new NoAdException();
            }
            for (Ad ad : wrapper.getAds()) {
                if (!StringUtils.isBlank(ad.getVastAdTagUri())) {
                    ads.addAll(resolveWrapper(ad, level, touchedTagUris, job));
                } else {
                    // Unclickable icons are trimmed only for inline ads in the top-level response,
                    // while ads reached through wrappers keep their icons.
                    if (isTopLevel(level)) {
                        removeUnclickableIcons(ad);
                    }
                    ads.add(ad);
                }
            }
        } catch (NoAdException noAd) {
            HiAdLog.e(TAG, "No ad");

            if (EventDispatcher.getListener() != null) {
                HiAdLog.d(TAG, "report no ad error, url: %s", wrapper.getUrl());
                List<String> urls = Collections.singletonList(wrapper.getUrl());
                // The error type depends on depth: level 1 reports XML_PARSING_ERROR, and any
                // deeper level (for example 3) reports WRAPPER_NO_AD. The event carries the
                // response URL as its only URL.
                Event event = Event.createVastErrorEvent(
                        level == 1 ? VastErrorType.XML_PARSING_ERROR : VastErrorType.WRAPPER_NO_AD, urls);
                EventDispatcher.getListener().onEvent(event);
            }
            // The exception is rethrown after the report, so the caller still sees the failure.
            throw noAd;
        }

        HiAdLog.d(TAG, "parse vast xml finish arg: redirectTime: %s, historyTagUris: %s", level, touchedTagUris);

        return ads;
    }

    /**
     * Only the first icon of each linear creative decides the outcome. If it is missing, has no
     * IconClicks or has no click-through object, the whole icon list is replaced with an empty
     * one. Non-linear creatives are skipped.
     */
    private void removeUnclickableIcons(Ad ad) {
        if (ad.getCreatives().isEmpty()) {
            return;
        }
        for (Creative creative : ad.getCreatives()) {
            if (creative.getCreativeType() == Creative.CreativeType.LINEAR) {
                LinearCreative linear = (LinearCreative)creative;
                List<Icon> icons = linear.getIcons();
                if (icons.isEmpty() || icons.get(0).getIconClicks() == null
                        || icons.get(0).getIconClicks().getIconClickThrough() == null) {
                    linear.setIcons(Collections.emptyList());
                }
            }
        }
    }

    private void copyStaticIcons(LinearCreative wrapperCreative, LinearCreative inlineCreative) {
        List<Icon> sourceIcons = wrapperCreative.getIcons();
        // Merging needs a static resource on the wrapper's first icon. Without one, the inline
        // creative loses all its icons.
        if (!sourceIcons.isEmpty() && sourceIcons.get(0).getStaticResource() != null) {
            mergeIcons(wrapperCreative, inlineCreative);
        } else {
            inlineCreative.setIcons(Collections.emptyList());
        }
    }

    private void mergeIcons(LinearCreative wrapperCreative, LinearCreative inlineCreative) {
        List<Icon> sourceIcons = wrapperCreative.getIcons();
        // When the wrapper's first icon is clickable, the wrapper icons win. An inline creative
        // with no icons takes the wrapper's list itself, not a copy. Otherwise it takes copies,
        // and the inline first icon's trackings are added to the first copy.
        if (hasClickThrough(wrapperCreative)) {
            List<Icon> inlineIcons = inlineCreative.getIcons();

            if (inlineIcons.isEmpty()) {
                inlineCreative.setIcons(sourceIcons);
            } else {
                // The inline trackings are read before the setIcons call below replaces the list
                // they come from.
                List<String> inlineViewTrackings = inlineIcons.get(0).getIconViewTrackings();
                List<ClickTracking> inlineClickTrackings = new ArrayList<>();
                if (inlineIcons.get(0).getIconClicks() != null) {
                    inlineClickTrackings = inlineIcons.get(0).getIconClicks().getIconClickTrackings();
                }

                inlineCreative.setIcons(copyIcons(sourceIcons));
                addViewTrackings(inlineCreative, inlineViewTrackings);
                addClickTrackings(inlineCreative, inlineClickTrackings);
            }
        } else if (hasClickThroughInEither(wrapperCreative, inlineCreative)) {
            if (isIconOnlyInSecond(wrapperCreative, inlineCreative)) {
                Icon secondIcon = inlineCreative.getIcons().get(0);
                ClickThrough inlineClickThrough = secondIcon.getIconClicks().getIconClickThrough();
                List<ClickTracking> inlineClickTrackings = secondIcon.getIconClicks().getIconClickTrackings();

                inlineCreative.setIcons(copyIcons(sourceIcons));
                // The wrapper icons are kept but take the inline icon's click-through. This is
                // safe to chain because copyIcons always gives each copy an IconClicks, and
                // copyStaticIcons has already ensured sourceIcons is non-empty.
                inlineCreative.getIcons().get(0).getIconClicks().setIconClickThrough(inlineClickThrough);
                addClickTrackings(inlineCreative, inlineClickTrackings);
                addViewTrackings(inlineCreative, secondIcon.getIconViewTrackings());
            }
        } else {
            // Neither side has a usable click-through, so the inline creative ends with no icons.
            inlineCreative.setIcons(Collections.emptyList());
        }
    }

    private boolean isIconOnlyInSecond(LinearCreative wrapperCreative, LinearCreative inlineCreative) {
        return !hasClickThrough(wrapperCreative) && hasClickThrough(inlineCreative);
    }

    private boolean hasClickThroughInEither(LinearCreative wrapperCreative, LinearCreative inlineCreative) {
        return hasClickThrough(wrapperCreative) || hasClickThrough(inlineCreative);
    }

    /**
     * Each icon is copied into a new Icon. A fresh IconClicks is always created, even when the
     * source has none, in which case its click-through is null and its tracking list is empty.
     * That keeps later addClickTrackings calls from hitting a null. Click trackings are rebuilt
     * field by field, and the view tracking list is copied into a new list. All other fields,
     * resources included, are assigned as the same objects.
     */
    private List<Icon> copyIcons(List<Icon> mergedIcons) {
        List<Icon> copiedIcons = new ArrayList<>();

        for (Icon mergeIcon : mergedIcons) {
            Icon copiedIcon = new Icon();
            copiedIcon.setStaticResource(mergeIcon.getStaticResource());
            copiedIcon.setDuration(mergeIcon.getDuration());
            copiedIcon.setHeight(mergeIcon.getHeight());
            copiedIcon.setHtmlResource(mergeIcon.getHtmlResource());
            IconClicks copiedIconClicks = new IconClicks();
            List<ClickTracking> clickTrackingCopies = new ArrayList<>();
            if (mergeIcon.getIconClicks() != null) {
                copiedIconClicks.setIconClickThrough(mergeIcon.getIconClicks().getIconClickThrough());
                for (ClickTracking mergeClickTracking : mergeIcon.getIconClicks().getIconClickTrackings()) {
                    ClickTracking clickTrackingCopy = new ClickTracking();
                    clickTrackingCopy.setId(mergeClickTracking.getId());
                    clickTrackingCopy.setUrl(mergeClickTracking.getUrl());
                    clickTrackingCopies.add(clickTrackingCopy);
                }
            }
            copiedIconClicks.setIconClickTrackings(clickTrackingCopies);
            copiedIcon.setIconClicks(copiedIconClicks);
            copiedIcon.setiFrameResource(mergeIcon.getiFrameResource());
            copiedIcon.setOffset(mergeIcon.getOffset());
            List<String> iconViewTrackingCopies = new ArrayList<>(mergeIcon.getIconViewTrackings());
            copiedIcon.setIconViewTrackings(iconViewTrackingCopies);
            copiedIcon.setxPosition(mergeIcon.getxPosition());
            copiedIcon.setyPosition(mergeIcon.getyPosition());
            copiedIcon.setWidth(mergeIcon.getWidth());
            copiedIcon.setProgram(mergeIcon.getProgram());

            copiedIcons.add(copiedIcon);
        }

        return copiedIcons;
    }

    /**
     * Adds the view trackings to the first icon only, so the inline creative must have at least
     * one icon.
     */
    private void addViewTrackings(LinearCreative inlineCreative, List<String> viewTrackings) {
        Icon icon = inlineCreative.getIcons().get(0);
        icon.addIconViewTrackings(viewTrackings);
    }

    /**
     * Adds the click trackings to the first icon's IconClicks, which must be non-null, as it is
     * for any icon built by copyIcons.
     */
    private void addClickTrackings(LinearCreative inlineCreative, List<ClickTracking> clickTrackings) {
        Icon icon = inlineCreative.getIcons().get(0);
        icon.getIconClicks().addIconClickTrackings(clickTrackings);
    }

    /**
     * Only the first icon is checked, and a click-through whose URL is blank counts as missing.
     */
    private boolean hasClickThrough(LinearCreative creative) {
        List<Icon> icons = creative.getIcons();
        if (icons.isEmpty()) {
            return false;
        }

        IconClicks iconClicks = icons.get(0).getIconClicks();
        if (iconClicks == null || iconClicks.getIconClickThrough() == null) {
            return false;
        }

        return !StringUtils.isBlank(iconClicks.getIconClickThrough().getUrl());
    }

    /**
     * Only positive integers are stored. For example, "2" sets sequence 2, while "0", "-3" or
     * "abc" mark the ad with XML_PARSING_ERROR and leave its sequence unchanged.
     */
    private void parseSequence(String value, Ad ad) {
        try {
            int sequenceInt = Integer.parseInt(value);
            if (sequenceInt > 0) {
                ad.setSequence(sequenceInt);
            } else {
                ad.setError(VastErrorType.XML_PARSING_ERROR);
            }
        } catch (NumberFormatException numberFormatException) {
            ad.setError(VastErrorType.XML_PARSING_ERROR);
        }
    }

    private boolean isTopLevel(int level) {
        return level == 1;
    }

    /**
     * Level 2 is the first wrapper below the top response, and it is the only level at which icons
     * are merged.
     */
    private boolean isWrapperLevel(int level) {
        return level == 2;
    }
}
