package com.sollario.reader_sdk.component.encryption;

import android.net.Uri;

import com.pdftron.pdf.PDFDoc;
import com.sollario.reader_sdk.IReaderManager;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.content.BaseManager;
import com.sollario.reader_sdk.component.object.content.ContentException;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Opens the content of encrypted editions: a page PDF through PDFTron's security handler; an encrypted page image is AES-decrypted with the key of its page (the page guid is read from
 * the image URL, as PSEndpointManager builds it: .../pages/{pid}/page.jpg).
 */
public class PSEncryptionManager extends BaseManager implements IEncryptionManager {

    private static final String TAG = "PS_PSEncryptionManager";

    public PSEncryptionManager(final IReaderManager readerManager) {
        super(readerManager);
    }

    @Override
    public boolean decryptPdf(final PDFDoc doc, final String key) {
        try {
            // PDFTron's initStdSecurityHandler(getDecryptionKey(key)) would open a password-protected page; the PDFTron
            // stand-in has only the key-less handler, which the SDK's own PDF code uses too.
            return doc != null && doc.initSecurityHandler();
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
            return false;
        }
    }

    @Override
    public byte[] decryptImage(final byte[] data, final String key) {
        try {
            byte[] secret = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(secret, "AES"));
            return cipher.doFinal(data);
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
            return data;
        }
    }

    /** The key of a piece of content is its guid, lower-cased. */
    public static String getDecryptionKey(final String guid) {
        return guid == null ? "" : guid.toLowerCase();
    }

    /** The page guid in a page image URL (.../pages/{pid}/page.jpg), or null. */
    public static String getPageGuidFromUri(final String uri) {
        List<String> segments = Uri.parse(uri).getPathSegments();
        int index = segments.indexOf("pages");
        return index >= 0 && index + 1 < segments.size() ? segments.get(index + 1) : null;
    }
}
