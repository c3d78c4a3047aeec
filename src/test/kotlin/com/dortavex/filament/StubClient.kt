/*
 * Test helpers that call the stub server directly with OkHttp, outside the app's Retrofit setup.
 * signUpAnn builds on post: it creates an account, then adds each edition to it using the token
 * from the sign-up answer.
 */
package com.dortavex.filament

import com.dortavex.filament.stub.StubServer
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/** Posts [body] (or GETs, with none) to the stub server's API [path] as the signed-in [token], if any, and returns the answer. */
fun StubServer.post(path: String, body: String?, token: String? = null): JSONObject {
    // A null body leaves the builder on its default GET. A null token sends no Authorization
    // header, so the call goes out anonymously.
    val request = Request.Builder().url(baseUrl() + path).apply { body?.let { post(it.toRequestBody("application/json".toMediaType())) } }
        .apply { token?.let { header("Authorization", "Token $it") } }.build()
    // An empty answer body is read as {} so that answers without content still parse; use closes
    // the response after the body is read.
    return OkHttpClient().newCall(request).execute().use { JSONObject(it.body!!.string().ifEmpty { "{}" }) }
}

/** Signs Ann up on the stub server with [editions] on her account and returns her token. */
fun StubServer.signUpAnn(editions: List<Long>): String {
    val token = post("auth/sign-up/", """{"first_name":"Ann","last_name":"Lee","email":"ann@test.example","password":"secret123",
        "language":"en","time_zone":"UTC","has_agreed_marketing_and_terms":true}""").getString("token")
    // Each edition id gets its own authorised POST of an empty object, in list order; an empty
    // list adds nothing.
    editions.forEach { post("users/me/editions/$it/", "{}", token) }
    return token
}
