package com.microsoft.clarity.rd

/** What [m.L0] does with the next chapter: the decider is given the chapter playing and the next one. */
enum class p {
    /** Loads it and keeps playing if the player was playing. */
    Continue,
    /** Loads it paused. */
    Pause,
    /** Goes on playing within the same book; a new book is loaded paused. */
    PauseIfBookIsDifferent
}
