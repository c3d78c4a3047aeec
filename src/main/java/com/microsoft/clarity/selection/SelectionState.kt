/*
 * A process-wide singleton: any screen can post to or observe selectedSpread, and selectedEdition
 * calls qd.a.d() on every read instead of caching the result.
 */
package com.microsoft.clarity.selection

import androidx.lifecycle.MutableLiveData
import com.dortavex.filament.data.model.BookSpread

/** What the reader has selected app-wide: the spread on the dashboard and the edition (qd.a's stream). */
object SelectionState {
    val selectedSpread = MutableLiveData<BookSpread>()
    val selectedEdition get() = com.microsoft.clarity.qd.a.d()
}
