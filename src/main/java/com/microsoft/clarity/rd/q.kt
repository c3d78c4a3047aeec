package com.microsoft.clarity.rd

/** What the player does at the end of a reading-plan assignment. */
enum class q {
    /** Stops. */
    NO,
    /** Goes on with the day's next assignment. */
    YES,
    /** Goes on with the next assignment, into the next days too. */
    PLUS
}
