/*
 * Builds the trust manager and TLS socket factory that HttpClient gives its OkHttp clients. The
 * constructor decrypts certificate text chosen by host with AesCipher and reads the certificates
 * into an in-memory KeyStore. It then builds an X509 trust manager and an SSLContext from that
 * store. A GeneralSecurityException anywhere on that path switches to the platform defaults, and
 * both getters return the objects made in the constructor.
 */
package com.garvoza.client.lib.http;

import com.garvoza.client.lib.crypto.AesCipher;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.Arrays;
import java.util.Collection;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okio.Buffer;

/**
 * 证书配置
 */

class SslConfig {

    private X509TrustManager trustManager;
    private SSLSocketFactory socketFactory;
    private String certText;

    SslConfig(int host) {
        // Unchecked errors, such as a bad Base64 character or the IllegalArgumentException and
        // IllegalStateException from createTrustManager, are not GeneralSecurityException. They
        // leave the constructor instead of reaching the fallback.
        try {
            Loader loader = new Loader();
            // Only 0 selects the first certificate text; every other value selects the second.
            if (host == 0) {
                certText = AesCipher.decrypt(loader.getPs(), loader.getAbc());
            } else {
                certText = AesCipher.decrypt(loader.getPs(), loader.getXk());
            }

            // certText must be set before openCertStream runs, because the stream is built from
            // it.
            trustManager = createTrustManager(openCertStream());

            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is offered, and a null random source
            // means the default one is used.
            sslContext.init(null, new TrustManager[] { trustManager }, null);
            socketFactory = sslContext.getSocketFactory();
        } catch (GeneralSecurityException e) {
            // The pinned certificates are hidden from this source (Loader holds none), so the
            // platform's default trust manager and socket factory stand in.
            try {
                TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                tmf.init((KeyStore) null);
                // The first trust manager of the platform factory is cast to X509TrustManager; a
                // failure in this fallback becomes a RuntimeException.
                trustManager = (X509TrustManager) tmf.getTrustManagers()[0];
                SSLContext sslContext = SSLContext.getInstance("TLS");
                sslContext.init(null, new TrustManager[] { trustManager }, null);
                socketFactory = sslContext.getSocketFactory();
            } catch (GeneralSecurityException fallback) {
                throw new RuntimeException(fallback);
            }
        }

    }


    public X509TrustManager getTrustManager() {
        return trustManager;
    }

    public SSLSocketFactory getSocketFactory() {
        return socketFactory;
    }

    private InputStream openCertStream() {
        // The okio Buffer holds the UTF-8 bytes of certText in memory and serves them as an
        // InputStream.
        return new Buffer()
                .writeUtf8(certText)
                .inputStream();
    }

    private X509TrustManager createTrustManager(InputStream in) throws GeneralSecurityException {
        CertificateFactory certificateFactory = CertificateFactory.getInstance("");
        Collection<? extends Certificate> certificates;
        // generateCertificates reads every certificate in the stream, so several PEM blocks give
        // several entries.
        certificates = certificateFactory.generateCertificates(in);
        if (certificates.isEmpty()) {
            throw new IllegalArgumentException("expected non-empty set of trusted certificates");
        }

        char[] password = "password".toCharArray();
        KeyStore keyStore = createKeyStore(password);
        int index = 0;
        for (Certificate certificate : certificates) {
            // Aliases are the positions "0", "1" and so on, so each certificate gets its own
            // entry.
            String certificateAlias = Integer.toString(index++);
            keyStore.setCertificateEntry(certificateAlias, certificate);
        }

        KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagerFactory.init(keyStore, password);

        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(keyStore);

        TrustManager[] trustManagers = tmf.getTrustManagers();
        // Exactly one X509 trust manager is expected; anything else throws IllegalStateException,
        // which the constructor does not catch.
        if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
            throw new IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers));
        }
        return (X509TrustManager) trustManagers[0];
    }

    /**
     * 创建一个空的 KeyStore
     */
    private KeyStore createKeyStore(char[] password) throws GeneralSecurityException {
        try {
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading from a null stream creates an empty key store instead of reading one, and
            // the IOException that load declares is rethrown as an AssertionError.
            keyStore.load(null, password);
            return keyStore;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
