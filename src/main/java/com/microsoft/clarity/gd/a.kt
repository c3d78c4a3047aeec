/*
 * Declares a Hilt service-component entry point whose c method injects EditionDownloadService's
 * dependencies.
 */
package com.microsoft.clarity.gd

import com.dortavex.filament.data.EditionDownloadService
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ServiceComponent

/** Injects EditionDownloadService, for its checked-in Hilt base. */
@EntryPoint
@InstallIn(ServiceComponent::class)
interface a {
    fun c(service: EditionDownloadService)
}
