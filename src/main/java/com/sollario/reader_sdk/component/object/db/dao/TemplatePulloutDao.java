/*
 * Declares the Room DAO for template pullouts: the BaseDao insert, delete, replace and upsert
 * operations plus one query for the pullouts of an edition guid.
 */
package com.sollario.reader_sdk.component.object.db.dao;

import androidx.room.Dao;

import com.sollario.reader_sdk.component.object.content.template.TemplatePullout;

import java.util.List;

@Dao
public abstract class TemplatePulloutDao implements BaseDao<TemplatePullout>
{
    private static final String TAG = "PS_TemplatePulloutDao";

    public abstract List<TemplatePullout> getTemplatePulloutsByEditionGuid(String editionGuid);
}
