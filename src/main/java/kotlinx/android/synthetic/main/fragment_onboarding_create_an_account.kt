// The views of fragment_onboarding_create_an_account that its screen reads by their ids.
package kotlinx.android.synthetic.main.fragment_onboarding_create_an_account

import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.microsoft.clarity.fd.q

/**
 * Ids come from q instead of the app's R class; each read searches the fragment's view again, and
 * requireView throws when there is none.
 */
val Fragment.a0: Button get() = requireView().findViewById(q.a0)
val Fragment.g0: TextView get() = requireView().findViewById(q.g0)
val Fragment.k4: LinearLayout get() = requireView().findViewById(q.k4)
val Fragment.R: Button get() = requireView().findViewById(q.R)
