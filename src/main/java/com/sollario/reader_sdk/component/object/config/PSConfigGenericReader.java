/*
 * Reader variant of the generic view config: it adds a unique id and a download-on-read flag, and
 * narrows getSettings to the reader settings type.
 */
package com.sollario.reader_sdk.component.object.config;

public class PSConfigGenericReader extends PSConfigGenericView {
    public String uniqueId;
    public boolean showEditionDownloadOnRead;

    public PSConfigGenericReader() {
    }

    @Override
    public PSConfigGenericReaderSettings getSettings() {
        // Yields null, not a ClassCastException, when settings is null or of another settings
        // type.
        return settings instanceof PSConfigGenericReaderSettings ? (PSConfigGenericReaderSettings) settings : null;
    }

    public String getUniqueId() {
        return uniqueId;
    }
}
