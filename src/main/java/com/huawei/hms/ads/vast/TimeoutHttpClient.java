/*
 * Performs GET and POST over HttpURLConnection and returns the status together with the whole body
 * buffered in memory. Both get and post go through execute. execute sets the timeouts, copies the
 * headers, writes a UTF-8 body, reads the response or error stream to the end and then
 * disconnects. A SocketTimeoutException is rethrown as InterruptedIOException("timeout"), while
 * other IOExceptions pass through unchanged.
 */
package com.huawei.hms.ads.vast;

import com.huawei.hms.ads.vast.adapter.http.Body;
import com.huawei.hms.ads.vast.adapter.http.HttpResponse;
import com.huawei.hms.ads.vast.application.HttpClient;
import com.huawei.hms.ads.vast.application.HttpRequest;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * The SDK's HTTP client over HttpURLConnection, with connect and read timeouts (the call timeout bounds the
 * read too). A timeout is an InterruptedIOException with the message "timeout". The body is read whole.
 */
public class TimeoutHttpClient implements HttpClient {
    public static final String TIMEOUT_MESSAGE = "timeout";

    /**
     * Used only as a cap on the per-read timeout, not as a deadline for the whole call.
     */
    private final int mCallTimeoutMs;

    private final int mConnectTimeoutMs;

    private final int mReadTimeoutMs;

    public TimeoutHttpClient(int callTimeoutMs, int connectTimeoutMs, int readTimeoutMs) {
        mCallTimeoutMs = callTimeoutMs;
        mConnectTimeoutMs = connectTimeoutMs;
        mReadTimeoutMs = readTimeoutMs;
    }

    @Override
    public HttpResponse get(String url) throws IOException {
        return execute(url, "GET", null, null);
    }

    @Override
    public HttpResponse post(HttpRequest request) throws IOException {
        // Header values are passed only when the request has headers; a null body means no output
        // stream is opened.
        return execute(request.getUrl(), "POST", request.getHeaders() == null ? null
            : request.getHeaders().getValues(), request.getBody());
    }

    private HttpResponse execute(String url, String method, Map<String, String> headers, String body)
        throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod(method);
            connection.setConnectTimeout(mConnectTimeoutMs);
            // Worked example: a call timeout of 10000 ms and a read timeout of 5000 ms give 5000
            // ms. This limit applies to each blocking read, so a slow body can still take longer
            // in total.
            connection.setReadTimeout(Math.min(mReadTimeoutMs, mCallTimeoutMs));
            connection.setInstanceFollowRedirects(true);
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (body != null) {
                // setDoOutput must come before getOutputStream. The try-with-resources closes the
                // stream, which finishes the body before getResponseCode is called.
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = connection.getResponseCode();
            // Statuses of 400 and above read from the error stream, which can be null; readAll
            // then returns an empty body.
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            // The body is copied into a byte array so that it stays readable after the connection
            // is disconnected in the finally block.
            return new HttpResponse(status, new Body(new ByteArrayInputStream(readAll(in))));
        } catch (SocketTimeoutException exception) {
            // A timeout during connect or read is mapped to this exception type and message, so
            // callers can tell it apart from other IO failures.
            throw new InterruptedIOException(TIMEOUT_MESSAGE);
        } finally {
            connection.disconnect();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in == null) {
            return out.toByteArray();
        }
        try (InputStream stream = in) {
            byte[] buffer = new byte[8192];
            int read;
            // Reading stops when read returns -1 at the end of the stream; the try-with-resources
            // closes the connection's stream.
            while ((read = stream.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        }
        return out.toByteArray();
    }
}
