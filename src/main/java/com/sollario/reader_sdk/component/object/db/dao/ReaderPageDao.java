/*
 * Ties BaseReaderPageDao to ReaderPage entities by returning "ReaderPage" from getTableName.
 */
package com.sollario.reader_sdk.component.object.db.dao;

import com.sollario.reader_sdk.component.object.content.ReaderPage;

public abstract class ReaderPageDao extends BaseReaderPageDao<ReaderPage> {

    private static final String TAG = "PS_ReaderPageDao";

    public ReaderPageDao() {
        super();
    }

    @Override
    protected String getTableName() {
        return "ReaderPage";
    }

}
