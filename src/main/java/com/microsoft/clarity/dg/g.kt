package com.microsoft.clarity.dg

import android.view.View

/** Hides the view and frees its space, like [e] (the name the content lists call it by). */
fun View.g() = l.e(this)
