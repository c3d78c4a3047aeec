/*
 * Label styles for info-visual points, each pairing a string key with a text size and a Typeface.
 * fromString picks an entry by its key.
 */
package com.dortavex.filament.data.model.enums

import android.graphics.Typeface
import com.dortavex.filament.App

/**
 * Every font is read through App.i while this enum initialises, so that must be set up before any
 * entry is touched.
 */
enum class InfoVisualPointTextStyle(
    val value: String,
    val textSize: Float,
    val font: Typeface
) {
    /**
     * Entries differ only in their key, their size and which App.i.d() getter supplies their
     * Typeface.
     */
    CITY(
        "city", 9.5f, App.i.d().f()
    ),
    ILLUSTRATION(
        "illustration", 9.5f, App.i.d().f()
    ),
    REGION(
        "region", 14.0f, App.i.d().f()
    ),
    ISLAND(
        "island", 9.5f, App.i.d().e()
    ),
    COUNTRY(
        "country", 9.5f, App.i.d().e()
    ),
    SEA(
        "sea", 10.0f, App.i.d().e()
    ),
    LAKE(
        "lake", 9.5f, App.i.d().h()
    ),
    MAJOR_CITY(
        "major-city", 11.0f, App.i.d().f()
    ),
    /**
     * MINOR_CITY has the smallest size at 7.0f, and REGION has the largest at 14.0f.
     */
    MINOR_CITY(
        "minor-city", 7.0f, App.i.d().g()
    ),
    SECONDARY_FEATURE(
        "secondary-feature",
        8.0f,
        App.i.d().h()
    );

    companion object {

        /**
         * Exact match on value, and null or an unknown key gives CITY; "Major-City" gives CITY,
         * not MAJOR_CITY.
         */
        fun fromString(value: String?): InfoVisualPointTextStyle {
            for (item in values()) {
                if (item.value == value) return item

            }
            return CITY
        }

    }
}
