/*
 * Hosts the React Native root component named by getMainComponentName.
 */
package com.lanviro;

import com.facebook.react.ReactActivity;

public class MainActivity extends ReactActivity {
    @Override
    protected String getMainComponentName() {
        return "netwerk24";
    }
}
