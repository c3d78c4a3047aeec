/*
 * Callback contract for the dashboard navigation bar. Only the section choice carries a value; the
 * other six callbacks take none.
 */
package com.microsoft.clarity.oe

import com.dortavex.filament.data.model.enums.Section

/**
 * Listens to the dashboard's navigation bar: book and chapter tapped ([a]), a section picked ([b]),
 * page range tapped ([c]), previous spread ([d]), the SRS panel closed ([e]), next spread ([f]),
 * settings tapped ([g]).
 */
interface b {
    fun a()
    fun b(section: Section)
    fun c()
    fun d()
    fun e()
    fun f()
    fun g()
}
