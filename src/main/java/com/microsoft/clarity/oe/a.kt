/*
 * Callback contract for the bookmark bar's four taps, none of which carries a value.
 */
package com.microsoft.clarity.oe

/**
 * Listens to the bookmark bar: the book and chapter tapped ([a]), the page range tapped ([c]),
 * previous spread ([d]), next spread ([e]).
 */
interface a {
    fun a()
    fun c()
    fun d()
    fun e()
}
