/*
 * Scan styles that Gson reads and writes as "icon" or "cross". ICON is the default.
 */
package com.dortavex.filament.data.model.enums

import com.google.gson.annotations.SerializedName

enum class ScanType {
    @SerializedName("icon")
    ICON,

    @SerializedName("cross")
    CROSS;

    companion object {
        val DEFAULT_SCAN_TYPE = ICON
    }
}
