/*
 * Adds up paused time across several pause and resume cycles, and includes any pause still
 * running.
 */
package com.mivono.bearswakeup.ui.session

class PauseTracker {
    private var pauseStartMs: Long = 0L
    private var accumulatedMs: Long = 0L
    val totalPauseMs: Long
        get() = accumulatedMs + if (pauseStartMs > 0L) System.currentTimeMillis() - pauseStartMs else 0L
    fun pause() { if (pauseStartMs == 0L) pauseStartMs = System.currentTimeMillis() }
    fun resume() { if (pauseStartMs > 0L) { accumulatedMs += System.currentTimeMillis() - pauseStartMs; pauseStartMs = 0L } }
}
