/*
 * Builds a help screen that plays a help video and offers three actions: a tappable image, an
 * enable button and a help button. The enable button calls fetchEdition on the view model with a
 * request built from a fixed URL. The view model's editionResult is observed from d2, and each
 * result reaches onBookEditionChanged, which stamps the same URL on the response before passing it
 * on. d2 must run for any result to be handled, and f2 needs the fragment's view to exist because
 * it calls requireView.
 */
package com.dortavex.filament.ui.onboarding

import android.content.res.Configuration
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import com.microsoft.clarity.dg.h
import com.microsoft.clarity.fd.q
import com.microsoft.clarity.gd.f
import androidx.lifecycle.Observer
import com.microsoft.clarity.te.t
import com.dortavex.filament.R
import com.dortavex.filament.data.network.request.BookEditionRequest
import com.dortavex.filament.data.network.response.BookEditionResponse
import com.dortavex.filament.ui.video_player.VideoPlayerFragment

class OnboardingHelpFragment : OnboardingHelpFragmentBase(R.layout.fragment_onboarding_help)
{
    private val viewModel by viewModels<OnboardingBaseViewModel>()
    /**
     * Looked up on first use, in f2, from the child fragment manager; the cast fails if no
     * VideoPlayerFragment is attached under that id.
     */
    private val videoPlayer by lazy {
        childFragmentManager.findFragmentById(R.id.fragmentVideoPlayer) as VideoPlayerFragment
    }

    companion object
    {
        // The same URL is sent in the request and written back onto the response, so both sides
        // carry it.
        private const val qrCodeUrl = "http://books.example/NLTFilamentBible"
    }

    private fun requestBibleEdition(){
        viewModel.fetchEdition(BookEditionRequest(qrCodeUrl))
    }

    /**
     * The lambda given to d replaces any qrCodeUrl already on the response, then passes the result
     * of t.a.a(response, true) to h2.
     */
    private fun onBookEditionChanged(result: f<BookEditionResponse>) {
        result.d({ response->
            response.qrCodeUrl = qrCodeUrl
            h2(t.a.a(response, true))
        })
    }

    private fun onImageClick(v: View) { i2() }

    private fun onEnableButtonClick(v: View) { onEnableBibleClick() }

    private fun onHelpButtonClick(v: View) {
        // When the fragment has no context, the click does nothing.
        context?.let {
            // Only the two button actions are passed; every other dialog option keeps its default
            it.h(titleId = R.string.hmmm, messageId = R.string.there_is_probably_a_qr_code_on_the_title_page_or_your_bible_isnt_filament_enabled,
                 positiveButtonId = R.string.find_title_page, negativeButtonId = R.string.discover_filament_bibles,
                 positiveAction = { i2() },
                 negativeAction = { o2(R.string.filament_enable_bible_url) })
        }
    }

    private fun onEnableBibleClick(){ requestBibleEdition() }


    /**
     * Kept as a field so one Observer instance is registered, and it is tied to
     * viewLifecycleOwner, which stops delivery once the view is destroyed.
     */
    private val bookEditionObserver = Observer<f<BookEditionResponse>>{ onBookEditionChanged(it) }

    override fun d2()
    {
        // Without this call, fetchEdition results are never handled.
        viewModel.editionResult.observe(viewLifecycleOwner, bookEditionObserver)
    }

    override fun f2()
    {
        // Each lookup goes through requireView, so this throws if called before the view is
        // created.
        requireView().findViewById<TextView>(q.R7).text = getString(R.string.back)
        requireView().findViewById<ImageView>(q.b2).setOnClickListener { onImageClick(it) }
        requireView().findViewById<Button>(q.f0).setOnClickListener { onEnableButtonClick(it) }
        requireView().findViewById<Button>(q.S).setOnClickListener { onHelpButtonClick(it) }
        videoPlayer.setVimeoId(R.string.vimeo_id_help_find_page_cross)
    }

    // Re-applies the dimension-based widths of the content and the buttons for the new configuration
    override fun onConfigurationChanged(newConfig: Configuration) {
        val width = resources.getDimension(R.dimen.tablet_setting_width)
        // The cast requires q.k4's parent to be a LinearLayout; getDimension returns a float, so
        // toInt truncates a value like 320.7 to 320.
        var params = requireView().findViewById<View>(q.k4).layoutParams as LinearLayout.LayoutParams
        params.width = width.toInt()
        requireView().findViewById<View>(q.k4).layoutParams = params

        val buttonWidth = resources.getDimension(R.dimen.reading_button_width)
        params = requireView().findViewById<Button>(q.f0).layoutParams as LinearLayout.LayoutParams
        params.width = buttonWidth.toInt()
        requireView().findViewById<Button>(q.f0).layoutParams = params

        params = requireView().findViewById<Button>(q.S).layoutParams as LinearLayout.LayoutParams
        params.width = buttonWidth.toInt()
        requireView().findViewById<Button>(q.S).layoutParams = params

        // Runs after the widths are set.
        super.onConfigurationChanged(newConfig)
    }

}
