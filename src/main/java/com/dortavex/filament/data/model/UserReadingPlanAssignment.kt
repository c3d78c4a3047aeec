/*
 * Models a reading plan assignment that Gson builds from the keys shown and that Android
 * components pass to each other as a Parcelable. getBookInfo parses the encoded chapterVerse
 * range. getTranslatedChapterVerseTitle builds a localized title from that range and falls back to
 * chapterVerseTitle whenever parsing or translation fails. writeToParcel and CREATOR must stay in
 * step field by field, including the presence flags for the nullable id and verseJson.
 */
package com.dortavex.filament.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.dortavex.filament.data.network.response.AudioBibleChapterVerseJson

data class UserReadingPlanAssignment(
        @SerializedName("id") val id: Long?,
        @SerializedName("chapter_verse_title") val chapterVerseTitle: String?,
        @SerializedName("chapter_verse") val chapterVerse: String?,
        @SerializedName("date") val date: String?,
        /* var so the completion state can be changed after creation */
        @SerializedName("is_completed") var isCompleted: Boolean = false,
        @SerializedName("page") val page: Int = 0,
        @SerializedName("day") val day: Int = 0,
        @SerializedName("audio_url") var audioUrl: String?,
        @SerializedName("audio_verses") var verseJson: AudioBibleChapterVerseJson?,
) : Parcelable {
    /**
     * These three are declared in the body, so they are left out of the data class equals,
     * hashCode, copy and toString. writeToParcel does not write them, so an instance rebuilt by
     * CREATOR has them null.
     */
    var planName: String? = null
    var timeThreshHold: Int? = null
    var readingId: Long? = null

    /**
     * @return A `UserReadingPlanAssignmentBookInfo` based on the `chapterVerse`
     * property of this object; `null` if the property is not set
     */
    fun getBookInfo(): UserReadingPlanAssignmentBookInfo? {
        chapterVerse ?: return null

        // Expects book.chapter.verse--book.chapter.verse; for example GEN.1.3--GEN.2.4 gives
        // minBook gen, chapter 1, verse 3 and maxBook gen, chapter 2, verse 4. A missing part
        // throws IndexOutOfBoundsException and a non-numeric part throws NumberFormatException.
        val splitChapterVerse = chapterVerse.split("--")
        val from = splitChapterVerse[0].split(".")
        val to = splitChapterVerse[1].split(".")

        return UserReadingPlanAssignmentBookInfo(minBook = from[0].lowercase(),
                minChapter = from[1].toInt(),
                minVerse = from[2].toInt(),
                maxBook = to[0].lowercase(),
                maxChapter = to[1].toInt(),
                maxVerse = to[2].toInt())
    }

    /**
     * @return The title of the assignment in the given translations
     */
    fun getTranslatedChapterVerseTitle(bookTranslation: BookTranslations): String? {
        // runCatching turns any parse exception from getBookInfo into the untranslated title
        // instead of a crash.
        val bookInfo = runCatching { getBookInfo() }.getOrNull() ?: return chapterVerseTitle

        // If either book code has no translation, the raw title is returned rather than a
        // half-translated one.
        val minBook = bookTranslation.translate(bookInfo.minBook)?.name
            ?: return chapterVerseTitle
        val maxBook = bookTranslation.translate(bookInfo.maxBook)?.name
            ?: return chapterVerseTitle

        return when {

            // Within one book and chapter only the verse range repeats, so 1.3 to 1.9 gives name
            // 1:3-9.
            bookInfo.minBook == bookInfo.maxBook &&
            bookInfo.minChapter == bookInfo.maxChapter ->
                "$minBook ${bookInfo.minChapter}" +
                ":${bookInfo.minVerse}-${bookInfo.maxVerse}"

            // Within one book across chapters, 1.3 to 2.4 gives name 1:3-2:4.
            bookInfo.minBook == bookInfo.maxBook &&
            bookInfo.minChapter != bookInfo.maxChapter ->
                "$minBook ${bookInfo.minChapter}" +
                ":${bookInfo.minVerse}-${bookInfo.maxChapter}:${bookInfo.maxVerse}"

            else -> "$minBook ${bookInfo.minChapter}" +
                    ":${bookInfo.minVerse}-$maxBook ${bookInfo.maxChapter}" +
                    ":${bookInfo.maxVerse}"
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: android.os.Parcel, flags: Int) {
        // A 0/1 flag comes before the long so that a null id can be told apart when reading.
        id.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeLong(it)
            }
        }
        out.writeString(chapterVerseTitle)
        out.writeString(chapterVerse)
        out.writeString(date)
        // Booleans are written as ints, and createFromParcel maps any nonzero value back to true.
        out.writeInt(if (isCompleted) 1 else 0)
        out.writeInt(page)
        out.writeInt(day)
        out.writeString(audioUrl)

        verseJson.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                // The nested object writes itself inline at this position in the stream.
                it.writeToParcel(out, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<UserReadingPlanAssignment> {
        override fun createFromParcel(parcel: android.os.Parcel): UserReadingPlanAssignment {
            // Reads must follow exactly the order and flags of writeToParcel, or every later field
            // is misread.
            val id = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readLong()
            }

            val chapterVerseTitle = parcel.readString()
            val chapterVerse = parcel.readString()
            val date = parcel.readString()
            val isCompleted = parcel.readInt() != 0
            val page = parcel.readInt()
            val day = parcel.readInt()
            val audioUrl = parcel.readString()
            val verseJson = if (parcel.readInt() == 0) {
                null
            } else {
                AudioBibleChapterVerseJson.CREATOR.createFromParcel(parcel)
            }

            return UserReadingPlanAssignment(
                id = id,
                chapterVerseTitle = chapterVerseTitle,
                chapterVerse = chapterVerse,
                date = date,
                isCompleted = isCompleted,
                page = page,
                day = day,
                audioUrl = audioUrl,
                verseJson = verseJson
            )
        }

        override fun newArray(size: Int): Array<UserReadingPlanAssignment?> = arrayOfNulls(size)
    }
}
