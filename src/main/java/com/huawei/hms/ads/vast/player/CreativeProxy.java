package com.huawei.hms.ads.vast.player;

import android.content.Context;

import com.huawei.hms.ads.vast.player.model.remote.datasource.loadbitmap.CreativeRequestParam;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Hands out the local proxy's urls: players and the bitmap loader fetch creatives through
 * {@link CreativeHttpServer}, which serves them from the cache or fetches and caches them; while the server is not
 * running, from their origin.
 */
public class CreativeProxy {
    public static final String PATH = "/creative";

    public final Context context;

    public final PlaybackContext cacheManager;

    public final CreativeHttpServer server;

    public CreativeProxy(Context context, PlaybackContext cacheManager, CreativeHttpServer server) {
        this.context = context;
        this.cacheManager = cacheManager;
        this.server = server;
    }

    public String getProxyUrl(CreativeRequestParam param) {
        if (!server.started) {
            return param.getOriginUrl();
        }
        String host = context.getString(R.string.player_local_host);
        try {
            return "http://" + host + ":" + server.port + PATH + "?url="
                + URLEncoder.encode(param.getOriginUrl(), "UTF-8") + "&type="
                + URLEncoder.encode(param.getMimeType(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
