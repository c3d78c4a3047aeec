/*
 * Decides which server editions to fetch and which downloaded bundles to fetch again. It compares
 * the ids and update times in the server's lists with the stored ones, matching entries by id.
 */
package com.microsoft.clarity.dg

import com.dortavex.filament.data.model.BookEdition
import com.dortavex.filament.data.model.ContentBundle
import com.dortavex.filament.data.network.response.BookEditionResponse
import com.dortavex.filament.data.network.response.ContentBundleResponse
import java.text.SimpleDateFormat

/** Compares the editions and bundles the server has with the ones stored. */
object e0 {

    /** The remote editions that are not stored, or are newer than or differ in bundle from the stored copy. */
    fun a(remoteEditions: List<BookEditionResponse>, localEditions: List<BookEdition>): List<BookEditionResponse> {
        val local = localEditions.associateBy { it.id }
        // An edition is kept when no stored edition has its id, when its time is later (a missing
        // time counts as 0), or when its bundle id changed. For example, remote 5.0 against stored
        // 4.0 is fetched; equal times with the same bundle are not.
        return remoteEditions.filter { remote ->
            val stored = local[remote.id] ?: return@filter true
            (remote.updateTimestamp ?: 0f) > (stored.updateTimestamp ?: 0f) ||
                remote.contentBundleResponse?.id != stored.contentBundle?.id
        }
    }

    /**
     * The stored bundles that are downloaded but older than the server's copy (or have no time of
     * their own), so they are downloaded again.
     */
    fun b(localBundles: List<ContentBundle>?, remoteBundles: List<ContentBundleResponse>?): List<ContentBundle> {
        // The pattern has no zone and uses the device default, and both dates are read through it.
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
        val time = { date: String? -> date?.let { runCatching { format.parse(it)?.time }.getOrNull() } }
        return localBundles.orEmpty().filter { local ->
            val remote = remoteBundles?.find { it.id == local.id } ?: return@filter false
            val remoteTime = time(remote.updateDatetime) ?: return@filter false
            // A bundle with no remote copy, or with no readable remote time, is dropped. Partly
            // downloaded bundles are never kept. A missing or unreadable local time counts as
            // Long.MIN_VALUE, which is older than any remote time.
            local.isDownloadComplete && (time(local.updateTimestamp) ?: Long.MIN_VALUE) < remoteTime
        }
    }
}
