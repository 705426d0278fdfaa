/*
 * Registers RealtimeEventLoggerModule with React Native as the package's only native module, and
 * adds no view managers.
 */
package com.calvolor

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.ReactApplicationContext

class RealtimeEventLoggerPackage : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext) = listOf(RealtimeEventLoggerModule(reactContext))

    override fun createViewManagers(reactContext: ReactApplicationContext) = emptyList<Nothing>()
}
