/*
 * Tells timed sets from repetition-counted sets and converts each to a fixed integer code and
 * back. Any unknown code falls back to DURATION.
 */
package com.mivono.bearswakeup.model

enum class Measure {
    DURATION, REPETITION;

    fun toInt(): Int = when (this) {
        DURATION -> 0
        REPETITION -> 1
    }

    companion object {
        fun fromInt(value: Int): Measure = when (value) {
            0 -> DURATION
            1 -> REPETITION
            else -> DURATION
        }
    }
}
