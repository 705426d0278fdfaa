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

    public Vast30Parser(HttpClient httpClient, int timeoutInMs) {
        super(httpClient, timeoutInMs);
    }

    @Override
    public LinearCreativeParser createLinearParser() {
        return new Vast30LinearCreativeParser();
    }

    @Override
    public void readExtensions(XmlPullParser parser, Ad ad) {
        String sequence = parser.getAttributeValue(Constants.NAMESPACE, "sequence");
        if (sequence != null) {
            parseSequence(sequence, ad);
        }
    }

    @Override
    public void mergeNonLinearClicks(NonLinearAdsCreative merged, NonLinearAdsCreative wrapper) {
        for (NonLinear nonLinear : wrapper.getNonLinears()) {
            for (NonLinear source : merged.getNonLinears()) {
                if (source.getNonLinearClickTrackings() != null) {
                    nonLinear.addNonLinearClickTracking(source.getNonLinearClickTrackings());
                    break;
                }
            }
        }
    }

    @Override
    public void mergeNonLinearAttributes(NonLinearAdsCreative merged, NonLinearAdsCreative wrapper) {
    }

    @Override
    public void mergeNonLinearDimensions(NonLinearAdsCreative merged, NonLinearAdsCreative wrapper) {
    }

    @Override
    public void mergeNonLinearStatic(NonLinearAdsCreative merged, NonLinearAdsCreative wrapper) {
    }

    @Override
    public void mergeCompanion(Companion merged, Companion wrapper) {
        wrapper.addCompanionClickTrackings(merged.getCompanionClickTrackings());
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
    public void mergeLinearTrackings(LinearCreative merged, int level, LinearCreative wrapper) {
        if (isWrapperLevel(level)) {
            copyStaticIcons(merged, wrapper);
        }
    }

    @Override
    public List<Ad> parseAds(int level, List<String> touchedTagUris, Job job, XmlPullParser parser)
            throws XmlPullParserException, IOException, VastParseException {
        VastResponse wrapper = readVast(parser);
        List<Ad> ads = new ArrayList<>();

        try {
            if (wrapper.getAds().size() == 0) {
                throw new NoAdException();
            }
            for (Ad ad : wrapper.getAds()) {
                if (!StringUtils.isBlank(ad.getVastAdTagUri())) {
                    ads.addAll(resolveWrapper(ad, level, touchedTagUris, job));
                } else {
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
                Event event = Event.createVastErrorEvent(
                        level == 1 ? VastErrorType.XML_PARSING_ERROR : VastErrorType.WRAPPER_NO_AD, urls);
                EventDispatcher.getListener().onEvent(event);
            }
            throw noAd;
        }

        HiAdLog.d(TAG, "parse vast xml finish arg: redirectTime: %s, historyTagUris: %s", level, touchedTagUris);

        return ads;
    }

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

    private void copyStaticIcons(LinearCreative merged, LinearCreative wrapper) {
        List<Icon> sourceIcons = merged.getIcons();
        if (!sourceIcons.isEmpty() && sourceIcons.get(0).getStaticResource() != null) {
            mergeIcons(merged, wrapper);
        } else {
            wrapper.setIcons(Collections.emptyList());
        }
    }

    private void mergeIcons(LinearCreative merged, LinearCreative wrapper) {
        List<Icon> sourceIcons = merged.getIcons();
        if (hasClickThrough(merged)) {
            List<Icon> wrapperIcons = wrapper.getIcons();

            if (wrapperIcons.isEmpty()) {
                wrapper.setIcons(sourceIcons);
            } else {
                List<String> wrapperViewTrackings = wrapperIcons.get(0).getIconViewTrackings();
                List<ClickTracking> wrapperClickTrackings = new ArrayList<>();
                if (wrapperIcons.get(0).getIconClicks() != null) {
                    wrapperClickTrackings = wrapperIcons.get(0).getIconClicks().getIconClickTrackings();
                }

                wrapper.setIcons(copyIcons(sourceIcons));
                addViewTrackings(wrapper, wrapperViewTrackings);
                addClickTrackings(wrapper, wrapperClickTrackings);
            }
        } else if (hasClickThroughInEither(merged, wrapper)) {
            if (isIconOnlyInSecond(merged, wrapper)) {
                Icon secondIcon = wrapper.getIcons().get(0);
                ClickThrough wrapperClickThrough = secondIcon.getIconClicks().getIconClickThrough();
                List<ClickTracking> wrapperClickTrackings = secondIcon.getIconClicks().getIconClickTrackings();

                wrapper.setIcons(copyIcons(sourceIcons));
                wrapper.getIcons().get(0).getIconClicks().setIconClickThrough(wrapperClickThrough);
                addClickTrackings(wrapper, wrapperClickTrackings);
                addViewTrackings(wrapper, secondIcon.getIconViewTrackings());
            }
        } else {
            wrapper.setIcons(Collections.emptyList());
        }
    }

    private boolean isIconOnlyInSecond(LinearCreative merged, LinearCreative wrapper) {
        return !hasClickThrough(merged) && hasClickThrough(wrapper);
    }

    private boolean hasClickThroughInEither(LinearCreative merged, LinearCreative wrapper) {
        return hasClickThrough(merged) || hasClickThrough(wrapper);
    }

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

    private void addViewTrackings(LinearCreative wrapper, List<String> viewTrackings) {
        Icon icon = wrapper.getIcons().get(0);
        icon.addIconViewTrackings(viewTrackings);
    }

    private void addClickTrackings(LinearCreative wrapper, List<ClickTracking> clickTrackings) {
        Icon icon = wrapper.getIcons().get(0);
        icon.getIconClicks().addIconClickTrackings(clickTrackings);
    }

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

    private boolean isWrapperLevel(int level) {
        return level == 2;
    }
}
