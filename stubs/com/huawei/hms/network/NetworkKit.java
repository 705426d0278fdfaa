/* Stand-in for com.huawei.hms.network.NetworkKit (Huawei HMS Network Kit, not served by any registry here):
   the members the VAST SDK calls. The SDK's own HTTP client (TimeoutHttpClient, over HttpURLConnection) does the
   requests; the pool size goes to HttpURLConnection's keep-alive pool. */
package com.huawei.hms.network;

import android.content.Context;

import java.util.concurrent.TimeUnit;

public class NetworkKit {
    private static final NetworkKit INSTANCE = new NetworkKit();

    public interface Callback {
        void onResult(boolean status);
    }

    public static void init(Context context, Callback callback) {
        if (callback != null) {
            callback.onResult(true);
        }
    }

    public static NetworkKit getInstance() {
        return INSTANCE;
    }

    public void initConnectionPool(int maxIdleConnections, long keepAliveDuration, TimeUnit timeUnit) {
        System.setProperty("http.maxConnections", String.valueOf(maxIdleConnections));
    }
}
