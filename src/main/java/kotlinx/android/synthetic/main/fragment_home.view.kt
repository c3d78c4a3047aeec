// The views of the home screen (and of its copy in the tutorials) that are read through a view holding them.
package kotlinx.android.synthetic.main.fragment_home.view

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.LinearLayoutCompat
import com.dortavex.filament.R
import com.dortavex.filament.ui.navigation.BookmarkView

/**
 * These extend View, not Fragment, so they search under whichever view holds the home layout, such
 * as its copy in a tutorial.
 */
val View.llPageNumber: LinearLayout get() = findViewById(R.id.llPageNumber)!!
val View.llScan: LinearLayoutCompat get() = findViewById(R.id.llScan)!!
/**
 * Throws when the id is missing below that view.
 */
val View.navigationBookmarkView: BookmarkView get() = findViewById(R.id.navigationBookmarkView)!!
