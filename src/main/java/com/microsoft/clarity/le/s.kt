/*
 * Builds the navigation actions that HomeFragment can take on the main graph. Actions that carry
 * no data use ActionOnlyNavDirections. The info-visual and video actions pack their single
 * argument into a Bundle through ArgsDirections, under the keys "infoVisual" and "vimeoId". Each
 * call returns a new directions object, and none is cached.
 */
package com.microsoft.clarity.le

import androidx.core.os.bundleOf
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.dortavex.filament.R
import com.dortavex.filament.data.network.response.InfoVisual
import com.dortavex.filament.utils.ArgsDirections

/** Where HomeFragment goes on nav_main. */
class s private constructor() {
    /**
     * Java callers reach these through the companion named a. The private constructor means s
     * itself is never instantiated.
     */
    companion object a {
        /** The book picker (the player's "open content": pick the chapter to hear). */
        fun a(): NavDirections = ActionOnlyNavDirections(R.id.action_homeFragment_to_bookSelectorFragment)

        /** Home again, fresh: after the reading edition's content bundle has finished downloading. */
        fun b(): NavDirections = ActionOnlyNavDirections(R.id.action_homeFragment_self)

        /** The info visual (map or infographic) of a "See" item. */
        fun c(infoVisual: InfoVisual): NavDirections = ArgsDirections(R.id.action_homeFragment_to_infoVisualFragment, bundleOf("infoVisual" to infoVisual))

        /** The typed page picker, empty (the bookmark's page range tapped). */
        fun e(): NavDirections = ActionOnlyNavDirections(R.id.action_homeFragment_to_pageSelectorFragment)

        /** Activate another Bible (the dashboard settings' "activate new Bible"), closable. */
        fun d(): NavDirections = ActionOnlyNavDirections(R.id.action_homeFragment_to_onboardingBibleFragment)

        /** A See video, played full screen. */
        fun g(vimeoLink: String): NavDirections =
            ArgsDirections(R.id.action_homeFragment_to_videoPlayerActivity, bundleOf("vimeoId" to vimeoLink))
    }
}
