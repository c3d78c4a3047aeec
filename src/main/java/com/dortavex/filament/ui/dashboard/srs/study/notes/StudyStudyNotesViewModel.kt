/*
 * Keeps the fragment's last components so that a rebuilt view can refill its list.
 */
package com.dortavex.filament.ui.dashboard.srs.study.notes

import com.microsoft.clarity.ud.f
import com.dortavex.filament.data.model.BookComponent

class StudyStudyNotesViewModel : f() {
    var components: List<BookComponent>? = null
}
