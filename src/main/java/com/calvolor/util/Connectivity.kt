package com.calvolor.util

import java.net.InetAddress

/** Check that there is the internet connectivity or not */
internal fun isInternetConnected(): Boolean {
    // Connectivity is judged only by whether this name resolves, so a blocking DNS lookup is made.
    val hostName = "google.com"

    // Any failure, of any type, counts as offline.
    val address = try {
        InetAddress.getByName(hostName).hostAddress
    } catch (ignored: Throwable) {
        "" // Expect an exception to occur if the host could not be resolved
    }

    return !address.isNullOrEmpty()
}
