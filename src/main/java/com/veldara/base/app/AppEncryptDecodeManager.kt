/*
 * Computes an MD5 digest of a string's bytes and renders any byte array as uppercase hexadecimal,
 * two characters per byte.
 */
package com.veldara.base.app

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object AppEncryptDecodeManager {

    @Throws(NoSuchAlgorithmException::class)
    fun md5(input: String): String {
        return printHexBinary(MessageDigest.getInstance("MD5").digest(input.toByteArray()))
    }

    fun printHexBinary(data: ByteArray): String {
        val r = StringBuilder(data.size * 2)
        for (b in data) {
            // The high nibble comes first, masked so negative bytes index correctly: byte 0xA7
            // (-89) gives indexes 10 and 7, producing "A7".
            r.append(HEX_CHARS[b.toInt() shr 4 and 0xF])
            r.append(HEX_CHARS[b.toInt() and 0xF])
        }
        return r.toString()
    }

    private val HEX_CHARS = "0123456789ABCDEF".toCharArray()

}
