/*
 * Sorts the ads returned for a VAST request into an AdsGroup's ready, backup and error lists.
 * process first flags ads whose creatives are of types the request does not accept. It then either
 * hands the list to the subclass's validate, when more than one ad may be returned, or flags every
 * ad when several came back for a single-ad request. distribute runs next because it reads each
 * ad's error, and a duration limit may then drop the last ready ad. verify separately sorts each
 * ad's creatives by sequence and flags ads whose creative mix cannot form a pod.
 */
package com.huawei.hms.ads.vast;

import com.huawei.hms.ads.vast.adapter.SdkFactory;
import com.huawei.hms.ads.vast.adapter.version.VastVersion;
import com.huawei.hms.ads.vast.application.requestinfo.AdRequestInfo;
import com.huawei.hms.ads.vast.domain.advertisement.Ad;
import com.huawei.hms.ads.vast.domain.advertisement.AdsGroup;
import com.huawei.hms.ads.vast.domain.advertisement.Creative;
import com.huawei.hms.ads.vast.domain.advertisement.LinearCreative;
import com.huawei.hms.ads.vast.domain.event.VastErrorType;
import com.huawei.hms.ads.vast.openalliance.ad.log.HiAdLog;

import java.util.Collections;
import java.util.List;
import java.util.Set;

public abstract class AdPodHandler {
    public static final String TAG = "VastValidator";

    /**
     * Scales the request's totalDuration, given in seconds, to the millisecond scale that
     * checkTotalDuration compares against summed linear durations.
     */
    public static final int MILLIS_PER_SECOND = 1000;

    /**
     * 多个广告 包括广告包
     *
     * @param ads 广告
     * @param adRequestInfo 广告请求信息
     * @param adsGroup 广告组
     */
    public void process(List<Ad> ads, AdRequestInfo adRequestInfo, AdsGroup adsGroup) {
        // Must run before distribute, which routes any ad with an error set here into the error
        // list.
        checkAcceptedTypes(ads, adRequestInfo);
        boolean isMulitpleAds;
        // A maxCount of 2 or more means a pod may be returned, so the subclass's validate decides;
        // with maxCount 1, more than one returned ad is itself an error.
        if (hasMultipleAds(adRequestInfo)) {
            validate(ads);
            isMulitpleAds = true;
        } else {
            flagMultipleAds(ads);
            isMulitpleAds = false;
        }
        distribute(ads, adsGroup, isMulitpleAds);
        // Runs after distribute because it only counts ads already in the ready list.
        if (hasDurationLimit(adRequestInfo)) {
            checkTotalDuration(adsGroup, adRequestInfo.getTotalDuration());
        }
    }

    /**
     * 是否需要校验广告总时长
     * @param adRequestInfo 广告请求信息
     * @return 设置了总时长且接受 Linear 类型时为 true
     */
    private boolean hasDurationLimit(AdRequestInfo adRequestInfo) {
        return adRequestInfo.getTotalDuration() != null
                && adRequestInfo.getAcceptedCreativeTypes().contains(Creative.CreativeType.LINEAR);
    }

    /**
     * 视频广告的总时长超过 totalDuration 时，移除最后一个就绪广告并标记为错误
     * @param adsGroup 广告组
     * @param totalDuration 总时长限制（秒）
     */
    private void checkTotalDuration(AdsGroup adsGroup, Integer totalDuration) {
        long totalMillis = 0;
        // Only ready ads count; backup and error ads add nothing to the total.
        for (Ad ad : adsGroup.getReadyAds()) {
            for (Creative creative : ad.getCreatives()) {
                if (creative.getCreativeType() == Creative.CreativeType.LINEAR) {
                    totalMillis += ((LinearCreative) creative).getDuration();
                }
            }
        }

        // Example: totalDuration 30 gives a limit of 30000; ready linear durations 15000 and 20000
        // sum to 35000, so the last ready ad is moved to the error list. Only one ad is removed,
        // even if the rest still exceed the limit.
        if (totalMillis > totalDuration * MILLIS_PER_SECOND) {
            HiAdLog.w(TAG, "duration is not valid");
            Ad tailAd = adsGroup.getReadyAds().remove(adsGroup.getReadyAds().size() - 1);
            tailAd.setError(VastErrorType.EXPECTING_DURATION_ERROR);
            adsGroup.getErrorAds().add(tailAd);
        }
    }

    /**
     *  广告组分发
     *  vast3.0 是备用    VAST.2.0 直接就几个广告
     * @param ads 广告 包括带广告包
     * @param adsGroup 广告组
     * @param hasMultipleAds 是组广告 还是 多个广告
     */
    private void distribute(List<Ad> ads, AdsGroup adsGroup, boolean hasMultipleAds) {
        for (Ad ad : ads) {
            if (ad.getError() != null) {
                adsGroup.getErrorAds().add(ad);
                continue;
            }

            // The version is read for each ad; for a version other than 3.0 or 2.0 the ad is
            // placed in no list.
            if (VastVersion.VAST_30.equals(SdkFactory.getCurrentVastVersion())) {
                addToGroup(adsGroup, ad, hasMultipleAds);
            } else if (VastVersion.VAST_20.equals(SdkFactory.getCurrentVastVersion())) {
                addReady(adsGroup, ad);
            }
        }
    }


    /**
     * 往组广告中  add 数据
     * @param adsGroup 组广告
     * @param ad 广告
     * @param hasMultipleAds 是否为多个广告
     */
    private void addToGroup(AdsGroup adsGroup, Ad ad, boolean hasMultipleAds) {
        // vast 3.0
        if (hasMultipleAds) {
            // In a multi-ad response, ads with a sequence form the pod and ads without one become
            // backups.
            if (hasSequence(ad)) {
                adsGroup.getReadyAds().add(ad);
            } else {
                adsGroup.getBackupAds().add(ad);
            }
        } else {
            adsGroup.getReadyAds().add(ad);
        }
    }

    /**
     * 往组广告中 add 数据
     *
     * @param adsGroup 组广告
     * @param ad       广告数
     */
    private void addReady(AdsGroup adsGroup, Ad ad) {
        adsGroup.getReadyAds().add(ad);
    }

    private boolean hasSequence(Ad ad) {
        return ad.getSequence() != null;
    }

    /**
     * 将广告的 creatives 按 sequence 升序排序，并验证其有效性
     *
     * @param ads 所有广告
     */
    public void verify(List<Ad> ads) {
        // Expects a non-empty list; with several ads, all but the last get the pod check and the
        // last gets the stricter creative check.
        if (ads.size() == 1) {
            verifySingleAd(ads);
        } else {
            verifyPodAds(ads);
            verifySingleAd(ads);
            HiAdLog.d(TAG, "verify Pods finish");
        }
    }

    // 校验最后一个广告
    private void verifySingleAd(List<Ad> ads) {
        Ad ad = getLastAd(ads);
        sortCreatives(ad);
        verifyCreatives(ad);
    }

    private Ad getLastAd(List<Ad> ads) {
        return ads.get(ads.size() - 1);
    }

    // 校验除最后一个以外的广告
    private void verifyPodAds(List<Ad> ads) {
        // Stops one short of the end so the last ad is left for verifySingleAd.
        for (int i = 0; i < ads.size() - 1; i++) {
            Ad ad = ads.get(i);

            // 按 sequence 对 creatives 排序，没有 sequence 的排在最后
            sortCreatives(ad);

            for (Creative creative : ad.getCreatives()) {
                if (creative.getCreativeType() != Creative.CreativeType.LINEAR) {
                    //只有Linear creative可以构成Ad Pod
                    HiAdLog.w(TAG, "Pod error, Only Linear ad can comprise an Pod，"
                            + " then return [TRAFFICKING_ERROR] ");
                    ad.setError(VastErrorType.TRAFFICKING_ERROR);
                    // One non-linear creative is enough to flag the ad, so the rest are not
                    // examined.
                    break;
                }
            }
        }
    }

    public abstract void validate(List<Ad> ads);

    public void sortCreatives(Ad ad) {
        if (ad.getCreatives() != null) {
            Collections.sort(ad.getCreatives(), (t0, t1) -> {
                // Missing sequences map to Integer.MAX_VALUE so they sort last; Collections.sort
                // is stable, so ties keep their original order. Example: sequences [2, null, 1]
                // become [1, 2, null].
                int s1 = t0.getSequence() == null ? Integer.MAX_VALUE
                        : t0.getSequence();
                int s2 = t1.getSequence() == null ? Integer.MAX_VALUE
                        : t1.getSequence();
                return s1 - s2;
            });
        }
    }

    private boolean hasMultipleAds(AdRequestInfo adRequestInfo) {
        return adRequestInfo.getMaxCount() > 1;
    }

    private void verifyCreatives(Ad ad) {
        List<Creative> creatives = ad.getCreatives();
        // Runs after sortCreatives, so the checks below apply to creatives in sequence order.
        if (creatives.isEmpty()) {
            HiAdLog.e(TAG, "Creations is empty， then return [TRAFFICKING_ERROR] ");
            ad.setError(VastErrorType.TRAFFICKING_ERROR);
            return;
        }

        // A lone creative must be linear.
        if (creatives.size() == 1 && creatives.get(0).getCreativeType() != Creative.CreativeType.LINEAR) {
            HiAdLog.e(TAG, "Creation type is not linear， then return [TRAFFICKING_ERROR] ");
            ad.setError(VastErrorType.TRAFFICKING_ERROR);
            return;
        }

        // Every creative except the last must be linear, so [LINEAR, COMPANION] passes while
        // [COMPANION, LINEAR] is flagged.
        for (int i = 0; i < creatives.size() - 1; i++) {
            checkCompanion(ad, creatives, i);
            if (creatives.get(i).getCreativeType() != Creative.CreativeType.LINEAR) {
                HiAdLog.e(TAG, "Creation type is not linear when ad is pods， then return [TRAFFICKING_ERROR] ");
                ad.setError(VastErrorType.TRAFFICKING_ERROR);
                return;
            }
        }
    }

    private void checkCompanion(Ad ad, List<Creative> creatives, int position) {
        if (position == creatives.size() - 1
                && creatives.get(position).getCreativeType() == Creative.CreativeType.COMPANION) {
            HiAdLog.e(TAG, "Creation type is companion， then return [TRAFFICKING_ERROR] ");
            ad.setError(VastErrorType.TRAFFICKING_ERROR);
        }
    }

    // 非广告包请求返回多个广告时，全部标记为错误
    private void flagMultipleAds(List<Ad> ads) {
        // With one or no ads nothing is flagged.
        if (ads.size() > 1) {
            HiAdLog.e(TAG, "Not ad pods， then return [TRAFFICKING_ERROR] ");
            for (Ad ad : ads) {
                ad.setError(VastErrorType.TRAFFICKING_ERROR);
            }
        }
    }

    private void checkAcceptedTypes(List<Ad> ads, AdRequestInfo adRequestInfo) {
        Set<Creative.CreativeType> acceptedTypes = adRequestInfo.getAcceptedCreativeTypes();

        StringBuilder sb = new StringBuilder();
        for (Creative.CreativeType acceptedType : acceptedTypes) {
            sb.append(acceptedType.name()).append(",");
        }
        String message = sb.toString();

        // An empty accepted set accepts every type, so no ad is flagged; the message is built
        // before this check only for logging.
        if (acceptedTypes.isEmpty()) {
            return;
        }
        for (Ad ad : ads) {
            boolean hasNot = false;
            for (Creative creative : ad.getCreatives()) {
                if (isNotAccepted(acceptedTypes, creative.getCreativeType())) {
                    hasNot = true;
                    HiAdLog.w(TAG, "creative is not accepted,accepted %s not accepted: %s",
                            message, creative.getCreativeType().name());
                    break;
                }
            }

            // The ad is flagged once, however many of its creatives are not accepted; only the
            // first is logged.
            if (hasNot) {
                HiAdLog.e(TAG, "Creation is invalid， then return [TRAFFICKING_ERROR] ");
                ad.setError(VastErrorType.TRAFFICKING_ERROR);
            }
        }
    }

    private boolean isNotAccepted(Set<Creative.CreativeType> acceptedTypes, Creative.CreativeType creativeType) {
        return !acceptedTypes.contains(creativeType);
    }
}
