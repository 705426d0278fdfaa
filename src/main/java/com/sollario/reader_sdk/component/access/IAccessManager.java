/*
 * Answers whether an edition is accessible and can show a login.
 */
package com.sollario.reader_sdk.component.access;

import com.sollario.reader_sdk.component.object.content.ReaderEdition;

public interface IAccessManager {
    boolean hasAccess(ReaderEdition edition);

    void showLogin();
}
