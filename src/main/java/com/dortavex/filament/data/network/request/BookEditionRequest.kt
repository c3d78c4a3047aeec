/*
 * Gson body carrying one URL string under the qr_code_url key.
 */
package com.dortavex.filament.data.network.request

import com.google.gson.annotations.SerializedName

data class BookEditionRequest(
    @SerializedName("qr_code_url")
    val qrCodeUrl: String,
)
