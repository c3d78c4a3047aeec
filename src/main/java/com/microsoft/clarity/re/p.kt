/*
 * Hilt entry point on the view component; calling a with a SectionPickerView has Hilt inject that
 * view's fields.
 */
package com.microsoft.clarity.re

import com.dortavex.filament.ui.navigation.SectionPickerView
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ViewComponent

/** Injects SectionPickerView, for its checked-in Hilt base. */
@EntryPoint
@InstallIn(ViewComponent::class)
interface p {
    fun a(view: SectionPickerView)
}
