/*
 * Keeps one random 16-byte AES key for the whole process. The first call of getWorkKeyBytes reads
 * the key from the app's private preferences, or creates and stores it when none is there, then
 * caches the decoded bytes in a static field. encrypt seals text with AES-GCM under a key the
 * caller passes in, such as this one. It returns Base64 of a fresh nonce followed by the cipher
 * text and its tag.
 */
package com.huawei.hms.ads.vast.openalliance.ad.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The SDK's work key (a random AES key kept in the app's preferences) and encryption with it.
 */
public class SecretUtil {
    private static final String SP_NAME = "hiad_vast_secret";

    private static final String SP_KEY = "work_key";

    /**
     * Decoded key shared by every caller once loaded; reads and writes happen only inside the
     * synchronized getWorkKeyBytes.
     */
    private static byte[] sWorkKey;

    public static synchronized byte[] getWorkKeyBytes(Context context) {
        if (sWorkKey != null) {
            return sWorkKey;
        }
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        String stored = sp.getString(SP_KEY, null);
        // Only when nothing is stored yet: 16 random bytes give a 128-bit AES key. apply() writes
        // in the background while the in-memory copy is used at once.
        if (stored == null) {
            byte[] key = new byte[16];
            new SecureRandom().nextBytes(key);
            stored = Base64.encodeToString(key, Base64.NO_WRAP);
            sp.edit().putString(SP_KEY, stored).apply();
        }
        sWorkKey = Base64.decode(stored, Base64.NO_WRAP);
        return sWorkKey;
    }

    /**
     * AES-GCM of {@code text} with {@code key}: Base64 of iv and cipher text; null without a key.
     */
    public static String encrypt(String text, byte[] key) {
        if (text == null || key == null) {
            return null;
        }
        try {
            // A new 12-byte nonce on each call, so the same text under the same key gives
            // different output every time.
            byte[] iv = new byte[12];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
            byte[] sealed = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            // Output layout: 12 nonce bytes, then the cipher text with its 16-byte tag appended.
            // For example, a 5-byte text gives 12 + 5 + 16 = 33 bytes, which is 44 Base64
            // characters.
            byte[] out = new byte[iv.length + sealed.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(sealed, 0, out, iv.length, sealed.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException exception) {
            return null;
        }
    }
}
