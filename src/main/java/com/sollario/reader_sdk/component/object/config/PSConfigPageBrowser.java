/*
 * Pairs page browser settings with an optional header bar; both start null and are plain fields
 * with a getter and setter and no logic. The header is typed as IConfigNavigationBar, so any
 * implementation of that interface can be stored.
 */
package com.sollario.reader_sdk.component.object.config;

import java.io.Serializable;

public class PSConfigPageBrowser implements Serializable
{
    public PSConfigPageBrowserSettings settings;
    public IConfigNavigationBar header;

    public PSConfigPageBrowser()
    {
    }

    public PSConfigPageBrowserSettings getSettings()
    {
        return settings;
    }

    public void setSettings(PSConfigPageBrowserSettings settings)
    {
        this.settings = settings;
    }

    public IConfigNavigationBar getHeader()
    {
        return header;
    }

    public void setHeader(IConfigNavigationBar header)
    {
        this.header = header;
    }
}
