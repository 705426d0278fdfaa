/*
 * Models one article of a template edition: text fields, publishing metadata, and image and video
 * lists, exposed through the IContent interface. Instances cross process or component boundaries
 * as Parcelables: the parent stub's fields go first, then this class's fields in one fixed order
 * that the Parcel constructor and writeToParcel must share. getLeadAsset picks a single featured
 * media item and getMedia builds a display list starting with it. addContent merges a newer copy
 * of the same article into this one, folding matching images and videos together and appending
 * unmatched ones. Most IContent file and download members answer with fixed placeholder values.
 */
package com.sollario.reader_sdk.component.object.content.template;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.sollario.reader_sdk.component.object.content.IContent;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public class TemplateArticle extends TemplateArticleStub implements IContent {
    private String byline;
    private String headline;
    private String uniqueId;
    private String shareLink;
    private String dateCreated;
    private String description;
    private String subHeadline;
    private String shortHeadline;
    private String articleTemplate;
    private String textDescription;
    private String descriptionNoScript;
    /**
     * Either list may be null, meaning none are known yet; getLeadAsset, getMedia and addContent
     * all check for null before use, and addContent creates the list when the first incoming items
     * arrive.
     */
    private List<TemplateImage> images;
    private List<TemplateVideo> videos;
    private String editionGuid;
    private String sectionColour;
    private int orderInSection;
    private String label;
    private String publishDatetime;
    private String author;
    private String authoremail;
    /**
     * Parcelled as an int, 1 for true and 0 for false, because the Parcel calls used here have no
     * boolean form.
     */
    private boolean dropcapsDisabled;
    
    public TemplateArticle() {
        super();
    }

    /**
     * readArrayList returns an untyped list, so assigning it to the typed fields needs the
     * unchecked suppression. Reads must follow writeToParcel field for field, because a Parcel is
     * read strictly in sequence.
     */
    @SuppressWarnings("unchecked")
    public TemplateArticle(Parcel in) {
        // The stub consumes its own fields first, so this class's reads begin at the position
        // right after them.
        super(in);
        byline = in.readString();
        headline = in.readString();
        uniqueId = in.readString();
        shareLink = in.readString();
        dateCreated = in.readString();
        description = in.readString();
        subHeadline = in.readString();
        shortHeadline = in.readString();
        articleTemplate = in.readString();
        textDescription = in.readString();
        descriptionNoScript = in.readString();
        // The element class loader lets the Parcel rebuild TemplateImage and TemplateVideo
        // entries. If the written list was null, the field comes back null.
        images = in.readArrayList(TemplateImage.class.getClassLoader());
        videos = in.readArrayList(TemplateVideo.class.getClassLoader());
        editionGuid = in.readString();
        sectionColour = in.readString();
        orderInSection = in.readInt();
        label = in.readString();
        publishDatetime = in.readString();
        author = in.readString();
        authoremail = in.readString();
        dropcapsDisabled = in.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in the same order as the Parcel constructor. Any field added or moved here has
        // to be added or moved there too, or every later read is shifted.
        super.writeToParcel(dest, flags);
        dest.writeString(byline);
        dest.writeString(headline);
        dest.writeString(uniqueId);
        dest.writeString(shareLink);
        dest.writeString(dateCreated);
        dest.writeString(description);
        dest.writeString(subHeadline);
        dest.writeString(shortHeadline);
        dest.writeString(articleTemplate);
        dest.writeString(textDescription);
        dest.writeString(descriptionNoScript);
        dest.writeList(images);
        dest.writeList(videos);
        dest.writeString(editionGuid);
        dest.writeString(sectionColour);
        dest.writeInt(orderInSection);
        dest.writeString(label);
        dest.writeString(publishDatetime);
        dest.writeString(author);
        dest.writeString(authoremail);
        dest.writeInt(dropcapsDisabled ? 1 : 0);
    }

    /**
     * The IContent members from here through isBookmarked return fixed false, null or 0 values. An
     * article therefore never reports its own file, path, URL, content type, cache, download or
     * bookmark state.
     */
    @Override
    public boolean hasContent() {
        return false;
    }

    @Override
    public boolean isFromZip() {
        return false;
    }

    @Override
    public String getFileName() {
        return null;
    }

    @Override
    public String getFullPath() {
        return null;
    }

    @Override
    public boolean isEncrypted() {
        return false;
    }

    @Override
    public String getUrl() {
        return null;
    }

    @Override
    public long getLastModified() {
        return 0;
    }

    @Override
    public String getContentType() {
        return null;
    }

    @Override
    public String getContentDir() {
        return null;
    }

    @Override
    public boolean isFromCache() {
        return false;
    }

    @Override
    public boolean isDownloaded() {
        return false;
    }

    @Override
    public String getParentId() {
        return null;
    }

    @Override
    public String getDisplayName() {
        return null;
    }

    @Override
    public String getPageType() {
        return null;
    }

    @Override
    public boolean isBookmarked() {
        return false;
    }

    /**
     * Lead asset priority: first image flagged as lead, then first video flagged as lead, then the
     * first image, then the first video, else null. For example, images [A, B] with no flags and
     * videos [V] flagged gives V; with no flags at all it gives A.
     */
    public IContent getLeadAsset() {
        IContent leadAsset = null;

        if (images != null) {
            leadAsset = images.stream().filter(TemplateImage::isLeadAsset).findFirst().orElse(null);
        }

        // Each later step runs only while nothing has been found, so an earlier match is never
        // replaced.
        if (leadAsset == null && videos != null) {
            leadAsset = videos.stream().filter(TemplateVideo::isLeadAsset).findFirst().orElse(null);
        }

        if (leadAsset == null && images != null) {
            leadAsset = images.stream().findFirst().orElse(null);
        }

        if (leadAsset == null && videos != null) {
            leadAsset = videos.stream().findFirst().orElse(null);
        }

        return leadAsset;
    }

    public String getByline() {
        return byline;
    }

    public void setByline(String byline) {
        this.byline = byline;
    }

    public String getHeadline() {
        return headline;
    }

    public void setHeadline(String headline) {
        this.headline = headline;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getShareLink() {
        return shareLink;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(String dateCreated) {
        this.dateCreated = dateCreated;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSubHeadline() {
        return subHeadline;
    }

    public void setSubHeadline(String subHeadline) {
        this.subHeadline = subHeadline;
    }

    public String getShortHeadline() {
        return shortHeadline;
    }

    public void setShortHeadline(String shortHeadline) {
        this.shortHeadline = shortHeadline;
    }

    public String getArticleTemplate() {
        return articleTemplate;
    }

    public void setArticleTemplate(String articleTemplate) {
        this.articleTemplate = articleTemplate;
    }

    public String getTextDescription() {
        return textDescription;
    }

    public void setTextDescription(String textDescription) {
        this.textDescription = textDescription;
    }

    public String getDescriptionNoScript() {
        return descriptionNoScript;
    }

    public void setDescriptionNoScript(String descriptionNoScript) {
        this.descriptionNoScript = descriptionNoScript;
    }

    public List<TemplateImage> getImages() {
        return images;
    }

    public void setImages(List<TemplateImage> images) {
        this.images = images;
    }

    public List<TemplateVideo> getVideos() {
        return videos;
    }

    public void setVideos(List<TemplateVideo> videos) {
        this.videos = videos;
    }

    /**
     * Builds the display order: lead asset first, then every other video, then every other image.
     * For example, images [A, B] and video V with no lead flags gives lead A and media [A, V, B].
     * An empty list is returned when both lists are null or empty.
     */
    public List<IContent> getMedia() {
        List<IContent> media = new ArrayList<>();

        IContent leadAsset = getLeadAsset();
        if (leadAsset != null) {
            media.add(leadAsset);
        }

        if (videos != null) {
            for (TemplateVideo video : videos) {
                // Compared by reference, so only the exact lead object is skipped; an equal but
                // separate item would still be added.
                if (video != leadAsset) {
                    media.add(video);
                }
            }
        }

        if (images != null) {
            for (TemplateImage image : images) {
                if (image != leadAsset) {
                    media.add(image);
                }
            }
        }

        return media;
    }

    public String getEditionGuid() {
        return editionGuid;
    }

    public void setEditionGuid(String editionGuid) {
        this.editionGuid = editionGuid;
    }

    public String getSectionColour() {
        return sectionColour;
    }

    public void setSectionColour(String sectionColour) {
        this.sectionColour = sectionColour;
    }

    public int getOrderInSection() {
        return orderInSection;
    }

    public void setOrderInSection(int orderInSection) {
        this.orderInSection = orderInSection;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * getId and getKey both return the parent's article guid, so the two always agree for an
     * article.
     */
    @Override
    public String getId() {
        return getArticleGuid();
    }

    @Override
    public String getKey() {
        return getArticleGuid();
    }

    public String getPublishDatetime() {
        return publishDatetime;
    }

    public void setPublishDatetime(final String publishdatetime) {
        this.publishDatetime = publishdatetime;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(final String author) {
        this.author = author;
    }

    public String getAuthoremail() {
        return authoremail;
    }

    public void setAuthoremail(String authoremail) {
        this.authoremail = authoremail;
    }

    public boolean isDropcapsDisabled() {
        return dropcapsDisabled;
    }
    
    public void setDropcapsDisabled(final boolean dropcapsDisabled) {
        this.dropcapsDisabled = dropcapsDisabled;
    }

    /**
     * Returns true when any image or video was merged or appended. Text fields are never changed
     * here, and input that is not a TemplateArticle leaves this object untouched and returns
     * false.
     */
    @Override
    public boolean addContent(IContent contentIn) {
        boolean updated = false;

        if (contentIn instanceof TemplateArticle) {
            TemplateArticle articleIn = (TemplateArticle) contentIn;

            // grab any new images
            if (articleIn.images != null) {
                boolean imagesUpdated = false;
                ArrayList<TemplateImage> addImages = new ArrayList<>();

                // With no existing list, every incoming item is taken as is. The new list holds
                // the same element references as the incoming article, not copies.
                if (this.images == null) {
                    // we had none before but we have some now
                    images = new ArrayList<>();
                    addImages.addAll(articleIn.getImages());
                } else {
                    // process each one we get in
                    for (TemplateImage imageFromCall : articleIn.images) {
                        boolean imageFound = false;

                        // check if we have it already
                        for (TemplateImage image : this.images) {
                            // An incoming image matches an existing one when their full image keys
                            // are equal and non-empty. Two images with empty keys never match this
                            // way. For example, "a.jpg" against "a.jpg" matches and the existing
                            // image absorbs the incoming one through its own addContent.
                            if (!TextUtils.isEmpty(image.getImage()) && image.getImage().equals(imageFromCall.getImage())) {
                                imageFound = true;
                                if (image.addContent(imageFromCall)) {
                                    imagesUpdated = true;
                                }
                            }

                            // The small image key is checked independently, so a match on either
                            // key counts as found, even when the full keys differ.
                            if (!TextUtils.isEmpty(image.getImageSmall()) && image.getImageSmall().equals(imageFromCall.getImageSmall())) {
                                imageFound = true;
                                if (image.addContent(imageFromCall)) {
                                    imagesUpdated = true;
                                }
                            }
                        }

                        // Unmatched images are held in addImages until after the loop. Later
                        // incoming images are therefore compared only against images already
                        // present, not against each other, so two identical new images are both
                        // appended.
                        if (!imageFound) {
                            addImages.add(imageFromCall);
                        }
                    }
                }

                // addAll returns true only when addImages was non-empty. Either appending or
                // merging into an existing image marks the images as updated.
                if (this.images.addAll(addImages) && !imagesUpdated) {
                    imagesUpdated = true;
                }

                // Plain assignment is enough here because images are handled first. The video
                // branch below ORs its result in, so a change in either list makes the whole call
                // return true.
                updated = imagesUpdated;
            }
            
            // now update any new videos
            if (articleIn.videos != null) {
                boolean videosUpdated = false;
                ArrayList<TemplateVideo> addVideos = new ArrayList<>();

                if (this.videos == null) {
                    // we had none before but we have some now
                    videos = new ArrayList<>();
                    addVideos.addAll(articleIn.getVideos());
                } else {
                    // process all we get in
                    for (TemplateVideo videoFromCall : articleIn.videos) {
                        boolean videoFound = false;

                        // check if we have it already
                        for (TemplateVideo video : this.videos) {
                            // Videos match on the preview image URLs, full or small, following the
                            // same non-empty-key and either-key rules as images.
                            if (!TextUtils.isEmpty(video.getVideoImageUrl()) && video.getVideoImageUrl().equals(videoFromCall.getVideoImageUrl())) {
                                videoFound = true;
                                if (video.addContent(videoFromCall)) {
                                    videosUpdated = true;
                                }
                            }

                            if (!TextUtils.isEmpty(video.getVideoImageUrlSmall()) && video.getVideoImageUrlSmall().equals(videoFromCall.getVideoImageUrlSmall())) {
                                videoFound = true;
                                if (video.addContent(videoFromCall)) {
                                    videosUpdated = true;
                                }
                            }
                        }

                        if (!videoFound) {
                            addVideos.add(videoFromCall);
                        }
                    }
                }

                if (this.videos.addAll(addVideos) && !videosUpdated) {
                    videosUpdated = true;
                }

                updated = updated || videosUpdated;
            }
        }

        return updated;
    }

    /**
     * Estimates size as the length of this object's Java serialization. Any exception during
     * serialization is printed and the method returns 0.
     */
    @Override
    public int getSizeOfContent() {
        int size = 0;

        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bos);
            out.writeObject(this);
            size = bos.toByteArray().length;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return size;
    }

    /**
     * Required by the Parcelable contract. createFromParcel goes through the Parcel constructor,
     * so it reads in writeToParcel order.
     */
    public static final Parcelable.Creator<TemplateArticle> CREATOR = new Parcelable.Creator<TemplateArticle>() {
        @Override
        public TemplateArticle createFromParcel(Parcel in) {
            return new TemplateArticle(in);
        }

        @Override
        public TemplateArticle[] newArray(int size) {
            return new TemplateArticle[size];
        }
    };
}
