/*
 * Records a section's title and first page, read directly from the SDK object's public name and
 * startPage fields.
 */
package com.taldato.sollario.extensions;

import com.sollario.reader_sdk.component.object.content.ReaderSection;

import java.io.Serializable;

@SuppressWarnings({"DefaultFileTemplate", "unused"})
public class PSSection implements Serializable {


    private String title;
    private int pageNumber;

    public PSSection(ReaderSection readerPageSection) {
        this.title = readerPageSection.name;
        this.pageNumber = readerPageSection.startPage;
    }

    public String getTitle() {
        return title;
    }

    public int getPageNumber() {
        return pageNumber;
    }
}
