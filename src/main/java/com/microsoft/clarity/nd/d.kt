package com.microsoft.clarity.nd

import com.dortavex.filament.data.model.SimpleUserReadingPlan
import com.dortavex.filament.data.network.ReadingPlanApi
import com.dortavex.filament.data.network.apiCall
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
import com.google.gson.Gson
import com.microsoft.clarity.gd.f
import javax.inject.Inject
import javax.inject.Singleton

/** The reading-plan repository: categories and plans of an edition, and the user's plans. */
@Singleton
class d @Inject constructor(private val api: ReadingPlanApi, private val gson: Gson) {

    /** Starts a plan for the user. */
    suspend fun b(request: ReadingPlanCreateRequest): f<UserReadingPlanDetail> = apiCall(gson) { api.createPlan(request) }

    /** Deletes a user plan. */
    suspend fun c(planId: Long): f<Unit> = apiCall(gson) { api.deletePlan(planId) }

    /** Whether the user's plans hold nothing unread (`status`). */
    suspend fun d(editionId: Long): f<UnreadStatusResponse> = apiCall(gson) { api.getUnreadStatus(editionId) }

    /** The plan categories of an edition. */
    suspend fun e(editionId: Long): f<Pagination<ReadingPlanCategory>> = apiCall(gson) { api.getCategories(editionId) }

    /** The plans of a category. */
    suspend fun f(editionId: Long, bookCode: Long): f<Pagination<ReadingPlanDetail>> = apiCall(gson) { api.getPlans(editionId, bookCode) }

    /** Every day of a user plan. */
    suspend fun g(readingPlanId: Long, editionId: Long): f<SeeWholePlanDays> = apiCall(gson) { api.getPlanDays(readingPlanId, editionId) }

    /** A user plan with the assignments of one day, their audio from an audio Bible. */
    suspend fun h(readingPlanId: Long, editionId: Long, readingPlanDayId: Long?, assignmentId: Int?): f<UserReadingPlanDetail> =
        apiCall(gson) { api.getPlanDay(readingPlanId, editionId, readingPlanDayId, assignmentId) }

    /** All the user's plans. */
    suspend fun i(): f<ReadingPlansPagination> = apiCall(gson) { api.getUserPlans() }

    /** The user's plans in an edition, with the stats; their assignments carry the audio of an audio Bible, if one is given. */
    suspend fun j(editionId: Long, audioBibleId: Long?): f<ReadingPlansPagination> = apiCall(gson) { api.getUserPlans(editionId, audioBibleId) }

    /** Restarts a plan from a new start date. */
    suspend fun k(planId: Long, request: ReadingPlanRestartRequest): f<SimpleUserReadingPlan> = apiCall(gson) { api.restartPlan(planId, request) }

    /** Updates a plan: active, reminder, notifications. */
    suspend fun l(planId: Long, request: UpdateReadingPlanRequest): f<SimpleUserReadingPlan> = apiCall(gson) { api.updatePlan(planId, request) }

    /** Marks assignments complete or not. */
    suspend fun m(planId: Long, request: UserReadingPlanAssignmentUpdateRequest): f<UserReadingPlanDetail> =
        apiCall(gson) { api.updateAssignments(planId, request) }

    /** A user plan, fetched again. */
    suspend fun n(planId: Long): f<SimpleUserReadingPlan> = apiCall(gson) { api.getUserPlan(planId) }

    /** Replaces a plan's settings, e.g. to pause it until a date. */
    suspend fun o(planId: Long, request: UpdateReadingPlanRequest): f<SimpleUserReadingPlan> = apiCall(gson) { api.replacePlan(planId, request) }
}
