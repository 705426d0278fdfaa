package com.sollario.reader_sdk.adapter;

import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * Class which implements {@link FragmentPagerAdapter}
 * This extends off the {@link FragmentPagerAdapter} which adds a list
 * of content objects that drives the page count.
 */

public abstract class BasePagerAdapter<T, L extends List<T>> extends FragmentPagerAdapter
{
    //Tag for debugging
    private static final String TAG = "BasePagerAdapter";

    //Internal list which stores content objects
    protected L mContents;

    /**
     * Constructor, required for the adapter to initially set up
     *
     * Passes up a fragment manager to the adapter which
     * then maintains all fragments
     *
     * @param fm is the fragment manager to pass fragment up too
     * @param items are the initial lit on content objects
     */
    public BasePagerAdapter(FragmentManager fm, L items){
        // Defaults to resuming only the fragment currently shown; the others are held at a lower
        // lifecycle state.
        this(fm, items, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public BasePagerAdapter(FragmentManager fm, L items, int behaviour) {
        super(fm, behaviour);
        mContents = items;
        // init() runs after mContents is assigned, so an override can already read the initial
        // list here.
        init();
    }

    /**
     * mContents stays null, so init() sees no list and getCount() falls back to the stored
     * fragment count.
     */
    public BasePagerAdapter(FragmentManager fm) {
        super(fm);
        init();
    }

    /**
     * Called from the constructors; subclasses may override to set up state
     */
    protected void init(){
        //Override Me
    }

    /**
     * Utility method to get the internal list object
     */
    public L getContents() {
        return mContents;
    }

    /**
     * The pager is not notified here; call notifyDataSetChanged() after replacing the list.
     */
    public void setContents(L contents) {
        this.mContents = contents;
    }

    /**
     * Utility method to get internal size of list
     * @return the list size, or the pager's own count when there is no list
     */
    @Override
    public int getCount() {
        int pagerCount = super.getCount();
        // A non-null list decides the page count even when empty, e.g. an empty list gives 0
        // pages.
        return mContents != null ? mContents.size() : pagerCount;
    }
}
