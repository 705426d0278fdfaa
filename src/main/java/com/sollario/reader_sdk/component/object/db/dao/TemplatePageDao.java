/*
 * Reads template pages through abstract Room queries and attaches full article objects to each
 * page, fetched from a separate TemplateArticleDao. For each page the guids in its article stubs
 * are collected and passed to that DAO, and the result is stored on the page. The list reader, the
 * single-page reader and the delete path all follow this stub-to-guid pattern. setArticleDao must
 * be called before reads for articles to be attached.
 */
package com.sollario.reader_sdk.component.object.db.dao;

import android.text.TextUtils;

import androidx.annotation.CallSuper;
import androidx.room.Dao;
import androidx.room.Transaction;

import com.sollario.reader_sdk.component.object.content.template.TemplateArticleStub;
import com.sollario.reader_sdk.component.object.content.template.TemplatePage;

import java.util.ArrayList;
import java.util.List;

@Dao
public abstract class TemplatePageDao extends BaseReaderPageDao<TemplatePage>
{
    private static final String TAG = "PS_TemplatePageDao";

    @Override
    protected String getTableName() {
        return "TemplatePage";
    }

    @Override @CallSuper
    public List<TemplatePage> getPages(String editionGUID, String pageType)
    {
        // Passes false so callers get the edition's page list rather than bookmarks; the
        // three-argument overload also attaches articles.
        return getPages(editionGUID, pageType, false);
    }

    @Override @CallSuper @Transaction
    public List<TemplatePage> getPages(String editionGUID, String pageType, boolean bookmarksWillUpdate)
    {
        List<TemplatePage> response;
        // Three cases: false reads every page of the edition; true with a non-empty guid reads
        // that edition's bookmarks; true with null or "" reads bookmarks across all editions,
        // because TextUtils.isEmpty treats both alike.
        if(!bookmarksWillUpdate) {
            response = getTemplatePagesByEditionGuid(editionGUID);
        } else {
            if(!TextUtils.isEmpty(editionGUID)) {
                response = getBookmarksForEdition(editionGUID);
            } else {
                response = getAllBookmarks();
            }
        }

        // One try spans the whole loop, so an exception on any page, including from a null
        // mArticleDao, stops enrichment of that page and every later one, but the list is still
        // returned with earlier pages filled.
        try {
            for (TemplatePage page : response) {
                List<TemplateArticleStub> stubs = page.getArticles();
                // Pages with a null or empty stub list skip the lookup and get no full articles
                // from this method.
                if (stubs != null && stubs.size() > 0) {
                    ArrayList<String> articleGuids = new ArrayList<String>();
                    for (TemplateArticleStub stub : stubs) {
                        articleGuids.add(stub.getArticleGuid());
                    }
                    articleGuids.trimToSize();
                    page.setFullArticles(mArticleDao.getArticles(articleGuids));
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return response;
    }

    @Override
    public TemplatePage getPage(String pageId)
    {
        // Uses a null edition and the fixed type "template", routing through the three-argument
        // overload so the page gets its articles too.
        return getPage(null, "template", pageId);
    }

    // Always loads bookmarked pages across all editions.
    @Override
    public List<TemplatePage> getPages2(String pageType, boolean isBookmarked)
    {
        return getPages(null, pageType, true);
    }

    @Override
    public TemplatePage getPage(String editionGUID, String pageType, String pageId)
    {
        TemplatePage page = super.getPage(editionGUID, pageType, pageId);

        // A missing page comes back as null without touching the article DAO; a failed lookup is
        // printed and the page is returned without full articles.
        if(page != null) {
            try {
                List<TemplateArticleStub> stubs = page.getArticles();
                if (stubs != null && stubs.size() > 0) {
                    ArrayList<String> articleGuids = new ArrayList<String>();
                    for (TemplateArticleStub stub : stubs) {
                        articleGuids.add(stub.getArticleGuid());
                    }
                    articleGuids.trimToSize();
                    page.setFullArticles(mArticleDao.getArticles(articleGuids));
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        return page;
    }

    @Override
    public void deletePages(String editionGUID, String pageType, String pageId, int pageNum) {
        super.deletePages(editionGUID, pageType, pageId, pageNum);

        // Catches Throwable after the base deletion has already run, so failures in this follow-up
        // read are printed and never reach the caller.
        try {
            List<TemplatePage> pages = getPages(editionGUID, pageType);
            for (TemplatePage page : pages) {
                List<TemplateArticleStub> stubs = page.getArticles();
                if (stubs != null && stubs.size() > 0) {
                    ArrayList<String> articleGuids = new ArrayList<String>();
                    for (TemplateArticleStub stub : stubs) {
                        articleGuids.add(stub.getArticleGuid());
                    }
                    articleGuids.trimToSize();
                    mArticleDao.getArticles(articleGuids);
                }
            }
        }catch (Throwable ex){
         ex.printStackTrace();
        }
    }

    public abstract List<TemplatePage> getBookmarksForEdition(String editionGuid);

    public abstract List<TemplatePage> getAllBookmarks();

    public abstract List<TemplatePage> getTemplatePagesByEditionGuid(String editionGuid);

    /**
     * Resolves stub guids to articles; null until setArticleDao is called.
     */
    private TemplateArticleDao mArticleDao;

    public void setArticleDao(TemplateArticleDao articleDao)
    {
        this.mArticleDao = articleDao;
    }

    public TemplateArticleDao getArticleDao()
    {
        return mArticleDao;
    }

}
