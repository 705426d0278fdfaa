/*
 * Builds Android intents for sharing and e-mail. The share without an image delegates to the image
 * variant with a null Uri. The image variant sends through a chooser titled with the share title,
 * and the e-mail path uses a mailto: intent. Any exception, such as ActivityNotFoundException when
 * no app can handle the intent, is reported to ReaderManager rather than thrown.
 */
package com.sollario.reader_sdk.component.sharing;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.sollario.reader_sdk.IReaderManager;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.content.BaseManager;
import com.sollario.reader_sdk.component.object.content.ContentException;

/** Shares pages and articles through Android's share sheet, and writes e-mails through the mail app. */
public class PSSharingManager extends BaseManager implements ISharingManager {

    private static final String TAG = "PS_PSSharingManager";

    public PSSharingManager(final IReaderManager readerManager) {
        super(readerManager);
    }

    @Override
    public void share(final Context context, final String title, final String description, final String shareLink, final View anchor) {
        // Passing null makes the other overload send plain text.
        share(context, title, description, shareLink, null, anchor);
    }

    @Override
    public void share(final Context context, final String title, final String description, final String shareLink, final Uri image, final View anchor) {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_SUBJECT, title);
            // With no description only the link is sent; otherwise the description comes first and
            // the link follows on a new line.
            intent.putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(description) ? shareLink : description + "\n" + shareLink);
            if (image != null) {
                intent.setType("image/jpeg");
                intent.putExtra(Intent.EXTRA_STREAM, image);
                // Lets the receiving app read the image Uri, which it could not open otherwise.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                intent.setType("text/plain");
            }
            // A chooser makes the user pick the target app each time, with the share title as its
            // heading.
            context.startActivity(Intent.createChooser(intent, title));
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    @Override
    public void email(final Context context, final String emailAddress, final String title, final String content) {
        try {
            // ACTION_SENDTO with a mailto: Uri limits the handlers to e-mail apps and fills in the
            // recipient.
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + emailAddress));
            intent.putExtra(Intent.EXTRA_SUBJECT, title);
            intent.putExtra(Intent.EXTRA_TEXT, content);
            context.startActivity(intent);
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }
}
