/*
 * Gives a Fragment the plan list screen's title, back image, RecyclerView and horizontal
 * LinearLayout, read anew from its view each time. rv shares its name and id with two other
 * screens' packages.
 */
package kotlinx.android.synthetic.main.fragment_reading_plans_plans

import androidx.fragment.app.Fragment
import com.dortavex.filament.R

// The views of fragment_reading_plans_plans that its fragment uses.
val Fragment.planTitle: android.widget.TextView get() = requireView().findViewById(R.id.planTitle)
val Fragment.backBtn: android.widget.ImageView get() = requireView().findViewById(R.id.backBtn)
val Fragment.rv: androidx.recyclerview.widget.RecyclerView get() = requireView().findViewById(R.id.rv)
val Fragment.planHorizontalView: android.widget.LinearLayout get() = requireView().findViewById(R.id.planHorizontalView)
