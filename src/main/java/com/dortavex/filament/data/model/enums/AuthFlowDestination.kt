/*
 * Names the targets an authentication flow can route to, with no attached data.
 */
package com.dortavex.filament.data.model.enums

enum class AuthFlowDestination {
    HOME,
    ON_BOARDING,
    INITIAL_ON_BOARDING,
    MORE,
    READING_PLAN,
    NAV_BACK,
    NAV_PARENT_BACK,
    PARENT_TO_HOME
}
