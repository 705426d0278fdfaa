package com.huawei.hms.ads.vast.openalliance.ad.net.http;

import com.huawei.hms.ads.vast.openalliance.ad.log.HiAdLog;

import java.security.GeneralSecurityException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

/**
 * The SSL socket factory of https url connections: TLS with the platform's trust store.
 */
public final class UrlConnectionSSLSocketFactory {
    private static SSLSocketFactory instance;

    private UrlConnectionSSLSocketFactory() {
    }

    /**
     * getInstance
     *
     * @param strict whether only TLS 1.2 and later may be used
     * @return factory, or null if TLS can't be set up
     */
    public static synchronized SSLSocketFactory getInstance(boolean strict) {
        if (instance == null) {
            try {
                SSLContext context = SSLContext.getInstance(strict ? "TLSv1.2" : "TLS");
                context.init(null, null, null);
                instance = context.getSocketFactory();
            } catch (GeneralSecurityException e) {
                HiAdLog.e("UrlConnectionSSLSocketFactory", "TLS not available: %s", e.getClass().getSimpleName());
            }
        }
        return instance;
    }
}
