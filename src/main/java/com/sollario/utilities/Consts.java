/*
 * Holds one process-wide, mutable debug flag, false until code sets it.
 */
package com.sollario.utilities;

public class Consts {
    public static boolean isDebug = false;
}
