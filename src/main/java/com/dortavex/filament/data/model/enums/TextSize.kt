/*
 * Text size steps, each with a size multiplier, a scale factor and a bullet top margin.
 */
package com.dortavex.filament.data.model.enums

enum class TextSize(val sizeMultiplier: Float, val scaleFactor: Float, val bulletTopMargin: Float) {
    SMALL(0.8f, 0.2f, 3.0f),
    NORMAL(1.0f, 0.3f, 5.0f),
    LARGE(1.2f, 0.35f, 9.0f),
    GIANT(1.5f, 0.45f, 12.0f);

    companion object {
        /**
         * Uses an exact float match on sizeMultiplier, so any other value, for example 1.1f, gives
         * NORMAL.
         */
        fun getTextSizeByValue(value: Float): TextSize {
            for (item in values()) {
                if (item.sizeMultiplier == value) return item
            }
            return NORMAL
        }
    }
}
