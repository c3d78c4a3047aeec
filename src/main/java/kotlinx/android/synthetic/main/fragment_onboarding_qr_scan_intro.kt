// The views of fragment_onboarding_qr_scan_intro that its screen reads by their ids.
package kotlinx.android.synthetic.main.fragment_onboarding_qr_scan_intro

import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.dortavex.filament.R

/**
 * The same name is declared in fragment_onboarding_scan's package, so a file importing both
 * packages would find tvTitle ambiguous. Each screen should import only its own layout's package.
 */
val Fragment.tvTitle: TextView get() = requireView().findViewById(R.id.tvTitle)
val Fragment.ivClose: ImageView get() = requireView().findViewById(R.id.ivClose)
val Fragment.button_skip: Button get() = requireView().findViewById(R.id.button_skip)
val Fragment.button_continue: Button get() = requireView().findViewById(R.id.button_continue)
val Fragment.contentView: LinearLayout get() = requireView().findViewById(R.id.contentView)
