package com.sollario.downloads.objects;

/** A zip download: where from, where to, its download id and progress (-1 before it starts). */
public class ZipDownloadStub {
    public String mZipUrl;
    public String mFileName;
    public long mDownloadId;
    public int mProgress = -1;
    public String mCookies;
    public Object mEditionStub;
}
