package com.dortavex.filament

import com.dortavex.filament.stub.StubServer
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/** Posts [body] (or GETs, with none) to the stub server's API [path] as the signed-in [token], if any, and returns the answer. */
fun StubServer.post(path: String, body: String?, token: String? = null): JSONObject {
    val request = Request.Builder().url(baseUrl() + path).apply { body?.let { post(it.toRequestBody("application/json".toMediaType())) } }
        .apply { token?.let { header("Authorization", "Token $it") } }.build()
    return OkHttpClient().newCall(request).execute().use { JSONObject(it.body!!.string().ifEmpty { "{}" }) }
}
