/*
 * Supplies the pager of the downloads screen: for each content item it creates an editions
 * fragment when the item is a ReaderEdition and a pages fragment for anything else, and titles the
 * tab with the same test.
 */
package com.sollario.psreadersdk.adapter.bookmarks;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.sollario.reader_sdk.adapter.PSContentAdapter;
import com.sollario.reader_sdk.component.object.content.IContent;
import com.sollario.reader_sdk.component.object.content.ReaderEdition;
import com.sollario.reader_sdk.fragment.popups.PSDownloadedEditionsFragment;
import com.sollario.reader_sdk.fragment.popups.PSDownloadedPagesFragment;

import java.util.List;

/**
 * The tabs of the downloads screen: downloaded editions (for an edition item) and saved pages (for a page item).
 */
public class PSDownloadsAdapter extends PSContentAdapter {

    public PSDownloadsAdapter(FragmentManager fm, List<IContent> contentList) {
        super(fm, contentList);
    }

    @Override
    public Fragment getNewFragmentInstance(IContent content) {
        if (content instanceof ReaderEdition) {
            return PSDownloadedEditionsFragment.newInstance(content);
        }
        return PSDownloadedPagesFragment.newInstance(content);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null list or a position past the end of the list gives null, which is not a
        // ReaderEdition, so such a tab is titled Pages instead of throwing.
        IContent content = getContents() != null && position < getContents().size() ? getContents().get(position) : null;
        return content instanceof ReaderEdition ? "Editions" : "Pages";
    }
}
