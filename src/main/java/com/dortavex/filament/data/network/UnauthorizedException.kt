/*
 * Carries no message, cause or fields; catchers can only match its type.
 */
package com.dortavex.filament.data.network

class UnauthorizedException : Exception()
