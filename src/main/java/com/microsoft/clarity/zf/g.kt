package com.microsoft.clarity.zf

import androidx.core.os.bundleOf
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.dortavex.filament.R
import com.dortavex.filament.data.model.NotificationData
import com.dortavex.filament.utils.ArgsDirections

/** Where the last tutorial (reading plans and Audio Bible) goes on. */
class g private constructor() {
    companion object a {
        /** The reading plans, to start one: home opened at its reading plans tab (a notification without a plan). */
        fun a(): NavDirections =
            ArgsDirections(R.id.action_staticTutorialRpAbFragment_to_homeFragment, bundleOf("notificationData" to NotificationData(null, null, 0)))

        /** Done: home. */
        fun b(): NavDirections = ActionOnlyNavDirections(R.id.action_staticTutorialRpAbFragment_to_homeFragment)
    }
}
