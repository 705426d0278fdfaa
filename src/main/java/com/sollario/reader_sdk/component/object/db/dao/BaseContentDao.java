/*
 * Turns a map of column names to values into SQL selections for reads, deletes and bookmark
 * checks, and builds upsert on top of insert and replace. Subclasses supply the table name and the
 * abstract methods that run the raw queries. The public selection methods funnel into
 * `buildGetQuery`, `buildDeleteQuery` or `buildIsBookmarkedQuery`, and each of these calls
 * `getSelectionKeys` before `getSelectionVals`. That order matters because `getSelectionKeys`
 * removes list-valued entries from the caller's map, leaving only scalar values to bind against
 * the " = ?" placeholders. Failures in `upsert` and `mergeContent` are reported through
 * `ReaderManager` instead of being thrown.
 */
package com.sollario.reader_sdk.component.object.db.dao;

import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteQueryBuilder;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.BaseContent;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.util.PSUtils;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public abstract class BaseContentDao<T extends BaseContent> implements BaseDao<T> {
    private final static String TAG = "PS_BaseContentDao";

    protected final static String COMMA = ",";
    protected final static String PLACEHOLDER = " = ?";
    protected final static String AND_SQL = " AND ";
    protected final static String IN_SQL = " IN (?)";
    protected final static String SINGLEQUOTE = "'";
    protected final static String DOUBLEQUOTE = "\"";

    /**
     * With a null or empty clause nothing is appended. For a delete this means there is no WHERE
     * at all, so every row in the table is removed.
     */
    private static void appendClause(StringBuilder s, String name, String clause) {
        if (!TextUtils.isEmpty(clause)) {
            s.append(name);
            s.append(clause);
        }
    }

    @Override
    public void upsert(T item) {
        try {
            String method = "insert";
            // An insert result of -1 is treated as an already-stored row, and the method falls
            // back to replacing it.
            if (insert(item) == -1) {
                method = "update";
                String outcome = "not updating";
                String extra = "";
                T content = item;
                // An item without content is merged into the stored row rather than overwriting
                // it. `mergeContent` returns null when there is nothing to merge, and then
                // `replace` is skipped.
                if (!item.hasContent())
                {
                    content = mergeContent(item);
                    extra = " attemptMerge";
                }
                if (content != null)
                {
                    outcome = "updating";
                    replace(content);
                }
                if (PSUtils.isDebug()) Log.d(TAG, outcome + extra);
            }
            if (PSUtils.isDebug()) Log.d(TAG, "Upsert-" + method + ": " + item.getContentDir() + ", " + item.getId());
        } catch (Throwable e) {
            ContentException error = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            error.setInternalException(e);
            ReaderManager.reportError(error);
        }
    }

    protected T mergeContent(T content)
    {
        if (content != null)
        {
            try {
                // The stored row is looked up by id alone.
                HashMap<String, Object> selection = new HashMap<>(1);
                selection.put("id", content.getId());
                BaseContent existing = getSelection(selection);
                // Returns null when no stored row exists or the stored row already equals the
                // item. Otherwise the stored row absorbs the item and becomes the value to write.
                if (existing != null && !existing.equals(content))
                {
                    existing.mergeWith(content);
                    content = (T) existing;
                }
                else {
                    content = null;
                }
            }
            catch (Throwable e) {
                ContentException error = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                error.setInternalException(e);
                ReaderManager.reportError(error);
            }
        }
        return content;
    }

    abstract T get(final SupportSQLiteQuery query);
    abstract List<T> getList(final SupportSQLiteQuery query);
    public abstract boolean delete(final SupportSQLiteQuery query);
    abstract LiveData<T> getLive(final SupportSQLiteQuery query);
    abstract LiveData<List<T>> getLiveList(final SupportSQLiteQuery query);
    public abstract boolean isBookmarkedQuery(final SupportSQLiteQuery query);
    /**
     * Returns null unless a subclass overrides it, and the getter and bookmark queries take their
     * table from this.
     */
    protected String getTableName() { return null; }

    public T getSelection(final HashMap<String, Object> selection) {
        return getSelection(selection, null);
    }
    public T getSelection(final HashMap<String, Object> selection, final String orderBy) {
        return get(buildGetQuery(selection, orderBy));
    }

    public List<T> getListSelection(final HashMap<String, Object> selection) {
        return getListSelection(selection, null);
    }
    public List<T> getListSelection(final HashMap<String, Object> selection, final String orderBy) {
        return getList(buildGetQuery(selection, orderBy));
    }

    public LiveData<T> getLiveSelection(final HashMap<String, Object> selection) {
        return getLiveSelection(selection, null);
    }
    public LiveData<T> getLiveSelection(final HashMap<String, Object> selection, final String orderBy) {
        return getLive(buildGetQuery(selection, orderBy));
    }

    public LiveData<List<T>> getLiveListSelection(final HashMap<String, Object> selection) {
        return getLiveListSelection(selection, null);
    }
    public LiveData<List<T>> getLiveListSelection(final HashMap<String, Object> selection, final String orderBy) {
        return getLiveList(buildGetQuery(selection, orderBy));
    }

    protected SupportSQLiteQuery buildGetQuery(HashMap<String, Object> selection, final String orderBy) {
        String selectionKeys = null;
        Object[] selectionVals = null;
        // A null or empty selection leaves keys and values null, so the query has no WHERE clause
        // and matches all rows.
        if (selection != null && !selection.isEmpty()) {
            selectionKeys = getSelectionKeys(selection);
            selectionVals = getSelectionVals(selection.values());
        }
        return SupportSQLiteQueryBuilder
                .builder(getTableName())
                .selection(selectionKeys, selectionVals)
                .orderBy(orderBy)
                .create();
    }

    protected Object[] getSelectionVals(final Collection<Object> values)
    {
        return values.toArray(new Object[0]);
    }

    protected String getSelectionKeys(final HashMap<String, Object> selection)
    {
        StringBuilder builder = new StringBuilder();
        if (selection != null) {
            // The keys are copied into an array first, so removing entries from the map inside the
            // loop does not disturb the iteration.
            String[] keys = selection.keySet().toArray(new String[0]);
            for (int i = 0; i < keys.length; i++) {
                String currentKey = keys[i];
                builder.append(currentKey);
                Object value = selection.get(currentKey);
                // For example, {id: "x", editionGuid: ["g1", "o'k"]} yields "id = ? AND
                // editionGuid IN ('g1','o''k')", with the clause order following the map.
                // Afterwards only "x" is left to bind. Quotes inside a string are doubled to
                // escape them.
                if (value instanceof List) {
                    // List values are inlined as an IN clause and removed from the bound arguments
                    List<Object> objects = (List<Object>) value;
                    StringBuilder innerBuilder = new StringBuilder();
                    for (int y = 0; y < objects.size(); y++) {
                        Object object = objects.get(y);
                        // Only String elements are written into the IN list; elements of any other
                        // type are skipped.
                        if (object instanceof String) {
                            innerBuilder.append(SINGLEQUOTE).append(((String) object).replace(SINGLEQUOTE, "''")).append(SINGLEQUOTE);
                            if (y < objects.size() - 1) {
                                innerBuilder.append(COMMA);
                            }
                        }
                    }
                    // Removing the key here modifies the caller's map, which is why
                    // `getSelectionVals` must run after this method.
                    selection.remove(currentKey);
                    builder.append(IN_SQL.replace("?", innerBuilder.toString()));
                }
                else {
                    builder.append(PLACEHOLDER);
                }
                if (i < keys.length-1) {
                    builder.append(AND_SQL);
                }
            }
        }
        return builder.toString();
    }

    public boolean deleteSelection(final String tableName, final HashMap<String, Object> selection) {
        return delete(buildDeleteQuery(tableName, selection));
    }

    protected SupportSQLiteQuery buildDeleteQuery(final String table, final HashMap<String, Object> selection)
    {
        String selectionKeys = null;
        Object[] selectionVals = null;
        if (selection != null && !selection.isEmpty()) {
            selectionKeys = getSelectionKeys(selection);
            selectionVals = getSelectionVals(selection.values());
        }
        final StringBuilder sql = new StringBuilder(120);
        sql.append("DELETE ");
        sql.append(" FROM ");
        // The table name comes from the caller rather than from `getTableName`.
        sql.append(table);
        appendClause(sql, " WHERE ", selectionKeys);
        return new SimpleSQLiteQuery(sql.toString(), selectionVals);
    }

    protected SupportSQLiteQuery buildIsBookmarkedQuery(final HashMap<String, Object> selection)
    {
        String selectionKeys = null;
        Object[] selectionVals = null;
        if (selection != null && !selection.isEmpty()) {
            selectionKeys = getSelectionKeys(selection);
            selectionVals = getSelectionVals(selection.values());
        }
        return SupportSQLiteQueryBuilder
                .builder(getTableName())
                .columns(new String[]{ "isBookmarked" })
                .selection(selectionKeys, selectionVals)
                .create();
    }

    public boolean isBookmarkedSelection(final HashMap<String, Object> selection) {
        return isBookmarkedQuery(buildIsBookmarkedQuery(selection));
    }

    /**
     * Only filters that carry a value are added: a non-empty `editionGuid` or `id`, and a
     * `pageNum` above zero. For example, ("a1", 0, null) gives "id = ?" bound to "a1". With no
     * filter at all, the query has no WHERE clause.
     */
    public boolean isBookmarked(final String id, final int pageNum, final String editionGuid) {
        final HashMap<String, Object> selection = new HashMap<>();
        if (!TextUtils.isEmpty(editionGuid)) { selection.put("editionGuid", editionGuid); }
        if (!TextUtils.isEmpty(id)) { selection.put("id", id); }
        if (pageNum > 0) { selection.put("pageNum", pageNum); }
        return isBookmarkedSelection(selection);
    }

}
