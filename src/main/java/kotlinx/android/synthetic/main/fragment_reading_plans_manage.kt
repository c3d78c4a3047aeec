/*
 * Gives a Fragment the manage screen's list and start button. rv here reads the same id as the
 * categories screen's rv, so the import alone picks the package.
 */
package kotlinx.android.synthetic.main.fragment_reading_plans_manage

import androidx.fragment.app.Fragment
import com.dortavex.filament.R

// The views of fragment_reading_plans_manage that its fragment uses.
val Fragment.rv: androidx.recyclerview.widget.RecyclerView get() = requireView().findViewById(R.id.rv)
val Fragment.btnStart: android.widget.Button get() = requireView().findViewById(R.id.btnStart)
