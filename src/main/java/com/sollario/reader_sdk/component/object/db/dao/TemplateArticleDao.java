/*
 * DAO for template articles. Its subclasses supply the two unordered queries, and getArticles
 * builds the caller-facing result on top of them. With no guids it returns every article and never
 * null. With guids it returns only the articles that were found, sorted into the order of the
 * request.
 */
package com.sollario.reader_sdk.component.object.db.dao;

import androidx.annotation.Nullable;

import com.sollario.reader_sdk.component.object.content.template.TemplateArticle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class TemplateArticleDao implements BaseDao<TemplateArticle> {

    //region Variables

    private static final String TAG = "PS_TemplateArticleDao";

    //endregion Variables

    //region Constructors

    public TemplateArticleDao() {
        super();
    }

    //endregion Constructors

    //region Query Methods

    @Nullable
    public abstract List<TemplateArticle> getAllArticlesUnordered();

    @Nullable
    public abstract List<TemplateArticle> getArticlesUnordered(final List<String> articleGuids);

    //endregion Query Methods

    //region Getter Methods

    @Nullable
    public List<TemplateArticle> getArticles(final List<String> articleGuids) {
        List<TemplateArticle> articles;
        // A null or empty guid list means "all articles". A null result from that query becomes an
        // empty list.
        if (articleGuids == null || articleGuids.isEmpty()) {
            articles = getAllArticlesUnordered();
            if (articles == null) {
                articles = new ArrayList<>();
            }
        } else {
            // Example: for the request [b, a] with rows returned as [a, b], the sort keys are a=1
            // and b=0, so the result is [b, a]. Any article whose guid is not in the request gets
            // key -1 and sorts first. indexOf scans the request list once per comparison.
            articles = getArticlesUnordered(articleGuids);
            // keep the order of the requested guids
            Collections.sort(articles, Comparator.comparing(article -> articleGuids.indexOf(article.getArticleGuid())));
        }
        return articles;
    }

    //endregion Getter Methods

}
