package com.sollario.reader_sdk.adapter;

import android.os.Parcelable;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.fragment.BaseContentFragment;
import com.sollario.reader_sdk.util.PSUtils;

/**
 * Class which implements {@link FragmentStatePagerAdapter}
 *
 * Used to store fragments in a sparseArray,
 * which enables faster look up and will use less memory
 *
 * Content ids of the fragments are kept in {@link #fragmentIds} and used
 * to resolve item positions.
 */
@SuppressWarnings({"WeakerAccess", "UnusedReturnValue", "unused"})
public abstract class FragmentPagerAdapter extends FragmentStatePagerAdapter {
    //Tag for debugging
    private static final String TAG = "PS_FragmentPagerAdapter";

    //Internal store for fragments stored by position
    private SparseArray<Fragment> fragments;

    //Interna store for fragment ids stored by position
    protected SparseArray<String> fragmentIds = new SparseArray<>();

    // Held so onDestroy() can drop the reference.
    private FragmentManager fragmentManager;

    /**
     * Constructor, required for the adapter to initially set up
     *
     * Passes up a fragment manager to the adapter which
     * then maintains all fragments
     *
     * @param fm is the fragment manager to pass fragment up too
     */
    public FragmentPagerAdapter(FragmentManager fm, int behaviour) {
        super(fm, behaviour);
        fragmentManager = fm;
        fragments = new SparseArray<>();
    }

    public FragmentPagerAdapter(FragmentManager fm) {
        this(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Cache entries are removed before the superclass destroys the fragment, so getItem()
        // later builds a new one instead of returning the destroyed instance.
        fragments.remove(position);
        fragmentIds.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount(){
        // Counts cached fragments, not data; with none cached this is 0, so subclasses driven by
        // data must override it. Returns 0 after onDestroy().
        return fragments != null ? fragments.size() : 0;
    }

    /**
     * @return An existing fragment if it exists in the position, else null
     */
    public Fragment getExistingFragment(int position){
        // Checks that a key exists, not that the position lies within getCount().
        if(isInRange(position)){
            return fragments.get(position);
        }

        return null;
    }

    /**
     * @return Fetching a fragment from the adapter
     */
    @Override
    public Fragment getItem(int position) {
        //Look for fragment in the lsit with same position
        Fragment fragment = getExistingFragment(position);

        //Fragment could be null or not initialised
        if (fragment == null) {
            // Called only on a cache miss; a null result is cached but still looks like a miss
            // next time.
            fragment = makeFragment(position);

            //Put fragment into array based on position i.e reference
            fragments.put(position, fragment);
        }

        return fragment;
    }

    /**
     * @return if a fragment is stored for the position in question
     */
    public boolean isInRange(final int pos) {
        return fragments != null && fragments.indexOfKey(pos) > -1;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Matches by identity of the fragment's root view.
        return ((Fragment) o).getView() == view;
    }

    /**
     * Method used to return a new fragment to the adapter
     */
    public abstract Fragment makeFragment(int position);

    //Restore frag state
    @Override
    public void restoreState(Parcelable inState, ClassLoader loader) {
        try {
            // Restore failures are always swallowed and reported only in debug builds.
            super.restoreState(inState, loader);
        } catch (Throwable e) {
            if (PSUtils.isDebug()) {
                ContentException propSheetException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                propSheetException.setInternalException(e);
                ReaderManager.reportError(propSheetException);
            }
        }
    }

    // get fragments from the stored data.
    public SparseArray<Fragment> getFragments() {
        return fragments;
    }

    @Override
    public int getItemPosition(Object object){
        int position;
        String displayObject = "super";
        if(object instanceof BaseContentFragment){
            displayObject = ((BaseContentFragment)object).getContentId();
            // This class only reads and removes fragmentIds entries; subclasses must store each
            // content id under its position.
            position = positionOfContentId(displayObject);

            if(position < 0){
                // An unknown content id gives POSITION_NONE, so the pager removes that page.
                position = POSITION_NONE;
            }
        } else {
            position = super.getItemPosition(object);
        }

        Log.d(TAG, displayObject + ", getItemPosition: " + position);
        return position;
    }

    // Linear scan in ascending position order; the first match wins and a null id matches a null
    // contentId.
    private int positionOfContentId(String contentId){
        for (int i = 0; i < fragmentIds.size(); i++) {
            String id = fragmentIds.valueAt(i);
            if (id == null ? contentId == null : id.equals(contentId)) {
                return fragmentIds.keyAt(i);
            }
        }
        return -1;
    }

    protected boolean checkValidFrag(Fragment frag){
        return true;
    }


    // Afterwards getCount() returns 0 and isInRange() returns false.
    public void onDestroy(){
        if(fragmentIds != null){
            fragmentIds.clear();
            fragmentIds = null;
        }

        if(fragments != null){
            fragments.clear();
            fragments = null;
        }

        fragmentManager = null;
    }
}
