/*
 * Tracks one download, either a whole edition or a single page, chosen by which constructor is
 * used. updateStatus changes the status and progress. Unless silent, it then pushes the whole
 * record as JSON to JavaScript through the SollaRioAPIModule singleton, under the event name
 * "ps_download_event".
 */
package com.taldato.sollario.downloads.models;

import com.google.gson.Gson;
import com.taldato.sollario.SollaRioAPIModule;

@SuppressWarnings("ALL")
public class PSDownloadable {

    /**
     * Equals the edition GUID for edition downloads and the page GUID for page downloads.
     */
    private String downloadId; // Overall downloadable ID
    private String downloadStatus;
    /**
     * Kept as text, for example "0.0" at the start and "1.0" once completed.
     */
    private String downloadProgress;
    private String downloadType;

    private String editionId;
    private String editionName;

    private String publicationId;
    private String publicationName;

    // Only for PSDownloadType.page
    private String pageId;
    /**
     * Stored as text; -1 marks a page built without a number.
     */
    private String pageNumber;

    public void updateStatus(Boolean silent, @PSDownloadStatus.DownloadStatus String localStatus, Float progress) {
        this.downloadStatus = localStatus;
        if (progress != null) {
            // A completed download always reports full progress: updateStatus(true, completed,
            // 0.4f) stores "1.0". A null progress keeps the previous value, even for completed.
            this.downloadProgress = String.valueOf(PSDownloadStatus.completed.equals(localStatus) ? 1.0f : progress);
        }
        if (!silent) {
            // Any exception from sending is printed and swallowed; the new status and progress are
            // already stored.
            try {
                SollaRioAPIModule.getInstance().sendEvent("ps_download_event", this.toJSON());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public String toJSON() {
        return new Gson().toJson(this);
    }

    public String getType() {
        return this.downloadType;
    }

    public String getEditionId() {
        return this.editionId;
    }

    public String getPageId() {
        return this.pageId;
    }

    public String getPageNumber() {
        return this.pageNumber;
    }

    public PSDownloadable(String editionGUID, String editionName, String publicationGUID, String publicationName) {

        this.downloadId = editionGUID;
        this.editionId = editionGUID;
        this.downloadStatus = PSDownloadStatus.pending;
        this.downloadProgress = String.valueOf(0f);
        this.downloadType = PSDownloadType.edition;

        this.publicationId = publicationGUID;
        this.editionName = editionName;
        this.publicationName = publicationName;
    }

    public PSDownloadable(Integer pageNumber, String pageGUID, String editionGUID, String editionName, String publicationGUID, String publicationName) {

        this.downloadId = pageGUID;
        // A null page number is stored as "-1", while 12 becomes "12".
        this.pageNumber = String.valueOf(null != pageNumber ? pageNumber : -1);
        this.pageId = pageGUID;
        this.editionId = editionGUID;
        this.downloadStatus = PSDownloadStatus.pending;
        this.downloadProgress = String.valueOf(0f);
        this.downloadType = PSDownloadType.page;

        this.publicationId = publicationGUID;
        this.editionName = editionName;
        this.publicationName = publicationName;
    }
}
