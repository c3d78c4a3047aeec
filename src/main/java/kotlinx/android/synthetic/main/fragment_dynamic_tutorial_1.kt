// The views of fragment_dynamic_tutorial_1 that its screen reads by their ids.
package kotlinx.android.synthetic.main.fragment_dynamic_tutorial_1

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.dortavex.filament.R
import com.dortavex.filament.ui.navigation.BookmarkView
import com.dortavex.filament.ui.tutorials.static_tutorial.CircularTutorialOutlineView

/**
 * Each getter searches the fragment's view again on every read and throws if the view or the id is
 * missing; nothing is cached.
 */
val Fragment.iFragmentHome: View get() = requireView().findViewById(R.id.iFragmentHome)!!
val Fragment.tvSubheading: TextView get() = requireView().findViewById(R.id.tvSubheading)!!
/**
 * Both outline getters return CircularTutorialOutlineView.
 */
val Fragment.vBookmarkOutline: CircularTutorialOutlineView get() = requireView().findViewById(R.id.vBookmarkOutline)!!
/**
 * The same BookmarkView class that the home screen's navigationBookmarkView returns.
 */
val Fragment.vBookmarkView: BookmarkView get() = requireView().findViewById(R.id.vBookmarkView)!!
val Fragment.vScanOutline: CircularTutorialOutlineView get() = requireView().findViewById(R.id.vScanOutline)!!
