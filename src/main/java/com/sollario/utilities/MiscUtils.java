package com.sollario.utilities;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class MiscUtils {

    /** Lower-case hex MD5 of the text's UTF-8 bytes. */
    public static String makeMd5(String text) {
        // null is hashed as empty input, giving the MD5 of zero bytes.
        return hash("MD5", text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8));
    }

    /** Lower-case hex SHA-1 of the bytes (the name a url's file has in an edition zip and in the cache). */
    public static String toSHA1(byte[] bytes) {
        return hash("SHA-1", bytes);
    }

    private static String hash(String algorithm, byte[] bytes) {
        try {
            byte[] digest = MessageDigest.getInstance(algorithm).digest(bytes);
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Masked to 0..255 so each byte prints as two digits: -1 gives ff. MD5 gives 32
                // characters and SHA-1 gives 40.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
