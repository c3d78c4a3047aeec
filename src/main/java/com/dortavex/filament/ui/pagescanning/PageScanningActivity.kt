/*
 * Scans book pages with the back camera and returns the confirmed book spread to the caller.
 * CameraX sends frames to a PageAnalyzer built on a TensorFlow Lite object detector, and this
 * activity observes its LiveData outputs for boxes, page number, light level and debug text. Each
 * page number goes to the view model for a spread lookup, and the result is routed to
 * PageSpreadCallback or PageNotFoundCallback, which fill the page verifier. Help text, delayed
 * hints and an auto-skip timer guide the user, and onboarding mode also requires one expected page
 * number.
 */
package com.dortavex.filament.ui.pagescanning

import com.dortavex.filament.ui.video.VideoPlayerActivity
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.microsoft.clarity.analysis.ImageConverter
import com.microsoft.clarity.analysis.PageAnalyzer
import com.microsoft.clarity.analysis.ViewBounds
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import com.google.common.util.concurrent.ListenableFuture
import androidx.lifecycle.Observer as LiveDataObserver
import com.dortavex.filament.R.id as ViewIds
import com.microsoft.clarity.gd.f as ResourceResult
import com.microsoft.clarity.dg.h
import com.microsoft.clarity.dg.k
import com.microsoft.clarity.dg.l
import com.microsoft.clarity.oe.c
import com.dortavex.filament.R
import com.dortavex.filament.data.model.BookSpread
import com.dortavex.filament.data.model.enums.ScanType
import com.dortavex.filament.ui.ocr.PageVerifierView
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.Pair
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import org.tensorflow.lite.task.vision.detector.ObjectDetector

class PageScanningActivity : PageScanningActivityBase() {

    /**
     * Single background thread for image analysis. It is created in onCreate before startCamera
     * needs it and shut down in onDestroy.
     */
    private lateinit var cameraExecutor: ExecutorService

    private var camera: Camera? = null
    /**
     * Remembered torch state, toggled by the flash icon and reapplied in onResume.
     */
    private var flashOn = false
    /**
     * True when the page verifier was visible at the last saved state; it is restored in onCreate
     * and read by PageSpreadCallback.
     */
    internal var isLastVisible = false

    internal val isOnboarding by lazy { intent.getBooleanExtra(EXTRA_IS_ONBOARDING, false) }
    /**
     * Falls back to the same default as createIntent when the extra is absent.
     */
    internal val onboardingPageNumber by lazy {
        intent.getIntExtra(
            EXTRA_ONBOARDING_PAGE_NUMBER,
            1654
        )
    }
    /**
     * A missing extra means ICON, and createIntent leaves the extra out when it is given a null
     * scan type.
     */
    private val scanType by lazy {
        if (intent.hasExtra(EXTRA_SCAN_TYPE))
            intent.getSerializableExtra(EXTRA_SCAN_TYPE) as ScanType
        else
            ScanType.ICON
    }

    /**
     * Built lazily on first use of analyzer. It keeps at most five detections; ICON scans use a
     * 0.2 score threshold and other types use 0.1, each with its own model asset.
     */
    private val objectDetector by lazy {
        val options =
            ObjectDetector.ObjectDetectorOptions.builder().setMaxResults(5).setScoreThreshold(
                if (scanType == ScanType.ICON)
                    0.2f
                else
                    .1f
            ).build()
        val model = if (scanType == ScanType.ICON)
            "genesis-model.tflite"
        else
            "cross-model.tflite"
        ObjectDetector.createFromFileAndOptions(this, model, options)
    }

    /**
     * Lazy, so the detector and model load only when the analyzer is first touched: by the layout
     * listener, by camera binding or by observer setup.
     */
    internal val analyzer by lazy { PageAnalyzer(ImageConverter(this), objectDetector, scanType) }

    internal val viewModel: PageScanningViewModel by viewModels()

    /**
     * Observers are kept as fields and registered once in onAfterCreate.
     */
    private val spreadsObserver =
        LiveDataObserver<ResourceResult<Pair<Int, List<BookSpread>>>> {
            onPageSpreadsChanged(it)
        }
    private val boxesObserver = LiveDataObserver<List<Pair<ViewBounds, ViewBounds>>> {
        updateBoxes(it)
    }
    private val debugTextObserver = LiveDataObserver<String> {
        setDebugText(it)
    }
    private val pageNumberObserver = LiveDataObserver<Int> {
        onPageNumberSubmitted(it)
    }
    private val helpTextObserver = LiveDataObserver<Int> {
        updateHelpText(it)
    }
    private val lightLevelObserver = LiveDataObserver<Double> {
        onLightLevelChanged(it)
    }

    private fun setDebugText(text: String) {
        findViewById<TextView>(ViewIds.tvDebug).text = text
    }

    /**
     * The flag passed with the other-ways button is true only for the other-way-navigate message,
     * and only while the page verifier is not shown.
     */
    private fun updateHelpText(@StringRes resId: Int) {
        findViewById<AppCompatTextView>(ViewIds.tvHelp).setText(resId)
        val otherWaysToNavigate = (resId == R.string.scan_label_other_way_navigate)
                && findViewById<View>(ViewIds.vPageDetected).visibility != View.VISIBLE
        l.i(findViewById<AppCompatTextView>(ViewIds.btnOtherWaysToNavigate), otherWaysToNavigate)
    }

    private fun updateBoxes(boxes: List<Pair<ViewBounds, ViewBounds>>) {
        findViewById<CanvasView>(ViewIds.vCanvas).setBoxes(boxes)
    }

    /**
     * Below 60, hints stop and the message depends on the flash icon. If the icon is visible, the
     * low-light help is shown; if it is invisible (set when the camera has no flash unit), the
     * flash-on-no-flash message is shown. At 60 or more, hints are rescheduled unless a page is on
     * screen.
     */
    private fun onLightLevelChanged(lightLevel: Double) {
        if (lightLevel < 60) {
            viewModel.cancelHints()
            if (findViewById<View>(ViewIds.ivFlash).visibility == View.VISIBLE)
                findViewById<AppCompatTextView>(ViewIds.tvHelp).setText(R.string.scan_label_low_light_help)
            else
                findViewById<AppCompatTextView>(ViewIds.tvHelp).setText(R.string.scan_label_help_flash_on_no_flash)
            l.e(findViewById<AppCompatTextView>(ViewIds.btnOtherWaysToNavigate))
        } else {
            if (findViewById<PageVerifierView>(ViewIds.vPageDetected).visibility != View.VISIBLE) {
                viewModel.scheduleHints()
            }
        }
    }

    /**
     * Non-cancelable dialog: skip finishes with RESULT_OK and retry re-arms auto-skip, while no
     * action is passed for the negative button.
     */
    private fun showSkipScanDialog() {
        h(
            titleId = R.string.page_scanning_skip_scan_dialog_title,
            negativeButtonId = R.string.trouble_scanning_page_no,
            positiveButtonId = R.string.skip_scan,
            neutralButtonId = R.string.title_retry,
            positiveAction = FinishWithResultAction(this),
            neutralAction = RetryScanAction(this),
            isCancelable = false,
        )
    }

    /**
     * Starts the spread lookup, whose result comes back through spreadState to
     * onPageSpreadsChanged.
     */
    private fun onPageNumberSubmitted(pageNumber: Int) {
        viewModel.loadSpreadForPage(pageNumber)
    }

    /**
     * Results are ignored while the verifier shows a page, so a later detection cannot replace the
     * page the user is confirming. Otherwise the result goes to d with PageSpreadCallback as the
     * first handler and PageNotFoundCallback as onError.
     */
    private fun onPageSpreadsChanged(it: ResourceResult<Pair<Int, List<BookSpread>>>) {
        if (findViewById<PageVerifierView>(ViewIds.vPageDetected).visibility == View.VISIBLE) {
            return
        }
        it.d(
            PageSpreadCallback(this),
            onError = PageNotFoundCallback(this)
        )
    }

    /**
     * Always true outside onboarding. In onboarding, a different number (e.g. scanned 15 with 12
     * expected) shows the incorrect-page message naming 15 and 12. It then reschedules hints for
     * 5000 ms, unpauses the analyzer, restarts auto-skip and returns false, so callers skip
     * showing the page.
     */
    internal fun checkPageMatch(pageNumber: Int): Boolean {
        if (isOnboarding && onboardingPageNumber != pageNumber) {
            viewModel.cancelHints()
            findViewById<AppCompatTextView>(ViewIds.tvHelp).text =
                getString(
                    R.string.onboarding_incorrect_page_scan_alert_message,
                    pageNumber,
                    onboardingPageNumber
                )
            l.e(findViewById<AppCompatTextView>(ViewIds.btnOtherWaysToNavigate))
            viewModel.scheduleHints(5000L)
            analyzer.setPaused(false)
            scheduleAutoSkip()
            return false
        }
        return true
    }

    private fun startCamera() {
        // The provider arrives asynchronously, and the listener runs on the main thread once the
        // future is done.
        val cameraProviderFuture = ProcessCameraProvider.getInstance(this)
        cameraProviderFuture.addListener({
            bindCameraUseCases(cameraProviderFuture)
        }, ContextCompat.getMainExecutor(this))
    }

    private fun bindCameraUseCases(cameraProviderFuture: ListenableFuture<ProcessCameraProvider>) {
        // get() does not block here, because the listener only fires after the future completes.
        val cameraProvider = cameraProviderFuture.get()
        val preview =
            Preview.Builder().build()
        val previewView = findViewById<PreviewView>(ViewIds.pvCamera)
        preview.setSurfaceProvider(previewView.surfaceProvider)

        val primaryAspectRatio = ImageAnalysis.Builder()
        val width = previewView.width
        val height = previewView.height
        // For example, a 1080 by 1440 preview gives 1.333. If the view has not been laid out yet,
        // a zero side makes the double division give Infinity or NaN rather than throw.
        val ratio = max(width, height) / min(width, height).toDouble()
        // The deviations from 4:3 and 16:9 are computed but not applied to the builder.
        abs(ratio - 4.0 / 3.0)
        abs(ratio - 16.0 / 9.0)

        val imageAnalysis = primaryAspectRatio
            .build()

        // Frames are analyzed on cameraExecutor, off the main thread.
        imageAnalysis.setAnalyzer(cameraExecutor, analyzer)

        val cameraSelector =
            CameraSelector.DEFAULT_BACK_CAMERA

        try {
            // Clearing earlier bindings first leaves only this preview and analysis bound to the
            // activity's lifecycle.
            cameraProvider.unbindAll()
            camera = cameraProvider.bindToLifecycle(
                this, cameraSelector, preview,
                imageAnalysis,
            )
            // Hiding the flash icon when there is no flash unit also steers onLightLevelChanged to
            // the no-flash message.
            if (camera?.cameraInfo?.hasFlashUnit() == true)
                findViewById<View>(ViewIds.ivFlash).setOnClickListener { toggleFlash() }
            else
                findViewById<View>(ViewIds.ivFlash).visibility = View.INVISIBLE

        } catch (e: Exception) {
            // Binding failures are only logged, so the screen stays open without camera frames.
            Log.e(TAG, "Use case binding failed", e)
        }
    }

    /**
     * Main-thread handler, used in this class only for the auto-skip timer.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val autoSkipRunnable = Runnable { showSkipScanDialog() }
    /**
     * Cancelling first keeps at most one timer pending, and it also clears a pending timer for
     * non-ICON scans. Only ICON scans arm it; after 40000 ms the skip dialog appears.
     */
    internal fun scheduleAutoSkip() {
        cancelAutoSkip()
        if (scanType != ScanType.ICON) return
        handler.postDelayed(autoSkipRunnable, 40000)
    }

    /**
     * Removes every pending callback and message on this handler, not just autoSkipRunnable.
     */
    internal fun cancelAutoSkip() {
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Flips the state, swaps the icon, then sets the torch. With no bound camera, only the icon
     * changes.
     */
    private fun toggleFlash() {
        flashOn = !flashOn
        findViewById<AppCompatImageView>(ViewIds.ivFlash).setImageResource(
            if (flashOn)
                R.drawable.v_flashlight_on
            else
                R.drawable.v_flashlight_off
        )
        camera?.cameraControl?.enableTorch(flashOn)
    }

    /**
     * Checked again after the permission dialog, instead of reading grantResults.
     */
    private fun hasCameraPermission() =
        REQUIRED_PERMISSIONS.all {
            ContextCompat.checkSelfPermission(
                baseContext, it
            ) == PackageManager.PERMISSION_GRANTED
        }

    /**
     * Wires view visibility, click listeners and the verifier callbacks, then starts the first
     * auto-skip timer.
     */
    fun initUi() {
        l.i(findViewById<CanvasView>(ViewIds.vCanvas), false)
        l.i(findViewById<TextView>(ViewIds.tvDebug), false)
        // Only the marker image for the current scan type is shown.
        findViewById<AppCompatImageView>(ViewIds.ivCross).visibility =
            if (scanType == ScanType.CROSS) View.VISIBLE else View.INVISIBLE
        findViewById<AppCompatImageView>(ViewIds.ivIcon).visibility =
            if (scanType == ScanType.ICON) View.VISIBLE else View.INVISIBLE
        findViewById<AppCompatImageView>(ViewIds.ivClose).setOnClickListener {
            finish()
        }
        findViewById<PageVerifierView>(ViewIds.vPageDetected)
            .setListener(object : c {
                // Confirmation returns RESULT_OK, adding the spread id under EXTRA_BOOK_SPREAD_ID
                // only when a spread is present.
                override fun a(pageNumber: Int?, bookSpread: BookSpread?) {
                    val intent = Intent()
                    if (bookSpread != null)
                        intent.putExtra(EXTRA_BOOK_SPREAD_ID, bookSpread.id)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }

                // Rejection reschedules hints, resumes analysis and restarts auto-skip, so
                // scanning continues.
                override fun b() {
                    findViewById<AppCompatTextView>(ViewIds.tvHelp).k()
                    viewModel.scheduleHints()
                    l.e(findViewById<PageVerifierView>(ViewIds.vPageDetected))
                    if (isOnboarding)
                        findViewById<TextView>(ViewIds.tvHelpOnboardingNumber).k()
                    analyzer.setPaused(false)
                    scheduleAutoSkip()
                }

            })
        l.i(findViewById<TextView>(ViewIds.tvHelpOnboardingNumber), isOnboarding)
        findViewById<TextView>(ViewIds.tvHelpOnboardingNumber).text =
            getString(R.string.onboarding_scan_tutorial_title, onboardingPageNumber)

        findViewById<AppCompatTextView>(ViewIds.tvHelp).setOnClickListener {
            // A click on help only acts when it shows the third barcode error message; it then
            // opens the FAQ link.
            if (findViewById<AppCompatTextView>(ViewIds.tvHelp).text ==
                getString(R.string.onboarding_barcode_scan_error3)
            ) {
                openBibleWebsite(R.string.onboarding_faq_url)
            }
        }
        findViewById<AppCompatTextView>(ViewIds.btnOtherWaysToNavigate)
            .setOnClickListener { openAlternateVideo() }
        // Waits for the first layout so the preview and shutter views have real positions and
        // sizes. The listener removes itself, so the analyzer areas are set once.
        findViewById<PreviewView>(ViewIds.pvCamera).viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    val previewView = findViewById<PreviewView>(ViewIds.pvCamera)
                    previewView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    val shutterView = findViewById<View>(ViewIds.vShutter)
                    analyzer.setAreas(
                        ViewBounds(
                            previewView.x,
                            previewView.y,
                            previewView.width,
                            previewView.height
                        ),
                        ViewBounds(
                            shutterView.x,
                            shutterView.y,
                            shutterView.width,
                            shutterView.height
                        )
                    )
                }
            }
        )

        // Starts the timer when the screen opens. It is cancelled when PageSpreadCallback shows a
        // page in the STARTED state, and restarted on a mismatch, a rejection or a retry.
        scheduleAutoSkip()
    }

    private fun openAlternateVideo() {
        val intent = Intent(this, VideoPlayerActivity::class.java)
        // Passes the video id string under the "vimeoId" key.
        intent.putExtra("vimeoId", getString(R.string.vimeo_id_video_page_number_navigate_alternates))
        startActivity(intent)
    }

    /**
     * The layout must be set before any findViewById, and cameraExecutor must exist before
     * startCamera binds the analyzer to it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_page_scanning)
        if (savedInstanceState != null) {
            isLastVisible = savedInstanceState.getBoolean(IS_LAST_VISIBLE);
        }
        cameraExecutor = Executors.newSingleThreadExecutor()
        // Without permission, the camera starts from onRequestPermissionsResult instead.
        if (hasCameraPermission()) {
            startCamera()
        } else {
            ActivityCompat.requestPermissions(
                this,
                REQUIRED_PERMISSIONS,
                REQUEST_CODE_PERMISSIONS
            )
        }

        viewModel.setScanType(scanType)
        viewModel.setOnBoarding(isOnboarding)

        initUi()
    }

    /**
     * Cancelling the timer keeps the skip dialog from being posted after the activity is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        cameraExecutor.shutdown()
        cancelAutoSkip()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>, grantResults:
        IntArray
    ) {
        // Other request codes are ignored; a denial shows a toast and closes the screen.
        when (requestCode) {
            REQUEST_CODE_PERMISSIONS -> {
                if (hasCameraPermission()) {
                    startCamera()
                } else {
                    Toast.makeText(
                        this,
                        "Camera permission is required",
                        Toast.LENGTH_SHORT
                    ).show()
                    finish()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // camera stays null until binding completes, so a resume before then leaves the torch
        // untouched.
        camera?.cameraControl?.enableTorch(flashOn)
    }

    /**
     * Saves whether the verifier is showing; onCreate later restores this into isLastVisible.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean(
            IS_LAST_VISIBLE,
            findViewById<PageVerifierView>(ViewIds.vPageDetected).visibility == View.VISIBLE
        )
        super.onSaveInstanceState(outState)
    }

    /**
     * Registers the six observers with this activity as lifecycle owner, so updates arrive only
     * while it is started or resumed and stop at destroy.
     */
    override fun onAfterCreate() {
        viewModel.messageState.observe(
            this,
            helpTextObserver
        )
        viewModel.spreadState.observe(
            this,
            spreadsObserver
        )
        analyzer.getBoxes().observe(
            this,
            boxesObserver
        )
        analyzer.getPageNumber().observe(
            this,
            pageNumberObserver
        )
        analyzer.getLightLevel().observe(
            this,
            lightLevelObserver
        )
        analyzer.getDebugText().observe(
            this,

            debugTextObserver
        )
    }

    override fun shouldForceSystemUi(): Boolean = true

    companion object {
        private const val IS_LAST_VISIBLE = "isLastVisible"
        private const val EXTRA_IS_ONBOARDING = "isOnboarding"
        private const val EXTRA_SCAN_TYPE = "scanType"
        private const val EXTRA_ONBOARDING_PAGE_NUMBER = "onboardingPageNumber"
        /**
         * Public so callers can read the chosen spread id from the result intent.
         */
        const val EXTRA_BOOK_SPREAD_ID = "bookSpreadId"
        private const val TAG = "PageScanningActivity"
        private const val REQUEST_CODE_PERMISSIONS = 10
        private val REQUIRED_PERMISSIONS = mutableListOf(
            android.Manifest.permission.CAMERA
        ).toTypedArray()

        /**
         * A null scanType leaves the extra out, which the activity reads as ICON.
         */
        fun createIntent(
            context: Context,
            scanType: ScanType?,
            onboardingPageNumber: Int = 1654,
            isOnboarding: Boolean = false
        ): Intent {
            return Intent(context, PageScanningActivity::class.java).apply {
                putExtra(EXTRA_IS_ONBOARDING, isOnboarding);
                scanType?.let { putExtra(EXTRA_SCAN_TYPE, it); }
                putExtra(EXTRA_ONBOARDING_PAGE_NUMBER, onboardingPageNumber)
            }
        }
    }
}
