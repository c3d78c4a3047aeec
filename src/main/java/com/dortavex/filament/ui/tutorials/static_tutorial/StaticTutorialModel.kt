package com.dortavex.filament.ui.tutorials.static_tutorial

import com.microsoft.clarity.base.BaseViewModel
import com.microsoft.clarity.tutorial.Position

class StaticTutorialModel : BaseViewModel() {
    /**
     * Starts at Position.ZERO until set.
     */
    var position: Position = Position.ZERO
}
