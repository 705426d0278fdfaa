/*
 * Wraps an SDK publication with its id, its name and every edition converted to PSEdition. toJSON
 * therefore emits the whole nested tree: the publication, its editions, and their articles, pages
 * and sections.
 */
package com.taldato.sollario.extensions;

import com.google.gson.Gson;
import com.sollario.reader_sdk.component.object.content.ReaderEdition;
import com.sollario.reader_sdk.component.object.content.ReaderPublication;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

@SuppressWarnings("ALL")
public class PSPublication implements Serializable {
    private String id;
    private String name;
    private Collection<PSEdition> editions = new ArrayList<>();

    public PSPublication(ReaderPublication readerPublication) {
        this.id = readerPublication.getId();
        this.name = readerPublication.getName();

        // With no editions the list stays empty and serializes as []. Each edition is converted
        // eagerly here, at construction.
        if (readerPublication.getEditions() != null) {
            for (ReaderEdition re : readerPublication.getEditions()){
                editions.add(new PSEdition(re));
            }
        }
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Collection<PSEdition> getEditions() {
        return editions;
    }

    public String toJSON() {
        return new Gson().toJson(this);
    }
}
