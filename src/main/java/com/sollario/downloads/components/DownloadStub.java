package com.sollario.downloads.components;

/** One row of the download manager: its id, remote uri, local file and DownloadManager.STATUS_* status. */
public class DownloadStub {
    public long id;
    public String uri;
    public String localUri;
    public int status;
    public long bytesSoFar;
    public long totalBytes;
}
