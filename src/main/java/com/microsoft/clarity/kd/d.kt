/*
 * Every launched job is tracked in a set, so a can cancel them all later. b and c run under the
 * instance lock and call track inside it. Completion handlers take the same lock to drop finished
 * jobs.
 */
package com.microsoft.clarity.kd

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Starts a holder's background work. [b] keeps only the latest job: it cancels the one it
 * started before. [c] queues: each job starts when the one before it has ended. [a] cancels
 * every job this runner started.
 */
class d {

    /**
     * Only unfinished jobs stay in this set. Each job removes itself when it completes, cancelled
     * or not.
     */
    private val running = mutableSetOf<Job>()
    private var latest: Job? = null
    private var queued: Job? = null

    /** Cancels the job [b] started before, then launches [block] in [scope]. */
    @Synchronized
    fun b(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit): Job {
        // a leaves latest set, so the first b after a cancels a job that is already cancelled,
        // which has no effect.
        latest?.cancel()
        return track(scope.launch(block = block)).also { latest = it }
    }

    /** Launches [block] in [scope] once the job [c] started before has ended. */
    @Synchronized
    fun c(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit): Job {
        val before = queued
        return track(scope.launch {
            // join returns even when the job before was cancelled, so the block still runs.
            // Cancelling this job while it waits skips the block.
            before?.join()
            block()
        }).also { queued = it }
    }

    /** Cancels every job this runner started. */
    fun a() {
        // The set is copied and cleared under the lock, and the jobs are cancelled after the lock
        // is released.
        val jobs = synchronized(this) { running.toList().also { running.clear() } }
        jobs.forEach { it.cancel() }
    }

    private fun track(job: Job): Job {
        running.add(job)
        job.invokeOnCompletion { synchronized(this) { running.remove(job) } }
        return job
    }
}
