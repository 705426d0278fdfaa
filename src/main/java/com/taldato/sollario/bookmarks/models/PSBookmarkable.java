/*
 * Bookmark record for one page of an edition, serialized to JSON by Gson from its private fields.
 */
package com.taldato.sollario.bookmarks.models;

import com.google.gson.Gson;

@SuppressWarnings("ALL")
public class PSBookmarkable {
    private String bookmarkId;
    private String publicationId;
    private String publicationName;
    private String editionId;
    private String editionName;
    private int pageNumber;
    private String status;

    public String toJSON() {
        return new Gson().toJson(this);
    }

    public PSBookmarkable(String publicationId, String publicationName, String editionId, String editionName, String pageNumberString, String status) {

        // The id keeps the raw page string, so "05" gives an id ending in "_05" while pageNumber
        // becomes 5. parseInt throws NumberFormatException for non-numeric or null text.
        this.bookmarkId = publicationId + "_" + editionId + "_" + pageNumberString;
        this.publicationId = publicationId;
        this.publicationName = publicationName;
        this.editionId = editionId;
        this.editionName = editionName;
        this.pageNumber = Integer.parseInt(pageNumberString);
        this.status = status;
    }
}
