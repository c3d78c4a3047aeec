package com.microsoft.clarity.rd

/** The state of the audio player; screens post [Stop] to stop it. */
enum class a {
    Playing,
    Paused,
    Buffering,
    Stop
}
