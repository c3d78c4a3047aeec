/*
 * Robolectric tests of the content side, using components taken from the test application's Hilt
 * graph. The first test zips a small bundle in memory, saves and unzips it with s1, imports it for
 * edition 1, then reads books, spreads, components and audio back through the database repository.
 * The other tests cover a rebuilt version 2 database migrating to 7, the legacy edition-id table,
 * what e0.a and e0.b return for given local and remote lists, and the null returns on failed
 * input.
 */
package com.dortavex.filament.data.db

import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import com.dortavex.filament.data.model.enums.BookComponentType
import com.dortavex.filament.data.model.BookEdition
import com.dortavex.filament.data.model.ContentBundle
import com.dortavex.filament.data.network.response.BookEditionResponse
import com.dortavex.filament.data.network.response.ContentBundleResponse
import com.google.gson.Gson
import com.microsoft.clarity.dg.e0
import com.microsoft.clarity.dg.s1
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

@RunWith(RobolectricTestRunner::class)
class ContentDatabaseTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Each test uses the app's real repository, importer and database, taken from the running
     * application's Hilt components.
     */
    private val data = EntryPointAccessors.fromApplication(app, DataEntryPoint::class.java)

    /**
     * Bundle files keyed by entry name. The two spreads of edition 1 cover gen 1:1-1:31 on pages
     * 1-2 and gen 2:1-3:24 on pages 3-4. The audio verses are listed in reverse order on purpose.
     */
    private val bundle = mapOf(
        "books.json" to """[{"slug":"gen","name":"Genesis","abbreviation":"Gen","chapter_count":50},
            {"slug":"exod","name":"Exodus","abbreviation":"Exod","chapter_count":40}]""",
        "spreads.json" to """[{"edition_id":1,"min_page":1,"max_page":2,"min_book":"gen","min_chapter":1,"min_verse":1,"max_book":"gen","max_chapter":1,"max_verse":31},
            {"edition_id":1,"min_page":3,"max_page":4,"min_book":"gen","min_chapter":2,"min_verse":1,"max_book":"gen","max_chapter":3,"max_verse":24}]""",
        "components.json" to """[{"id":10,"type":"StudyNote","title":"Creation","sub_components":[{"text":"In the beginning","stylings":[]}],"ranges":[{"book":"gen","min_chapter":1,"max_chapter":1,"min_verse":1,"max_verse":2}]},
            {"id":11,"type":"StudyNote","title":"Eden","sub_components":[],"ranges":[{"book":"gen","min_chapter":2,"max_chapter":2,"min_verse":8}]},
            {"id":12,"type":"BookIntro","title":"Genesis","sub_components":[],"ranges":[{"book":"gen"}]}]""",
        "audio_bibles.json" to """[{"id":5,"name":"Read","code":"r","description":"d","verse_json_file":"v","books":["gen"],"editions":[1],
            "update_datetime":"2026-01-01T00:00:00","assignment_completion_threshold":80,"audio_chapters":[{"chapter":1,"chapter_first_reference":"gen.1.1",
            "book":"gen","audio_file":"http://a/gen1.mp3","order":1,"audio_verses_json":{"verses":[{"ref":"gen.1.2","start":4.5,"end":9},{"ref":"gen.1.1","start":0,"end":4.5}]}}]}]""",
    )

    @Test
    fun bundleDownloadIsImportedAndAnswersTheScreens() = runBlocking {
        // Each map entry becomes one zip entry of the same name. use closes the ZipOutputStream,
        // which finishes the archive before toByteArray reads the buffer.
        val zip = ByteArrayOutputStream().also { out ->
            ZipOutputStream(out).use { zip -> bundle.forEach { (name, text) -> zip.putNextEntry(ZipEntry(name)); zip.write(text.toByteArray()) } }
        }.toByteArray()
        val zipFile = File(app.filesDir, "study-edition-1.zip")
        assertNotNull(s1.a(zip.toResponseBody(), zipFile.path))
        val dir = s1.c(zipFile)!!
        // The unzipped directory is named after the zip file without .zip and sits beside it under
        // filesDir.
        assertEquals(File(app.filesDir, "study-edition-1"), dir)

        val repository = data.databaseRepository()
        repository.D(Gson().fromJson("""{"id":1,"title":"Study Edition","slug":"study-edition","language":"en","onboarding_page_number":1,
            "qr_code_url":"q","content_bundle":{"id":1,"name":"Study","code":"study-edition-1","bundle":"study-edition-1","update_datetime":"2026-01-02T00:00:00"}}""",
            BookEditionResponse::class.java))
        // Saving the edition response alone leaves w() null; only after H(1L) and the import below
        // does w() return the edition.
        assertNull(repository.w())
        com.microsoft.clarity.md.b.H(1L)
        // The import returns non-null on success; the last test shows it returns null for a broken
        // or absent directory.
        assertNotNull(data.bundleImporter().f(dir.path, 1L))

        val edition = repository.w()!!
        assertEquals("Study Edition", edition.title)
        // The import leaves the bundle marked incomplete, and the test sets the flag itself near
        // the end.
        assertEquals(false, edition.contentBundle?.isDownloadComplete)
        assertEquals(listOf("gen", "exod"), repository.u(1L).map { it.referenceName })

        // Page 2 lies within the first spread's pages 1-2, so exactly one spread comes back;
        // getDefaultSpread returns that same one.
        val spread = repository.A(2)!!.single()
        assertEquals("Genesis", spread.minBook?.name)
        assertEquals(spread, repository.getDefaultSpread())
        // Chapter 3 falls in the second spread (2:1-3:24), whose minPage is 3.
        assertEquals(3, repository.getSpread("gen", 3, 1L)?.minPage)
        // The book intro's range names only the book, so it matches this spread as well as the
        // study note does.
        assertEquals(setOf(BookComponentType.STUDY_NOTE, BookComponentType.BOOK_INTRO), repository.getComponentTypes(spread).toSet())
        val notes = repository.getComponents(spread, BookComponentType.STUDY_NOTE.value)
        // Only Creation (1:1-2) lies inside 1:1-1:31; Eden at 2:8 belongs to the page-3 spread, as
        // checked three lines below.
        assertEquals(listOf("Creation"), notes.map { it.title })
        assertEquals("In the beginning", notes.single().subComponents?.single()?.text)
        // The reference text is built from the range: the book's name, the chapter, then verses
        // 1-2.
        assertEquals("Genesis 1:1-2", notes.single().reference)
        assertEquals(listOf("Eden"), repository.getComponents(repository.A(3)!!.single(), "StudyNote").map { it.title })

        val audio = repository.getAudioBible(repository.getAudios(1L).single(), 1L)
        assertEquals(listOf("gen"), audio.books)
        // Verse numbers come from the refs gen.1.2 and gen.1.1 and come back as 1, 2, even though
        // the JSON lists them in reverse.
        assertEquals(listOf(1, 2), audio.chapters.single().verseJson.verses.map { it.verse })

        // The bundle is saved as complete with an update time, after which p() returns it; n(1L)
        // then leaves both o() and p() empty.
        repository.H(edition.contentBundle!!.copy(isDownloadComplete = true, updateTimestamp = "2026-01-02T00:00:00"))
        assertTrue(repository.p().single().isDownloadComplete)
        repository.n(1L)
        assertTrue(repository.o().isEmpty() && repository.p().isEmpty())
    }

    @Test
    fun version2DatabaseIsMigratedToVersion7() {
        // Version 7 less what the migrations add is the version 2 schema.
        data.contentDatabase().openHelper.writableDatabase.execSQL("INSERT INTO book_edition (book_edition_id, bundle_id, title, slug, onboarding_page_number, " +
            "page_references, page_reference_exceptions, scan_type, is_sampler, update_timestamp, qr_code_url) VALUES (1, 1, 'Study Edition', 's', 1, '', '', 'ICON', 0, 0, 'q')")
        // A row is written into the version 7 book_edition first, then the Room database is closed
        // so that no open connection holds the file while it is rewritten directly.
        data.contentDatabase().close()
        // The file is turned back into the version 2 shape: the audio tables and added columns are
        // dropped, room_master_table is removed, and user_version is set to 2. Room then treats
        // the file as an old database and runs the migrations when it opens it.
        SQLiteDatabase.openDatabase(app.getDatabasePath(AppDatabaseV2.NAME).path, null, 0).use { db ->
            listOf("audio", "book", "edition", "chapter", "chapter_verse").forEach { db.execSQL("DROP TABLE audio_bible_$it") }
            listOf("language", "default_audio_bible_id", "onboarding_page_reference", "content_stats").forEach { db.execSQL("ALTER TABLE book_edition DROP COLUMN $it") }
            db.execSQL("DROP TABLE room_master_table")
            db.version = 2
        }
        // Room applies the migration steps from 2 up to 7 on first open; a gap in the steps would
        // make that open fail.
        val migrated = Room.databaseBuilder(app, AppDatabaseV2::class.java, AppDatabaseV2.NAME).addMigrations(*AppDatabaseV2.migrations())
            .allowMainThreadQueries().build()
        assertEquals(7, migrated.openHelper.writableDatabase.version)
        assertEquals("Study Edition", migrated.bookEditionDao.getEdition(1L).title)
        // The language column was dropped above, so the migration adds it back with no value for
        // the existing row.
        assertNull(migrated.bookEditionDao.getEdition(1L).language)
        assertTrue(migrated.audioBibleAudioDao.getAudiosOfEdition(1L).isEmpty())
        migrated.close()
    }

    @Test
    fun legacyReaderReturnsStoredEditionIdsThenForgetsThem() = runBlocking {
        // The legacy database is written directly with three id rows, one of them not a number.
        Room.databaseBuilder(app, AppDatabase::class.java, AppDatabase.NAME).build().apply {
            openHelper.writableDatabase.execSQL("INSERT INTO book_edition_ids VALUES ('3'), ('12'), ('x')")
            close()
        }
        val legacy = data.legacyRepository()
        // The non-numeric 'x' is left out, so only the numeric ids come back; after b(), c() is
        // empty.
        assertEquals(setOf(3L, 12L), legacy.c().toSet())
        legacy.b()
        assertTrue(legacy.c().isEmpty())
    }

    @Test
    fun newOrNewerEditionsAndBundlesAreFetched() {
        val gson = Gson()
        // remote builds a server edition from an id, an update timestamp and a bundle id. The
        // local edition is read with the model's own field names, and its copies give ids 2 and 4
        // the same timestamp 5 and bundle 1.
        fun remote(id: Long, time: Float, bundle: Long) = gson.fromJson("""{"id":$id,"update_datetime_timestamp":$time,"content_bundle":{"id":$bundle}}""", BookEditionResponse::class.java)
        val local = gson.fromJson("""{"id":1,"updateTimestamp":5,"qrCodeUrl":"q","contentBundle":{"id":1}}""", BookEdition::class.java)
        // 1 unchanged, 2 newer, 3 not stored, 4 moved to another bundle
        assertEquals(listOf(2L, 3L, 4L), e0.a(listOf(remote(1, 5f, 1), remote(2, 6f, 1), remote(3, 1f, 1), remote(4, 5f, 9)),
            listOf(local, local.copy(id = 2), local.copy(id = 4))).map { it.id })

        val bundle = ContentBundle(1, "n", "c", "b", "2026-01-01T00:00:00", true)
        val newer = ContentBundleResponse(1, "n", "c", "b", "2026-02-01T00:00:00")
        // Only the stored bundle that has id 1, is complete and has an older update time than the
        // response is returned. Id 2 has no response, and the incomplete copy with id 1 is left
        // out.
        assertEquals(listOf(bundle), e0.b(listOf(bundle, bundle.copy(id = 2), bundle.copy(isDownloadComplete = false)), listOf(newer)))
        // When the update times are equal, nothing is returned.
        assertTrue(e0.b(listOf(bundle), listOf(newer.copy(updateDatetime = bundle.updateTimestamp))).isEmpty())
    }

    @Test
    fun failedSaveUnzipOrImportGivesNull() = runBlocking {
        // Every failure case expects null rather than an exception: a file that is not a zip, a
        // body saved to a path that is a directory, a spreads file cut off mid-JSON, and a
        // directory that does not exist.
        val junk = File(app.filesDir, "junk.zip").apply { writeText("not a zip") }
        assertNull(s1.c(junk))
        assertNull(s1.a("x".toByteArray().toResponseBody(), app.filesDir.path))
        val dir = File(app.filesDir, "broken").apply { mkdirs(); File(this, "spreads.json").writeText("[{") }
        assertNull(data.bundleImporter().f(dir.path, 1L))
        assertNull(data.bundleImporter().f(File(app.filesDir, "missing").path, 1L))
    }
}
