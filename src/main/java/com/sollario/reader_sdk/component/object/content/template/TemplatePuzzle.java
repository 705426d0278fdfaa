/*
 * Describes a puzzle content item built on BaseContent. It adds a puzzle type, image id, parent
 * id, template HTML, template id, name and size, and whether images are allowed. Instances come
 * from the no-arg constructor plus setters, from a Parcel, or as a copy of another BaseContent; a
 * copy takes the puzzle fields only when its source is itself a TemplatePuzzle. Parcel data is the
 * base class block followed by this class's fields, so writeToParcel and the Parcel constructor
 * must keep the same order. Errors while reading or copying are passed to
 * ReaderManager.reportError instead of being thrown.
 */
package com.sollario.reader_sdk.component.object.content.template;

import android.os.Parcel;
import android.os.Parcelable;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.BaseContent;
import com.sollario.reader_sdk.component.object.content.ContentException;

public class TemplatePuzzle extends BaseContent {
    /**
     * Tag passed into every ContentException this class reports.
     */
    private static final String TAG = "PS_TemplatePuzzle";
    public static final Parcelable.Creator<TemplatePuzzle> CREATOR = new Parcelable.Creator<TemplatePuzzle>() {
        @Override
        public TemplatePuzzle createFromParcel(Parcel in) {
            return new TemplatePuzzle(in);
        }

        @Override
        public TemplatePuzzle[] newArray(int size) {
            return new TemplatePuzzle[size];
        }
    };

    private String puzzleType;
    private String imageId;
    private String parentId;
    private String templateHtml;
    private String templateId;
    private boolean allowImages;
    private String templateName;
    private int templateSize;

    public TemplatePuzzle() {

    }

    public TemplatePuzzle(Parcel in) {
        // Must run first: the base class consumes its own part of the parcel, leaving the read
        // position at puzzleType.
        super(in);
        try {
            this.puzzleType = in.readString();
            this.imageId = in.readString();
            this.parentId = in.readString();
            this.templateHtml = in.readString();
            this.templateId = in.readString();
            this.allowImages = in.readByte() != 0;
            this.templateName = in.readString();
            this.templateSize = in.readInt();
        } catch (Throwable t) {
            // If a read fails, the fields read so far are kept and the rest stay at their defaults
            // (null, false or 0), and construction still completes.
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * Copy constructor: super copies the base fields, and the puzzle fields are copied only from
     * another TemplatePuzzle.
     */
    public TemplatePuzzle(final BaseContent baseContent) {
        super(baseContent);
        try {
            // Guards the casts below; for example, a plain BaseContent source yields a puzzle
            // whose own fields stay null, false and 0.
            if (baseContent instanceof TemplatePuzzle) {
                this.puzzleType = ((TemplatePuzzle) baseContent).getPuzzleType();
                this.imageId = ((TemplatePuzzle) baseContent).getImageId();
                this.parentId = ((TemplatePuzzle) baseContent).getParentId();
                this.templateHtml = ((TemplatePuzzle) baseContent).getTemplateHtml();
                this.templateId = ((TemplatePuzzle) baseContent).getTemplateId();
                this.allowImages = ((TemplatePuzzle) baseContent).isAllowImages();
                this.templateName = ((TemplatePuzzle) baseContent).getTemplateName();
                this.templateSize = ((TemplatePuzzle) baseContent).getTemplateSize();
            }
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    public String getPuzzleType() {
        return puzzleType;
    }

    public void setPuzzleType(final String puzzleType) {
        this.puzzleType = puzzleType;
    }

    public String getImageId() {
        return imageId;
    }

    public void setImageId(final String imageId) {
        this.imageId = imageId;
    }

    public String getTemplateHtml() {
        return templateHtml;
    }

    public void setTemplateHtml(final String templateHtml) {
        this.templateHtml = templateHtml;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(final String templateId) {
        this.templateId = templateId;
    }

    public boolean isAllowImages() {
        return allowImages;
    }

    public void setAllowImages(final boolean allowImages) {
        this.allowImages = allowImages;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(final String templateName) {
        this.templateName = templateName;
    }

    public int getTemplateSize() {
        return templateSize;
    }

    public void setTemplateSize(final int templateSize) {
        this.templateSize = templateSize;
    }

    /**
     * Returns this class's own parentId field, which is set only through setParentId, the parcel
     * or the copy constructor.
     */
    @Override
    public String getParentId() {
        return parentId;
    }

    public void setParentId(final String parentId) {
        this.parentId = parentId;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Base fields go first so the Parcel constructor's super(in) reads them back before
        // puzzleType.
        super.writeToParcel(dest, flags);
        dest.writeString(puzzleType);
        dest.writeString(imageId);
        dest.writeString(parentId);
        dest.writeString(templateHtml);
        dest.writeString(templateId);
        // Stored as one byte; the reader maps any nonzero value back to true.
        dest.writeByte((byte) (allowImages ? 1 : 0));
        dest.writeString(templateName);
        // templateSize is written last, and the constructor reads it last with readInt.
        dest.writeInt(templateSize);
    }
}
