/*
 * Cleans up downloaded content, generally or for a given list of editions, and reports a Boolean
 * to a SimpleResult listener; it also holds purge settings in days, which it reads from and writes
 * to a Context.
 */
package com.sollario.reader_sdk.component.automation;

import android.content.Context;

import com.sollario.reader_sdk.component.listener.Listeners;
import com.sollario.reader_sdk.component.object.content.PageCollection;

import java.util.List;

public interface IAutoCleaner {
    void cleanUp(Listeners.SimpleResult<Boolean> listener);

    void cleanUpDownloadedEditions(List<? extends PageCollection> editions, Listeners.SimpleResult<Boolean> listener);

    int getSelectedInterval();

    void setPurgeTimeInDays(boolean enabled, int days, boolean doAutoCleanUp, Listeners.SimpleResult<Boolean> listener);

    void readCleanUpSettings(Context context);

    void writeCleanUpSettings(Context context);
}
