/* Stand-in for React Native (a host program not served here): only the members this app calls. See README. */
package com.facebook.react.bridge;

public enum ReadableType {
    Null, Boolean, Number, String, Map, Array
}
