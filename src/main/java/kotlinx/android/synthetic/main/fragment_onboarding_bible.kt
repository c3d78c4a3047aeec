// The views of fragment_onboarding_bible that its screen reads by their ids.
package kotlinx.android.synthetic.main.fragment_onboarding_bible

import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.dortavex.filament.R

/**
 * Each read searches the fragment's view again, and requireView throws IllegalStateException while
 * the fragment has no view.
 */
val Fragment.l3: ImageView get() = requireView().findViewById(R.id.bibleCloseButton)
val Fragment.m3: Button get() = requireView().findViewById(R.id.bibleQrScanButton)
/**
 * The web link is typed as a TextView, unlike the two buttons.
 */
val Fragment.n3: TextView get() = requireView().findViewById(R.id.bibleWebLink)
val Fragment.o3: Button get() = requireView().findViewById(R.id.bibleTrialButton)
