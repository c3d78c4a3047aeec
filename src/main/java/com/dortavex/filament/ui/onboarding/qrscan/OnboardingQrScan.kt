/*
 * Scans a QR code with the camera, sends its text as a book URL to the API, and opens the success
 * screen with the edition that comes back. The camera permission is requested in setupViews, and
 * only a granted permission leads to configureScanner, which limits the BarcodeView to QR codes,
 * sizes its framing rectangle to the display and attaches scanCallback. A decoded result is
 * trimmed, stored in scannedUrl and passed to requestBookEdition. That request's callback either
 * copies the URL onto the edition and starts OnboardingQrSuccess, or updates the error text and
 * calls y() on the view. The paused flag is set only on grant, so onResume calls y() only once the
 * scanner has been configured.
 */
package com.dortavex.filament.ui.onboarding.qrscan

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager.FEATURE_CAMERA_FLASH
import android.graphics.Point
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import com.google.android.material.button.MaterialButton
import com.google.zxing.BarcodeFormat
import com.google.zxing.ResultPoint
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.BarcodeView
import com.journeyapps.barcodescanner.DefaultDecoderFactory
import com.journeyapps.barcodescanner.Size
import com.dortavex.filament.App
import com.dortavex.filament.R
import com.dortavex.filament.ViewIds
import com.dortavex.filament.data.model.BookEdition
import com.dortavex.filament.data.model.BookEditionRequest
import com.dortavex.filament.extensions.navigation.skipOnboarding
import com.dortavex.filament.network.service.callback.BookEditionCallback
import com.dortavex.filament.ui.onboarding.OnboardingBaseActivity
import com.dortavex.filament.utils.LifecycleUtils
import com.dortavex.filament.utils.PermissionHelper
import com.dortavex.filament.utils.hide
import com.dortavex.filament.utils.show

import kotlin.properties.Delegates

class OnboardingQrScan : OnboardingBaseActivity(R.layout.activity_onboarding_qr_scan) {

    // region Lazy fields
    private val errorMessages by lazy { resources.getStringArray(R.array.onboarding_qr_scan_error_list) }
    /**
     * Built at construction with this activity; the system's permission result reaches it through
     * onRequestPermissionsResult.
     */
    private val permissionHelper = PermissionHelper(this)
    // endregion

    // region Fields
    private var errorIndex = 0
    /**
     * Every assignment swaps the torch icon, so the icon follows the state that toggleTorch sets;
     * the initial false does not run the observer, so the layout's own drawable shows until the
     * first tap.
     */
    private var isTorchOn by Delegates.observable(false) { _, _, newValue ->
        view<ImageView>(ViewIds.onboardingQrScanTorchImageView).setImageDrawable(
            AppCompatResources.getDrawable(
                this,
                if (newValue) R.drawable.ic_torch_on else R.drawable.ic_torch_off
            )
        )
    }
    /**
     * Stays false until the permission is granted; onResume reads it.
     */
    private var paused = false
    /**
     * Holds the trimmed text of the latest scan and is empty until then; onSuccess copies it onto
     * the edition.
     */
    private var scannedUrl = ""
    // endregion

    // region Callbacks
    private val permissionCallback = object : PermissionHelper.Callback {
        override fun onPermissionGranted() {
            // Set before configureScanner, so from now on each onResume calls y().
            paused = true
            configureScanner()
        }

        override fun onPermissionDenied() {
            // A denial closes the screen without configuring the scanner.
            finish()
        }
    }
    private val scanCallback = object : BarcodeCallback {
        override fun possibleResultPoints(list: List<ResultPoint>) {
            // Not needed
        }

        override fun barcodeResult(barcodeResult: BarcodeResult?) {
            // Called on every result, before the null check.
            view<BarcodeView>(ViewIds.onboardingQrScanBarcodeView).u() // Pause
            if (barcodeResult != null) {
                // Trimming keeps surrounding spaces or newlines in the encoded text out of the
                // request.
                scannedUrl = barcodeResult.text.trim()
                requestBookEdition(scannedUrl)
            } else {
                // A null result sends no request and only calls y().
                view<BarcodeView>(ViewIds.onboardingQrScanBarcodeView).y()
            }
        }
    }
    private val requestCallback = object : BookEditionCallback {
        override fun onSuccess(response: BookEdition) {
            // The scanned URL overwrites qrCodeUrl on the response object itself before it goes to
            // the next screen.
            val bookEdition = response.apply {
                qrCodeUrl = scannedUrl
            }
            view<ProgressBar>(ViewIds.onboardingQrScanProgressBar).hide()
            startActivity(
                OnboardingQrSuccess.createIntent(
                    this@OnboardingQrScan,
                    bookEdition
                )
            )
        }

        override fun onError(errorMessage: String) {
            // The text shown comes from errorMessages in turn, not from errorMessage.
            updateErrorText()
            view<BarcodeView>(ViewIds.onboardingQrScanBarcodeView).y() // Resume
            view<ProgressBar>(ViewIds.onboardingQrScanProgressBar).hide()
        }
    }
    // endregion

    override fun setupViews() {
        permissionHelper.requestPermission(permissionCallback)

        view<ImageButton>(ViewIds.onboardingQrScanCloseButton).setOnClickListener { finish() }
        view<MaterialButton>(ViewIds.onboardingQrScanSkipButton).setOnClickListener { skipOnboarding(this) }

        view<ImageView>(ViewIds.onboardingQrScanTorchImageView).apply {
            // INVISIBLE rather than GONE keeps the icon's space in the layout on devices without a
            // flash.
            visibility = when (LifecycleUtils.hasSystemFeature(this@OnboardingQrScan, FEATURE_CAMERA_FLASH)) {
                true -> View.VISIBLE
                false -> View.INVISIBLE
            }
            setOnClickListener { toggleTorch() }
        }
    }

    override fun onPause() {
        super.onPause()
        view<BarcodeView>(ViewIds.onboardingQrScanBarcodeView).u()
    }

    override fun onResume() {
        super.onResume()
        if (paused)
            view<BarcodeView>(ViewIds.onboardingQrScanBarcodeView).y()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Only the request code is passed on; the helper chooses which callback method to call.
        permissionHelper.onRequestPermissionsResult(requestCode)
    }

    // region Helpers
    private fun configureScanner() {
        // The display size in pixels becomes the framing rectangle, so the scan area spans the
        // full display size.
        val size = Point().apply { windowManager.defaultDisplay.getSize(this) }
        // QR_CODE is the only format given to the decoder factory, so other barcode types are not
        // decoded.
        val zxingDecoder = mutableListOf(BarcodeFormat.QR_CODE)

        with(view<BarcodeView>(ViewIds.onboardingQrScanBarcodeView)) {
            decoderFactory = DefaultDecoderFactory(zxingDecoder)
            I(scanCallback)
            framingRectSize = Size(size.x, size.y)
        }
    }

    private fun requestBookEdition(bookUrl: String) {
        // Stays visible until requestCallback hides it in either branch.
        view<ProgressBar>(ViewIds.onboardingQrScanProgressBar).show()
        App.apiService().getBookEdition(BookEditionRequest(bookUrl), requestCallback)
    }

    private fun toggleTorch() {
        isTorchOn = !isTorchOn
        with(view<BarcodeView>(ViewIds.onboardingQrScanBarcodeView)) {
            // Reads the flag after it was flipped, so the camera torch and the icon the observer
            // set agree.
            cameraInstance.setTorch(isTorchOn)
        }
    }

    private fun updateErrorText() {
        val errorText = view<TextView>(ViewIds.onboardingQrScanErrorTextView)

        // With errorIndex 0, the first error shows entry 0 and the index becomes 1, the second
        // shows entry 1 and the index becomes 2, and every later error shows the last entry and
        // sets the click listener.
        errorText.text = if (errorIndex >= 2) {
            errorText.setOnClickListener { skipQrScan(true) }
            errorMessages.last()
        } else {
            errorMessages[errorIndex++]
        }
    }
    // endregion

    companion object IntentFactory {
        fun createIntent(context: Context) = Intent(context, OnboardingQrScan::class.java)
    }
}
