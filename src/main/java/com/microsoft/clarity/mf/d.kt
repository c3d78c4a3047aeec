package com.microsoft.clarity.mf

import androidx.lifecycle.ViewModel

/** The view model of the "e-mail sent" screen, which only shows its arguments. */
class d : ViewModel()
