/*
 * Computes SHA-256 either of a string's UTF-8 bytes or of a file's contents, read in 8 KB blocks.
 * Both paths pass the 32 digest bytes through hex, giving 64 lower-case characters. Null input, a
 * path that is not a regular file, and any read or algorithm failure all return an empty string
 * instead of throwing.
 */
package com.huawei.hms.ads.vast.openalliance.ad.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA-256 in lower-case hex, of a string or a file.
 */
public class Sha256Util {
    public static String digest(String text) {
        if (text == null) {
            return "";
        }
        try {
            return hex(MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException exception) {
            return "";
        }
    }

    public static String getSha256(File file) {
        if (file == null || !file.isFile()) {
            return "";
        }
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            byte[] buffer = new byte[8192];
            int read;
            // read returns -1 at end of stream, which ends the loop. With a non-empty buffer it
            // never returns 0.
            while ((read = in.read(buffer)) > 0) {
                md.update(buffer, 0, read);
            }
            return hex(md.digest());
        } catch (IOException | NoSuchAlgorithmException exception) {
            return "";
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // %02x pads each byte to two digits and prints it as unsigned: byte 10 gives "0a",
            // byte -1 gives "ff".
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
