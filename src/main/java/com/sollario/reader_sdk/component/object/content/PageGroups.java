package com.sollario.reader_sdk.component.object.content;

import android.util.Log;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.util.PSUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * @class PageGroups
 * @abstract Functional ArrayList which contains sections of pages (ie, Spreads or singles)
 */
public class PageGroups extends ArrayList<PageGroup> implements Serializable {

    private static final String TAG = "PS_" + PageGroups.class.getSimpleName();
    /**
     * Defaults to false, so until a mode is set every page becomes its own group.
     */
    private boolean mDualPageMode = false;
    /**
     * The flat page list that every group is rebuilt from. It is often the caller's own list, so a
     * reversal reorders the caller's list in place.
     */
    private List<BaseReaderPage> mPageList;
    /**
     * mReverseRequired is a one-shot request, cleared by reversePages(List) once applied.
     * mReversed records whether mPageList is currently in reversed order and flips on each
     * reversal.
     */
    private boolean mReverseRequired, mReversed;

    /**
     * @constructor
     * Initialize this object with an initial capacity...
     *
     * @param initialCapacity - desired initial capacity
     */
    public PageGroups(int initialCapacity) {
        super(initialCapacity);
        // Starts empty, so groups built here have no backing list until one is set.
        mPageList = new ArrayList<>(initialCapacity);
    }

    /**
     * @copy constructor
     * Duplicate from passed-in object...
     *
     * @param pageGroups - original to duplicate
     */
    public PageGroups(PageGroups pageGroups) {
        // Copies the group references only; the PageGroup objects are shared with the original.
        super(pageGroups);

        try {
            // The page list is copied, so reversing this copy's list leaves the original's order
            // alone. A null list throws here; the exception is reported and the three flags stay
            // at their defaults.
            mPageList = new ArrayList<>(pageGroups.getPageList());
            mDualPageMode = pageGroups.mDualPageMode;
            mReverseRequired = pageGroups.mReverseRequired;
            mReversed = pageGroups.mReversed;
        } catch (Throwable tr) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(tr);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * @constructor
     * - Contains sections of pages (ie, Spreads or singles); creating automatically based based on desired view mode
     *
     * @param list - base pages to split into {@link PageGroups}
     */
    public PageGroups(List<? extends BaseReaderPage> list) {
        try {
            // Keeps the caller's list by reference, not a copy. The cast is unchecked.
            mPageList = (List<BaseReaderPage>) list;
            // Dual mode and reverse are still false here, so this always builds one group per page
            // in the given order.
            addAll(listToGroups((List<BaseReaderPage>) list));
        } catch (Throwable maybeException) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(maybeException);
            ReaderManager.reportError(exception);
        }
    }

    /**
     * @constructor
     * - Contains sections of pages (ie, Spreads or singles); creating automatically based based on desired view mode
     *
     * @param list - base pages to split into {@link PageGroups}
     */
    public PageGroups(List<BaseReaderPage> list, boolean isDualPage, boolean isReverseRequired) {
        try {
            // mReversed is always false at this point, so this only stores a reverse request when
            // one is asked for.
            if (isReverseRequired != mReversed) {
                mReverseRequired = isReverseRequired;
            }
            mPageList = list;
            // Builds the groups. If a reverse was requested, this also reverses the list in place.
            setDualPageMode(isDualPage);
        } catch (Throwable maybeException) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(maybeException);
            ReaderManager.reportError(exception);
        }
    }

    //region Instance Methods
    /**
     * Update the {@link PageGroup} collection
     *
     * @param list - base pages to convert into {@link PageGroups}
     * @param isDualPage - display pages as Spreads (single - landscape) or as singles (portrait)
     * @param isReverseRequired - reverse the order of the list?
     */
    public void update(List<BaseReaderPage> list, boolean isDualPage, boolean isReverseRequired) {
        try {
            // Must be set before setDualPageMode, because the rebuild it triggers is what uses up
            // the request.
            mReverseRequired = isReverseRequired;
            // A different list is taken to be in natural order. Passing the same list keeps its
            // reversed state, so a new request flips it back.
            if (list != mPageList) {
                mReversed = false;
            }
            mPageList = list;
            setDualPageMode(isDualPage);
        } catch (Throwable maybeException) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(maybeException);
            ReaderManager.reportError(exception);
        }
    }

    /**
     * Update the {@link PageGroup} collection
     *
     * @param list - base pages to convert into {@link PageGroups}
     * @param isDualPage - display pages as Spreads (single - landscape) or as singles (portrait)
     */
    public void update(List<BaseReaderPage> list, boolean isDualPage) {
        try {
            // Never requests a reversal; the list keeps its current order.
            update(list, isDualPage, false);
        } catch (Throwable maybeException) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(maybeException);
            ReaderManager.reportError(exception);
        }
    }

    /**
     * Update the {@link PageGroup} collection
     *
     * @param list - base pages to convert into {@link PageGroups}
     */
    public void update(List<BaseReaderPage> list) {
        try {
            // Keeps the current view mode.
            update(list, mDualPageMode);
        } catch (Throwable maybeException) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(maybeException);
            ReaderManager.reportError(exception);
        }
    }

    /**
     * @param page - the {@link BaseReaderPage} for which to find the matching {@link PageGroup}
     * @return the matching {@link PageGroup}'s index, or -1
     */
    public int getIndexForPage(BaseReaderPage page) {
        try {
            // Returns the first group holding the page. Null groups are skipped, and a null page
            // gives -1.
            int s = this.size();
            if (page != null) {
                for (int i = 0; i < s; i++) {
                    PageGroup pageGroup = this.get(i);
                    if (pageGroup != null) {
                        // match by ID when the page has one, otherwise by page number
                        String pageId = page.getId();
                        BaseReaderPage matchPage = pageId != null ? pageGroup.getPageById(pageId) : pageGroup.getPageByPnum(page.getPageNum());
                        if (matchPage != null) {
                            return i;
                        }
                    }
                }
            }
        } catch (Throwable maybeException) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(maybeException);
            ReaderManager.reportError(exception);
        }
        return -1;
    }

    /**
     * @param pageNum - the page number to match to a {@link PageGroup}
     * @return the matching {@link PageGroup}'s index
     */
    public int getIndexForPnum(int pageNum) {
        // Scans the groups twice: once to find the page and once to find its group. Both give -1
        // when nothing matches.
        BaseReaderPage targetPage = getPageByPnum(pageNum);
        if (targetPage != null) {
            try {
                return getIndexForPage(targetPage);
            } catch (Throwable maybeException) {
                ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                exception.setInternalException(maybeException);
                ReaderManager.reportError(exception);
                return -1;
            }
        }
        return -1;
    }

    /**
     * @param id - the string to match to a {@link PageGroup}
     * @return the matching {@link PageGroup}'s index
     */
    public int getIndexForId(String id) {
        BaseReaderPage targetPage = getPageById(id);
        if (targetPage != null) {
            try {
                return getIndexForPage(targetPage);
            } catch (Throwable maybeException) {
                ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                exception.setInternalException(maybeException);
                ReaderManager.reportError(exception);
                return -1;
            }
        }
        return -1;
    }

    /**
     * Retrieve the page by INDEX, falling back to safety with NULL return value
     *
     * @param position - the actual index of the {@link BaseReaderPage} to return
     * @return the desired {@link BaseReaderPage}
     */
    public BaseReaderPage getPageByIndex(int position) {
        // Indexes the flat page list, not the groups. Out-of-range positions return null instead
        // of throwing.
        BaseReaderPage page = null;
        try {
            if (mPageList != null && position >= 0 && position < mPageList.size()) {
                page = mPageList.get(position);
            }
        } catch (Throwable maybeException) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(maybeException);
            ReaderManager.reportError(exception);
        }
        return page;
    }

    /**
     * @param pnum - find a {@link BaseReaderPage} matching this number
     * @return the matching {@link BaseReaderPage}, or null
     */
    public BaseReaderPage getPageByPnum(int pnum) {
        try {
            BaseReaderPage page = null;
            // Groups are searched in order and the first match wins.
            for (PageGroup pageGroup : this) {
                page = pageGroup.getPageByPnum(pnum);
                if (page != null) {
                    break;
                }
            }

            return page;
        } catch (Throwable maybeException) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(maybeException);
            ReaderManager.reportError(exception);
        }
        return null;
    }

    /**
     * @param id - find a {@link BaseReaderPage} matching this ID
     * @return the matching {@link BaseReaderPage}, or null
     */
    public BaseReaderPage getPageById(String id) {
        try {
            BaseReaderPage page = null;
            for (PageGroup pageGroup : this) {
                page = pageGroup.getPageById(id);
                if (page != null) {
                    break;
                }
            }

            return page;
        } catch (Throwable maybeException) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(maybeException);
            ReaderManager.reportError(exception);
        }
        return null;
    }

    /**
     * Replace the matching PID page (if it exists), in both the {@link PageGroup} set and the original page list
     *
     * @param readerPage - the page to match and replace
     * @return the index of the {@link PageGroup} which the {@link BaseReaderPage} was successfully set in, or -1
     */
    public int setPage(BaseReaderPage readerPage) {
        // Resolved outside the try block; getIndexForPage reports its own errors and returns -1 on
        // failure.
        int pageGroupIndex = getIndexForPage(readerPage);
        try {
            if (pageGroupIndex > -1) {
                PageGroup pageGroup = get(pageGroupIndex);
                // The group is updated first, then the flat list, so that both views return the
                // new object.
                pageGroup.setPageById(readerPage);
                set(pageGroupIndex, pageGroup);

                int flatArrayListLastIndex = mPageList.size() - 1;
                // Only the first flat-list entry with the same id is replaced. The group index is
                // returned even if no entry matches.
                for (int index = 0; index <= flatArrayListLastIndex; index++) {
                    BaseReaderPage listPage = mPageList.get(index);
                    if (readerPage.getId().equals(listPage.getId())) {
                        mPageList.set(index, readerPage);
                        return pageGroupIndex;
                    }
                }
            } else if (PSUtils.isDebug()) {
                Log.e(TAG, "setPage: groupIndex was less than 0");
            }
        } catch (Throwable maybeException) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(maybeException);
            ReaderManager.reportError(exception);
        }
        return pageGroupIndex;
    }
    //endregion

    //region Helper Methods
    /**
     * Convert the passed-in {@link List} of pages into a {@link PageGroups}
     *
     * @param pageList - {@link java.util.ArrayList} of {@link BaseReaderPage} to convert
     * @return a {@link PageGroups} containing {@link PageGroup} breaks
     */
    public PageGroups listToGroups(List<BaseReaderPage> pageList) {
        if (pageList == null) {
            // A null list gives an empty collection rather than null.
            return new PageGroups(0);
        }
        int pageCount = pageList.size();
        // Capacity hint only; dual mode ends up with about half as many groups as pages.
        int count = mDualPageMode ? pageCount / 2 : pageCount;
        PageGroups newGroups = new PageGroups(count);

        try {
            int listLength = pageList.size();
            if (listLength > 0) {
                // The list is reversed in place before grouping, so the passed list itself is
                // reordered.
                if (mReverseRequired) {
                    reversePages(pageList);
                }

                // The first page always stands alone, then pages pair up as (1,2), (3,4) and so
                // on. With an even count the last page is left over and stands alone. For example,
                // 5 pages give [0][1,2][3,4] and 6 pages give [0][1,2][3,4][5].
                if (mDualPageMode) {
                    newGroups.add(new PageGroup(pageList.get(0), false));
                    for (int i = 1, last = pageList.size() - 1; i < last; i += 2) {
                        newGroups.add(new PageGroup(pageList.get(i), pageList.get(i + 1)));
                    }
                    if (listLength % 2 == 0) {
                        newGroups.add(new PageGroup(pageList.get(listLength - 1)));
                    }
                } else {
                    for (int i = 0; i < listLength; i++) {
                        // The flag is false only for the page at index 0.
                        newGroups.add(new PageGroup(pageList.get(i), i != 0));
                    }
                }
            }
        } catch (Throwable maybeException) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(maybeException);
            ReaderManager.reportError(exception);
        }
        // If an exception happens partway through, the groups built so far are still returned.
        return newGroups;
    }

    /**
     * Convert this {@link PageGroups} to a {@link java.util.List} of individual {@link BaseReaderPage} objects
     *
     * @return - the converted {@link java.util.List} of individual {@link BaseReaderPage} objects
     */
    public List<List<BaseReaderPage>> groupsToList() {
        // An output index matches its group index only when no group is null, because null groups
        // are skipped.
        List<List<BaseReaderPage>> readerPageList = new ArrayList<>(this.size());

        try {
            for (PageGroup pageGroup : this) {
                if (pageGroup != null) {
                    List<BaseReaderPage> pages = new ArrayList<>(pageGroup.getPageCount());
                    pages.addAll(pageGroup.getPages());
                    readerPageList.add(pages);
                }
            }
        } catch (Throwable maybeException) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(maybeException);
            ReaderManager.reportError(exception);
        }
        return readerPageList;
    }

    /**
     * Reverse the Page order (with the intention to display in opposite direction)
     */
    public void reversePages() {
        try {
            mReverseRequired = true; // this should unset itself in the reversePages method, but let's be safe...
            // With an empty or null page list, listToGroups skips reversing, so the request stays
            // pending until a later rebuild has pages.
            refreshGroups();
        } catch (Throwable maybeException) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(maybeException);
            ReaderManager.reportError(exception);
        }
    }

    /**
     * Reverse the Page order (with the intention to display in opposite direction)
     * This method directly reverses the passed-in collection order
     *
     * @param pageList - the {@link BaseReaderPage} list to reverse
     */
    public void reversePages(List<BaseReaderPage> pageList) {
        try {
            // Does nothing unless a reverse was requested. mReversed is only meaningful when this
            // list is mPageList.
            if (mReverseRequired) {
                Collections.reverse(pageList);
                mReverseRequired = false;
                mReversed = !mReversed;
            }
        } catch (Throwable maybeException) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(maybeException);
            ReaderManager.reportError(exception);
        }
    }
    //endregion

    // region Getters & Setters
    public List<BaseReaderPage> getPageList() {
        return mPageList;
    }

    /**
     * Does not rebuild the groups or reset mReversed. Call refreshGroups or setDualPageMode
     * afterwards so the groups match.
     */
    public void setPageList(List<BaseReaderPage> list) {
        mPageList = list;
    }

    public boolean isDualPageMode() {
        return mDualPageMode;
    }

    public void setDualPageMode(boolean isDualPage) {
        try {
            mDualPageMode = isDualPage;
            // Always rebuilds, even if the mode has not changed, and applies any pending reverse
            // request.
            refreshGroups();
        } catch (Throwable maybeException) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(maybeException);
            ReaderManager.reportError(exception);
        }
    }

    public boolean isReversed() {
        return mReversed;
    }

    /**
     * Checks whether or not the provided {@link BaseReaderPage} equals the last page of this {@link PageGroups}
     *
     * @param readerPage - base page to check
     * @return is the passed-in page, the last page of this publication?
     */
    public boolean isLastPage(BaseReaderPage readerPage) {
        // Requires a non-empty list and non-null ids; no exception is caught here. Ids are
        // compared ignoring case.
        BaseReaderPage lastPage = getLastPage();
        return readerPage.getId().equalsIgnoreCase(lastPage.getId());
    }

    /**
     * Checks whether or not the provided {@link BaseReaderPage} equals the first page of this {@link PageGroups}
     *
     * @param readerPage - base page to check
     * @return is the passed-in page, the first page of this publication?
     */
    public boolean isFirstPage(BaseReaderPage readerPage) {
        BaseReaderPage firstPage = getFirstPage();
        return readerPage.getId().equalsIgnoreCase(firstPage.getId());
    }

    /**
     * @return the INDEX of the first {@link BaseReaderPage}
     */
    public int getFirstPageIndex() {
        // Returns a group index, not a page index. When reversed, the publication's first group is
        // the last one. For example, 5 pages in dual mode give 3 groups, so the result is 2.
        return isReversed() ? size() - 1 : 0;
    }

    /**
     * @return the INDEX of the last {@link BaseReaderPage}
     */
    public int getLastPageIndex() {
        return isReversed() ? 0 : size() - 1;
    }

    /**
     * @return the first {@link BaseReaderPage} of the publication
     */
    public BaseReaderPage getFirstPage() {
        // Indexes the flat list; while it is reversed, the publication's first page sits at the
        // end.
        return getPageByIndex(isReversed() ? getPageCount() - 1 : 0);
    }

    /**
     * @return the last {@link BaseReaderPage} of the publication
     */
    public BaseReaderPage getLastPage() {
        return getPageByIndex(isReversed() ? 0 : getPageCount() - 1);
    }

    /**
     * @return the total count of all pages in this {@link PageGroups}
     */
    public int getPageCount() {
        // Counts pages in the flat list, not groups.
        return mPageList == null ? 0 : mPageList.size();
    }
    //endregion

    /**
     * Refresh the individual {@link PageGroup}s, re-checking that all {@link BaseReaderPage}s are in the right section
     */
    public void refreshGroups() {
        try {
            // If the rebuild fails after clear(), the collection is left empty.
            clear();
            addAll(listToGroups(mPageList));
        } catch (Throwable maybeException) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(maybeException);
            ReaderManager.reportError(exception);
        }
    }
}
