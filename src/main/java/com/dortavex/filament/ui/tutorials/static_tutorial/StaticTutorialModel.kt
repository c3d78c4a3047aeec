/*
 * Hilt view model holding only a mutable Position that starts at Position.ZERO.
 */
package com.dortavex.filament.ui.tutorials.static_tutorial

import com.microsoft.clarity.ud.f as BaseViewModel
import com.microsoft.clarity.xf.j as Position

@dagger.hilt.android.lifecycle.HiltViewModel class StaticTutorialModel @javax.inject.Inject constructor() : BaseViewModel() {
    var position: Position = Position.ZERO
}
