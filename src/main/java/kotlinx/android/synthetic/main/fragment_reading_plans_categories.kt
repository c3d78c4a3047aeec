/*
 * Gives a Fragment the category list and the RelativeLayout rlMaxWidth, looked up in the
 * fragment's view on every read.
 */
package kotlinx.android.synthetic.main.fragment_reading_plans_categories

import androidx.fragment.app.Fragment
import com.dortavex.filament.R

// The views of fragment_reading_plans_categories that its fragment uses.
val Fragment.rv: androidx.recyclerview.widget.RecyclerView get() = requireView().findViewById(R.id.rv)
val Fragment.rlMaxWidth: android.widget.RelativeLayout get() = requireView().findViewById(R.id.rlMaxWidth)
