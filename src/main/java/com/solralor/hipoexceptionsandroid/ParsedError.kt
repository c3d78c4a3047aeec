package com.solralor.hipoexceptionsandroid

/**
 * An error answer of the server, parsed: the errors per field, the message to show, the HTTP
 * code and the server's error type.
 */
class ParsedError(
    val keyErrors: Map<String, *>,
    private val message: String?,
    private val code: Int,
    private val type: String?
) {
    /** The message to show. */
    fun a(): String? = message

    /** The HTTP response code. */
    fun b(): Int = code

    /** The server's error type, e.g. `ApiErrorType.value`. */
    fun c(): String? = type
}
