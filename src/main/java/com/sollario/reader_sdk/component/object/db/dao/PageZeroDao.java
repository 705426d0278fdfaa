/*
 * Ties BaseReaderPageDao to PageZero entities by returning "PageZero" from getTableName.
 */
package com.sollario.reader_sdk.component.object.db.dao;

import com.sollario.reader_sdk.component.object.content.PageZero;

public abstract class PageZeroDao extends BaseReaderPageDao<PageZero> {

    private static final String TAG = "PS_PageZeroDao";

    public PageZeroDao() {
        super();
    }

    @Override
    protected String getTableName() {
        return "PageZero";
    }

}
