/*
 * Wraps a Fuel request and its deserializer as a suspending function. It awaits the response and
 * returns the request, the response and the deserialized value together as one triple.
 */
package com.reactlibrary.service

import com.github.kittinunf.fuel.core.Deserializable
import com.github.kittinunf.fuel.core.Request
import com.github.kittinunf.fuel.core.Response
import com.github.kittinunf.fuel.core.awaitResponse
import kotlinx.coroutines.CoroutineScope

class BatchServicePostInlinedAwaitStringResponseClosure<T : Any>(
    private val request: Request,
    private val deserializable: Deserializable<T>
) : suspend (CoroutineScope) -> Triple<Request, Response, T> {

    override suspend fun invoke(scope: CoroutineScope): Triple<Request, Response, T> =
        request.awaitResponse(deserializable)
}
