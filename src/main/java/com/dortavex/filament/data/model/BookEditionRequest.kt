/*
 * Request body carrying a QR code URL under the JSON key qr_code_url.
 */
package com.dortavex.filament.data.model

import com.google.gson.annotations.SerializedName

data class BookEditionRequest(
    @SerializedName("qr_code_url")
    val qrCodeUrl: String
)
