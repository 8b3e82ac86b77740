/*
 * Caches one Retrofit per base URL, building missing entries through RetrofitFactory with a
 * 30-second timeout.
 */
package com.bradetro.frame.retrofit

import android.content.Context
import okhttp3.Interceptor
import retrofit2.Retrofit
import java.util.HashMap

/**
 * description: Retrofit
 * 继续封装Retrofit,使用map管理多个Retrofit.
 */
object RetrofitManager {
    private val retrofits = hashMapOf<String, Retrofit>()

    /**
     * Returns the live cache itself, so changes through it affect lookups.
     */
    val map: HashMap<String, Retrofit>
        get() = retrofits

    @JvmStatic
    fun getRetrofitApi(context: Context, baseUrl: String = "default"): Retrofit = retrofits[baseUrl] ?: initRetrofitApi(context, baseUrl, null)

    @JvmStatic
    fun initRetrofitApi(context: Context, baseUrl: String, interceptor: Interceptor?): Retrofit {
        // A cached entry wins, so an interceptor passed for an already built base URL is ignored.
        return retrofits[baseUrl] ?: run {
            val retrofit = RetrofitFactory.build(context.applicationContext, baseUrl, 30, interceptor)
            retrofits[baseUrl] = retrofit
            retrofit
        }
    }
}
