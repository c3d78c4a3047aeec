package com.microsoft.clarity.rd

/**
 * A saved position to go back to after a network loss or a player error: [b] the position in ms,
 * [c] whether to play again, [d] whether it is pending, [a] whether to prepare the track again now.
 */
class r(private val position: Int, private val resume: Boolean, private val pending: Boolean, private var reload: Boolean) {
    fun a(): Boolean = reload
    fun b(): Int = position
    fun c(): Boolean = resume
    fun d(): Boolean = pending
    fun e(value: Boolean) {
        reload = value
    }
}
