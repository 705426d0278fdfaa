/*
 * Holds one page of a template-based edition on top of the popup-page data kept by PopupPage. That
 * data includes level, section, article stubs and full articles, adverts, puzzles, hyperlinks,
 * ordering and display flags. Pages pass between Android components through Parcel, and the parcel
 * constructor reads fields in exactly the order writeToParcel writes them. addContent merges a
 * later, partial copy of the same page into this one, taking only values that differ from their
 * unset markers (null, -1 or NONE). Pages sort by template name descending, then by orderBy
 * ascending, and compare equal on the base-class fields plus the full-article list.
 */
package com.sollario.reader_sdk.component.object.content.template;

import android.os.Parcel;
import android.os.Parcelable;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.IContent;
import com.sollario.reader_sdk.component.object.content.PopupPage;

import java.util.List;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class TemplatePage extends PopupPage implements Comparable<TemplatePage> {

    /**
     * Passed as the source tag of every ContentException this class reports.
     */
    private static final String TAG = "PS_TemplatePage";

    private String level;
    private String section;
    private List<TemplateArticleStub> articles;
    private boolean isFullPage = false;
    /**
     * -1 marks the id as unset; addContent ignores an incoming -1, so merging never clears a known
     * id.
     */
    private int platformId = -1;
    private String originalTemplateName;
    private String templateName;
    private List<TemplateArticle> mFullArticles;
    private String sectionColour;
    /**
     * -1 marks the order as unset; addContent keeps the current value when the incoming page still
     * holds -1.
     */
    private int orderBy = -1;
    /**
     * Defaults to NONE, which addContent treats as unset; it becomes null when read from a parcel
     * that carried no name.
     */
    private SECTION_PAGE isSectionPage = SECTION_PAGE.NONE;
    /**
     * Puzzles and hyperlinks are neither parcelled nor copied by the copy constructor; only their
     * setters and addContent fill them.
     */
    private List<TemplatePuzzle> mPuzzles;
    private List<TemplateAdvert> mAdverts;
    private String appendToUrl;
    private boolean external;
    private boolean interactive;
    private boolean disableDoubleTap;
    private boolean disableLoadInAdvance;
    private boolean pullout;
    private List<String> mHyperlinks;

    /**
     * Must read in the same order and with the same types that writeToParcel writes. super(source)
     * consumes the PopupPage part first, so the two halves line up.
     */
    public TemplatePage(Parcel source) {
        super(source);
        level = source.readString();
        section = source.readString();
        articles = source.readArrayList(TemplateArticleStub.class.getClassLoader());
        mFullArticles = source.readArrayList(TemplateArticle.class.getClassLoader());
        // Booleans are stored as one byte each, 1 for true and 0 for false; any nonzero byte reads
        // back as true.
        isFullPage = source.readByte() != 0;
        platformId = source.readInt();
        originalTemplateName = source.readString();
        templateName = source.readString();
        sectionColour = source.readString();
        orderBy = source.readInt();
        String sectionPage = source.readString();
        // The enum travels by name. A null name gives a null field rather than NONE, and a name
        // that matches no constant makes valueOf throw IllegalArgumentException.
        isSectionPage = sectionPage != null ? SECTION_PAGE.valueOf(sectionPage) : null;
        mAdverts = source.readArrayList(TemplateAdvert.class.getClassLoader());
        appendToUrl = source.readString();
        external = source.readByte() != 0;
        interactive = source.readByte() != 0;
        disableDoubleTap = source.readByte() != 0;
        disableLoadInAdvance = source.readByte() != 0;
        pullout = source.readByte() != 0;
    }

    public TemplatePage() {

    }

    /**
     * Copies field by field through the source page's getters, which return the stored lists
     * themselves, so both pages share the same list objects. If a getter throws, the error is
     * reported; fields assigned before it keep their values and the rest stay at their defaults.
     */
    public TemplatePage(TemplatePage page) {
        super(page);

        try {
            level = page.getLevel();
            section = page.getSection();
            articles = page.getArticles();
            mFullArticles = page.getFullArticles();
            isFullPage = page.isFullPage();
            platformId = page.getPlatformId();
            originalTemplateName = page.getOriginalTemplateName();
            templateName = page.getTemplateName();
            sectionColour = page.getSectionColour();
            orderBy = page.getOrderBy();
            isSectionPage = page.getIsSectionPage();
            mAdverts = page.getAdverts();
            appendToUrl = page.getAppendToUrl();
            external = page.isExternal();
            interactive = page.isInteractive();
            disableDoubleTap = page.isDisableDoubleTap();
            disableLoadInAdvance = page.isDisableLoadInAdvance();
            pullout = page.isPullout();
        } catch (Exception e) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    @Override
    public int compareTo(TemplatePage target) {
        // Negating String.compareTo puts names in descending order: comparing "B" with "A" gives
        // 1, negated to -1, so the "B" page comes first.
        int result = getTemplateName().compareTo(target.getTemplateName()) * -1;
        if (result != 0) {
            return result;
        }
        // Only pages with equal template names reach here; they are ordered by orderBy ascending,
        // e.g. 2 before 5.
        result = Integer.compare(getOrderBy(), target.getOrderBy());
        return result;
    }

    /**
     * Overwrites each field with the incoming page's value only when that value is set; section
     * and isFullPage are not merged. For example, an incoming page with orderBy -1 and platformId
     * 7 keeps this page's orderBy and takes platformId 7.
     */
    @Override
    public boolean addContent(final IContent content) {
        try {
            if (content instanceof TemplatePage) {
                final TemplatePage templatePage = (TemplatePage) content;
                if (templatePage.level != null) {
                    level = templatePage.level;
                }
                if (templatePage.articles != null) {
                    articles = templatePage.articles;
                }
                if (templatePage.mFullArticles != null) {
                    mFullArticles = templatePage.mFullArticles;
                }
                if (templatePage.mAdverts != null) {
                    mAdverts = templatePage.mAdverts;
                }
                if (templatePage.platformId != -1) {
                    platformId = templatePage.platformId;
                }
                if (templatePage.originalTemplateName != null) {
                    originalTemplateName = templatePage.originalTemplateName;
                }
                if (templatePage.templateName != null) {
                    templateName = templatePage.templateName;
                }
                if (templatePage.sectionColour != null) {
                    sectionColour = templatePage.sectionColour;
                }
                if (templatePage.orderBy != -1) {
                    orderBy = templatePage.orderBy;
                }
                if (templatePage.isSectionPage != SECTION_PAGE.NONE) {
                    isSectionPage = templatePage.isSectionPage;
                }
                if (templatePage.mPuzzles != null) {
                    mPuzzles = templatePage.mPuzzles;
                }
                if (templatePage.mHyperlinks != null) {
                    mHyperlinks = templatePage.mHyperlinks;
                }
                if (templatePage.appendToUrl != null) {
                    appendToUrl = templatePage.appendToUrl;
                }
                // The five flags have no unset marker, so they are always replaced by the incoming
                // page's values, false included.
                setExternal(templatePage.isExternal());
                setInteractive(templatePage.isInteractive());
                setDisableDoubleTap(templatePage.isDisableDoubleTap());
                setDisableLoadInAdvance(templatePage.isDisableLoadInAdvance());
                setPullout(templatePage.isPullout());
            }
        } catch (Exception e) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
        // Runs for every content, TemplatePage or not, and even after a caught exception, so the
        // base class always performs its own merge.
        return super.addContent(content);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // The order below is the format read back by TemplatePage(Parcel); changing one side means
        // changing the other in step.
        super.writeToParcel(dest, flags);
        dest.writeString(level);
        dest.writeString(section);
        dest.writeList(articles);
        dest.writeList(mFullArticles);
        dest.writeByte((byte) (isFullPage ? 1 : 0));
        dest.writeInt(platformId);
        dest.writeString(originalTemplateName);
        dest.writeString(templateName);
        dest.writeString(sectionColour);
        dest.writeInt(orderBy);
        // Writes the constant's name, or null when the field is null, matching the null check in
        // the parcel constructor.
        dest.writeString(isSectionPage != null ? isSectionPage.name() : null);
        dest.writeList(mAdverts);
        dest.writeString(appendToUrl);
        dest.writeByte((byte) (external ? 1 : 0));
        dest.writeByte((byte) (interactive ? 1 : 0));
        dest.writeByte((byte) (disableDoubleTap ? 1 : 0));
        dest.writeByte((byte) (disableLoadInAdvance ? 1 : 0));
        dest.writeByte((byte) (pullout ? 1 : 0));
    }

    /**
     * Android looks up this static field to rebuild pages from a Parcel; each created page goes
     * through the parcel constructor.
     */
    public static final Parcelable.Creator<TemplatePage> CREATOR = new Parcelable.Creator<TemplatePage>() {
        @Override
        public TemplatePage createFromParcel(Parcel source) {
            return new TemplatePage(source);
        }

        @Override
        public TemplatePage[] newArray(int size) {
            return new TemplatePage[size];
        }
    };

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        // getClass rather than instanceof, so an instance of a subclass never equals a plain
        // TemplatePage.
        if (o == null || getClass() != o.getClass()) return false;

        final TemplatePage that = (TemplatePage) o;

        // Only the base-class fields and the full-article list decide equality; two pages that
        // differ only in template name or orderBy are equal.
        return new EqualsBuilder()
                .appendSuper(super.equals(o))
                .append(mFullArticles, that.getFullArticles())
                .isEquals();
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, so equal pages share a hash code; 17 and 37
        // are the builder's seed and multiplier.
        return new HashCodeBuilder(17, 37)
                .appendSuper(super.hashCode())
                .append(mFullArticles)
                .toHashCode();
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public List<TemplateArticleStub> getArticles() {
        return articles;
    }

    public void setArticles(List<TemplateArticleStub> articleStubs) {
        this.articles = articleStubs;
    }

    public boolean isFullPage() {
        return isFullPage;
    }

    public void setFullPage(boolean fullPage) {
        isFullPage = fullPage;
    }

    public int getPlatformId() {
        return platformId;
    }

    public void setPlatformId(int platformId) {
        this.platformId = platformId;
    }

    public String getOriginalTemplateName() {
        return originalTemplateName;
    }

    public void setOriginalTemplateName(String originalTemplateName) {
        this.originalTemplateName = originalTemplateName;
    }

    public SECTION_PAGE getIsSectionPage() {
        return isSectionPage;
    }

    public void setIsSectionPage(SECTION_PAGE isSectionPage) {
        this.isSectionPage = isSectionPage;
    }

    public String getSectionColour() {
        return sectionColour;
    }

    public void setSectionColour(String sectionColour) {
        this.sectionColour = sectionColour;
    }

    public int getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(int orderBy) {
        this.orderBy = orderBy;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public List<TemplateArticle> getFullArticles() {
        return mFullArticles;
    }

    public void setFullArticles(List<TemplateArticle> fullArticles) {
        this.mFullArticles = fullArticles;
    }

    public List<TemplatePuzzle> getPuzzles() {
        return mPuzzles;
    }

    public void setPuzzles(final List<TemplatePuzzle> puzzles) {
        mPuzzles = puzzles;
    }

    public List<TemplateAdvert> getAdverts() {
        return mAdverts;
    }

    public void setAdverts(List<TemplateAdvert> adverts) {
        mAdverts = adverts;
    }

    public List<String> getHyperlinks() {
        return mHyperlinks;
    }

    public void setHyperlinks(final List<String> hyperlinks) {
        mHyperlinks = hyperlinks;
    }

    public String getAppendToUrl() {
        return appendToUrl;
    }

    public void setAppendToUrl(final String appendToUrl) {
        this.appendToUrl = appendToUrl;
    }

    public boolean isExternal() {
        return external;
    }

    public void setExternal(final boolean external) {
        this.external = external;
    }

    public boolean isInteractive() {
        return interactive;
    }

    public void setInteractive(final boolean interactive) {
        this.interactive = interactive;
    }

    public boolean isDisableDoubleTap() {
        return disableDoubleTap;
    }

    public void setDisableDoubleTap(final boolean disableDoubleTap) {
        this.disableDoubleTap = disableDoubleTap;
    }

    public boolean isDisableLoadInAdvance() {
        return disableLoadInAdvance;
    }

    public void setDisableLoadInAdvance(final boolean disableLoadInAdvance) {
        this.disableLoadInAdvance = disableLoadInAdvance;
    }

    public boolean isPullout() {
        return pullout;
    }

    public void setPullout(final boolean pullout) {
        this.pullout = pullout;
    }

    /**
     * Always null for template pages.
     */
    @Override
    public String getParentId() {
        return null;
    }

    /**
     * NONE is the unset marker that addContent skips when merging, and the default for new pages.
     */
    public static enum SECTION_PAGE {
        FIRST_EVER,
        FIRST_IN_SECTION,
        NONE
    }
}
