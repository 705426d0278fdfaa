package com.huawei.hms.ads.vast.player;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Writes the local proxy's HTTP responses.
 */
public class ResponseWriter {
    public long writtenLength;

    public void writeHead(OutputStream out, int status, String contentType, long length, long start, long total)
        throws IOException {
        StringBuilder head = new StringBuilder();
        head.append("HTTP/1.1 ").append(status).append(status == 206 ? " Partial Content" : " OK").append("\r\n");
        if (contentType != null && !contentType.isEmpty()) {
            head.append("Content-Type: ").append(contentType).append("\r\n");
        }
        if (length >= 0) {
            head.append("Content-Length: ").append(length).append("\r\n");
        }
        if (status == 206) {
            head.append("Content-Range: bytes ").append(start).append('-').append(total - 1).append('/')
                .append(total).append("\r\n");
        }
        head.append("Accept-Ranges: bytes\r\nConnection: close\r\n\r\n");
        out.write(head.toString().getBytes(StandardCharsets.ISO_8859_1));
    }

    public void writeError(OutputStream out, int status) throws IOException {
        String head = "HTTP/1.1 " + status + " Error\r\nContent-Length: 0\r\nConnection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.ISO_8859_1));
        out.flush();
    }

    /**
     * Copies the body to the client and, if given, to a second stream (the cache file).
     *
     * @param in source
     * @param out client
     * @param copy cache file or null
     * @throws IOException on a read or write failure
     */
    public void writeBody(InputStream in, OutputStream out, OutputStream copy) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
            if (copy != null) {
                copy.write(buffer, 0, n);
            }
            writtenLength += n;
        }
        out.flush();
    }
}
