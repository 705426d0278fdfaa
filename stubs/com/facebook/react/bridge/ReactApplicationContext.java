/* Stand-in for React Native (a host program not served here): only the members this app calls. See README. */
package com.facebook.react.bridge;

import android.content.Context;

import com.facebook.react.ReactInstanceManager;

public class ReactApplicationContext extends ReactContext {
    /**
     * Also takes the host here, unlike React Native, which takes only a Context.
     */
    public ReactApplicationContext(Context context, ReactInstanceManager host) {
        super(context.getApplicationContext(), host);
    }
}
