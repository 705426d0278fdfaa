package com.sollario.reader_sdk;

/** A manager that finishes its setup once the reader SDK has been initialised. */
public interface IManager {
    void postInitSetup();
}
