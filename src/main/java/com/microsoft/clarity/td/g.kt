/*
 * Three plain constants, whose ordinals follow the declared order, CLOSED first.
 */
package com.microsoft.clarity.td

/** The audio player sheet's states. */
enum class g {
    CLOSED,
    COLLAPSED,
    EXPANDED
}
