/*
 * Shares a title, description and link, optionally with an image, or opens an e-mail.
 */
package com.sollario.reader_sdk.component.sharing;

import android.content.Context;
import android.net.Uri;
import android.view.View;

public interface ISharingManager {
    /**
     * The same as the image variant, but with no image.
     */
    void share(Context context, String title, String description, String shareLink, View anchor);

    void share(Context context, String title, String description, String shareLink, Uri image, View anchor);

    void email(Context context, String emailAddress, String title, String content);
}
