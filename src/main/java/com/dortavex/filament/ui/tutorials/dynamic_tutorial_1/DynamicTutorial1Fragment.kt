/*
 * Runs an onboarding overlay on top of a home-screen layout (iFragmentHome). Yellow outlines are
 * placed over that layout's scan button and page-number area, along with a sample bookmark view.
 * Tapping the scan outline loads the edition and opens PageScanningActivity. Tapping the bookmark
 * outline loads the edition and calls h2 with its onboarding page number. A successful scan result
 * and a "selected_book_spread_id" navigation result both call h2 with FADE. Back presses are
 * swallowed, and a configuration change rebuilds the inflated content.
 */
package com.dortavex.filament.ui.tutorials.dynamic_tutorial_1

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.microsoft.clarity.dg.c
import com.microsoft.clarity.dg.h
import com.microsoft.clarity.dg.q0
import com.microsoft.clarity.dg.w0
import com.microsoft.clarity.uf.b
import com.dortavex.filament.R
import com.dortavex.filament.ui.navigation.BookmarkView
import com.dortavex.filament.ui.pagescanning.PageScanningActivity
import com.dortavex.filament.ui.signup.SignUpViewModel
import com.dortavex.filament.utils.consumeNavigationResult
import com.dortavex.filament.utils.observeSavedStateOnResume as startSavedStateListener
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.android.synthetic.main.fragment_dynamic_tutorial_1.*
import kotlinx.android.synthetic.main.fragment_home.view.llPageNumber
import kotlinx.android.synthetic.main.fragment_home.view.llScan
import kotlinx.android.synthetic.main.fragment_home.view.navigationBookmarkView
import kotlinx.android.synthetic.main.view_bookmark.view.tvBookmarkNumber
import kotlinx.android.synthetic.main.view_bookmark.view.tvBookmarkReference
import kotlinx.coroutines.delay

class DynamicTutorial1Fragment : Hilt_DynamicTutorial1Fragment(R.layout.empty) {

    /**
     * loadEdition hands its callback a possibly null edition, and every caller here checks for
     * null.
     */
    private val viewModel: SignUpViewModel by viewModels()

    // Consumes back presses so the tutorial cannot be left with the back button.
    private class BackPressedCallback : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {}
    }

    /**
     * The fragment keeps one instance and registers it against viewLifecycleOwner, so it is
     * detached each time the view is destroyed.
     */
    private val backPressedCallback = BackPressedCallback()
    /**
     * Holding the dialog here keeps at most one on screen and lets it be dismissed later.
     */
    private var splitDisableDialog: AlertDialog? = null

    /**
     * When b.a returns true, any open dialog is dismissed and cleared. When it returns false, a
     * dialog is built only if none is held. Clearing the field lets a later false result show a
     * new dialog.
     */
    private fun updateSplitScreenDialog() {
        val isLayoutSupported = b.a(requireActivity())

        if (isLayoutSupported) {
            splitDisableDialog?.dismiss()
            splitDisableDialog = null
        } else {
            if (splitDisableDialog == null) {
                splitDisableDialog = context?.let { ctx ->
                    ctx.h(
                        messageId = R.string.tutorial_split_disable_message,
                        isCancelable = false
                    )
                }
            }
        }
    }

    /**
     * Only the arrival of the Long result matters here; the spread id itself is discarded.
     */
    private fun registerSpreadResultListener() = startSavedStateListener {
        it.consumeNavigationResult("selected_book_spread_id") { _: Long ->
            h2(com.microsoft.clarity.vf.c.a(), w0.FADE)
        }
    }

    /**
     * Nothing happens when the edition is null.
     */
    private fun scrollToNavigationPage(

    ) = viewModel.loadEdition { edition ->
        if (edition == null) return@loadEdition
        h2(com.microsoft.clarity.vf.c.b(edition.onboardingPageNumber.toString()), w0.VERTICAL)
    }

    private fun openScanner(

    ) = viewModel.loadEdition { edition ->
        if (edition == null) return@loadEdition
        val intent = PageScanningActivity.createIntent(
            requireContext(),
            edition.scanType,
            edition.onboardingPageNumber,
            true
        )

        // The request code 345 must match the check in onActivityResult.
        startActivityForResult(intent, 345)
    }


    private fun positionTutorialOverlays(
        vPageNumber: View,
        navigationBookmarkView: BookmarkView
    ) {
        // Each padding enlarges the outline, and half of it is taken off the left and top margins
        // to keep the outline centred. For example, with a padding of 90 and a 100-wide view at
        // x=200, the outline is 190 wide and starts at 155.
        val padding1 = 30f.c().toInt()
        val padding2 = 30f.c().toInt()

        val loc1 = IntArray(2)
        vPageNumber.getLocationOnScreen(loc1)
        // Screen coordinates are used directly as margins in the overlay's ConstraintLayout.
        val outlineParams = vBookmarkOutline.layoutParams as ConstraintLayout.LayoutParams
        outlineParams.width = vPageNumber.width + padding1
        outlineParams.height = vPageNumber.height + padding2
        outlineParams.leftMargin = loc1[0] - padding1 / 2
        outlineParams.topMargin = loc1[1] - padding2 / 2
        vBookmarkOutline.layoutParams = outlineParams

        val loc2 = IntArray(2)
        navigationBookmarkView.getLocationOnScreen(loc2)
        val bookmarkParams = vBookmarkView.layoutParams as ConstraintLayout.LayoutParams
        bookmarkParams.width = navigationBookmarkView.width
        bookmarkParams.height = navigationBookmarkView.height
        bookmarkParams.leftMargin = loc2[0]
        bookmarkParams.topMargin = loc2[1]
        vBookmarkView.layoutParams = bookmarkParams

        // The bookmark copy always shows this fixed sample text, not real data.
        vBookmarkView.tvBookmarkNumber.text = "3"
        vBookmarkView.tvBookmarkReference.text = "Genesis 1"
    }

    /**
     * This matches the scan button's size and screen position exactly, with no padding.
     */
    private fun layoutScanOutline(scan: View) {
        val loc = IntArray(2)
        scan.getLocationOnScreen(loc)
        val params = vScanOutline.layoutParams as ConstraintLayout.LayoutParams
        params.width = scan.width
        params.height = scan.height
        params.leftMargin = loc[0]
        params.topMargin = loc[1]
        vScanOutline.layoutParams = params
    }

    fun inflateContent() {
        // The root is non-null, so the tutorial layout is attached to the fragment's own view,
        // whose base layout is R.layout.empty.
        LayoutInflater.from(context).inflate(R.layout.fragment_dynamic_tutorial_1, view as? ViewGroup)
    }

    override fun onStart() {
        super.onStart()

        // This runs on every onStart, and the listener is registered only after both delays.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            delay(100)
            delay(100)

            registerSpreadResultListener()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The content is inflated before the super call, so the views are in place when the base
        // class runs.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)
        inflateContent()
        super.onViewCreated(view, savedInstanceState)
    }


    /**
     * Sizes and screen positions are unknown until layout, so the overlays are placed in
     * doOnPreDraw rather than directly.
     */
    override fun f2() {
        updateSplitScreenDialog()

        vScanOutline.setActiveDrawable(R.drawable.s_outline_yellow_b1)
        vScanOutline.animateState(true, false)
        vBookmarkOutline.setActiveDrawable(R.drawable.s_outline_yellow_b1)
        vBookmarkOutline.animateState(true, false)

        viewModel.loadEdition { edition ->
            tvSubheading?.text = getString(R.string.dynamicTutorial1_subheading, edition?.onboardingPageNumber ?: -1)
        }

        q0.a(iFragmentHome)

        view?.doOnPreDraw {
            layoutScanOutline(iFragmentHome.llScan)
            positionTutorialOverlays(iFragmentHome.llPageNumber, iFragmentHome.navigationBookmarkView)
        }

        vScanOutline.setOnClickListener { openScanner() }
        vBookmarkOutline.setOnClickListener { scrollToNavigationPage() }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        (view as? ViewGroup)?.removeAllViews()
        U1()
        inflateContent()
        f2()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results, other request codes and missing data are ignored.
        if (requestCode == 345 && resultCode == Activity.RESULT_OK && data != null) {
            h2(com.microsoft.clarity.vf.c.a(), w0.FADE)
        }
    }

    companion object
}
