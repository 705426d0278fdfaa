package com.sollario.downloads.manager;

import android.app.Application;
import android.app.DownloadManager;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.sollario.downloads.components.DownloadStub;
import com.sollario.downloads.interfaces.Listeners.ManagedDownloadListener;
import com.sollario.downloads.objects.ZipDownloadStub;
import com.sollario.httputils.DownloaderException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Downloads big files (edition zips) over HTTP, each on its own background thread, into its own folder
 * (cache/downloadmanager), as Android's DownloadManager does: it keeps a row per download with DownloadManager.STATUS_*
 * values, gives the finished file as a file:// uri (DownloadStub.localUri, downloadComplete's fileName; the caller
 * copies it to the stub's mFileName) and deletes it on removeDownload. Progress, completion and failure go to the
 * listener on the given handler.
 */
public class SollarioDownloadManager {
    /** The queue downloads wait in (queryForWaitingDownloads), and the cache folder they are written to. */
    public static final String QUEUE_NAME = "downloadmanager";
    private static final int TIMEOUT_MS = 30000;
    /**
     * Static, so ids are unique across every manager in the process; the first id is 1.
     */
    private static final AtomicLong sNextId = new AtomicLong(1);

    private final Application mApplication;
    private final Handler mHandler;
    /** Transfers: id -> row with the transfer's status. */
    private final Map<Long, DownloadStub> mDownloads = new ConcurrentHashMap<>();
    /** Downloads not yet reported to their listener: id -> row with STATUS_PENDING. */
    private final Map<Long, DownloadStub> mWaiting = new ConcurrentHashMap<>();
    /**
     * Running transfers only. An entry goes as soon as its end is reported, so cancelDownload
     * can't reach a finished download.
     */
    private final Map<Long, Transfer> mTransfers = new ConcurrentHashMap<>();

    /**
     * Shared between the caller's thread and the download thread. cancelled and thread are
     * volatile, so a cancel set elsewhere is seen at the next chunk.
     */
    private final class Transfer {
        final ZipDownloadStub stub;
        final ManagedDownloadListener listener;
        volatile DownloaderException cancelled;
        volatile Thread thread;

        Transfer(ZipDownloadStub stub, ManagedDownloadListener listener) {
            this.stub = stub;
            this.listener = listener;
        }
    }

    public SollarioDownloadManager(Application application, Handler handler) {
        mApplication = application;
        mHandler = handler;
    }

    /**
     * Starts downloading url. title/description name the download; cookies, when given, are sent as the Cookie
     * header. The download's id is put in stub.mDownloadId.
     */
    public void download(String url, String description, String title, String cookies,
                         ManagedDownloadListener listener, ZipDownloadStub stub, boolean visibleInDownloadsUi) {
        long id = sNextId.getAndIncrement();
        stub.mDownloadId = id;
        stub.mZipUrl = url;
        // The id prefix keeps two downloads of the same url apart: id 7 for .../files/paper.zip
        // writes cache/downloadmanager/7_paper.zip.
        String file = new File(new File(mApplication.getCacheDir(), QUEUE_NAME), id + "_" + Uri.parse(url).getLastPathSegment()).getPath();
        DownloadStub row = newRow(id, url, file, DownloadManager.STATUS_PENDING);
        mDownloads.put(id, row);
        // This is a second row object, so its status stays STATUS_PENDING while the transfer's row
        // moves on. It is dropped when the end is reported.
        mWaiting.put(id, newRow(id, url, file, DownloadManager.STATUS_PENDING));
        Transfer transfer = new Transfer(stub, listener);
        mTransfers.put(id, transfer);
        // The thread starts only after all three maps hold the id, so run finds its row.
        Thread thread = new Thread(() -> run(id, url, cookies, transfer), "SollarioDownload-" + id);
        transfer.thread = thread;
        thread.start();
    }

    private static DownloadStub newRow(long id, String url, String file, int status) {
        DownloadStub row = new DownloadStub();
        row.id = id;
        row.uri = url;
        row.localUri = Uri.fromFile(new File(file)).toString();
        row.status = status;
        return row;
    }

    private void run(long id, String url, String cookies, Transfer transfer) {
        DownloadStub row = mDownloads.get(id);
        // No row means removeDownload ran before the thread got here. The listener still gets
        // downloadFailed, with the cancel exception.
        if (row == null) {
            mTransfers.remove(id);
            DownloaderException removed = transfer.cancelled != null ? transfer.cancelled
                    : new DownloaderException(DownloaderException.ERROR.REQUEST_CANCELLED);
            post(() -> transfer.listener.downloadFailed(transfer.stub, removed));
            return;
        }
        File file = new File(Uri.parse(row.localUri).getPath());
        HttpURLConnection connection = null;
        try {
            row.status = DownloadManager.STATUS_RUNNING;
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            if (!TextUtils.isEmpty(cookies)) {
                connection.setRequestProperty("Cookie", cookies);
            }
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new HttpStatusException(code);
            }
            // This is -1 when the server sends no length. totalBytes is then -1 and no progress is
            // reported.
            long total = connection.getContentLengthLong();
            row.totalBytes = total;
            File parent = file.getParentFile();
            // A folder that can't be made fails with FILE_NO_STORAGE before any byte is read.
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                throw new DownloaderException(DownloaderException.ERROR.FILE_NO_STORAGE);
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[16 * 1024];
                long soFar = 0;
                int lastProgress = -1;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    // Checked at every 16 KiB chunk, since the thread interrupt alone may not end
                    // a blocked read.
                    if (transfer.cancelled != null) {
                        throw transfer.cancelled;
                    }
                    out.write(buffer, 0, read);
                    soFar += read;
                    row.bytesSoFar = soFar;
                    if (total > 0) {
                        // An integer percent, posted only when it changes: 8 MiB of 32 MiB gives
                        // 25, so there are at most 101 posts per download.
                        int progress = (int) (soFar * 100 / total);
                        if (progress != lastProgress) {
                            lastProgress = progress;
                            transfer.stub.mProgress = progress;
                            post(() -> transfer.listener.progressUpdate(progress, transfer.stub));
                        }
                    }
                }
            }
            // A cancel that lands after the last chunk still ends as a failure, not a completion.
            if (transfer.cancelled != null) {
                throw transfer.cancelled;
            }
            // The row stays in mDownloads with STATUS_SUCCESSFUL until removeDownload; only the
            // waiting row and the transfer go.
            row.status = DownloadManager.STATUS_SUCCESSFUL;
            mWaiting.remove(id);
            mTransfers.remove(id);
            String fileName = row.localUri;
            post(() -> transfer.listener.downloadComplete(id, fileName, transfer.stub));
        } catch (Exception e) {
            // On any failure the partial file is deleted and the row is kept with STATUS_FAILED.
            row.status = DownloadManager.STATUS_FAILED;
            file.delete();
            mWaiting.remove(id);
            mTransfers.remove(id);
            DownloaderException failure = toDownloaderException(e, transfer);
            post(() -> transfer.listener.downloadFailed(transfer.stub, failure));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static DownloaderException toDownloaderException(Exception e, Transfer transfer) {
        // A cancel wins over whatever exception it caused, so the listener sees the exception the
        // canceller passed.
        if (transfer.cancelled != null) {
            return transfer.cancelled;
        }
        if (e instanceof DownloaderException) {
            return (DownloaderException) e;
        }
        if (e instanceof SocketTimeoutException) {
            return new DownloaderException(DownloaderException.ERROR.REQUEST_TIMEOUT, e, 0);
        }
        // 0 when there was no HTTP status, as for a connection or stream error.
        int httpCode = e instanceof HttpStatusException ? ((HttpStatusException) e).mCode : 0;
        return new DownloaderException(DownloaderException.ERROR.EXCEPTION, e, httpCode);
    }

    private static final class HttpStatusException extends IOException {
        final int mCode;

        HttpStatusException(int code) {
            super("HTTP " + code);
            mCode = code;
        }
    }

    private void post(Runnable runnable) {
        // Without a handler the listener runs on the download thread.
        if (mHandler != null) {
            mHandler.post(runnable);
        } else {
            runnable.run();
        }
    }

    /** Stops the running downloads of url; their listeners get downloadFailed with the given exception. */
    public void cancelDownload(String url, DownloaderException exception) {
        // Every transfer whose row has this url is stopped, not just the first; a null url stops
        // none.
        for (Map.Entry<Long, Transfer> entry : mTransfers.entrySet()) {
            DownloadStub row = mDownloads.get(entry.getKey());
            if (row != null && url != null && url.equals(row.uri)) {
                entry.getValue().cancelled = exception;
                Thread thread = entry.getValue().thread;
                if (thread != null) {
                    thread.interrupt();
                }
            }
        }
    }

    /** Forgets a download and deletes its file (as DownloadManager.remove does). */
    public void removeDownload(long id) {
        Transfer transfer = mTransfers.get(id);
        if (transfer != null) {
            // Not interrupted: the transfer stops at its next chunk check and reports
            // REQUEST_CANCELLED, while its file is deleted here at once.
            transfer.cancelled = new DownloaderException(DownloaderException.ERROR.REQUEST_CANCELLED);
        }
        mWaiting.remove(id);
        DownloadStub row = mDownloads.remove(id);
        if (row != null && row.localUri != null) {
            new File(Uri.parse(row.localUri).getPath()).delete();
        }
    }

    /** All downloads this manager knows, by id, with their current status. */
    public HashMap<Long, DownloadStub> queryExistingDownloads() {
        // The map is copied but the rows are the live objects, so their status can still change.
        return new HashMap<>(mDownloads);
    }

    /** The downloads waiting under queueName whose end has not been reported yet (status STATUS_PENDING). */
    public ArrayList<DownloadStub> queryForWaitingDownloads(String queueName) {
        ArrayList<DownloadStub> result = new ArrayList<>();
        // Any other queue name gets an empty list.
        if (QUEUE_NAME.equals(queueName)) {
            result.addAll(mWaiting.values());
        }
        return result;
    }
}
