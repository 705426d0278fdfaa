/*
 * Ties BaseReaderPageDao to PopupPage entities by returning "PopupPage" from getTableName.
 */
package com.sollario.reader_sdk.component.object.db.dao;

import com.sollario.reader_sdk.component.object.content.PopupPage;

public abstract class PopupPageDao extends BaseReaderPageDao<PopupPage> {

    private static final String TAG = "PS_PopupPageDao";

    public PopupPageDao() {
        super();
    }

    @Override
    protected String getTableName() {
        return "PopupPage";
    }

}
