/*
 * Slugs that mark sampler editions.
 */
package com.dortavex.filament.data.model.enums

enum class Sampler(val slug: String) {
    NLT_THINLINE("publishers-edition");

    companion object {
        /**
         * Returns true when the slug contains any entry's slug as a substring, and null gives
         * false.
         */
        fun isSampler(slug: String?): Boolean {
            return values().any { slug?.contains(it.slug) == true }
        }
    }
}
