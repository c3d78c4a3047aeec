/*
 * Maps each API error kind to the error name string it carries.
 */
package com.dortavex.filament.data.model.enums

enum class ApiErrorType(val value: String) {
    USER_READING_PLAN_ALREADY_EXIST("UserReadingPlanAlreadyExistsValidationError")
}
