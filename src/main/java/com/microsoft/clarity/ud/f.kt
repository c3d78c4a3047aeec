package com.microsoft.clarity.ud

import androidx.lifecycle.ViewModel

/** The base of the app's view models. */
abstract class f : ViewModel()
