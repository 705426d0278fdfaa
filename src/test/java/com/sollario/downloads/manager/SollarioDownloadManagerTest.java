package com.sollario.downloads.manager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DownloadManager;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;

import com.sollario.downloads.interfaces.Listeners;
import com.sollario.downloads.objects.ZipDownloadStub;
import com.sollario.httputils.DownloaderException;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** A big download really moves the bytes over HTTP and ends in the DownloadManager states its callers read. */
@RunWith(RobolectricTestRunner.class)
public class SollarioDownloadManagerTest {
    /**
     * At 200 000 bytes, a copy that is cut short or misaligned fails the byte comparison.
     */
    private final byte[] zipBytes = new byte[200_000];
    private HttpServer server;
    private String base;
    private SollarioDownloadManager manager;

    @Before
    public void serve() throws Exception {
        // Each byte is i*31 kept to its low eight bits, so neighbouring bytes always differ; index
        // 9 gives 279, stored as 23.
        for (int i = 0; i < zipBytes.length; i++) zipBytes[i] = (byte) (i * 31);
        // Port 0 lets the system pick a free port, and base is built from the port actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Only /E1_and.zip is served; any other path gets a 404.
            boolean known = exchange.getRequestURI().getPath().equals("/E1_and.zip");
            // A length of -1 sends no body; the 200 response declares its exact size.
            exchange.sendResponseHeaders(known ? 200 : 404, known ? zipBytes.length : -1);
            if (known) exchange.getResponseBody().write(zipBytes);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // A separate looper thread lets work posted to the Handler run while the test thread
        // blocks on the latch.
        HandlerThread thread = new HandlerThread("downloads");
        thread.start();
        manager = new SollarioDownloadManager(RuntimeEnvironment.getApplication(), new Handler(thread.getLooper()));
    }

    @After
    public void stop() {
        server.stop(0);
    }

    /**
     * Either completion or failure counts the latch down once; progress values are kept in order.
     */
    private static class Recorder implements Listeners.ManagedDownloadListener {
        final CountDownLatch ended = new CountDownLatch(1);
        final List<Integer> progress = new ArrayList<>();
        String fileName;
        DownloaderException failure;

        public void downloadComplete(long downloadId, String fileName, ZipDownloadStub stub) { this.fileName = fileName; ended.countDown(); }
        public void downloadFailed(ZipDownloadStub stub, DownloaderException e) { failure = e; ended.countDown(); }
        public void progressUpdate(int p, ZipDownloadStub stub) { progress.add(p); }
    }

    private ZipDownloadStub download(String name, Recorder recorder) throws Exception {
        ZipDownloadStub stub = new ZipDownloadStub();
        manager.download(base + name, "", "Downloading", null, recorder, stub, false);
        // A download that never ends fails the test after 20 seconds instead of hanging it.
        assertTrue(recorder.ended.await(20, TimeUnit.SECONDS));
        return stub;
    }

    @Test
    public void downloadsTheBytesIntoTheStubsFile() throws Exception {
        Recorder recorder = new Recorder();
        ZipDownloadStub stub = download("E1_and.zip", recorder);

        // fileName is a URI string, and its path is the file on disk.
        File downloaded = new File(Uri.parse(recorder.fileName).getPath());
        assertArrayEquals(zipBytes, Files.readAllBytes(downloaded.toPath()));
        assertEquals(Integer.valueOf(100), recorder.progress.get(recorder.progress.size() - 1));
        assertEquals(DownloadManager.STATUS_SUCCESSFUL, manager.queryExistingDownloads().get(stub.mDownloadId).status);
        assertTrue(manager.queryForWaitingDownloads(SollarioDownloadManager.QUEUE_NAME).isEmpty());

        // Removing the download must delete its file too.
        manager.removeDownload(stub.mDownloadId);
        assertFalse(downloaded.exists());
    }

    @Test
    public void anHttpErrorFailsWithItsCodeAndLeavesNoFile() throws Exception {
        Recorder recorder = new Recorder();
        ZipDownloadStub stub = download("E9_and.zip", recorder);

        // An HTTP error comes back as ERROR.EXCEPTION with the server's code attached.
        assertEquals(DownloaderException.ERROR.EXCEPTION, recorder.failure.error());
        assertEquals(404, recorder.failure.getHttpCode());
        assertEquals(DownloadManager.STATUS_FAILED, manager.queryExistingDownloads().get(stub.mDownloadId).status);
        // The failed row still has a localUri, but no file may exist at it.
        assertFalse(new File(Uri.parse(manager.queryExistingDownloads().get(stub.mDownloadId).localUri).getPath()).exists());
    }
}
