// The views of fragment_onboarding_scan that its screen reads by their ids.
package kotlinx.android.synthetic.main.fragment_onboarding_scan

import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import com.dortavex.filament.R

/**
 * Each property here ends in !!, so reading one on a layout without that id throws
 * NullPointerException at the read. Without any view, requireView() throws IllegalStateException
 * first.
 */
val Fragment.btnBack: ImageView get() = requireView().findViewById(R.id.btnBack)!!
val Fragment.btnScan: Button get() = requireView().findViewById(R.id.btnScan)!!
val Fragment.nsScroll: NestedScrollView get() = requireView().findViewById(R.id.nsScroll)!!
val Fragment.tvFirstInstruction: TextView get() = requireView().findViewById(R.id.tvFirstInstruction)!!
val Fragment.tvSubtitle: TextView get() = requireView().findViewById(R.id.tvSubtitle)!!
/**
 * Shares its name with the QR scan intro's tvTitle; the import decides which layout's id is read.
 */
val Fragment.tvTitle: TextView get() = requireView().findViewById(R.id.tvTitle)!!
