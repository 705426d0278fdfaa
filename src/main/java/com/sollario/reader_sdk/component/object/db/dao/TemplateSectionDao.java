/*
 * Declares the Room DAO for template sections: the BaseDao operations plus one abstract query
 * returning the sections stored for an edition guid.
 */
package com.sollario.reader_sdk.component.object.db.dao;

import androidx.room.Dao;

import com.sollario.reader_sdk.component.object.content.template.TemplateSection;

import java.util.List;

@Dao
public abstract class TemplateSectionDao implements BaseDao<TemplateSection>
{
    private static final String TAG = "PS_TemplateSectionDao";

    public abstract List<TemplateSection> getTemplateSectionsByEditionGuid(String editionGuid);
}
