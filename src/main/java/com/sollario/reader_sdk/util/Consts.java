package com.sollario.reader_sdk.util;

public class Consts {
    /** Debug logging; set from R.bool.psutils_isdebug and the reader config's "debug". */
    public static Boolean isDebug = false;

    /** Delay (ms) before the reader takes a new tap action after one was handled. */
    public static final int ACTION_DELAY = 500;

    public enum ThemeMode {
        DARK,
        LIGHT,
        SYSTEM
    }
}
