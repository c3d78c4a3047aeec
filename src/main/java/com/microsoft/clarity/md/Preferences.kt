/*
 * Extension accessors for the open-library flag on whatever SharedPreferences the caller passes.
 */
package com.microsoft.clarity.md

import android.content.SharedPreferences

/** Whether the library is to open straight after the next edition scan. */
fun SharedPreferences.i(): Boolean = getBoolean(b.OPEN_LIBRARY, false)

fun SharedPreferences.E(value: Boolean) = edit().putBoolean(b.OPEN_LIBRARY, value).apply()
