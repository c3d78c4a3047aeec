/*
 * Drives the info-visual screen end to end under Robolectric with native graphics, so the map
 * image is really drawn and its pixels can be sampled. Every test starts with openEden. It walks
 * from the dashboard to the map, waits until the image view reports ready, and sets host and nav,
 * which point() and openPicture read later. Colour checks go through colourAt, which renders the
 * whole view and maps a source pixel to view coordinates, and near, which allows a small
 * difference per channel. Taps are built as a down/up pair at the point's source position, so they
 * go through the image view's own touch handling.
 */
package com.dortavex.filament.ui.infovisual

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.dortavex.filament.ActivatedApp
import com.dortavex.filament.R
import com.dortavex.filament.ui.main.MainActivity
import com.dortavex.filament.ui.point.PointFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import kotlin.math.abs

/** A "See" item's info visual opened from the dashboard's See list on nav_main: its layers and points from the server, a point's info and picture. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class InfoVisualFragmentTest {
    /**
     * Rebuilt before each test and stopped after it, so no app or server state carries over from
     * one test to the next.
     */
    private lateinit var fixture: ActivatedApp

    @Before
    fun setUp() {
        fixture = ActivatedApp()
    }

    @After
    fun tearDown() = fixture.stop()

    /** The colour the image view shows at the image's pixel ([x], [y]). */
    private fun colourAt(image: HighResImageView, x: Float, y: Float): Int {
        // The view is drawn whole into a bitmap of its own size, so the sampled pixel is the image
        // as it is composited on screen, with any layer on top.
        val bitmap = Bitmap.createBitmap(image.width, image.height, Bitmap.Config.ARGB_8888)
        image.draw(Canvas(bitmap))
        // Taking source coordinates lets a check name a map position whatever the zoom or pan; the
        // !! fails the test if the view gives no mapping.
        val at = image.sourceToViewCoord(x, y)!!
        // toInt truncates the view coordinate, so 130.9 reads pixel column 130.
        return bitmap.getPixel(at.x.toInt(), at.y.toInt())
    }

    /**
     * Only red, green and blue are compared, not alpha, with up to 8 per channel; sand
     * (222,205,160) matches (228,200,160), with differences 6, 5 and 0, but not (231,205,160),
     * where red is off by 9.
     */
    private fun near(expected: Int, actual: Int) = listOf(Color::red, Color::green, Color::blue)
        .all { abs(it(expected) - it(actual)) <= 8 }

    /**
     * host and nav are assigned in openEden; point() and openPicture read them, so openEden must
     * run before either.
     */
    private lateinit var host: Fragment
    private lateinit var nav: NavController
    /**
     * The colour expected at source pixel (260,180) while only the base layer shows.
     */
    private val sand = Color.rgb(222, 205, 160)

    /** Opens the map of Genesis 2 from the dashboard's See list on pages 3-4, until its base layer shows. */
    private fun openEden(): View {
        // This runs before the activity is launched, so what it writes to the app's preferences is
        // already there when MainActivity starts.
        com.microsoft.clarity.md.b.F(com.microsoft.clarity.md.b.preferences(fixture.app), com.microsoft.clarity.md.a(3, null))
        val main: MainActivity = fixture.launch()
        nav = NavHostFragment.findNavController(fixture.home(main)!!)
        // These lookups are lambdas, so every poll finds the current views rather than ones
        // captured before the dashboard was built or rebuilt.
        val dashboard = { fixture.dashboard(main)!!.requireView() }
        val see = { dashboard().findViewById<RecyclerView>(R.id.rvSee) }
        // The section is clicked again on every poll until the See list has exactly four children;
        // any other count keeps the loop polling.
        fixture.runUntil { dashboard().findViewById<View>(R.id.sectionSee).performClick(); see()?.childCount == 4 }
        // The second item, at index 1, is the one whose map this test expects.
        see().getChildAt(1).performClick()
        host = main.supportFragmentManager.findFragmentById(R.id.mainNavHostFragment)!!
        // The fragment is looked up again on every call and gives null until it is attached.
        fun screen() = host.childFragmentManager.fragments.filterIsInstance<InfoVisualFragment>().firstOrNull()?.view
        fixture.runUntil { screen()?.findViewById<View>(R.id.infoVisualProgress)?.visibility == View.GONE }
        val image = screen()!!.findViewById<HighResImageView>(R.id.infoVisualImage)
        // Each poll draws the view into a throwaway 1×1 bitmap, giving it a draw pass while the
        // loop waits for isReady to turn true.
        fixture.runUntil { image.draw(Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))); image.isReady }
        return screen()!!
    }

    /** Taps the point Eden, in the middle of the map. */
    private fun tapEden(image: HighResImageView) {
        // (200,150) is the point's position in source pixels; converting it places the touch
        // correctly at the view's current scale.
        val at = image.sourceToViewCoord(200f, 150f)!!
        // One timestamp serves as both the down time and the event time of both events, so down
        // and up make a zero-length press at one spot: a tap, not a drag or a long press.
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            image.dispatchTouchEvent(MotionEvent.obtain(time, time, action, at.x, at.y, 0))
        }
    }

    /**
     * singleOrNull gives null both when no PointFragment is attached and when more than one is.
     */
    private fun point() = host.childFragmentManager.fragments.filterIsInstance<PointFragment>().singleOrNull()

    /** Taps the shown point's picture, until the point screen shows. */
    private fun openPicture(view: View): PointFragment {
        view.findViewById<View>(R.id.infoVisualPointImage).performClick()
        // Both conditions are needed: the destination changes before the point fragment's view is
        // created.
        fixture.runUntil { nav.currentDestination?.id == R.id.pointFragment && point()?.view != null }
        return point()!!
    }

    @Test
    fun aSeeItemOpensItsMapWithLayersAndPointsAndAPointOpensItsPicture() {
        val view = openEden()
        val image = view.findViewById<HighResImageView>(R.id.infoVisualImage)
        assertEquals("The Garden of Eden", view.findViewById<TextView>(R.id.infoVisualTitle).text.toString())
        assertTrue(near(sand, colourAt(image, 260f, 180f)))

        // the layers besides the base one; a layer shows the base merged with it by the server
        val layers = view.findViewById<RecyclerView>(R.id.carouselCounter)
        // Only two entries: the base layer has no item in the carousel.
        assertEquals(listOf("Regions", "Cities"), (0 until layers.childCount).map { (layers.getChildAt(it) as TextView).text.toString() })
        layers.getChildAt(0).performClick()
        // Polled, because the merged image comes from the server after the click; the green
        // (170,200,140) replaces sand at the same pixel.
        fixture.runUntil { near(Color.rgb(170, 200, 140), colourAt(image, 260f, 180f)) }
        // tapping the active layer again is no new pick: it goes back to the base layer
        layers.getChildAt(0).performClick()
        fixture.runUntil { near(sand, colourAt(image, 260f, 180f)) }

        // the point Eden (middle of the map) is tapped: its info replaces the introduction
        tapEden(image)
        val info = view.findViewById<InfoVisualPointInfoView>(R.id.infoVisualPointInfo)
        assertEquals(View.VISIBLE, info.visibility)
        // The point's info and the introduction take turns in the same place, so the introduction
        // must be gone.
        assertEquals(View.GONE, view.findViewById<View>(R.id.infoVisualIntro).visibility)
        assertEquals("Where the first man and woman lived.", info.findViewById<TextView>(R.id.infoVisualPointDescription).text.toString())
        assertTrue(info.findViewById<TextView>(R.id.infoVisualPointEvents).text.contains("Gen 2:8"))

        // its picture opens the point screen
        val point = openPicture(view)
        assertEquals("The garden, as painters imagined it.", point.requireView().findViewById<TextView>(R.id.pointCaption).text.toString())
    }

    @Test
    fun aLayerTheServerCannotBeReachedForLeavesTheBaseLayer() {
        val view = openEden()
        val image = view.findViewById<HighResImageView>(R.id.infoVisualImage)
        val layers = view.findViewById<RecyclerView>(R.id.carouselCounter)
        // With the server stopped before the click, the layer request can only fail.
        fixture.server.stop()
        layers.getChildAt(1).performClick()
        // The toast comes after the failed request, so the test waits for it before checking its
        // text.
        fixture.runUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("This layer could not be loaded.", ShadowToast.getTextOfLatestToast())
        assertTrue(near(sand, colourAt(image, 260f, 180f)))
        // No carousel item is left selected after the failure, which matches the base layer still
        // showing.
        assertTrue((0 until layers.childCount).none { layers.getChildAt(it).isSelected })
    }

    @Test
    fun backWhileThePointCaptionSlidesInClosesThePoint() {
        val view = openEden()
        tapEden(view.findViewById(R.id.infoVisualImage))
        val screen = openPicture(view).requireView()
        // Expanding starts the caption's slide, and back is pressed right after it, while the
        // slide is still running.
        screen.findViewById<View>(R.id.pointExpand).performClick()
        screen.findViewById<View>(R.id.pointBack).performClick()
        // the caption's 400 ms slide runs on after the point screen's view is gone
        fixture.runUntil { nav.currentDestination?.id == R.id.infoVisualFragment && point()?.view == null }
        // Moving the clock a full second, past the slide's end, lets its remaining frames run;
        // nothing is asserted afterwards, so the test passes if those frames don't throw.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }
}
