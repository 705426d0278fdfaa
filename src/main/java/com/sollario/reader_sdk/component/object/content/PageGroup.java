/*
 * Represents one displayed spread of one or two pages as a single content item, holding an
 * optional left page and an optional right page. Every content getter follows the same rule: when
 * both sides are set, the two values are joined with PSUtils.insertSeparator, left first; when one
 * side is set, that page's value is returned; when neither is set, null or false is returned.
 * Boolean flags are true if either side reports true. Throwables raised inside the delegating
 * methods are wrapped in a ContentException tagged with TAG and passed to
 * ReaderManager.reportError, and the method falls back to null, false or zero. addContent routes
 * incoming content to the matching side or merges the sides of another group.
 */
package com.sollario.reader_sdk.component.object.content;

import android.text.TextUtils;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.util.PSUtils;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Implements IContent by delegating to its pages, and Serializable so that getSizeOfContent can
 * measure it by serializing the whole object, pages included.
 */
@SuppressWarnings("unused")
public class PageGroup implements IContent, Serializable {
    /**
     * Passed to every ContentException built here, so reported errors can be traced to this class.
     */
    private static final String TAG = "PageGroup";

    /**
     * Left page, or null when the left side is empty; getPage and the single-page paths prefer
     * this side whenever it is set.
     */
    private BaseReaderPage mLeft;
    /**
     * Right page, or null when empty; a group may hold only a right page, through the two-argument
     * constructor with setLeft false or through setRight.
     */
    private BaseReaderPage mRight;

    /**
     * Both sides set gives a joined name, for example left "3" and right "4" yields
     * insertSeparator("3", "4"); one side gives that page's name unchanged; no pages gives null.
     * The getters below use the same three cases.
     */
    @Override
    public String getDisplayName() {
        try {
            //Display Name of left, right if we have both pages, or else the displayName of the single page
            if(hasBoth()){
                return PSUtils.insertSeparator(mLeft.getDisplayName(), mRight.getDisplayName());
            }else if(getPage() != null) {
                return getPage().getDisplayName();
            }
        } catch (Throwable throwable) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION,TAG);
            exception.setInternalException(throwable);
            ReaderManager.reportError(exception);
        }
        // Reached when the group has no pages or when a page call threw and the error was
        // reported.
        return null;
    }

    @Override
    public String getContentDir() {
        try {
            //Content dir of left, right if we have both pages, or else the contentDir of the single page
            if(hasBoth()){
                return PSUtils.insertSeparator(mLeft.getContentDir(), mRight.getContentDir());
            }else if(getPage() != null) {
                return getPage().getContentDir();
            }
        } catch (Throwable throwable) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION,TAG);
            exception.setInternalException(throwable);
            ReaderManager.reportError(exception);
        }
        return null;
    }

    @Override
    public String getFileName() {
        try {
            //Filename of left, right if we have both pages, or else the filename of the single page
            if (hasBoth()) {
                return PSUtils.insertSeparator(mLeft.getFileName(), mRight.getFileName());
            } else if (getPage() != null) {
                return getPage().getFileName();
            }
        } catch (Throwable throwable) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION,TAG);
            exception.setInternalException(throwable);
            ReaderManager.reportError(exception);
        }
        return null;
    }

    @Override
    public String getFullPath() {
        try {
            //FullPath of left, right if we have both pages, or else the full path of the single page
            if(hasBoth()){
                return PSUtils.insertSeparator(mLeft.getFullPath(), mRight.getFullPath());
            }else if(getPage() != null) {
                return getPage().getFullPath();
            }
        } catch (Throwable throwable) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION,TAG);
            exception.setInternalException(throwable);
            ReaderManager.reportError(exception);
        }
        return null;
    }

    @Override
    public String getContentType() {
        try {
            //Content type of left, right if we have both pages, or else the content type of the single page
            if(hasBoth()){
                return PSUtils.insertSeparator(mLeft.getContentType(), mRight.getContentType());
            }else if(getPage() != null) {
                return getPage().getContentType();
            }
        } catch (Throwable throwable) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION,TAG);
            exception.setInternalException(throwable);
            ReaderManager.reportError(exception);
        }
        return null;
    }

    @Override
    public String getId() {
        try {
            //Id of left, right if we have both pages, or else the id of the single page
            if(hasBoth()){
                return PSUtils.insertSeparator(mLeft.getId(), mRight.getId());
            }else if(getPage() != null) {
                return getPage().getId();
            }
        } catch (Throwable throwable) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION,TAG);
            exception.setInternalException(throwable);
            ReaderManager.reportError(exception);
        }
        return null;
    }

    @Override
    public String getPageType() {
        try {
            //PageType of left, right if we have both pages, or else the page type of the single page
            if(hasBoth()){
                return PSUtils.insertSeparator(mLeft.getPageType(), mRight.getPageType());
            }else if(getPage() != null) {
                return getPage().getPageType();
            }
        } catch (Throwable throwable) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION,TAG);
            exception.setInternalException(throwable);
            ReaderManager.reportError(exception);
        }
        return null;
    }

    /**
     * Leaves both sides null, so until a page is set the getters return null or false and
     * getPageCount returns 0.
     */
    public PageGroup() {
    }
    @Override
    public String getUrl() {
        try {
            //Url of left, right if we have both pages, or else the url of the single page
            if(hasBoth()){
                return PSUtils.insertSeparator(mLeft.getUrl(), mRight.getUrl());
            }else if(getPage() != null) {
                return getPage().getUrl();
            }
        } catch (Throwable throwable) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION,TAG);
            exception.setInternalException(throwable);
            ReaderManager.reportError(exception);
        }
        return null;
    }
    /**
     * The flag getters combine sides with OR: the group is bookmarked if either page is, and
     * returns false when empty or after a reported error.
     */
    @Override
    public boolean isBookmarked() {
        try {
            //IsBookmarked will be true if either side is bookmarked
            if(hasBoth()){
               return  mLeft.isBookmarked() || mRight.isBookmarked();
            }else if(getPage() != null) {
                return getPage().isBookmarked();
            }
        } catch (Throwable throwable) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION,TAG);
            exception.setInternalException(throwable);
            ReaderManager.reportError(exception);
        }
        return false;
    }
    @Override
    public boolean isDownloaded() {
        try {
            //IsDownloaded will be true if either side is downloaded
            if(hasBoth()){
                return  mLeft.isDownloaded() || mRight.isDownloaded();
            }else if(getPage() != null) {
                return getPage().isDownloaded();
            }
        } catch (Throwable throwable) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION,TAG);
            exception.setInternalException(throwable);
            ReaderManager.reportError(exception);
        }
        return false;
    }
    @Override
    public String getKey() {
        try {
            //Key of left, right if we have both pages, or else the key of the single page
            if(hasBoth()){
                return PSUtils.insertSeparator(mLeft.getKey(), mRight.getKey());
            }else if(getPage() != null) {
                return getPage().getKey();
            }
        } catch (Throwable throwable) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION,TAG);
            exception.setInternalException(throwable);
            ReaderManager.reportError(exception);
        }
        return null;
    }
    @Override
    public boolean isFromCache() {
        try {
            //Is from cache will be true if either side is from cache
            if(hasBoth()){
                return  mLeft.isFromCache() || mRight.isFromCache();
            }else if(getPage() != null) {
                return getPage().isFromCache();
            }
        } catch (Throwable throwable) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION,TAG);
            exception.setInternalException(throwable);
            ReaderManager.reportError(exception);
        }
        return false;
    }
    @Override
    public boolean isFromZip() {
        try {
            //Is from zip will be true if either side is from zip
            if(hasBoth()){
                return  mLeft.isFromZip() || mRight.isFromZip();
            }else if(getPage() != null) {
                return getPage().isFromZip();
            }
        } catch (Throwable throwable) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION,TAG);
            exception.setInternalException(throwable);
            ReaderManager.reportError(exception);
        }
        return false;
    }

    /**
     * The single page always goes to the left side.
     */
    public PageGroup(BaseReaderPage aPage) {
        this.mLeft = aPage;
    }

    public PageGroup(BaseReaderPage leftPage, BaseReaderPage rightPage) {
        this.mLeft = leftPage;
        this.mRight = rightPage;
    }

    /**
     * Places one page on the chosen side and leaves the other null, for example a lone right-hand
     * page when setLeft is false.
     */
    public PageGroup(BaseReaderPage page, boolean setLeft) {
        if (setLeft)
            this.mLeft = page;
        else
            this.mRight = page;
    }

    /**
     * Compares by pages rather than by which side holds them when only one side is set. A group
     * holding page X only on the right equals a group holding X only on the left, because getPage
     * returns whichever side is present.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof PageGroup) {
            //Get page to test against
            PageGroup testObject = (PageGroup) obj;

            //If the test object has only one side set, compare its single page
            if (!testObject.hasBoth()) {
                // A single-sided argument equals this group only if this group is also
                // single-sided and the two lone pages are equal.
                return !hasBoth() && testObject.getPage().equals(this.getPage());
            } else {
                BaseReaderPage left = testObject.getLeft();
                BaseReaderPage right = testObject.getRight();

                if (hasBoth())
                    return (left.equals(this.mLeft) && right.equals(this.mRight));
            }
        }
        // Reached for non-PageGroup arguments and when the argument has both sides but this group
        // does not, so the result then depends on identity.
        return super.equals(obj);
    }

    /**
     * Hashes the pair when both sides are set, and otherwise the lone page's own hash, matching
     * the single-page comparison in equals.
     */
    @Override
    public int hashCode() {
        if (hasBoth())
            return Objects.hash(mLeft, mRight);
        else if (getPage() != null)
            return getPage().hashCode();
        else
            return super.hashCode();
    }

    /**
     * A dual page counts as having content only when both pages report content; a single-sided
     * group passes the question to its one page.
     */
    @Override
    public boolean hasContent() {
        try {
            if (isDualPage()) {//Has both pages
                boolean leftHasContent=false;
                boolean rightHasContent=false;
                if (hasLeft())
                 leftHasContent=mLeft.hasContent();
                if (hasRight())
                    rightHasContent=mRight.hasContent();
                return leftHasContent && rightHasContent ;
            } else {//Only getting one page
                return getPage().hasContent();
            }
        } catch (Throwable throwable) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION,TAG);
            exception.setInternalException(throwable);
            ReaderManager.reportError(exception);
        }
        return false;
    }

    /**
     * Returns whether a page accepted the content. A PageGroup argument is merged side by side;
     * other content is routed by id or URL, and content without an id goes to the primary page.
     */
    @Override
    public boolean addContent(IContent content) {
        boolean retVal = false;
        try {
            // Empty sides take the other group's page directly; occupied sides receive it through
            // their own addContent. When both sides are handled, the right side's step runs last,
            // so its result is what is returned.
            if(content instanceof PageGroup){//Merge the sides of another page group into this one
                PageGroup newPageGroup = (PageGroup) content;
                if(newPageGroup.hasLeft()){
                    if(this.mLeft == null){
                        this.mLeft = newPageGroup.getLeft();
                        retVal = true;
                    }else{
                        retVal = this.mLeft.addContent(newPageGroup.getLeft());
                    }
                }
                if(newPageGroup.hasRight()){
                    if(this.mRight == null){
                        this.mRight = newPageGroup.getRight();
                        retVal = true;
                    }else{
                        retVal = this.mRight.addContent(newPageGroup.getRight());
                    }
                }
            }else if(content != null) {
                String contentId = content.getId();
                String contentURL = content.getUrl();

                //Content has been submitted with an id, proceed with logic to detect which page
                if (!TextUtils.isEmpty(contentId)) {
                    // The left side is tested first, so content whose id or URL matches both pages
                    // goes only to the left. If neither side matches, nothing is added and false
                    // is returned.
                    if (hasLeft() && (contentId.equals(mLeft.getId()) || (contentURL != null && contentURL.equals(mLeft.getUrl())))) {
                        retVal = this.mLeft.addContent(content);
                    } else if (hasRight() && (contentId.equals(mRight.getId()) || (contentURL != null && contentURL.equals(mRight.getUrl())))) {
                        retVal = this.mRight.addContent(content);
                    }
                } else {
                    //Get page to pass properties to
                    BaseReaderPage iPage = getPage();

                    // With no id, the content goes to the left page when present, otherwise to the
                    // right one; an empty group returns false.
                    if (iPage != null)
                        retVal = iPage.addContent(content);
                }
            }
        } catch (Throwable throwable) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION,TAG);
            exception.setInternalException(throwable);
            ReaderManager.reportError(exception);
        }
        return retVal;
    }

    @Override
    public boolean isEncrypted() {
        try {
            if(hasBoth()) {
                return (mLeft.isEncrypted() || mRight.isEncrypted());
            }else if(getPage() != null) {
                return getPage().isEncrypted();
            }
        } catch (Throwable throwable) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION,TAG);
            exception.setInternalException(throwable);
            ReaderManager.reportError(exception);
        }
        return false;
    }

    /**
     * Takes the parent id from the primary page only, the left when it is set, so a right page's
     * parent id is not consulted for a dual page.
     */
    @Override
    public String getParentId() {
        try {
            BaseReaderPage page = getPage();

            if (page != null)
                return page.getParentId();
        } catch (Throwable throwable) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION,TAG);
            exception.setInternalException(throwable);
            ReaderManager.reportError(exception);
        }
        return null;
    }

    /**
     * True when either side's page number equals pageNumber; the right side is checked only if the
     * left did not match.
     */
    public boolean isPageNum(int pageNumber) {
        boolean retVal = false;
        try {
            //Check if we have pageNumber equal what was sent in on the left
            if (hasLeft() && mLeft.getPageNum() == pageNumber)
                retVal = true;

            //If there is no match yet, keep checking on the right
            if (hasRight() && !retVal)
                retVal = mRight.getPageNum() == pageNumber;
        } catch (Throwable throwable) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION,TAG);
            exception.setInternalException(throwable);
            ReaderManager.reportError(exception);
        }

        return retVal;
    }

    /**
     * Compares pageId against each side's own id, left first, without the joined form that getId
     * returns for a dual page.
     */
    public boolean isPageId(String pageId) {
        boolean retVal = false;
        try {
            if (hasLeft())
                retVal = mLeft.getId().equals(pageId);

            //If there is no match yet, keep checking on the right
            if (hasRight() && !retVal)
                retVal = mRight.getId().equals(pageId);
        } catch (Throwable throwable) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION,TAG);
            exception.setInternalException(throwable);
            ReaderManager.reportError(exception);
        }

        return retVal;
    }

    /**
     * Uses BaseReaderPage.equals on each side in turn; a null argument returns false unless a
     * page's equals treats null otherwise.
     */
    public boolean contains(BaseReaderPage aPage) {
        boolean retVal = false;
        try {
            //If left page equals provided page..
            if (hasLeft())
                retVal = mLeft.equals(aPage);

            //If there is no match yet, keep checking on the right
            if (hasRight() && !retVal)
                retVal = mRight.equals(aPage);
        } catch (Throwable throwable) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION,TAG);
            exception.setInternalException(throwable);
            ReaderManager.reportError(exception);
        }

        return retVal;
    }

    /**
     * Counts set sides: left only or right only gives 1, both give 2, none gives 0.
     */
    public int getPageCount() {
        int pageCount = 0;
        try {
            pageCount = hasLeft() ? 1 : 0;
            pageCount = hasRight() ? pageCount + 1 : pageCount;
        } catch (Throwable throwable) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION,TAG);
            exception.setInternalException(throwable);
            ReaderManager.reportError(exception);
        }

        return pageCount; //0 to 2
    }

    /**
     * True only when both sides are set; a single page or an empty group returns false.
     */
    public boolean isDualPage() {
        try {
           if (getPageCount() > 1)
                return true;
        } catch (Throwable throwable) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION,TAG);
            exception.setInternalException(throwable);
            ReaderManager.reportError(exception);
        }
        return false; //Only has one page! Single Page!
    }

    /**
     * Looks only at the left side, and requires its page type to equal "advert".
     */
    public boolean hasPageZeroAd() {
        return hasLeft() && mLeft.getPageType().equals("advert");
    }

    public boolean hasLeft() {
        return mLeft != null;
    }

    public boolean hasRight() {
        return mRight != null;
    }

    public boolean hasBoth() {
        return hasLeft() && hasRight();
    }

    public BaseReaderPage getLeft() {
        return mLeft;
    }

    public void setLeft(BaseReaderPage aPage) {
        this.mLeft = aPage;
    }

    public BaseReaderPage getRight() {
        return mRight;
    }

    public void setRight(BaseReaderPage aPage) {
        this.mRight = aPage;
    }

    /**
     * Replaces whichever side has the same id as aPage, leaving the other side as it is. If
     * neither id matches, the group is unchanged; if both sides share that id, both are replaced.
     */
    public void setPageById(BaseReaderPage aPage) {
        try {
            if (aPage != null) {
                String aPageId = aPage.getId();

                if (hasLeft()) {
                    if (aPageId.equals(mLeft.getId())) {
                        mLeft = aPage;
                    }
                }
                if (hasRight()) {
                    if (aPageId.equals(mRight.getId())) {
                        mRight = aPage;
                    }
                }
            }
        } catch (Throwable throwable) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION,TAG);
            exception.setInternalException(throwable);
            ReaderManager.reportError(exception);
        }
    }

    /**
     * Primary page: the left when set, else the right, else null. Single-page paths throughout the
     * class rely on this order.
     */
    public BaseReaderPage getPage() {
        try {
            if (hasLeft()) {
                return mLeft;
            }else if (hasRight()) {
                return mRight;
            }
        } catch (Throwable throwable) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION,TAG);
            exception.setInternalException(throwable);
            ReaderManager.reportError(exception);
        }
        return null;
    }

    /**
     * Index 0 selects the left side and any other value, 1 or 5 or -1, selects the right; the
     * result may be null for an empty side.
     */
    public BaseReaderPage getPage(int index) {
        if (index == 0) {
            return mLeft;
        } else {
            return mRight;
        }
    }

    /**
     * Builds a new list on each call, in left then right order, holding zero to two pages.
     */
    public List<BaseReaderPage> getPages() {
        List<BaseReaderPage> pages = new ArrayList<>();

        try {
            if (hasLeft())
                pages.add(mLeft);
            if (hasRight())
                pages.add(mRight);
        } catch (Throwable throwable) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION,TAG);
            exception.setInternalException(throwable);
            ReaderManager.reportError(exception);
        }

        return pages;
    }

    /**
     * Accepts either a single page id or the joined id that getId produces for a dual page. A
     * joined id is recognised by containing "{|}" and resolves to the left page, so for pages "a"
     * and "b" the id insertSeparator("a", "b") returns the left page.
     */
    public BaseReaderPage getPageById(String aPageId) {
        BaseReaderPage retVal = null;

        if (aPageId != null) {
            try {
                //Test if we are trying to get a specific page
                if (hasBoth() && aPageId.contains("{|}")) {
                    //Compare against both
                    if (aPageId.equalsIgnoreCase(PSUtils.insertSeparator(mLeft.getId(), mRight.getId()))) {
                        // The joined comparison ignores case, while single-id comparisons below
                        // use exact equals.
                        retVal = mLeft;
                    }
                } else {
                    //Must test if id is set, we use Equals due to potential null on either end
                    if (hasLeft() && aPageId.equals(mLeft.getId()))
                        retVal = mLeft;

                    //If the left hasn't returned yet, continue to test right
                    if (hasRight() && retVal == null && aPageId.equals(mRight.getId()))
                        retVal = mRight;
                }
            } catch (Throwable throwable) {
                ContentException exception = new ContentException(ContentException.Reason.EXCEPTION,TAG);
                exception.setInternalException(throwable);
                ReaderManager.reportError(exception);
            }
        }

        return retVal;
    }

    /**
     * Page numbers of zero or below always return null without examining the pages; otherwise the
     * left side wins when both sides share the number.
     */
    public BaseReaderPage getPageByPnum(int pnum) {
        BaseReaderPage retVal = null;
        if(pnum > 0) {
            try {
                if (hasLeft() && pnum == mLeft.getPageNum())
                    retVal = mLeft;

                if (hasRight() && retVal == null && pnum == mRight.getPageNum())
                    retVal = mRight;

            } catch (Throwable throwable) {
                ContentException exception = new ContentException(ContentException.Reason.EXCEPTION,TAG);
                exception.setInternalException(throwable);
                ReaderManager.reportError(exception);
            }
        }
        return retVal;
    }

    /**
     * Measures the group as the byte length of its Java serialization, which includes both pages
     * and everything they hold.
     */
    @Override
    public int getSizeOfContent() {
        int retVal = 0;
        try {
            // Stream and buffer are local, so every call serializes the full object graph again.
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            // Any exception while writing, such as a page that is not Serializable, is printed and
            // the size stays 0.
            oos.writeObject(this);
            retVal = baos.toByteArray().length;
        }catch(Exception e){
            e.printStackTrace();
        }
        return retVal;
    }

    /**
     * Always returns 0; the pages' own modification times are not consulted.
     */
    @Override
    public long getLastModified() {
        return 0;
    }
}
