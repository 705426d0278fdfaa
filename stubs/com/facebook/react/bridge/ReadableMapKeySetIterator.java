/* Stand-in for React Native (a host program not served here): only the members this app calls. See README. */
package com.facebook.react.bridge;

public interface ReadableMapKeySetIterator {
    boolean hasNextKey();

    String nextKey();
}
