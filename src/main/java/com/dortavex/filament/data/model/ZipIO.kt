/*
 * Pairs a zip archive entry with its output file.
 */
package com.dortavex.filament.data.model

import java.io.File
import java.util.zip.ZipEntry

data class ZipIO(
    val entry: ZipEntry,
    val output: File
)
