package com.sollario.reader_sdk.component.object.db.dao;

import java.util.List;

/** The writes every DAO has (Room @Insert(IGNORE) / @Upsert / @Update(REPLACE) / @Delete). */
public interface BaseDao<T> {
    /** @return the new row id, or -1 when a row with that key exists */
    long insert(T item);

    long[] insert(List<T> items);

    void upsert(T item);

    void upsert(List<T> items);

    void replace(T item);

    void replace(List<T> items);

    void delete(T item);

    void delete(List<T> items);
}
