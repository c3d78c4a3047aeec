/*
 * Models one step of the edition download as a Step value plus an optional content bundle id, and
 * it is built only through the companion's factories. Each Step carries a notification title, an
 * in-progress flag and a fixed percent, which callers read through d, e and progress, while f and
 * h test for completion and failure.
 */
package com.microsoft.clarity.gd

import androidx.annotation.StringRes
import com.dortavex.filament.R

/** A step of the edition download, for the content bundle [a]. */
class c private constructor(private val step: Step, private val contentBundleId: Long?) {

    /**
     * Progress moves in fixed steps rather than tracking bytes: 0, 0, 10, 40, 55, 70, and then 100
     * for both COMPLETED and DONE. FAILED drops back to 0.
     */
    enum class Step(@StringRes val title: Int, val inProgress: Boolean, val progress: Int) {
        CHECKING(R.string.download_state_checking, true, 0),
        PENDING(R.string.download_state_pending, true, 0),
        DOWNLOADING(R.string.download_state_downloading, true, 10),
        SAVING(R.string.download_state_downloading, true, 40),
        UNZIPPING(R.string.download_state_unzipping, true, 55),
        MERGING(R.string.download_state_merging, true, 70),
        COMPLETED(R.string.download_state_completed, false, 100),
        FAILED(R.string.download_state_failed, false, 0),
        /**
         * DONE shares COMPLETED's title and its 100 percent, but f() is false for DONE, so only
         * COMPLETED counts as an imported bundle.
         */
        DONE(R.string.download_state_completed, false, 100)
    }

    /** The content bundle this step is about; null when it is about none. */
    fun a(): Long? = contentBundleId

    /** The title of the download notification. */
    @StringRes
    fun d(): Int = step.title

    /** The download is still at work. */
    fun e(): Boolean = step.inProgress

    /** The bundle is downloaded and imported. */
    fun f(): Boolean = step == Step.COMPLETED

    /** The bundle failed to download or import. */
    fun h(): Boolean = step == Step.FAILED

    /** How far the download is, in percent. */
    fun progress(): Int = step.progress

    companion object e {
        /** Looking for what to download. */
        fun b() = c(Step.CHECKING, null)
        /** Some bundles need a download. */
        fun i() = c(Step.PENDING, null)
        /**
         * These factories take the id of the bundle being handled, while CHECKING, PENDING and
         * DONE carry none.
         */
        fun d(bundleId: Long?) = c(Step.DOWNLOADING, bundleId)
        fun j(bundleId: Long?) = c(Step.SAVING, bundleId)
        fun k(bundleId: Long?) = c(Step.UNZIPPING, bundleId)
        fun g(bundleId: Long?) = c(Step.MERGING, bundleId)
        fun c(bundleId: Long?) = c(Step.COMPLETED, bundleId)
        fun e(bundleId: Long?) = c(Step.FAILED, bundleId)
        /** Nothing left to download. */
        fun a() = c(Step.DONE, null)

        /** A bundle has just been imported. */
        fun h(state: c): Boolean = state.f()
    }
}
