/*
 * Builds a TLS SSLContext whose certificate decisions all go to the platform's default X509 trust
 * manager. The constructor initialises the default TrustManagerFactory with a null KeyStore, which
 * selects the system's installed CA certificates. It keeps the first X509TrustManager the factory
 * offers and throws GeneralSecurityException if there is none. createSslContext wraps one instance
 * in a TLS context; if any step throws, it logs the exception and returns null.
 */
package app.http;

import android.util.Log;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class DefaultTrustManager implements X509TrustManager {
    // Certificate checks are handed to the platform's default trust manager
    private final X509TrustManager systemTrustManager;

    public DefaultTrustManager() throws GeneralSecurityException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init((KeyStore) null);
        X509TrustManager found = null;
        for (TrustManager manager : factory.getTrustManagers()) {
            if (manager instanceof X509TrustManager) {
                found = (X509TrustManager) manager;
                // Only the first X509TrustManager is kept; any later ones in the array are
                // ignored.
                break;
            }
        }
        if (found == null) {
            throw new GeneralSecurityException("No default X509TrustManager");
        }
        systemTrustManager = found;
    }

    public static SSLContext createSslContext() {
        SSLContext sc = null;
        try {
            TrustManager[] trustManagers = new TrustManager[]{new DefaultTrustManager()};
            sc = SSLContext.getInstance("TLS");
            // Null key managers and a null random source mean no client certificate and the
            // default SecureRandom.
            sc.init(null, trustManagers, null);
        } catch (Exception e) {
            Log.e("dd", "异常:  ------------------   " + e.toString());
        }
        return sc;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        systemTrustManager.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        systemTrustManager.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return systemTrustManager.getAcceptedIssuers();
    }
}
