/*
 * Stateless handler that passes the chosen TextSize to b.D first, then to l on qd.a.a.h().
 */
package com.dortavex.filament.ui.more

import com.microsoft.clarity.md.b
import com.dortavex.filament.data.model.enums.TextSize

internal object TextSizeSelectedHandler : (TextSize) -> Unit {

    override fun invoke(textSize: TextSize) {
        b.D(textSize)
        com.microsoft.clarity.qd.a.a.h().l(textSize)
    }
}
