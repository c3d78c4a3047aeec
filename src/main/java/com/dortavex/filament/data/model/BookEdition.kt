/*
 * Holds the fields of one book edition, filled from JSON (contentStats comes from the
 * "content_stats" key through Gson) and passed between Android components as a Parcelable.
 * writeToParcel writes the fields in constructor order and Creator.createFromParcel reads them
 * back in that same order, so the two must always change together. Nullable numbers, the enum and
 * the nested parcelables each get a leading int presence flag, while nullable strings rely on
 * Parcel's own null handling. equals, hashCode and toString are written out by hand over all 22
 * constructor properties.
 */
package com.dortavex.filament.data.model

import android.os.Parcel
import android.os.Parcelable
import android.util.DisplayMetrics
import com.dortavex.filament.util.MediaUtils
import com.google.gson.annotations.SerializedName as JsonName
import com.dortavex.filament.data.model.enums.ScanType

/**
 * qrCodeUrl is the only var and the only non-null String, and it takes part in equals and
 * hashCode. Reassigning it on an instance already stored in a hash-based collection changes that
 * instance's hash.
 */
data class BookEdition (
    val id: Long = 0,
    val title : String?,
    val slug : String?,
    val language : String?,
    val onboardingPageNumber : Int = 0,
    val pageReference: String?,
    val pageReferenceExceptions: String?,
    val scanType: ScanType?,
    val isSampler: Boolean = false,
    val homeSamplerText: String?,
    val samplerPopupTitle: String?,
    val samplerPopupImageUrl: String?,
    val samplerPopupText: String?,
    val samplerButtonLink: String?,
    val samplerButtonCaption: String?,
    val updateTimestamp: Float?,
    var qrCodeUrl: String,
    val contentBundle: ContentBundle?,
    val rank: Int = 0,
    val defaultAudioBibleId: Long?,
    val onboardingPageReference: String?,
    @field:JsonName("content_stats") val contentStats: BookEditionContentStatsData?
) : BaseBookEdition() , Parcelable {

    companion object {
        const val DEFAULT_IMAGE_WIDTH = 1395
        const val DEFAULT_IMAGE_HEIGHT = 396
        @JvmField
        val CREATOR: Parcelable.Creator<BookEdition> = Creator()
    }

    class Creator : Parcelable.Creator<BookEdition> {
        /**
         * Each argument reads the slot that writeToParcel wrote at the same position. Wherever a
         * presence flag was written, the flag is read first and the value is read only when the
         * flag is non-zero. For example, a null contentBundle leaves a single 0 int and nothing
         * else. readString()!! on qrCodeUrl throws if a null string was written. ScanType.valueOf
         * throws if the stored name does not match any constant.
         */
        override fun createFromParcel(parcel: Parcel): BookEdition {
            return BookEdition(
                parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else ScanType.valueOf(parcel.readString()!!),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readFloat(),
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else ContentBundle.CREATOR.createFromParcel(parcel),
                parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else BookEditionContentStatsData.CREATOR.createFromParcel(parcel),
            )
        }

        /**
         * Returns an array of the requested length with every element null. The Parcelable
         * contract has the framework fill these slots.
         */
        override fun newArray(size: Int): Array<BookEdition?> {
            return arrayOfNulls(size)
        }
    }


    /**
     * A null samplerPopupImageUrl is replaced by an empty string before the call. The fixed
     * default width and height are passed along with the display metrics.
     */
    override fun getResolutionCalculatedImageUrl(displayMetrics: DisplayMetrics): String {
        return MediaUtils.getResolutionImageUrl(
            displayMetrics,
            samplerPopupImageUrl ?: "",
            DEFAULT_IMAGE_WIDTH, DEFAULT_IMAGE_HEIGHT
        )
    }

    /**
     * Zero declares that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BookEdition) return false

        if (id != other.id) return false
        if (title != other.title) return false
        if (slug != other.slug) return false
        if (language != other.language) return false
        if (onboardingPageNumber != other.onboardingPageNumber) return false
        if (pageReference != other.pageReference) return false
        if (pageReferenceExceptions != other.pageReferenceExceptions) return false
        if (scanType != other.scanType) return false
        if (isSampler != other.isSampler) return false
        if (homeSamplerText != other.homeSamplerText) return false
        if (samplerPopupTitle != other.samplerPopupTitle) return false
        if (samplerPopupImageUrl != other.samplerPopupImageUrl) return false
        if (samplerPopupText != other.samplerPopupText) return false
        if (samplerButtonLink != other.samplerButtonLink) return false
        if (samplerButtonCaption != other.samplerButtonCaption) return false
        // Casting to Any? makes the comparison use boxed Float.equals. Under that rule two NaN
        // values are equal and 0.0f differs from -0.0f, which matches the Float.hashCode used in
        // hashCode.
        if ((updateTimestamp as Any?) != other.updateTimestamp) return false
        if (qrCodeUrl != other.qrCodeUrl) return false
        if (contentBundle != other.contentBundle) return false
        if (rank != other.rank) return false
        if (defaultAudioBibleId != other.defaultAudioBibleId) return false
        if (onboardingPageReference != other.onboardingPageReference) return false
        if (contentStats != other.contentStats) return false

        return true
    }

    /**
     * Folds each property into the running value with the usual multiply-by-31 step, and a null
     * property adds 0. For example, starting from id 1 with a null title gives 31 * 1 + 0 = 31
     * before slug is added. Int overflow simply wraps, and isSampler adds 1 or 0.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (slug?.hashCode() ?: 0)
        result = 31 * result + (language?.hashCode() ?: 0)
        result = 31 * result + onboardingPageNumber
        result = 31 * result + (pageReference?.hashCode() ?: 0)
        result = 31 * result + (pageReferenceExceptions?.hashCode() ?: 0)
        result = 31 * result + (scanType?.hashCode() ?: 0)
        result = 31 * result + (if (isSampler) 1 else 0)
        result = 31 * result + (homeSamplerText?.hashCode() ?: 0)
        result = 31 * result + (samplerPopupTitle?.hashCode() ?: 0)
        result = 31 * result + (samplerPopupImageUrl?.hashCode() ?: 0)
        result = 31 * result + (samplerPopupText?.hashCode() ?: 0)
        result = 31 * result + (samplerButtonLink?.hashCode() ?: 0)
        result = 31 * result + (samplerButtonCaption?.hashCode() ?: 0)
        result = 31 * result + (updateTimestamp?.hashCode() ?: 0)
        result = 31 * result + qrCodeUrl.hashCode()
        result = 31 * result + (contentBundle?.hashCode() ?: 0)
        result = 31 * result + rank
        result = 31 * result + (defaultAudioBibleId?.hashCode() ?: 0)
        result = 31 * result + (onboardingPageReference?.hashCode() ?: 0)
        result = 31 * result + (contentStats?.hashCode() ?: 0)
        return result
    }

    /**
     * Every property is printed, including the full text and URL fields.
     */
    override fun toString(): String {
        return "BookEdition(id=$id, title=$title, slug=$slug, language=$language, onboardingPageNumber=$onboardingPageNumber, pageReference=$pageReference, pageReferenceExceptions=$pageReferenceExceptions, scanType=$scanType, isSampler=$isSampler, homeSamplerText=$homeSamplerText, samplerPopupTitle=$samplerPopupTitle, samplerPopupImageUrl=$samplerPopupImageUrl, samplerPopupText=$samplerPopupText, samplerButtonLink=$samplerButtonLink, samplerButtonCaption=$samplerButtonCaption, updateTimestamp=$updateTimestamp, qrCodeUrl=$qrCodeUrl, contentBundle=$contentBundle, rank=$rank, defaultAudioBibleId=$defaultAudioBibleId, onboardingPageReference=$onboardingPageReference, contentStats=$contentStats)"
    }

    /**
     * The writes must keep exactly the order and types that createFromParcel reads. Inserting,
     * removing or reordering a write shifts every later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(title)
        parcel.writeString(slug)
        parcel.writeString(language)
        parcel.writeInt(onboardingPageNumber)
        parcel.writeString(pageReference)
        parcel.writeString(pageReferenceExceptions)

        // Nullable non-string values are preceded by a presence flag (0 = null, 1 = present)
        if (scanType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Stores the constant's name rather than its ordinal, so reordering the ScanType
            // constants does not change what is read back. Renaming a constant does.
            parcel.writeString(scanType.name)
        }

        parcel.writeInt(if (isSampler) 1 else 0)
        parcel.writeString(homeSamplerText)
        parcel.writeString(samplerPopupTitle)
        parcel.writeString(samplerPopupImageUrl)
        parcel.writeString(samplerPopupText)
        parcel.writeString(samplerButtonLink)
        parcel.writeString(samplerButtonCaption)

        if (updateTimestamp == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The float is written only after the flag 1. A null timestamp therefore uses one int
            // slot instead of two.
            parcel.writeFloat(updateTimestamp)
        }

        parcel.writeString(qrCodeUrl)

        if (contentBundle == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The nested bundle writes its own fields inline into this same parcel.
            // ContentBundle.CREATOR must read exactly that many slots so the reads that follow
            // stay aligned.
            contentBundle.writeToParcel(parcel, flags)
        }

        parcel.writeInt(rank)

        if (defaultAudioBibleId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(defaultAudioBibleId)
        }

        parcel.writeString(onboardingPageReference)

        if (contentStats == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // contentStats is the last field written, so any extra data written here would go
            // unread.
            contentStats.writeToParcel(parcel, flags)
        }
    }
}
