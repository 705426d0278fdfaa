package com.sollario.reader_sdk.component.threading;

/** The plain task PSThreadManager queues: a job with a name and a type. */
public class PSTask extends ITask {
}
