/*
 * Names the reflect screen's list rv and its empty text tvEmpty, while the ids they read are
 * rvReflect and tvReflectEmpty.
 */
package kotlinx.android.synthetic.main.fragment_reflect

import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.dortavex.filament.R

val Fragment.rv: RecyclerView get() = requireView().findViewById(R.id.rvReflect)
val Fragment.tvEmpty: TextView get() = requireView().findViewById(R.id.tvReflectEmpty)
