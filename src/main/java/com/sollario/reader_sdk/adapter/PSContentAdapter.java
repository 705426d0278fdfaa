/*
 * Pager adapter over a list of IContent that turns a position into a fragment. makeFragment looks
 * the item up and reports any failure through ReaderManager.reportError instead of throwing. It
 * then hands the item, or null, to getNewFragmentInstance, which decides the fragment.
 */
package com.sollario.reader_sdk.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.BaseContent;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.IContent;

import java.util.List;

public class PSContentAdapter extends BasePagerAdapter<IContent, List<IContent>> {
    private static final String TAG = "PSContentAdapter";

    public PSContentAdapter(final FragmentManager fm, final List<IContent> items) {
        super(fm, items);
    }

    @Override
    public Fragment makeFragment(int position) {
        IContent item = null;

        try {
            List<IContent> iContents = getContents();
            // A null or empty list leaves item null, so getNewFragmentInstance still runs and
            // receives null content.
            if (iContents != null && iContents.size() > 0) {
                item = iContents.get(position);
            }
        } catch (Throwable t) {
            ContentException er = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            er.setInternalException(t);
            ReaderManager.reportError(er);
        }

        return getNewFragmentInstance(item);
    }

    /**
     * Returns null for any content as written, so makeFragment yields null unless this method is
     * overridden.
     */
    public Fragment getNewFragmentInstance(final IContent content) {
        return null;
    }

    public void setArguments(final Fragment fragment, final BaseContent items) {

    }

}
