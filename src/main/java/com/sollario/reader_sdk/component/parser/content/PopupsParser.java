/*
 * Parses the "popovers" array of a root JSON object into a list of PopupPage objects. Each entry
 * goes to the popup parser that the parser manager supplies for this parser's extras, wrapped in a
 * ListParser. With no root JSON the result is the empty list created first.
 */
package com.sollario.reader_sdk.component.parser.content;

import android.os.Bundle;

import com.sollario.reader_sdk.component.object.content.PopupPage;
import com.sollario.reader_sdk.component.parser.BasicParser;
import com.sollario.reader_sdk.component.parser.IParser;
import com.sollario.reader_sdk.component.parser.ListParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class PopupsParser extends BasicParser<List<PopupPage>> {

    public PopupsParser() {
        super();
    }

    public PopupsParser(Bundle bundle) {
        super(bundle);
    }

    @Override
    public List<PopupPage> parse(Object data, int index) {
        super.parse(data, index);
        // The empty list is what callers get when there is no root JSON to read.
        mResult = new ArrayList<PopupPage>();

        if(mRootJson != null) {
            JSONArray popovers = mRootJson.optJSONArray("popovers");

            IParser parser = mParserManager.getPopupParser(mExtras);

            mResult = (List<PopupPage>) this.mParserManager.parse(new ListParser(parser), popovers, null);
        }

        return mResult;
    }
}
