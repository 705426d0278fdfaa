/*
 * Holds one report record as a flat set of public fields, mostly strings defaulting to "", and
 * flattens it into one pipe-separated line that is then byte-encoded. Callers fill the fields
 * through the setters or by writing them directly, then call serialize. The fixed append order
 * inside serialize is the line's layout, so any reader must split on "|" and take values by
 * position. Private helpers turn nulls into empty text and strip "|" from the free-text fields so
 * those fields cannot add extra columns. toString gives a short, unencoded view of five fields for
 * logging.
 */
package com.huawei.hms.ads.vast;

import com.huawei.hms.ads.vast.openalliance.ad.log.HiAdLog;
import com.huawei.hms.ads.vast.openalliance.ad.utils.StringUtils;

import java.io.UnsupportedEncodingException;

/**
 * Only the implicit no-argument constructor exists, so a new instance starts with the defaults
 * written on each declaration: "" for most strings, -1 for adType, 0 for the primitives, and null
 * for the fields declared without a value.
 */
public class AnalysisInfo {
    /**
     * Log tag for the warning serialize writes when UTF-8 conversion throws.
     */
    public static final String TAG = "AnalysisInfo";

    /**
     * FLAG_TRUE and FLAG_FALSE are int values of the kind stored in flag, which starts at 0, the
     * value of FLAG_FALSE.
     */
    public static final int FLAG_TRUE = 1;

    public static final int FLAG_FALSE = 0;

    /**
     * The analysis-type codes are decimal strings, declared out of numeric order. A code stored in
     * analysisType goes out as the first column of the serialized line exactly as written.
     */
    public static final String ANALYSIS_TYPE_3 = "3";

    public static final String ANALYSIS_TYPE_1 = "1";

    public static final String ANALYSIS_TYPE_2 = "2";

    public static final String ANALYSIS_TYPE_5 = "5";

    public static final String ANALYSIS_TYPE_6 = "6";

    public static final String ANALYSIS_TYPE_7 = "7";

    public static final String ANALYSIS_TYPE_8 = "8";

    public static final String ANALYSIS_TYPE_9 = "9";

    public static final String ANALYSIS_TYPE_11 = "11";

    public static final String ANALYSIS_TYPE_19 = "19";

    public static final String ANALYSIS_TYPE_22 = "22";

    public static final String ANALYSIS_TYPE_34 = "34";

    public static final String ANALYSIS_TYPE_61 = "61";

    public static final String ANALYSIS_TYPE_62 = "62";

    public static final String ANALYSIS_TYPE_72 = "72";

    public static final String ANALYSIS_TYPE_73 = "73";

    public static final String ANALYSIS_TYPE_77 = "77";

    public static final String ANALYSIS_TYPE_81 = "81";

    public static final String ANALYSIS_TYPE_86 = "86";

    public static final String ANALYSIS_TYPE_99 = "99";

    /**
     * Left at "", the serialized line begins with an empty first column, so it starts with "|".
     */
    public String analysisType = "";

    public String sdkVersion = "";

    public String packageName = "";

    public String osVersion = "";

    public String userAgent = "";

    public String errorDetail = "";

    public String countryCode = "";

    public String appId = "";

    public String slotId = "";

    public String contentId = "";

    public String requestId = "";

    public String deviceId = "";

    public String region = "";

    public String connectionType = "";

    public String carrier = "";

    public String deviceBrand = "";

    public String traceId = "";

    public String exceptionFileUrl = "";

    public String stackTrace = "";

    public String exceptionClass = "";

    /**
     * adType is the only boxed Integer field with a non-null default. When unset it is written as
     * -1 in the 19th column, while the other Integer fields are written as empty text when unset.
     */
    public Integer adType = -1;

    public String netStatus = "";

    public String playerState = "";

    public String videoId = "";

    public String adSource = "";

    /**
     * The long fields start at 0 and are written in decimal, so an unset time or duration shows as
     * "0" rather than as an empty column.
     */
    public long duration;

    public String playInfo = "";

    public long startTime;

    public long endTime;

    // 扩展字段
    public String extraStr1 = "";

    public String extraStr2 = "";

    public String extraStr3 = "";

    public String extraStr4 = "";

    public String extraStr5 = "";

    public String extraStr6 = "";

    public String extraStr7 = "";

    /**
     * result and errorCode are plain ints defaulting to 0. They are written as the 35th and 36th
     * columns, right after extraStr7.
     */
    public int result;

    public int errorCode;

    public String extraStr8 = "";

    public String extraStr9 = "";

    public String extraStr10 = "";

    public String extraStr11 = "";

    public String extraStr12 = "";

    public String extraStr13 = "";

    /**
     * retryCount and loadCount have no default, so they stay null until set, and integerToString
     * writes a null as an empty column.
     */
    public Integer retryCount;

    public Integer loadCount;

    public String extraStr14 = "";

    public String extraStr15 = "";

    public String extraStr16 = "";

    public String extraStr17 = "";

    public String extraStr18 = "";

    public String extraStr19 = "";

    public String extraStr20 = "";

    /**
     * The thirteen long timestamps from requestStartTime through seekTime are serialized one after
     * another, in the same order they are declared here.
     */
    public long requestStartTime;

    public long requestEndTime;

    public long renderStartTime;

    public long renderEndTime;

    public long clickTime;

    public long closeTime;

    public long exposureTime;

    public long playTime;

    public long pauseTime;

    public long resumeTime;

    public long bufferTime;

    public long stallTime;

    public long seekTime;

    public String extraStr21 = "";

    public String extraStr22 = "";

    public String extraStr23 = "";

    public String extraStr24 = "";

    public String extraStr25 = "";

    public String extraStr26 = "";

    public String extraStr27 = "";

    public String extraStr28 = "";

    public String extraStr29 = "";

    public String extraStr30 = "";

    public String extraStr31 = "";

    public String extraStr32 = "";

    public String extraStr33 = "";

    public String extraStr34 = "";

    public String extraStr35 = "";

    /**
     * From here on, fields have no initializer and start null. serialize passes each of them
     * through nullToEmpty, integerToString or objectToString, so an unset one becomes an empty
     * column.
     */
    public String sessionId;

    public Integer networkType;

    public Integer signalStrength;

    public Integer bitrate;

    public String placement;

    public String contentType;

    /**
     * latitude and longitude are written through String.valueOf, for example 48.5 becomes "48.5";
     * null becomes an empty column.
     */
    public Double latitude;

    public Double longitude;

    public String experimentId;

    /**
     * flag is not written by serialize and not shown by toString. It is read only through getFlag.
     */
    public int flag = 0;

    /**
     * 格式化异常对象为string，字段间使用分隔符“|”分隔，并对结果进行编码
     */
    public String serialize() {
        // Each append adds one column: 89 values joined by 88 pipes, with experimentId last and no
        // trailing pipe. Adding, removing or reordering an append shifts every later column for
        // whatever splits the line. For example, adType is the 19th value and duration the 24th.
        StringBuilder sb = new StringBuilder();
        // analysisType, sdkVersion and osVersion go through no helper. A null one would be
        // appended by StringBuilder as the text "null".
        sb.append(getAnalysisType()).append("|");
        sb.append(getSdkVersion()).append("|");
        // removePipes is used on the free-text columns such as package name, user agent, error
        // detail and request id, so a "|" inside them cannot split one value into two columns.
        sb.append(removePipes(getPackageName())).append("|");
        sb.append(getOsVersion()).append("|");
        sb.append(removePipes(getUserAgent())).append("|");
        sb.append(removePipes(getErrorDetail())).append("|");
        sb.append(removePipes(getCountryCode())).append("|");
        sb.append(removePipes(getAppId())).append("|");
        sb.append(removePipes(getSlotId())).append("|");
        // contentId goes through StringUtils.utf8Encode instead of removePipes, so its text is
        // transformed by that utility before being placed in the 10th column.
        sb.append(StringUtils.utf8Encode(getContentId())).append("|");
        sb.append(removePipes(getRequestId())).append("|");
        // deviceId, region, deviceBrand, traceId and exceptionFileUrl are appended unchanged, with
        // no null or pipe handling here.
        sb.append(getDeviceId()).append("|");
        sb.append(getRegion()).append("|");
        sb.append(getDeviceBrand()).append("|");
        sb.append(getTraceId()).append("|");
        sb.append(getExceptionFileUrl()).append("|");
        // The stack trace is pipe-stripped like the other free-text columns. It keeps its line
        // breaks, since only "|" is removed.
        sb.append(removePipes(getStackTrace())).append("|");
        sb.append(getExceptionClass()).append("|");
        // adType is an Integer, and StringBuilder appends its decimal text, for example "-1" when
        // never set.
        sb.append(getAdType()).append("|");
        sb.append(getNetStatus()).append("|");
        sb.append(getPlayerState()).append("|");
        sb.append(getVideoId()).append("|");
        sb.append(getAdSource()).append("|");
        // duration, startTime and endTime are longs appended in decimal, "0" when unset.
        sb.append(getDuration()).append("|");
        sb.append(getPlayInfo()).append("|");
        sb.append(getStartTime()).append("|");
        sb.append(getEndTime()).append("|");
        sb.append(getExtraStr1()).append("|");
        sb.append(getExtraStr2()).append("|");
        sb.append(getExtraStr3()).append("|");
        sb.append(getExtraStr4()).append("|");
        sb.append(getExtraStr5()).append("|");
        sb.append(getExtraStr6()).append("|");
        sb.append(getExtraStr7()).append("|");
        // result and errorCode are appended as plain ints, so they are never empty columns.
        sb.append(getResult()).append("|");
        sb.append(getErrorCode()).append("|");
        // From here on, most string columns go through nullToEmpty, which turns null or blank
        // values into "".
        sb.append(nullToEmpty(getExtraStr8())).append("|");
        // extraStr9, extraStr10 and extraStr12 are the only numbered extra fields that are
        // pipe-stripped. The rest are written as given or with only blank-to-empty handling.
        sb.append(removePipes(getExtraStr9())).append("|");
        sb.append(removePipes(getExtraStr10())).append("|");
        sb.append(nullToEmpty(getConnectionType())).append("|");
        sb.append(nullToEmpty(getCarrier())).append("|");
        // extraStr11 is appended with no helper, unlike the columns around it.
        sb.append(getExtraStr11()).append("|");
        sb.append(removePipes(getExtraStr12())).append("|");
        sb.append(nullToEmpty(getExtraStr13())).append("|");
        // The nullable counters use integerToString, for example 3 becomes "3" and null becomes
        // "".
        sb.append(integerToString(getRetryCount())).append("|");
        sb.append(integerToString(getLoadCount())).append("|");
        sb.append(nullToEmpty(getExtraStr14())).append("|");
        sb.append(nullToEmpty(getExtraStr15())).append("|");
        sb.append(nullToEmpty(getExtraStr16())).append("|");
        sb.append(nullToEmpty(getExtraStr17())).append("|");
        sb.append(nullToEmpty(getExtraStr18())).append("|");
        sb.append(nullToEmpty(getExtraStr19())).append("|");
        sb.append(nullToEmpty(getExtraStr20())).append("|");
        // Thirteen consecutive timestamp columns, each a long in decimal and "0" when unset.
        sb.append(getRequestStartTime()).append("|");
        sb.append(getRequestEndTime()).append("|");
        sb.append(getRenderStartTime()).append("|");
        sb.append(getRenderEndTime()).append("|");
        sb.append(getClickTime()).append("|");
        sb.append(getCloseTime()).append("|");
        sb.append(getExposureTime()).append("|");
        sb.append(getPlayTime()).append("|");
        sb.append(getPauseTime()).append("|");
        sb.append(getResumeTime()).append("|");
        sb.append(getBufferTime()).append("|");
        sb.append(getStallTime()).append("|");
        sb.append(getSeekTime()).append("|");
        sb.append(nullToEmpty(getExtraStr21())).append("|");
        sb.append(nullToEmpty(getExtraStr23())).append("|");
        sb.append(nullToEmpty(getExtraStr24())).append("|");
        // bitrate sits between extraStr24 and extraStr25, not beside networkType and
        // signalStrength, and its column position depends on that.
        sb.append(integerToString(getBitrate())).append("|");
        sb.append(nullToEmpty(getExtraStr25())).append("|");
        sb.append(nullToEmpty(getExtraStr26())).append("|");
        sb.append(nullToEmpty(getExtraStr27())).append("|");
        sb.append(nullToEmpty(getExtraStr28())).append("|");
        sb.append(nullToEmpty(getExtraStr29())).append("|");
        sb.append(nullToEmpty(getExtraStr30())).append("|");
        sb.append(nullToEmpty(getExtraStr31())).append("|");
        sb.append(nullToEmpty(getExtraStr32())).append("|");
        sb.append(nullToEmpty(getExtraStr33())).append("|");
        sb.append(nullToEmpty(getExtraStr34())).append("|");
        sb.append(nullToEmpty(getExtraStr35())).append("|");
        sb.append(nullToEmpty(getSessionId())).append("|");
        // networkType and signalStrength are nullable Integers, written as "" when null.
        sb.append(integerToString(getNetworkType())).append("|");
        sb.append(integerToString(getSignalStrength())).append("|");
        sb.append(nullToEmpty(getPlacement())).append("|");
        sb.append(nullToEmpty(getContentType())).append("|");
        // The coordinates use objectToString, so a Double like -0.25 is written as "-0.25" and
        // null as "".
        sb.append(objectToString(getLatitude())).append("|");
        sb.append(objectToString(getLongitude())).append("|");
        // The final column has no pipe after it, so the line never ends in an empty trailing
        // column.
        sb.append(nullToEmpty(getExperimentId()));
        try {
            // The line is turned into UTF-8 bytes, and ByteEncoder.encode produces the string that
            // serialize returns.
            byte[] data = sb.toString().getBytes("UTF-8");
            return ByteEncoder.encode(data);
        } catch (UnsupportedEncodingException e) {
            // Every Java platform is required to support UTF-8, so this branch exists to satisfy
            // the checked exception. If it ran, serialize would return null after logging, and
            // callers must allow for that.
            HiAdLog.w(TAG, "toExceptionString Exception");
            return null;
        }
    }

    /**
     * Maps a possibly null Integer to its decimal text, or to "" for null, so unset counters
     * become empty columns.
     */
    private String integerToString(Integer number) {
        return number == null ? "" : String.valueOf(number);
    }

    /**
     * Returns "" whenever StringUtils.isBlank accepts the input, null included. Any other value is
     * returned unchanged, with no trimming.
     */
    private String nullToEmpty(String string) {
        return !StringUtils.isBlank(string) ? string : "";
    }

    /**
     * Same as integerToString but for any object, here used for the Double coordinates through
     * String.valueOf.
     */
    private String objectToString(Object object) {
        return object == null ? "" : String.valueOf(object);
    }

    /**
     * Deletes every "|" from non-blank text, for example "a|b|c" becomes "abc". The pipe is
     * escaped because replaceAll takes a regex, and an unescaped "|" would match only the empty
     * string and leave the text unchanged.
     */
    private String removePipes(String string) {
        if (!StringUtils.isBlank(string)) {
            return string.replaceAll("\\|", "");
        }
        // Blank input, null included, is returned as it came in rather than converted to "".
        return string;
    }

    /**
     * Setters store the value exactly as given, null included, with no validation. Null handling
     * happens only at serialize time.
     */
    public void setAnalysisType(String analysisType) {
        this.analysisType = analysisType;
    }

    public String getAnalysisType() {
        return analysisType;
    }

    /**
     * The SDK version is written raw into the second column, so its text goes out unchanged.
     */
    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setErrorDetail(String errorDetail) {
        this.errorDetail = errorDetail;
    }

    public String getErrorDetail() {
        return errorDetail;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public String getSlotId() {
        return slotId;
    }

    /**
     * The stored content id is kept as given and is only transformed by StringUtils.utf8Encode
     * during serialize.
     */
    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getContentId() {
        return contentId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getRegion() {
        return region;
    }

    public void setConnectionType(String connectionType) {
        this.connectionType = connectionType;
    }

    public String getConnectionType() {
        return connectionType;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public String getCarrier() {
        return carrier;
    }

    public void setDeviceBrand(String deviceBrand) {
        this.deviceBrand = deviceBrand;
    }

    public String getDeviceBrand() {
        return deviceBrand;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setExceptionFileUrl(String exceptionFileUrl) {
        this.exceptionFileUrl = exceptionFileUrl;
    }

    public String getExceptionFileUrl() {
        return exceptionFileUrl;
    }

    public void setStackTrace(String stackTrace) {
        this.stackTrace = stackTrace;
    }

    public String getStackTrace() {
        return stackTrace;
    }

    public void setExceptionClass(String exceptionClass) {
        this.exceptionClass = exceptionClass;
    }

    public String getExceptionClass() {
        return exceptionClass;
    }

    /**
     * The int parameter is boxed into the Integer field, so this setter can never store null. Only
     * a direct write to the public field can.
     */
    public void setAdType(int adType) {
        this.adType = adType;
    }

    /**
     * Returns the boxed Integer, which is -1 until setAdType or a direct write changes it.
     */
    public Integer getAdType() {
        return adType;
    }

    public void setNetStatus(String netStatus) {
        this.netStatus = netStatus;
    }

    public String getNetStatus() {
        return netStatus;
    }

    public void setPlayerState(String playerState) {
        this.playerState = playerState;
    }

    public String getPlayerState() {
        return playerState;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setAdSource(String adSource) {
        this.adSource = adSource;
    }

    public String getAdSource() {
        return adSource;
    }

    /**
     * duration is a long, so a value never set reads back as 0, and serialize writes it as "0".
     */
    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }

    public void setPlayInfo(String playInfo) {
        this.playInfo = playInfo;
    }

    public String getPlayInfo() {
        return playInfo;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setExtraStr1(String extraStr1) {
        this.extraStr1 = extraStr1;
    }

    public String getExtraStr1() {
        return extraStr1;
    }

    public void setExtraStr2(String extraStr2) {
        this.extraStr2 = extraStr2;
    }

    public String getExtraStr2() {
        return extraStr2;
    }

    public void setExtraStr3(String extraStr3) {
        this.extraStr3 = extraStr3;
    }

    public String getExtraStr3() {
        return extraStr3;
    }

    public void setExtraStr4(String extraStr4) {
        this.extraStr4 = extraStr4;
    }

    public String getExtraStr4() {
        return extraStr4;
    }

    public void setExtraStr5(String extraStr5) {
        this.extraStr5 = extraStr5;
    }

    public String getExtraStr5() {
        return extraStr5;
    }

    public void setExtraStr6(String extraStr6) {
        this.extraStr6 = extraStr6;
    }

    public String getExtraStr6() {
        return extraStr6;
    }

    public void setExtraStr7(String extraStr7) {
        this.extraStr7 = extraStr7;
    }

    public String getExtraStr7() {
        return extraStr7;
    }

    /**
     * result is written as a plain int column, so 0 and "not set" look the same in the output.
     */
    public void setResult(int result) {
        this.result = result;
    }

    public int getResult() {
        return result;
    }

    /**
     * Same as result: an errorCode never set is written as 0.
     */
    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setExtraStr8(String extraStr8) {
        this.extraStr8 = extraStr8;
    }

    public String getExtraStr8() {
        return extraStr8;
    }

    public void setExtraStr9(String extraStr9) {
        this.extraStr9 = extraStr9;
    }

    public String getExtraStr9() {
        return extraStr9;
    }

    /**
     * The getter for extraStr10 comes before its setter. Member order has no effect on the column
     * layout, which serialize alone defines.
     */
    public String getExtraStr10() {
        return extraStr10;
    }

    public void setExtraStr10(String extraStr10) {
        this.extraStr10 = extraStr10;
    }

    public void setExtraStr11(String extraStr11) {
        this.extraStr11 = extraStr11;
    }

    public String getExtraStr11() {
        return extraStr11;
    }

    public void setExtraStr12(String extraStr12) {
        this.extraStr12 = extraStr12;
    }

    public String getExtraStr12() {
        return extraStr12;
    }

    public void setExtraStr13(String extraStr13) {
        this.extraStr13 = extraStr13;
    }

    public String getExtraStr13() {
        return extraStr13;
    }

    public void setExtraStr14(String extraStr14) {
        this.extraStr14 = extraStr14;
    }

    public String getExtraStr14() {
        return extraStr14;
    }

    public void setExtraStr15(String extraStr15) {
        this.extraStr15 = extraStr15;
    }

    public String getExtraStr15() {
        return extraStr15;
    }

    public void setExtraStr16(String extraStr16) {
        this.extraStr16 = extraStr16;
    }

    public String getExtraStr16() {
        return extraStr16;
    }

    public void setExtraStr17(String extraStr17) {
        this.extraStr17 = extraStr17;
    }

    public String getExtraStr17() {
        return extraStr17;
    }

    public void setExtraStr18(String extraStr18) {
        this.extraStr18 = extraStr18;
    }

    public String getExtraStr18() {
        return extraStr18;
    }

    public void setExtraStr19(String extraStr19) {
        this.extraStr19 = extraStr19;
    }

    public String getExtraStr19() {
        return extraStr19;
    }

    public void setExtraStr20(String extraStr20) {
        this.extraStr20 = extraStr20;
    }

    public String getExtraStr20() {
        return extraStr20;
    }

    /**
     * The timestamp setters store raw long values with no check that start times precede end
     * times.
     */
    public void setRequestStartTime(long requestStartTime) {
        this.requestStartTime = requestStartTime;
    }

    public long getRequestStartTime() {
        return requestStartTime;
    }

    public void setRequestEndTime(long requestEndTime) {
        this.requestEndTime = requestEndTime;
    }

    public long getRequestEndTime() {
        return requestEndTime;
    }

    public void setRenderStartTime(long renderStartTime) {
        this.renderStartTime = renderStartTime;
    }

    public long getRenderStartTime() {
        return renderStartTime;
    }

    public void setRenderEndTime(long renderEndTime) {
        this.renderEndTime = renderEndTime;
    }

    public long getRenderEndTime() {
        return renderEndTime;
    }

    public void setClickTime(long clickTime) {
        this.clickTime = clickTime;
    }

    public long getClickTime() {
        return clickTime;
    }

    public void setCloseTime(long closeTime) {
        this.closeTime = closeTime;
    }

    public long getCloseTime() {
        return closeTime;
    }

    public void setExposureTime(long exposureTime) {
        this.exposureTime = exposureTime;
    }

    public long getExposureTime() {
        return exposureTime;
    }

    public void setPlayTime(long playTime) {
        this.playTime = playTime;
    }

    public long getPlayTime() {
        return playTime;
    }

    public void setPauseTime(long pauseTime) {
        this.pauseTime = pauseTime;
    }

    public long getPauseTime() {
        return pauseTime;
    }

    public void setResumeTime(long resumeTime) {
        this.resumeTime = resumeTime;
    }

    public long getResumeTime() {
        return resumeTime;
    }

    public void setBufferTime(long bufferTime) {
        this.bufferTime = bufferTime;
    }

    public long getBufferTime() {
        return bufferTime;
    }

    public void setStallTime(long stallTime) {
        this.stallTime = stallTime;
    }

    public long getStallTime() {
        return stallTime;
    }

    public void setSeekTime(long seekTime) {
        this.seekTime = seekTime;
    }

    public long getSeekTime() {
        return seekTime;
    }

    public void setExtraStr21(String extraStr21) {
        this.extraStr21 = extraStr21;
    }

    public String getExtraStr21() {
        return extraStr21;
    }

    public void setExtraStr22(String extraStr22) {
        this.extraStr22 = extraStr22;
    }

    public String getExtraStr22() {
        return extraStr22;
    }

    public void setExtraStr23(String extraStr23) {
        this.extraStr23 = extraStr23;
    }

    public String getExtraStr23() {
        return extraStr23;
    }

    public void setExtraStr24(String extraStr24) {
        this.extraStr24 = extraStr24;
    }

    public String getExtraStr24() {
        return extraStr24;
    }

    public void setExtraStr25(String extraStr25) {
        this.extraStr25 = extraStr25;
    }

    public String getExtraStr25() {
        return extraStr25;
    }

    public void setExtraStr26(String extraStr26) {
        this.extraStr26 = extraStr26;
    }

    public String getExtraStr26() {
        return extraStr26;
    }

    public void setExtraStr27(String extraStr27) {
        this.extraStr27 = extraStr27;
    }

    public String getExtraStr27() {
        return extraStr27;
    }

    public void setExtraStr28(String extraStr28) {
        this.extraStr28 = extraStr28;
    }

    public String getExtraStr28() {
        return extraStr28;
    }

    public void setExtraStr29(String extraStr29) {
        this.extraStr29 = extraStr29;
    }

    public String getExtraStr29() {
        return extraStr29;
    }

    public void setExtraStr30(String extraStr30) {
        this.extraStr30 = extraStr30;
    }

    public String getExtraStr30() {
        return extraStr30;
    }

    public void setExtraStr31(String extraStr31) {
        this.extraStr31 = extraStr31;
    }

    public String getExtraStr31() {
        return extraStr31;
    }

    public void setExtraStr32(String extraStr32) {
        this.extraStr32 = extraStr32;
    }

    public String getExtraStr32() {
        return extraStr32;
    }

    public void setExtraStr33(String extraStr33) {
        this.extraStr33 = extraStr33;
    }

    public String getExtraStr33() {
        return extraStr33;
    }

    public void setExtraStr34(String extraStr34) {
        this.extraStr34 = extraStr34;
    }

    public String getExtraStr34() {
        return extraStr34;
    }

    public void setExtraStr35(String extraStr35) {
        this.extraStr35 = extraStr35;
    }

    public String getExtraStr35() {
        return extraStr35;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionId() {
        return sessionId;
    }

    /**
     * null is accepted and is written as an empty column, while any number is written in decimal.
     */
    public void setNetworkType(Integer networkType) {
        this.networkType = networkType;
    }

    public Integer getNetworkType() {
        return networkType;
    }

    public void setSignalStrength(Integer signalStrength) {
        this.signalStrength = signalStrength;
    }

    public Integer getSignalStrength() {
        return signalStrength;
    }

    /**
     * placement is written through nullToEmpty, so a blank placement becomes an empty column.
     */
    public void setPlacement(String placement) {
        this.placement = placement;
    }

    public String getPlacement() {
        return placement;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public Integer getBitrate() {
        return bitrate;
    }

    /**
     * bitrate is nullable, and null leaves its column, between extraStr24 and extraStr25, empty.
     */
    public void setBitrate(Integer bitrate) {
        this.bitrate = bitrate;
    }

    public Double getLatitude() {
        return latitude;
    }

    /**
     * latitude is not range-checked. Any Double, including NaN, is written through String.valueOf.
     */
    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    /**
     * retryCount may be set back to null, which makes its column empty again.
     */
    public void setRetryCount(Integer retryCount) {
        this.retryCount = retryCount;
    }

    public Integer getRetryCount() {
        return retryCount;
    }

    public void setLoadCount(Integer loadCount) {
        this.loadCount = loadCount;
    }

    public Integer getLoadCount() {
        return loadCount;
    }

    /**
     * experimentId fills the last column, so it has no pipe after it in the serialized line.
     */
    public void setExperimentId(String experimentId) {
        this.experimentId = experimentId;
    }

    public String getExperimentId() {
        return experimentId;
    }

    /**
     * Any int is accepted, not only FLAG_TRUE or FLAG_FALSE, and the value is not part of
     * serialize output.
     */
    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getFlag() {
        return flag;
    }

    @Override
    public String toString() {
        // Shows only analysisType, exceptionFileUrl, adType, extraStr1 and result, raw and
        // unencoded, so it cannot stand in for serialize.
        return "AnalysisInfo{"
            + "analysisType='" + analysisType + '\''
            + ", exceptionFileUrl='" + exceptionFileUrl + '\''
            + ", adtype=" + adType
            + ", extraStr1='" + extraStr1 + '\''
            + ", result=" + result
            + '}';
    }
}
