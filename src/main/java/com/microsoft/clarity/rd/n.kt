package com.microsoft.clarity.rd

import com.dortavex.filament.services.audiobible.AudioBibleService
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ServiceComponent

/** The injector HiltAudioBibleService casts its component to. */
@EntryPoint
@InstallIn(ServiceComponent::class)
interface n {
    fun a(service: AudioBibleService)
}
