package com.sollario.reader_sdk.component.object.content;

import android.os.Parcel;
import android.text.TextUtils;

import com.sollario.reader_sdk.component.listener.IBrowsable;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

/**
 * Reader page that adds edition, publication and page-position data plus an attached
 * SimpleContent.
 */
public abstract class BaseReaderPage extends BaseContent implements IBrowsable {

    private String
        mEditionGuid,
        mName,
        mIosPid,
        mPubGuid;

    private int
        mPageNum,
        mPageCount,
        mParentPage;

    /**
     * Not parcelled, not copied by the copy constructor and not part of equals or hashCode. A page
     * rebuilt from a Parcel has none, so hasContent() is false for it.
     */
    private SimpleContent<?> mPageContent;

    /**
     * Must run after super(in) and match the order of the writes that follow super.writeToParcel.
     */
    public BaseReaderPage(final Parcel in) {
        super(in);
        mEditionGuid = in.readString();
        mName = in.readString();
        mPageCount = in.readInt();
        mPageNum = in.readInt();
        mParentPage = in.readInt();
        mPubGuid = in.readString();
        mIosPid = in.readString();
    }

    public BaseReaderPage() {
        // Default constructor
    }

    public BaseReaderPage(final BaseReaderPage readerItem) {
        super(readerItem);
        mEditionGuid = readerItem.getEditionGuid();
        mName = readerItem.getName();
        mPageCount = readerItem.getPageCount();
        mPageNum = readerItem.getPageNum();
        mParentPage = readerItem.getParentPage();
        mPubGuid = readerItem.getPubGuid();
        mIosPid = readerItem.getIosPid();
    }

    /**
     * Adds Content to the current data object where it is 'better' supplied by the provided item.
     * @param content The IContent data which is to be merged with this
     * @return boolean -  If new data has been added to the current item - `true`
     */
    @SuppressWarnings("unchecked")
    @Override
    public boolean addContent(final IContent content) {

        String strVal;
        int numVal;
        SimpleContent pageContent;

        // Page fields are merged first. The return value comes only from super.addContent, so
        // changes to these page fields alone yield false.
        if (content instanceof BaseReaderPage) {

            BaseReaderPage readerContent = (BaseReaderPage) content;

            //Items from same Content *can* be merged
            strVal = readerContent.getEditionGuid();
            if (!TextUtils.isEmpty(strVal) && !strVal.equals(getEditionGuid()))
                setEditionGuid(strVal);

            strVal = readerContent.getName();
            if (!TextUtils.isEmpty(strVal) && !strVal.equals(getName()))
                setName(strVal);

            // Numbers of 0 or less mean "no value" and never overwrite an existing number.
            numVal = readerContent.getPageCount();
            if(numVal > 0 && numVal != getPageCount())
                setPageCount(numVal);

            numVal = readerContent.getPageNum();
            if(numVal > 0 && numVal != getPageNum())
                setPageNum(numVal);

            numVal = readerContent.getParentPage();
            if(numVal > 0 && numVal != getParentPage())
                setParentPage(numVal);

            strVal = readerContent.getPubGuid();
            if (!TextUtils.isEmpty(strVal) && !strVal.equals(getPubGuid()))
                setPubGuid(strVal);

            strVal = readerContent.getIosPid();
            if (!TextUtils.isEmpty(strVal) && !strVal.equals(getIosPid()))
                setIosPid(strVal);


            //Get the associated SimpleContent object(s)
            pageContent = readerContent.getPageContent();
            if (pageContent != null) {
                // Compared before super.addContent copies the source timestamp, so this reads the
                // old local value. On a tie the incoming content wins.
                if (readerContent.getLastModified() >= getLastModified())
                    setPageContent(pageContent);
            }

        } else if (content instanceof SimpleContent){

            // A bare SimpleContent always replaces the attachment, with no timestamp check. Its
            // base fields are then merged by super as well.
            pageContent = (SimpleContent) content;
            setPageContent(pageContent);

        }

        return super.addContent(content);
    }


    @Override
    public boolean hasContent() {
        // A page also needs an attached SimpleContent to count as having content.
        return (mPageContent != null) && super.hasContent() ;
    }

    /**
     * Generic Parcelable interface component
     * @return Description of the Object
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Generated function used to aid in comparing with other object
     * @param o Object to be compared
     * @return If it is the same as the current object - `true`
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BaseReaderPage that = (BaseReaderPage) o;

        return new EqualsBuilder()
                .appendSuper(super.equals(o))
                .append(mEditionGuid, that.mEditionGuid)
                .append(mName, that.mName)
                .append(mPageCount, that.mPageCount)
                .append(mPageNum, that.mPageNum)
                .append(mParentPage, that.mParentPage)
                .append(mPubGuid, that.mPubGuid)
                .append(mIosPid, that.mIosPid)
                .isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder(17, 37)
                .appendSuper(super.hashCode())
                .append(mEditionGuid)
                .append(mName)
                .append(mPageCount)
                .append(mPageNum)
                .append(mParentPage)
                .append(mPubGuid)
                .append(mIosPid)
                .toHashCode();
    }
    /**
     * Unique ID of the Content Object
     * @return String - (Empty = no value)
     */
    @Override
    public String getEditionGuid() { return mEditionGuid; }
    public void setEditionGuid(String editionGuid) {
        mEditionGuid = editionGuid;
    }

    /**
     * Name of the Content Object
     * @return String - (Empty = no value)
     */
    @Override
    public String getName() {
        return mName;
    }
    public void setName(String name) {
        this.mName = name;
    }

    /**
     * Total number of page within the current Content Object
     * @return int - (value less than 1 = no value)
     */
    public int getPageCount() {
        return mPageCount;
    }
    public void setPageCount(final int pageCount) {
        this.mPageCount = pageCount;
    }

    /**
     * Unique ID of the Page Object
     * @return String - (Empty = no value)
     */
    @Override
    public String getPageId() { return mId; }
    /**
     * Same field as getId and setId, so the page id and the base id are one value.
     */
    public void setPageId(String pageId) {
        mId = pageId;
    }

    /**
     * Position of Page within the original Content Object
     * @return int - (value less than 1 = no value)
     */
    @Override
    public int getPageNum() {
        return mPageNum;
    }
    public void setPageNum(final int pageNum) {
        this.mPageNum = pageNum;
    }

    /**
     * If this is the 'Parent' of a special label or advertisement - this is the page in which it should be associated
     * @return int - (value less than 1 = no value)
     */
    public int getParentPage() {
        return mParentPage;
    }
    public void setParentPage(final int parentPage) {
        mParentPage = parentPage;
    }

    /**
     * Unique ID of the Content Object's Publication
     * @return String - (Empty = no value)
     */
    @Override
    public String getPubGuid() { return mPubGuid; }
    public void setPubGuid(String pubGuid) {
        mPubGuid = pubGuid;
    }

    /**
     * iOS page ID of the Page Object
     * @return String - (Empty = no value)
     */
    @Override
    public String getIosPid() {
        return mIosPid;
    }
    public void setIosPid(final String iosPid) {
        mIosPid = iosPid;
    }

    /**
     * Any Content which has been attached to this Reader Page - replaced by more 'recent' content
     * @return SimpleContent - (null = no value)
     */
    public SimpleContent<?> getPageContent() {
        return mPageContent;
    }
    public void setPageContent(final SimpleContent<?> pageContent) {
        this.mPageContent = pageContent;
    }

    /**
     * The parent of a page is its edition.
     */
    @Override
    public String getParentId() { return getEditionGuid(); }


    @Override
    public void writeToParcel(final Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The order must match the Parcel constructor.
        dest.writeString(mEditionGuid);
        dest.writeString(mName);
        dest.writeInt(mPageCount);
        dest.writeInt(mPageNum);
        dest.writeInt(mParentPage);
        dest.writeString(mPubGuid);
        dest.writeString(mIosPid);
    }
}
