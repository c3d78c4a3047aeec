package com.dortavex.filament.ui.onboarding.qrscan

import com.microsoft.clarity.ud.f
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * Survives view recreation, so the language prompt flag outlives rotation of the fragment's view.
 */
@HiltViewModel
class OnboardingQrSuccessViewModel @Inject constructor() : f() {
    /**
     * Set once the user has been offered to switch to the edition's language.
     */
    var isLanguagePromptShown = false
}
