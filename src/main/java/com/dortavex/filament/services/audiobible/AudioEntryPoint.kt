/*
 * Exposes one singleton-component binding to classes that Hilt does not construct.
 */
package com.dortavex.filament.services.audiobible

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/** The player's controller for code that Hilt does not inject: EntryPointAccessors.fromApplication(app, AudioEntryPoint::class.java). */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface AudioEntryPoint {
    /**
     * Returns whatever the singleton component binds for rd.m.
     */
    fun audioBibleServiceController(): com.microsoft.clarity.rd.m
}
