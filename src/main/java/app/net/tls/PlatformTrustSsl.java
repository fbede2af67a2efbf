/*
 * Builds an SSLSocketFactory whose trust manager passes every client and server check to the
 * platform's default X509TrustManager. Callers reach it through the static companion instance, as
 * PlatformTrustSsl.companion.createSocketFactory(). The default manager is looked up again on
 * every call. A failed lookup becomes a CertificateException, so the check it guards fails.
 * getAcceptedIssuers returns an empty array in that case instead.
 */
package app.net.tls;

import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class PlatformTrustSsl {
    /**
     * Single shared instance used to reach createSocketFactory without creating a Companion.
     */
    public static final Companion companion = new Companion();

    public static final class Companion {
        public Companion() {
        }

        // Socket factory that checks server certificates against the platform's trusted roots.
        public final SSLSocketFactory createSocketFactory() throws KeyManagementException, NoSuchAlgorithmException {
            TrustManager[] trustManagers = new TrustManager[]{new PlatformTrustSsl.Companion.PlatformTrustManager()};
            SSLContext sslContext = SSLContext.getInstance("SSL");
            // With null key managers, the installed provider chooses its default key managers.
            sslContext.init(null, trustManagers, new SecureRandom());
            return sslContext.getSocketFactory();
        }

        public static final class PlatformTrustManager implements X509TrustManager {
            @Override
            public void checkClientTrusted(java.security.cert.X509Certificate[] chain, String authType) throws CertificateException {
                // verified by the platform's default trust manager
                platformTrustManager().checkClientTrusted(chain, authType);
            }

            @Override
            public void checkServerTrusted(java.security.cert.X509Certificate[] chain, String authType) throws CertificateException {
                // verified by the platform's default trust manager
                platformTrustManager().checkServerTrusted(chain, authType);
            }

            @Override
            public java.security.cert.X509Certificate[] getAcceptedIssuers() {
                try {
                    return platformTrustManager().getAcceptedIssuers();
                } catch (CertificateException e) {
                    // A failed lookup yields an empty array instead of throwing, because this
                    // method cannot throw CertificateException.
                    return new java.security.cert.X509Certificate[0];
                }
            }

            /**
             * A new factory is built on each call. Initialising it with a null KeyStore loads the
             * system's default trust store, and the first X509TrustManager found is returned.
             */
            private static X509TrustManager platformTrustManager() throws CertificateException {
                try {
                    TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                    factory.init((KeyStore) null);
                    for (TrustManager manager : factory.getTrustManagers()) {
                        if (manager instanceof X509TrustManager) {
                            return (X509TrustManager) manager;
                        }
                    }
                } catch (GeneralSecurityException e) {
                    // Security setup errors are wrapped so that callers of the check methods see
                    // only CertificateException.
                    throw new CertificateException(e);
                }
                throw new CertificateException("No X509TrustManager available");
            }
        }
    }
}
