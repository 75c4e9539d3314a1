/*
 * Forwards each request to the chain as it is; dispatchProtocol has an empty body.
 */
package com.veldara.base.netProtocol

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Passes responses through unchanged.
 */
class ZLCommonResponseIntercept : ProtocolIntercept,Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(chain.request())
    }

    override fun dispatchProtocol() {
    }
}
