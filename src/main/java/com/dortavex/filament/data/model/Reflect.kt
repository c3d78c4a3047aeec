/*
 * Holds a mutable, nullable title, writer and references.
 */
package com.dortavex.filament.data.model

data class Reflect(
    var title: String?,
    var writer: String?,
    var references: String?
)
