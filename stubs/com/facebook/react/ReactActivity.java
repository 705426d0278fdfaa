/* Stand-in for React Native (a host program not served here): only the members this app calls. See README. */
package com.facebook.react;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

/** Hosts the React root view; the host adds the views it creates to it. */
public abstract class ReactActivity extends AppCompatActivity {
    private FrameLayout mRootView;

    protected abstract String getMainComponentName();

    public ReactInstanceManager getReactInstanceManager() {
        return ((ReactApplication) getApplication()).getReactNativeHost().getReactInstanceManager();
    }

    public FrameLayout getRootView() {
        return mRootView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRootView = new FrameLayout(this);
        setContentView(mRootView);
        getReactInstanceManager().onHostResume(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getReactInstanceManager().onHostResume(this);
    }

    @Override
    protected void onDestroy() {
        getReactInstanceManager().onHostDestroy(this);
        super.onDestroy();
    }
}
