package com.sollario.reader_sdk.component.images.glide;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/** The reader's Glide module: Glide's annotation processor generates GlideApp, GlideRequests and GlideRequest from it. */
@GlideModule
public final class PSAppGlideModule extends AppGlideModule {
}
