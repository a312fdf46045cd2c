/*
 * Builds an OkHttpClient with TLS set from the platform's default trust store, the default
 * hostname verifier and 30-second timeouts. All setup happens in the constructor, and callers read
 * the result from the public client field. If any step of the TLS setup throws a security
 * exception or NullPointerException, the trace is printed and client stays null instead of the
 * constructor failing.
 */
package com.brivirix.watch.cinema.network;

import okhttp3.OkHttpClient;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class TrustedCertOkHttp
{
    public OkHttpClient  client  = null;
    public static final int TIMEOUT = 30;

    public TrustedCertOkHttp()
    {
        SSLSocketFactory sslSocketFactory = null;
        X509TrustManager trustManager = null;
        try
        {
            // Use the platform's default certificate validation
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            // Takes the first X509TrustManager the factory returns; trustManager stays null if
            // none is found.
            for (TrustManager manager : trustManagerFactory.getTrustManagers())
            {
                if (manager instanceof X509TrustManager)
                {
                    trustManager = (X509TrustManager) manager;
                    break;
                }
            }

            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Passing null for key managers and the random source leaves those to the installed
            // providers' defaults.
            sslContext.init(null, new TrustManager[]{trustManager}, null);
            sslSocketFactory = sslContext.getSocketFactory();
        }
        catch (GeneralSecurityException | java.lang.NullPointerException e)
        {
            e.printStackTrace();
        }

        if (sslSocketFactory != null)
        {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // Reached only if a socket factory was built while trustManager is null; this throw is
            // outside the try, so it escapes the constructor.
            if (trustManager == null)
            {
                throw new NullPointerException("trustManager == null");
            }
            builder.sslSocketFactory(sslSocketFactory, trustManager);
            // The peer certificate is checked against the requested host
            builder.hostnameVerifier(new HostnameVerifier()
            {
                @Override
                public boolean verify(String hostname, SSLSession session)
                {
                    // The default verifier is looked up on every handshake, so a later change to
                    // the HttpsURLConnection default also applies to this client.
                    return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                }
            });
            // The connect, write and read timeouts each get TIMEOUT, 30 seconds.
            builder.connectTimeout(TIMEOUT, TimeUnit.SECONDS);
            builder.writeTimeout(TIMEOUT, TimeUnit.SECONDS);
            builder.readTimeout(TIMEOUT, TimeUnit.SECONDS);
            client = builder.build();
        }
    }
}
