package com.dortavex.filament.ui

import android.os.Looper
import android.widget.TextView
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.dortavex.filament.R
import com.dortavex.filament.data.db.DatabaseModule
import com.dortavex.filament.data.network.response.BookEditionResponse
import com.dortavex.filament.di.NetworkModule
import com.dortavex.filament.stub.StubServer
import com.dortavex.filament.ui.main.MainActivity
import com.dortavex.filament.ui.bookselector.BookSelectorFragment
import com.dortavex.filament.ui.video.VideoPlayerActivity
import com.google.android.exoplayer2.ui.StyledPlayerView
import androidx.core.os.bundleOf
import android.widget.GridLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.reflect.TypeToken
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Home and its pickers, on an edition activated by importing the stub bundle of the Filament Bible. */
@RunWith(RobolectricTestRunner::class)
class HomeTest {

    private lateinit var server: StubServer

    @Before
    fun start() {
        server = StubServer.start(0)
        System.setProperty("api_base_url", server.baseUrl())
    }

    @After
    fun stop() {
        server.stop()
        System.clearProperty("api_base_url")
    }

    /** Stores edition 2 from the stub data, imports its bundle as the download service does, and makes it current. */
    private fun activateEdition(id: Long = 2L) = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        val db = DatabaseModule.contentDatabase(app)
        val editions: List<BookEditionResponse> = NetworkModule.gson().fromJson(
            File("stubs/data/editions.json").readText(), object : TypeToken<List<BookEditionResponse>>() {}.type)
        com.microsoft.clarity.hd.a(db).D(editions.first { it.id == id })
        if (id == 2L) com.microsoft.clarity.hd.c(db).f("stubs/data/bundles/filament-bible-1", 2L)
        com.microsoft.clarity.md.b.H(id)
        com.microsoft.clarity.hd.a(db).w()!!
    }

    private fun idleUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    private fun mainNav(main: MainActivity): NavController =
        (main.supportFragmentManager.findFragmentById(R.id.mainNavHostFragment) as NavHostFragment).navController

    @Test
    fun bookPickerListsTheEditionsBooksAndReturnsTheChapterPicked() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val nav = mainNav(main)
        activateEdition()
        val from = nav.currentBackStackEntry!!
        nav.navigate(R.id.bookSelectorFragment)
        val host = main.supportFragmentManager.findFragmentById(R.id.mainNavHostFragment) as NavHostFragment
        idleUntil { host.childFragmentManager.fragments.any { it is BookSelectorFragment && it.view != null } }
        val list = host.childFragmentManager.fragments.filterIsInstance<BookSelectorFragment>().single()
            .requireView().findViewById<RecyclerView>(R.id.bookSelectorList)!!
        idleUntil { (list.adapter?.itemCount ?: 0) == 2 }
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        assertEquals("Genesis", (list.findViewHolderForAdapterPosition(0)!!.itemView as TextView).text.toString())
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idleUntil { list.adapter?.itemCount == 3 }
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        val chapters = list.findViewHolderForAdapterPosition(1)!!.itemView as GridLayout
        assertEquals(50, chapters.childCount)
        chapters.getChildAt(2).performClick()
        idleUntil { nav.currentDestination?.id != R.id.bookSelectorFragment }
        assertEquals("gen", from.savedStateHandle.get<String>("selected_book_key"))
        assertEquals(3, from.savedStateHandle.get<Int>("selected_chapter_key"))
    }

    @Test
    fun aSeeVideoPlaysTheUrlTheServerGivesForItsVimeoId() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        mainNav(main).navigate(R.id.videoPlayerActivity, bundleOf("vimeoId" to "101"))
        val intent = shadowOf(main).nextStartedActivity
        val video = Robolectric.buildActivity(VideoPlayerActivity::class.java, intent).setup().get()
        val playerView = video.findViewById<StyledPlayerView>(R.id.videoPlayerView)!!
        idleUntil { playerView.player?.currentMediaItem != null }
        val uri = playerView.player!!.currentMediaItem!!.localConfiguration!!.uri.toString()
        assertTrue(uri, uri.endsWith("/media/videos/101.mp4"))
    }
}
