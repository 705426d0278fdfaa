package com.huawei.hms.ads.vast.openalliance.ad.net.http;

import com.huawei.hms.ads.vast.openalliance.ad.log.HiAdLog;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * The SSL socket factory of https url connections: TLS with the platform's trust store.
 */
public final class UrlConnectionSSLSocketFactory {
    private static SSLSocketFactory instance;

    private static SSLSocketFactory strictInstance;

    private UrlConnectionSSLSocketFactory() {
    }

    /**
     * getInstance
     *
     * @param strict whether only TLS 1.2 and later may be used
     * @return factory, or null if TLS can't be set up
     */
    public static synchronized SSLSocketFactory getInstance(boolean strict) {
        SSLSocketFactory factory = strict ? strictInstance : instance;
        if (factory == null) {
            try {
                SSLContext context = SSLContext.getInstance("TLS");
                context.init(null, null, null);
                factory = strict ? new StrictFactory(context.getSocketFactory()) : context.getSocketFactory();
                if (strict) {
                    strictInstance = factory;
                } else {
                    instance = factory;
                }
            } catch (GeneralSecurityException e) {
                HiAdLog.e("UrlConnectionSSLSocketFactory", "TLS not available: %s", e.getClass().getSimpleName());
            }
        }
        return factory;
    }

    /** Enables only TLS 1.2 and later on each socket of the factory it wraps. */
    private static final class StrictFactory extends SSLSocketFactory {
        private final SSLSocketFactory delegate;

        StrictFactory(SSLSocketFactory delegate) {
            this.delegate = delegate;
        }

        private static Socket strict(Socket socket) {
            if (socket instanceof SSLSocket) {
                List<String> protocols = new ArrayList<>();
                for (String protocol : ((SSLSocket) socket).getEnabledProtocols()) {
                    if ("TLSv1.2".equals(protocol) || "TLSv1.3".equals(protocol)) {
                        protocols.add(protocol);
                    }
                }
                ((SSLSocket) socket).setEnabledProtocols(protocols.toArray(new String[0]));
            }
            return socket;
        }

        @Override
        public String[] getDefaultCipherSuites() {
            return delegate.getDefaultCipherSuites();
        }

        @Override
        public String[] getSupportedCipherSuites() {
            return delegate.getSupportedCipherSuites();
        }

        @Override
        public Socket createSocket() throws IOException {
            return strict(delegate.createSocket());
        }

        @Override
        public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
            return strict(delegate.createSocket(socket, host, port, autoClose));
        }

        @Override
        public Socket createSocket(String host, int port) throws IOException {
            return strict(delegate.createSocket(host, port));
        }

        @Override
        public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
            return strict(delegate.createSocket(host, port, localHost, localPort));
        }

        @Override
        public Socket createSocket(InetAddress host, int port) throws IOException {
            return strict(delegate.createSocket(host, port));
        }

        @Override
        public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort)
            throws IOException {
            return strict(delegate.createSocket(address, port, localAddress, localPort));
        }
    }
}
