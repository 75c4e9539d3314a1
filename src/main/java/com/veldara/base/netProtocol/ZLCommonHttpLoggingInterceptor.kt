/*
 * Declares a class in the network protocol package with no body or members.
 */
package com.veldara.base.netProtocol

class ZLCommonHttpLoggingInterceptor
