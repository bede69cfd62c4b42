/*
 * Defines an exercise record whose id defaults to 0 and favorite flag to false.
 */
package com.mivono.bearswakeup.model

data class Exercise(
    val id: Long = 0,
    val name: String,
    val isFavorite: Boolean = false,
)
