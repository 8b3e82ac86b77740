/*
 * Makes TLS socket factories that trust the platform's default certificate authorities. Every
 * factory shares one X509 trust manager, which is created on first use.
 */
package com.bradetro.frame.retrofit

import java.security.KeyStore
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * TLS for the app's HTTP clients: the platform's trusted certificates.
 */
object SslUtils {

    @JvmStatic
    val x509T: X509TrustManager by lazy {
        // A null KeyStore makes the factory load the platform's default trust store; first()
        // throws if no X509 manager is offered.
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        factory.init(null as KeyStore?)
        factory.trustManagers.filterIsInstance<X509TrustManager>().first()
    }

    @JvmStatic
    fun getSSLSocketFactory(): SSLSocketFactory? {
        // Each call makes a fresh TLS context, so callers get a separate factory every time.
        val context = SSLContext.getInstance("TLS")
        context.init(null, arrayOf(x509T), null)
        return context.socketFactory
    }
}
