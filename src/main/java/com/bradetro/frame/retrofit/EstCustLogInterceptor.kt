/*
 * Logs each HTTP exchange through a replaceable log function and checks that the response body
 * looks like JSON. The URL filters and the log function live in the companion, so every instance
 * shares them. Constructing an interceptor clears the filters, so addFilter must be called after
 * any instance is created.
 */
package com.bradetro.frame.retrofit

import android.util.Log
import com.bradetro.frame.BaseResponse
import com.google.gson.Gson
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Buffer
import java.io.IOException
import java.util.ArrayList

/**
 * description: Log拦截器
 */
class EstCustLogInterceptor : Interceptor {
    companion object {
        private const val TAG = "CustLogInterceptor"

        // URL过滤
        private var filters: MutableList<String>? = null

        // Log输出方法
        private var logMethod: (String, String) -> Unit = { tag, msg -> Log.d(tag, msg) }

        /**
         * Creates the list on first use and adds each argument once, so repeats within args or
         * across calls are dropped.
         */
        @JvmStatic
        fun addFilter(args: Array<String>) {
            if(this.filters == null) {
                this.filters = ArrayList()
            }
            args.forEach {
                if(this.filters?.contains(it)!!.not()) {
                    this.filters?.add(it)
                }
            }
        }

        fun configLog(method: (String, String) -> Unit) {
            logMethod = method
        }

        fun log(msg: String) {
            logMethod.invoke(TAG, msg)
        }
    }

    init {
        // 每次创建时重置URL过滤
        filters = ArrayList()
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {

        // Request 日志输出逻辑
        val request: Request = chain.request()
        val t1 = System.nanoTime()
        val response = chain.proceed(request)
        val cName = request.url().toString()

        // 过滤判断
        filters?.let {
            for(name in it) {
                // A URL containing any filter substring gets the untouched response, so its body
                // is neither logged nor checked.
                if(cName.contains(name)) return@intercept response
            }
        }

        // Response 日志输出逻辑
        val t2 = System.nanoTime()
        val responseBody = response.body()!!
        val contentType = responseBody.contentType()
        // string() consumes the body, so the response must be rebuilt with a new body below.
        val content = responseBody.string() ?: throw Exception("resp is null")

        // 数据校验
        val resp = if(
            (content.startsWith('{') && content.endsWith('}')) ||
            (content.startsWith('[') && content.endsWith(']'))
        ) { // 返回的是有效的JSON
            // 复制原有body
            ResponseBody.create(contentType, content)
        } else {
            // Only the first and last characters are checked: "ok" is replaced by the error JSON
            // with ret -11111, while "{}" is passed on unchanged.
            val errorBean = BaseResponse<Any>()
            errorBean.ret = -11111
            errorBean.data = null
            errorBean.msg = "resp invalid json"
            ResponseBody.create(contentType, Gson().toJson(errorBean))
        }

        // Logs the original content even when a replacement body is returned, and 12,345,678 ns
        // divided by 1e6 shows as 12.3ms.
        val msg = String.format(
            "%n>>> request %s%n%s%s%s%n<<< in %.1fms%n%s%n%n",
            request.url(),
            chain.connection() ?: "",
            request.headers(),
            requestBodyToString(request),
            (t2 - t1) / 1e6,
            content
        )
        log(msg)
        return response.newBuilder().body(resp).build()
    }

    /**
     * 内部是静态的 也没什么可释放的
     */
    private fun requestBodyToString(request: Request): String {
        // Writes the request body into a buffer and reads it as UTF-8. A request without a body
        // gives an empty string, and an IOException gives "did not work".
        return try {
            val copy = request.newBuilder().build()
            val buffer = Buffer()
            copy.body()?.writeTo(buffer)
            buffer.readUtf8()
        } catch (e: IOException) {
            "did not work"
        }
    }
}
