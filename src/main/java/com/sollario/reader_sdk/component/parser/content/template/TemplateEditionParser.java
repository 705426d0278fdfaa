/*
 * Extends the edition stub parse into a full TemplateEdition: it parses the sections and indexes
 * their full articles by guid, parses the pages with a page parser that receives the sections map,
 * reshapes the page list in preparePages and wraps it in PageGroups, then parses pullouts and page
 * browser sections. preparePages inserts a full-page article page for each puzzle, sorts and
 * renumbers pages, merges runs of pages in excluded sections into multi-article pages, and swaps
 * page article stubs for the full articles. Exceptions are reported through ReaderManager and the
 * edition built so far is still returned.
 */
package com.sollario.reader_sdk.component.parser.content.template;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.config.PSConfigEditionRules;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.PageGroups;
import com.sollario.reader_sdk.component.object.content.template.TemplateArticle;
import com.sollario.reader_sdk.component.object.content.template.TemplateArticleStub;
import com.sollario.reader_sdk.component.object.content.template.TemplateEdition;
import com.sollario.reader_sdk.component.object.content.template.TemplateImage;
import com.sollario.reader_sdk.component.object.content.template.TemplatePage;
import com.sollario.reader_sdk.component.object.content.template.TemplatePuzzle;
import com.sollario.reader_sdk.component.object.content.template.TemplateSection;
import com.sollario.reader_sdk.component.parser.BasicParser;
import com.sollario.reader_sdk.component.parser.ListParser;
import com.sollario.utilities.MiscUtils;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

public class TemplateEditionParser extends TemplateEditionStubParser
{
	private static final String TAG = "TemplateEditionParser";

	/**
	 * Rules from the first constructor; when null, no section counts as excluded and no rules are
	 * set on the edition.
	 */
	protected PSConfigEditionRules mEditionRules;
	/**
	 * Edition from the second constructor, whose content is added to the result before this JSON
	 * is applied; each constructor leaves the other field null.
	 */
	protected TemplateEdition mExistingEdition;

	public TemplateEditionParser(PSConfigEditionRules rules)
	{
		mEditionRules = rules;
	}

	public TemplateEditionParser(TemplateEdition existingEdition)
	{
		mExistingEdition = existingEdition;
	}

	@Override
	public TemplateEdition parse(Object json, int position)
	{
		super.parse(json, position);
		try
		{
			if(mExistingEdition != null)
			{
				mResult.addContent(mExistingEdition);
			}

			if(mEditionRules != null)
			{
				mResult.setEditionRules(mEditionRules);
			}

			if(mRootJson != null)
			{
				//parse out our articles in our sections
				//sections will contain a map of articles that will be used later
				HashMap<String, TemplateSection> sectionsMap = null;
				// Keyed by article guid across all sections, so a guid that appears in two
				// sections keeps the later article.
				HashMap<String, TemplateArticle> articlesMap = new HashMap<String, TemplateArticle>();

				JSONArray sectionsArray = mRootJson.optJSONArray("sections");

				if(sectionsArray != null )
				{
					Object sections = mParserManager.parse(new ListParser<TemplateSection>(new TemplateSectionParser(mResult.getEditionGuid())), sectionsArray, null);

					if(sections instanceof List<?>)
					{
						ArrayList<TemplateSection> sectionList = new ArrayList<TemplateSection>( (Collection<? extends TemplateSection>) sections);

						mResult.setTemplateSections(sectionList);

						if(sectionList.size() > 0)
						{
							//our sections will house the articles
							//pages will only contain stubs and any reference to the full article will be referenced in this section
							sectionsMap = new HashMap<String, TemplateSection>();

							for(TemplateSection section : sectionList)
							{
								// Keyed by section name, where a repeated name keeps the later
								// section; with no sections the map stays null and reaches the
								// page parser as null.
								sectionsMap.put(section.getName(), section);

								List<TemplateArticle> articles = section.getArticles();

								if(articles != null && articles.size() > 0)
								{
									for(TemplateArticle article : articles)
									{
										articlesMap.put(article.getArticleGuid(), article);
									}
								}
							}
						}
					}
				}

				//parse the pages, then remove special pages or merge them into their sections
				JSONArray pagesArray = mRootJson.optJSONArray("pages");

				if(pagesArray != null)
				{
					// The page parser comes from the overridable getPageParser hook, and the
					// "preview" extra carries isPreview(), which is true in this class.
					BasicParser<TemplatePage> pageParser = getPageParser(mResult.getEditionGuid(), sectionsMap, mEditionRules);
					Bundle extras = new Bundle();
					extras.putBoolean("preview", isPreview());
					pageParser.setExtras(extras);

					List<TemplatePage> pages = mParserManager.parse(new ListParser<TemplatePage>(pageParser), pagesArray, null);

					// preparePages inserts, merges and removes pages in this list, so it has to
					// run before the list is copied into PageGroups.
					preparePages(pages, articlesMap);

					PageGroups groups = new PageGroups(new ArrayList<TemplatePage>(pages));

					mResult.setPageGroups(groups);
				}

				//parse the pullouts
				JSONArray pulloutsArray = mRootJson.optJSONArray("pullouts");

				if(pulloutsArray != null)
				{
					Object pullouts = mParserManager.parse(new ListParser(new TemplatePulloutsParser(mResult.getEditionGuid())), pulloutsArray, null);

					if(pullouts != null)
					{
						ArrayList pulloutsList = new ArrayList((Collection) pullouts);

						mResult.setTemplatePullouts(pulloutsList);
					}
				}

				//parse out our custom page browser sections
				JSONArray pageBrowserSectionsArray = mRootJson.optJSONArray("pageBrowserSections");

				if(pageBrowserSectionsArray != null)
				{
					Object pageBrowserSections = mParserManager.parse(new TemplatePageBrowserSectionsParser(mResult.getEditionGuid()), pageBrowserSectionsArray, null);

					// Page browser sections are stored only when the parser hands back a
					// SparseArray.
					if(pageBrowserSections instanceof SparseArray)
					{
						SparseArray pageBrwoserSectionMap = (SparseArray) pageBrowserSections;
						mResult.setPageBrowserSections(pageBrwoserSectionMap);
					}
				}
			}
		}
		catch(Exception e)
		{
			ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG, e);
			ReaderManager.reportError(exception);
		}

		return mResult;
	}

	/**
	 * Reshapes the page list in place in three passes: insert puzzle pages, then sort, renumber
	 * and merge excluded-section runs, then resolve article stubs and remove merged pages and
	 * placeholders. An exception is reported and leaves the list as far as the passes got.
	 */
	protected void preparePages(final List<TemplatePage> pages, final HashMap<String, TemplateArticle> articlesMap)
	{
		try
		{
			int totalPages = pages.size();

			for(int i = 0; i < totalPages; i++)
			{
				TemplatePage page = pages.get(i);

				List<TemplatePuzzle> puzzles = page.getPuzzles();

				// Only pages that have both puzzles and at least one article stub get puzzle
				// pages.
				if(puzzles != null && page.getArticles() != null && page.getArticles().size() > 0)
				{
					int totalPuzzles = puzzles.size();

					for(int p = 0; p < totalPuzzles; p++)
					{
						TemplatePuzzle puzzle = puzzles.get(p);

						// The new page's id, also used as its article guid, is the SHA-1 of the
						// puzzle's display name, or of its URL when the display name is empty.
						String id = MiscUtils.toSHA1(((TextUtils.isEmpty(puzzle.getDisplayName())) ? puzzle.getUrl() : puzzle.getDisplayName()).getBytes(StandardCharsets.UTF_8));

						TemplatePage templatePage = new TemplatePage(page);
						templatePage.setId(id);
						templatePage.setOriginalTemplateName("templateArticle");
						templatePage.setTemplateName("templateArticle");
						templatePage.setFullArticles(new ArrayList<TemplateArticle>(1));

						TemplateImage image = new TemplateImage();
						// The image URL is the page URL with "index.html" replaced by the puzzle
						// type plus ".png", so ".../index.html" with type "crossword" gives
						// ".../crossword.png".
						image.setImage(templatePage.getUrl().replace("index.html", puzzle.getPuzzleType() + ".png"));

						TemplateArticle article = new TemplateArticle();
						article.setSectionName(templatePage.getSection());
						article.setSectionColour(templatePage.getSectionColour());
						article.setArticleGuid(id);
						article.setHeadline(templatePage.getDisplayName());
						article.setImages(new ArrayList<TemplateImage>(1));
						article.getImages().add(image);

						templatePage.getFullArticles().add(article);

						templatePage.setUrl(puzzle.getUrl());
						templatePage.setFullPage(true);

						// Puzzle p is inserted at i + p, so puzzle pages land ahead of their
						// source page: with the page at i = 2 and two puzzles, they take positions
						// 2 and 3 and the source page moves to 4.
						int index = i + p;
						templatePage.setOrderBy(index);
						templatePage.setPageNum(index + 1);

						pages.add(index, templatePage);
					}

					// Adding totalPuzzles plus the loop's own increment moves past the source page
					// (from 2 to 5 in the example), and totalPages grows so the later pages are
					// still reached.
					i += totalPuzzles;
					totalPages += totalPuzzles;
				}
			}

			// Pages are sorted by their natural ordering, and each page is then numbered by its
			// position, starting at 1.
			Collections.sort(pages);

			int lookAhead = 1;

			ArrayList<TemplatePage> pagesToDelete = new ArrayList<TemplatePage>();
			ArrayList<TemplateArticleStub> articles = new ArrayList<TemplateArticleStub>();

			HashMap<String, TemplatePage> articleSectionPlaceholderMap = new HashMap<String, TemplatePage>();

			for(int i = 0; i < totalPages; i++)
			{
				TemplatePage page = pages.get(i);
				page.setPageNum(i + 1);

				//check if we should be removing sections or not
				String sectionName = page.getSection();

				// In an excluded section a page whose original template is templateSection becomes
				// a placeholder and any other page becomes a multi-article page; outside excluded
				// sections the original template name is restored.
				if(!TextUtils.isEmpty(sectionName) && mEditionRules != null && mEditionRules.getExcludedSectionPages() != null && mEditionRules.getExcludedSectionPages().size() > 0 && mEditionRules.getExcludedSectionPages().contains(sectionName))
				{
					if("templateSection".equalsIgnoreCase(page.getOriginalTemplateName()))
					{
						page.setTemplateName("templateMultiArticlesPlaceHolder");
					}
					else
					{
						page.setTemplateName("templateMultiArticles");
					}
				}
				else
				{
					page.setTemplateName(page.getOriginalTemplateName());
				}

				// Only the first placeholder of each section is recorded; its URL is later given
				// to that section's multi-article pages.
				if(!articleSectionPlaceholderMap.containsKey(page.getSection()) && "templateMultiArticlesPlaceHolder".equalsIgnoreCase(page.getTemplateName()))
				{
					articleSectionPlaceholderMap.put(page.getSection(), page);
				}

				// Following pages that have article stubs and the same section (ignoring case) are
				// marked "delete", queued for removal and add their first stub here, stopping at
				// the first page that fails. For pages Sport section, Sport, Sport, News with
				// Sport excluded, this gives a placeholder, a multi-article page holding the third
				// page's stub, a deleted third page and an untouched News page.
				if("templateMultiArticles".equalsIgnoreCase(page.getTemplateName()))
				{
					lookAhead = 1;
					articles = new ArrayList<TemplateArticleStub>();
					boolean isMulti = true;

					while (isMulti)
					{
						int lookAheadIndex = i + lookAhead;

						TemplatePage next = lookAheadIndex < pages.size() ? pages.get(lookAheadIndex) : null;

						if(next != null && next.getArticles() != null && next.getArticles().size() > 0 && totalPages >= lookAheadIndex && next.getSection().equalsIgnoreCase(page.getSection()))
						{
							next.setTemplateName("delete");
							pagesToDelete.add(next);
							articles.add(next.getArticles().get(0));

							lookAhead++;
						}
						else
						{
							isMulti = false;
						}

						if(articles.size() > 0)
						{
							// The collected stubs replace the page's own stubs, and the page takes
							// the URL of its section's first placeholder when one came earlier in
							// the sorted list.
							page.setArticles(articles);

							//add url needed to render
							TemplatePage origSectionPage = articleSectionPlaceholderMap.get(page.getSection());

							if(origSectionPage != null)
							{
								page.setUrl(origSectionPage.getUrl());
							}
						}
					}
				}
			}

			//remove any pages marked "delete" and any placeholders
			for(TemplatePage page : pages)
			{
				// Placeholders are queued for removal; every other page gets its full articles.
				if("templateMultiArticlesPlaceHolder".equalsIgnoreCase(page.getTemplateName()))
				{
					pagesToDelete.add(page);
				}
				else
				{
					//we need to grab the proper TemplateArticle class from our list
					//for any of the TemplatePage's article stubs
					List<TemplateArticleStub> stubs = page.getArticles();

					if(stubs != null && stubs.size() > 0)
					{
						SparseArray<TemplateArticle> pageArticlesArray = new SparseArray<TemplateArticle>();

						for(TemplateArticleStub stub : stubs)
						{
							TemplateArticle article = articlesMap.get(stub.getArticleGuid());

							if(article != null)
							{
								// Keyed by orderInSection, so the SparseArray yields articles in
								// ascending section order; stubs with an unknown guid are dropped,
								// and two articles with the same order keep only the later one.
								pageArticlesArray.append(article.getOrderInSection(), article);
							}
						}

						//now for each article we need to get its proper place
						//and add it into our page
						int numArticles = pageArticlesArray.size();

						if(numArticles > 0)
						{
							//append our pageArticlesArray based on the order of the articles
							//within our section
							ArrayList<TemplateArticle> pageArticles = new ArrayList<TemplateArticle>();

							for(int i = 0; i < numArticles; i++)
							{
								int key = pageArticlesArray.keyAt(i);

								//get the object by key
								TemplateArticle article = pageArticlesArray.get(key);
								pageArticles.add(article);
							}

							page.setFullArticles(pageArticles);
						}
					}
				}
			}

			// Removal waits until after the loops so the index-based loops above never skip or
			// repeat a page.
			pages.removeAll(pagesToDelete);
		}
		catch (Exception e)
		{
			ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG, e);
			ReaderManager.reportError(exception);
		}
	}

	/**
	 * Factory hook for the page parser; subclasses can override it to supply another parser built
	 * from the same guid, sections map and rules.
	 */
	protected BasicParser<TemplatePage> getPageParser(String editionGuid, HashMap<String, TemplateSection> sectionsMap, PSConfigEditionRules editionRules)
	{
		return new TemplatePageParser(editionGuid, sectionsMap, editionRules);
	}

	/**
	 * Value handed to the page parser as the "preview" extra; true here, and subclasses can
	 * override it.
	 */
	protected boolean isPreview()
	{
		return true;
	}

}
