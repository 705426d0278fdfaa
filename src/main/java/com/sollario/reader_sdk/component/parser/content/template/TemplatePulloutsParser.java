/*
 * Maps one pullout JSON object onto a TemplatePullout and tags it with the edition guid given at
 * construction.
 */
package com.sollario.reader_sdk.component.parser.content.template;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.template.TemplatePullout;
import com.sollario.reader_sdk.component.parser.BasicParser;

class TemplatePulloutsParser extends BasicParser<TemplatePullout> {

	protected String mEditionGuid;

    public TemplatePulloutsParser(String editionGuid) {
        this.mEditionGuid = editionGuid;
    }

	@Override
	public TemplatePullout parse(Object input) {
		return parse(input, -1);
	}

	@Override
	public TemplatePullout parse(Object input, int key) {
		// The key goes only to the base parse; none of the fields depend on it.
		super.parse(input, key);
		
		try {
            // When there is no root object, or after a reported exception, the method returns
            // null.
            if (mRootJson != null) {
                mResult = new TemplatePullout();
                mResult.setEditionGuid(mEditionGuid);
                mResult.setName(mRootJson.optString("name"));
                mResult.setFiltered(mRootJson.optBoolean("filtered"));
                mResult.setSectionid(mRootJson.optString("sectionid"));
                mResult.setThumbnail(mRootJson.optString("thumbnail"));

                return mResult;
            }
		} catch (Exception e) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, getClass().getSimpleName(), e));
		}
		return null;
	}

}
