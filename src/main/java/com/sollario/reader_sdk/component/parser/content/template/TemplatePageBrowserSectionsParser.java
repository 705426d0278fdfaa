/*
 * Converts a JSON array of section-index entries into a SparseArray that maps a page number to its
 * section title.
 */
package com.sollario.reader_sdk.component.parser.content.template;

import android.text.TextUtils;
import android.util.SparseArray;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.parser.BasicParser;

import org.json.JSONObject;

class TemplatePageBrowserSectionsParser extends BasicParser<SparseArray<String>> {

	protected String mEditionGuid;

	public TemplatePageBrowserSectionsParser(String editionGuid) {
		this.mEditionGuid = editionGuid;
	}

	@Override
	public SparseArray<String> parse(Object input) {
		return parse(input, -1);
	}

	@Override
	public SparseArray<String> parse(Object input, int key) {
		super.parse(input, key);
		
		try {
            if (mRootArray != null){
                int length = mRootArray.length();

                // An empty array gives null, not an empty map.
                if(length>0){
                    mResult = new SparseArray<String>();

                    String sectionIndexTitle;
                    JSONObject sectionIndexObject;
                    int sectionIndexPage;
                    for(int i=0; i<length; i++){
                        sectionIndexObject = mRootArray.optJSONObject(i);
                        if(sectionIndexObject == null){
                            continue;
                        }

                        sectionIndexPage = sectionIndexObject.optInt("num", -1);
                        sectionIndexTitle = sectionIndexObject.optString("title");

                        // Entries with no num, a negative num or an empty title are skipped, and a
                        // repeated num keeps the later title; for example,
                        // [{num:3,title:Sport},{title:News}] yields only 3 to Sport.
                        if(sectionIndexPage > -1 && !TextUtils.isEmpty(sectionIndexTitle)){
                            mResult.put(sectionIndexPage, sectionIndexTitle);
                        }
                    }

                    return mResult;
                }
            }
		} catch (Exception e) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, getClass().getSimpleName(), e));
		}
		// Also reached when there is no root array, or after an exception that has already been
		// reported.
		return null;
	}

}
