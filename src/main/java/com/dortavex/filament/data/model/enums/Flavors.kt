/*
 * Names two build flavors, each tied to its lowercase string key.
 */
package com.dortavex.filament.data.model.enums

enum class Flavors(val value: String) {
    STAGING("staging"),
    PROD("prod")
}
