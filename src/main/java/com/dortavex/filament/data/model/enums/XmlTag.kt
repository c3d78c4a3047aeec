/*
 * Names found in XML markup, with a lookup from a name back to its entry.
 */
package com.dortavex.filament.data.model.enums

enum class XmlTag(val value: String) {

    ITEMS("items"),
    TYPE_NAME("typename"),
    CLASS("class"),
    HREF("href"),
    ITEM("item"),
    TITLE("title"),
    REFERENCES("refs"),
    PARAGRAPH("p"),
    ANCHOR("a"),
    SPAN("span");


    companion object {
        /**
         * Exact, case-sensitive match, so an unknown name such as "P" gives null and callers must
         * handle tags outside this set.
         */
        fun fromString(value: String): XmlTag? {
            for (item in values()) {
                if (item.value == value) return item
            }
            return null
        }
    }

}
