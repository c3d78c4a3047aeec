/*
 * Robolectric tests of model rules: parsing a push payload, Parcelable round trips, keeping zero
 * and null apart in reference ranges, and the title of a reading assignment. roundTrip writes a
 * value to a Parcel and reads it back through the type's CREATOR, so comparing the result with the
 * original checks both directions at once.
 */
package com.dortavex.filament.data.model

import android.os.Parcel
import android.os.Parcelable
import com.dortavex.filament.data.model.enums.BookComponentType
import com.dortavex.filament.data.model.enums.XmlTag
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ModelRulesTest {

    private fun <T : Parcelable> roundTrip(value: T, creator: Parcelable.Creator<T>): T {
        val parcel = Parcel.obtain()
        try {
            value.writeToParcel(parcel, 0)
            // Reading must start where writing began; without this rewind the creator would read
            // from past the written data.
            parcel.setDataPosition(0)
            return creator.createFromParcel(parcel)
        } finally {
            // recycle runs in finally, so the parcel goes back to the pool even if reading throws.
            parcel.recycle()
        }
    }

    @Test
    fun pushMessageNamesItsReadingPlan() {
        // The custom field is itself a JSON string. Its url ends in the plan id, 42 here, and
        // edition_ids becomes the payload's list.
        val withPlan = NotificationData.parseNotificationData(
            mapOf("alert" to "Day 3 is ready", "custom" to """{"url":"https://app.test/reading-plans/42","edition_ids":[7,9]}"""),
            Gson()
        )
        assertEquals("Day 3 is ready", withPlan.alertMessage)
        assertEquals(42L, withPlan.readingPlanId)
        assertEquals(listOf(7L, 9L), withPlan.payload?.editionIdList)
        assertEquals(withPlan, roundTrip(withPlan, NotificationData.CREATOR))

        val withoutPlan = NotificationData.parseNotificationData(mapOf("alert" to "Hello"), Gson())
        assertNull(withoutPlan.payload)
        // -1 marks that no plan was named; the parcel keeps both that value and the null payload.
        assertEquals(-1L, withoutPlan.readingPlanId)
        assertEquals(withoutPlan, roundTrip(withoutPlan, NotificationData.CREATOR))
    }

    @Test
    fun referenceKeepsItsParcelizedBookAndComponent() {
        val genesis = Book("Genesis", "Genesis", "Gen", 50)
        val style = BookSubComponentStyle(XmlTag.values().first(), "sn-text", null, Range(0, 5))
        val sub = BookSubComponent("Adam", listOf(style))
        val component = BookComponent(BookComponentType.values().first(), "People", listOf(sub), 3L, "gen.2.7")
        component.referenceRanges = listOf(BookReferenceRange("gen", 2, 2, 7, 7))
        val reference = Reference(1, genesis, 2, 2, 7, 9, Range(2, 8), component, sub)

        val back = roundTrip(reference, Reference.CREATOR)
        assertEquals(reference, back)
        // The component's reference ranges are not parcelled.
        assertTrue(back.component!!.referenceRanges.isEmpty())

        val spread = BookSpread(4, 12, 13, 3, 4, 1, 20, genesis, genesis)
        assertEquals(spread, roundTrip(spread, BookSpread.CREATOR))
        // chapterRange joins the min and max chapters 3 and 4, and pageRange joins the pages 12
        // and 13 in the same way.
        assertEquals("3-4", spread.chapterRange)
        assertEquals("12-13", spread.pageRange)
        // When the min and max page are equal, pageRange is the single number: 5 rather than 5-5.
        assertEquals("5", BookSpread(5, 5, 5, 1, 1, 1, 1).pageRange)
    }

    @Test
    fun referenceRangeKeepsZeroApartFromMissing() {
        // A minChapter of 0 must come back as 0 while a null maxChapter stays null, so the parcel
        // format has to tell the two apart.
        val range = BookReferenceRange("ps", 0, null, 1, null)
        val back = roundTrip(range, BookReferenceRange.CREATOR)
        assertEquals(0, back.minChapter)
        assertNull(back.maxChapter)
        assertEquals(range, back)

        // A component with no type and one sub-component: getReflectWriter gives that
        // sub-component's text, and with no reference ranges set getReflectReferences is empty.
        val reflect = BookComponent(null, null, listOf(BookSubComponent("Ann Writer", emptyList())), 1L, null)
        assertEquals("Ann Writer", reflect.getReflectWriter())
        assertEquals("", reflect.getReflectReferences())
    }

    @Test
    fun singleVerseReadingKeepsItsRawTitle() {
        val english = BookTranslations.create(RuntimeEnvironment.getApplication(), "en")
        // Builds assignments that differ only in their verse reference; the stored title is always
        // Gen 1:1.
        val reading = { verse: String -> UserReadingPlanAssignment(1, "Gen 1:1", verse, null, false, 1, 1, null, null) }
        // A range reference gives a translated title built from the book name and the
        // chapter:verse span, while a single-verse reference keeps the stored title unchanged.
        assertEquals("Genesis 1:1-5", reading("gen.1.1--gen.1.5").getTranslatedChapterVerseTitle(english))
        assertEquals("Gen 1:1", reading("gen.1.1").getTranslatedChapterVerseTitle(english))
    }
}
