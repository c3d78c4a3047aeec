/*
 * Maps a book edition record from JSON (via Gson field names) and lets Android pass it between
 * components as a Parcelable. The Parcel constructor and writeToParcel must handle the same fields
 * in the same order with the same encodings. Each nullable object, enum, list or boxed number is
 * preceded by an int flag: 1 means a value follows, 0 means null. Nullable strings are written
 * directly, because Parcel strings carry their own null. The CREATOR companion is the entry point
 * Android uses to rebuild instances through that constructor.
 */
package com.dortavex.filament.data.network.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.dortavex.filament.data.model.BaseBookEdition
import com.dortavex.filament.data.model.BookEditionContentStatsData
import com.dortavex.filament.data.model.Language
import com.dortavex.filament.data.model.enums.ScanType

data class BookEditionResponse(
    @SerializedName("id")
    val id: Long = 0,
    @SerializedName("title")
    val title: String?,
    @SerializedName("slug")
    val slug: String?,
    @SerializedName("language")
    val language: String?,
    @SerializedName("onboarding_page_number")
    val onboardingPageNumber: Int = 0,
    @SerializedName("qr_code_url")
    var qrCodeUrl: String,
    @SerializedName("page_reference")
    val pageReference: String?,
    @SerializedName("page_reference_exceptions")
    val pageReferenceExceptions: String?,
    @SerializedName("content")
    val contentType: String?,
    @SerializedName("content_bundle")
    val contentBundleResponse: ContentBundleResponse?,
    @SerializedName("scan_type")
    val scanType: ScanType?,
    @SerializedName("sampler")
    val isSampler: Boolean = false,
    @SerializedName("sampler_text")
    val homeSamplerText: String?,
    @SerializedName("sampler_popup_title")
    val samplerPopupTitle: String?,
    @SerializedName("sampler_popup_image")
    val samplerPopupImageUrl: String?,
    @SerializedName("sampler_popup_text")
    val samplerPopupText: String?,
    @SerializedName("sampler_button_link")
    val samplerButtonLink: String?,
    @SerializedName("sampler_button_caption")
    val samplerButtonCaption: String?,
    @SerializedName("books")
    val bookList: List<BookResponse>?,
    @SerializedName("update_datetime")
    val updateDatetime: String?,
    @SerializedName("update_datetime_timestamp")
    val updateTimestamp: Float?,
    @SerializedName("rank")
    val rank: Int = 0,
    @SerializedName("default_audio_bible_id")
    val defaultAudioBibleId: Long?,
    @SerializedName("onboarding_page_reference")
    val onboardingPageReference: String?,
    @SerializedName("content_stats")
    val contentStats: BookEditionContentStatsData?,
) : BaseBookEdition(), Parcelable {

    // Reads fields in exactly the order writeToParcel writes them; any reorder or added field on
    // one side shifts every later read onto the wrong bytes.
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else ContentBundleResponse.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else ScanType.valueOf(parcel.readString()!!),
        parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else mutableListOf<BookResponse>().apply {
            // The until bound reads the element count once, right after the presence flag, and
            // then reads that many BookResponse records; for example, a flag of 1 followed by a
            // count of 2 yields a two-book list.
            for (i in 0 until parcel.readInt()) {
                add(BookResponse.CREATOR.createFromParcel(parcel))
            }
        },
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readFloat(),
        parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else BookEditionContentStatsData.CREATOR.createFromParcel(parcel)
    )

    // A null language is looked up as "en"; a code with no match in Language.languageList, such as
    // one absent from that list, falls back to Language.DEFAULT, so this never returns null.
    val languageObj: Language
        get() = Language.languageList.firstOrNull {
            it.code == (language ?: "en")
        } ?: Language.DEFAULT

    // Write order here is the read order of the Parcel constructor, so any change must be mirrored
    // there.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(title)
        parcel.writeString(slug)
        parcel.writeString(language)
        parcel.writeInt(onboardingPageNumber)
        parcel.writeString(qrCodeUrl)
        parcel.writeString(pageReference)
        parcel.writeString(pageReferenceExceptions)
        parcel.writeString(contentType)
        // The let block ends in Unit, which is non-null, so the elvis branch writes 0 only when
        // the field itself is null.
        contentBundleResponse?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
        scanType?.let {
            parcel.writeInt(1)
            // The enum is stored by constant name and rebuilt with ScanType.valueOf, so renaming a
            // constant makes older parcels throw on read.
            parcel.writeString(it.name)
        } ?: parcel.writeInt(0)
        // Booleans are stored as ints; the reader treats any nonzero value as true.
        parcel.writeInt(if (isSampler) 1 else 0)
        parcel.writeString(homeSamplerText)
        parcel.writeString(samplerPopupTitle)
        parcel.writeString(samplerPopupImageUrl)
        parcel.writeString(samplerPopupText)
        parcel.writeString(samplerButtonLink)
        parcel.writeString(samplerButtonCaption)
        // The layout is flag, size, then each book in list order, matching the counted loop in the
        // constructor.
        bookList?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { book ->
                book.writeToParcel(parcel, flags)
            }
        } ?: parcel.writeInt(0)
        parcel.writeString(updateDatetime)
        updateTimestamp?.let {
            parcel.writeInt(1)
            parcel.writeFloat(it)
        } ?: parcel.writeInt(0)
        // rank and onboardingPageNumber are non-null Ints, so they are written without a presence
        // flag.
        parcel.writeInt(rank)
        defaultAudioBibleId?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        } ?: parcel.writeInt(0)
        parcel.writeString(onboardingPageReference)
        contentStats?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
    }

    // Returns 0, so no special objects such as file descriptors are declared in the contents.
    override fun describeContents(): Int {
        return 0
    }

    // The companion object is named CREATOR so that it is exposed under the field name that
    // Parcelable unmarshalling expects.
    companion object CREATOR : Parcelable.Creator<BookEditionResponse> {
        override fun createFromParcel(parcel: Parcel): BookEditionResponse {
            return BookEditionResponse(parcel)
        }

        /**
         * Returns a sized array of nulls for the framework to fill in.
         */
        override fun newArray(size: Int): Array<BookEditionResponse?> {
            return arrayOfNulls(size)
        }
    }
}
