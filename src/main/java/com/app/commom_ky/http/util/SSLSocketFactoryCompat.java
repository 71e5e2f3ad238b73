/*
 * Builds TLS sockets from an SSLContext set up with one trust manager. Before handing out each
 * socket, it adds TLSv1.1 and TLSv1.2 to the socket's enabled protocols when the socket supports
 * them but has them off. Every createSocket overload calls the matching overload on the wrapped
 * factory and passes the result through enableTls. The cipher-suite getters are forwarded
 * unchanged. The only state is the wrapped factory, which is fixed at construction.
 */
package com.app.commom_ky.http.util;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * TLS socket factory over the given trust manager that also turns on TLS 1.1 and 1.2 where the
 * device supports but does not enable them (Android 4.x).
 */
public class SSLSocketFactoryCompat extends SSLSocketFactory {
    /**
     * Factory taken from the context built in the constructor; every socket and cipher list comes
     * from it.
     */
    private final SSLSocketFactory delegate;

    public SSLSocketFactoryCompat(X509TrustManager trustManager) throws GeneralSecurityException {
        SSLContext sslContext = SSLContext.getInstance("TLS");
        // Null key managers means no client certificate is offered, and a null SecureRandom lets
        // the provider choose its default source. Only the passed trust manager decides which
        // server chains are accepted.
        sslContext.init(null, new TrustManager[]{trustManager}, null);
        delegate = sslContext.getSocketFactory();
    }

    /**
     * Non-SSL sockets pass through untouched. Protocols already enabled keep their order and the
     * two are appended: enabled [TLSv1] with supported [SSLv3, TLSv1, TLSv1.1, TLSv1.2] gives
     * [TLSv1, TLSv1.1, TLSv1.2]. An unsupported protocol is never added, since setEnabledProtocols
     * would reject it.
     */
    private Socket enableTls(Socket socket) {
        if (socket instanceof SSLSocket) {
            SSLSocket sslSocket = (SSLSocket) socket;
            List<String> supported = Arrays.asList(sslSocket.getSupportedProtocols());
            // Copied into an ArrayList because the list from Arrays.asList is fixed-size, and add
            // on it would throw.
            List<String> enabled = new ArrayList<>(Arrays.asList(sslSocket.getEnabledProtocols()));
            for (String protocol : new String[]{"TLSv1.1", "TLSv1.2"}) {
                if (supported.contains(protocol) && !enabled.contains(protocol)) {
                    enabled.add(protocol);
                }
            }
            sslSocket.setEnabledProtocols(enabled.toArray(new String[0]));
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
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        // Layers TLS over the already connected socket s; autoClose decides whether closing the
        // TLS socket also closes s.
        return enableTls(delegate.createSocket(s, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return enableTls(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return enableTls(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return enableTls(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return enableTls(delegate.createSocket(address, port, localAddress, localPort));
    }
}
