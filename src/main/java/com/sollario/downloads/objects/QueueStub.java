package com.sollario.downloads.objects;

/** An entry waiting in the big-download queue. */
public class QueueStub {
    public Object mEditionStub;
}
