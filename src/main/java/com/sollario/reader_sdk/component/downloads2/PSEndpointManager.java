/*
 * Turns reader API calls into Uri values on top of BaseManager. The constructor reads the base URL
 * once and makes it end in a slash; url() appends path segments to it, and withLastModified() adds
 * lm for a positive cache time and then builds the Uri. Each endpoint method either builds
 * directly or ends in withLastModified, and the only state is the final base URL, so the methods
 * need no call order.
 */
package com.sollario.reader_sdk.component.downloads2;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.sollario.reader_sdk.IReaderManager;
import com.sollario.reader_sdk.component.content.BaseManager;
import com.sollario.reader_sdk.component.object.content.ArticlePage;
import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.MediaObject;
import com.sollario.reader_sdk.component.object.content.PageCollection;
import com.sollario.reader_sdk.component.object.content.ReaderPublication;
import com.sollario.reader_sdk.util.PSUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Builds every reader content API URL from one configured base URL, the system property
 * {@value #BASE_URL_PROPERTY} (default {@value #DEFAULT_BASE_URL}, this machine). Content that has a last-modified
 * time gets it as the {@code lm} parameter (ddMMyyHHmm), which the cache and the downloads strip and compare.
 * <pre>
 * init                                    publications/{pub}/editions?count=&amp;preview=[&amp;year=|&amp;month=MM-yyyy|&amp;page=]
 * editions/{ed}                           editions/{ed}/{ed}_and.zip      editions/{ed}/edition.pdf
 * editions/{ed}/popups                    editions/{ed}/articles/{id}     editions/{ed}/pagezero
 * editions/{ed}/page/{pnum}/image?height= editions/{ed}/pages/{pageId}/image
 * pages/{pageId}/page.pdf                 pages/{pid}/page.jpg[?thumb=true]
 * pages/{pageId}/overlays                 pages/{pageId}/media            media/{ed}/{file}
 * search?term=&amp;eid=&amp;scope=edition|all       config[?pub=|?eid=]     zones?pub=&amp;date=dd-MM-yyyy
 * templates/{masthead}?pubid=             share/{ed}?page=|?pnum=
 * </pre>
 */
public class PSEndpointManager extends BaseManager implements IEndpointManager {

    /**
     * Name of the JVM system property that overrides the base URL.
     */
    public static final String BASE_URL_PROPERTY = "sollario.reader.baseUrl";
    /**
     * Used when the property is unset; it already ends in a slash, so the constructor keeps it
     * unchanged.
     */
    public static final String DEFAULT_BASE_URL = "http://127.0.0.1:8089/";

    /** Bundle extras of the editions endpoints (PSContentManager.getPublication); "pub_guid" names the publication. */
    public static final String EDITION_COUNT = "count";
    /**
     * Key of a boolean extra; editions() sends false when the bundle lacks it.
     */
    public static final String PREVIEW = "preview";
    /**
     * Key of the MM-yyyy month string; getEditionsForMonthsEndpoint adds no month parameter when
     * it is null or empty.
     */
    public static final String MONTH_PARAM = "month";
    public static final String PUB_GUID = "pub_guid";
    /**
     * Key of the string that getEditionsForYearEndpoint passes on unchanged as the year parameter.
     */
    public static final String DATE = "date";

    /**
     * Set once in the constructor and always ending in a slash.
     */
    protected final String mBaseUrl;

    public PSEndpointManager(final IReaderManager readerManager) {
        super(readerManager);
        // The property is read only here, so setting it after this manager exists does not change
        // its URLs.
        String base = System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
        mBaseUrl = base.endsWith("/") ? base : base + "/";
    }

    protected Uri.Builder url(final String... segments) {
        Uri.Builder builder = Uri.parse(mBaseUrl).buildUpon();
        for (String segment : segments) {
            builder.appendPath(segment == null ? "" : segment);
        }
        return builder;
    }

    /**
     * A cacheTime of 0 or below leaves lm out, which is how the zero-delegating overloads ask for
     * no lm. The builder is built here, so callers add every other query parameter before calling
     * this, and lm always comes last.
     */
    protected Uri withLastModified(final Uri.Builder builder, final long cacheTime) {
        if (cacheTime > 0) {
            builder.appendQueryParameter("lm", PSUtils.convertTimeStampToDate(cacheTime));
        }
        return builder.build();
    }

    @Override
    public Uri getInitEndpoint() {
        return url("init").build();
    }

    @Override
    public Uri getConfigEndpoint() {
        return url("config").build();
    }

    @Override
    public Uri getConfigEndpoint(final String publication) {
        return url("config").appendQueryParameter("pub", publication).build();
    }

    @Override
    public Uri getConfigEndpoint(final PageCollection edition) {
        return url("config").appendQueryParameter("eid", edition.getEditionGuid()).build();
    }

    //region editions of a publication

    protected Uri.Builder editions(final Bundle bundle) {
        Uri.Builder builder = url("publications", bundle.getString(PUB_GUID), "editions");
        builder.appendQueryParameter("count", String.valueOf(bundle.getInt(EDITION_COUNT, -1)));
        builder.appendQueryParameter("preview", String.valueOf(bundle.getBoolean(PREVIEW, false)));
        return builder;
    }

    @Override
    public Uri getEditionsForPublicationEndpoint(final Bundle bundle) {
        return editions(bundle).build();
    }

    /** Editions of the year in the bundle's "date" (yyyy). */
    @Override
    public Uri getEditionsForYearEndpoint(final Bundle bundle) {
        // The year is read from the DATE key, not from MONTH_PARAM.
        return editions(bundle).appendQueryParameter("year", bundle.getString(DATE)).build();
    }

    /** Editions of the month in the bundle's MONTH_PARAM (MM-yyyy); without one, of no particular month. */
    @Override
    public Uri getEditionsForMonthsEndpoint(final Bundle bundle) {
        Uri.Builder builder = editions(bundle);
        String month = bundle.getString(MONTH_PARAM);
        // TextUtils.isEmpty treats null and an empty string alike, so neither adds the month
        // parameter.
        if (!TextUtils.isEmpty(month)) {
            builder.appendQueryParameter("month", month);
        }
        return builder.build();
    }

    /**
     * Unlike the bundle-based versions, the publication-based variants send neither count nor
     * preview, and their boolean arguments do not affect the URL.
     */
    @Override
    public Uri getEditionsForPublicationEndpoint(final ReaderPublication publication, final int page, final boolean increaseCacheLife) {
        return url("publications", publication.getId(), "editions").appendQueryParameter("page", String.valueOf(page)).build();
    }

    @Override
    public Uri getEditionsForYearEndpoint(final ReaderPublication publication, final String year, final boolean cacheTime) {
        return url("publications", publication.getId(), "editions").appendQueryParameter("year", year).build();
    }

    @Override
    public Uri getEditionsForMonthsEndpoint(final ReaderPublication publication, final String date, final boolean cacheTime) {
        return url("publications", publication.getId(), "editions").appendQueryParameter("month", date).build();
    }

    //endregion

    //region an edition

    /** The edition document; the callers pass the edition guid. */
    @Override
    public Uri getEditionEndpoint(final String editionGuid, final long cacheTime) {
        // Example: editionGuid E1 with cacheTime 0 gives editions/E1 without lm.
        return withLastModified(url("editions", editionGuid), cacheTime);
    }

    @Override
    public Uri getEditionEndpoint(final PageCollection edition, final long cacheTime) {
        return getEditionEndpoint(edition.getEditionGuid(), cacheTime);
    }

    @Override
    public Uri getEditionZipEndpoint(final PageCollection edition, final long cacheTime) {
        String guid = edition.getEditionGuid();
        // The archive name repeats the guid: edition E1 maps to editions/E1/E1_and.zip.
        return withLastModified(url("editions", guid, guid + "_and.zip"), cacheTime);
    }

    @Override
    public Uri getPdfEndpoint(final String publicationGuid, final String editionGuid, final boolean isLandscape, final long cacheTime) {
        // publicationGuid is not part of the URL; landscape is always sent as true or false, and
        // lm follows it.
        return withLastModified(url("editions", editionGuid, "edition.pdf").appendQueryParameter("landscape", String.valueOf(isLandscape)), cacheTime);
    }

    @Override
    public Uri getPdfEndpoint(final String publicationGuid, final String editionGuid, final long cacheTime) {
        return withLastModified(url("editions", editionGuid, "edition.pdf"), cacheTime);
    }

    @Override
    public Uri getPopupListEndpoint(final PageCollection edition) {
        // Delegates with cacheTime 0, which withLastModified treats as no lm.
        return getPopupListEndpoint(edition, 0);
    }

    @Override
    public Uri getPopupListEndpoint(final PageCollection edition, final long cacheTime) {
        return withLastModified(url("editions", edition.getEditionGuid(), "popups"), cacheTime);
    }

    @Override
    public Uri getArticleEndpoint(final PageCollection edition, final ArticlePage articlePage, final long cacheTime) {
        return withLastModified(url("editions", edition.getEditionGuid(), "articles", articlePage.getId()), cacheTime);
    }

    @Override
    public Uri getPageZeroEndpoint(final String editionGuid) {
        return url("editions", editionGuid, "pagezero").build();
    }

    /**
     * The two share forms both sit under share/{edition}: a page guid goes in page, a page index
     * in pnum.
     */
    @Override
    public Uri getShareLink(final String editionGuid, final String pageGuid) {
        return url("share", editionGuid).appendQueryParameter("page", pageGuid).build();
    }

    @Override
    public Uri getShareLink(final String editionGuid, final int pageIndex) {
        return url("share", editionGuid).appendQueryParameter("pnum", String.valueOf(pageIndex)).build();
    }

    //endregion

    //region pages and images

    @Override
    public Uri getPdfEndpoint(final BaseReaderPage page, final long cacheTime) {
        // A page PDF is addressed by the page id alone, without its edition.
        return withLastModified(url("pages", page.getPageId(), "page.pdf"), cacheTime);
    }

    @Override
    public Uri getPageJpgEndpoint(final String pageGuid, final long cacheTime) {
        return withLastModified(url("pages", pageGuid, "page.jpg"), cacheTime);
    }

    /** The page's image; the callers pass the page's encryption flag as {@code thumb}, which the URL carries as is. */
    @Override
    public Uri getPageJpgEndpoint(final String pageGuid, final boolean thumb, final long cacheTime) {
        Uri.Builder builder = url("pages", pageGuid, "page.jpg");
        // Only a true flag adds thumb=true; false adds nothing, so it yields the same URL as the
        // two-argument overload.
        if (thumb) {
            builder.appendQueryParameter("thumb", "true");
        }
        return withLastModified(builder, cacheTime);
    }

    @Override
    public Uri getPXMLEndpoint(final BaseReaderPage page, final long cacheTime) {
        return withLastModified(url("pages", page.getPageId(), "overlays"), cacheTime);
    }

    @Override
    public Uri getMediaObjectsEndpoint(final BaseReaderPage page, final long cacheTime) {
        return withLastModified(url("pages", page.getPageId(), "media"), cacheTime);
    }

    /** The callers pass (edition guid, page number, height, last modified). */
    @Override
    public Uri getImageByPnumEndpoint(final String editionGuid, final String pageNum, final String height, final long cacheTime) {
        // pageNum and height are inserted as given, with no default for an empty value, unlike
        // getImageEndpoint.
        return withLastModified(url("editions", editionGuid, "page", pageNum, "image").appendQueryParameter("height", height), cacheTime);
    }

    @Override
    public Uri getImageByPguidEndpoint(final String publicationGuid, final String editionGuid, final String pageId, final long cacheTime) {
        // publicationGuid is not used; the page is addressed by its id under the edition.
        return withLastModified(url("editions", editionGuid, "pages", pageId, "image"), cacheTime);
    }

    /**
     * The callers pass (edition guid, page number or "" for the first page, page guid or "", height, last modified):
     * the image of the page with that guid, else of that page number.
     */
    @Override
    public Uri getImageEndpoint(final String editionGuid, final String pageNum, final String pageGuid, final String height, final long cacheTime) {
        // The guid wins when present: ("E1", "3", "", "800", 0) gives
        // editions/E1/page/3/image?height=800, ("E1", "", "", "800", 0) gives
        // editions/E1/page/1/image?height=800, and ("E1", "3", "P9", "800", 0) gives
        // editions/E1/pages/P9/image?height=800.
        Uri.Builder builder = TextUtils.isEmpty(pageGuid)
                ? url("editions", editionGuid, "page", TextUtils.isEmpty(pageNum) ? "1" : pageNum, "image")
                : url("editions", editionGuid, "pages", pageGuid, "image");
        return withLastModified(builder.appendQueryParameter("height", height), cacheTime);
    }

    /** A VIDEO object's file is its mp4 (the overlay loader sets its fileExt to its thumbnail's "jpg"). */
    @Override
    public Uri getMediaFileEndpoint(final MediaObject media, final long cacheTime) {
        // Null media or media without a file name has no endpoint, and the caller gets null;
        // PSEmbeddingManager.getPlayer then makes no player.
        if (media == null || TextUtils.isEmpty(media.getFile())) {
            return null;
        }
        String file = media.getFile();
        // The media type is compared ignoring case, so video and VIDEO both choose mp4.
        String ext = "VIDEO".equalsIgnoreCase(media.getMediaType()) ? "mp4" : media.getFileExt();
        // The extension is added only when it is missing: a VIDEO file clip becomes clip.mp4,
        // clip.mp4 stays unchanged, and a file with an empty extension keeps its bare name.
        if (!TextUtils.isEmpty(ext) && !file.endsWith("." + ext)) {
            file = file + "." + ext;
        }
        // Media files are placed under the media object's own edition guid, not under a page.
        return withLastModified(url("media", media.getEditionGuid(), file), cacheTime);
    }

    //endregion

    /** The callers pass (term, edition guid, search this edition only); else all editions of its publication. */
    @Override
    public Uri getSearchEndpoint(final String searchTerm, final String editionGuid, final boolean editionOnly) {
        // eid is sent for both scopes; only the scope parameter switches between edition and all.
        return url("search")
                .appendQueryParameter("term", searchTerm)
                .appendQueryParameter("eid", editionGuid)
                .appendQueryParameter("scope", editionOnly ? "edition" : "all")
                .build();
    }

    @Override
    public Uri getZonesEndpoint(final String publicationGuid, final Date editionDate) {
        // Without a date only pub is sent.
        Uri.Builder builder = url("zones").appendQueryParameter("pub", publicationGuid);
        if (editionDate != null) {
            // A new formatter per call means none is shared between calls, and Locale.US keeps the
            // digits ASCII on any device locale; day 5 of month 3 formats as 05-03- followed by
            // the four-digit year.
            builder.appendQueryParameter("date", new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(editionDate));
        }
        return builder.build();
    }

    @Override
    public Uri getTemplateEditionEndpoint(final String mastheadName, final int pubId) {
        // pubId is sent as its decimal string.
        return url("templates", mastheadName).appendQueryParameter("pubid", String.valueOf(pubId)).build();
    }
}
