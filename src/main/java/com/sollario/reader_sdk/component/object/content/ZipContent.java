/*
 * Describes a zip archive as ByteContent, adding the location string the archive was requested at.
 * Built from a cache entry, a download id of 0 or more becomes the id, and the requested path from
 * the entry's ContentOptions becomes the zip location. Built from a ZipDownloadStub, the stub's
 * file name is split into directory and file name, and its URL doubles as the key.
 */
package com.sollario.reader_sdk.component.object.content;

import android.os.Parcel;

import com.android.volley.Cache;
import com.sollario.downloads.objects.ZipDownloadStub;
import com.sollario.reader_sdk.component.content.ContentOptions;
import com.sollario.reader_sdk.component.downloads2.cache.CachedObject;

import org.apache.commons.io.FilenameUtils;

public class ZipContent extends ByteContent {
    public ZipContent() {
        super();
    }

    public ZipContent(final Parcel in) {
        super(in);
        // Read after the superclass fields, matching writeToParcel, which writes mZipLocation
        // last.
        mZipLocation = in.readString();
    }

    private String mZipLocation;

    public ZipContent(final Cache.Entry cacheEntry) {
        super(cacheEntry);

        if (cacheEntry instanceof CachedObject) {
            CachedObject cachedObject = (CachedObject) cacheEntry;

            // Ids below 0 are treated as absent and leave mId as the superclass constructor left
            // it.
            if (cachedObject.getDownloadId() > -1) {
                mId = String.valueOf(cachedObject.getDownloadId());
            }

            //take the zip location from the requested path of the content options
            ContentOptions cachedObjectOptions = cachedObject.getContentOptions();

            if (cachedObjectOptions != null) {
                mZipLocation = cachedObjectOptions.requestedPath;
            }
        }
    }

    public ZipContent(final ZipDownloadStub zipStub) {
        mId = String.valueOf(zipStub.mDownloadId);
        setUrl(zipStub.mZipUrl);
        // For a stub file name such as /data/zips/book.zip, FilenameUtils gives book.zip here and
        // /data/zips/ as the content directory.
        setFileName(FilenameUtils.getName(zipStub.mFileName));
        setContentDir(FilenameUtils.getFullPath(zipStub.mFileName));
        // The key comes from the URL set just above, so setUrl must run first; mZipLocation stays
        // null for stubs.
        setKey(getUrl());
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mZipLocation);
    }

    public String getZipLocation() {
        return mZipLocation;
    }

    public void setZipLocation(final String zipLocation) {
        mZipLocation = zipLocation;
    }
}
