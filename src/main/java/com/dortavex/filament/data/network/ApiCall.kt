/*
 * Converts a Retrofit call into an f result. apiCall maps the call's outcome, and parseError reads
 * any error body with the given Gson.
 */
package com.dortavex.filament.data.network

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.microsoft.clarity.gd.f
import com.solralor.hipoexceptionsandroid.ParsedError
import kotlinx.coroutines.CancellationException
import retrofit2.Response
import java.io.IOException

/**
 * Runs one API call and wraps its outcome: the body of a 2xx answer as a success, else the error
 * body parsed into a [ParsedError] (`fallback_message` the message, `detail` the errors per field,
 * `type` the server's error type, the HTTP code). A failed connection is an error with code 0.
 */
suspend fun <T> apiCall(gson: Gson, call: suspend () -> Response<T>): f<T> {
    val response = try {
        call()
    } catch (e: CancellationException) {
        // Rethrown so that coroutine cancellation still stops the caller instead of becoming an
        // error result.
        throw e
    } catch (e: IOException) {
        return f.b(ParsedError(emptyMap<String, Any>(), e.message, 0, null))
    }
    @Suppress("UNCHECKED_CAST")
    if (response.isSuccessful) return f.e(response.body() as T)
    // Every non-2xx code lands here; a missing error body gives null, which parseError handles.
    return f.b(parseError(gson, response.code(), response.errorBody()?.string()))
}

private fun parseError(gson: Gson, code: Int, body: String?): ParsedError {
    val json = try {
        // A null body yields null, and malformed JSON throws a RuntimeException that is caught
        // below, so both cases end with no fields.
        gson.fromJson(body, JsonObject::class.java)
    } catch (e: RuntimeException) {
        null
    }
    val detail = json?.get("detail")
    val keyErrors: Map<String, *> = if (detail != null && detail.isJsonObject) {
        gson.fromJson<Map<String, Any?>>(detail, Map::class.java)
    } else {
        emptyMap<String, Any>()
    }
    // Example: {"detail":"Not found."} gives no field errors and the message Not found.; a
    // fallback_message, when present, takes precedence over it.
    val message = json?.get("fallback_message")?.takeIf { it.isJsonPrimitive }?.asString
        ?: detail?.takeIf { it.isJsonPrimitive }?.asString
    val type = json?.get("type")?.takeIf { it.isJsonPrimitive }?.asString
    return ParsedError(keyErrors, message, code, type)
}
