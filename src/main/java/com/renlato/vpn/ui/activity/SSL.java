/*
 * Builds an SSLSocketFactory from a new SSLContext for the "SSL" protocol, with default key
 * managers and a fresh SecureRandom, so each call creates a new context. Callers reach it through
 * the static Companion field.
 */
package com.renlato.vpn.ui.activity;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

public final class SSL {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public Companion() {
        }

        public final SSLSocketFactory getSSLSocketFactory() throws KeyManagementException, NoSuchAlgorithmException {
            SSLContext sslContext = SSLContext.getInstance("SSL");
            // No custom trust managers: the platform's default certificate validation applies
            sslContext.init(null, null, new SecureRandom());
            return sslContext.getSocketFactory();
        }
    }
}
