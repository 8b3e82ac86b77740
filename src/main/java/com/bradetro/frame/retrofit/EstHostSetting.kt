package com.bradetro.frame.retrofit

import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response
import java.util.concurrent.ConcurrentHashMap

/**
 * Where the app's fixed server host names are reached: a request to a host listed in [hosts] goes
 * to the address given there ("http://127.0.0.1:8080") instead. Nothing listed: the real hosts.
 */
object EstHostSetting : Interceptor {

    @JvmField
    val hosts: MutableMap<String, String> = ConcurrentHashMap()

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // The lookup uses the request's host alone. A value HttpUrl.parse rejects gives null, and
        // the request goes out unchanged.
        val target = hosts[request.url().host()]?.let { HttpUrl.parse(it) } ?: return chain.proceed(request)
        // Only scheme, host and port change; path, query and headers stay. A target without a port
        // gets its scheme's default.
        val url = request.url().newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build()
        return chain.proceed(request.newBuilder().url(url).build())
    }
}
