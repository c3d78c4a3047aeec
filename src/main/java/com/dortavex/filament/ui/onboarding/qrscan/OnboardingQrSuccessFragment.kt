/*
 * Shows the edition passed in the navigation arguments after a scan and routes the user onward
 * when the next button is pressed. f2 binds the texts and wires the button to navigateAfterScan.
 * If the edition's language code differs from the current one, it also offers a single dialog to
 * switch languages. The prompt flag lives in OnboardingQrSuccessViewModel, so it outlasts
 * recreation of the view within that view model's scope.
 */
package com.dortavex.filament.ui.onboarding.qrscan

import android.content.res.Configuration
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.google.android.material.button.MaterialButton
import com.microsoft.clarity.dg.t0
import com.microsoft.clarity.md.b
import com.microsoft.clarity.dg.h
import com.microsoft.clarity.qrscan.QrScanDirections
import com.microsoft.clarity.qrscan.QrSuccessArgs
import com.dortavex.filament.R.id as ViewIds
import com.dortavex.filament.R
import com.dortavex.filament.data.model.Language
import com.dortavex.filament.data.network.response.BookEditionResponse
import com.dortavex.filament.ui.main.MainActivity
import com.dortavex.filament.utils.AccountViewModel

class OnboardingQrSuccessFragment :
    OnboardingQrSuccessHiltBase(R.layout.fragment_onboarding_qr_success) {

    private val viewModel: OnboardingQrSuccessViewModel by viewModels()
    private val accountViewModel: AccountViewModel by viewModels()
    private val args: QrSuccessArgs by navArgs()
    private val edition: BookEditionResponse
        get() = args.bookEdition

    override fun f2() {
        bindEdition()
        requireView().findViewById<MaterialButton>(ViewIds.nextButton).setOnClickListener { navigateAfterScan() }

        // Falls back to Language.DEFAULT when b.p() yields null; languages are compared by code
        // only.
        val currentLang = b.p() ?: Language.DEFAULT
        val editionLang = edition.languageObj

        // Offer to switch to the edition's language only once per view model
        if (!viewModel.isLanguagePromptShown && editionLang.code != currentLang.code) {
            // Set before the context check, so the prompt is not offered again even if no dialog
            // could be shown.
            viewModel.isLanguagePromptShown = true
            context?.let { ctx ->
                val yesNoString = getString(R.string.edition_lang_alert_msg_a, editionLang.title, currentLang.title)
                // On the positive button the edition's language is stored and applied as the
                // locale, then bindEdition reloads the texts from resources in that language.
                ctx.h(
                    titleId = R.string.edition_lang_alert_title,
                    positiveButtonId = R.string.edition_lang_alert_yes,
                    negativeButtonId = R.string.edition_lang_alert_no,
                    message = yesNoString,
                    positiveAction = {
                        b.setLanguage(editionLang)
                        // Update the locale
                        Language.setLocale(requireContext(), editionLang.code)
                        (activity as? MainActivity)?.registerPendingPushToken()
                        bindEdition()
                    }
                )
            }
        }
    }

    private fun navigateAfterScan() {
        when {
            // && binds tighter than ||, so this reads (user present and t0.d()) or stored flag;
            // with no user but the flag set, the library still opens, and the flag is cleared so
            // it applies once.
            accountViewModel.getUser() != null && t0.d() || accountViewModel.hasStoredFlag() -> {
                // Reset stored
                accountViewModel.setStoredFlag(false)

                // Launch app
                h2(QrScanDirections.toLibrary())
            }

            // Reached only when the first branch fails, e.g. no user, t0.d() true and no stored
            // flag; any other mix, such as a user with t0.d() false, falls to sign-in.
            accountViewModel.getUser() == null && t0.d() -> {
                // Launch onboarding
                h2(QrScanDirections.toWelcome())
            }

            else -> {
                // Launch signin
                h2(QrScanDirections.toSignIn(false, true))
            }
        }
    }

    /**
     * Uses requireView, so it must run only while the view exists; after a language switch it is
     * the step that refreshes every text.
     */
    private fun bindEdition() {
        requireView().findViewById<TextView>(ViewIds.editionName).apply {
            text = getString(R.string.edition_name_edition, edition.title)
        }
        requireView().findViewById<TextView>(ViewIds.congratulationsMessage).apply {
            setText(R.string.congratulations_on_adding_this_edition_to_your_library)
        }
        requireView().findViewById<MaterialButton>(ViewIds.nextButton).apply {
            setText(R.string.next)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // The casts require both views to have LinearLayout params, else a ClassCastException is
        // thrown; widths are reassigned from dimension resources on every configuration change.
        var params = (requireView().findViewById<View>(ViewIds.contentContainer).layoutParams as LinearLayout.LayoutParams)
        params.width = (resources.getDimension(R.dimen.tablet_setting_width)).toInt()
        requireView().findViewById<View>(ViewIds.contentContainer).layoutParams = params
        params = (requireView().findViewById<MaterialButton>(ViewIds.nextButton).layoutParams as LinearLayout.LayoutParams)
        params.width = (resources.getDimension(R.dimen.reading_button_width)).toInt()
        requireView().findViewById<MaterialButton>(ViewIds.nextButton).layoutParams = params
        super.onConfigurationChanged(newConfig)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
