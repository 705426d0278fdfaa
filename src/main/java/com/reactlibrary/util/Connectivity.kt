/*
 * Reports the device as online when a DNS lookup of a fixed host gives a non-empty address, and as
 * offline on any exception.
 */
package com.reactlibrary.util

import java.net.InetAddress

fun isInternetConnected(): Boolean {
    return try {
        val ipAddr = InetAddress.getByName("google.com")
        ipAddr.hostAddress.isNotEmpty()
    } catch (e: Throwable) {
        false
    }
}
