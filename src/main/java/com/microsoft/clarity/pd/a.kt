/*
 * Hilt entry point, installed in the service component, through which NotificationService receives
 * its injected members.
 */
package com.microsoft.clarity.pd

import com.dortavex.filament.notification.NotificationService
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ServiceComponent

/** Injects NotificationService, for its checked-in Hilt base. */
@EntryPoint
@InstallIn(ServiceComponent::class)
interface a {
    fun b(service: NotificationService)
}
