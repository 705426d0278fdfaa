/*
 * Adapts a list of page groups to a fragment pager. For each position it picks the kind of
 * fragment from the dual-spread and fit-to-width flags, and subclasses construct the four kinds.
 * It hands the shared listeners to each new fragment, and getItem fills the fragment's argument
 * bundle from the page group and the edition. When the caller supplies new contents, a change that
 * keeps the same size and layout updates the existing fragments in place. Any other change clears
 * the cached fragments and ids and rebuilds the pager. Errors are reported through ReaderManager
 * and are not thrown to the caller.
 */
package com.sollario.reader_sdk.adapter.reader;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.adapter.BasePagerAdapter;
import com.sollario.reader_sdk.component.listener.PageCallback;
import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.PageGroup;
import com.sollario.reader_sdk.component.object.content.PageGroups;
import com.sollario.reader_sdk.component.object.content.ReaderEdition;
import com.sollario.reader_sdk.fragment.BaseContentFragment;
import com.sollario.reader_sdk.fragment.page.PageFragment;
import com.sollario.reader_sdk.util.PSUtils;

import java.util.HashMap;
import java.util.Map;

public abstract class PagesAdapter extends BasePagerAdapter<PageGroup, PageGroups>
{
    private static final String TAG = "PS_" + PagesAdapter.class.getSimpleName();

    private ReaderEdition mEdition;
    private PageCallback mPageCallback;
    private PageFragment.Listener_UniqueIdChecker mUniqueIdChecker;
    /**
     * Together with mDualPageSpread, this chooses the fragment kind in makeFragment and is written
     * into each bundle in putArguments. The setters leave fragments that already exist unchanged.
     */
    private boolean mFitToWidth;
    private boolean mDualPageSpread;

    public PagesAdapter(FragmentManager fm)
    {
        super(fm);
    }

    public PagesAdapter(final FragmentManager fm, PageGroups items)
    {
        super(fm, items);
    }

    /**
     * Spread fragments are used only when dual spread is on and fit to width is off. With 5
     * groups, position 0 gets the cover, position 4 the rear cover, and positions 1 to 3 spread
     * fragments. In every other mode each position gets getPageFragment. With a single group,
     * position 0 gets the cover because that check comes first.
     */
    @Override
    public Fragment makeFragment(int position)
    {
        PageGroup pageGroup = getContents().get(position);
        PageFragment frag;
        if (isDualPageSpread() && getFitToWidth() == false)
        {
            if (position == 0)
            {
                frag = getCoverPageFragment(pageGroup);
            }
            else if(position == getCount()-1)
            {
                frag = getRearCoverPageFragment(pageGroup);
            }
            else
            {
                frag = getDPSPageFragment(pageGroup);
            }
        }
        else
        {
            frag = getPageFragment(pageGroup);
        }
        // The listeners are set straight on the new fragment's fields, so they take the values
        // held at creation time and later setter calls do not reach fragments already made.
        frag.mUniqueIdChecker = mUniqueIdChecker;
        frag.mPageCallback = mPageCallback;

        return frag;
    }

    public abstract PageFragment getCoverPageFragment(final PageGroup pageGroup);

    public abstract PageFragment getDPSPageFragment(final PageGroup pageGroup);

    public abstract PageFragment getPageFragment(final PageGroup pageGroup);

    public abstract PageFragment getRearCoverPageFragment(final PageGroup pageGroup);

    public ReaderEdition getEdition()
    {
        return mEdition;
    }

    public void setEdition(ReaderEdition edition)
    {
        mEdition = edition;
    }

    public boolean getFitToWidth()
    {
        return mFitToWidth;
    }

    public void setFitToWidth(boolean fitToWidth)
    {
        mFitToWidth = fitToWidth;
    }

    public boolean isDualPageSpread()
    {
        return mDualPageSpread;
    }

    public void setDualPageSpread(boolean doublePageSpread)
    {
        mDualPageSpread = doublePageSpread;
    }

    public PageFragment.Listener_UniqueIdChecker getUniqueIdChecker()
    {
        return mUniqueIdChecker;
    }

    public void setUniqueIdChecker(PageFragment.Listener_UniqueIdChecker uniqueIdChecker)
    {
        mUniqueIdChecker = uniqueIdChecker;
    }

    public void setPageCallback(final PageCallback listener)
    {
        mPageCallback = listener;
    }

    /**
     * Updates in place only when old contents exist, the size is unchanged, the layout has not
     * changed and no PDF page zoom is involved. In that case PSUtils.getDifference gives changed
     * values keyed by position, and each key is looked up in the cached fragments.
     */
    public void updateContents(boolean layoutChanged,PageGroups contents, boolean isPDFPageZoom)
    {
        Map<BaseContentFragment, PageGroup> fragList = new HashMap<>();
        try
        {
            boolean hasUpdated = false;
            if (mContents != null && mContents.size() == contents.size() && layoutChanged == false && !isPDFPageZoom)
            {
                hasUpdated = true;
                Map<Integer, Object> changeList = PSUtils.getDifference(mContents, contents);
                if (changeList.size() > 0)
                {
                    SparseArray<Fragment> fragments = getFragments();
                    for (Map.Entry<Integer, Object> entry : changeList.entrySet())
                    {
                        // find it in the fragments list.
                        Fragment frag = fragments.get(entry.getKey());
                        // A changed position with no cached BaseContentFragment, including an
                        // empty slot where get returns null, drops the in-place path and forces
                        // the full reload below.
                        if (frag instanceof BaseContentFragment)
                        {
                            BaseContentFragment fragment = (BaseContentFragment) frag;
                            PageGroup page = (PageGroup)entry.getValue();
                            // Changed entries whose new value is null are skipped and not sent to
                            // any fragment.
                            if(page != null)
                            {
                                fragList.put(fragment, page);
                            }
                        }
                        else
                        {
                            // an unknown fragment forces a full reload
                            hasUpdated = false;
                            break;
                        }
                    }
                }
            }

            // On the in-place path with nothing to send, the current contents are kept and no
            // fragment is touched.
            if(hasUpdated)
            {
                if (fragList.size() > 0)
                {
                    // The contents are replaced, then each changed fragment receives its new group
                    // through update. notifyDataSetChanged is not called here, so the pager keeps
                    // its existing fragments.
                    setContents(contents);
                    for (Map.Entry<BaseContentFragment, PageGroup> entry : fragList.entrySet())
                    {
                        PageGroup page = entry.getValue();
                        entry.getKey().update(page);
                    }
                }
            }
            else
            {
                // The ids and cached fragments are cleared before notifyDataSetChanged, so the
                // pager rebuilds every page from the new contents instead of reusing stale
                // entries.
                setContents(contents);
                fragmentIds.clear();
                getFragments().clear();
                notifyDataSetChanged();
            }
        } catch (Throwable t)
        {
            ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG, t);
            ReaderManager.reportError(e);
        }
    }

    /**
     * Reuses the fragment's existing argument bundle when it has one, so earlier arguments
     * survive, and then overwrites the page-specific keys. Even when filling the bundle fails, the
     * fragment is still returned.
     */
    @Override
    public Fragment getItem(int position)
    {
        Fragment fragment = super.getItem(position);
        try
        {
            Bundle bundle = fragment.getArguments();
            if(bundle == null)
            {
                bundle = new Bundle();
            }

            putArguments(bundle, getPageGroup(position), position);

            fragment.setArguments(bundle);
        } catch (Throwable t){
            ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG, t);
            ReaderManager.reportError(e);
        }

        return fragment;
    }

    /**
     * Returns null when there are no contents or the position is outside 0 to size minus 1.
     */
    protected PageGroup getPageGroup(final int position)
    {
        PageGroup ret = null;
        PageGroups pageGroups = getContents();
        if (pageGroups != null)
        {
            if (position >= 0 && position < pageGroups.size())
            {
                ret = pageGroups.get(position);
            }
        }
        return ret;
    }

    /**
     * The id is the main page's page id. For a group that holds both pages and has a right page,
     * the right page's id is joined to it with PSUtils.insertSeparator. The result is null if
     * there is no main page or if anything throws.
     */
    protected String getItemId(final PageGroup pageGroup)
    {
        String ret = null;

        try
        {
            BaseReaderPage page = pageGroup.getPage();
            if(page != null)
            {
                ret = page.getPageId();
                if (pageGroup.hasBoth())
                {
                    BaseReaderPage rightPage = pageGroup.getRight();
                    if(rightPage != null)
                    {
                        ret = PSUtils.insertSeparator(ret,rightPage.getId());
                    }
                }
            }
        } catch (Throwable t){
            ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG, t);
            ReaderManager.reportError(e);
        }

        return ret;
    }

    /**
     * Writes the keys a page fragment reads: content id, page type, edition guid, last-modified
     * time and the two layout flags. The edition values are written only when an edition is set.
     */
    protected void putArguments(final Bundle b, final PageGroup pageGroup, final int position)
    {
        try
        {
            // set the content id.
            String contentId = getItemId(pageGroup);

            if (!TextUtils.isEmpty(contentId))
            {
                b.putString("arg_contentId", contentId);
            }

            // fragmentIds records the content id for this position only when the id is non-empty;
            // otherwise the position gets no entry and an error is logged.
            if(!TextUtils.isEmpty(contentId))
            {
                fragmentIds.put(position, contentId);
            }
            else
            {
                Log.e(TAG,"missing itemId");
            }

            b.putString("arg_page_type", pageGroup.getPageType());

            ReaderEdition edition = getEdition();
            if(edition != null)
            {
                String guid = edition.getEditionGuid();
                if (!TextUtils.isEmpty(guid))
                {
                    b.putString("arg_edition_id", guid);
                }
                else
                {
                    Log.e(TAG,"missing editionGuid");
                }

                b.putLong("arg_last_modified", edition.getLastModified());
            }

            // Both layout flags are written on every call, even when there is no edition.
            b.putBoolean("arg_fit_to_width", getFitToWidth());

            b.putBoolean("arg_double_page_spread", isDualPageSpread());
        } catch (Exception e){
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG, e);
            ReaderManager.reportError(ex);
        }
    }

    /**
     * Accepts only PageFragment instances; anything else, including null, fails the instanceof
     * test.
     */
    @Override
    protected boolean checkValidFrag(Fragment frag)
    {
        return frag instanceof PageFragment;
    }
}
