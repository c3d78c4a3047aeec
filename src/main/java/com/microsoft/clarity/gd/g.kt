/*
 * Lists the three statuses an f result can have.
 */
package com.microsoft.clarity.gd

/** The state a [f] result is in. */
enum class g {
    SUCCESS,
    ERROR,
    LOADING
}
