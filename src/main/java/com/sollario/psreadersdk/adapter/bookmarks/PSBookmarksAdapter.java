/*
 * Supplies page fragments for a bookmarks pager: for each content item it creates a
 * PSBookmarksFragment and puts the adapter's page type into that fragment's arguments, and it
 * titles the first page differently from every later one.
 */
package com.sollario.psreadersdk.adapter.bookmarks;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.sollario.reader_sdk.adapter.PSContentAdapter;
import com.sollario.reader_sdk.component.object.content.IContent;
import com.sollario.reader_sdk.fragment.popups.PSBookmarksFragment;

import java.util.List;

public class PSBookmarksAdapter extends PSContentAdapter {

    /**
     * Page type written into each created fragment's arguments under arg_page_type; the
     * two-argument constructor uses normal.
     */
    protected final String mPageType;

    public PSBookmarksAdapter(FragmentManager fm, List<IContent> contentList) {
        super(fm, contentList);
        mPageType = "normal";
    }

    public PSBookmarksAdapter(FragmentManager fm, List<IContent> contentList, String pageType) {
        super(fm, contentList);
        mPageType = pageType;
    }

    @Override
    public Fragment getNewFragmentInstance(IContent content) {
        Fragment mBookmarkFrag = PSBookmarksFragment.newInstance(content);
        if (mBookmarkFrag != null) {
            Bundle args = new Bundle();
            args.putString("arg_page_type", mPageType);
            mBookmarkFrag.setArguments(args);
        }
        return mBookmarkFrag;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Only position 0 is titled Edition; every other position, including a negative one, is
        // titled All Editions.
        if (position == 0) {
            return "Edition";
        }
        return "All Editions";
    }
}
