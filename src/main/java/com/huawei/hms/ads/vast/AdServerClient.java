/*
 * Sends one ad request and returns the server's parsed answer. fetchAdResponse first picks the
 * endpoint: the SDK configuration's API endpoint if there is one, otherwise the URL stored under
 * SERVER_KEY. It then builds the JSON body through buildRequest and posts it with the request id
 * as a header. Finally it decodes the body into a VastAdRsp. Any failure to reach the server, get
 * a 200 from it or read its answer reaches the caller as an AdRequestException.
 */
package com.huawei.hms.ads.vast;

import android.content.Context;

import com.huawei.hms.ads.vast.adapter.SdkFactory;
import com.huawei.hms.ads.vast.adapter.http.Headers;
import com.huawei.hms.ads.vast.adapter.http.HttpResponse;
import com.huawei.hms.ads.vast.application.HttpClient;
import com.huawei.hms.ads.vast.application.HttpRequest;
import com.huawei.hms.ads.vast.openalliance.ad.beans.metadata.Options;
import com.huawei.hms.ads.vast.openalliance.ad.beans.metadata.VastAdSlot30;
import com.huawei.hms.ads.vast.openalliance.ad.beans.parameter.AdSlotParam;
import com.huawei.hms.ads.vast.openalliance.ad.beans.server.VastAdReq;
import com.huawei.hms.ads.vast.openalliance.ad.beans.server.VastAdRsp;
import com.huawei.hms.ads.vast.openalliance.ad.handlers.SpHandler;
import com.huawei.hms.ads.vast.openalliance.ad.log.HiAdLog;

import org.json.JSONException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

/**
 * Asks the ad server for ads: POSTs the VastAdReq of the slot parameters as JSON to the endpoint of the SDK
 * configuration, or else to the URL GRS named for the ad server, and reads its VastAdRsp.
 */
public class AdServerClient {
    public static final String TAG = "AdServerClient";

    /**
     * The key under which SpHandler stores the ad server URL. It is read only when the
     * configuration gives no endpoint.
     */
    public static final String SERVER_KEY = "adxServer";

    private final Context mContext;

    public AdServerClient(Context context) {
        mContext = context;
    }

    public VastAdRsp fetchAdResponse(AdSlotParam adSlotParam, String slotId, String requestId)
        throws AdRequestException {
        String url = SdkFactory.getConfiguration() == null ? null : SdkFactory.getConfiguration().getApiEndpoint();
        if (url == null) {
            url = SpHandler.getInstance(mContext).getServerUrl(SERVER_KEY);
        }
        HttpClient httpClient = SdkFactory.getHttpClient();
        // Both a URL and an HTTP client are required. Without either, nothing is sent and the
        // error message names the slot.
        if (url == null || httpClient == null) {
            throw new AdRequestException("no ad server for slot " + slotId);
        }
        try {
            HttpRequest request = new HttpRequest(url, new Headers().add("Content-Type", "application/json")
                .add("requestId", requestId), JsonUtil.toJson(buildRequest(adSlotParam)));
            HttpResponse response = httpClient.post(request);
            // Any status other than 200 is treated as a failed request, including other 2xx codes.
            if (response.getStatus() != 200) {
                throw new AdRequestException("ad server answered " + response.getStatus());
            }
            // If parsing gives null, the log line prints a null retcode and null is returned to
            // the caller.
            VastAdRsp rsp = JsonUtil.fromJson(read(response.getBody().getInputStream()), VastAdRsp.class);
            HiAdLog.d(TAG, "ad server retcode %s for slot %s", rsp == null ? null : rsp.getRetcode(), slotId);
            return rsp;
        } catch (IOException | JSONException exception) {
            // Only the exception's simple class name goes into the message, so the original cause
            // is not attached.
            throw new AdRequestException("ad request failed: " + exception.getClass().getSimpleName());
        }
    }

    /**
     * Copies the slot parameters into a single VastAdSlot30 and wraps it in a VastAdReq together
     * with the screen size in pixels.
     */
    private VastAdReq buildRequest(AdSlotParam param) {
        VastAdSlot30 slot = new VastAdSlot30(param.getSlotId(), param.width, param.height, param.test);
        slot.setMaxCount(param.maxCount);
        slot.setLinearity(param.linearity);
        slot.setTotalDuration(param.totalDuration);
        slot.setIsSmart(param.isSmart);
        slot.setW(param.w);
        slot.setH(param.h);
        slot.setCompanionAds(param.companionAds);
        // Multiple ads are requested exactly when maxCount is above one: maxCount 3 sets
        // supportMulti to true, and maxCount 1 sets it to false.
        slot.setSupportMulti(param.maxCount > 1);
        android.util.DisplayMetrics screen = mContext.getResources().getDisplayMetrics();
        VastAdReq request = new VastAdReq(mContext, Collections.singletonList(slot), 0, screen.widthPixels,
            screen.heightPixels, Boolean.TRUE.equals(param.trackLimited));
        request.setClientAdRequestId(param.getRequestId());
        request.setOpts(new Options(param.requestOptions));
        if (param.requestOptions != null) {
            request.setNonPersonalizedAd(param.requestOptions.getNonPersonalizedAd());
        }
        return request;
    }

    /**
     * Collects the whole stream in 8192-byte chunks before decoding it as UTF-8, so a multibyte
     * character split between chunks still decodes correctly.
     */
    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) > 0) {
            out.write(buffer, 0, read);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
