/*
 * Runs a timed tutorial screen with no user input until the end: it inflates a tutorial layout
 * into the fragment's root, places highlight overlays over parts of an embedded home layout, and
 * fades in three steps on a fixed schedule before showing a Next button. onViewCreated inflates
 * the content, then after the first pre-draw posts step callbacks at 2, 4, 6 and 8 seconds. Each
 * step writes tutorialModel.position, and applyStepState turns that position into visibility
 * changes and fades. f2 fills the point texts and, after layout, sizes the overlays from the
 * on-screen positions of the home views, while every lookup goes through findViewCached.
 */
package com.dortavex.filament.ui.tutorials.static_tutorial

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.view.doOnPreDraw
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.google.android.material.button.MaterialButton
import com.microsoft.clarity.md.b.z as setTutorialActive
import com.microsoft.clarity.uf.b as SplitScreenCompat
import com.microsoft.clarity.tutorial.StaticTutorialDirections
import com.microsoft.clarity.xf.j as TutorialStep
import com.microsoft.clarity.dg.q0 as HomeLayoutHelper
import com.microsoft.clarity.dg.w0 as TransitionType
import com.microsoft.clarity.dg.c as dpToPx
import com.microsoft.clarity.dg.h as showMessageDialog
import com.dortavex.filament.R
import com.dortavex.filament.ui.navigation.BookmarkView
import dagger.hilt.android.AndroidEntryPoint

class StaticTutorialFragment :
	Hilt_StaticTutorialFragment(R.layout.empty) {
		private val tutorialModel by viewModels<StaticTutorialModel>()
		/**
		 * Kept so the message dialog is created at most once while it is needed and can be
		 * dismissed when the check in updateSplitScreenDialog later passes.
		 */
		private var splitDialog: AlertDialog? = null
		/**
		 * Enabled from the start with an empty handler, so every back press is consumed while this
		 * callback is registered.
		 */
		private val backCallback = object : OnBackPressedCallback(true) {
			override fun handleOnBackPressed() {
				// Disable back button
			}
		}

		private fun updateSplitScreenDialog() {
			// When the check on the activity returns true, any open dialog is closed and the
			// reference is cleared. Otherwise a dialog is shown only if none is open yet, so
			// repeated calls do not stack dialogs.
			if (SplitScreenCompat.a(requireActivity())) {
				splitDialog?.dismiss()
				splitDialog = null
			} else if (splitDialog == null) {
				// Shown as non-cancelable, so the user cannot dismiss it. If context is null, the
				// field stays null and the next call tries again.
				splitDialog = context?.showMessageDialog(
					messageId = R.string.tutorial_split_disable_message,
					isCancelable = false
				)
			}
		}

		override fun onViewCreated(
			view: View, savedInstanceState: Bundle?
		) {
			// Tied to viewLifecycleOwner, so the callback is removed together with the view and is
			// not added twice on a new view.
			requireActivity().onBackPressedDispatcher.addCallback(
				viewLifecycleOwner, backCallback
			)
			// Runs before super.onViewCreated, so the inflated children already exist when the
			// base class's onViewCreated runs.
			inflateContent()
			super.onViewCreated(view, savedInstanceState)
			setTutorialActive(true)
			// Content stays hidden until the first step fades it in
			view.findViewById<View>(R.id.clContentt).alpha = 0f
			// Waiting for the first pre-draw makes the 2 to 8 second schedule start once the
			// screen is about to draw, not at creation.
			view.doOnPreDraw {
				scheduleStepAnimations()
			}
		}

		private fun inflateContent() {
			val inflater = LayoutInflater.from(context)
			// Inflates into the fragment's root with attachToRoot implied by the non-null parent,
			// so the tutorial views become children of the root and findViewCached can find them.
			inflater.inflate(
				R.layout.fragment_static_tutorial, view as? ViewGroup
			)
		}

		override fun onConfigurationChanged(newConfig: Configuration) {
			super.onConfigurationChanged(newConfig)
			(view as? ViewGroup)?.removeAllViews()
			viewCache.clear()
			inflateContent()
			f2()

			// The rebuilt screen is shown in its final state at once, with no fades, whatever step
			// the timer had reached.
			view?.findViewById<View>(R.id.clContentt)?.alpha = 1f
			// Show the finished tutorial state after recreating views
			(findViewCached(R.id.vPointOne) as ItemStaticTutorialPointView).animateState(false, false)
			(findViewCached(R.id.vScanCameraIndex) as CircularTutorialIndexView).animateState(false, false)
			(findViewCached(R.id.vScanCameraOutline) as CircularTutorialOutlineView).animateState(false, false)
			(findViewCached(R.id.vPointTwo) as ItemStaticTutorialPointView).apply {
				animateState(true, false)
				isVisible = true
			}
			(findViewCached(R.id.vPageNumberGroup) as Group).isVisible = true
			(findViewCached(R.id.vPointOne) as ItemStaticTutorialPointView).isVisible = true
			(findViewCached(R.id.vScanCameraOutline) as CircularTutorialOutlineView).isVisible = true
			(findViewCached(R.id.vScanCameraIndex) as CircularTutorialIndexView).isVisible = true
			(findViewCached(R.id.t_llScan) as LinearLayoutCompat).isVisible = true
			(findViewCached(R.id.btnNext) as MaterialButton).isVisible = true
		}

		/**
		 * Sets the point texts and the starting overlay states, wires Next, and defers overlay
		 * placement until layout. It is also called after a configuration change to rebuild the
		 * same setup.
		 */
		override fun f2() {
			updateSplitScreenDialog()
			(findViewCached(R.id.vPointOne) as ItemStaticTutorialPointView).setIndex(R.string.staticTutorial_point1Number)
			(findViewCached(R.id.vPointOne) as ItemStaticTutorialPointView).setText(R.string.staticTutorial_point1Text)
			(findViewCached(R.id.vPointTwo) as ItemStaticTutorialPointView).setIndex(R.string.staticTutorial_point2Number)
			(findViewCached(R.id.vPointTwo) as ItemStaticTutorialPointView).setText(R.string.staticTutorial_point2Text)
			(findViewCached(R.id.vPointOne) as ItemStaticTutorialPointView).animateState(
				true, false
			)
			(findViewCached(R.id.vPointTwo) as ItemStaticTutorialPointView).animateState(
				true, false
			)
			(findViewCached(R.id.vScanCameraIndex) as CircularTutorialIndexView).animateState(
				true, false
			)
			(findViewCached(R.id.vScanCameraOutline) as CircularTutorialOutlineView).animateState(
				true, false
			)
			(findViewCached(R.id.vPageNumberIndex) as CircularTutorialIndexView).animateState(
				true, false
			)
			(findViewCached(R.id.vPageNumberOutline) as CircularTutorialOutlineView).animateState(
				true, false
			)

			val btnNext = findViewCached(R.id.btnNext) as MaterialButton
			btnNext.setOnClickListener { onNextClicked() }

			// The double-bang throws if the iFragmentHome view is missing from the inflated
			// layout.
			HomeLayoutHelper.a(findViewCached(R.id.iFragmentHome)!!)
			// Widths and screen locations are zero before layout, so measuring waits for the next
			// pre-draw.
			view?.doOnPreDraw {
				// Position the overlays once the home layout has been laid out
				val scan = findViewCached(R.id.iFragmentHome)!!.findViewById<LinearLayoutCompat>(
					R.id.llScan
				)
				highlightScanStep(scan)
				// Locate the page number and bookmark to position the second point's overlays
				val vVerseNumber = findViewCached(R.id.iFragmentHome)!!.findViewById<LinearLayout>(
					R.id.llPageNumber
				)
				val btnQuickNav = findViewCached(R.id.iFragmentHome)!!.findViewById<BookmarkView>(
					R.id.navigationBookmarkView
				)
				highlightPageNumber(vVerseNumber, btnQuickNav)
			}
		}

		private fun onNextClicked() {
			// Navigates to the next tutorial destination with a fade transition.
			h2(StaticTutorialDirections.actionNext(), TransitionType.FADE)
		}

		private fun highlightScanStep(scan: View) {
			// The screen coordinates are used directly as margins. The overlay therefore lines up
			// only when its ConstraintLayout parent starts at the screen's top-left corner.
			val loc = IntArray(2)
			scan.getLocationOnScreen(loc)
			(findViewCached(R.id.vScanCameraOutline) as CircularTutorialOutlineView).apply {
				val lp = layoutParams as ConstraintLayout.LayoutParams
				lp.width = scan.width
				lp.height = scan.height
				lp.leftMargin = loc[0]
				lp.topMargin = loc[1]
				layoutParams = lp
			}
			(findViewCached(R.id.vScanCameraIndex) as CircularTutorialIndexView).apply {
				setIndex(R.string.staticTutorial_point1Number)
			}
		}

		private fun highlightPageNumber(
			vPageNumber: View,
			navigationBookmarkView: BookmarkView,
		) {
			// Expand the outline by 30dp around the page number
			val extraWidthPx = 30f.dpToPx().toInt()
			val extraHeightPx = 30f.dpToPx().toInt()
			val loc = IntArray(2)
			vPageNumber.getLocationOnScreen(loc)
			(findViewCached(R.id.vPageNumberOutline) as CircularTutorialOutlineView).apply {
				val lp = layoutParams as ConstraintLayout.LayoutParams
				lp.width = vPageNumber.width + extraWidthPx
				lp.height = vPageNumber.height + extraHeightPx
				lp.leftMargin = loc[0] - extraWidthPx / 2
				lp.topMargin = loc[1] - extraHeightPx / 2
				layoutParams = lp
			}
			(findViewCached(R.id.vPageNumberIndex) as CircularTutorialIndexView).apply {
				setIndex(R.string.staticTutorial_point2Number)
			}
			val loc2 = IntArray(2)
			navigationBookmarkView.getLocationOnScreen(loc2)
			(findViewCached(R.id.vNavigationBookmark) as BookmarkView).apply {
				val lp = layoutParams as ConstraintLayout.LayoutParams
				lp.width = navigationBookmarkView.width
				lp.height = navigationBookmarkView.height
				lp.leftMargin = loc2[0]
				lp.topMargin = loc2[1]
				layoutParams = lp
			}
			(findViewCached(R.id.vNavigationBookmark) as BookmarkView).apply {
				// The overlay shows fixed sample text rather than data read from the real
				// bookmark.
				findViewById<TextView>(
					R.id.bookmarkPageRange
				).text = "3"
				findViewById<AppCompatTextView>(
					R.id.bookmarkBookChapter
				).text = "Genesis 1"
			}
		}

		private fun scheduleStepAnimations() {
			// Delays are measured from the same moment, so steps arrive 2 seconds apart. Each
			// callback checks that the view still exists before acting.
			view?.postDelayed({ showStepOne() }, 2_000)
			view?.postDelayed({ showStepTwo() }, 4_000)
			view?.postDelayed({ showStepThree() }, 6_000)
			view?.postDelayed({ revealNextButton() }, 8_000)
		}

		/**
		 * Maps the stored step to its visual change, and each step adds to what earlier steps
		 * showed. Any position other than ONE, TWO or THREE changes nothing.
		 */
		private fun applyStepState() {
			when (tutorialModel.position) {
				TutorialStep.ONE -> {
					view?.findViewById<View>(R.id.clContentt)?.apply {
						// The alpha is reset to 0 before animating, so the fade always runs the
						// full 1 second even if the container was already partly visible.
						alpha = 0f
						animate().alpha(1f).setDuration(1_000)
					}
				}
				TutorialStep.TWO -> {
					(findViewCached(R.id.vPointOne) as ItemStaticTutorialPointView).apply {
						animateState(true, false)
						isVisible = true
						alpha = 0f
						animate().alpha(1f).setDuration(1_000)
					}
					(findViewCached(R.id.vScanCameraOutline) as CircularTutorialOutlineView).apply {
						isVisible = true
						alpha = 0f
						animate().alpha(1f).setDuration(1_000)
					}
					(findViewCached(R.id.vScanCameraIndex) as CircularTutorialIndexView).apply {
						isVisible = true
						alpha = 0f
						animate().alpha(1f).setDuration(1_000)
					}
					(findViewCached(R.id.t_llScan) as LinearLayoutCompat).apply {
						isVisible = true
						alpha = 0f
						animate().alpha(1f).setDuration(1_000)
					}
				}
				// Point one and the scan overlays are called with (false, true) while point two
				// and the page number overlays fade in, moving the focus from the first highlight
				// to the second.
				TutorialStep.THREE -> {
					(findViewCached(R.id.vPointOne) as ItemStaticTutorialPointView).animateState(
						false, true
					)
					(findViewCached(R.id.vScanCameraIndex) as CircularTutorialIndexView).animateState(
						false, true
					)
					(findViewCached(R.id.vScanCameraOutline) as CircularTutorialOutlineView).animateState(
						false, true
					)
					(findViewCached(R.id.vPointTwo) as ItemStaticTutorialPointView).apply {
						animateState(true, false)
						isVisible = true
						alpha = 0f
						animate().alpha(1f).setDuration(1_000)
					}
					(findViewCached(R.id.vPageNumberGroup) as Group).isVisible = true
					(findViewCached(R.id.vPageNumberIndex) as CircularTutorialIndexView).apply {
						alpha = 0f
						animate().alpha(1f).setDuration(1_000)
					}
					(findViewCached(R.id.vPageNumberOutline) as CircularTutorialOutlineView).apply {
						alpha = 0f
						animate().alpha(1f).setDuration(1_000)
					}
					(findViewCached(R.id.vNavigationBookmark) as BookmarkView).apply {
						alpha = 0f
						animate().alpha(1f).setDuration(1_000)
					}
				}
				else -> {}
			}
		}

		private fun showStepOne() {
			// Only proceed if we're still attached
			if ((view == null)) return
			tutorialModel.position = TutorialStep.ONE
			applyStepState()
		}

		private fun showStepTwo() {
			// Only proceed if we're still attached
			if ((view == null)) return
			tutorialModel.position = TutorialStep.TWO
			applyStepState()
		}

		private fun showStepThree() {
			// Only proceed if we're still attached
			if ((view == null)) return
			tutorialModel.position = TutorialStep.THREE
			applyStepState()
		}

		private fun revealNextButton() {
			// Runs last, at 8 seconds, so Next appears only after all three steps have started.
			if ((view == null)) return
			(findViewCached(R.id.btnNext) as MaterialButton).apply {
				isVisible = true
				alpha = 0f
				animate().alpha(1f).setDuration(1_000)
			}
		}

		override fun onDestroyView() {
			super.onDestroyView()
			// Drops references into the destroyed hierarchy so a later view starts with an empty
			// cache.
			viewCache.clear()
		}

		// Simple view cache for code-inflated children
		private val viewCache = mutableMapOf<Int, View>()

		/**
		 * Returns the cached view or searches the current root and caches a hit. Misses are not
		 * cached, so a missing id is searched again on every call.
		 */
		private fun findViewCached(id: Int): View? = viewCache[id]
				?: view?.findViewById<View?>(id)
					?.also { viewCache[id] = it }

		companion object
	}
