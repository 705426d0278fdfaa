/*
 * Converts an SDK edition into a Serializable tree that Gson can turn into JSON. The constructor
 * copies the edition's scalar fields. It then wraps each article, page and section in PSArticle,
 * PSPage and PSSection. PSPublication builds one of these per edition.
 */
package com.taldato.sollario.extensions;

import com.google.gson.Gson;
import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.ReaderEdition;
import com.sollario.reader_sdk.component.object.content.ReaderSection;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

@SuppressWarnings({"DefaultFileTemplate", "unused", "UnusedAssignment"})
public class PSEdition implements Serializable {
    private String id;
    private String name;
    private String publicationGUID;
    private String publicationName;
    private String publishDate;
    private String lastModifiedDate;
    private String sectionPages;

    // These lists start empty, so an edition with no articles, pages or sections still serializes
    // them as empty arrays rather than omitting them.
    private Collection<PSArticle> articles = new ArrayList<>();
    private Collection<PSPage> pages = new ArrayList<>();
    private Collection<PSSection> sections = new ArrayList<>();

    public PSEdition(ReaderEdition readerEdition) {
        this.id = readerEdition.getId();
        this.name = readerEdition.getName();
        this.publicationGUID = readerEdition.getPublicationId();
        this.publicationName = readerEdition.getPublicationName();
        this.publishDate = readerEdition.getDate();
        this.lastModifiedDate = readerEdition.getLastModifiedString();

        // Articles come from the page list inside the articles container, not from the container
        // itself.
        if (readerEdition.getArticles() != null) {
            for (BaseReaderPage rp : readerEdition.getArticles().getPageList()) {
                this.articles.add(new PSArticle(rp));
            }
        }

        // Each null check skips only its own collection; the other collections are still filled.
        if (readerEdition.getPages() != null) {
            for (BaseReaderPage rp : readerEdition.getPages()) {
                this.pages.add(new PSPage(rp));
            }
        }

        if (readerEdition.getSections() != null) {
            for (ReaderSection rs : readerEdition.getSections()) {
                this.sections.add(new PSSection(rs));
            }
        }
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPublicationGUID() {
        return publicationGUID;
    }

    public String getPublicationName() {
        return publicationName;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public String getLastModifiedDate() {
        return lastModifiedDate;
    }

    // These getters return the live lists, so adding to them changes what toJSON outputs.
    public Collection<PSArticle> getArticles() {
        return articles;
    }

    public Collection<PSPage> getPages() {
        return pages;
    }

    public Collection<PSSection> getSections() {
        return sections;
    }

    public String getSectionPages() {
        return sectionPages;
    }

    // Serializes the nested lists through each wrapper's private fields; for example, a section
    // appears as its title and pageNumber.
    public String toJSON() {
        return new Gson().toJson(this);
    }
}
