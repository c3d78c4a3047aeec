/*
 * Saves and unpacks downloaded bundles on the IO dispatcher. a streams a response body into a
 * file, and c unzips that file into a directory beside it; each catches every failure and returns
 * null.
 */
package com.microsoft.clarity.dg

import com.dortavex.filament.data.model.ZipIO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import java.io.File
import java.util.zip.ZipFile

/** Saves a downloaded content bundle as a zip file and unzips it. Each gives null when it fails. */
object s1 {

    /** Writes the body to the file at path; the file, or null. */
    suspend fun a(body: ResponseBody, path: String): File? = withContext(Dispatchers.IO) {
        runCatching {
            File(path).also { file ->
                file.parentFile?.mkdirs()
                // use closes both streams, the body's included, even when copying throws.
                body.byteStream().use { input -> file.outputStream().use { input.copyTo(it) } }
            }
        }.getOrNull()
    }

    /**
     * Unzips a zip file into the directory beside it named as the file less ".zip"; the
     * directory, or null. Entries that would land outside that directory are refused.
     */
    suspend fun c(zip: File): File? = withContext(Dispatchers.IO) {
        runCatching {
            // For books.zip this gives a directory named books beside the file.
            val dir = File(zip.parentFile, zip.name.removeSuffix(".zip")).apply { mkdirs() }
            // Each entry's canonical target must start with the directory's canonical path plus a
            // separator. So ../x is refused, and a sibling named books2 doesn't pass as books; a
            // single refusal fails the whole unzip.
            ZipFile(zip).use { zipFile ->
                zipFile.entries().asSequence().map { ZipIO(it, File(dir, it.name)) }.forEach { io ->
                    require(io.output.canonicalPath.startsWith(dir.canonicalPath + File.separator)) { "bad entry ${io.entry.name}" }
                    if (io.entry.isDirectory) {
                        io.output.mkdirs()
                    } else {
                        // Parent directories are made first, because a zip need not list its
                        // directories as entries.
                        io.output.parentFile?.mkdirs()
                        zipFile.getInputStream(io.entry).use { input -> io.output.outputStream().use { input.copyTo(it) } }
                    }
                }
            }
            dir
        }.getOrNull()
    }
}
