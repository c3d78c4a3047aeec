package com.dortavex.filament.ui.onboarding.qrscan

import com.microsoft.clarity.base.BaseViewModel

/**
 * Survives view recreation, so the language prompt flag outlives rotation of the fragment's view.
 */
class OnboardingQrSuccessViewModel : BaseViewModel() {
    /**
     * Set once the user has been offered to switch to the edition's language.
     */
    var isLanguagePromptShown = false
}
