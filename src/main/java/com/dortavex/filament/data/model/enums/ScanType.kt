package com.dortavex.filament.data.model.enums

import com.google.gson.annotations.SerializedName as c

enum class ScanType {
    /**
     * The annotation sets the serialized name each constant maps to.
     */
    @c("icon")
    ICON,

    @c("cross")
    CROSS;

    companion object {
        val DEFAULT_SCAN_TYPE = ICON
    }
}
