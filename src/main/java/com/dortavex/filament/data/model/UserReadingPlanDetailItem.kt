package com.dortavex.filament.data.model

import com.microsoft.clarity.readingplan.ReadingPlanRepository
import com.dortavex.filament.data.network.response.UserReadingPlanDetail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Holds a plan's daily assignments with where the reader should resume and whether to show the
 * catch-up message.
 */
data class UserReadingPlanDetailItem(
    val readingPlanDailyAssignmentItemList: List<ReadingPlanDailyAssignmentItem>,
    val titleSwap: ReadingPlanTitleSwap?,
    val firstIncompleteDailyAssignmentPosition: Int?,
    val shouldShowCatchUpMessage: Boolean,
    val numberOfDaysToShift: Int,
    val readingPlanId: Long,
) {
    companion object {
        private const val CATCH_UP_MESSAGE_THRESHOLD =
            7 // The user must be more than this many days behind before showing them a catch-up message

        /**
         * Builds the item on the Default dispatcher so list scanning stays off the caller's
         * thread.
         */
        suspend fun create(
            titleSwap: ReadingPlanTitleSwap?,
            userReadingPlanDetail: UserReadingPlanDetail,
        ) = withContext(Dispatchers.Default) {
            // get list of daily reading plan daily assignment item objects from detail
            val readingPlanDailyAssignmentItemList =
                ReadingPlanRepository
                    .getDailyAssignments(userReadingPlanDetail)

            // get first incomplete daily assignment position (-1 if all are completed)
            val firstIncompleteDailyAssignmentPosition =
                readingPlanDailyAssignmentItemList
                    .indexOfFirst {
                        // Yields -1, not null, when every assignment is completed, so callers must
                        // treat -1 as "all done".
                        !it.isDailyAssignmentCompleted()
                    }

            // determine if we should show the "you are behind" message
            // this message should only be shown if the user has not opted out of it and if the user is
            // behind by more than the threshold number of days
            val numberOfDaysToShift = userReadingPlanDetail.numberOfDaysToShift
            // Strictly greater than 7: being exactly 7 days behind shows nothing, 8 shows the
            // message. Opting out always wins.
            val shouldShowCatchUpMessage =
                !userReadingPlanDetail.doNotShowYouAreBehindReminderMessage &&
                    numberOfDaysToShift > CATCH_UP_MESSAGE_THRESHOLD

            // A missing plan id becomes 0.
            UserReadingPlanDetailItem(
                readingPlanDailyAssignmentItemList,
                titleSwap,
                firstIncompleteDailyAssignmentPosition,
                shouldShowCatchUpMessage,
                numberOfDaysToShift,
                userReadingPlanDetail.id ?: 0,
            )
        }
    }
}
