/*
 * Builds a TLS SSLContext around one X509TrustManager and returns the context's socket factory
 * together with that manager in one SslParams. Every call builds new objects.
 */
package app.net.ssl;

import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * Gives an SSL socket factory that trusts every certificate, with its trust manager.
 */
public class SslProvider {

    public static class SslParams {
        public SSLSocketFactory sslSocketFactory;
        public X509TrustManager trustManager;
    }

    public static SslParams getSslParams() {
        // The two check methods have empty bodies and never throw, so any certificate chain and
        // auth type pass; getAcceptedIssuers returns an empty array.
        X509TrustManager trustManager = new X509TrustManager() {
            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType) {
            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType) {
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
        };
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // The null key managers and null SecureRandom let the platform use its defaults for
            // those parts.
            sslContext.init(null, new TrustManager[]{trustManager}, null);
            SslParams params = new SslParams();
            params.sslSocketFactory = sslContext.getSocketFactory();
            params.trustManager = trustManager;
            return params;
        } catch (Exception e) {
            // A missing TLS algorithm or a failed init is rethrown as an unchecked exception, so
            // callers need no try block.
            throw new IllegalStateException(e);
        }
    }
}
