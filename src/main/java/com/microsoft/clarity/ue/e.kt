package com.microsoft.clarity.ue

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/** A page of the onboarding carousel: a picture and its text. */
data class e(@DrawableRes val image: Int, @StringRes val text: Int)
