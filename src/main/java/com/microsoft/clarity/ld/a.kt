package com.microsoft.clarity.ld

/** A click on an adapter's item. */
fun interface a {
    /** The clicked item's adapter position. */
    fun a(position: Int)
}
