/*
 * Makes connections to one configured host and port bypass any proxy, and sends every other URI to
 * the process-wide ProxySelector that was the default before. install wraps the current default in
 * this selector and makes it the new default; calling it again wraps the previous wrapper, so the
 * selectors stack. Failure reports always go to the delegate.
 */
package com.huawei.hms.ads.vast.player;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;

public class HostProxySelector extends ProxySelector {

    public static final List<Proxy> noProxyList = Collections.singletonList( Proxy.NO_PROXY );

    public final ProxySelector delegate;

    public final String host;

    public final int port;

    public HostProxySelector(final ProxySelector delegate, final String host, final int port) {
        // Only the delegate and host are required; any port value is accepted.
        if (null == delegate || null == host)
            throw new NullPointerException();

        this.delegate = delegate;
        this.host = host;
        this.port = port;
    }

    public static void install(final String host, final int port) {
        final ProxySelector origin = ProxySelector.getDefault();
        final ProxySelector selector = new HostProxySelector( origin, host, port );
        ProxySelector.setDefault( selector );
    }

    @Override
    public void connectFailed(final URI uri, final SocketAddress sa, final IOException ioe) {
        this.delegate.connectFailed( uri, sa, ioe );
    }

    // Connections to the configured host and port bypass any proxy; everything else goes to the previous selector.
    @Override
    public List<Proxy> select(final URI uri) {
        final boolean equalHost = host.equals( uri.getHost() );
        final boolean equalPort = port == uri.getPort();

        final List<Proxy> proxyList;

        if (equalHost && equalPort) {
            proxyList = noProxyList;
        } else {
            proxyList = this.delegate.select( uri );
        }

        return proxyList;
    }

}
