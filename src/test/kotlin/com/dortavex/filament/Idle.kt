/*
 * Offers one wait loop for tests that only need the main looper to move; unlike the fixtures'
 * loops, it starts and stops no services.
 */
package com.dortavex.filament

import android.os.Looper
import java.time.Duration
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/**
 * Runs the main looper, 100 ms of the app's clock at a time, until [condition] holds (a condition that
 * throws holds not yet); fails, naming [what], after [timeoutMs] of real time.
 */
fun idleUntil(what: String, timeoutMs: Long = 20_000, condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + timeoutMs
    while (!runCatching(condition).getOrDefault(false) && System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(20)
    }
    // Unlike the checks in the loop, this last one is not caught, so a condition that still throws
    // at the deadline fails with its own exception instead of this message.
    assertTrue("timed out waiting for $what", condition())
}
