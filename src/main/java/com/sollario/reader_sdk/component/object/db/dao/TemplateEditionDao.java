/*
 * Ties the PageCollectionDao edition queries to TemplateEdition entities by returning
 * "TemplateEdition" from getTableName.
 */
package com.sollario.reader_sdk.component.object.db.dao;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import com.sollario.reader_sdk.component.object.content.template.TemplateEdition;

public abstract class TemplateEditionDao extends PageCollectionDao<TemplateEdition> {

    private static final String TAG = "PS_TemplateEditionDao";

    public TemplateEditionDao() {
        super();
    }

    @Override
    protected String getTableName() {
        return "TemplateEdition";
    }

    /**
     * Overrides getLiveEdition only to call the inherited version, so its filters and result match
     * PageCollectionDao.
     */
    @Nullable
    @Override
    public LiveData<TemplateEdition> getLiveEdition(final String editionGuid) {
        return super.getLiveEdition(editionGuid);
    }

}
