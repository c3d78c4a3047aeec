package com.microsoft.clarity.analysis

/** A rectangle on the screen: its top left corner and its size, in pixels. */
data class ViewBounds(val x: Float, val y: Float, val width: Int, val height: Int) {

    /** Whether the point lies inside. */
    fun contains(px: Float, py: Float): Boolean = px >= x && px <= x + width && py >= y && py <= y + height
}
