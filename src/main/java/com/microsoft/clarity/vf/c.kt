package com.microsoft.clarity.vf

import androidx.core.os.bundleOf
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.dortavex.filament.R
import com.dortavex.filament.utils.ArgsDirections

/** Where the first tutorial (find the page) goes on. */
object c {
    /** The second tutorial, once the page was scanned or picked. */
    fun a(): NavDirections = ActionOnlyNavDirections(R.id.action_dynamicTutorial1Fragment_to_dynamicTutorial2Fragment)

    /** The page picker, taking only the edition's onboarding page [pageNumber]. */
    fun b(pageNumber: String): NavDirections =
        ArgsDirections(R.id.action_dynamicTutorial1Fragment_to_pageSelectorFragment, bundleOf("pageNumber" to pageNumber))
}
