/*
 * Two IO-dispatcher calls over the older AppDatabase's edition id table. c lists the stored ids as
 * numbers, and b empties the table, so ids c read are gone after b.
 */
package com.microsoft.clarity.hd

import com.dortavex.filament.data.db.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import javax.inject.Inject
import javax.inject.Singleton

/** The database of older app versions, read once to carry the user's editions over. */
@Singleton
class b @Inject constructor(private val database: AppDatabase) {

    /** The edition ids stored by an older version; ids that are not numbers are skipped. */
    suspend fun c(): List<Long> = withContext(Dispatchers.IO) {
        // The ids are held as text. For example, "12" becomes 12, while text that toLongOrNull
        // cannot parse is dropped.
        database.bookEditionIdDao().all.mapNotNull { it.bookEditionId.toLongOrNull() }
    }

    /** Forgets those ids once their editions are in the content database. */
    suspend fun b() = withContext(Dispatchers.IO) { database.bookEditionIdDao().deleteAll() }
}
