/*
 * Declares the reading-plan endpoints: catalogue lookups keyed by edition, and create, read,
 * change, restart and delete calls on a user plan addressed by its numeric id. Each call suspends
 * and returns the raw Response for the caller to unwrap.
 */
package com.dortavex.filament.data.network

import com.dortavex.filament.data.model.SimpleUserReadingPlan
import com.dortavex.filament.data.network.request.ReadingPlanCreateRequest
import com.dortavex.filament.data.network.request.ReadingPlanRestartRequest
import com.dortavex.filament.data.network.request.UpdateReadingPlanRequest
import com.dortavex.filament.data.network.request.UserReadingPlanAssignmentUpdateRequest
import com.dortavex.filament.data.network.response.Pagination
import com.dortavex.filament.data.network.response.ReadingPlanCategory
import com.dortavex.filament.data.network.response.ReadingPlanDetail
import com.dortavex.filament.data.network.response.ReadingPlansPagination
import com.dortavex.filament.data.network.response.SeeWholePlanDays
import com.dortavex.filament.data.network.response.UnreadStatusResponse
import com.dortavex.filament.data.network.response.UserReadingPlanDetail
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/** The reading-plan endpoints: the catalogue, and the user's plans with their assignments. */
interface ReadingPlanApi {
    @GET("reading-plan-categories/")
    suspend fun getCategories(@Query("edition") editionId: Long): Response<Pagination<ReadingPlanCategory>>

    /**
     * Both the edition and the category are required query values here.
     */
    @GET("reading-plans/")
    suspend fun getPlans(@Query("edition") editionId: Long, @Query("category") categoryId: Long): Response<Pagination<ReadingPlanDetail>>

    /**
     * Both filters default to null, and Retrofit omits null query values, so a call with no
     * arguments sends no query at all.
     */
    @GET("user-reading-plans/")
    suspend fun getUserPlans(
        @Query("edition") editionId: Long? = null,
        @Query("audio_bible") audioBibleId: Long? = null,
    ): Response<ReadingPlansPagination>

    @POST("user-reading-plans/")
    suspend fun createPlan(@Body request: ReadingPlanCreateRequest): Response<UserReadingPlanDetail>

    @GET("user-reading-plans/unread-status/")
    suspend fun getUnreadStatus(@Query("edition") editionId: Long): Response<UnreadStatusResponse>

    @GET("user-reading-plans/{id}/")
    suspend fun getUserPlan(@Path("id") planId: Long): Response<SimpleUserReadingPlan>

    /**
     * PATCH and PUT send the same request type. By HTTP convention, PATCH updates the fields sent
     * and PUT replaces the plan.
     */
    @PATCH("user-reading-plans/{id}/")
    suspend fun updatePlan(@Path("id") planId: Long, @Body request: UpdateReadingPlanRequest): Response<SimpleUserReadingPlan>

    @PUT("user-reading-plans/{id}/")
    suspend fun replacePlan(@Path("id") planId: Long, @Body request: UpdateReadingPlanRequest): Response<SimpleUserReadingPlan>

    @DELETE("user-reading-plans/{id}/")
    suspend fun deletePlan(@Path("id") planId: Long): Response<Unit>

    @POST("user-reading-plans/{id}/restart/")
    suspend fun restartPlan(@Path("id") planId: Long, @Body request: ReadingPlanRestartRequest): Response<SimpleUserReadingPlan>

    /**
     * Returns every day at once, unlike getPlanDay below, which fetches one day.
     */
    @GET("user-reading-plans/{id}/days/")
    suspend fun getPlanDays(@Path("id") planId: Long, @Query("edition") editionId: Long): Response<SeeWholePlanDays>

    /**
     * The audio Bible and the day are nullable and are left out of the URL when null; the edition
     * is always sent.
     */
    @GET("user-reading-plans/{id}/day/")
    suspend fun getPlanDay(
        @Path("id") planId: Long,
        @Query("edition") editionId: Long,
        @Query("audio_bible") audioBibleId: Long?,
        @Query("day") day: Int?,
    ): Response<UserReadingPlanDetail>

    /**
     * A POST on the plan's assignments path whose answer is the full plan detail, not the plain
     * plan that the other writes return.
     */
    @POST("user-reading-plans/{id}/assignments/")
    suspend fun updateAssignments(
        @Path("id") planId: Long,
        @Body request: UserReadingPlanAssignmentUpdateRequest,
    ): Response<UserReadingPlanDetail>
}
