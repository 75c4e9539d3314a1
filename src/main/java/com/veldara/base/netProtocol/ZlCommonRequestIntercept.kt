/*
 * Appends a t=<current milliseconds> query parameter to every GET before passing it on; other
 * methods go through unchanged.
 */
package com.veldara.base.netProtocol

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Response

class ZlCommonRequestIntercept : ProtocolIntercept, Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
//        GET请求添加时间戳参数
        if ("GET" == request.method) {
//                     添加参数
            val url = request.url.toString()
            val sBuffer = StringBuffer(url)
            // Chooses the separator, e.g. "/a?x=1" becomes "/a?x=1&t=N" and "/a" becomes "/a?t=N".
            if (url.contains("?")) {
                sBuffer.append("&")
            } else {
                sBuffer.append("?")
            }
            sBuffer.append("t=").append(System.currentTimeMillis())

            request = request.newBuilder().url(sBuffer.toString()).build()
        }
        return chain.proceed(request)
    }

    override fun dispatchProtocol() {

    }
}
