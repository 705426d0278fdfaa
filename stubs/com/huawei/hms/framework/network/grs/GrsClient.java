/* Stand-in for com.huawei.hms.framework.network.grs.GrsClient (Huawei GRS, Global Route Service: a Huawei server
   that names the server URLs of a service for a country; not served here). Its routes are the system properties
   "grs.<serviceName>.<key>" (e.g. grs.com.huawei.cloud.pps.kit.adxServer=http://127.0.0.1:PORT/...), which a
   run sets to point the SDK's servers at this machine. */
package com.huawei.hms.framework.network.grs;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class GrsClient {
    private final GrsBaseInfo mInfo;

    public GrsClient(Context context, GrsBaseInfo info) {
        mInfo = info;
    }

    public Map<String, String> synGetGrsUrls(String serviceName) {
        String prefix = "grs." + serviceName + ".";
        Map<String, String> urls = new HashMap<>();
        for (String name : System.getProperties().stringPropertyNames()) {
            if (name.startsWith(prefix)) {
                urls.put(name.substring(prefix.length()), System.getProperty(name));
            }
        }
        return urls;
    }
}
