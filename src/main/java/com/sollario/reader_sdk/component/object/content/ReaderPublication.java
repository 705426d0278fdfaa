/*
 * Holds one publication: its name, latest edition GUID, publish and processed date strings, an
 * edition count, two status flags and a list of editions. The editions can be replaced with
 * setEditions or merged with addEditions, which appends only editions whose GUID is not already
 * held. The copy constructor accepts any BaseContent and copies the publication fields only when
 * the source is a ReaderPublication. The Parcel path also carries the edition list through
 * ReaderEdition.CREATOR. Errors while copying, reading and merging are reported to ReaderManager
 * instead of being thrown.
 */
package com.sollario.reader_sdk.component.object.content;

import android.os.Parcel;
import android.os.Parcelable;

import com.sollario.reader_sdk.ReaderManager;

import java.util.ArrayList;
import java.util.List;

public class ReaderPublication extends BaseContent
{
    private static final String TAG = ReaderPublication.class.getSimpleName();

    private String mName;
    private String mLatestEditionGuid;
    private String mPublishDate;
    private String mProcessedDate;
    /**
     * Changed only by the copy source, the Parcel or the setter; addEditions and setEditions leave
     * it as it is, so it need not match the size of the list.
     */
    private int mEditionCount;
    private boolean mIsLive;
    private boolean mHasProcessed;

    private List<ReaderEdition> mEditions;

    // ***
    // *** CONSTRUCTORS
    // ***

    public ReaderPublication()
    {
        super();
    }

    /**
     * Any BaseContent is accepted. A source that is not a publication fills only the parent fields
     * and leaves these at their defaults, and the edition list is never copied here, so it stays
     * null.
     */
    public ReaderPublication(BaseContent baseContent)
    {
        super(baseContent);
        try
        {
            if (baseContent instanceof ReaderPublication)
            {
                ReaderPublication publication = (ReaderPublication)baseContent;
                mEditionCount = publication.getEditionCount();
                mName = publication.getName();
                mLatestEditionGuid = publication.getLatestEditionGuid();
                mPublishDate = publication.getPublishDate();
                mProcessedDate = publication.getProcessedDate();
                mIsLive = publication.isLive();
                mHasProcessed = publication.isHasProcessed();
            }
        }
        catch(Throwable ex)
        {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(ex);
            ReaderManager.reportError(contentException);
        }
    }

    public ReaderPublication(Parcel in)
    {
        super(in);
        try
        {
            mName = in.readString();
            mEditionCount = in.readInt();
            // createTypedArrayList mirrors writeTypedList in writeToParcel, so a null list written
            // there reads back as null.
            mEditions = in.createTypedArrayList(ReaderEdition.CREATOR);
            mLatestEditionGuid = in.readString();
            mPublishDate = in.readString();
            mProcessedDate = in.readString();
            mIsLive = in.readByte() != 0;
            mHasProcessed = in.readByte() != 0;
        }
        catch(Throwable ex)
        {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(ex);
            ReaderManager.reportError(contentException);
        }
    }

    // ***
    // *** OVERRIDDEN METHODS
    // ***

    @Override
    public int describeContents()
    {
        return 0;
    }

    public int getEditionCount() {
        return mEditionCount;
    }

    public void setEditionCount(int editionCount) {
        mEditionCount = editionCount;
    }

    /**
     * A publication is its own parent, so its parent id is its own id.
     */
    @Override
    public String getParentId() {
        return getId();
    }

    public List<ReaderEdition> getEditions()
    {
        return mEditions;
    }

    public void setEditions(List<ReaderEdition> editions)
    {
        mEditions = editions;
    }

    public void addEditions(List<ReaderEdition> editions)
    {
        try
        {
            // A null or empty argument changes nothing.
            if(editions != null && editions.size() > 0)
            {
                // Works on a copy of the current editions and swaps the held list only at the end.
                // If a GUID comparison throws, for example on a held edition whose GUID is null,
                // the error is reported and the old list stays in place.
                if (mEditions == null)
                    mEditions = new ArrayList<>();
                List<ReaderEdition> editionList = new ArrayList<>();
                editionList.addAll(mEditions);

                for(ReaderEdition edition : editions)
                {
                    boolean addEdition = true;
                    // An incoming edition is skipped when a held edition has the same GUID, so the
                    // held entry keeps its place. For example, held [g1] merged with incoming [g1,
                    // g2] gives [g1, g2].
                    for(ReaderEdition ed : this.mEditions)
                    {
                        if(ed.getEditionGuid().equals(edition.getEditionGuid()))
                        {
                            addEdition = false;
                        }
                    }

                    if(addEdition)
                        editionList.add(edition);
                }
                this.mEditions = editionList;
            }
        }
        catch(Throwable throwable)
        {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(throwable);
            ReaderManager.reportError(contentException);
        }
    }

    public String getName()
    {
        return mName;
    }

    public void setName(String publicationName)
    {
        this.mName = publicationName;
    }

    public String getPublishDate() {
        return mPublishDate;
    }

    public void setPublishDate(final String publishDate) {
        mPublishDate = publishDate;
    }

    public String getProcessedDate() {
        return mProcessedDate;
    }

    public void setProcessedDate(final String processedDate) {
        mProcessedDate = processedDate;
    }

    public boolean isLive() {
        return mIsLive;
    }

    public void setIsLive(final boolean live) {
        mIsLive = live;
    }

    public boolean isHasProcessed() {
        return mHasProcessed;
    }

    public void setHasProcessed(final boolean hasProcessed) {
        mHasProcessed = hasProcessed;
    }

    public String getLatestEditionGuid() {
        return mLatestEditionGuid;
    }

    public void setLatestEditionGuid(final String latestEditionGuid) {
        mLatestEditionGuid = latestEditionGuid;
    }

    // ***
    // *** PARCELABLE METHODS
    // ***

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The write order must match the Parcel constructor's reads: parent, name, count,
        // editions, latest GUID, the two dates, then the two flags as 1 or 0 bytes.
        super.writeToParcel(dest, flags);
        dest.writeString(mName);
        dest.writeInt(mEditionCount);
        dest.writeTypedList(mEditions);
        dest.writeString(mLatestEditionGuid);
        dest.writeString(mPublishDate);
        dest.writeString(mProcessedDate);
        dest.writeByte((byte) (mIsLive ? 1 : 0));
        dest.writeByte((byte) (mHasProcessed ? 1 : 0));
    }

    /**
     * Rebuilds publications from a Parcel, and their editions through ReaderEdition.CREATOR.
     */
    public static final Parcelable.Creator<ReaderPublication> CREATOR = new Parcelable.Creator<ReaderPublication>()
    {
        @Override
        public ReaderPublication createFromParcel(Parcel in)
        {
            return new ReaderPublication(in);
        }

        @Override
        public ReaderPublication[] newArray(int size)
        {
            return new ReaderPublication[size];
        }
    };
}
