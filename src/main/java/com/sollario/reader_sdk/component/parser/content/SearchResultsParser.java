/*
 * Follows the nested keys search, then results, then result in the root JSON and turns each entry
 * of that array into a SearchResult by running a fresh SearchResultParser through the parser
 * manager. The hits are collected in a SearchResults object, and any exception is reported through
 * ReaderManager rather than thrown.
 */
package com.sollario.reader_sdk.component.parser.content;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.SearchResult;
import com.sollario.reader_sdk.component.object.content.SearchResults;
import com.sollario.reader_sdk.component.parser.BasicParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchResultsParser extends BasicParser<SearchResults>
{
	private static final String TAG = "SearchResultsParser";

	public SearchResultsParser()
	{

	}

	@Override
	public SearchResults parse(Object json)
	{
		super.parse(json);

		try
		{
			mResult = new SearchResults();

			// If any of the three levels is missing, or "result" holds a single object instead of
			// an array, the loop never runs and the SearchResults is returned without its results
			// list being set here.
			JSONObject rootJson = mRootJson.optJSONObject("search");

			if (rootJson != null)
			{
				rootJson = rootJson.optJSONObject("results");

				if (rootJson != null)
				{
					JSONArray resultsArray = rootJson.optJSONArray("result");

					if (resultsArray != null)
					{
						int count = resultsArray.length();
						mResult.results = new ArrayList<SearchResult>(count);

						for (int i = 0; i < count; i++)
						{
							JSONObject searchResultJson = resultsArray.optJSONObject(i);
							Object result = mParserManager.parse(new SearchResultParser(), searchResultJson, null);

							// Anything the parser manager returns that is not a SearchResult is
							// dropped, so the list can be shorter than the array.
							if(result instanceof SearchResult)
							{
								SearchResult item = (SearchResult) result;
								mResult.results.add(item);
							}
						}
					}
				}

			}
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
