/*
 * Groups callback interfaces; the one here has a no-argument method for each of two outcomes.
 */
package com.sollario.utilities;

public class Listeners {

    public interface CompleteFailedListener {
        void complete();

        void failed();
    }
}
