/*
 * Contract with a single dispatchProtocol method, implemented by the request and response
 * interceptors here.
 */
package com.veldara.base.netProtocol

interface ProtocolIntercept{

    fun dispatchProtocol()

}
