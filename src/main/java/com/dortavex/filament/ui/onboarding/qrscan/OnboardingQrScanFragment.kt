package com.dortavex.filament.ui.onboarding.qrscan

import android.content.Context
import android.content.res.Configuration
import android.graphics.Point
import android.hardware.display.DisplayManager
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Display
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.google.zxing.BarcodeFormat
import com.google.zxing.ResultPoint
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.DefaultDecoderFactory
import com.journeyapps.barcodescanner.Size
import com.microsoft.clarity.analytics.AnalyticsTracker
import com.microsoft.clarity.dg.k
import com.microsoft.clarity.dg.l
import com.microsoft.clarity.permissions.PermissionHelper
import com.microsoft.clarity.permissions.PermissionRequester
import com.microsoft.clarity.gd.f as ResourceResult
import com.microsoft.clarity.qrscan.QrScanDirections
import com.dortavex.filament.R
import com.dortavex.filament.data.network.request.BookEditionRequest
import com.dortavex.filament.data.network.response.BookEditionResponse
import com.dortavex.filament.ui.base.BaseActivity
import com.dortavex.filament.ui.bookedition.BookEditionViewModel
import com.dortavex.filament.ui.onboarding.OnboardingBaseViewModel
import kotlinx.android.synthetic.main.fragment_onboarding_qr_scan.*
import kotlin.properties.Delegates

/**
 * The onboarding QR Scan fragment.
 *
 * Scans an edition QR code and loads the matching book edition.
 */
class OnboardingQrScanFragment : OnboardingQrScanHiltBase(R.layout.fragment_onboarding_qr_scan) {

    private var permissionHelper: PermissionHelper? = null

    private var shouldResumeScanner: Boolean = false
    private var faqPageIndex: Int = 0

    private var isTorchOn: Boolean by Delegates.observable(false) { _, oldValue, newValue ->
        context
    }

    private var qrCodeUrl: String = ""

    private val onboardingViewModel: OnboardingBaseViewModel by viewModels()
    private val bookEditionViewModel: BookEditionViewModel by viewModels()

    /**
     * This is lazy because resources are only available once the fragment is attached. Its order
     * matches the sequence shown by showNextHelpMessage.
     */
    private val errorMessages: List<String> by lazy {
        listOf(
            R.string.onboarding_barcode_scan_error1,
            R.string.onboarding_barcode_scan_error2,
            R.string.onboarding_barcode_scan_error3
        ).map {
            resources.getString(it)
        }
    }

    //region Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        permissionHelper = PermissionHelper(this)
        // This runs after bookEditionViewModel has saved an edition, letting the activity begin
        // downloading it.
        bookEditionViewModel.setCompletionCallback {
            Y1()?.startEditionDownloadIfNeeded()
        }
    }

    override fun onResume() {
        super.onResume()

        // This is true only once camera permission was granted, so resuming never starts the
        // camera without permission.
        if (shouldResumeScanner) {
            barcodeView.resume()
        }

        (activity as? BaseActivity)?.hideSystemUI(true)
        // Apply the system UI flags again after a short delay
        android.os.Handler(android.os.Looper.getMainLooper()).postDelayed({
            (activity as? BaseActivity)?.hideSystemUI(true)
        }, 1000)
    }

    override fun onPause() {
        super.onPause()

        barcodeView.pause()

        (requireActivity() as BaseActivity).hideSystemUI()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dropping the helper releases its reference to this fragment. Later permission results
        // are then ignored through the safe call.
        permissionHelper = null
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Only the request code is forwarded. The helper decides the outcome itself and reports
        // through permissionCallbacks.
        permissionHelper?.handleRequestResult(requestCode)
    }

    override fun d2() {
        onboardingViewModel.editionResult.observe(viewLifecycleOwner, onboardingResultObserver)

        bookEditionViewModel.getEditionResponseState().observe(viewLifecycleOwner, handleBookEditionResult)
    }

    //endregion

    override fun f2() {
        permissionHelper?.setCallbacks(permissionCallbacks)
        scanAgainButton.setOnClickListener { onScanAgainClick(it) }
        onboardingQrScanBrowserButton.setOnClickListener { onBrowserButtonClick(it) }

        // Trigger this callback for the initial orientation
        context?.resources?.configuration?.let { updateLayoutForConfiguration(it) }
    }

    // Detect orientation changes
    override fun onConfigurationChanged(newConfig: Configuration) {
        updateLayoutForConfiguration(newConfig)
        super.onConfigurationChanged(newConfig)
    }

    private fun getScreenHeightPixels(context: Context): Int {
        val displayMetrics = context.resources.displayMetrics
        return displayMetrics.heightPixels
    }

    private fun sendEditionRequest(qrCode: String) {
        val request = BookEditionRequest(qrCode)
        onboardingViewModel.fetchEdition(request)
    }

    /**
     * Loads up the next message to show in the Help area.
     */
    private fun showNextHelpMessage() {

        // The flag is read before faqPageIndex is bumped, so the FAQ link is attached only from
        // the third failed scan on. Errors one and two show messages 0 and 1, and every later
        // error shows the last message.
        val setClickListener = faqPageIndex >= 2

        // faqPageIndex stops growing at 2, so errorMessages is never indexed past its third entry
        // however many scans fail.
        val text = if (faqPageIndex < 2) errorMessages[faqPageIndex++] else errorMessages.last()

        faqText.apply {
            if (setClickListener) {
                setOnClickListener(::onFaqClick)
            }

            setText(text)
        }
    }

    /**
     * "Scan Again" button clicked handler
     */
    private fun onScanAgainClick(view: View) {
        requestCameraPermission()
    }

    /**
     * Browser icon clicked handler
     */
    private fun onBrowserButtonClick(view: View) {
        o2(R.string.dortavex_just_kidding_web_page_url)
    }

    /**
     * FAQ link clicked handler
     */
    private fun onFaqClick(view: View) {
        o2(R.string.onboarding_faq_url)
    }

    /**
     * Adjust the UI based on the orientation of handset or tablet
     */
    private fun updateLayoutForConfiguration(newConfig: Configuration) {
        // Get the screen height based on context
        val context = requireContext()
        val screenHeightPixels = getScreenHeightPixels(context)

        // Get the real display height and setup a percentage threshold
        val displayManager =
            ContextCompat.getSystemService(requireContext(), DisplayManager::class.java)
        val display = displayManager?.getDisplay(Display.DEFAULT_DISPLAY)
        val displayMetrics = DisplayMetrics()
        display?.getRealMetrics(displayMetrics)
        val realHeight = displayMetrics.heightPixels
        // The button hides when the window's height is at most two thirds of the physical display.
        // For example, with a real height of 2400 px the threshold is 1600, so a 1500 px window
        // hides it.
        val heightThreshold = realHeight / 1.5

        val isTablet = resources.getBoolean(R.bool.isTablet)

        // Hide the browser button on phones in landscape or when the screen height is small
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE && !isTablet) {
            l.e(onboardingQrScanBrowserButton)
        } else if (screenHeightPixels <= heightThreshold) {
            l.e(onboardingQrScanBrowserButton)
        } else {
            onboardingQrScanBrowserButton.k()
        }
    }

    private fun startBarcodeScanner() {
        // Get the QR scan area size
        val point = Point()
        activity?.windowManager?.defaultDisplay?.getSize(point)

        barcodeView.apply {
            decoderFactory =
                DefaultDecoderFactory(mutableListOf(BarcodeFormat.QR_CODE))
            decodeContinuous(barcodeCallback)
            // The framing rect spans the whole default display size, so the full preview is
            // decoded rather than a centred box.
            setFramingRectSize(Size(point.x, point.y))
        }
    }

    //region Helpers

    private val barcodeCallback = object : BarcodeCallback {

        // Scanned a QR code
        override fun barcodeResult(result: BarcodeResult?) {
            // Continuous decoding keeps firing while the camera runs, so pausing here stops one
            // code from sending several edition requests. The scanner is resumed on a null result
            // or when the request fails.
            barcodeView.pause()

            if (result != null) {
                // Keep a copy of the URL for when the edition response comes back.
                qrCodeUrl = result.text.trim()

                // Request the edition for the scanned code.
                sendEditionRequest(qrCodeUrl)
            } else {
                barcodeView.resume()
            }
        }
        // Candidate points are ignored, and no overlay hints are drawn.
        override fun possibleResultPoints(resultPoints: List<ResultPoint>) = Unit
    }

    private val handleBookEditionResult = Observer<ResourceResult<BookEditionResponse>> { result ->
        result.d(
            onSuccess = { bookEdition ->
                AnalyticsTracker.logEditionFetched(false)

                h2(QrScanDirections.toSuccess(bookEdition))
            },
            onError = {
                q2(it?.a() ?: "")
            },
            onLoadingFinished = {
                l.e(onboardingQrScanProgressBar)
            }
        )
    }

    /**
     * The scan flow is: fetch the edition here, save it through bookEditionViewModel, then
     * handleBookEditionResult opens the reader. The progress bar shown on loading is hidden either
     * on error here or in handleBookEditionResult's onFinished.
     */
    private val onboardingResultObserver = Observer<ResourceResult<BookEditionResponse>> { event ->
        event.d(
            onSuccess = { response ->
                // Attach the scanned QR code URL to the edition
                response.qrCodeUrl = qrCodeUrl

                lifecycleScope.launchWhenCreated {
                    AnalyticsTracker.logEditionLoad(-1)
                    bookEditionViewModel.saveEdition(response)
                }
            },
            onError = {
                // Show the next message in the list in errorHandler.
                showNextHelpMessage()

                barcodeView.resume()

                // Stop progress bar
                l.e(onboardingQrScanProgressBar)
            },
            onLoading = {
                // Display progress bar
                onboardingQrScanProgressBar.k()
            }
        )
    }

    private val permissionCallbacks =
        object : PermissionRequester.PermissionCallbacks {
            override fun onPermissionGranted() {
                // This is set before starting so that later onResume calls restart the scanner
                // paused in onPause.
                shouldResumeScanner = true
                startBarcodeScanner()
            }

            override fun onPermissionDenied() {
                // A denial does not ask again: the scanner stays off until "Scan again" asks once more.
            }
        }

    /** Asks for the camera; the scanner starts once it is granted. */
    private fun requestCameraPermission() {
        permissionHelper?.requestPermission()
    }

    //endregion

    companion object
}
