package com.sollario.reader_sdk.component.object.content;

import java.util.ArrayList;
import java.util.List;

/** The hits of a search. */
public class SearchResults<T> {
    public List<T> results = new ArrayList<>();

    public SearchResults() {
    }
}
