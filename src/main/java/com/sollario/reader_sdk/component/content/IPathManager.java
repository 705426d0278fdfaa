/*
 * Resolves file-system paths for content: temporary and persistent cache roots, subfolders under
 * each built from folder names, and the current or updated path for any content, with a bookmarked
 * flag choosing the location of a page or an edition.
 */
package com.sollario.reader_sdk.component.content;

import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.IContent;
import com.sollario.reader_sdk.component.object.content.PageCollection;

public interface IPathManager {
    String getTempCacheDir();

    String getTempDirFor(String... folders);

    String getPersistentCacheDir();

    String getPersistentDirFor(String... folders);

    String getCurrentPathForContent(IContent content);

    String getUpdatedPathForContent(IContent content);

    String getPathForPage(BaseReaderPage page, boolean isBookmarked);

    String getPathForEdition(PageCollection edition, boolean isBookmarked);
}
