/*
 * Creates an SSL socket factory and matching trust manager from SSFCompatiableSystemCA and, when
 * that works, installs the factory as the process-wide default for HttpsURLConnection. init runs
 * creation first and installation second. If creation throws, a warning is logged, the default
 * factory stays as it was, and the fields keep their earlier values, which are null if creation
 * never succeeded.
 */
package com.huawei.hms.ads.vast.adapter.http;

import android.content.Context;

import com.huawei.hms.ads.vast.openalliance.ad.log.HiAdLog;
import com.huawei.secure.android.common.ssl.SSFCompatiableSystemCA;

import java.io.IOException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

public class CustomHttpsConfig {

    public static final String TAG = "CustomHttpsConfig";

    /**
     * Null until useOnlyTrustSecureHostConfig succeeds; applyToDefaultSslConfig skips installation
     * while it is null.
     */
    public static SSLSocketFactory customSslSocketFactory;

    public static X509TrustManager customTrustManager;

    /**
     * Set the custom socket factory as default for {@link HttpsURLConnection}, if one was created.
     *
     * {@link HttpsURLConnection#setDefaultSSLSocketFactory(javax.net.ssl.SSLSocketFactory)}
     */
    public static void applyToDefaultSslConfig() {
        if (null != customSslSocketFactory) {
            // Applies to HttpsURLConnection instances created afterwards in the process that don't
            // set their own factory.
            HttpsURLConnection.setDefaultSSLSocketFactory(customSslSocketFactory);
        }
    }

    public static SSLSocketFactory getCustomSslSocketFactory() {
        return customSslSocketFactory;
    }

    public static X509TrustManager getCustomTrustManager() {
        return customTrustManager;
    }

    /**
     * Init custom https config
     *
     * @param context Application context
     */
    public static void init(Context context) {
        // Creation has to come first; in the reverse order, apply would see null on the first call
        // and install nothing.
        useOnlyTrustSecureHostConfig(context);
        applyToDefaultSslConfig();
    }

    /**
     * Init {@link #customSslSocketFactory} for accept trusted certificates
     *
     * @param context Application context
     */
    public static void useOnlyTrustSecureHostConfig(Context context) {
        try {
            // Uses SSFCompatiableSystemCA as the custom SSLSocketFactory
            SSFCompatiableSystemCA socketFactory = SSFCompatiableSystemCA.getInstance(context);
            customSslSocketFactory = socketFactory;
            // If getX509TrustManager throws, the factory field is already set but the trust
            // manager keeps its old value.
            customTrustManager = socketFactory.getX509TrustManager();
        } catch (IOException e1) {
            HiAdLog.w(TAG, "SecureSSLSocketFactory create fail ", e1);
        } catch (Exception e1) {
            HiAdLog.w(TAG, "SecureSSLSocketFactory create fail ", e1);
        }
    }

    public static HostnameVerifier getHostnameVerifier() {
        return null;
    }
}
