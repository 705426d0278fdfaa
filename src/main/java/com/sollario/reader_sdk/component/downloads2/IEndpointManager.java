package com.sollario.reader_sdk.component.downloads2;

import android.net.Uri;
import android.os.Bundle;

import com.sollario.reader_sdk.component.object.content.ArticlePage;
import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.MediaObject;
import com.sollario.reader_sdk.component.object.content.PageCollection;
import com.sollario.reader_sdk.component.object.content.ReaderPublication;

import java.util.Date;

/**
 * Declares how request addresses are obtained as android.net.Uri values. The Bundle overloads
 * leave the keys untyped, so callers and implementations must agree on them. Parameter types
 * differ between similar methods: most take a long cacheTime, while the year and month overloads
 * take a boolean named cacheTime. getEditionsForPublicationEndpoint takes an int page and a
 * boolean increaseCacheLife, getImageByPnumEndpoint takes pageNum as a String, and
 * getTemplateEditionEndpoint takes an int pubId. getShareLink is picked by whether the page is
 * given as a String guid or an int index. Search, share, zones, init, page-zero, and some config
 * and popup methods take no cache argument.
 */
public interface IEndpointManager
{
    /**
     * This method will fetch the correct endpoint for pxml request. The base string url shall be configured
     * and this method will make sure the base string is parsed into a full url that targets the current
     * edition.
     *
     * @param page
     * @return
     */
    Uri getPXMLEndpoint(BaseReaderPage page, long cacheTime);

    /**
     * This method returns an URI for the pdf edition download Endpoint.
     *
     * @param publicationGuid
     * @param editionGuid
     * @param isLandscape
     * @param cacheTime
     * @return
     */
    Uri getPdfEndpoint(String publicationGuid, String editionGuid, boolean isLandscape, long cacheTime);

    /**
     * This method returns an URI for the pdf edition download Endpoint.
     *
     * @param publicationGuid
     * @param editionGuid
     * @param cacheTime
     * @return
     */
    Uri getPdfEndpoint(String publicationGuid, String editionGuid, long cacheTime);

    /**
     * This method will fetch the correct endpoint for single-page based requests. The base string url shall be configured
     * and this method will make sure the base string is parsed into a full url that targets the current
     * page.
     *
     * @param page
     * @return
     */
    Uri getPdfEndpoint(BaseReaderPage page, long cacheTime);

    /**
     * This method will fetch the correct EDITION endpoint. The base string url shall be configured
     * and this method will make sure the base string is parsed into a full url that targets the current
     * Item.
     *
     * @return
     */
    Uri getEditionEndpoint(String publicationGuid, long cacheTime);

    /**
     * This method will fetch the correct EDITION endpoint. The base string url shall be configured
     * and this method will make sure the base string is parsed into a full url that targets the current
     * Item.
     *
     * @return
     */
    Uri getEditionEndpoint(PageCollection edition, long cacheTime);


    /**
     * Fetch endpoint for edition zip file
     *
     * @param edition
     * @param cacheTime
     * @return
     */
    Uri getEditionZipEndpoint(PageCollection edition, long cacheTime);

    /**
     * This method will fetch the correct SHARE link. The base string url shall be configured
     * and this method will make sure the base string is parsed into a full url that targets the current
     * Item.
     *
     * @param pageGuid
     * @return
     */
    Uri getShareLink(String editionGuid, String pageGuid);

    /**
     * This method will fetch the correct SHARE link. The base string url shall be configured
     * and this method will make sure the base string is parsed into a full url that targets the current
     * Item.
     *
     * @param pageIndex
     * @return
     */
    Uri getShareLink(String editionGuid, int pageIndex);

    /**
     * This method will fetch the correct PAGE.JPG endpoint. The base string url shall be configured
     * and this method will make sure the base string is parsed into a full url that targets the current
     * Item.
     *
     *
     * @param pageGuid
     * @return
     */
    Uri getPageJpgEndpoint(String pageGuid, long cacheTime);

    /**
     * This method will fetch the correct PAGE.JPG endpoint. The base string url shall be configured
     * and this method will make sure the base string is parsed into a full url that targets the current
     * Item.
     *
     * @param pageGuid
     * @param thumb
     * @return
     */
    Uri getPageJpgEndpoint(String pageGuid, boolean thumb, long cacheTime);

    /**
     * This method will fetch the correct CONFIG endpoint. The base string url shall be configured
     * and this method will make sure the base string is parsed into a full url that targets the current
     * Item.
     *
     * @return
     */
    Uri getConfigEndpoint(String publication);

    /**
     * This method will fetch the correct CONFIG endpoint. The base string url shall be configured
     * and this method will make sure the base string is parsed into a full url that targets the current
     * Item.
     *
     * @return
     */
    Uri getConfigEndpoint();

    /**
     * This method will fetch the correct Config endpoint. The base string url shall be configured
     * and this method will make sure the base string is parsed into a full url that targets the current
     * Item.
     *
     * @return
     */
    Uri getConfigEndpoint(PageCollection edition);

    /**
     * Fetch endpoint for getting published editions for given publication
     *
     * @param publication
     * @param page
     * @param increaseCacheLife
     * @return
     */
    Uri getEditionsForPublicationEndpoint(ReaderPublication publication, int page, boolean increaseCacheLife);

    /**
     * This method will fetch the correct INIT endpoint. The base string url shall be configured
     * and this method will make sure the base string is parsed into a full url that targets the current
     * Item.
     *
     * @return
     */
    Uri getInitEndpoint();

    /**
     * This method will fetch the correct MediaObjectsEndpoint. The base string url shall be configured
     * and this method will make sure the base string is parsed into a full url that targets the current
     * Item.
     *
     * @return
     */
    Uri getMediaObjectsEndpoint(BaseReaderPage page, long cacheTime);

    /**
     * Fetch endpoint for requesting the article html / xml
     *
     * @param edition
     * @param articlePage
     * @param cacheTime
     * @return
     */
    Uri getArticleEndpoint(PageCollection edition, ArticlePage articlePage, long cacheTime);

    /**
     * Fetch endpoint for requesting edition popup items
     *
     * @param edition
     * @return
     */
    Uri getPopupListEndpoint(PageCollection edition);

    /**
     * Fetch endpoint for requesting edition popup items
     *
     * @param edition
     * @return
     */
    Uri getPopupListEndpoint(PageCollection edition, long cacheTime);

    /**
     * Fetch endpoint for requesting an edition by its month and year
     *
     * @param bundle
     * @return
     */
    Uri getEditionsForMonthsEndpoint(Bundle bundle);

    /**
     * Fetch endpoint for requesting editions by year
     *
     * @param bundle
     * @return
     */
    Uri getEditionsForYearEndpoint(Bundle bundle);

    /**
     * Fetch endpoint for requesting editions by date
     *
     * @param bundle
     * @return
     */
    Uri getEditionsForPublicationEndpoint(Bundle bundle);

    /**
     * Fetch endpoint for requesting editions by year
     *
     * @param publication
     * @return
     */
    Uri getEditionsForYearEndpoint(ReaderPublication publication, String year, boolean cacheTime);

    /**
     * Fetch endpoint for requesting an edition by its month and year
     *
     * @param publication
     * @return
     */
    Uri getEditionsForMonthsEndpoint(ReaderPublication publication, String date, boolean cacheTime);

    /**
     * Fetch endpoint for requesting image files by page guid
     *
     * @param publicationGuid
     * @param editionGuid
     * @param pageId
     * @param cacheTime
     * @return
     */
    Uri getImageByPguidEndpoint(String publicationGuid, String editionGuid, String pageId, long cacheTime);

    /**
     * Fetch endpoint for requesting image files by page num
     *
     * @param publicationGuid
     * @param editionGuid
     * @param pageNum
     * @param cacheTime
     * @return
     */
    Uri getImageByPnumEndpoint(String publicationGuid, String editionGuid, String pageNum, long cacheTime);

    /**
     * Fetch endpoint for requesting image files for given edition
     *
     * @param publicationGuid
     * @param editionGuid
     * @param pageLetter
     * @param imageName
     * @param cacheTime
     * @return
     */
    Uri getImageEndpoint(String publicationGuid, String editionGuid, String pageLetter, String imageName, long cacheTime);

    /**
     * Fetch endpoint for requesting search results given a search term, and whether or not to consider past editions
     *
     * @param publicationGuid
     * @param searchTerm
     * @param pastEditions
     * @return
     */
    Uri getSearchEndpoint(String publicationGuid, String searchTerm, boolean pastEditions);

    /**
     * Get endpoint for page zero of edition
     *
     * @param editionGuid
     * @return
     */
    Uri getPageZeroEndpoint(String editionGuid);

    /**
     * Fetch endpoint for media files
     *
     * @param media
     * @param cacheTime
     * @return
     */
    Uri getMediaFileEndpoint(MediaObject media, long cacheTime);

    /**
     * Fetch endpoint for zones
     *
     * @param publicationGuid
     * @param editionDate
     * @return
     */
    Uri getZonesEndpoint(final String publicationGuid, final Date editionDate);

    /**
     * Gets the template based edition load directly from endpoint
     *
     * @param mastheadName
     * @param pubId
     * @return
     */
    Uri getTemplateEditionEndpoint(String mastheadName, int pubId);

}
