// The texts of a bookmark (BookmarkView's layout) read through the bookmark view.
package kotlinx.android.synthetic.main.view_bookmark.view

import android.view.View
import android.widget.TextView
import com.dortavex.filament.R

/**
 * Property names and ids differ here: tvBookmarkNumber reads bookmarkPageRange and
 * tvBookmarkReference reads bookmarkBookChapter. Either read throws NullPointerException when the
 * id is absent.
 */
val View.tvBookmarkNumber: TextView get() = findViewById(R.id.bookmarkPageRange)!!
val View.tvBookmarkReference: TextView get() = findViewById(R.id.bookmarkBookChapter)!!
