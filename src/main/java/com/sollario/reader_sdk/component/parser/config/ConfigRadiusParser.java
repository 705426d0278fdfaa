/*
 * Turns a JSON object into a PSRadiusStyle holding four corner radii. Each corner missing from the
 * object becomes 0.
 */
package com.sollario.reader_sdk.component.parser.config;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.config.PSRadiusStyle;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.parser.BasicParser;

/** Reads a bar's "radiusStyle": {topLeft, topRight, bottomLeft, bottomRight} (dp). */
public class ConfigRadiusParser extends BasicParser<PSRadiusStyle> {

    private static final String TAG = "ConfigRadiusParser";

    @Override
    public PSRadiusStyle parse(Object object) {
        // The base parse runs first; the reads below use the base class's mRootJson.
        super.parse(object);

        try {
            // The style is created before any read. If a read throws, for example because the root
            // is not a JSON object, the caught error is reported and the style built so far is
            // still returned rather than null.
            mResult = new PSRadiusStyle();
            mResult.topLeft = mRootJson.optInt("topLeft", 0);
            mResult.topRight = mRootJson.optInt("topRight", 0);
            mResult.bottomLeft = mRootJson.optInt("bottomLeft", 0);
            mResult.bottomRight = mRootJson.optInt("bottomRight", 0);
        } catch (Throwable t) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(t);
            ReaderManager.reportError(exception);
        }

        return mResult;
    }
}
