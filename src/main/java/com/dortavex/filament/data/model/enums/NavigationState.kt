/*
 * Enumerates four navigation levels: bookmark, book, chapter and page.
 */
package com.dortavex.filament.data.model.enums

enum class NavigationState {
    BOOKMARK, BOOK, CHAPTER, PAGE
}
