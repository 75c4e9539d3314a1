package com.veldara.base.netProtocol

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Both methods throw NotImplementedError, so adding this to a client fails every request.
 */
class ZLCommonResponseIntercept : ProtocolIntercept,Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        TODO("Not yet implemented")
    }

    override fun dispatchProtocol() {
        TODO("Not yet implemented")
    }
}
