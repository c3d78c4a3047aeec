// The views of fragment_onboarding_qr_scan that its screen reads by their ids.
package kotlinx.android.synthetic.main.fragment_onboarding_qr_scan

import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.dortavex.filament.R
import com.journeyapps.barcodescanner.BarcodeView

/**
 * Each read looks the view up again through requireView(), which throws IllegalStateException when
 * the fragment has no view, that is before onCreateView returns or after onDestroyView.
 */
val Fragment.barcodeView: BarcodeView get() = requireView().findViewById(R.id.barcodeView)
val Fragment.faqText: TextView get() = requireView().findViewById(R.id.faqText)
/**
 * Typed as ImageView, so only View and ImageView members are available on it.
 */
val Fragment.onboardingQrScanBrowserButton: ImageView get() = requireView().findViewById(R.id.onboardingQrScanBrowserButton)
val Fragment.onboardingQrScanProgressBar: ProgressBar get() = requireView().findViewById(R.id.onboardingQrScanProgressBar)
val Fragment.scanAgainButton: Button get() = requireView().findViewById(R.id.scanAgainButton)
