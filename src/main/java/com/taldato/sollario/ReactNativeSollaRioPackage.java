/*
 * Registers the reader bridge with React Native. It supplies one native module, SollaRioAPIModule,
 * built on the application context, and one view manager, SollaRioViewManager, whose views become
 * the reader component.
 */
package com.taldato.sollario;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.List;

@SuppressWarnings("DefaultFileTemplate")
public class ReactNativeSollaRioPackage implements ReactPackage {

    /**
     * A fresh module instance is made each time React Native asks for the module list.
     */
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Arrays.<NativeModule>asList(
                new SollaRioAPIModule(reactContext)
        );
    }

    public List<ViewManager> createViewManagers(
            ReactApplicationContext reactContext) {
        return Arrays.<ViewManager>asList(
                new SollaRioViewManager()
        );
    }

}
