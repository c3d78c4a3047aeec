/*
 * A single shared Exception instance with no message, so every throw reuses one object.
 */
package com.dortavex.filament.utils.exceptions

object ReadingPlanNotFoundException : Exception()
