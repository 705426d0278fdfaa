package com.sollario.downloads.components;

import android.content.Context;

/** An error a download can end in; implemented by enums. */
public interface BaseError {
    String getUserMsg(Context context);

    String name();
}
