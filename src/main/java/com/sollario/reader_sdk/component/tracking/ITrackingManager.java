/*
 * Reports reader events for analytics: an edition opened, a page changed, and a return from an
 * article. Each event carries the context, edition, page and extras. The two setters record the
 * edition and page the reader is currently on.
 */
package com.sollario.reader_sdk.component.tracking;

import android.content.Context;
import android.os.Bundle;

import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.PageCollection;

public interface ITrackingManager {
    void trackEditionOpened(Context context, PageCollection edition, BaseReaderPage page, Bundle extras);

    void trackPageChanged(Context context, PageCollection edition, BaseReaderPage page, Bundle extras);

    void trackReturnedFromArticle(Context context, PageCollection edition, BaseReaderPage page, Bundle extras);

    /**
     * Records the current edition without sending any event.
     */
    void setCurrentEdition(PageCollection currentEdition);

    void setCurrentPage(BaseReaderPage currentPage);
}
