/*
 * Reads a minimal article reference, its guid and section name, from one JSON object;
 * TemplateEditionParser matches such stubs by guid to the full articles parsed with the sections.
 */
package com.sollario.reader_sdk.component.parser.content.template;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.template.TemplateArticleStub;
import com.sollario.reader_sdk.component.parser.BasicParser;
import com.sollario.reader_sdk.util.PSUtils;

public class TemplateArticleStubParser extends BasicParser<TemplateArticleStub>
{
    private static final String TAG = "TemplateArticleStubParser";

    public TemplateArticleStubParser()
    {
    }

    @Override
    public TemplateArticleStub parse(Object json)
    {
        // Without a position the call runs with -1.
        return parse(json, -1);
    }

    @Override
    public TemplateArticleStub parse(Object json, int position)
    {
        super.parse(json, position);
        try
        {
            // With no root object no new stub is built and whatever mResult already holds is
            // returned; unlike the section, the guid is stored as read, without PSUtils.verify.
            if (mRootJson != null)
            {
                mResult = new TemplateArticleStub();
                mResult.setArticleGuid(mRootJson.optString("articleguid"));
                mResult.setSectionName(PSUtils.verify(mRootJson.optString("section")));
            }
        }
        catch(Exception e)
        {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG, e);
            ReaderManager.reportError(exception);
        }

        return mResult;
    }
}
