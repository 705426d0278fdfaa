/*
 * Page browser settings; adds nothing to the generic view settings.
 */
package com.sollario.reader_sdk.component.object.config;

public class PSConfigPageBrowserSettings extends PSConfigGenericViewSettings {
    public PSConfigPageBrowserSettings() {
    }
}
