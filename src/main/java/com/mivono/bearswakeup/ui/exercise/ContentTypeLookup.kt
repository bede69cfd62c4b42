/*
 * Maps an index to the content type computed for the exercise at that position; an out-of-range
 * index throws.
 */
package com.mivono.bearswakeup.ui.exercise

import com.mivono.bearswakeup.model.Exercise

class ContentTypeLookup(
    private val contentType: (Any) -> Any?,
    private val items: List<Exercise>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
