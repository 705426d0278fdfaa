/*
 * Decrypts a PDFDoc, reporting success, and image bytes, each with a key.
 */
package com.sollario.reader_sdk.component.encryption;

import com.pdftron.pdf.PDFDoc;

public interface IEncryptionManager {
    boolean decryptPdf(PDFDoc doc, String key);

    byte[] decryptImage(byte[] data, String key);
}
