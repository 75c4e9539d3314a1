/*
 * Declares a class in the network protocol package that has no members.
 */
package com.veldara.base.netProtocol

class DispatchProtocolIntercept
