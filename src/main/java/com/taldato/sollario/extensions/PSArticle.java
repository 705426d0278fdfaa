/*
 * Serializable snapshot of an SDK page used as an article. The id, URL, page number and display
 * name (as headline) are copied once at construction, so later changes to the source page do not
 * reach it.
 */
package com.taldato.sollario.extensions;

import com.sollario.reader_sdk.component.object.content.BaseReaderPage;

import java.io.Serializable;

@SuppressWarnings("ALL")
public class PSArticle implements Serializable {
    private String id;
    private String url;
    private String headline;
    private int pnum;


    public PSArticle(BaseReaderPage readerPage) {
        this.id = readerPage.getId();
        this.url = readerPage.getUrl();
        this.pnum = readerPage.getPageNum();
        this.headline = readerPage.getDisplayName();
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getHeadline() {
        return headline;
    }

    public int getPnum() {
        return pnum;
    }
}
