/*
 * Builds Retrofit instances on an OkHttp client. getClient returns either a plain builder or one
 * with the SslUtils socket factory and the custom hostname verifier. build then adds interceptors
 * and timeouts, Gson conversion, and the coroutine and RxJava2 call adapters.
 */
package com.bradetro.frame.retrofit

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSession
import javax.net.ssl.SSLSocketFactory

/**
 * description: Retrofit工厂
 */
object RetrofitFactory {

    // 主机名校验时拒绝的主机
    private val excludedHosts = arrayOf<String>()

    /**
     * Falls back to a plain builder when SslUtils.getSSLSocketFactory() throws or returns null.
     */
    private fun getClient(context: Context, i: Int): OkHttpClient.Builder {
        val factory: SSLSocketFactory? = try {
            SslUtils.getSSLSocketFactory()
        } catch (e: Exception) {
            e.printStackTrace()
            return OkHttpClient.Builder()
        } finally {
            OkHttpClient.Builder()
        }
        if (factory == null) {
            return OkHttpClient.Builder()
        } else {
            return OkHttpClient.Builder()
                .sslSocketFactory(factory, SslUtils.x509T)
                .hostnameVerifier(createInsecureHostnameVerifier())
        }
    }

    fun build(appContext: Context, baseUrl: String, i: Int, interceptor: Interceptor?): Retrofit {
        val builder = getClient(appContext, i)
        val client: OkHttpClient? = if (builder != null) {
            // OkHttp runs application interceptors in the order they are added: the caller's
            // interceptor, then EstHostSetting, then the log interceptor. The earlier two
            // therefore receive the body the log interceptor rewrote.
            interceptor?.let { builder.addInterceptor(it) }
            builder.addInterceptor(EstHostSetting)
            // A new EstCustLogInterceptor clears its shared URL filters, so filters must be added
            // after this call.
            builder.addInterceptor(EstCustLogInterceptor())
            // i is the timeout in seconds for both connecting and reading.
            builder.connectTimeout(i.toLong(), TimeUnit.SECONDS)
            builder.readTimeout(i.toLong(), TimeUnit.SECONDS)
            builder.build()
            builder.build()
        } else {
            null
        }
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }


    @SuppressLint("BadHostnameVerifier")
    private fun createInsecureHostnameVerifier(): HostnameVerifier {
        return object : HostnameVerifier {
            override fun verify(s: String?, sslSession: SSLSession): Boolean {
                // A host passes only if it is non-empty, is not listed in excludedHosts, and is
                // accepted by the platform's default verifier.
                return !TextUtils.isEmpty(s)  && !excludedHosts.contains(s) &&
                        HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession)
            }
        }
    }
}
