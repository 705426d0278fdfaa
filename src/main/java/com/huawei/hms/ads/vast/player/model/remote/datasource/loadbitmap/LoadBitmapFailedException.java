package com.huawei.hms.ads.vast.player.model.remote.datasource.loadbitmap;

/**
 * A bitmap could not be loaded: 4001 not fetched, 4002 not decodable.
 */
public class LoadBitmapFailedException extends Exception {
    public final int errorType;

    public LoadBitmapFailedException(int errorType) {
        super("load bitmap failed: " + errorType);
        this.errorType = errorType;
    }

    public int getErrorType() {
        return errorType;
    }
}
