package com.sollario.utilities;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

public class FileManipUtils {

    /** The text of an asset, or null when it can't be read. */
    public static String loadAssetTextAsString(Context context, String name) {
        // A missing asset throws IOException and so also gives null.
        try (InputStream in = context.getAssets().open(name)) {
            return readAll(in);
        } catch (IOException e) {
            return null;
        }
    }

    /** The text of a file, or null when it can't be read. */
    public static String loadFileAsString(Context context, String path) {
        File file = new File(path);
        // A missing file gives null, like an unreadable one.
        if (!file.exists()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            return readAll(in);
        } catch (IOException e) {
            return null;
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        // Decoded only once all bytes are in, so a multi-byte UTF-8 character split across two
        // reads stays whole.
        return out.toString(StandardCharsets.UTF_8.name());
    }
}
