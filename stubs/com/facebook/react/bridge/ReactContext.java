/* Stand-in for React Native (a host program not served here): only the members this app calls. See README. */
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.facebook.react.ReactInstanceManager;

public class ReactContext extends ContextWrapper {
    protected final ReactInstanceManager mHost;

    public ReactInstanceManager getHost() {
        return mHost;
    }

    /**
     * Also takes the host here, unlike React Native's ReactContext(Context).
     */
    public ReactContext(Context base, ReactInstanceManager host) {
        super(base);
        mHost = host;
    }

    public Activity getCurrentActivity() {
        return mHost.getCurrentActivity();
    }

    public boolean hasCurrentActivity() {
        return getCurrentActivity() != null;
    }

    /** The JavaScript side's modules: here each records what is sent to it in the host's log. */
    public <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface) {
        return mHost.getJSModule(jsInterface);
    }
}
