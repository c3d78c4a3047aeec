/*
 * Declares the content endpoints as suspending Retrofit calls that return the raw Response. List
 * endpoints decode into Pagination, and the bundle download returns the undecoded body.
 */
package com.dortavex.filament.data.network

import com.dortavex.filament.data.network.request.BookEditionRequest
import com.dortavex.filament.data.network.response.AudioBibleAudio
import com.dortavex.filament.data.network.response.BookEditionResponse
import com.dortavex.filament.data.network.response.MergedLayersResponse
import com.dortavex.filament.data.network.response.Pagination
import com.dortavex.filament.data.network.response.SeeContent
import com.dortavex.filament.data.network.response.VideoUrlResponse
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming

/** The content endpoints: editions, bundles, info visuals, "See" content, videos, audio Bibles. */
interface FilamentApi {
    @GET("editions/")
    suspend fun getEditions(): Response<Pagination<BookEditionResponse>>

    /**
     * The path id is the numeric edition id, substituted into the URL.
     */
    @DELETE("users/me/editions/{id}/")
    suspend fun removeEdition(@Path("id") editionId: Long): Response<Unit>

    @POST("editions/qr/")
    suspend fun getEditionByQr(@Body request: BookEditionRequest): Response<BookEditionResponse>

    /**
     * Streaming leaves the zip on the connection instead of buffering it, so the caller must read
     * and close the ResponseBody.
     */
    @Streaming
    @GET("bundles/{code}/download/")
    suspend fun downloadBundle(@Path("code") bundleCode: String): Response<ResponseBody>

    @GET("info-visuals/merged-layers/")
    suspend fun getMergedLayers(@Query("from") from: Long, @Query("to") to: Long): Response<MergedLayersResponse>

    /**
     * Retrofit drops any null query argument, so with only book and chapter set the URL carries
     * just those two parameters.
     */
    @GET("see/")
    suspend fun getSeeContent(
        @Query("book") book: String?,
        @Query("chapter") chapter: Int?,
        @Query("page_number") pageNumber: Int?,
        @Query("start_chapter") startChapter: Int?,
        @Query("end_chapter") endChapter: Int?,
        @Query("start_verse") startVerse: Int?,
        @Query("end_verse") endVerse: Int?,
        @Query("edition") edition: String?,
    ): Response<Pagination<SeeContent>>

    /**
     * The video id is a string here, unlike the numeric edition and audio-Bible ids.
     */
    @GET("videos/{id}/url/")
    suspend fun getVideoUrl(@Path("id") videoId: String): Response<VideoUrlResponse>

    @GET("audio-bibles/{id}/")
    suspend fun getAudioBible(@Path("id") audioBibleId: Long): Response<AudioBibleAudio>
}
