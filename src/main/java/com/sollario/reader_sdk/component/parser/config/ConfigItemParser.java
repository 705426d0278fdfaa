/*
 * Builds a configurable item with a type, a random guid and a map from ITEM_STATE to
 * PSConfigItemState. States come either from a "states" object, which MapParser parses with
 * ConfigItemStateParser, or, when that key is absent, from the item JSON itself, taken as the
 * DEFAULT state. The string keys are then upper-cased and matched to ITEM_STATE constants before
 * being stored on the item.
 */
package com.sollario.reader_sdk.component.parser.config;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.config.IConfigItem;
import com.sollario.reader_sdk.component.object.config.PSConfigItem;
import com.sollario.reader_sdk.component.object.config.PSConfigItemState;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.parser.BasicParser;
import com.sollario.reader_sdk.component.parser.MapParser;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONObject;

public class ConfigItemParser extends BasicParser<IConfigItem> {

    private static final String TAG = "ConfigItemParser";

    @Override
    public IConfigItem parse(Object object) {
        // -1 is passed as the group index when the caller gives none.
        return parse(object, -1);
    }

    @Override
    public IConfigItem parse(Object object, int groupIndex) {
        super.parse(object, groupIndex);

        try {
            mResult = new PSConfigItem();

            // The type defaults to "image" when missing.
            mResult.setType(mRootJson.optString("type", "image"));
            // A new random guid is made on each parse, so parsing the same JSON twice gives items
            // with different guids.
            mResult.setGuid(UUID.randomUUID().toString());

            Map<String, PSConfigItemState> stateMap;

            JSONObject statesJson = mRootJson.optJSONObject("states");
            if (statesJson != null) {
                // Parse the map
                Object result = mParserManager.parse(new MapParser(new ConfigItemStateParser()), statesJson, null);
                // Any result that is not a HashMap, null included, is treated as no states.
                if (result instanceof HashMap) {
                    stateMap = (Map<String, PSConfigItemState>) result;
                } else {
                    stateMap = new HashMap<>();
                }

            } else {
                stateMap = new HashMap<>();
                // No states given, so the item itself is parsed as its default state
                Object result = mParserManager.parse(new ConfigItemStateParser(), mRootJson, null);
                if (result instanceof PSConfigItemState) {
                    stateMap.put(PSConfigItemState.ITEM_STATE.DEFAULT.name(), (PSConfigItemState) result);

                }
            }

            Set<String> keys = stateMap.keySet();
            for (String key : keys) {
                try {
                    // Keys are matched by upper-casing, so "default" becomes "DEFAULT" and maps to
                    // ITEM_STATE.DEFAULT. A key with no matching constant makes valueOf throw; the
                    // error is reported and only that key is skipped.
                    PSConfigItemState.ITEM_STATE itemState = PSConfigItemState.ITEM_STATE.valueOf(key.toUpperCase());

                    PSConfigItemState state = stateMap.get(key);
                    mResult.getStates().put(itemState, state);
                } catch (Throwable t) {
                    ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                    exception.setInternalException(t);
                    ReaderManager.reportError(exception);
                }
            }

        } catch (Throwable t) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION,TAG);
            exception.setInternalException(t);
            ReaderManager.reportError(exception);
        }

        // On an outer failure, the item is returned as far as it was built.
        return mResult;
    }

}
