/*
 * Reads up to four optional JSON lists from an unzipped bundle directory with Gson, into private
 * row classes and the app's response models, and writes them all in one database transaction. f
 * does the file reading and error handling and gives null on any failure. store does the writes in
 * a fixed order: books, each edition's book order, spreads, components with their ranges and
 * links, then audio Bibles. Because store runs inside runInTransaction, an exception in any step
 * rolls every write back and the database stays as it was.
 */
package com.microsoft.clarity.hd

import android.graphics.Bitmap
import android.util.Log
import com.dortavex.filament.data.db.AppDatabaseV2
import com.dortavex.filament.data.model.BookSubComponent
import com.dortavex.filament.data.model.enums.BookComponentType
import com.dortavex.filament.data.model.newdb.BookComponentEntity
import com.dortavex.filament.data.model.newdb.BookEntity
import com.dortavex.filament.data.model.newdb.BookReferenceRangeEntity
import com.dortavex.filament.data.model.newdb.SpreadEntity
import com.dortavex.filament.data.model.newdb.audiobible.AudioBibleAudioEntity
import com.dortavex.filament.data.model.newdb.audiobible.AudioBibleBookEntity
import com.dortavex.filament.data.model.newdb.audiobible.AudioBibleChapterEntity
import com.dortavex.filament.data.model.newdb.audiobible.AudioBibleChapterVerseEntity
import com.dortavex.filament.data.model.newdb.audiobible.AudioBibleEditionEntity
import com.dortavex.filament.data.model.newdb.relations.BookComponentBookReferenceRangeCrossRef
import com.dortavex.filament.data.model.newdb.relations.BookEditionBookCrossRef
import com.dortavex.filament.data.network.response.AudioBibleAudio
import com.dortavex.filament.data.network.response.BookResponse
import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Imports an unzipped content bundle into the content database. The bundle format: a directory of
 * UTF-8 JSON files, each a list, each optional; the rows take the bundle id the import is given.
 * - books.json: the books in Bible order: {slug, name, abbreviation, chapter_count}. They become
 *   the book order of each edition below that has none yet.
 * - spreads.json: {edition_id, min_page, max_page, min_book, min_chapter, min_verse, max_book,
 *   max_chapter, max_verse}; a book is its slug. They replace the spreads of their editions.
 * - components.json: {id, type (a BookComponentType value), title, sub_components: [{text,
 *   stylings: [{tag, style, anchor, range: {start, end}}]}], ranges: [{book, min_chapter,
 *   max_chapter, min_verse, max_verse}]}; a range without chapters is the whole book.
 * - audio_bibles.json: audio Bibles as the API gives them (AudioBibleAudio): {id, name, code,
 *   description, logo, verse_json_file, books, editions, update_datetime,
 *   assignment_completion_threshold, audio_chapters: [{chapter, chapter_first_reference, book,
 *   audio_file, order, audio_verses_json: {verses: [{ref ("gen.1.1"), start, end}]}}]}.
 * Importing a bundle again replaces its components and ranges.
 */
@Singleton
class c @Inject constructor(private val database: AppDatabaseV2) {

    /**
     * Gson fills these fields directly by their JSON names. A key missing from the file leaves its
     * field at the JVM default, 0 or null.
     */
    private class SpreadRow(
        @SerializedName("edition_id") val editionId: Long,
        @SerializedName("min_page") val minPage: Int,
        @SerializedName("max_page") val maxPage: Int,
        @SerializedName("min_book") val minBook: String,
        @SerializedName("min_chapter") val minChapter: Int,
        @SerializedName("min_verse") val minVerse: Int,
        @SerializedName("max_book") val maxBook: String,
        @SerializedName("max_chapter") val maxChapter: Int,
        @SerializedName("max_verse") val maxVerse: Int,
    )

    /**
     * The values pass unchanged into BookReferenceRangeEntity, so a range given only a book is
     * stored with null chapters and verses.
     */
    private class RangeRow(
        val book: String?,
        @SerializedName("min_chapter") val minChapter: Int?,
        @SerializedName("max_chapter") val maxChapter: Int?,
        @SerializedName("min_verse") val minVerse: Int?,
        @SerializedName("max_verse") val maxVerse: Int?,
    )

    /**
     * id comes from the file and is stored both as the component's id and in each of its range
     * links.
     */
    private class ComponentRow(
        val id: Long,
        val type: String?,
        val title: String?,
        @SerializedName("sub_components") val subComponents: List<BookSubComponent>?,
        val ranges: List<RangeRow>?,
    )

    /** The app's models carry a Bitmap field that no JSON fills. */
    private val gson = GsonBuilder().setExclusionStrategies(object : ExclusionStrategy {
        /**
         * Keeps every field except those whose declared type is Bitmap. shouldSkipClass drops them
         * before Gson tries to build a Bitmap from JSON.
         */
        override fun shouldSkipField(f: FieldAttributes) = false
        override fun shouldSkipClass(clazz: Class<*>) = clazz == Bitmap::class.java
    }).create()

    /**
     * A missing file, a directory of that name, or a file holding JSON null all give an empty
     * list. The reified T lets TypeToken keep the element type, so Gson builds T items and not
     * maps. A file that is not a JSON list throws, and f turns that into null.
     */
    private inline fun <reified T> read(dir: File, name: String): List<T> =
        File(dir, name).takeIf { it.isFile }?.let { file ->
            gson.fromJson<List<T>>(file.readText(), object : TypeToken<List<T>>() {}.type)
        } ?: emptyList()

    /** Imports the bundle in bundleDirPath as bundle bundleId; the rows stored, or null when it fails. */
    suspend fun f(bundleDirPath: String, bundleId: Long): Int? = withContext(Dispatchers.IO) {
        try {
            // A path that is not a directory returns null without touching the database.
            val dir = File(bundleDirPath).takeIf { it.isDirectory } ?: return@withContext null
            // All four files are parsed before the transaction begins, so a parse error stops the
            // import before any write.
            val books = read<BookResponse>(dir, "books.json")
            val spreads = read<SpreadRow>(dir, "spreads.json")
            val components = read<ComponentRow>(dir, "components.json")
            val audios = read<AudioBibleAudio>(dir, "audio_bibles.json")
            // Returns store's row count. Any exception inside rolls back all of store's writes and
            // reaches the catch below.
            database.runInTransaction<Int> { store(bundleId, books, spreads, components, audios) }
        } catch (e: Exception) {
            // Every exception from reading, parsing or storing is logged under the tag
            // BundleImport and reported as null.
            Log.e("BundleImport", "importing $bundleDirPath failed", e)
            null
        }
    }

    private fun store(bundleId: Long, books: List<BookResponse>, spreads: List<SpreadRow>,
                      components: List<ComponentRow>, audios: List<AudioBibleAudio>): Int {
        // The book DAO uses INSERT OR REPLACE, so a book already stored takes this file's name,
        // abbreviation and chapter count.
        database.bookDao.insertAll(books.map { BookEntity(it.slug, it.abbreviation, it.chapterCount, it.name) })
        // The candidates are the editions named in the spreads plus the stored editions whose
        // bundle is this one. Only those without a book order get the file's order, so an order
        // that D wrote survives. For example, with spreads for editions 7 and 9, where 9 already
        // has an order, only 7 gets rows, starting at index 0.
        val editionIds = spreads.map { it.editionId } +
            database.bookEditionDao.editions.filter { it.contentBundleId == bundleId }.map { it.bookEditionId }
        editionIds.distinct().filter { database.bookDao.getBooksOfEdition(it).isEmpty() }.forEach { editionId ->
            database.bookEditionCrossRefDao.insertAll(books.mapIndexed { index, book -> BookEditionBookCrossRef(editionId, book.slug, index) })
        }
        // Spreads are replaced per edition named in the file; editions missing from spreads.json
        // keep theirs.
        spreads.map { it.editionId }.distinct().forEach { database.bookEditionDao.deleteSpreads(it) }
        database.bookEditionDao.insertSpreads(spreads.map {
            // The book slugs go into the entity's last two fields, which toSpread in a looks up in
            // the edition's book order.
            SpreadEntity(0, it.editionId, it.minPage, it.maxPage, it.minChapter, it.maxChapter, it.minVerse, it.maxVerse, it.minBook, it.maxBook)
        })
        // Both deletes go by bundle id, so other bundles' components and ranges are left as they
        // are.
        database.bookComponentDao.deleteByBundle(bundleId)
        database.bookReferenceRangeDao.deleteByBundle(bundleId)
        database.bookComponentDao.insertAll(components.map {
            // A missing type is stored as null, a missing title as empty text, and missing sub
            // components as an empty list.
            BookComponentEntity(it.id, bundleId, it.type?.let(BookComponentType::fromString), it.title.orEmpty(), it.subComponents.orEmpty())
        })
        // Ranges are inserted one at a time because each insert returns the new row's id, which
        // the link then pairs with the component id. For example, a component with two ranges
        // yields two links.
        val links = components.flatMap { component ->
            component.ranges.orEmpty().map { range ->
                val rangeId = database.bookReferenceRangeDao.insert(BookReferenceRangeEntity(0, bundleId, range.book,
                    range.minChapter, range.maxChapter, range.minVerse, range.maxVerse, component.id))
                BookComponentBookReferenceRangeCrossRef(component.id, rangeId)
            }
        }
        // The links are written only after every range exists, so each range id they carry is a
        // stored row.
        database.bookComponentDao.insertCrossRefs(links)
        // Each audio Bible is written as its header row, then its book links, edition links,
        // chapters, and finally verses. The verses are keyed by audio id and chapter first
        // reference, the pair that getAudioBible in a reads back.
        audios.forEach { audio ->
            database.audioBibleAudioDao.insert(AudioBibleAudioEntity.fromAudioBibleAudio(audio))
            database.audioBibleBookDao.insertAll(audio.books.map { AudioBibleBookEntity(audio.id, it) })
            database.audioBibleEditionDao.insertAll(audio.editions.map { AudioBibleEditionEntity(audio.id, it) })
            database.audioBibleChapterDao.insertAll(audio.chapters.map { AudioBibleChapterEntity.fromAudioBibleChapter(audio.id, it) })
            database.audioBibleChapterVerseDao.insertAll(audio.chapters.flatMap { chapter ->
                chapter.verseJson.verses.map { AudioBibleChapterVerseEntity.fromAudioBibleVerse(audio.id, chapter.chapterFirstReference, it) }
            })
        }
        // The count adds rows by kind, counting an audio Bible once whatever its chapters and
        // verses. For example, 66 books, 300 spreads, 40 components with 50 ranges and 1 audio
        // Bible give 457.
        return books.size + spreads.size + components.size + links.size + audios.size
    }
}
