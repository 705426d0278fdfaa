/*
 * Decides whether editions and pages may be opened. init reports through its listener whether
 * setup worked. The access checks answer through ISecurityCheckListener callbacks, while
 * isPageLocked answers at once.
 */
package com.sollario.reader_sdk.component.security;

import com.sollario.reader_sdk.component.listener.Listeners;
import com.sollario.reader_sdk.component.object.content.BaseReaderPage;

public interface ISecurityManager {
    void init(Listeners.SimpleResult<Boolean> listener);

    void allowEditionAccess(String editionGuid, ISecurityCheckListener listener);

    void allowPageAccess(String publicationGuid, String editionGuid, String pageId, ISecurityCheckListener listener);

    boolean isPageLocked(BaseReaderPage page);
}
