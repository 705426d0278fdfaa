package com.sollario.downloads.components;

public class DownloadConsts {
    /** Whether big downloads are shown in the system's downloads UI. */
    public static boolean SHOW_IN_DOWNLOADS_UI = false;
}
