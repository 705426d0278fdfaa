/*
 * Serializable copy of one SDK page, taken at construction: its id, name, owning edition GUID and
 * page number, read through getters. PSEdition builds one for each entry of the edition's page
 * list.
 */
package com.taldato.sollario.extensions;

import com.sollario.reader_sdk.component.object.content.BaseReaderPage;

import java.io.Serializable;

@SuppressWarnings("ALL")
public class PSPage implements Serializable {
    private String id;
    private String name;
    private String editionId;
    private int num;

    public PSPage(BaseReaderPage readerPage) {
        this.id = readerPage.getId();
        this.name = readerPage.getName();
        this.editionId = readerPage.getEditionGuid();
        this.num = readerPage.getPageNum();
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEditionId() {
        return editionId;
    }

    public int getNum() {
        return num;
    }
}
