/*
 * A vertical LinearLayout whose children come from inflating the point layout into itself.
 */
package com.microsoft.clarity.ne

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.dortavex.filament.R

/**
 * One point's marker on an info visual: its title (with the icon as a compound drawable) over an
 * optional subtitle. HighResImageView draws it into the image's bitmap.
 */
class o(context: Context) : LinearLayout(context) {
    init {
        orientation = VERTICAL
        // Passing attachToRoot as true adds the inflated views directly as children of this
        // layout.
        LayoutInflater.from(context).inflate(R.layout.view_info_visual_point, this, true)
    }
}
