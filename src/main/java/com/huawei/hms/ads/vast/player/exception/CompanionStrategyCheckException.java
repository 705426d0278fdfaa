package com.huawei.hms.ads.vast.player.exception;

/**
 * The companions of an ad don't meet its "required" rule.
 */
public class CompanionStrategyCheckException extends Exception {
    public final int errorCode;

    public CompanionStrategyCheckException(int errorCode) {
        super("companion strategy check failed: " + errorCode);
        this.errorCode = errorCode;
    }
}
