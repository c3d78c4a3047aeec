/*
 * Drives d's launch methods on one runBlocking scope and checks the log they fill. c1 is held on a
 * gate while the b jobs run, yet the c jobs are expected to log in launch order. Jobs that are
 * still delayed when a is called are expected to add nothing.
 */
package com.microsoft.clarity.kd

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** [d]'s launch policies: b keeps the latest job, c runs jobs in order, a cancels them all. */
@RunWith(RobolectricTestRunner::class)
class JobRunnerTest {

    @Test
    fun policies() = runBlocking {
        val runner = d()
        val log = mutableListOf<String>()
        val gate = CompletableDeferred<Unit>()
        runner.c(this) { gate.await(); log += "c1" }
        runner.c(this) { log += "c2" }
        runner.b(this) { delay(10_000); log += "b1" }
        val b2 = runner.b(this) { log += "b2" }
        b2.join()
        gate.complete(Unit)
        runner.c(this) { log += "c3" }.join()
        assertEquals(listOf("b2", "c1", "c2", "c3"), log)

        val slow = runner.c(this) { delay(10_000); log += "late" }
        val b3 = runner.b(this) { delay(10_000); log += "late" }
        runner.a()
        slow.join()
        b3.join()
        // The log is still 4 long, its length after the first block, so neither late entry was
        // logged.
        assertEquals(4, log.size)
    }
}
