/*
 * Theme choices keyed by an integer mode.
 */
package com.dortavex.filament.data.model.enums

enum class ThemeType(val value: Int) {
    DEFAULT(-1),
    LIGHT(1),
    DARK(2);

    companion object {
        fun getThemeByThemeMode(themeMode: Int): ThemeType {
            // first throws NoSuchElementException for any mode other than -1, 1 or 2.
            return values().first { it.value == themeMode }
        }
    }
}
