package com.microsoft.clarity.ne

/** Told by InfoVisualLayersView which layer the user picked. */
fun interface r {
    /** The picked layer's id, or -1 when the pick was cleared (back to the base layer). */
    fun a(layerId: Long)
}
