package com.microsoft.clarity.qd

import androidx.lifecycle.MutableLiveData
import com.dortavex.filament.data.model.BookEdition
import com.dortavex.filament.data.model.enums.SubSection
import com.dortavex.filament.data.model.enums.TextSize
import com.dortavex.filament.data.network.response.UserReadingPlanDetail
import com.microsoft.clarity.gd.f

/** The app-wide event streams that screens post to and follow. */
class a private constructor() {

    companion object a {
        private val spreadChanging = MutableLiveData<Boolean>()
        private val spreadToSelect = MutableLiveData<Long?>()
        private val chapterToSelect = MutableLiveData<Pair<String, Int>?>()
        private val selectedEdition = MutableLiveData<BookEdition>()
        private val settingsOpen = MutableLiveData<Boolean>()
        private val subSection = MutableLiveData<SubSection?>()
        private val textSize = MutableLiveData<TextSize>()
        private val startScanning = MutableLiveData<Boolean>()
        private val readingPlansTab = MutableLiveData<Int>()
        private val assignmentUpdate = MutableLiveData<f<UserReadingPlanDetail>?>()
        private val dataChanged = MutableLiveData<Unit>()
        private val restartApp = com.microsoft.clarity.dg.l1<Unit>()
        private val planCompleted = MutableLiveData(false to "")

        /** The spread is changing. */
        fun a(): MutableLiveData<Boolean> = spreadChanging
        /** A spread to go to, from a scan or the page selector. */
        fun b(): MutableLiveData<Long?> = spreadToSelect
        /** A book and chapter to go to, from the book selector. */
        fun c(): MutableLiveData<Pair<String, Int>?> = chapterToSelect
        /** The edition chosen in the settings. */
        fun d(): MutableLiveData<BookEdition> = selectedEdition
        /** The settings sheet is open. */
        fun e(): MutableLiveData<Boolean> = settingsOpen
        /** The sub-section to open. */
        fun f(): MutableLiveData<SubSection?> = subSection
        /** The text size changed. */
        fun h(): MutableLiveData<TextSize> = textSize
        /** Start page scanning. */
        fun i(): MutableLiveData<Boolean> = startScanning
        /** The reading-plans tab to show. */
        fun j(): MutableLiveData<Int> = readingPlansTab
        /** The result of updating an assignment, shared by the plan screens. */
        fun k(): MutableLiveData<f<UserReadingPlanDetail>?> = assignmentUpdate
        /** The user, the plans or the editions changed. */
        fun l(): MutableLiveData<Unit> = dataChanged
        /** The app starts over, signed out: the network layer raises it when the server refuses the stored token; handed out once. */
        fun m(): MutableLiveData<Unit> = restartApp
        /** A plan was completed: true when MainActivity is to show the message, with its link text; while false the plan screens show it. */
        fun n(): MutableLiveData<Pair<Boolean, String>> = planCompleted
    }
}
