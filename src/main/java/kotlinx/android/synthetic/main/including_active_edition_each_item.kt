/*
 * Reads a language title and a close image from the View it is called on, searching that view and
 * its descendants.
 */
package kotlinx.android.synthetic.main.including_active_edition_each_item.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dortavex.filament.R

val View.languageTitle: TextView get() = findViewById(R.id.languageTitle)
val View.ivClose: ImageView get() = findViewById(R.id.ivClose)
