/*
 * Holds the template-specific data of an edition (flow, image, date and article modes, sections,
 * pullouts, a page-browser section map, edition rules, cache and status flags) on top of
 * ReaderEdition, and carries it across Android Parcels. addContent merges a newer TemplateEdition
 * into this one: collections are filled only where this edition has none, scalar fields are
 * overwritten only by non-empty or positive values that differ, and the status flags follow
 * whenever anything changed. The Parcel constructor and writeToParcel must read and write the same
 * fields in the same order, after the superclass part. Equality and hashing rest only on the
 * superclass state.
 */
package com.sollario.reader_sdk.component.object.content.template;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseArray;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.listener.IBrowsable;
import com.sollario.reader_sdk.component.object.config.PSConfigEditionRules;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.IContent;
import com.sollario.reader_sdk.component.object.content.ReaderEdition;

import java.util.List;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class TemplateEdition extends ReaderEdition implements IBrowsable {
    private boolean isLive;
    private String flow;
    private String image;
    private String dateMode;
    private String articleMode;
    private String applicationGuid;
    private long lastProcessed;
    /**
     * Maps int keys to String values; it is shared by reference with copies and merges, never
     * cloned.
     */
    private SparseArray<String> mPageBrowserSections;
    /**
     * The no-arg constructor starts with no silent push sent and processing marked finished; a
     * merge may overwrite both.
     */
    private boolean silentPushSent = false;
    private boolean finishedProcessing = true;
    private List<TemplateSection> templateSections;
    private long epochPubDate;
    private PSConfigEditionRules editionRules;
    private String cache;
    private List<TemplatePullout> mTemplatePullouts;

    private static final String TAG = TemplateEdition.class.getName();

    public TemplateEdition() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them after super's part; booleans
     * travel as one byte, where any non-zero value means true.
     */
    public TemplateEdition(Parcel in) {
        super(in);
        isLive = in.readByte() != 0;
        flow = in.readString();
        image = in.readString();
        dateMode = in.readString();
        articleMode = in.readString();
        applicationGuid = in.readString();
        lastProcessed = in.readLong();
        mPageBrowserSections = in.readSparseArray(String.class.getClassLoader());
        silentPushSent = in.readByte() != 0;
        finishedProcessing = in.readByte() != 0;
        // The list is rebuilt with TemplateSection's class loader so its Parcelable items can be
        // created.
        templateSections = in.readArrayList(TemplateSection.class.getClassLoader());
        epochPubDate = in.readLong();
        editionRules = in.readParcelable(PSConfigEditionRules.class.getClassLoader());
        cache = in.readString();
        mTemplatePullouts = in.readArrayList(TemplatePullout.class.getClassLoader());
    }

    /**
     * Shallow copy: the lists, sparse array and rules object are the same instances as in the
     * source, so changing them through one edition shows in the other.
     */
    public TemplateEdition(TemplateEdition edition) {
        super(edition);
        isLive = edition.isLive;
        flow = edition.flow;
        image = edition.image;
        dateMode = edition.dateMode;
        articleMode = edition.articleMode;
        applicationGuid = edition.applicationGuid;
        lastProcessed = edition.lastProcessed;
        mPageBrowserSections = edition.mPageBrowserSections;
        silentPushSent = edition.silentPushSent;
        finishedProcessing = edition.finishedProcessing;
        templateSections = edition.templateSections;
        epochPubDate = edition.epochPubDate;
        editionRules = edition.editionRules;
        cache = edition.cache;
        mTemplatePullouts = edition.mTemplatePullouts;
    }

    /**
     * A template edition reports no page identity: both ids are null and the page number is 0.
     */
    @Override
    public String getPageId() {
        return null;
    }

    @Override
    public String getIosPid() {
        return null;
    }

    @Override
    public int getPageNum() {
        return 0;
    }

    /**
     * The result starts as the superclass merge's result and becomes true whenever any field below
     * is taken from contentIn.
     */
    @Override
    public boolean addContent(final IContent contentIn) {
        boolean updated = super.addContent(contentIn);

        try {
            // Content of any other type only goes through the superclass merge.
            if (contentIn instanceof TemplateEdition) {
                final TemplateEdition editionIn = (TemplateEdition) contentIn;

                // A collection is taken only when this edition has none; an existing list is kept
                // even if the incoming one differs. If both are null the setter still runs and the
                // edition is still marked updated.
                if (getTemplateSections() == null) {
                    setTemplateSections(editionIn.templateSections);
                    updated = true;
                }

                if(getTemplatePullouts() == null) {
                    setTemplatePullouts(editionIn.mTemplatePullouts);
                    updated = true;
                }
                
                if(getPageBrowserSections() == null) {
                    setPageBrowserSections(editionIn.mPageBrowserSections);
                    updated = true;
                }

                // Null or empty incoming strings keep the current value, so a merge can set but
                // never clear these fields. Example: flow "a" with incoming "" stays "a"; incoming
                // "b" sets "b" and marks updated.
                String flow = editionIn.getFlow();
                if (!TextUtils.isEmpty(flow)) {
                    if (!flow.equals(getFlow())) {
                        updated = true;
                        setFlow(flow);
                    }
                }

                String image = editionIn.getImage();
                if (!TextUtils.isEmpty(image)) {
                    if (!image.equals(getImage())) {
                        updated = true;
                        setImage(image);
                    }
                }

                String dateMode = editionIn.getDateMode();
                if (!TextUtils.isEmpty(dateMode)) {
                    if (!dateMode.equals(getDateMode())) {
                        updated = true;
                        setDateMode(dateMode);
                    }
                }

                String articleMode = editionIn.getArticleMode();
                if (!TextUtils.isEmpty(articleMode)) {
                    if (!articleMode.equals(getArticleMode())) {
                        updated = true;
                        setArticleMode(articleMode);
                    }
                }

                // Zero or negative times count as unset and are ignored, like the empty strings
                // above.
                long lastProcessed = editionIn.getLastProcessed();
                if (lastProcessed > 0) {
                    if (lastProcessed != getLastProcessed()) {
                        updated = true;
                        setLastProcessed(lastProcessed);
                    }
                }

                String applicationGuid = editionIn.getApplicationGuid();
                if (!TextUtils.isEmpty(applicationGuid)) {
                    if (!applicationGuid.equals(getApplicationGuid())) {
                        updated = true;
                        setApplicationGuid(applicationGuid);
                    }
                }

                String cache = editionIn.getCache();
                if (!TextUtils.isEmpty(cache)) {
                    if (!cache.equals(getCache())) {
                        updated = true;
                        setCache(cache);
                    }
                }

                long pubDate = editionIn.getEpochPubDate();
                if (pubDate > 0) {
                    if (pubDate != getEpochPubDate()) {
                        updated = true;
                        setEpochPubDate(pubDate);
                    }
                }

                // Change is judged by PSConfigEditionRules.equals; a null incoming rules object
                // leaves the current one in place.
                PSConfigEditionRules editionRules = editionIn.getEditionRules();
                if(editionRules != null) {
                    if(!editionRules.equals(getEditionRules())) {
                        updated = true;
                        setEditionRules(editionRules);
                    }
                }

                // Flags are copied as they are, false included, but only when something else
                // changed, including a change found by the superclass merge.
                if (updated) {
                    setLive(editionIn.isLive());
                    setSilentPushSent(editionIn.isSilentPushSent());
                    setFinishedProcessing(editionIn.isFinishedProcessing());
                }
            }
        } catch(Exception ex) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(ex);
            ReaderManager.reportError(exception);
        }

        return updated;
    }

    /**
     * Equality defers entirely to the superclass; the template fields play no part.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TemplateEdition that = (TemplateEdition) o;

        return new EqualsBuilder()
                .appendSuper(super.equals(o))
                .isEquals();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public int hashCode() {
        // Built from the superclass hash alone, matching equals so equal editions hash alike.
        return new HashCodeBuilder(17, 37)
                .appendSuper(super.hashCode())
                .toHashCode();
    }

    /**
     * Field order must mirror the Parcel constructor; a new field needs the same position in both
     * or every later field is read wrongly.
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);
        dest.writeByte((byte) (isLive ? 1 : 0));
        dest.writeString(flow);
        dest.writeString(image);
        dest.writeString(dateMode);
        dest.writeString(articleMode);
        dest.writeString(applicationGuid);
        dest.writeLong(lastProcessed);
        dest.writeSparseArray(mPageBrowserSections);
        dest.writeByte((byte) (silentPushSent ? 1 : 0));
        dest.writeByte((byte) (finishedProcessing ? 1 : 0));
        dest.writeList(templateSections);
        dest.writeLong(epochPubDate);
        // writeParcelable accepts null, so editions without rules parcel without error.
        dest.writeParcelable(editionRules, flags);
        dest.writeString(cache);
        dest.writeList(mTemplatePullouts);
    }

    /**
     * Used by Android to rebuild editions and arrays of them from a Parcel.
     */
    public static final Parcelable.Creator<TemplateEdition> CREATOR = new Parcelable.Creator<TemplateEdition>() {
        @Override
        public TemplateEdition createFromParcel(Parcel in) {
            return new TemplateEdition(in);
        }

        @Override
        public TemplateEdition[] newArray(int size) {
            return new TemplateEdition[size];
        }
    };

    public String getFlow() {
        return flow;
    }

    public void setFlow(String flow) {
        this.flow = flow;
    }

    @Override
    public String getImage() {
        return image;
    }

    /**
     * The publication guid is the publication id from the superclass.
     */
    @Override
    public String getPubGuid() { return getPublicationId(); }

    public void setImage(String image) {
        this.image = image;
    }

    public boolean isLive() {
        return isLive;
    }

    public void setLive(boolean live) {
        isLive = live;
    }

    public String getDateMode() {
        return dateMode;
    }

    public void setDateMode(String dateMode) {
        this.dateMode = dateMode;
    }

    public String getArticleMode() {
        return articleMode;
    }

    public void setArticleMode(String articleMode) {
        this.articleMode = articleMode;
    }

    public long getLastProcessed() {
        return lastProcessed;
    }

    public void setLastProcessed(long lastProcessed) {
        this.lastProcessed = lastProcessed;
    }

    public boolean isSilentPushSent() {
        return silentPushSent;
    }

    public void setSilentPushSent(boolean silentPushSent) {
        this.silentPushSent = silentPushSent;
    }

    public String getApplicationGuid() {
        return applicationGuid;
    }

    public void setApplicationGuid(String applicationGuid) {
        this.applicationGuid = applicationGuid;
    }

    public boolean isFinishedProcessing() {
        return finishedProcessing;
    }

    public void setFinishedProcessing(boolean finishedProcessing) {
        this.finishedProcessing = finishedProcessing;
    }

    public List<TemplateSection> getTemplateSections() {
        return templateSections;
    }

    public void setTemplateSections(List<TemplateSection> templateSections) {
        this.templateSections = templateSections;
    }

    public long getEpochPubDate() {
        return epochPubDate;
    }

    public void setEpochPubDate(long epochPubDate) {
        this.epochPubDate = epochPubDate;
    }

    public PSConfigEditionRules getEditionRules() {
        return editionRules;
    }

    public void setEditionRules(PSConfigEditionRules editionRules) {
        this.editionRules = editionRules;
    }

    public String getCache() {
        return cache;
    }

    public void setCache(String cache) {
        this.cache = cache;
    }

    public void setTemplatePullouts(List<TemplatePullout> templatePullouts) {
        mTemplatePullouts = templatePullouts;
    }

    public List<TemplatePullout> getTemplatePullouts() {
        return mTemplatePullouts;
    }

    /**
     * Returns the stored instance itself, so callers editing it change this edition.
     */
    public SparseArray<String> getPageBrowserSections() {
        return mPageBrowserSections;
    }

    public void setPageBrowserSections(SparseArray<String> pageBrowserSections) {
        mPageBrowserSections = pageBrowserSections;
    }
}
