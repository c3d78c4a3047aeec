/*
 * Names two orders of sign-up and sign-in, with no attached data.
 */
package com.dortavex.filament.data.model.enums

enum class AuthFlowDirection {
    SIGN_UP_SIGN_IN,
    SIGN_IN_SIGN_UP
}
