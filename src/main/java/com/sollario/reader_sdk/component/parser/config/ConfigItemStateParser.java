/*
 * Builds a PSConfigItemState from one JSON object by layering the keys it finds over a clone of
 * mDefault, or over a fresh state when there is no default. Most keys overwrite a field only when
 * they are present and non-empty, or, for numbers, when they are not -1, so absent keys keep the
 * starting value. Margins are the exception: they are always recomputed, from the JSON or from an
 * integer resource default, and scaled by screen density. A nested "action" object goes through
 * the parser manager to ConfigActionParser. Any failure is reported through ReaderManager, and the
 * partly filled state is returned.
 */
package com.sollario.reader_sdk.component.parser.config;

import android.graphics.Typeface;
import android.text.TextUtils;

import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.component.object.config.PSConfigAction;
import com.sollario.reader_sdk.component.object.config.PSConfigItemState;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.parser.BasicParser;
import com.sollario.reader_sdk.component.parser.IParserManager;
import com.sollario.utilities.ColourUtils;
import com.sollario.utilities.DeviceUtils;

import org.json.JSONObject;

public class ConfigItemStateParser extends BasicParser<PSConfigItemState>
{
    private static final String TAG = ConfigItemStateParser.class.getSimpleName();

    @Override
    public PSConfigItemState parse(Object mRootJson)
    {
        // The parameter shadows the field, so every read below goes through this.mRootJson, the
        // field, and not the parameter of the same name.
        super.parse(mRootJson);

        try
        {
            IParserManager mParserManager = this.mParserManager;

            // Starting from a clone of mDefault lets a partial JSON object override only the keys
            // it names; fields it omits keep the default's values.
            if (mDefault != null)
                mResult = mDefault.clone();
            else
                mResult = new PSConfigItemState();

            // The has() guard keeps the starting value when the key is absent; the fallback true
            // is used only when the key is present but cannot be read as a boolean.
            if (this.mRootJson.has("enabled"))
                mResult.enabled = this.mRootJson.optBoolean("enabled", true);

            if (this.mRootJson.has("phoneDOO"))
            {
                String phoneDOO = this.mRootJson.optString("phoneDOO", "");

                mResult.phoneDOO = PSConfigItemState.getDisplayOrientationOption(phoneDOO);
            }

            if (this.mRootJson.has("tabletDOO"))
            {
                String tabletDOO = this.mRootJson.optString("tabletDOO", "");

                mResult.tabletDOO = PSConfigItemState.getDisplayOrientationOption(tabletDOO);
            }

            // Empty strings count as absent here and for the colour, label and font keys, so the
            // JSON cannot clear a value inherited from mDefault.
            String logoUrl = this.mRootJson.optString("logoURL", "");

            if (!TextUtils.isEmpty(logoUrl))
                mResult.url = logoUrl;

            String tintColor = this.mRootJson.optString("tintColor", "");

            if (!TextUtils.isEmpty(tintColor))
                mResult.tintColor = ColourUtils.convertRgbToColour(tintColor);

            String textColor = this.mRootJson.optString("textColor", "");

            if (!TextUtils.isEmpty(textColor))
                mResult.textColor = ColourUtils.convertRgbToColour(textColor);

            String bkgColor = this.mRootJson.optString("backgroundColor", "");

            // Both "backgroundColor" and the all-lowercase "backgroundcolor" are accepted; the
            // camel-case key wins when both are set and non-empty.
            if (TextUtils.isEmpty(bkgColor))
                bkgColor = this.mRootJson.optString("backgroundcolor", "");

            if (!TextUtils.isEmpty(bkgColor))
                mResult.backgroundColor = ColourUtils.convertRgbToColour(bkgColor);
            else if (mResult.backgroundColor == -999)
                mResult.backgroundColor = 0;

            // -1 marks the key as absent, so a JSON value of -1 cannot be set and leaves the
            // inherited percentage; the same holds for fontSize, priority and size.
            int heightPer = this.mRootJson.optInt("heightPercent", -1);

            if (heightPer != -1)
                mResult.heightPercentage = heightPer;

            if (this.mRootJson.has("isSquare"))
                mResult.isSquare = this.mRootJson.optBoolean("isSquare", false);

            String label = this.mRootJson.optString("label", "");

            if (!TextUtils.isEmpty(label))
                mResult.label = label;

            String font = this.mRootJson.optString("font", "");

            if (!TextUtils.isEmpty(font))
                mResult.font = font;

            int fontSize = this.mRootJson.optInt("fontSize", -1);

            if (fontSize != -1)
                mResult.fontSize = fontSize;

            if (this.mRootJson.has("fontStyle"))
            {
                // Matching ignores case, and any unknown token falls back to Typeface.NORMAL:
                // "BoldItalic" gives BOLD_ITALIC, while "heavy" gives NORMAL. The style is written
                // only when the key exists.
                String fontStyleToken = this.mRootJson.optString("fontStyle", "normal");

                int fontStyle = Typeface.NORMAL;

                if (fontStyleToken.equalsIgnoreCase("italic"))
                    fontStyle = Typeface.ITALIC;
                else if (fontStyleToken.equalsIgnoreCase("bold"))
                    fontStyle = Typeface.BOLD;
                else if (fontStyleToken.equalsIgnoreCase("bolditalic"))
                    fontStyle = Typeface.BOLD_ITALIC;

                mResult.fontStyle = fontStyle;
            }

            int priority = this.mRootJson.optInt("priority", -1);

            if (priority != -1)
                mResult.priority = priority;

            if (this.mRootJson.has("overflow"))
                mResult.overflow = this.mRootJson.optBoolean("overflow", false);

            if (this.mRootJson.has("hidden"))
                mResult.hidden = this.mRootJson.optBoolean("hidden", false);

            if (this.mRootJson.has("clickable"))
                mResult.clickable = this.mRootJson.optBoolean("clickable", true);

            int size = this.mRootJson.optInt("size", -1);

            if (size != -1)
                mResult.size = size;

            int minWidth = this.mRootJson.optInt("size", -1);

            if (minWidth != -1)
                mResult.minWidth = minWidth;

            JSONObject actionRoot = this.mRootJson.optJSONObject("action");

            if (actionRoot != null)
            {
                // Delegated through the parser manager with no default; if the call returns
                // anything other than a PSConfigAction, the inherited action stays.
                Object action = mParserManager.parse(new ConfigActionParser(), actionRoot, null);

                if (action instanceof PSConfigAction)
                    mResult.action = (PSConfigAction) action;
            }

            // optString with no fallback returns an empty string for a missing key, and the check
            // below skips that case.
            String textAlignment =  this.mRootJson.optString("textAlign");

            if (!TextUtils.isEmpty(textAlignment))
            {
                mResult.mTextAlignment = textAlignment;
            }

            JSONObject margin = this.mRootJson.optJSONObject("margin");

            // Margin values from the JSON are multiplied by this density scale and rounded; for
            // example, a margin of 8 at scale 2.0 becomes Math.round(16.0) = 16.
            float systemXDENSITY = DeviceUtils.getScreenDensityScale(ReaderManagerInstance.getInstance().getApplicationContext());

            // Both values come from ReaderManagerInstance's application context, so that context
            // must be available before parsing; the resource default is scaled by density as well.
            int defaultMargin = ReaderManagerInstance.getInstance().getApplicationContext().getResources().getInteger(R.integer.itemConfig_defaultMargin);

            // Unlike the other fields, the four margins are always overwritten, so margins from
            // mDefault are never kept.
            if (margin != null)
            {
                // A single "margin" key sets all four sides and takes precedence over any per-side
                // keys in the same object.
                if (margin.has("margin"))
                {
                    mResult.mMarginLeft = mResult.mMarginRight =
                            mResult.mMarginTop = mResult.mMarginBottom =
                            Math.round(margin.optInt("margin",defaultMargin) * systemXDENSITY);
                }
                else
                {
                    // Each side missing from the object falls back to the resource default; for
                    // example, {"marginLeft":4} at scale 1.5 gives a left margin of 6 and sets the
                    // other sides to Math.round(default * 1.5).
                    mResult.mMarginLeft = Math.round(margin.optInt("marginLeft",defaultMargin) * systemXDENSITY);
                    mResult.mMarginRight = Math.round(margin.optInt("marginRight",defaultMargin) * systemXDENSITY);

                    mResult.mMarginTop = Math.round(margin.optInt("marginTop",defaultMargin) * systemXDENSITY);
                    mResult.mMarginBottom = Math.round(margin.optInt("marginBottom",defaultMargin) * systemXDENSITY);
                }
            }
            else
            {
                mResult.mMarginLeft = mResult.mMarginRight =
                        mResult.mMarginTop = mResult.mMarginBottom =
                        Math.round(
                                defaultMargin * systemXDENSITY);
            }
        }
        catch(Throwable throwable)
        {
            // Any throwable, errors included, is reported instead of thrown, and the caller
            // receives whatever fields were set before the failure.
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(throwable);
            ReaderManager.reportError(exception);
        }

        return mResult;
    }
}
