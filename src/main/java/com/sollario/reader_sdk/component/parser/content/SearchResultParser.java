/*
 * Maps one search hit JSON object onto a SearchResult, taking the page number from "@pnum", the id
 * from "@eid", the display name from "@name" and the text from "#text".
 */
package com.sollario.reader_sdk.component.parser.content;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.SearchResult;
import com.sollario.reader_sdk.component.parser.BasicParser;

public class SearchResultParser extends BasicParser<SearchResult>
{
	private static final String TAG = "SearchResultParser";

	public SearchResultParser()
	{

	}

	@Override
	public SearchResult parse(Object json)
	{
		super.parse(json);

		try
		{
			mResult = new SearchResult();

			// optInt yields 0 when "@pnum" is missing or not numeric, so such a hit reports page
			// 0.
			mResult.setPageNum(mRootJson.optInt("@pnum"));
			mResult.setId(mRootJson.optString("@eid"));
			mResult.setDisplayName(mRootJson.optString("@name"));
			mResult.setText(mRootJson.optString("#text"));
		}
		catch (Throwable e)
		{
			ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
			exception.setInternalException(e);
			ReaderManager.reportError(exception);
		}

		return mResult;
	}

}
