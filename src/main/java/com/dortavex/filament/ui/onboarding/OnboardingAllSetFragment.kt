/*
 * Onboarding screen that starts from an empty layout and inflates its real content into the root
 * view, both when the view is created and on every configuration change. onStart fills in a
 * greeting and edition details and binds the Next button. onConfigurationChanged clears the root,
 * inflates again and calls onStart again, so the bindings point at the new views.
 */
package com.dortavex.filament.ui.onboarding

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import com.google.android.material.button.MaterialButton
import com.microsoft.clarity.dg.q0
import com.microsoft.clarity.dg.w0
import com.microsoft.clarity.fd.q
import com.dortavex.filament.R
import com.dortavex.filament.ui.signup.SignUpViewModel
import com.dortavex.filament.utils.AccountViewModel
import java.util.Locale

class OnboardingAllSetFragment : OnboardingAllSetFragmentBase(R.layout.empty) {

    private val signUpViewModel by viewModels<SignUpViewModel>()
    private val accountViewModel by viewModels<AccountViewModel>()

    fun inflateContent() {
        val layoutInflater = LayoutInflater.from(requireContext())
        // When the fragment's view is not a ViewGroup, the root is null, so the inflated content
        // is not attached.
        layoutInflater.inflate(R.layout.fragment_onboarding_all_set, view as? ViewGroup)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The content is inflated before super runs, so it is already in place for the base class.
        inflateContent()
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        requireView().findViewById<View?>(q.y1)?.let {
            q0.a(it)
        }
        populateGreeting()
        requireView().findViewById<MaterialButton>(q.T).setOnClickListener { onNextClick(this, it) }
    }

    private fun populateGreeting() {
        if (accountViewModel.getUser() != null) {
            requireView().findViewById<TextView>(q.W7).text = "${accountViewModel.getUser()?.firstName},"
        } else {
            // With no user, only the first character of the existing text is title-cased using
            // Locale.ROOT, so "you're all set" becomes "You're all set".
            requireView().findViewById<TextView>(q.d6).text = requireView()
                .findViewById<TextView>(q.d6).text
                .toString()
                .replaceFirstChar {
                    if (it.isLowerCase()) it.titlecase(Locale.ROOT) else it.toString()
                }
        }

        // Both labels are set inside the callback, so they change only once loadEdition invokes
        // it.
        signUpViewModel.loadEdition {
            requireView().findViewById<TextView>(q.Z6).text = "${getString(R.string.all_set_page_number)} ${it?.onboardingPageNumber}"
            requireView().findViewById<TextView>(q.g6).text = getString(R.string.all_set_book_range, it?.onboardingPageReference)
        }
    }

    companion object {
        private fun onNextClick(fragment: OnboardingAllSetFragment, view: View) {
            // When k() is false, j() picks a() or c(), both with a FADE transition. When k() is
            // true, b() is used with h2's default.
            when {
                !com.microsoft.clarity.md.b.k() -> {
                    if (com.microsoft.clarity.md.b.j()) {
                        fragment.h2(com.microsoft.clarity.te.b.a.a(), w0.FADE)
                    } else {
                        fragment.h2(com.microsoft.clarity.te.b.a.c(), w0.FADE)
                    }
                }
                else -> {
                    fragment.h2(com.microsoft.clarity.te.b.a.b())
                }
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        (view as? ViewGroup)?.removeAllViews()
        inflateContent()
        // Runs the onStart binding again for the views that were just inflated.
        onStart()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
