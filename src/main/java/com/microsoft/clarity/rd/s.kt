package com.microsoft.clarity.rd

/** What the Audio Bible player plays: a Bible chapter or the audio of a reading-plan day. */
enum class s {
    AudioBible,
    ReadingPlanAudio
}
