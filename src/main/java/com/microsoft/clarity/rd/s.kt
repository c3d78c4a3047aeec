package com.microsoft.clarity.rd

/** What the player plays: the audio Bible's chapters or a reading plan's assignments. */
enum class s {
    AudioBible,
    ReadingPlanAudio
}
