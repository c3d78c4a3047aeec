package com.dortavex.filament.utils

import android.os.Bundle
import androidx.navigation.NavDirections

/** A navigation action with its arguments, as the screens' directions hand it out. */
class ArgsDirections(override val actionId: Int, override val arguments: Bundle = Bundle()) : NavDirections
