/*
 * Holds one dated collection of reader pages, with its name, page count, publication id, archive
 * URL and optional section list, and passes it between Android components as a Parcelable. An
 * instance is built empty, from a Parcel or as a copy, and is then filled by addContent, which
 * copies each non-empty field of another PageCollection and then hands on to the base class. The
 * PageGroups in mPages supply the pages and a fallback page count, but this class does not write
 * them to the Parcel. Collections sort by their day/month/year date string.
 */
package com.sollario.reader_sdk.component.object.content;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.sollario.reader_sdk.ReaderManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class PageCollection extends BaseContent implements Comparable<PageCollection> {

    private static final String TAG = "PS_" + PageCollection.class.getSimpleName();
    public static final String DATE_PATTERN = "dd/MM/yyyy";

    /**
     * Rebuilds instances through the Parcel constructor, so reads there must stay in the same
     * order as the writes in writeToParcel.
     */
    public static final Parcelable.Creator<PageCollection> CREATOR = new Parcelable.Creator<PageCollection>() {
        @Override
        public PageCollection createFromParcel(Parcel in) {
            return new PageCollection(in);
        }

        @Override
        public PageCollection[] newArray(int size) {
            return new PageCollection[size];
        }
    };

    private String mName;
    private int mPageCount;
    private PageGroups mPages;
    private String mPublicationId;
    private String mZipUrl;
    private String mDate;
    private List<ReaderSection> mSections;
    /**
     * One formatter per instance, used by compareTo and exposed through getDateFormatter; its
     * pattern must match how mDate strings are written.
     */
    private final transient SimpleDateFormat mDateFormatter = new SimpleDateFormat(DATE_PATTERN, Locale.getDefault());

    public PageCollection() {
        super();
    }

    public PageCollection(Parcel in) {
        super(in);
        // Base fields are read first by super(in), then these in the same order writeToParcel
        // wrote them; mPages is not read, so it stays null.
        try {
            mName = in.readString();
            mPageCount = in.readInt();
            mPublicationId = in.readString();
            mZipUrl = in.readString();
            mDate = in.readString();

            // A flag byte of one means a list follows; any other value leaves sections null, which
            // keeps null and empty lists apart across the Parcel.
            if (in.readByte() == 0x01) {
                mSections = new ArrayList<>();
                in.readList(mSections, ReaderSection.class.getClassLoader());
            } else {
                mSections = null;
            }

        } catch (Throwable t) {
            // A failed read is reported rather than thrown, so fields after the failing one keep
            // their defaults.
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
    }

    public PageCollection(PageCollection source) {
        super(source);
        mName = source.getName();
        mPageCount = source.getPageCount();
        mPublicationId = source.getPublicationId();
        mZipUrl = source.getZipUrl();
        mDate = source.mDate;
        // The same PageGroups object is shared with the source, so setPages on either collection
        // updates both.
        mPages = source.getPageGroups();
        List<ReaderSection> sourceSections;
        sourceSections = source.getSections();
        // Sections are always non-null here: a null source list becomes an empty list, and each
        // section is wrapped in a new ReaderSection.
        mSections = new ArrayList<>();
        if (sourceSections != null) {
            for (ReaderSection section : sourceSections) {
                mSections.add(new ReaderSection(section));
            }
        }
    }

    @Override
    public boolean hasContent() {
        // Requires loaded pages as well as whatever the base class checks.
        return mPages != null && mPages.size() > 0 && super.hasContent();
    }

    @Override
    public boolean addContent(IContent content) {
        try {
            // Content of any other type skips the merge and goes straight to the base class.
            if (content instanceof PageCollection) {

                PageCollection newEdition = (PageCollection) content;

                PageGroups pages = newEdition.getPageGroups();
                if (pages != null) {
                    setPageGroups(pages);
                }

                int pageCount = newEdition.getPageCount();
                if (pageCount > 0) {
                    setPageCount(pageCount);
                }

                List<ReaderSection> sections = newEdition.getSections();
                if (sections != null) {
                    setSections(sections);
                }

                String date = newEdition.getDate();
                // Only non-empty incoming values replace stored ones, so a partial update cannot
                // blank out a name, date, id or URL.
                if (!TextUtils.isEmpty(date)) {
                    if (!date.equals(getDate())) {
                        setDate(date);
                    }
                }

                String name = newEdition.getName();
                if (!TextUtils.isEmpty(name)) {
                    if (!name.equals(getName())) {
                        setName(name);
                    }
                }

                pageCount = newEdition.getPageCount();
                if (pageCount > 0) {
                    if (pageCount != getPageCount()) {
                        setPageCount(pageCount);
                    }
                }

                String publicationId = newEdition.getPublicationId();
                if (!TextUtils.isEmpty(publicationId)) {
                    if (!publicationId.equals(getPublicationId())) {
                        setPublicationId(publicationId);
                    }
                }

                String zipUrl = newEdition.getZipUrl();
                if (!TextUtils.isEmpty(zipUrl)) {
                    if (!zipUrl.equals(getZipUrl())) {
                        setZipUrl(zipUrl);
                    }
                }
            }

        } catch (Throwable t) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
        // Reached even when the merge above threw, so the base class still sees the content.
        return super.addContent(content);
    }

    public String getDate() {
        return mDate;
    }

    public void setDate(String date) {
        mDate = date;
    }

    @Override
    public String getParentId() {
        // A collection's parent is its publication.
        return getPublicationId();
    }

    public String getEditionGuid() {
        return getId();
    }

    public void setEditionGuid(String editionGuid) {
        setId(editionGuid);
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public int getPageCount() {
        // An unset or non-positive stored count falls back to the loaded pages, so a count of zero
        // with five loaded pages returns five.
        int pageCount = mPageCount;
        if (pageCount <= 0) {
            // fall back to the count of the loaded pages, without storing it
            if (mPages != null) {
                pageCount = mPages.getPageCount();
            } else {
                pageCount = 0;
            }
        }
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        mPageCount = pageCount;
    }

    /**
     * @return the list of pages in this collection, or an empty list if none are set
     **/
    public List<BaseReaderPage> getPages() {
        // Callers get an empty list instead of null.
        if (mPages == null) {
            return new ArrayList<>(0);
        }
        return mPages.getPageList();
    }

    /**
     * Sets the pages for this collection
     **/
    public void setPages(List<? extends BaseReaderPage> pages) {
        try {
            // The first call creates the groups; later calls update the existing object in place,
            // which any copy sharing it also sees.
            if (mPages == null) {
                mPages = new PageGroups(pages);
            } else {
                mPages.update((List) pages);
            }
        } catch (Throwable t) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
    }

    public PageGroups getPageGroups() {
        return mPages;
    }

    public void setPageGroups(PageGroups pages) {
        mPages = pages;
    }

    public String getPublicationId() {
        return mPublicationId;
    }

    public void setPublicationId(String publicationId) {
        mPublicationId = publicationId;
    }

    public String getZipUrl() {
        return mZipUrl;
    }

    public void setZipUrl(String zipUrl) {
        mZipUrl = zipUrl;
    }

    /**
     * Finds the ReaderSection by calculating the next largest readerPage then looking for the previous section to it
     *
     * @param pageIndex The index in the ReaderView of the page to find the section for
     * @return the matching section, or null if it cant find a suitable one
     */
    public ReaderSection getSectionForIndex(int pageIndex) {
        ReaderSection section = null;
        try {
            if (mSections != null) {
                for (int i = 0; i < mSections.size(); i++) {
                    ReaderSection sToCheck = mSections.get(i);
                    // Targets are parsed as numbers and compared with the 1-based page number, and
                    // the list is expected in ascending target order; with targets 1, 5 and 9 and
                    // pageIndex 5, the page number 6 keeps the section at 5 and stops at 9.
                    if (Integer.parseInt(sToCheck.target) > (pageIndex + 1)) {
                        break;
                    } else {
                        section = sToCheck;
                    }
                }
            }
        } catch (Throwable t) {
            // A target that is not a number is reported, and the last section matched before it is
            // returned.
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG));
        }
        return section;
    }

    public List<ReaderSection> getSections() {
        return mSections;
    }

    public void setSections(List<ReaderSection> sections) {
        mSections = sections;
    }

    public SimpleDateFormat getDateFormatter() {
        return mDateFormatter;
    }

    /**
     * 1 = newer
     * 0 = same
     * -1 = older
     */
    @Override
    public int compareTo(PageCollection edition) {
        // Both times start at minus one, so a failed parse changes the result: if this date fails,
        // both stay minus one and the result is 0; if only the other date fails, this one is later
        // and the result is 1.
        long thisTime = -1;
        long pageTime = -1;

        try {
            // A null or unparsable mDate throws here and is caught below.
            thisTime = mDateFormatter.parse(mDate).getTime();
            pageTime = mDateFormatter.parse(edition.mDate).getTime();
        } catch (Throwable t) {
            try {
                ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                ce.setInternalException(t);
                ReaderManager.reportError(ce);
            } catch (Throwable t2) {
                //Ignore
            }
        }

        // Compares the parsed millisecond values directly and returns exactly 1, -1 or 0.
        if (thisTime > pageTime) {
            return 1;
        } else if (thisTime < pageTime) {
            return -1;
        }
        return 0;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final PageCollection that = (PageCollection) o;

        // Pages are left out of equality, so two collections with the same fields but different
        // loaded pages are equal.
        return new EqualsBuilder()
                .appendSuper(super.equals(o))
                .append(mPageCount, that.mPageCount)
                .append(mDate, that.mDate)
                .append(mName, that.mName)
                .append(mPublicationId, that.mPublicationId)
                .append(mZipUrl, that.mZipUrl)
                .append(mSections, that.mSections)
                .isEquals();
    }

    @Override
    public int hashCode() {

        // Uses the same fields as equals, leaving out pages, so equal collections hash alike.
        return new HashCodeBuilder(17, 37)
                .appendSuper(super.hashCode())
                .append(mDate)
                .append(mName)
                .append(mPageCount)
                .append(mPublicationId)
                .append(mZipUrl)
                .append(mSections)
                .toHashCode();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields go first because the Parcel constructor reads them first through super(in).
        super.writeToParcel(dest, flags);

        dest.writeString(mName);
        dest.writeInt(mPageCount);
        dest.writeString(mPublicationId);
        dest.writeString(mZipUrl);
        dest.writeString(mDate);

        // The presence byte lets the reader rebuild a null section list as null.
        if (mSections == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(mSections);
        }
    }
}
