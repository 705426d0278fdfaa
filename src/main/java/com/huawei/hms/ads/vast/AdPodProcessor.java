/*
 * Checks a list of VAST ads as one ad pod. validate sorts the caller's list in place by sequence
 * and keeps the ads that have a sequence. If none has one, every ad is marked with a trafficking
 * error. Otherwise the sequenced ads go to the inherited verify.
 */
package com.huawei.hms.ads.vast;

import com.huawei.hms.ads.vast.domain.advertisement.Ad;
import com.huawei.hms.ads.vast.domain.event.VastErrorType;
import com.huawei.hms.ads.vast.openalliance.ad.log.HiAdLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * This class is used to process Ads in a pod.
 *
 */
public class AdPodProcessor extends AdPodHandler {
    public static final String TAG = "z0";

    private void processAdPod(List<Ad> ads) {
        List<Ad> adPodAds = new ArrayList<>();
        // Sorting changes the caller's list, so the sequenced ads are collected in ascending
        // order; e.g. sequences 3, null, 1 become 1, 3, null, and the pod holds 1 then 3.
        sortBySequence(ads);
        for (Ad ad : ads) {
            if (ad.getSequence() != null) {
                adPodAds.add(ad);
            }
        }

        // An empty input list also lands here, and the marking loop then does nothing.
        if (adPodAds.isEmpty()) {
            HiAdLog.e(TAG, "AdPod is empty， then return [TRAFFICKING_ERROR] ");
            for (Ad ad : ads) {
                ad.setError(VastErrorType.TRAFFICKING_ERROR);
            }
        } else {
            verify(adPodAds);
        }
    }

    private void sortBySequence(List<Ad> ads) {
        // Compare the sequences of the Ad elements; ads without a sequence go last.
        Collections.sort(ads, (ad1, ad2) -> {
            int sequence1 = ad1.getSequence() == null ? Integer.MAX_VALUE : ad1.getSequence();
            int sequence2 = ad2.getSequence() == null ? Integer.MAX_VALUE : ad2.getSequence();
            return sequence1 - sequence2;
        });
    }

    @Override
    public void validate(List<Ad> ads) {
        processAdPod(ads);
    }
}
