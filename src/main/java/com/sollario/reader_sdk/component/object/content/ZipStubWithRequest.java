/*
 * Extends ZipDownloadStub with one ProgressRequest slot that callers set and read alongside the
 * stub's own fields.
 */
package com.sollario.reader_sdk.component.object.content;

import com.sollario.downloads.objects.ZipDownloadStub;
import com.sollario.reader_sdk.component.downloads2.request.ProgressRequest;

public class ZipStubWithRequest extends ZipDownloadStub {
    private ProgressRequest mRequest;

    public ProgressRequest getRequest() {
        return mRequest;
    }

    public void setRequest(ProgressRequest request) {
        mRequest = request;
    }
}
