/* Stand-in for React Native (a host program not served here): only the members this app calls. See README. */
package com.facebook.react.uimanager;

import android.view.View;

public abstract class SimpleViewManager<T extends View> extends ViewManager<T, Object> {
}
