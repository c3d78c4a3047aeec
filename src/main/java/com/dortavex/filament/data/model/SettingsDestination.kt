/*
 * Enumerates the settings destinations, with NONE as its own constant.
 */
package com.dortavex.filament.data.model

enum class SettingsDestination {
    TUTORIAL,
    EDITIONS,
    READING_PLANS,
    NONE
}
