/*
 * Ties the PageCollectionDao edition queries to ReaderEdition entities by returning
 * "ReaderEdition" from getTableName.
 */
package com.sollario.reader_sdk.component.object.db.dao;

import com.sollario.reader_sdk.component.object.content.ReaderEdition;

public abstract class ReaderEditionDao extends PageCollectionDao<ReaderEdition> {

    private static final String TAG = "PS_ReaderEditionDao";

    public ReaderEditionDao() {
        super();
    }

    @Override
    protected String getTableName() {
        return "ReaderEdition";
    }

}
