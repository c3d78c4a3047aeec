package com.microsoft.clarity.rd

/** What the audio player plays. */
enum class s {
    AudioBible,
    ReadingPlanAudio
}
