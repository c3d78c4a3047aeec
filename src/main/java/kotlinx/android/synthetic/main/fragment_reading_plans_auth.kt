/*
 * Exposes the reading-plan sign-in screen's sign-up and explore buttons and its two texts to any
 * Fragment, each read as a fresh lookup in the fragment's view.
 */
package kotlinx.android.synthetic.main.fragment_reading_plans_auth

import androidx.fragment.app.Fragment
import com.dortavex.filament.R

// The views of fragment_reading_plans_auth that its fragment uses.
val Fragment.btnSignup: android.widget.Button get() = requireView().findViewById(R.id.btnSignup)
val Fragment.btnExplorePlans: android.widget.Button get() = requireView().findViewById(R.id.btnExplorePlans)
val Fragment.tvWelcomeDescription: android.widget.TextView get() = requireView().findViewById(R.id.tvWelcomeDescription)
val Fragment.tvTopTitle: android.widget.TextView get() = requireView().findViewById(R.id.tvTopTitle)
