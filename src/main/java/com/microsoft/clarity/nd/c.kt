/*
 * A singleton repository over the injected content API. Each suspend method makes exactly one API
 * call inside apiCall with the shared Gson and returns the response typed as f of that call's
 * result. Nothing is cached here, so every call reaches the API again. The bundle download returns
 * a raw OkHttp ResponseBody, which has to be read and closed by whoever consumes it.
 */
package com.microsoft.clarity.nd

import com.dortavex.filament.data.network.FilamentApi
import com.dortavex.filament.data.network.apiCall
import com.dortavex.filament.data.network.request.BookEditionRequest
import com.dortavex.filament.data.network.request.SeeContentRequest
import com.dortavex.filament.data.network.response.AudioBibleAudio
import com.dortavex.filament.data.network.response.BookEditionResponse
import com.dortavex.filament.data.network.response.MergedLayersResponse
import com.dortavex.filament.data.network.response.Pagination
import com.dortavex.filament.data.network.response.SeeContent
import com.dortavex.filament.data.network.response.VideoUrlResponse
import com.google.gson.Gson
import com.microsoft.clarity.gd.f
import okhttp3.ResponseBody
import javax.inject.Inject
import javax.inject.Singleton

/** The content repository: editions, their bundles, info-visual layers, "See" content, videos, audio Bibles. */
@Singleton
class c @Inject constructor(private val api: FilamentApi, private val gson: Gson) {

    /** An audio Bible: its chapters' audio files and verse timings. */
    suspend fun a(audioBibleId: Long): f<AudioBibleAudio> = apiCall(gson) { api.getAudioBible(audioBibleId) }

    /** Removes the edition from the user's account (400 when it is not on it); More's delete. */
    suspend fun b(editionId: Long): f<Unit> = apiCall(gson) { api.removeEdition(editionId) }

    /** The zip of a content bundle, to be streamed to a file. */
    suspend fun c(bundleCode: String): f<ResponseBody> = apiCall(gson) { api.downloadBundle(bundleCode) }

    /** The user's editions. */
    suspend fun d(): f<Pagination<BookEditionResponse>> = apiCall(gson) { api.getEditions() }

    /** The edition a QR code's URL names (404 for an unknown one). */
    suspend fun e(request: BookEditionRequest): f<BookEditionResponse> = apiCall(gson) { api.getEditionByQr(request) }

    /** The image of the layers [from]..[to] of an info visual, merged. */
    suspend fun f(from: Long, to: Long): f<MergedLayersResponse> = apiCall(gson) { api.getMergedLayers(from, to) }

    /** The "See" content of a passage. */
    suspend fun g(request: SeeContentRequest): f<Pagination<SeeContent>> = apiCall(gson) {
        // with(request) lets the request's fields be passed by name to getSeeContent. They go in
        // positionally, so their order must match the method's parameter order. Several of them
        // share a type, so a swap would still compile.
        with(request) {
            api.getSeeContent(bookAbbr, chapter, pageNumber, startChapter, endChapter, startVerse, endVerse, edition)
        }
    }

    /** The playable URL of a video. */
    suspend fun h(videoId: String): f<VideoUrlResponse> = apiCall(gson) { api.getVideoUrl(videoId) }
}
