/*
 * Holds the text of one interactive popup on a page: author, body, headline, parent page number,
 * share link and image URL. The fields travel through a Parcel after the base Feed data, in one
 * fixed order shared by the constructor and writeToParcel. equals and hashCode treat two popups
 * with the same id and body as the same object and fall back to the parent's rules otherwise. Any
 * exception thrown during those checks is wrapped in a ContentException and reported through
 * ReaderManager before the fallback runs.
 */
package com.sollario.reader_sdk.component.object.content;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.sollario.reader_sdk.ReaderManager;

import java.util.Objects;

/**
 * {@link PopupContentObject}
 * This is a POJO class to represent an Interactive (popup) object on the the page
 */
public class PopupContentObject extends Feed {
    private static final String TAG = PopupContentObject.class.getSimpleName();

    private String mAuthor;
    private String mBody;
    private String mHeadline;
    private int mParentPage;
    private String mShareLink;
    private String mImageUrl;

    public PopupContentObject() {
        super();
    }

    /**
     * Read order matches writeToParcel exactly: author, body, headline, parent page, share link,
     * image URL, after the Feed fields the superclass reads.
     */
    protected PopupContentObject(final Parcel parcel) {
        super(parcel);
        this.mAuthor = parcel.readString();
        this.mBody = parcel.readString();
        this.mHeadline = parcel.readString();
        this.mParentPage = parcel.readInt();
        this.mShareLink = parcel.readString();
        this.mImageUrl = parcel.readString();
    }

    public static final Parcelable.Creator<PopupContentObject> CREATOR = new Parcelable.Creator<PopupContentObject>() {
        @Override
        public PopupContentObject createFromParcel(final Parcel source) {
            return new PopupContentObject(source);
        }

        @Override
        public PopupContentObject[] newArray(final int size) {
            return new PopupContentObject[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Turns the int parent page into its string form, so a parent page of 12 gives "12" and an
     * unset page gives "0".
     */
    @Override
    public String getParentId() {
        return String.valueOf(getParentPage());
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeString(this.mAuthor);
        parcel.writeString(this.mBody);
        parcel.writeString(this.mHeadline);
        parcel.writeInt(this.mParentPage);
        parcel.writeString(this.mShareLink);
        parcel.writeString(this.mImageUrl);
    }

    /**
     * Returns true only when the other object is a PopupContentObject whose body and id are both
     * non-empty and equal this object's mBody and mId. For example, body "Hi" with id "7" on both
     * sides matches. A null argument, another type, an empty body or id, or a mismatch falls
     * through to super.equals.
     */
    public boolean equals(Object obj) {
        try {
            if (obj instanceof PopupContentObject) {
                // two popups with the same body & id are treated as equals...
                PopupContentObject incomingPopup = (PopupContentObject) obj;
                String incomingContent = incomingPopup.getBody();
                String id = incomingPopup.getId();
                if (!TextUtils.isEmpty(incomingContent) && !TextUtils.isEmpty(id)) {
                    String potentialUniqueId = incomingContent + id;
                    String originalPotentialUniqueId = incomingContent + mId;
                    if (incomingContent.equals(mBody) && id.equals(mId)) {
                        return true;
                    }
                }
            }
        } catch (Throwable maybeException) {
            // The error is reported but not rethrown, so execution continues to the super.equals
            // fallback.
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(maybeException);
            ReaderManager.reportError(contentException);
        }

        return super.equals(obj);
    }

    public String getAuthor() {
        return this.mAuthor;
    }

    public void setAuthor(final String author) {
        this.mAuthor = author;
    }

    public String getBody() {
        return this.mBody;
    }

    public void setBody(final String body) {
        this.mBody = body;
    }

    public String getHeadline() {
        return this.mHeadline;
    }

    public void setHeadline(final String headline) {
        this.mHeadline = headline;
    }

    public int getParentPage() {
        return this.mParentPage;
    }

    public void setParentPage(final int parentPage) {
        this.mParentPage = parentPage;
    }

    public String getShareLink() {
        return this.mShareLink;
    }

    public void setShareLink(final String shareLink) {
        this.mShareLink = shareLink;
    }

    /**
     * Serves the body as this feed item's content, so any caller reading content gets the popup
     * body text.
     */
    @Override
    public String getContent() {
        return this.getBody();
    }

    /**
     * When both mId and mBody are set, the hash comes from just those two values, so popups that
     * equals matches by id and body also share a hash code. If either is null, the superclass hash
     * is used.
     */
    @Override
    public int hashCode() {
        try {
            if (mId != null && mBody != null) {
                // though it's not literally this, within our needs, two popup objects with the same ID and body are "equals"
                return Objects.hash(mId, mBody);
            }
        } catch (Throwable maybeException) {
            // As in equals, the exception is reported and the method continues to the superclass
            // hash.
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(maybeException);
            ReaderManager.reportError(contentException);
        }
        return super.hashCode();
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.mImageUrl = imageUrl;
    }
}
