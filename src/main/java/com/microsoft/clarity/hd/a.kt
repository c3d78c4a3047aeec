/*
 * Maps the content database's rows to the app's models. Entities come out of the DAOs and leave as
 * BookEdition, BookSpread, Book, BookComponent and ContentBundle through the private converters,
 * which run further queries of their own. Writes that touch several tables (D, n) run in one
 * transaction, so a failure leaves none of them half done. Spread and component lookups depend on
 * the current edition and on its book order in book_edition_book_cross_ref, which D or the bundle
 * import must have filled first. Without that order, inSpread gives null and the component calls
 * return empty lists.
 */
package com.microsoft.clarity.hd

import com.dortavex.filament.data.db.AppDatabaseV2
import com.dortavex.filament.data.model.Book
import com.dortavex.filament.data.model.BookComponent
import com.dortavex.filament.data.model.BookEdition
import com.dortavex.filament.data.model.BookEditionContentStatsData
import com.dortavex.filament.data.model.BookReferenceRange
import com.dortavex.filament.data.model.BookSpread
import com.dortavex.filament.data.model.ContentBundle
import com.dortavex.filament.data.model.enums.BookComponentType
import com.dortavex.filament.data.model.enums.ScanType
import com.dortavex.filament.data.model.newdb.BookComponentEntity
import com.dortavex.filament.data.model.newdb.BookEditionEntity
import com.dortavex.filament.data.model.newdb.BookEntity
import com.dortavex.filament.data.model.newdb.ContentBundleEntity
import com.dortavex.filament.data.model.newdb.SpreadEntity
import com.dortavex.filament.data.model.newdb.audiobible.AudioBibleAudioEntity
import com.dortavex.filament.data.model.newdb.relations.BookEditionBookCrossRef
import com.dortavex.filament.data.network.response.AudioBibleAudio
import com.dortavex.filament.data.network.response.AudioBibleChapter
import com.dortavex.filament.data.network.response.BookEditionResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The content database as the screens read it: editions, their books and spreads, the components
 * of a spread and the audio Bibles, and the state of each content bundle. Every call runs on the
 * IO dispatcher. The current edition is the one whose id the preferences hold (md.b.o()).
 */
@Singleton
class a @Inject constructor(private val database: AppDatabaseV2) {

    /**
     * Runs block on Dispatchers.IO and resumes the caller with its result. The DAO calls below
     * block, so every public method goes through this helper.
     */
    private suspend fun <T> io(block: () -> T): T = withContext(Dispatchers.IO) { block() }

    /** The current edition, or null when none is chosen or stored. */
    suspend fun w(): BookEdition? = io { currentEdition()?.let(::toEdition) }

    /** Every stored edition, by rank. */
    suspend fun o(): List<BookEdition> = io { database.bookEditionDao.editions.map(::toEdition) }

    /**
     * Stores an edition from the server with its books in order and its content bundle. A bundle
     * already stored keeps its download state, so a newer remote bundle is still seen as newer.
     */
    suspend fun D(edition: BookEditionResponse) = io {
        // One transaction covers the bundle, the edition, its books and its book order, so no
        // reader sees an edition whose old order is deleted but whose new order is not yet
        // inserted.
        database.runInTransaction(Runnable {
            // When the response has no bundle, or a bundle without an id, the edition is stored
            // with bundle id 0 and no bundle row is written.
            val bundleId = edition.contentBundleResponse?.id ?: 0L
            edition.contentBundleResponse?.takeIf { it.id != null }?.let { remote ->
                val stored = database.contentBundleDao.get(bundleId)
                // A new bundle starts as not downloaded with no local time (false, null). An
                // existing bundle is copied, so its is_download_complete and update_datetime
                // survive and only bundle, code and name change.
                if (stored == null) {
                    // INSERT OR IGNORE, so if another writer stored this id first, that row is
                    // kept.
                    database.contentBundleDao.insertIfAbsent(ContentBundleEntity(bundleId, remote.bundle, remote.code, false, remote.name, null))
                } else {
                    // update rewrites every column, which is why the stored row is copied rather
                    // than rebuilt from the response.
                    database.contentBundleDao.update(stored.copy(bundle = remote.bundle, code = remote.code, name = remote.name))
                }
            }
            // A missing title, slug or page reference is stored as an empty text, a missing scan
            // type as ScanType.DEFAULT_SCAN_TYPE and a missing update timestamp as 0f. Content
            // stats are kept as Gson text.
            database.bookEditionDao.insert(with(edition) {
                BookEditionEntity(id, bundleId, title.orEmpty(), slug.orEmpty(), language, onboardingPageNumber,
                    pageReference.orEmpty(), pageReferenceExceptions.orEmpty(), scanType ?: ScanType.DEFAULT_SCAN_TYPE,
                    isSampler, homeSamplerText, samplerPopupTitle, samplerPopupImageUrl, samplerPopupText,
                    samplerButtonLink, samplerButtonCaption, updateTimestamp ?: 0f, qrCodeUrl, rank,
                    defaultAudioBibleId, onboardingPageReference, contentStats?.toGson())
            })
            // Without a book list, the edition keeps whatever book order it already has.
            edition.bookList?.let { books ->
                database.bookDao.insertAll(books.map { BookEntity(it.slug, it.abbreviation, it.chapterCount, it.name) })
                // The old order is deleted before reinserting, so books dropped from the list lose
                // their place. The index is the position: for example, the third book in the list
                // gets book_order_index 2.
                database.bookEditionCrossRefDao.deleteByEdition(edition.id)
                database.bookEditionCrossRefDao.insertAll(books.mapIndexed { index, book -> BookEditionBookCrossRef(edition.id, book.slug, index) })
            }
        })
    }

    /** The spreads of the current edition that hold a printed page; null without a current edition. */
    suspend fun A(pageNumber: Int): List<BookSpread>? = io {
        // Without a current edition the result is null rather than an empty list.
        currentEdition()?.let { edition ->
            database.bookEditionDao.getSpreadsForPage(edition.bookEditionId, pageNumber).map(::toSpread)
        }
    }

    /** A spread of the current edition by its id; null when it has no such spread. */
    suspend fun t(spreadId: Long): BookSpread? = io {
        // The spread is found by its id alone and then dropped when its edition is not the one
        // md.b.o() gives.
        database.bookEditionDao.getSpread(spreadId)?.takeIf { it.bookEditionId == com.microsoft.clarity.md.b.o() }?.let(::toSpread)
    }

    /** The books of an edition, in the edition's order. */
    suspend fun u(editionId: Long): List<Book> = io { database.bookDao.getBooksOfEdition(editionId).map(::toBook) }

    /**
     * Removes an edition from the device: its spreads, its books' order and its audio Bible links;
     * its content bundle goes too when no other edition uses it.
     */
    suspend fun n(editionId: Long) = io {
        // The bundle id is read before the edition row is deleted, because it cannot be found
        // afterwards. The child rows go first and the edition row last, all in one transaction.
        database.runInTransaction(Runnable {
            val bundleId = database.bookEditionDao.getEdition(editionId)?.contentBundleId
            database.bookEditionDao.deleteSpreads(editionId)
            database.bookEditionCrossRefDao.deleteByEdition(editionId)
            database.audioBibleEditionDao.deleteByEdition(editionId)
            database.bookEditionDao.delete(editionId)
            // The edition is already deleted here, so this check sees only the others. For
            // example, if two editions share bundle 5, removing the first keeps bundle 5, and
            // removing the second deletes its components, ranges and row.
            if (bundleId != null && database.bookEditionDao.editions.none { it.contentBundleId == bundleId }) {
                database.bookComponentDao.deleteByBundle(bundleId)
                database.bookReferenceRangeDao.deleteByBundle(bundleId)
                database.contentBundleDao.delete(bundleId)
            }
        })
    }

    /** Every stored content bundle, by id. */
    suspend fun p(): List<ContentBundle> = io { database.contentBundleDao.all.map(::toBundle) }

    /** Marks a bundle as needing a download (or not). */
    suspend fun j(bundleId: Long, needsDownload: Boolean) = io { database.contentBundleDao.setDownloadComplete(bundleId, !needsDownload) }

    /** After a failed import: the bundle counts as not downloaded and with no local time, so it is fetched again. */
    suspend fun F(bundleId: Long) = io {
        // Does nothing when no bundle has this id.
        database.contentBundleDao.get(bundleId)?.let {
            database.contentBundleDao.update(it.copy(isDownloadComplete = false, updateDateTime = null))
        }
    }

    /** Saves a bundle's state after its import; null when no stored bundle has its id. */
    suspend fun H(bundle: ContentBundle): Int? = io {
        // Writes every column from the model, with a null id stored as 0. update returns 0 when no
        // row has that id, and takeIf turns that into null.
        database.contentBundleDao.update(with(bundle) {
            ContentBundleEntity(id ?: 0L, this.bundle, code, isDownloadComplete, name, updateTimestamp)
        }).takeIf { it > 0 }
    }

    /** The spread of the current edition's onboarding page. */
    suspend fun getDefaultSpread(): BookSpread? = io {
        // Takes the first spread holding onboardingPageNumber. The result is null without a
        // current edition or when that page has no spread.
        currentEdition()?.let { edition ->
            database.bookEditionDao.getSpreadsForPage(edition.bookEditionId, edition.onboardingPageNumber).firstOrNull()?.let(::toSpread)
        }
    }

    /** The spread a page key names, else the first spread of its page in the current edition. */
    suspend fun getSpreadForPage(page: com.microsoft.clarity.md.a): BookSpread? =
        page.spreadId?.let { t(it) } ?: A(page.pageNumber)?.firstOrNull()

    /** The first spread of an edition that holds a chapter of a book. */
    suspend fun getSpread(book: String, chapter: Int, editionId: Long): BookSpread? = io {
        // Unlike the other spread lookups, this one takes any edition id and does not check the
        // current edition.
        database.bookEditionDao.getSpreadForChapter(editionId, book, chapter)?.let(::toSpread)
    }

    /** The kinds of component the current edition's content has for a spread. */
    suspend fun getComponentTypes(spread: BookSpread): Collection<BookComponentType> = io {
        // Type texts that BookComponentType.fromString maps to null are dropped. No current
        // edition, or books outside its order, give an empty list.
        inSpread(spread) { edition, start, end ->
            database.bookComponentDao.getTypesInRange(edition.bookEditionId, edition.contentBundleId, start, end)
                .mapNotNull { BookComponentType.fromString(it) }
        } ?: emptyList()
    }

    /** The components of a type (a BookComponentType.value) that refer to verses of a spread. */
    suspend fun getComponents(spread: BookSpread, type: String): List<BookComponent> = io {
        // The type text goes to the query as given and is matched against the stored type column.
        inSpread(spread) { edition, start, end ->
            database.bookComponentDao.getComponentsInRange(edition.bookEditionId, edition.contentBundleId, type, start, end)
                .map(::toComponent)
        } ?: emptyList()
    }

    /** The audio Bibles an edition offers, by name. */
    suspend fun getAudios(editionId: Long): List<AudioBibleAudioEntity> = io { database.audioBibleAudioDao.getAudiosOfEdition(editionId) }

    /** An audio Bible of an edition with its books and its chapters in order, each with its verse timings. */
    suspend fun getAudioBible(audio: AudioBibleAudioEntity, editionId: Long): AudioBibleAudio = io {
        // One verse query per chapter, keyed by the audio id and the chapter's first reference.
        // The bundle import writes verses under that same pair.
        val chapters = database.audioBibleChapterDao.getChapters(audio.id).map { chapter ->
            AudioBibleChapter.fromAudioBibleChapterEntity(chapter, database.audioBibleChapterVerseDao.getVerses(audio.id, chapter.chapterFirstReference))
        }
        AudioBibleAudio.fromEntity(audio, editionId, database.audioBibleBookDao.getBooks(audio.id), chapters)
    }

    /**
     * Null when md.b.o() names no stored edition.
     */
    private fun currentEdition(): BookEditionEntity? = database.bookEditionDao.getEdition(com.microsoft.clarity.md.b.o())

    /**
     * Runs a query over the verse keys (book order * 1000000 + chapter * 1000 + verse) a spread
     * covers in the current edition; null without a current edition or when its books are unknown.
     */
    private fun <T> inSpread(spread: BookSpread, query: (BookEditionEntity, Long, Long) -> T): T? {
        // Books are placed by their index in this edition's order, not by a fixed Bible number.
        // For example, with order [gen, exo, lev] and a spread from exo 3:5 to lev 2:10, first is
        // 1 and last is 2. The keys are then 1*1000000 + 3*1000 + 5 = 1003005 and 2002010. The
        // keys stay in order only while chapters and verses are below 1000.
        val edition = currentEdition() ?: return null
        val order = database.bookDao.getBooksOfEdition(edition.bookEditionId).map { it.slug }
        // A spread with no min or max book, or with a book outside the edition's order, makes the
        // whole query null.
        val first = order.indexOf(spread.minBook?.referenceName).takeIf { it >= 0 } ?: return null
        val last = order.indexOf(spread.maxBook?.referenceName).takeIf { it >= 0 } ?: return null
        return query(edition, first * 1000000L + spread.minChapter * 1000L + spread.minVerse,
            last * 1000000L + spread.maxChapter * 1000L + spread.maxVerse)
    }

    /**
     * Looks up the bundle once per edition, so listing n editions costs n extra bundle queries.
     * The stats text is parsed back with Gson.
     */
    private fun toEdition(entity: BookEditionEntity) = with(entity) {
        BookEdition(bookEditionId, title, slug, language, onboardingPageNumber, pageReferences, pageReferenceExceptions,
            scanType, isSampler, homeSamplerText, samplerPopupTitle, samplerPopupImageUrl, samplerPopupText,
            samplerButtonLink, samplerButtonCaption, updateTimestamp, qrCodeUrl,
            database.contentBundleDao.get(contentBundleId)?.let(::toBundle), rank, defaultAudioBibleId,
            onboardingPageReference, contentStats?.let { BookEditionContentStatsData.fromGson(it) })
    }

    /**
     * A null download flag counts as not downloaded.
     */
    private fun toBundle(entity: ContentBundleEntity) = with(entity) {
        ContentBundle(id, name, code, bundle, updateDateTime, isDownloadComplete == true)
    }

    private fun toBook(entity: BookEntity) = Book(entity.slug, entity.name, entity.abbreviation, entity.chapterCount)

    private fun toSpread(entity: SpreadEntity): BookSpread {
        // Loads the edition's books once per spread to turn the min and max book slugs into Book
        // models. A slug outside that edition's order gives a null book.
        val books = database.bookDao.getBooksOfEdition(entity.bookEditionId).associateBy { it.slug }
        return with(entity) {
            BookSpread(id, minPage, maxPage, minChapter, maxChapter, minVerse, maxVerse,
                books[minBookId]?.let(::toBook), books[maxBookId]?.let(::toBook))
        }
    }

    /** A component with its reference ranges; its reference is the first range, e.g. "Genesis 1:1-5". */
    private fun toComponent(entity: BookComponentEntity): BookComponent {
        val ranges = database.bookReferenceRangeDao.getRangesOfComponent(entity.id)
        // Only the first range is used. For example, Genesis, minChapter 1, minVerse 1, maxChapter
        // 1, maxVerse 5 joins to "Genesis 1:1" plus "-5". A range across chapters (1:1 to 2:3)
        // shows only "Genesis 1:1". A range with no chapter or verse leaves "Genesis ", which trim
        // cuts to "Genesis". A component with no ranges gets a null reference.
        val reference = ranges.firstOrNull()?.run {
            listOfNotNull(minChapter, minVerse).joinToString(":", "$bookFullName ") +
                (if (maxVerse != null && maxVerse != minVerse && (maxChapter ?: minChapter) == minChapter) "-$maxVerse" else "")
        }?.trim()
        // referenceRanges is set after construction, so it holds every range, in the order the DAO
        // returns them.
        return BookComponent(entity.type, entity.title, entity.bookSubComponentList, entity.contentBundleId, reference).apply {
            referenceRanges = ranges.map { BookReferenceRange(it.bookFullName, it.minChapter, it.maxChapter, it.minVerse, it.maxVerse) }
        }
    }
}
