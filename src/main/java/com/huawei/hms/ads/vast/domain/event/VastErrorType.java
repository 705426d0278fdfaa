/*
 * Maps each error kind to its numeric VAST code through getCode. The hundreds digit groups them:
 * 1xx for XML and version, 2xx for trafficking, 3xx for wrappers, 4xx for linear, 5xx for
 * nonlinear and 6xx for companions.
 */
package com.huawei.hms.ads.vast.domain.event;

/**
 * VAST 3.0 error codes, sent in the [ERRORCODE] macro of Error URLs.
 */
public enum VastErrorType {
    XML_PARSING_ERROR(100),
    SCHEMA_VALIDATION_ERROR(101),
    VERSION_NOT_SUPPORT(102),
    TRAFFICKING_ERROR(200),
    EXPECTING_DURATION_ERROR(202),
    EXPECTING_SIZE_ERROR(203),
    WRAPPER_ERROR(300),
    WRAPPER_TIMEOUT(301),
    WRAPPER_LIMIT_REACHED(302),
    WRAPPER_NO_AD(303),
    LINEAR_NOT_FOUND(401),
    DISPLAY_LINEAR_ERROR(405),
    NONLINEAR_ERROR(500),
    NONLINEAR_FETCH_ERROR(502),
    COMPANION_CREATIVE_NOT_FIT(601),
    COMPANION_DISPLAY_ERROR(602),
    COMPANION_FETCH_ERROR(603),
    COMPANION_NOT_SUPPORT(604);

    private final int code;

    VastErrorType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
