/*
 * Independent checks for the account forms: five password properties, each tested on its own, and
 * an e-mail pattern that is matched after trimming.
 */
package com.microsoft.clarity.dg

/** The rules of the account forms: a valid e-mail and the parts a password needs. */
object p1 {
    private val EMAIL = Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")

    /** Has a lowercase letter. */
    fun a(pass: String): Boolean = pass.any { it.isLowerCase() }

    /** Has at least 8 characters. */
    fun b(pass: String): Boolean = pass.length >= 8

    /** Has a digit. */
    fun c(pass: String): Boolean = pass.any { it.isDigit() }

    /** Has a character that is neither a letter, a digit nor a space. */
    fun d(pass: String): Boolean = pass.any { !it.isLetterOrDigit() && !it.isWhitespace() }

    /** Has an uppercase letter. */
    fun e(pass: String): Boolean = pass.any { it.isUpperCase() }

    /** Is a valid e-mail address. */
    fun f(email: String): Boolean = EMAIL.matches(email.trim())
}
