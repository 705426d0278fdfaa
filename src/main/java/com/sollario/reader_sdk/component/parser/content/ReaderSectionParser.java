/*
 * Turns a JSON array into a list of ReaderSection objects, one per entry, by handing each element
 * to parseReaderSectionItem. Each item takes its name from "sectionName" and its start page from
 * the numeric "target" string, and errors are reported through ReaderManager instead of being
 * thrown.
 */
package com.sollario.reader_sdk.component.parser.content;

import android.text.TextUtils;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.ReaderSection;
import com.sollario.reader_sdk.component.parser.BasicParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ReaderSectionParser extends BasicParser<List<ReaderSection>>
{
	private static final String TAG = "ReaderSectionParser";

	public ReaderSectionParser()
	{

	}

	@Override
	public List<ReaderSection> parse(Object json)
	{
		super.parse(json);

		try
		{
			int numItems = mRootArray.length();
			// The list is assigned before the loop, so if an entry throws part way through, the
			// entries parsed so far are still returned.
			mResult = new ArrayList<ReaderSection>(numItems);

			for (int i = 0; i < numItems; i++)
			{
				ReaderSection item = parseReaderSectionItem(mRootArray.optJSONObject(i));

				if (item != null)
				{
					mResult.add(item);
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

	public ReaderSection parseReaderSectionItem(JSONObject rootJson)
	{
		ReaderSection result = new ReaderSection();

		try
		{
			result.name = rootJson.optString("sectionName");
			
			result.target = rootJson.optString("target");
			if(!TextUtils.isEmpty(result.target))
			{
				// A target of "12" gives startPage 12; a non-numeric target throws here and is
				// reported below, and the item is still returned with name and target set but
				// startPage left as constructed.
				result.startPage = Integer.parseInt(result.target);
			}
		}
		catch (Throwable e)
		{
			ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
			exception.setInternalException(e);
			ReaderManager.reportError(exception);
		}


		return result;
	}

}
